/*
 * Shows the confirmation screen that `ReportActivity` opens after a report succeeds, using its own
 * layout and a fixed title.
 */
package com.dorrivex.msmm.UI;

import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

public class ReportSuccessActivity extends MyTitleBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_report_success;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("举报成功");
    }
}
