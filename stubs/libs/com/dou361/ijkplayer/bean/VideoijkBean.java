/* Stand-in for dou361's ijkplayer module (com.dou361.ijkplayer, not served by any registry), written for
 * this app: only the members this app calls. One stream (quality name and url) of a video. */
package com.dou361.ijkplayer.bean;

public class VideoijkBean {

    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
