/*
 * Works with the photo grid of UploadWorksActivity, opened with id 7. addPhoto clicks the add
 * cell, which is the adapter's last cell, and returns the popup it shows. Taking a photo closes
 * the popup and starts a camera capture. A RESULT_OK returned for that capture adds
 * CameraHelper.file to the grid ahead of the add cell, and this is done twice. 从相册 and 取消 then
 * only close the popup.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.UploadWorksActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02.2: the add cell of a photo grid offers 拍照 / 从相册; a photo taken comes back into the grid. */
public class PickPhotoTest extends AppTest {

    /**
     * The add cell sits at position count minus one, so its view is built from the adapter rather
     * than taken from the laid-out grid.
     */
    private static PopupWindow addPhoto(UploadWorksActivity screen) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.mGridView);
        ListAdapter cells = grid.getAdapter();
        // getView builds a fresh cell view, and clicking its img_addphoto runs that cell's
        // listener.
        cells.getView(cells.getCount() - 1, null, grid).findViewById(R.id.img_addphoto).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void takePhotoAddsItToTheGrid() throws Exception {
        UploadWorksActivity screen = open(UploadWorksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadWorksActivity.class).putExtra("id", "7"));
        GridView grid = (GridView) screen.findViewById(R.id.mGridView);

        for (int taken = 1; taken <= 2; taken++) {
            PopupWindow popup = addPhoto(screen);
            popup.getContentView().findViewById(R.id.tv_takephoto).performClick();
            settle();
            assertFalse(popup.isShowing());
            // The result is handed back under this intent, so its request code must be
            // CameraHelper's capture code.
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            assertEquals(CameraHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE, camera.requestCode);
            // The data intent is null; the assert below shows the grid takes the photo from
            // CameraHelper.file.
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // The count is the photos plus the add cell: 2 after the first photo, 3 after the
            // second.
            assertEquals(taken + 1, grid.getAdapter().getCount());
            // Each new photo sits at index taken minus one, just ahead of the add cell.
            assertEquals(CameraHelper.file.getAbsolutePath(), grid.getAdapter().getItem(taken - 1));
        }

        // Takes what was started so far, so the check at the end sees only starts from the album
        // and cancel clicks.
        started(screen);
        // 从相册 with room left only closes the popup; 取消 closes it too
        PopupWindow popup = addPhoto(screen);
        popup.getContentView().findViewById(R.id.tv_fromalbum).performClick();
        assertFalse(popup.isShowing());
        popup = addPhoto(screen);
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        assertTrue(started(screen).isEmpty());
        // Still 3: two photos and the add cell.
        assertEquals(3, grid.getAdapter().getCount());
    }
}
