/*
 * Shows a full-width bottom dialog for asking a question about a video, sends it with
 * ApiClient.video_question, and shows any reward count parsed from the response. onCreateDialog
 * builds the window and input and raises the keyboard after 100 ms. On devices without a
 * navigation bar it also watches global layout to notice the keyboard closing. Submit and the
 * keyboard's send or enter action both trim the text, reject empty input and call loadData, which
 * queues the request, hides the keyboard and closes the dialog at once.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.NavigationBarUtil;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.SilverBeans;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * Lint's fragment-constructor check is suppressed; if the system recreates this fragment through
 * the empty constructor, vid, title, activity and the listeners are null.
 */
@SuppressLint("ValidFragment")
public class AskDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {

    EditText edt_ask;

    TextView tv_submit;
    /**
     * Video id sent with the question.
     */
    String vid;
    /**
     * Used as the input hint.
     */
    String title;
    /**
     * Set by the delayed keyboard runnable; until then hideSoftInput skips hiding.
     */
    private InputMethodManager imm;
    /**
     * Tracks whether the keyboard was seen open, so onGlobalLayout can react once when it closes.
     */
    private boolean keyboardShown;
    /**
     * Used for toasts; only the four-argument constructor sets it.
     */
    Activity activity;
    private PriorityListener listener;

    private DismissListener dismissListener;
    private LinearLayout ll_view;

    public AskDialogFragment() {
    }

    public AskDialogFragment(PriorityListener listener, String vid, String title) {
        this.listener = listener;
        this.vid = vid;
        this.title = title;
    }

    public AskDialogFragment(Activity activity, PriorityListener listener, String vid, String title) {
        this.listener = listener;
        this.vid = vid;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with the fragment's context, while the Dialog itself is built on
        // the activity.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ask_dialog, null, false);
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;   // dim darkness (0 no dim, 1 black)
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // Back dismisses through the fragment, which detaches the layout listener, and notifies
        // dismissListener. Menu dismisses the Dialog object directly, so it skips this class's
        // dismiss override and does not notify. Both return true; other keys return false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AskDialogFragment.this.dismiss();//dialog点击返回键dismiss
                    if (dismissListener != null) {
                        dismissListener.dismissListener();
                    }
                    result = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();//dialog按下menu键dismiss
                    result = true;
                }
                return result;
            }
        });
        // The layout watcher is added only when no navigation bar is reported; with one,
        // onGlobalLayout is never called.
        boolean deviceHasNavigationBar = NavigationBarUtil.checkDeviceHasNavigationBar(getContext());
        if (!deviceHasNavigationBar) {
            ll_view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        dialog.show();
        return dialog;
    }

    private void setLisener() {
        tv_submit.setOnClickListener(this);
    }

    private void initView(View view) {
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        edt_ask = (EditText) view.findViewById(R.id.edt_ask);
        ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
        edt_ask.setHint(title);
        edt_ask.setOnEditorActionListener(this);
        edt_ask.setFocusable(true);
        // The input is also made focusable in touch mode, so requestFocus can take effect while
        // the device is in touch mode.
        edt_ask.setFocusableInTouchMode(true);
        edt_ask.requestFocus();
        edt_ask.findFocus();
        // After 100 ms on the current looper, the input manager is fetched, saved in imm and asked
        // to toggle the keyboard; toggling would close a keyboard that is already open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 请求获得焦点后弹出软键盘
                imm = (InputMethodManager) edt_ask.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The text is trimmed first, so input made only of whitespace is refused with a
                // toast.
                String trim = edt_ask.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    MyToast.showToast("提问内容不能为空", activity);
                } else {
                    loadData(trim);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text triggers the toast for any editor action and returns false. Non-empty text is
        // sent only on the send action or an enter key event.
        String trim = edt_ask.getText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            MyToast.showToast("提问内容不能为空", activity);
        } else {
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                loadData(trim);
                return true;
            }
        }
        return false;

    }

    private void loadData(String trim) {

        // The request uses the fragment's context and the user id read from UserEntity at send
        // time.
        ApiClient.video_question(getContext(), vid, UserEntity.getInstance().id, trim, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (listener != null) {
                    listener.refreshPriorityUI();
                }
                // The result is parsed into SilverBeans after the listener refresh; a missing
                // object or a null count skips the toast.
                SilverBeans silverBeans = JsonExplain.explainJson(result, SilverBeans.class);
                if (silverBeans != null) {
                    if (silverBeans.silver_nums != null) {
                        MyToast.showToast("+ " + silverBeans.silver_nums + " 花豆", activity);
                    }
                }
            }
        });

        // Hiding and dismissing happen right after the request is queued, so the success callback
        // usually runs with the dialog already gone and relies on activity for its toast.
        hideSoftInput();
        AskDialogFragment.this.dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onGlobalLayout() {

        Rect rect = new Rect();
        // heightDifference is the root height minus the visible frame's bottom and top. For
        // example, root 1920, top 60 and bottom 1920 give -60 with the keyboard down; bottom 1100
        // gives 760 with it up, which sets keyboardShown.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        // 计算底部虚拟功能按键的高度
        int heightDifference = screenHeight - rect.bottom - rect.top;

        if (heightDifference > 0) {
            keyboardShown = true;
        } else if (keyboardShown) {
            keyboardShown = false;
            hideSoftInput();
            if (dismissListener != null) {
                dismissListener.dismissListener();
            }
        }
    }

    /**
     * Implemented by the host to learn that the question box was closed, either by the back key or
     * by the keyboard going away.
     */
    public interface DismissListener {
        void dismissListener();
    }

    private void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edt_ask.getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
