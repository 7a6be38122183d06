/*
 * Tests how ScanActivity handles the result of the CaptureActivity it starts for result. scan
 * opens the activity, checks that the capture screen was requested, returns a result code with the
 * scanned text as "code", and settles. The single test covers five results. A URL on the app's own
 * host loads with a token header and the "App" JavaScript bridge, and a URL on another host gets
 * neither. A "#full_screen" URL hides the title bar, plain text is shown in place of the web view,
 * and a cancelled scan finishes the activity.
 */
package com.dorrivex.msmm.UI.Course.code;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanCodeTest extends AppTest {

    static ScanActivity scan(int result, String code) throws Exception {
        ScanActivity scan = open(ScanActivity.class, new Intent());
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // receiveResult delivers the reply as if CaptureActivity had returned it, so it must be
        // given the same request intent that was taken from the shadow.
        shadowOf(scan).receiveResult(capture, result, new Intent().putExtra("code", code));
        settle();
        return scan;
    }

    @Test
    public void aUrlOpensInThePageAndOtherTextIsShown() throws Exception {
        ScanActivity page = scan(Activity.RESULT_OK, "http://www.app.example/NiceHair31/Wap/Course/particulars/vid/201");
        WebView web = (WebView) page.findViewById(R.id.mWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://www.app.example/NiceHair31/Wap/Course/particulars/vid/201", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page).contains("扫描结果"));
        // Only the presence of the token header key is checked, not its value.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("token"));
        assertNotNull(shadowOf(web).getJavascriptInterface("App"));

        // a page elsewhere opens without the user's token and without the App bridge
        WebView elsewhere = (WebView) scan(Activity.RESULT_OK, "http://elsewhere.example/page").findViewById(R.id.mWebView);
        assertEquals("http://elsewhere.example/page", shadowOf(elsewhere).getLastLoadedUrl());
        // Null additional headers means the page was loaded with no extra headers at all.
        assertNull(shadowOf(elsewhere).getLastAdditionalHttpHeaders());
        assertNull(shadowOf(elsewhere).getJavascriptInterface("App"));

        ScanActivity full = scan(Activity.RESULT_OK, "http://www.app.example/NiceHair31/Wap/invite#full_screen");
        assertEquals(View.GONE, full.findViewById(R.id.layout_titleBar).getVisibility());

        ScanActivity text = scan(Activity.RESULT_OK, "花豆会员卡 8866");
        assertEquals(View.GONE, text.findViewById(R.id.mWebView).getVisibility());
        assertEquals("花豆会员卡 8866", ((TextView) text.findViewById(R.id.tv_result)).getText().toString());

        // A cancelled scan with a null code shows nothing and finishes the activity.
        ScanActivity cancelled = scan(Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
