/*
 * Opens the collection screen from the member centre and works through its video tab. A row click
 * starts the player with the video id, and load-more on a list with nothing further reports that
 * there is no more data. A long-press followed by delete sends a cancel request naming that vid.
 * settle() follows each network-backed step, so each toast reflects the backend reply.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.fragment.VideoCollectionFragment;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldCollectionTest extends AppTest {

    @Test
    public void collectedVideosOpenAndOneIsDeleted() throws Exception {
        login("10086", 0);
        MyCenterActivity centre = open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
        click(centre, R.id.tv_collection);
        CollectionActivity collection = (CollectionActivity) follow(centre);
        List<String> shown = texts(collection);
        assertTrue(shown.toString(), shown.contains("我的收藏") && shown.contains("精进技术数字化烫"));

        // The pager's displayed fragment is the video tab, and its list view is read from that
        // fragment's own view.
        VideoCollectionFragment videos = (VideoCollectionFragment) shown(collection, R.id.view_pager);
        ListView list = (ListView) videos.getView().findViewById(R.id.list_view);
        // Position 1 maps to the video with id v101, as the intent's "id" extra confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("v101", shadowOf(collection).getNextStartedActivity().getStringExtra("id"));

        videos.onLoadMore();
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // The long-press marks row 1 as selected and shows the delete bar, so tapping tv_del
        // submits that row's vid.
        videos.onItemLongClick(list, list.getChildAt(1), 1, 1);
        videos.getView().findViewById(R.id.tv_del).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The request body is JSON text in the "data" parameter, and the selected ids go in a
        // "vids" string.
        assertTrue(backend.last("App/Member/cancel_video_collect").params.get("data").contains("\"vids\":\"v101\""));
    }
}
