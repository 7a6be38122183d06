/*
 * Tests that a web entry in the old home's menu grid opens WebAppOpenActivity, and that the page's
 * bridge calls (copy, openPage, openWebView, logout) lead to the expected toasts, dialogs, screens
 * and JavaScript callbacks. openMenuItem stubs the menu and banner replies, opens MainActivityOld,
 * taps a grid position and opens the activity that tap started. js reads the last URL loaded into
 * the page's WebView, which lets the tests check both the first page load and each javascript:
 * callback. Each callback's function name comes from the success or fail key in the JSON handed to
 * that bridge call.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.WebH5Util;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12.2: a web item of the old home's menu opens WebAppOpenActivity, whose page calls the App bridge. */
public class OldHomeH5ModuleTest extends AppTest {

    /**
     * Each call builds its own MainActivityOld from the same three-item menu, so a test can open
     * several menu entries one after another.
     */
    private static WebAppOpenActivity openMenuItem(int position, String name) throws Exception {
        // Three web items. The second has full_screen "1", which the second test checks hides the
        // title bar. The third has an empty gotoUrl, which makes the page fall back to the help
        // URL.
        backend.reply("api/home/getmenu", "{\"status\":1,\"errorMsg\":\"\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"入库管理\",\"type\":\"web\",\"gotoUrl\":\"/page/warehouse\",\"full_screen\":\"0\"},"
                + "{\"id\":\"3\",\"name\":\"积分管理\",\"type\":\"web\",\"gotoUrl\":\"/page/points\",\"full_screen\":\"1\"},"
                + "{\"id\":\"6\",\"name\":\"帮助\",\"type\":\"web\",\"gotoUrl\":\"\",\"full_screen\":\"0\"}]}");
        // The banner request gets an empty data list, so the home screen has a reply for its
        // second request as well.
        backend.reply("NiceHair31/index.php/App/Lesson/banner_index", "{\"status\":1,\"errorMsg\":\"\",\"data\":[]}");
        MainActivityOld main = open(MainActivityOld.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityOld.class));
        started(main);
        GridView menu = (GridView) main.findViewById(R.id.gv);
        // Waits until the adapter holds all three entries; a click at a position the adapter does
        // not have yet would fail.
        waitFor(() -> menu.getAdapter().getCount() == 3);
        // The position is also passed as the row id, so position 1 clicks with id 1.
        menu.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAppOpenActivity.class.getName(), next.getComponent().getClassName());
        // The "type" extra carries the item's name, and the opened page shows it as its title.
        assertEquals(name, next.getStringExtra("type"));
        // The page is opened from the captured intent, so the test gets a fresh activity rather
        // than reusing the menu screen.
        return open(WebAppOpenActivity.class, next);
    }

    /**
     * Package-private and static so that ScanH5PageTest can import it. Both the first page URL and
     * later javascript: callbacks go through loadUrl, so this returns whichever was loaded last.
     */
    static String js(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl();
    }

    @Test
    public void warehousePageCopiesSharesOpensScreensAndLogsOut() throws Exception {
        WebAppOpenActivity page = openMenuItem(0, "入库管理");
        // The relative gotoUrl is joined onto WEB_BASE: "/page/warehouse" becomes WEB_BASE +
        // "/page/warehouse".
        assertEquals(WebH5Util.WEB_BASE + "/page/warehouse", js(page));
        assertEquals("入库管理", ((TextView) page.findViewById(R.id.tv_titlebar_title)).getText().toString());

        // The JSON has a text and a success key. A copy with text shows the success toast and
        // calls success with "true".
        page.mWebAppInterface.copy("{\"text\":\"RK-20190301\",\"success\":\"copied\"}");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:copied(\"true\")", js(page));

        // A share request whose only callbacks are success and fail. Tapping QQ in the sheet ends
        // with the fail callback and its failure text.
        page.mWebAppInterface.openPage("{\"name\":\"toolShare\",\"title\":\"入库单\",\"success\":\"shared\",\"fail\":\"notShared\"}");
        settle();
        DialogFragment sheet = shownDialog(page);
        assertTrue(sheet instanceof ShareDialogFragment);
        sheet.getView().findViewById(R.id.tv_qq).performClick();
        settle();
        assertEquals("javascript:notShared(\"分享失败\")", js(page));

        // moduleMy is started for a result, so it is read from the for-result queue.
        page.mWebAppInterface.openPage("{\"name\":\"moduleMy\",\"success\":\"opened\"}");
        ShadowActivity.IntentForResult my = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MyCenterActivity.class.getName(), my.intent.getComponent().getClassName());

        // a page of its own: WebAppActivity reads the page's JSON
        page.mWebAppInterface.openWebView("{\"title\":\"入库明细\",\"url\":\"" + WebH5Util.WARE_HOUSE + "/detail\"}");
        // The JSON's title and url become the title bar and the loaded page of WebAppActivity.
        WebAppActivity detail = (WebAppActivity) follow(page);
        assertEquals("入库明细", ((TextView) detail.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(WebH5Util.WARE_HOUSE + "/detail", js(detail));

        // An empty JSON object is enough for logout. The confirm dialog comes first, and only the
        // OK button leads on to the login screen, with loginout set to 1.
        page.mWebAppInterface.logout("{}");
        settle();
        answer(page, "您确定要退出登录吗？", R.id.btn_ok);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("loginout", 0));
    }

    @Test
    public void fullScreenAndHelpPagesAndCopyWithoutText() throws Exception {
        // With full_screen "1", the page hides its title bar instead of showing the item's name.
        WebAppOpenActivity points = openMenuItem(1, "积分管理");
        assertEquals(WebH5Util.WEB_BASE + "/page/points", js(points));
        assertEquals(View.GONE, points.findViewById(R.id.layout_titleBar).getVisibility());
        // Without a text key the copy is refused: the error toast appears and fail is called with
        // "false".
        points.mWebAppInterface.copy("{\"fail\":\"notCopied\"}");
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:notCopied(\"false\")", js(points));

        // The help item's empty gotoUrl loads SCAN_HELP instead of a WEB_BASE path.
        WebAppOpenActivity help = openMenuItem(2, "帮助");
        assertEquals(WebH5Util.SCAN_HELP, js(help));
    }
}
