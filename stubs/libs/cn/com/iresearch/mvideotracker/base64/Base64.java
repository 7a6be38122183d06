/* Small replacement for the iResearch tracker's Base64 class (a jar in no registry), written for this
 * app: only the members this app calls. Hands on to android.util.Base64 (no line breaks). */
package cn.com.iresearch.mvideotracker.base64;

public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
