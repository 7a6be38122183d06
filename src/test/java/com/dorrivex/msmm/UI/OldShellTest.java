/*
 * Logs in through the old login screen with loginout=1, which opens the old shell, then checks
 * that each bottom tab swaps the fragment in layout_container and that Back asks before leaving.
 * The steps depend on order: the shell exists only after the login click, and the tab clicks end
 * back on rb_home before Back is pressed.
 */
package com.dorrivex.msmm.UI;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.CourseHomeFragment;
import com.dorrivex.msmm.UI.Home.HomeFragment;
import com.dorrivex.msmm.UI.Me.MyFragment;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13.1: the old shell that an old-screen login with loginout=1 opens, and its four tabs. */
public class OldShellTest extends AppTest {

    @Test
    public void oldLoginOpensOldShellWhoseTabsSwitchAndBackAsksToLeave() throws Exception {
        // The loginout extra of 1 selects the path that opens a shell; OldLoginTest opens the same
        // screen without it and expects nothing to be started.
        LoginNewActivity login = open(LoginNewActivity.class, new Intent().putExtra("loginout", 1));
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_psd)).setText("secret1");
        click(login, R.id.btn_login);
        // The cast throws ClassCastException if the login started any screen other than the old
        // shell.
        MainActivityOld main = (MainActivityOld) follow(login);
        assertEquals("hx1024", main.getIntent().getStringExtra("hxid"));
        assertTrue(login.isFinishing());

        // Each tab is checked by the type of the fragment now in the container, so a tab that
        // leaves the previous fragment in place fails the instanceof.
        assertTrue(shown(main, R.id.layout_container) instanceof HomeFragment);
        click(main, R.id.rb_course);
        assertTrue(shown(main, R.id.layout_container) instanceof CourseHomeFragment);
        click(main, R.id.rb_circle);
        assertTrue(shown(main, R.id.layout_container) instanceof CircleFragment);
        click(main, R.id.rb_me);
        assertTrue(shown(main, R.id.layout_container) instanceof MyFragment);
        click(main, R.id.rb_home);
        assertTrue(shown(main, R.id.layout_container) instanceof HomeFragment);

        // onKeyDown is called directly; settle() runs before the lookup because a shown
        // DialogFragment is added through a fragment transaction.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        TipsDialogFragment tips = dialog(main, TipsDialogFragment.class);
        assertTrue(texts(tips.getDialog().getWindow().getDecorView()).contains("您确定要退出小花豆吗？"));
        // Tapping the dialog's OK button is what finishes the shell, so isFinishing is checked
        // only after it.
        tips.getDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(main.isFinishing());
    }
}
