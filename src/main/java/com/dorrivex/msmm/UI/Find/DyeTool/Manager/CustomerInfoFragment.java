/*
 * Displays one dye record passed in its arguments under "data", filling a title, a colour code,
 * two images and several text fields from it. initialize reads the record and fills the views only
 * when it is present, so a page created without a record keeps the layout's own contents.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Manager;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.entity.CustomerInfoDetailEntity;

public class CustomerInfoFragment extends BaseFragment {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;
    @ViewInject(R.id.tv_color)
    private TextView tv_color;

    @ViewInject(R.id.mTextView1)
    private TextView mTextView1;
    @ViewInject(R.id.mTextView2)
    private TextView mTextView2;
    @ViewInject(R.id.tv_recipe)
    private TextView tv_recipe;
    @ViewInject(R.id.tv_ratio)
    private TextView tv_ratio;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.img_pic2)
    private ImageView img_pic2;

    @Override
    protected int getContentView() {
        return R.layout.fragment_customerinfo;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("染发配方信息");
        isNeedLoading = true;

        CustomerInfoDetailEntity data = (CustomerInfoDetailEntity) getArguments().getSerializable("data");
        if (data != null) {
            setData(data);
        }
    }

    private void setData(CustomerInfoDetailEntity data) {

        tv_title.setText(data.cname);

        // Chroma, a dot, then dominant hue and sub tint joined directly; example: chroma 6,
        // dominant_hue 4 and SUB_TINT 3 give "6.43".
        tv_color.setText(data.chroma + "." + data.dominant_hue + data.SUB_TINT);

        // Both pictures load through GlideUtil, which is also given the loading dialog.
        GlideUtil.setGlideImg(getActivity(), data.getCpic(), img_pic, dialogLoading);

        GlideUtil.setGlideImg(getActivity(), data.getLpic(), img_pic2, dialogLoading);

        mTextView1.setText(data.low_chroma);
        // The same low_chroma value is shown twice, the second time with "度" appended.
        mTextView2.setText(data.low_chroma + "度");

        tv_recipe.setText(data.recipe);
        tv_ratio.setText(data.proportion);
        tv_name.setText(data.name);
        tv_phone.setText(data.phone);
        tv_date.setText(data.date);

    }

}
