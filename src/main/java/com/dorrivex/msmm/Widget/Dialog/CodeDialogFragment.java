/*
 * Displays a redeem code as text together with a QR bitmap made by the caller, and closes when
 * img_cancel is tapped. show writes code and bitmap straight into the new fragment's fields before
 * showing it, and initContentView reads them when it binds the views.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;

/**
 * <b>描述：兑换码二维码显示dialog</b>
 */
public class CodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView img_cancel;
    private ImageView img_code;
    private TextView tv_code;
    private String code;
    private Bitmap bitmap;

    @Override
    public int getContentView() {
        return R.layout.fragment_codedialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        img_cancel = $(R.id.img_cancel);
        img_code = $(R.id.img_code);
        tv_code = $(R.id.tv_code);
        img_cancel.setOnClickListener(this);
        // A null code prints as the text "null" after the label.
        tv_code.setText("兑换码：" + code);
        // Without a bitmap the image view keeps whatever the layout gives it.
        if (bitmap != null) {
            img_code.setImageBitmap(bitmap);
        }
    }

    /**
     * dialogg弹出显示方法
     * @param manager  fragmentrManager
     * @param code     需要显示的兑换码
     * @param bitmap   已经生成好的二维码
     */
    public static void show(FragmentManager manager, String code, Bitmap bitmap) {
        CodeDialogFragment dialog = new CodeDialogFragment();
        dialog.code = code;
        dialog.bitmap = bitmap;
        dialog.show(manager, null);
    }

    /**
     * Only img_cancel is wired to this listener, so every click here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
