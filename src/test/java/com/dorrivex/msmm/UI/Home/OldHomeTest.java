/*
 * Tests the old home page inside MainActivityOld: for a logged-in user it shows the module menu
 * and a feed of point changes, menu positions open their modules and the search box is not open
 * yet. A guest who taps messages gets a popup asking to log in, and no screen is started.
 */
package com.dorrivex.msmm.UI.Home;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.order.OrderHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13.6: the old home page, the old shell's first tab. */
public class OldHomeTest extends AppTest {

    @Test
    public void showsMenuAndPointsFeedAndOpensModules() throws Exception {
        login("1024", 0);
        MainActivityOld main = open(MainActivityOld.class, new Intent());
        started(main);
        List<String> shown = texts(main);
        // Both menu labels and the first feed entry with its points are on screen right after
        // start.
        assertTrue(shown.toString(), shown.contains("批发商城") && shown.contains("调色工具"));
        assertTrue(shown.toString(), shown.contains("邀请好友成功") && shown.contains("+20"));
        ListView feed = (ListView) main.findViewById(R.id.lv);  // the second entry, below the screen's edge
        // The last row's view is built straight from the adapter, so the test does not rely on the
        // list having laid out that row. It carries "-50".
        assertTrue(texts(feed.getAdapter().getView(feed.getAdapter().getCount() - 1, null, feed)).contains("-50"));

        GridView menu = (GridView) main.findViewById(R.id.gv);
        // Position 0 opens OrderHomeActivity and position 1 opens DyeToolActivity. The id argument
        // does not change which module opens, since both clicks pass 0.
        menu.performItemClick(null, 0, 0);
        assertEquals(OrderHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 1, 0);
        assertEquals(DyeToolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The search box does not start a screen. It only shows the not-yet-open toast.
        clickExpecting(main, R.id.tv_search, "该功能暂未开放");
    }

    @Test
    public void messagesAskAGuestToLogIn() throws Exception {
        // No login call, so the screen runs as a guest.
        MainActivityOld main = open(MainActivityOld.class, new Intent());
        started(main);
        // waitFor keeps going until the messages view can be found, because clicking it earlier
        // would have nothing to tap.
        waitFor(() -> main.findViewById(R.id.ll_msg));
        click(main, R.id.ll_msg);
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(ask.getContentView()).contains("您还没有登陆,是否要登陆?"));
        // The login question is only a popup; nothing is started until the guest answers.
        assertTrue(started(main).isEmpty());
    }
}
