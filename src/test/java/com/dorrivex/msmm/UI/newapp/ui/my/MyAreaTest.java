package com.dorrivex.msmm.UI.newapp.ui.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab 我的 and its screens: dialogs and list rows.
 */
public abstract class MyAreaTest extends AppTest {

    /** The program's start screen on its tab 我的. */
    protected static MainActivity_newi myTab() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        click(main, R.id.rb_me);
        started(main);
        return main;
    }

    /** The dialog fragment shown last (the app's confirm dialogs are shown without a tag). */
    protected static DialogFragment dialog(FragmentActivity activity) {
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) last = (DialogFragment) f;
        }
        return last;
    }

    protected static void press(FragmentActivity activity, int id) throws Exception {
        dialog(activity).getDialog().findViewById(id).performClick();
        settle();
    }

    /** The texts of every plain dialog shown so far (loading and success boxes). */
    protected static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) out.addAll(texts(d.getWindow().getDecorView()));
        return out;
    }

    /** Row i of a list as its adapter draws it (headers skipped). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    protected static void clickRow(ListView list, int i) throws Exception {
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), p, list.getAdapter().getItemId(p));
        settle();
    }

    /** Taps the entry with this text in the bottom sheet shown last. */
    protected static void choose(FragmentActivity activity, String text) throws Exception {
        find(dialog(activity).getDialog().getWindow().getDecorView(), text).performClick();
        settle();
    }

    /** Picks a region in the bottom picker as the user turns its wheels, then 确定. */
    protected static void pick(String province, String city, String area) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ChangeAddressPopwindow) popup).setAddress(province, city, area);
        ViewGroup bar = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        bar.getChildAt(1).performClick();  // 确定
        settle();
    }

    /** Confirms the date picker shown last on its preset day (today). */
    protected static void confirmDate() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps into a field: it takes the focus, as on a device. */
    protected static void focus(Activity activity, int field) {
        activity.findViewById(field).requestFocus();
        shadowOf(activity).setCurrentFocus(activity.findViewById(field));
    }
}
