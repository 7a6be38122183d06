/*
 * Shows a list of DyeHelperEntity items in a dialog, closed by an acknowledge button. The static
 * show stores the list on a new instance before displaying it. initContentView later hands that
 * list to a DyeHelperAdapter bound to the ListView, so the data must be in place before the base
 * class builds the views.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.msmm.Adapter.DyeHelperAdapter;
import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.DyeHelperEntity;

import java.util.List;

public class DyeHelpDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private List<DyeHelperEntity> datas;

    @Override
    public int getContentView() {
        return R.layout.dialog_hair_help;
    }

    private ListView mListView;
    private DyeHelperAdapter adapter;
    private TextView tv_understand;

    @Override
    protected void initContentView() {
        super.initContentView();

        tv_understand = $(R.id.tv_understand);

        mListView = $(R.id.mListView);
        // The adapter inflates each row from item_hair_help_list and gets the stored list, which
        // may be whatever show was given, including null.
        adapter = new DyeHelperAdapter(getContext(), R.layout.item_hair_help_list);
        adapter.setData(datas);
        mListView.setAdapter(adapter);
        tv_understand.setOnClickListener(this);
    }

    public static void show(FragmentActivity activity, List<DyeHelperEntity> datas) {
        DyeHelpDialogFragment dialog = new DyeHelpDialogFragment();
        dialog.datas = datas;
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the acknowledge button is wired to this handler, and it simply dismisses.
            case R.id.tv_understand:
                dismiss();
                break;
        }
    }
}
