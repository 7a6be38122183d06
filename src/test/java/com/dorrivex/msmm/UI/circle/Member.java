package com.dorrivex.msmm.UI.circle;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrivex.msmm.Base.MyApplication;


import java.util.ArrayList;
import java.util.List;

/** A member logged in as the login screen stores one, and the login prompt the screens show. */
public final class Member {
    private Member() {
    }

    public static void login() {
        MyApplication.saveValue("id", "88");
        MyApplication.saveValue("token", "tok88");
        MyApplication.saveValue("nickname", "阿豆");
    }

    /** The texts of the latest popup window (the app's login prompt is one). */
    public static List<String> popup() {
        PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> out = new ArrayList<>();
        if (w != null && w.isShowing()) collect(w.getContentView(), out);
        return out;
    }

    /** Clicks the view of the latest dialog that shows the text (an action sheet's button). */
    public static void clickInDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
