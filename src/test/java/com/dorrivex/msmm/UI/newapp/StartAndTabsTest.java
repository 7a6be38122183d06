package com.dorrivex.msmm.UI.newapp;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Welcome.GuidePageActivity;
import com.dorrivex.msmm.UI.StartUp.Welcome.WelcomeActivity;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;
import com.dorrivex.msmm.UI.newapp.ui.HomeFragment;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.NewTypeFeagment;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyFragment;


import com.dorrivex.msmm.UI.newapp.widget.TipsDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndTabsTest extends AppTest {

    @Test
    public void welcomeOpensMainScreenWhoseTabsSwitch() throws Exception {
        long start = System.currentTimeMillis();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // (the splash runs on a real timer: a slow machine may already be past 1.5 s here)
        if (System.currentTimeMillis() - start < 1400) {
            assertNull("not before 1.5 s", shadowOf(welcome).peekNextStartedActivity());
        }
        Intent next = waitFor(() -> shadowOf(welcome).getNextStartedActivity());
        assertEquals(MainActivity_newi.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity_newi main = open(MainActivity_newi.class, next);
        // a new user gets the guide on top
        assertTrue(started(main).contains(GuidePageActivity.class.getName()));
        assertTrue(shown(main, R.id.layout_container) instanceof HomeFragment);
        // the home tab is filled from the backend
        assertNotNull(backend.last("wholesale/api/app/home/index"));
        assertTrue(texts(main).toString(), texts(main).contains("花豆修护洗发水 500ml"));

        click(main, R.id.rb_type);
        assertTrue(shown(main, R.id.layout_container) instanceof NewTypeFeagment);
        click(main, R.id.rb_circle);
        assertTrue(shown(main, R.id.layout_container) instanceof CircleFragment);
        click(main, R.id.rb_me);
        assertTrue(shown(main, R.id.layout_container) instanceof MyFragment);
        // the cart needs a member: a new user is sent to log in and back to home
        click(main, R.id.rb_shop);
        assertTrue(started(main).contains(LoginActivity_newi.class.getName()));
        assertTrue(shown(main, R.id.layout_container) instanceof HomeFragment);

        // back on another tab returns home; back on home asks before leaving
        click(main, R.id.rb_circle);
        main.onBackPressed();
        settle();
        assertTrue(shown(main, R.id.layout_container) instanceof HomeFragment);
        main.onBackPressed();
        settle();
        TipsDialogFragment tips = dialog(main, TipsDialogFragment.class);
        assertTrue(texts(tips.getView()).contains("您确定要退出示例应用吗？"));
        tips.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
    }
}
