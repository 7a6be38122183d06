/*
 * Shows a bottom-anchored reply box whose text in edt_ask is posted through HttpContant.post as
 * JSON with comment_id and reply_id. After the post call the keyboard is hidden and the dialog
 * closed, without waiting for the response. onCreateDialog builds the window and wires initView,
 * setLisener and the key listener, and adds a global layout listener when no navigation bar is
 * reported; dismiss removes that listener. imm exists only after the 100 ms delayed runnable in
 * initView, and keyboardShown links successive onGlobalLayout calls so that a keyboard closing
 * after it was open notifies dismissListener.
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

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.NavigationBarUtil;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.SilverBeans;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment-constructor lint check is suppressed because state arrives through constructor
 * arguments into fields rather than through an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class CardReplyDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    TextView tv_submit;
    EditText edt_ask;
    /**
     * Assigned only inside the delayed runnable in initView; until then it is null and
     * hideSoftInput does nothing.
     */
    private InputMethodManager imm;
    /**
     * Becomes true once onGlobalLayout sees a positive keyboard height; only a later non-positive
     * height while it is true runs the close path.
     */
    private boolean keyboardShown;
    private LinearLayout ll_view;

    /**
     * Used as the Activity for toasts and handed to JsonCallback; only the five-argument
     * constructor sets it.
     */
    Context context;

    /**
     * comment_id and reply_id go unchanged into the JSON body in loadData; nickname becomes the
     * input hint.
     */
    String comment_id;
    String reply_id;
    String nickname;
    /**
     * Optional; asked to refresh after a successful post.
     */
    private PriorityListener listener;

    /**
     * The no-argument form lets the framework instantiate the fragment; every field then stays
     * null.
     */
    public CardReplyDialogFragment() {
    }

    public CardReplyDialogFragment(Context context, String comment_id, String reply_id, String nickname, PriorityListener listener) {
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        this.nickname = nickname;
        this.listener = listener;
        this.context = context;
    }

    public CardReplyDialogFragment(String comment_id, String reply_id, String nickname, PriorityListener listener) {
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        this.nickname = nickname;
        this.listener = listener;
    }

    public CardReplyDialogFragment(String comment_id, String reply_id, String nickname) {
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        this.nickname = nickname;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same style is passed to the Dialog built in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);

    }


    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here instead of by super, so this style and the window settings
        // below are what the user sees.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        // requestWindowFeature has to come before setContentView, which is called further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // attributes below decide the size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ask_dialog, null, false);
        // initView must run before setLisener, which reads tv_submit assigned there.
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

        // Back notifies dismissListener and then closes; Menu closes without notifying. Returning
        // true consumes those keys, and false lets every other key through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isChecked = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissListener != null) {
                        dismissListener.dismissListener();
                    }
                    dismiss();
                    isChecked = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dismiss();
                    isChecked = true;
                }
                return isChecked;
            }
        });

        // Keyboard-close tracking is attached only when no navigation bar is reported; otherwise
        // onGlobalLayout never runs and only Back notifies dismissListener.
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
        // The hint text is nickname exactly as passed in.
        edt_ask.setHint(nickname);
        edt_ask.setOnEditorActionListener(this);
        edt_ask.setFocusable(true);
        // Focus goes to the field first so the keyboard toggled below targets it.
        edt_ask.requestFocus();

        //打开软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) edt_ask.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current keyboard state, so it opens the keyboard when
                // it is hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }


    @Override
    public void onClick(View v) {
        // Only tv_submit is handled; whitespace-only text is trimmed to empty, shows a toast and
        // leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_submit:
                String trim = edt_ask.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    MyToast.showToast("回复内容不能为空", (Activity) context);
                } else {
                    loadData(trim);
                }
                break;
        }


    }


    /**
     * Empty text toasts on any editor action and returns false. Non-empty text submits only on IME
     * send or an Enter key event; other actions return false so default handling continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String trim = edt_ask.getText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            MyToast.showToast("回复内容不能为空", (Activity) context);
        } else if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            loadData(trim);
            return true;
        }
        return false;
    }

    /**
     * A JSONException is only printed, and the post still goes out with the fields added so far.
     * hideSoftInput and dismiss follow the post call directly, so the callback runs against
     * context and listener, not the views.
     */
    private void loadData(String trim) {
        JSONObject data = new JSONObject();
        try {
            data.put("comment_id", comment_id);
            data.put("content", trim);
            // org.json's put with a null value removes the key, so a null reply_id leaves it out
            // of the body.
            data.put("reply_id", reply_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request tag is the class's simple name.
        HttpContant.post("http://api.app-host.example/App/Circle/submit_card_comment_reply", CardReplyDialogFragment.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<SilverBeans>>(context) {
            @Override
            public void onSuccess(DataBaseResponse<SilverBeans> objectsDataBaseResponse, Call call, Response response) {
                // The listener is refreshed before the response data is read.
                if (listener != null) {
                    listener.refreshPriorityUI();
                }
                String silver_nums = objectsDataBaseResponse.data.silver_nums;
                // A silver_nums of "5" produces the toast "+ 5 " followed by the unit label; an
                // empty value shows nothing.
                if (!StringUtil.isEmpty(silver_nums)) {
                    MyToast.showToast("+ " + silver_nums + " 花豆", ((Activity) context));
                }
            }
        });


        hideSoftInput();
        dismiss();
    }

    /**
     * Estimates the keyboard height as root view height minus visible frame bottom minus top.
     * Example: 1920 - 1200 - 72 = 648, which is greater than 0, so the keyboard counts as open.
     * Once it has been open, no keyboard gives 1920 - 1920 - 72 = -72, which hides it and notifies
     * dismissListener.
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
     * Called on Back and from onGlobalLayout; the submit and Menu paths do not call it directly.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void dismissListener();
    }


    /**
     * Uses edt_ask's window token; does nothing until the delayed runnable has set imm.
     */
    private void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edt_ask.getWindowToken(), 0);
        }
    }

    /**
     * Removing the layout listener ends keyboard tracking; removing a listener that was never
     * added has no effect.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
