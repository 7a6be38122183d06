/*
 * Checks the tipping screen for video 201: six amount cells and a back key that asks before
 * leaving. The last cell opens the free-amount screen with the same id. Answering 取消 keeps the
 * tipping screen open, while 确定 on the free-amount screen finishes it.
 */
package com.dorrivex.msmm.UI.fasion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.OtherAdmireActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TipCourseTest extends AppTest {

    @Test
    public void chooseAnAmountOrAnotherAndConfirmLeaving() throws Exception {
        AdmireActivity admire = open(AdmireActivity.class, new Intent().putExtra("vid", "201"));
        assertTrue(texts(admire).contains("赞赏小花豆"));
        assertTrue(texts(admire).contains("28"));
        RecyclerView amounts = (RecyclerView) admire.findViewById(R.id.recylerview);
        // Six cells, the last at adapter position 5 being the other-amount cell clicked below.
        assertEquals(6, amounts.getAdapter().getItemCount());

        // back asks first: 取消 stays
        admire.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(ask.getContentView()).contains("您确定要取消赞赏吗？"));
        find(ask.getContentView(), "取消").performClick();
        assertFalse(admire.isFinishing());

        // 其他金额 opens the free amount screen in place of this one
        amounts.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent other = shadowOf(admire).getNextStartedActivity();
        assertEquals(OtherAdmireActivity.class.getName(), other.getComponent().getClassName());
        // The vid extra comes out as the id extra on the free-amount screen.
        assertEquals("201", other.getStringExtra("id"));
        OtherAdmireActivity free = open(OtherAdmireActivity.class, other);
        assertTrue(texts(free).contains("赞赏小花豆"));
        free.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(ask.getContentView(), "确定").performClick();
        assertTrue(free.isFinishing());
    }
}
