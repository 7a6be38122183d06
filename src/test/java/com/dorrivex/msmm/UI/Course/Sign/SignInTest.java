/*
 * Checks the sign-in calendar. After the page loads with its bean reward and day counts, signing
 * today sends signinadd with an empty repair field. Tapping grid days either does nothing, for a
 * day already signed, or sends a make-up with that day number as repair.
 */
package com.dorrivex.msmm.UI.Course.Sign;

import android.content.Intent;
import android.widget.GridView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    @Test
    public void signTodayAndMakeUpAMissedDay() throws Exception {
        login("7", 0);
        SignActivity sign = open(SignActivity.class, new Intent());
        waitFor(() -> texts(sign).contains("领花豆 +5花豆"));
        assertTrue(texts(sign).contains("3天"));
        assertTrue(texts(sign).contains("2天"));
        assertTrue(texts(sign).contains("2026年12月"));

        click(sign, R.id.btn_signToday);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // An empty repair value marks a plain sign-in for today.
        assertTrue(backend.last("Lesson/signinadd").params.get("data").contains("\"repair\":\"\""));

        // the grid starts on Tuesday 1st (two blank cells after the 7-cell header row)
        GridView grid = (GridView) sign.findViewById(R.id.mGridView);
        // Clears recorded requests, so the null check after the first tap only sees traffic caused
        // by that tap.
        backend.reset();
        grid.performItemClick(null, 7 + 2 + 2, 0); // the 3rd, already signed: nothing
        settle();
        assertNull(backend.last("Lesson/signinadd"));
        grid.performItemClick(null, 7 + 2 + 3, 0); // the 4th, missed: made up
        waitFor(() -> backend.last("Lesson/signinadd") != null);
        // The missed 4th is sent as repair 4.
        assertTrue(backend.last("Lesson/signinadd").params.get("data").contains("\"repair\":\"4\""));
    }
}
