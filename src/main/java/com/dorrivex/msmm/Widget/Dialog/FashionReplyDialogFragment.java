/*
 * Bottom-anchored reply box that posts a comment reply to the server. onCreateDialog builds the
 * window, binds the input and submit button, and opens the soft keyboard after a short delay. On
 * devices without a navigation bar it also watches layout changes to detect the keyboard closing.
 * The submit button and the keyboard send action both check the text and call loadData. loadData
 * sends qid, reply_id and the content through ApiClient, then dismisses. Back and keyboard hiding
 * notify the optional DismissListener, and dismiss unregisters the layout listener.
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
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.NavigationBarUtil;
import com.dorrivex.msmm.Utils.StringUtil;

@SuppressLint("ValidFragment")
public class FashionReplyDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {

    TextView tv_submit;
    EditText edt_ask;
    String nickname;
    private LinearLayout ll_view;
    private InputMethodManager imm;
    private DismissListener dismissListener;
    String qid;
    String reply_id;
    private PriorityListener listener;
    /**
     * Cast to Activity for every toast; only the five-argument constructor sets it, so the other
     * constructors leave it null.
     */
    Context context;
    /**
     * Set once the keyboard has been seen open, so onGlobalLayout reports a close only after an
     * open.
     */
    private boolean keyboardShown;

    public FashionReplyDialogFragment() {
    }

    public FashionReplyDialogFragment(Context context, String qid, String reply_id, String nickname, PriorityListener listener) {
        this.qid = qid;
        this.reply_id = reply_id;
        this.nickname = nickname;
        this.listener = listener;
        this.context = context;
    }

    public FashionReplyDialogFragment(String qid, String reply_id, String nickname, PriorityListener listener) {
        this.qid = qid;
        this.reply_id = reply_id;
        this.nickname = nickname;
        this.listener = listener;
    }

    public FashionReplyDialogFragment(String qid, String reply_id, String nickname) {
        this.qid = qid;
        this.reply_id = reply_id;
        this.nickname = nickname;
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ask_dialog, null, false);
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back notifies the dismiss listener and then closes, and menu closes without
                // notifying. Any other key returns false so the dialog handles it normally.
                boolean flag = true;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissListener != null)
                        dismissListener.dismissListener();
                    dismiss();
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dismiss();
                } else {
                    flag = false;
                }
                return flag;
            }
        });

        // The keyboard-close detector is registered only on devices without a navigation bar;
        // elsewhere a keyboard closing is not reported.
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
        edt_ask.setHint(nickname);
        edt_ask.setOnEditorActionListener(this);
        edt_ask.setFocusable(true);
        edt_ask.requestFocus();
        // The keyboard call runs 100 ms after the view is built, and imm is assigned only then, so
        // hideSoftInput does nothing before that delay has passed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //显示软键盘
                imm = (InputMethodManager) edt_ask.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's visibility rather than forcing it open.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String content = edt_ask.getText().toString().trim();
                // Blank text after trimming shows a toast and returns without sending, so the
                // dialog stays open.
                if (StringUtil.isEmpty(content)) {
                    MyToast.showToast("回复内容不能为空", (Activity) context);
                    return;
                }
                loadData(content);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The empty check runs before the action check, so any editor action on blank text shows
        // the toast and returns false.
        String content = edt_ask.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            MyToast.showToast("回复内容不能为空", (Activity) context);
            return false;
        }

        // Only the send action or an Enter key event submits; for example a done action with text
        // returns false and sends nothing.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            loadData(content);
            return true;
        }
        return false;
    }

    private void loadData(String content) {
        // dismiss is called right after this request call returns, without waiting for a result.
        // The refresh and the reward toast come only from these callbacks.
        ApiClient.fashion_submit_comment_reply(getContext(), qid, content, reply_id, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (listener != null)
                    listener.refreshPriorityUI();
            }

            @Override
            public void onSuccessSilver(String silver_nums) {
                super.onSuccessSilver(silver_nums);
                // A reward toast appears only when the handler passes a non-empty silver_nums; the
                // number is shown with a plus sign and a unit label.
                if (!StringUtil.isEmpty(silver_nums))
                    MyToast.showToast("+ " + silver_nums + " 花豆", (Activity) context);
            }
        });
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible frame shrinks while the keyboard covers the window. For example, with root
        // height 2000 and frame top 50: bottom 1200 gives 750, counted as shown, and bottom 1950
        // gives 0, counted as hidden.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom - r.top;
        if (heightDifference > 0) {
            keyboardShown = true;
        } else if (keyboardShown) {
            keyboardShown = false;
            // Once the keyboard has been shown and then goes away, it is hidden and the dismiss
            // listener is notified.
            hideSoftInput();
            if (dismissListener != null)
                dismissListener.dismissListener();
        }
    }

    public interface DismissListener {
        /**
         * 接口回调
         */
        public void dismissListener();
    }

    /**
     * 对外提供的方法，接口
     *
     * @param dismissListener
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void hideSoftInput() {
        // Does nothing until the delayed runnable has set imm.
        if (imm != null)
            //隐藏软键盘
            imm.hideSoftInputFromWindow(edt_ask.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path goes through this override, including submit, back and menu, so
        // keyboard tracking stops once the dialog closes.
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
