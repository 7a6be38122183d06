/*
 * An activity on the shared titled base class that supplies 0 as its content layout id.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.other;

import com.dorrivex.msmm.Base.MyTitleBaseActivity;

public class MemberDataActivity extends MyTitleBaseActivity {

    @Override
    protected int getContentView() {
        return 0;
    }
}
