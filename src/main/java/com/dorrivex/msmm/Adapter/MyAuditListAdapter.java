/*
 * Lists the audit entries one per row, showing each ShenheListBean's name in the name column of
 * the name/value layout.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.ShenheListBean;

import java.util.List;

/**
 * 审核列表, 每行显示申请人名称
 */
public class MyAuditListAdapter extends MyBaseAdapter<ShenheListBean> {

    public MyAuditListAdapter(List<ShenheListBean> data) {
        // A null context means rows inflate with the list's own context.
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, ShenheListBean data, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(data.name);
    }
}
