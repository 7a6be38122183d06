/*
 * Opens the help centre without logging in and checks that only the first three topics are listed.
 * Tapping the second topic should open the detail screen, which requests that topic's content. The
 * returned HTML has to be loaded into the web view as data.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpCentreTest extends AppTest {

    @Test
    public void helpCentreListsThreeTopicsAndOpensOne() throws Exception {
        HelpCenterActivity help = open(HelpCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class));
        List<String> shown = texts(help);
        assertTrue(shown.toString(), shown.contains("如何注册账号") && shown.contains("如何购买课程"));
        // A fourth topic exists in the data but is not shown, since the list stops at three
        // entries.
        assertFalse("only the first three", shown.contains("如何联系客服"));

        ListView list = (ListView) help.findViewById(R.id.listview);
        // Position 1 is the second row, and the request below asks for help_id "2" for it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(help).getNextStartedActivity();
        UserAgreementActivity topic = open(UserAgreementActivity.class, intent);
        assertTrue(texts(topic).contains("花豆有什么用"));
        assertTrue(backend.last("App/Member/help_info").params.get("data").contains("\"help_id\":\"2\""));
        WebView page = (WebView) topic.findViewById(R.id.webView1);
        // The body is loaded as an HTML string with a base URL rather than by URL, so the recorded
        // data must equal the returned fragment exactly.
        assertEquals("<p>花豆可在积分商城兑换商品。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
