/*
 * Tests ManageHairstylistActivity for a logged-in merchant. Stylists are added by selecting a list
 * row. Courses are dispatched after a course and then a person are picked from popup lists. Liking
 * a learner works through another popup. pickFirst holds the shared popup steps: tap the opener,
 * check the popup shows the expected text, then tap its first row.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ManageHairstylistTest extends AppTest {

    /**
     * Logs in before opening, since each test needs the merchant's data.
     */
    private static ManageHairstylistActivity openManage() throws Exception {
        login("10086", 0);
        return open(ManageHairstylistActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageHairstylistActivity.class));
    }

    /** Taps the first row of the popup list that the tap on the given view opened. */
    private static void pickFirst(ManageHairstylistActivity manage, int opener, String expected) throws Exception {
        click(manage, opener);
        // The popup opened by the tap is expected to be the top window of this activity.
        View popup = topWindow(manage);
        assertTrue(texts(popup).toString(), texts(popup).contains(expected));
        ListView list = (ListView) popup.findViewById(R.id.mListView);
        // The row's view is passed along with position 0 and id 0, for click handlers that read
        // the tapped view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
    }

    @Test
    public void stylistsAreAddedFromTheList() throws Exception {
        ManageHairstylistActivity manage = openManage();
        assertTrue(texts(manage).toString(), texts(manage).contains("剪刀手小王"));
        // Submit refuses while no row is selected.
        clickExpecting(manage, R.id.btn_submit, "您还未选择");
        ListView list = (ListView) manage.findViewById(R.id.mListView);
        // Selecting row 1 picks the stylist whose tid is "20002", which the add request must
        // carry.
        list.performItemClick(list.getChildAt(1), 1, 1);
        clickExpecting(manage, R.id.btn_submit, "添加成功");
        assertTrue(backend.last("User/cuter_add").params.get("data").contains("\"tid\":\"20002\""));
        // After a successful add, the screen starts HairstylistListActivity.
        assertTrue(started(manage).contains(HairstylistListActivity.class.getName()));
    }

    @Test
    public void aCourseIsGivenToAStylistAndALearnerIsLiked() throws Exception {
        ManageHairstylistActivity manage = openManage();
        click(manage, R.id.tv_share);
        // The dispatch button checks the course first and the person second, so each refusal shows
        // up in that order.
        clickExpecting(manage, R.id.btn_dispatch, "你还未选择课程");
        pickFirst(manage, R.id.tv_course_choose, "精进技术数字化烫");
        clickExpecting(manage, R.id.btn_dispatch, "你还未选择人员");
        pickFirst(manage, R.id.tv_study_body, "染发师阿美");
        clickExpecting(manage, R.id.btn_dispatch, "发放成功");
        // The dispatch request carries the course id "v101" in its data.
        assertTrue(backend.last("User/learner_save").params.get("data").contains("v101"));

        click(manage, R.id.tv_study);
        pickFirst(manage, R.id.tv_yi_learn, "精进技术数字化烫 -- 剪刀手小王");
        // Picking the first row from the learned list sends the like and shows its toast.
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
    }
}
