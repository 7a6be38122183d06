/*
 * Shows a dialog nearly as wide as the screen where the user types a reason tied to circleId, then
 * posts it to the server. onCreateDialog builds and sizes the window and calls initView. initView
 * wires the two buttons and raises the soft keyboard after a short delay. Tapping OK runs
 * loadData, which packs the circle id and trimmed text into JSON, sends it with a signature
 * computed from the same JSON string, and closes the dialog at once. The success toast arrives
 * later through the callback and needs context to be an Activity.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's fragment-constructor check is suppressed because the constructors take arguments; if the
 * system recreates this fragment it uses the empty constructor, leaving circleId and context null.
 */
@SuppressLint("ValidFragment")
public class ApplyMasterDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Sent as circle_id; with Android's JSONObject a null value removes the key, so a fragment
     * built by the empty constructor posts no circle id.
     */
    private String circleId;
    /**
     * Passed to the network callback and cast to Activity for the success toast; only the
     * two-argument constructor sets it.
     */
    private Context context;
    private EditText edt_apply;
    private TextView tv_cancle, tv_ok;

    public ApplyMasterDialogFragment() {
    }

    public ApplyMasterDialogFragment(String circleId) {
        this.circleId = circleId;
    }

    public ApplyMasterDialogFragment(String circleId, Context context) {
        this.circleId = circleId;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the fragment the custom theme; onCreateDialog passes the same theme again when it
        // builds the Dialog by hand.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_master, null, false);
        initView(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The width is the screen width minus 20 pixels, e.g. a 1080 px wide screen gives a 1060
        // px dialog, leaving 20 px of margin in total.
        DisplayMetrics dm = ViewUtil.getScreenDM(getActivity());
        int width = dm.widthPixels; // get the width of screen
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;   // dim darkness (0 no dim, 1 black)
        wlp.width = width - 20; // set dialog width
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // Back and menu both close the dialog and return true so the key is consumed; any other
        // key returns false and keeps its normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();//dialog点击返回键dismiss
                    result = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();//dialog按下menu键dismiss
                    result = true;
                }
                return result;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Looks up the input and both buttons, gives the input focus and routes both button clicks to
     * onClick.
     */
    private void initView(View view) {
        edt_apply = (EditText) view.findViewById(R.id.edt_apply);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        edt_apply.setFocusable(true);
        edt_apply.requestFocus();
        // The toggle is posted 100 ms later on the current thread's looper rather than run at
        // once, so it happens after onCreateDialog has shown the dialog. toggleSoftInput flips the
        // keyboard state, so a keyboard that is already open would be closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 请求获得焦点后弹出软键盘
                InputMethodManager imm = (InputMethodManager) edt_apply.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // OK submits and closes; cancel only closes.
        switch (v.getId()) {
            case R.id.tv_ok:
                loadData();
                break;
            case R.id.tv_cancle:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * No empty check is made here, so a blank reason is sent as an empty string.
     */
    private void loadData() {
        JSONObject data = new JSONObject();
        String content = edt_apply.getText().toString().trim();
        // The catch only logs; the request still goes out with whatever keys were put before the
        // failure.
        try {
            data.put("circle_id", circleId);
            data.put("reply_reason", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is tagged with this fragment. apisign is MD5Util.ToMD5 applied to exactly
        // the string sent as data, so both params must use the same serialization.
        OkGo.<DataBaseResponse<Object>>post("http://api.sample.example/App/Circle/apply_master").tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {

                        // Runs after the server answers, usually after the dialog is gone; it
                        // relies on context being an Activity.
                        MyToast.showToast("成功申请,等待审核...", (Activity) context);
                    }
                });

        // Dismissal does not wait for the response, and failures are not handled in this method.
        dismiss();
    }
}
