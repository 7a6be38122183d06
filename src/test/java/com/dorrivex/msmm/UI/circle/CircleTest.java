/*
 * Opens CircleActivity for circle 1 and checks its header texts, follow, the share dialog and the
 * intro link. The second test covers a circle that is already followed, where the first tap
 * unfollows, a failed load, where share shows a toast, and a visitor, who is asked to log in.
 * circle() builds the intent used here and by ApplyMasterTest.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.bean.CircleBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J08.3: a circle's page, follow / unfollow, share and its intro. */
public class CircleTest extends AppTest {

    /**
     * Builds the circle's bean under the extra "allCircleInfoBean" for any screen class. Its
     * follow_nums 1520 and card_nums 342 are what the header shows as the follow and post counts.
     */
    static Intent circle(Class<?> screen) {
        CircleBean.AllCircleBean.CircleInfoBean bean = new CircleBean.AllCircleBean.CircleInfoBean();
        bean.circle_id = 1;
        bean.name = "剪发技术交流";
        bean.follow_nums = 1520;
        bean.card_nums = 342;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("allCircleInfoBean", bean);
    }

    @Test
    public void followShareAndIntro() throws Exception {
        login("88", 0);
        CircleActivity page = open(CircleActivity.class, circle(CircleActivity.class));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("剪发技术交流", "剪发手法、工具与造型交流",
                "圈主:托尼老师", "关注:1520", "帖子:342", "关注", "今天做的渐变油头")));
        // Following sends circle_id as the string "1".
        clickExpecting(page, R.id.tv_attention, "关注成功");
        assertTrue(backend.last("App/Circle/follow").params.get("data").contains("\"circle_id\":\"1\""));
        // Both the content load and the follow request must be sent securely.
        assertTrue(backend.last("App/Circle/content/p/1").secure && backend.last("App/Circle/follow").secure);

        click(page, R.id.img_titlebar_menu_right);
        assertNotNull(dialog(page, ShareDialogFragment.class));

        // The description row opens CircleDetailActvivity, which shows the same name, description
        // and master.
        click(page, R.id.ll_circle_des);
        CircleDetailActvivity intro = (CircleDetailActvivity) follow(page);
        assertTrue(texts(intro).containsAll(java.util.Arrays.asList("圈子详情", "剪发技术交流", "剪发手法、工具与造型交流", "托尼老师")));
    }

    @Test
    public void followedCircleIsUnfollowedAndMistakes() throws Exception {
        // The file is read relative to the working directory, and the replace must match
        // "\"is_follow\": 0" exactly for the page to start as followed.
        String content = new String(Files.readAllBytes(Paths.get("stubs/backend/data/App/Circle/content/p/1.json")), "UTF-8");
        // a circle already followed: the first tap cancels
        login("88", 0);
        backend.reply("App/Circle/content/p/1", content.replace("\"is_follow\": 0", "\"is_follow\": 1"));
        CircleActivity page = open(CircleActivity.class, circle(CircleActivity.class));
        assertTrue(texts(page).contains("已关注"));
        // On a followed circle the first tap sends cancle_follow.
        clickExpecting(page, R.id.tv_attention, "取消成功");
        assertNotNull(backend.last("App/Circle/cancle_follow"));

        // share before the circle has loaded
        backend.reply("App/Circle/content/p/1", "{\"status\":0,\"errorMsg\":\"圈子不存在\",\"data\":null}");
        page = open(CircleActivity.class, circle(CircleActivity.class));
        clickExpecting(page, R.id.img_titlebar_menu_right, "暂无数据");

        // a visitor is asked to log in
        com.dorrivex.msmm.entity.UserEntity.clearData();
        // Logging out and resetting the backend make the later null check see only requests sent
        // by the visitor.
        backend.reset();
        page = open(CircleActivity.class, circle(CircleActivity.class));
        click(page, R.id.tv_attention);
        assertTrue(popupTexts().contains("您还没有登陆,是否要登陆?"));
        assertEquals(null, backend.last("App/Circle/follow"));
    }
}
