/*
 * Entry screen of the dye and perm tools: a scaled auto-paging banner filled from a server
 * request, plus three entries. The dye entry opens the brand picker in dye mode. The perm entry
 * only shows a not-open toast. The manager entry needs a logged-in member. Banner image URLs are
 * kept in a list that loadBanner reads by page position.
 */
package com.dorrivex.msmm.UI.Find.DyeTool;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseBrandActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.Manager.ManagerActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.entity.PicEntity;

import java.util.ArrayList;
import java.util.List;

public class DyeToolActivity extends MyTitleBaseActivity implements View.OnClickListener, XBanner.XBannerAdapter {
    @ViewInject(R.id.banner)
    private XBanner mBannerNet;
    @ViewInject(R.id.tv_dye)
    private TextView tv_dye;
    @ViewInject(R.id.tv_perm)
    private TextView tv_perm;
    @ViewInject(R.id.tv_manager)
    private TextView tv_manager;
    private List<String> list;

    @Override
    protected int getContentView() {
        return R.layout.activity_dyetool;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("染烫神器");

        // The banner's size is adjusted through ScaleHelper before the page speed, transformer and
        // adapter are set.
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 375.0F);
        scaleHelper.scaleView(mBannerNet);
        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        mBannerNet.setmAdapter(this);
        // The banner request is asynchronous, so the click listeners are attached before any
        // banner data arrives.
        loadData();
        initView();
    }

    private void initView() {
        tv_dye.setOnClickListener(this);
        tv_perm.setOnClickListener(this);
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a member id an alert anchored on this entry is shown instead of opening
                // the manager screen.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_manager);
                } else {
                    Intent intent = new Intent(DyeToolActivity.this, ManagerActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadData() {
        HttpHepler.findBannerI(getActivity(), new OnArrayCallBackListener<PicEntity>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<PicEntity> data) {
                initViewPager(data);
            }
        });
    }

    private void initViewPager(ArrayList<PicEntity> data) {
        // Rebuilt on each call. The banner gets data only when the response is non-empty, so with
        // no pictures loadBanner is never asked for a page.
        list = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                ImageView img = new ImageView(getActivity());
                ImageLoader.getInstance().displayImage(data.get(i).getPic(), img, ImageLoaderHelper.options);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.add(data.get(i).getPic());
                // Each picture's description becomes the banner's tip for the same position,
                // keeping URLs and tips index-aligned.
                tips.add(data.get(i).description);
            }
            mBannerNet.setData(list, tips);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_dye:
                // "type" true makes the brand picker show its choice dialog. With no break, this
                // case falls into default, which starts the intent.
                intent.setClass(getActivity(), ChooseBrandActivity.class);//选择品牌
                intent.putExtra("type", true);
            default:
                startActivity(intent);
                break;
            case R.id.tv_perm:
                // The perm entry only shows a toast; it starts no screen.
                MyToast.showToast("此功能暂未开放", this);
                break;
        }
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads the URL at the page position into the banner's page view, using the same
        // placeholder image while loading and on error.
        Glide.with(this).load(list.get(position)).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into((ImageView) view);
    }
}
