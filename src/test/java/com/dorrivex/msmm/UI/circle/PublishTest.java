/*
 * Exercises the post editor reached from a circle. As a logged-in member it checks validation
 * order, picking two photos, choosing a location and the final upload. As a visitor it checks the
 * login prompt, the hand-off to the video recorder and the leave confirmation. Results between
 * screens are delivered by hand with receiveResult, and each intent passed back is the one the
 * sender started for result.
 */
package com.dorrivex.msmm.UI.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.5: publish a post in a circle with photos from the picker and a location. */
public class PublishTest extends AppTest {

    @Test
    public void publishWithPhotosAndLocation() throws Exception {
        login("88", 0);
        CircleActivity circle = open(CircleActivity.class, CircleTest.circle(CircleActivity.class));
        click(circle, R.id.tv_publish);
        // The editor is started for result; this same intent is handed back later so the circle
        // screen can match the editor's result to its request.
        Intent toPublish = shadowOf(circle).getNextStartedActivityForResult().intent;
        PublishMoveActivity publish = open(PublishMoveActivity.class, toPublish);
        assertTrue(texts(publish).contains("发布帖子"));

        // The theme is checked before the content: an empty form reports the theme, and the
        // content message appears only once a theme is set.
        clickExpecting(publish, R.id.tv_titlebar_menu_right, "请输入发布主题");
        ((EditText) publish.findViewById(R.id.edt_theme)).setText("新做的锁骨发");
        clickExpecting(publish, R.id.tv_titlebar_menu_right, "请输入发布内容");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("两边对称，客人很喜欢");

        // two photos from the system picker
        click(publish, R.id.iv_update_pic);
        clickInDialog("从相册选择");
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        // The picker result carries paths, so each file is created in the cache directory with
        // three bytes and every path points at an existing file.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            photos.add(f.getPath());
        }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        settle();
        assertEquals(3, ((AdapterView<?>) publish.findViewById(R.id.mGridView)).getAdapter().getCount()); // and the add cell

        // the location: no fix, so the default city
        click(publish, R.id.tv_location);
        ShadowActivity.IntentForResult where = shadowOf(publish).getNextStartedActivityForResult();
        MyLocationActivity location = open(MyLocationActivity.class, where.intent);
        click(location, R.id.tv_city);
        // The location screen's own result code and intent are forwarded, so whatever tv_city set
        // there is what the editor receives.
        shadowOf(publish).receiveResult(where.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        settle();
        assertTrue(texts(publish).contains("广州"));

        click(publish, R.id.tv_titlebar_menu_right);
        // Submitting finishes the editor; create_card is checked only after its result reaches the
        // circle screen and waitFor has seen the success toast.
        assertTrue(publish.isFinishing());
        shadowOf(circle).receiveResult(toPublish, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        {
            java.util.Map<String, String> sent = backend.last("App/Circle/create_card").params;
            assertTrue(sent.toString(), sent.get("data").contains("\"title\":\"新做的锁骨发\"") && sent.get("data").contains("\"address_info\":\"广州\"")
                    && sent.get("data").contains("\"circle_id\":\"1\""));
            // The images go as a multi-valued images[] part, in the order the picker returned
            // them.
            assertEquals(java.util.Arrays.asList("file:a.jpg", "file:b.jpg"), backend.last("App/Circle/create_card").values.get("images[]"));
        }
    }

    @Test
    public void visitorVideoAndLeaving() throws Exception {
        PublishMoveActivity publish = open(PublishMoveActivity.class, CircleTest.circle(PublishMoveActivity.class));
        click(publish, R.id.tv_titlebar_menu_right);
        // Without a login, submitting shows the login prompt.
        assertTrue(popupTexts().contains("您还没有登陆,是否要登陆?"));

        click(publish, R.id.iv_video_screenshot);
        Intent record = shadowOf(publish).getNextStartedActivity();
        assertEquals(RecordVideoNewAcitvity.class.getName(), record.getComponent().getClassName());
        // The circle id from the intent built by CircleTest.circle reaches the recorder as a
        // string extra.
        assertEquals("1", record.getStringExtra("circle_id"));

        click(publish, R.id.img_titlebar_back_button);
        assertTrue(popupTexts().contains("确定放弃这次发布吗？"));
        // Back shows the prompt and leaves the editor running.
        assertTrue(!publish.isFinishing());
    }
}
