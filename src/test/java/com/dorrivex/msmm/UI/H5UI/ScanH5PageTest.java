/*
 * Tests the scan path of the new home page: a scanned http link opens NewWebAppOpenActivity, and
 * the page's bridge (mNewWebAppInterface) answers through JavaScript callbacks and app screens.
 * scan taps the scan icon, hands a code back as CaptureActivity's result and returns whatever
 * screen the home page started next. openScannedPage runs that with PAGE and opens the result.
 * Then each test drives bridge calls and reads the callbacks with OldHomeH5ModuleTest.js. The
 * first test covers calls that work, and the second covers malformed calls, a non-link scan, a
 * cancelled scan and a declined close.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static com.dorrivex.msmm.UI.H5UI.OldHomeH5ModuleTest.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12.1: the home page's scan icon opens a scanned link in NewWebAppOpenActivity, whose page calls the App bridge. */
public class ScanH5PageTest extends AppTest {

    /**
     * An http link, so the home page treats it as a page to open. The second test contrasts it
     * with plain text that is no link.
     */
    private static final String PAGE = "http://qr.example/h5/promo?from=scan";

    /** Scans a code on the home tab; returns the screen the home page opened for it, or null. */
    private static Intent scan(MainActivity_newi main, String code) throws Exception {
        // The scan icon starts CaptureActivity for a result. Its intent is reused below as the key
        // that receiveResult needs.
        click(main, R.id.iv_Scan);
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // what the scanner hands back for the code it read
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("code", code));
        settle();
        // Drains every started intent and keeps the last one that is not CaptureActivity. If the
        // queue holds only a CaptureActivity intent, or nothing at all, the result is null.
        Intent opened = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (!i.getComponent().getClassName().equals(CaptureActivity.class.getName())) opened = i;
        }
        return opened;
    }

    private static NewWebAppOpenActivity openScannedPage() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        Intent next = scan(main, PAGE);
        assertEquals(NewWebAppOpenActivity.class.getName(), next.getComponent().getClassName());
        // The "type" extra becomes the page's first title, which is asserted once the page is
        // open.
        assertEquals("测试", next.getStringExtra("type"));
        return open(NewWebAppOpenActivity.class, next);
    }

    @Test
    public void scannedLinkOpensPageThatCopiesSharesAndOpensScreens() throws Exception {
        NewWebAppOpenActivity page = openScannedPage();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.wb));
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The page load carries an apptype header with value "1" next to the URL.
        assertEquals("1", web.getLastAdditionalHttpHeaders().get("apptype"));
        assertEquals("测试", ((TextView) page.findViewById(R.id.tv_titlebar_title)).getText().toString());

        // pageTitle replaces the title bar text and calls success with a message, not with "true".
        page.mNewWebAppInterface.pageTitle("{\"title\":\"新人礼包\",\"success\":\"titled\"}");
        assertEquals("新人礼包", ((TextView) page.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals("javascript:titled(\"设置成功\")", js(page));

        // The copied text really lands on the system clipboard, and not just in the toast.
        page.mNewWebAppInterface.copy("{\"text\":\"HD2051\",\"success\":\"copied\",\"fail\":\"notCopied\"}");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("HD2051", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("javascript:copied(\"true\")", js(page));

        // share: the sheet opens, and the outcome goes back to the page
        page.mNewWebAppInterface.openPage("{\"name\":\"toolShare\",\"title\":\"新人礼包\",\"content\":\"送你100花豆\","
                + "\"url\":\"http://qr.example/h5/promo\",\"success\":\"shared\",\"fail\":\"notShared\"}");
        settle();
        DialogFragment sheet = shownDialog(page);
        assertTrue(sheet instanceof ShareDialogFragment);
        // Tapping the moments share item in the sheet ends with the fail callback and its failure
        // text.
        sheet.getView().findViewById(R.id.tv_pengyouquan).performClick();
        settle();
        assertEquals("javascript:notShared(\"分享失败\")", js(page));

        // app screens; coming back tells the page
        page.mNewWebAppInterface.openPage("{\"name\":\"toolTangran\",\"success\":\"opened\"}");
        // toolTangran starts DyeToolActivity for a result. Even a RESULT_CANCELED return with no
        // data calls the success callback "opened".
        ShadowActivity.IntentForResult dye = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DyeToolActivity.class.getName(), dye.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(dye.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:opened(\"成功打开\")", js(page));
        page.mNewWebAppInterface.openWebView("{\"title\":\"活动规则\",\"url\":\"http://qr.example/h5/rules\"}");
        // openWebView starts NewWebAppActivity, which takes its title and URL from the JSON.
        NewWebAppActivity rules = (NewWebAppActivity) follow(page);
        assertEquals("活动规则", ((TextView) rules.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals("http://qr.example/h5/rules", js(rules));

        // 退出登录 asks first, then opens the login screen of a logout
        page.mNewWebAppInterface.logout("{}");
        settle();
        answer(page, "您确定要退出登录吗？", R.id.btn_ok);
        // After the OK button, the login screen gets loginout 1 as an extra. The same flag is
        // stored through MyApplication, and the page finishes.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("loginout", 0));
        assertEquals(1, MyApplication.getValue("loginout", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageMistakesAreAnsweredAndNonLinksIgnored() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        // Plain text that is no link starts no screen, so scan returns null.
        assertNull("a scanned text that is no link opens nothing", scan(main, "HD2051-本店会员"));

        // The second scan on the same home screen gives the intent for the page. Draining the
        // queue during the first scan keeps it from mixing with this one.
        NewWebAppOpenActivity page = open(NewWebAppOpenActivity.class, scan(main, PAGE));
        started(page);
        // A copy without a text key is refused with the error toast, and fail gets "false".
        page.mNewWebAppInterface.copy("{\"success\":\"copied\",\"fail\":\"notCopied\"}");
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:notCopied(\"false\")", js(page));

        // An openPage name the page does not handle calls fail with the open-failure text and
        // starts no activity.
        page.mNewWebAppInterface.openPage("{\"name\":\"moduleShop\",\"fail\":\"notOpened\"}");
        assertEquals("javascript:notOpened(\"打开失败\")", js(page));
        assertEquals(Collections.emptyList(), started(page));

        // the page's own scanner: a cancelled scan is reported to the page
        page.mNewWebAppInterface.openPage("{\"name\":\"toolScan\",\"success\":\"scanned\",\"fail\":\"notScanned\"}");
        // toolScan starts CaptureActivity for a result. A cancelled return calls the fail callback
        // and not success.
        ShadowActivity.IntentForResult scanner = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:notScanned(\"扫描失败\")", js(page));

        // 关闭 asks before leaving; 取消 keeps the page
        page.mNewWebAppInterface.closeApp("{}");
        settle();
        answer(page, "您确定要退出小花豆吗？", R.id.btn_cancel);
        assertFalse(page.isFinishing());
    }
}
