/*
 * Bottom-sheet comment box: a DialogFragment builds its own full-width dialog around an input
 * field, opens the soft keyboard shortly after creation, and submits the trimmed text through
 * ApiClient when the submit button or the keyboard's send or enter action fires. Submitting hides
 * the keyboard and closes at once, while the HTTP success callback later refreshes the caller
 * through PriorityListener and may toast the awarded count. On devices without a navigation bar, a
 * global layout listener watches the visible frame to tell when the keyboard closes and then
 * reports through DismissListener. dismiss removes that listener again.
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

/**
 * Description：评论弹出框
 */
@SuppressLint("ValidFragment")
public class FasionCommentDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    EditText edt_ask;
    TextView tv_submit;
    /**
     * Only set inside the delayed runnable in initView, so until that runs hideSoftInput does
     * nothing.
     */
    private InputMethodManager imm;
    private LinearLayout ll_view;
    /**
     * Optional callback, notified on the back key and when the keyboard is seen to close; set
     * through setDismissListener.
     */
    private DismissListener dismissListener;

    /**
     * Told to refresh its UI after a successful submission; may be null, and then the refresh is
     * skipped.
     */
    private PriorityListener listener;
    /**
     * vid identifies what the comment is submitted for; title becomes the input hint.
     */
    String vid, title;
    /**
     * Used for the toasts; only the four-argument constructor sets it.
     */
    Activity activity;
    /**
     * Remembers that a positive keyboard height was seen, so a later zero height is read as the
     * keyboard closing rather than as never having opened.
     */
    private boolean keyboardShown;

    public FasionCommentDialogFragment() {
    }

    /**
     * State arrives through constructor fields, not through fragment arguments.
     */
    public FasionCommentDialogFragment(PriorityListener listener, String vid, String title) {
        this.listener = listener;
        this.vid = vid;
        this.title = title;
    }

    public FasionCommentDialogFragment(Activity activity, PriorityListener listener, String vid, String title) {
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
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ask_dialog, null, false);
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window attributes below pin the dialog to the bottom edge at full width and dim the
        // content behind it to 60%.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back notifies the dismiss listener and then closes; returning true consumes the
                // key so the dialog's default handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissListener != null) {
                        dismissListener.dismissListener();
                    }
                    dismiss();
                    flag = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        // Keyboard tracking is installed only when NavigationBarUtil reports no navigation bar.
        if (!NavigationBarUtil.checkDeviceHasNavigationBar(getContext())) {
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
        edt_ask.requestFocus();
        // The 100 ms delay gives the dialog window time to attach before the keyboard is toggled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) edt_ask.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String content = edt_ask.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of submitting.
                if (StringUtil.isEmpty(content)) {
                    MyToast.showToast("评论内容不能为空", activity);
                } else {
                    loadData(content);
                }

                break;
            default:
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String content = edt_ask.getText().toString().trim();
        // On empty text the method returns false, leaving the key to default handling; non-empty
        // text is sent only for the send action or an enter key, and any other action also returns
        // false.
        if (StringUtil.isEmpty(content)) {
            MyToast.showToast("评论内容不能为空", activity);
        } else if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            loadData(content);
            return true;
        }
        return false;
    }

    private void loadData(String content) {
        // The request is fired and the dialog closes right away without waiting for the reply;
        // onSuccess runs later on the handler.
        ApiClient.fashion_submit_comment(getContext(), vid, content, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (listener != null) {
                    listener.refreshPriorityUI();
                }
                // The award toast appears only when the response parses into SilverBeans with a
                // non-null silver_nums.
                SilverBeans bean = JsonExplain.explainJson(result, SilverBeans.class);
                if (bean != null && bean.silver_nums != null) {
                    MyToast.showToast("+ " + bean.silver_nums + " 花豆", activity);
                }
            }
        });
        hideSoftInput();
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        //获取当前界面可视部分
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = this.getActivity().getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom - r.top;
        // Example: a screen height of 1920 with a frame top of 72 and bottom of 1100 gives 1920 -
        // 1100 - 72 = 748, read as keyboard open; with a bottom of 1848 it gives 0, read as
        // closed.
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

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Lets the caller react when the dialog or the keyboard goes away.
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
        // Runs after the base dismiss, so layout passes after closing no longer reach
        // onGlobalLayout.
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
