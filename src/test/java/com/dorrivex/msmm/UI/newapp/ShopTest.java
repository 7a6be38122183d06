package com.dorrivex.msmm.UI.newapp;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What the shop's tests share: the latest dialog and toast. The screen is a tall phone's, so that
 * the lists show all their rows.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class ShopTest extends AppTest {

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
