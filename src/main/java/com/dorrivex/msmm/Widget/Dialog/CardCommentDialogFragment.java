/*
 * Shows a bottom dialog with a text field for posting a comment on the card given by card_id,
 * using title as the field's hint. The soft keyboard is opened 100 ms after the views are built.
 * The comment is sent from the submit button or from the keyboard's send or enter action, and
 * empty trimmed text only shows a toast. loadData posts the card id and content as signed JSON,
 * then hides the keyboard and dismisses the dialog at once, without waiting for the reply. On
 * devices where NavigationBarUtil reports no navigation bar, a global layout listener watches for
 * the keyboard closing and reports it through DismissListener.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.NavigationBarUtil;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.SilverBeans;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍:评论弹窗
 */
@SuppressLint("ValidFragment")
public class CardCommentDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    TextView tv_submit;
    EditText edt_ask;
    /**
     * activity is set only by the four-argument constructor; the toasts and the request callback
     * receive it.
     */
    Activity activity;
    String card_id;
    String title;
    private PriorityListener listener;
    private LinearLayout ll_view;
    private InputMethodManager imm;
    /**
     * Becomes true once a layout pass measures a keyboard, so the close handling fires only on a
     * shown-to-hidden change.
     */
    private boolean keyboardShown;

    public CardCommentDialogFragment() {
    }

    public CardCommentDialogFragment(PriorityListener listener, String card_id, String title) {
        this.listener = listener;
        this.card_id = card_id;
        this.title = title;
    }

    public CardCommentDialogFragment(Activity activity, PriorityListener listener, String card_id, String title) {
        this.listener = listener;
        this.card_id = card_id;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }

    @Override
    @NonNull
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
                boolean onKeyDown = false;
                // Back closes the dialog and notifies dismissListener. Menu closes it without
                // notifying.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.dismissListener();
                    }
                    onKeyDown = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {//监听虚拟键
                    dismiss();
                    onKeyDown = true;

                }
                return onKeyDown;
            }
        });
        // The layout listener is registered only when no navigation bar is reported. dismiss()
        // later removes it in every case.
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
        // The keyboard is toggled open after a 100 ms delay. imm stays null until then, so
        // hideSoftInput does nothing before this runs.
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
                String trim = edt_ask.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    MyToast.showToast("评论内容不能为空", activity);
                } else {
                    loadData(trim);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String trim = edt_ask.getText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            MyToast.showToast("评论内容不能为空", activity);
        } else if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            loadData(trim);
            return true;
        }
        return false;
    }

    //发表卡片评论
    private void loadData(String trim) {
        // The JSON body holds card_id and the trimmed content. Its string form is sent both as
        // data and, hashed with MD5, as apisign.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_id", card_id);
            jsonObject.put("content", trim);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest request = OkGo.post("http://api.backend.example/App/Circle/submit_card_comment")
                .tag(this)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()));

        request.execute(new JsonCallback<DataBaseResponse<SilverBeans>>(activity) {
            @Override
            public void onSuccess(DataBaseResponse<SilverBeans> objectDataBaseResponse, Call call, Response response) {
                if (listener != null) {
                    listener.refreshPriorityUI();
                }
                // silver_nums is shown in a toast only when it is non-empty. For example, "5"
                // gives "+ 5 花豆".
                String silver_nums = objectDataBaseResponse.data.silver_nums;
                if (!StringUtil.isEmpty(silver_nums)) {
                    MyToast.showToast("+ " + silver_nums + " 花豆", activity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                MyLog.e("devuser = " + e);
            }
        });

        // The keyboard is hidden and the dialog closed right after the request is queued. The
        // success callback therefore runs after the dialog is gone, and it still calls listener.
        hideSoftInput();
        dismiss();

    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom - r.top;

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

    public interface DismissListener {
        void dismissListener();
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void hideSoftInput() {
        if (imm != null)
            imm.hideSoftInputFromWindow(edt_ask.getWindowToken(), 0);
    }

    /**
     * Removes the keyboard-watching layout listener on every dismiss, including back, menu and
     * submit. ll_view must already be set by initView.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ll_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);


    }
}
