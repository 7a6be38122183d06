/*
 * Binds wash-color rows with the method title, the recipe, the proportion and a remark whose
 * "#line#" markers become line breaks. It also closes the shared loading dialog on each bind.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.WashColorEntity;

public class WashColorAdapter extends MyBaseAdapter<WashColorEntity> {
    private Context context;
    private DialogLoading dialogLoading;
    public WashColorAdapter(Context context, int layoutId,DialogLoading dialogLoading) {
        super(context, layoutId);
        this.context = context;
        this.dialogLoading=dialogLoading;

    }

    @Override
    public void bindData(ViewHolder vh, WashColorEntity data, int position) {

        TextView tv_clear_method = (TextView) vh.$(R.id.tv_clear_method);
        TextView tv_recipe = (TextView) vh.$(R.id.tv_recipe);
        TextView tv_ratio = (TextView) vh.$(R.id.tv_ratio);
        TextView tv_alter_content = (TextView) vh.$(R.id.tv_alter_content);
        tv_clear_method.setText(data.title);
        tv_recipe.setText(data.recipe);
        tv_ratio.setText(data.proportion);
        // remark must be non-null. Example: "a#line#b" shows as two lines, "a" and "b".
        String explain = data.remark.replace("#line#", "\n");
        tv_alter_content.setText(explain);
        // Runs for every bound row, so the dialog passed to the constructor must be non-null.
        dialogLoading.cancelDialog();

    }
}
