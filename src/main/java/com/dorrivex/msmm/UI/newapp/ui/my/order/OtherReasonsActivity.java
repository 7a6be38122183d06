/*
 * Collects a free-text reason and, when the title-bar confirm button is pressed, returns it to the
 * caller under "text" with RESULT_OK and closes.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

public class OtherReasonsActivity extends MyTitleBaseActivity_New {
    @BindView(R.id.et_text)
    EditText etText;

    @Override
    protected int getContentView() {
        return R.layout.activity_other_reasons;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("其他原因");
        showTextRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etText.getText().toString().trim();
                // Input is trimmed first, so whitespace-only text counts as empty: a toast appears
                // and the screen stays open with no result set.
                if (text.length() < 1) {
                    MyToast.showToast("请填写原因！", OtherReasonsActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("text", text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
