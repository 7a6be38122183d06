package com.dorrivex.msmm.UI.newapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * What the shop's tests share: a logged-in member, taps on a shown text, the latest toast. The
 * screen is a tall phone's, so that the lists show all their rows.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class ShopTest extends AppTest {

    /** Stores a member as the login screen does (identity 20 is a distributor). */
    protected static void login(int identity) {
        UserEntity user = new UserEntity();
        user.id = "88";
        user.phone = "13800138000";
        user.nickname = "小美";
        user.token = "token88";
        user.identity = identity;
        UserEntity.setInstance(user);
        UserEntity.saveData(user);
    }

    /** The first shown view whose text is exactly the given one, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest view around it that takes taps). */
    protected static void clickText(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Answers the dialog shown last with OK (btn_ok). */
    protected static void dialogOk() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A private field of a screen, e.g. a popup it holds. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
