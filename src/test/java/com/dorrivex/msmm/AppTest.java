package com.dorrivex.msmm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.entity.UserEntity;
import com.loopj.android.http.AsyncHttpClient;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once and offers the waits that a user's taps and the replies need.
 * Conscrypt is off: with it, https requests to the stand-in never leave Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start(new File("."));
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Stores a member as the login screen does (identity 10 buys, 20 is a distributor, 30 a shop). */
    protected static void login(String id, int identity) {
        UserEntity user = new UserEntity();
        user.id = id;
        user.token = "tk" + id;
        user.nickname = "李美发";
        user.phone = "13800138000";
        user.invitation = "HD" + id;
        user.identity = identity;
        UserEntity.saveData(user);
    }

    /** Runs the main looper until the condition holds (timers and replies arrive in real time). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(30);
        }
        fail("timed out");
        return null;
    }

    /** Lets the replies to the requests that were sent arrive and be shown. */
    protected static void settle() throws Exception {
        // on a busy machine a reply can take longer than the fixed rounds: wait (at most 8 s) while
        // one is still on its way
        long end = System.currentTimeMillis() + 8000;
        for (int i = 0; i < 15 || requestsInFlight() && System.currentTimeMillis() < end; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private static boolean requestsInFlight() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                || busy(HttpHepler.client) || busy(ApiClient.client);
    }

    private static boolean busy(AsyncHttpClient client) {
        return client != null && ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() > 0;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen that the activity asks to open next, once it asks. */
    protected static Intent next(Activity from) throws Exception {
        return waitFor(() -> shadowOf(from).getNextStartedActivity());
    }

    /** The screen that the activity asked to open next, opened as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = next(from);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The screens that the activity asked to open since the last look, by class name. */
    protected static List<String> started(Activity activity) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) out.add(i.getComponent().getClassName());
        }
        return out;
    }

    protected static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps the view and checks the toast that the screen answers with. */
    protected static void clickExpecting(Activity activity, int id, String toast) throws Exception {
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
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

    /** Clicks the view of the latest dialog that shows the text (an action sheet's button). */
    protected static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The texts of the latest popup window (the app's login prompt is one), none if it is closed. */
    protected static List<String> popupTexts() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() ? texts(w.getContentView()) : new ArrayList<>();
    }

    /** The view of the window that the activity opened last (a popup over it). */
    protected static View topWindow(Activity activity) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    /** A small picture file, as the gallery or camera would hand one over. */
    protected static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Every text the view shows. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The fragment that the activity shows in the given container. */
    protected static Fragment shown(FragmentActivity activity, int containerId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == containerId && f.isVisible()) return f;
        }
        return null;
    }

    /** The dialog fragment that the activity shows on top (the last one open), or null. */
    protected static DialogFragment shownDialog(FragmentActivity activity) {
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) last = (DialogFragment) f;
        }
        return last;
    }

    /** Answers the dialog fragment on top, which must ask the question, with the button; it must close. */
    protected static DialogFragment answer(FragmentActivity activity, String question, int button) throws Exception {
        DialogFragment dialog = shownDialog(activity);
        assertTrue(texts(dialog.getView()).toString(), texts(dialog.getView()).contains(question));
        dialog.getView().findViewById(button).performClick();
        settle();
        assertNull(shownDialog(activity));
        return dialog;
    }

    /** The last dialog fragment of the given type that the activity shows, or null. */
    protected static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) found = type.cast(f);
        }
        return found;
    }
}
