/*
 * Shows a bottom-anchored comment box for the video vid: the user types in edt_comment and picks
 * one of three rating buttons mapped to level 1, 2 or 3, and loadData submits through
 * ApiClient.submit_comment with the current user's id. onCreateDialog builds the window, wires
 * initView and setLisener, consumes Back, and adds a global layout listener when no navigation bar
 * is reported; dismiss removes it. imm is set 500 ms after initView, and keyboardShown carries
 * state between onGlobalLayout calls so that a keyboard closing after it was open notifies
 * dismissListener.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
 * The fragment-constructor lint check is suppressed because state arrives through constructor
 * arguments into fields.
 */
@SuppressLint("ValidFragment")
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, RadioGroup.OnCheckedChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    TextView tv_submit;
    EditText edt_comment;
    /**
     * 0 means no rating is chosen and blocks submission; onCheckedChanged sets 1, 2 or 3, which is
     * sent as a string.
     */
    int level = 0;
    boolean canfinish = false;
    RadioButton rb_haoping;
    RadioButton rb_zhongping;
    RadioButton rb_chaping;
    private Dialog dialog;
    private WindowManager.LayoutParams wlp;

    String vid;
    private RadioGroup rg_tab;
    private PriorityListener listener;
    private RelativeLayout ll_view;
    /**
     * Used for toasts; only the three-argument constructor sets it.
     */
    private Activity mActivity;
    /**
     * Assigned only in the delayed runnable in initView; null before that, so hideSoftInput does
     * nothing.
     */
    private InputMethodManager imm;
    private boolean keyboardShown;

    public CommentDialogFragment() {
    }

    public CommentDialogFragment(String vid, Activity mActivity, PriorityListener listener) {
        this.vid = vid;
        this.listener = listener;
        this.mActivity = mActivity;
    }

    public CommentDialogFragment(String vid, PriorityListener listener) {
        this.vid = vid;
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);

    }


    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built here with the same style as setStyle, so the window settings below
        // apply to it.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent; the window attributes below set width, height and position.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_dialog, null, false);
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;   // dialog 以外的背景灰暗度,1f为完全变黑
        wlp.gravity = Gravity.BOTTOM;   // dialog位置
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
        window.setAttributes(wlp);


        // Only Back is consumed: the dialog is dismissed and then dismissListener notified. Every
        // other key, Menu included, returns false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isChecked = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    isChecked = true;
                    if (dismissListener != null) {
                        dismissListener.dismissListener();
                    }
                }
                return isChecked;
            }
        });

        // Without this registration, which happens only when no navigation bar is reported,
        // onGlobalLayout never runs.
        if (!NavigationBarUtil.checkDeviceHasNavigationBar(getContext())) {
            ll_view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        dialog.show();
        return dialog;
    }


    private void setLisener() {
        // The radio buttons also reach onClick, but it handles only tv_submit; the rating comes
        // through onCheckedChanged.
        rb_haoping.setOnClickListener(this);
        rb_zhongping.setOnClickListener(this);
        rb_chaping.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    private void initView(View view) {
        rb_haoping = (RadioButton) view.findViewById(R.id.rb_haoping);
        rb_zhongping = (RadioButton) view.findViewById(R.id.rb_zhongping);
        rb_chaping = (RadioButton) view.findViewById(R.id.rb_chaping);

        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        edt_comment = (EditText) view.findViewById(R.id.edt_comment);
        rg_tab = (RadioGroup) view.findViewById(R.id.rg_tab);
        ll_view = (RelativeLayout) view.findViewById(R.id.ll_view);

        edt_comment.setOnEditorActionListener(this);
        edt_comment.setFocusable(true);
        edt_comment.setFocusableInTouchMode(true);
        // Focus goes to the field first so the keyboard toggled below targets it.
        edt_comment.requestFocus();
        edt_comment.findFocus();
        //打开软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) edt_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, opening it when hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        // The listener is attached before performClick on the first child, so that click checks it
        // and sets level; if that child is rb_haoping, level starts at 1.
        rg_tab.setOnCheckedChangeListener(this);
        rg_tab.getChildAt(0).performClick();
    }


    @Override
    public void onClick(View v) {
        // Checks run in order, empty text and then level 0; each keeps the dialog open with a
        // toast.
        switch (v.getId()) {
            case R.id.tv_submit:
                String trim = edt_comment.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    MyToast.showToast("评论的内容不能为空", mActivity);
                } else if (level == 0) {
                    MyToast.showToast("请选择好差评", mActivity);
                } else {
                    loadData(trim);
                }
                break;
        }


    }


    /**
     * Empty text or no rating toasts and returns false on any action. Otherwise only IME send or
     * an Enter key event submits and returns true.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String trim = edt_comment.getText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            MyToast.showToast("评论的内容不能为空", mActivity);
        } else if (level == 0) {
            MyToast.showToast("请选择好差评", mActivity);
        } else if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            loadData(trim);
            return true;
        }
        return false;
    }


    /**
     * Sends UserEntity.getInstance().id as the user and level as a decimal string, so 2 becomes
     * "2". hideSoftInput and dismiss follow the call directly without waiting for onSuccess.
     */
    private void loadData(String content) {
        ApiClient.submit_comment(getActivity(), vid, UserEntity.getInstance().id, content, String.valueOf(level), new BaseHttpHandler(getActivity()) {
            @Override
            public void onSuccess(String result) {
                // The base handler runs first, then the listener refresh.
                super.onSuccess(result);
                if (listener != null) {
                    listener.refreshPriorityUI();

                }
                // The raw result is parsed into SilverBeans; the toast needs a parsed object with
                // non-null silver_nums, so an empty string still shows "+  " plus the unit label.
                SilverBeans silverBeans = JsonExplain.explainJson(result, SilverBeans.class);


                if (silverBeans != null && silverBeans.silver_nums != null) {
                    MyToast.showToast("+ " + silverBeans.silver_nums + " 花豆", mActivity);
                }

            }
        });
        hideSoftInput();
        dismiss();
    }

    private void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edt_comment.getWindowToken(), 0);
        }
    }

    /**
     * Any other id leaves level unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_haoping:
                level = 1;
                break;
            case R.id.rb_zhongping:
                level = 2;
                break;
            case R.id.rb_chaping:
                level = 3;
                break;
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called on Back and from onGlobalLayout; submit does not call it directly.
     */
    private DismissListener dismissListener;
    /**
     * Root height minus visible frame bottom minus top. Example: 1920 - 1200 - 72 = 648, which is
     * greater than 0, so the keyboard counts as open. Once it has been open, a result of 0 or less
     * (-72 without a keyboard) hides it and notifies dismissListener.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        // 输入法的高度
        int heightDifference = screenHeight - r.bottom - r.top;
        //这里就可以得到输入法的高度，下面的就是具体的事情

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
     * Removing the layout listener ends keyboard tracking; removing one that was never added has
     * no effect.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Implemented by the host to learn that the dialog closed through Back or that the keyboard
     * went away after being shown.
     */
    public interface DismissListener {
        void dismissListener();
    }
}
