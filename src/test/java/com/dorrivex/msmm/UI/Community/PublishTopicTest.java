/*
 * Drives the publish screen step by step. Each send with a field missing must answer with that
 * field's toast, in the order content, publish type, hair type. Labels are chosen from popup
 * grids, the reward comes back as a result extra, and the photo is handed back as the picker would
 * hand it. The final send is checked against the backend's recorded body and the result code.
 */
package com.dorrivex.msmm.UI.Community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.14: publish a topic with a photo, its type, hair type and a reward. */
public class PublishTopicTest extends AppTest {

    /**
     * The label menus and the photo source sheet are PopupWindows, read as the latest one the
     * application recorded.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens a label menu and picks the label at the position. */
    private static void pick(PublishTopicActivity publish, int menu, int position) throws Exception {
        ((CompoundButton) publish.findViewById(menu)).setChecked(true);
        GridView labels = (GridView) popup().getContentView().findViewById(R.id.mGridView);
        // The item view is built from the adapter, so the click listener receives a real view at
        // the same position.
        labels.performItemClick(labels.getAdapter().getView(position, null, labels), position, position);
        settle();
    }

    private static void send(PublishTopicActivity publish) throws Exception {
        click(publish, R.id.tv_titlebar_menu_right);
    }

    @Test
    public void publishATopicStepByStep() throws Exception {
        login("88", 0);
        PublishTopicActivity publish = open(PublishTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class));
        send(publish);
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edt_content)).setText("求推荐好用的牙剪");
        send(publish);
        assertEquals("请选择发布类型", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.menu_publishType, 0);
        assertTrue(texts(publish).contains("发布类型：悬赏求助"));
        send(publish);
        assertEquals("请选择美发类型", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.menu_hairType, 1);
        assertTrue(texts(publish).contains("美发类型：染发"));

        click(publish, R.id.tv_reward);
        ShadowActivity.IntentForResult price = shadowOf(publish).getNextStartedActivityForResult();
        // The reward screen answers with the price under key, here 20, which the screen is
        // expected to show as 悬赏 20花豆.
        shadowOf(publish).receiveResult(price.intent, Activity.RESULT_OK, new Intent().putExtra("key", "20"));
        assertTrue(texts(publish).contains("悬赏   20花豆"));

        // a photo from the system picker
        GridView photos = (GridView) publish.findViewById(R.id.mGridView);
        // While no photo is chosen, cell 0 of the photo grid is the add cell.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_addphoto).performClick();
        popup().getContentView().findViewById(R.id.tv_fromalbum).performClick();
        ShadowActivity.IntentForResult pickPhotos = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pickPhotos.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topic.png");
        // A real PNG is written, so the picked path points to a readable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(publish).receiveResult(pickPhotos.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the add cell

        send(publish);
        // The publish reply may arrive after settle, so the toast is polled for up to eight
        // seconds.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("App/Leavewords/leavewords_add").params.get("data");
        // Publish type 0 (悬赏求助) is expected to go out as style 1, hair type 1 (染发) as type 2 and
        // the reward as cost 20, with a pic field present.
        assertTrue(sent, sent.contains("\"style\":\"1\"") && sent.contains("\"type\":\"2\"") && sent.contains("\"cost\":\"20\"")
                && sent.contains("\"pic\":\"") && sent.contains("求推荐好用的牙剪"));
        // Result code 1 is what the screen reports back to its caller after a successful publish.
        assertEquals(1, shadowOf(publish).getResultCode());
        assertTrue(publish.isFinishing());
    }
}
