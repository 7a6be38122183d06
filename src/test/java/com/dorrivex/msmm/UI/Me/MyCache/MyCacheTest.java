/*
 * Checks that tapping a cached row on the cache screen starts PlayVideoActivity and that the
 * player, given only that intent, shows "no data". A second player is started with an id and a
 * DATA bundle; it loads without a toast and requests lesson details for id 301. Both players are
 * built with Robolectric controllers and taken through pause, stop and destroy.
 */
package com.dorrivex.msmm.UI.Me.MyCache;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCacheTest extends AppTest {

    @Test
    public void aCachedRowOpensThePlayerWhichNeedsItsData() throws Exception {
        // The cache screen is opened with an empty intent and no login.
        MyCacheActivity cache = open(MyCacheActivity.class, new Intent());
        assertTrue(texts(cache).contains("我的缓存"));
        ListView loaded = (ListView) cache.findViewById(R.id.lv_loaded);
        loaded.performItemClick(null, 0, 0);
        Intent next = shadowOf(cache).getNextStartedActivity();
        ActivityController<PlayVideoActivity> empty = Robolectric.buildActivity(PlayVideoActivity.class, next).setup();
        // The row's intent alone lacks the data the player needs, hence the "no data" toast.
        assertEquals("no data", ShadowToast.getTextOfLatestToast());
        empty.pause().stop().destroy();

        // Clears the earlier toast, so the null check below covers only the second player.
        ShadowToast.reset();
        Bundle data = new Bundle();
        // playMode goes inside the DATA bundle, not as a top-level extra.
        data.putInt("playMode", 0x1006);
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("id", "301").putExtra(PlayVideoActivity.DATA, data)).setup();
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The lesson request carries the id from the intent in its JSON "data" parameter.
        assertTrue(backend.last("NiceHair31/index.php/App/Lesson/particulars").params.get("data").contains("\"id\":\"301\""));
        player.pause().stop().destroy();
    }
}
