/*
 * Builds the discovery tab: a banner carousel plus five text entries that each open another
 * screen. Banner data comes from a serialized list cached in the "config.xml" preferences when one
 * is stored, otherwise from the server, whose reply is written to that cache before the pager is
 * built. initialize has to run before loadData because it opens the preferences and the editor
 * that both loadData and the fetch callback use. One switch in onClick maps each entry's view id
 * to its target activity, and getInstance hands out one shared fragment.
 */
package com.dorrivex.msmm.UI.Find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.MyViewPagerAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.ViewPagerInitHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.Find.News.NewsActivity;
import com.dorrivex.msmm.UI.Find.Top.TopActivity;
import com.dorrivex.msmm.UI.Find.shop.ShopActivity;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CircleIndicator;
import com.dorrivex.msmm.entity.PicEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.tv_news)
    private TextView tv_news;
    @ViewInject(R.id.tv_top)
    private TextView tv_top;
    @ViewInject(R.id.tv_shop)
    private TextView tv_shop;
    @ViewInject(R.id.tv_shake)
    private TextView tv_shake;
    @ViewInject(R.id.tv_dyetool)
    private TextView tv_dyetool;
    @ViewInject(R.id.vp_head)
    private AutoScrollViewPager vp_head;
    @ViewInject(R.id.tv_titlebar_title)
    private TextView tv_titlebar_title;

    private List<ImageView> list;
    @ViewInject(R.id.mCircleIndicator)
    private CircleIndicator mCircleIndicator;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    /**
     * Holds the shared instance; volatile so that a thread reading it outside the lock in
     * getInstance sees a fully built fragment.
     */
    public static volatile FindFragment fragment;

    /**
     * Creates the fragment on the first call and returns that same object afterwards; the second
     * null check inside the lock stops two threads that both saw null from each creating one.
     */
    public static FindFragment getInstance() {
        if (fragment == null) {
            synchronized (FindFragment.class) {
                if (fragment == null) {
                    fragment = new FindFragment();
                }
            }

        }
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initialize() {
        super.initialize();
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        // The editor is kept in a field so the asynchronous fetch callback can write the cache
        // later.
        edit = sp.edit();
        tv_titlebar_title.setText("发现中心");
        tv_news.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
        tv_shake.setOnClickListener(this);
        tv_dyetool.setOnClickListener(this);
        loadData();
    }

    /**
     * A cached banner list under this class's simple name is used as is and the server is not
     * asked. An empty cache triggers a fetch. If the cached text fails to deserialize, the
     * banners are fetched from the server instead.
     */
    private void loadData() {
        // The key is the simple class name, and the "" default makes a missing entry take the
        // fetch branch below.
        String string = sp.getString(FindFragment.class.getSimpleName(), "");
        if (!StringUtil.isEmpty(string)) {
            try {
                ArrayList<PicEntity> data = (ArrayList<PicEntity>) List2StringHelper.String2SceneList(string);
                initViewPager(data);
            } catch (IOException e) {
                e.printStackTrace();
                loadDataMore();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                loadDataMore();
            }
        } else {
            loadDataMore();
        }
    }

    private void loadDataMore() {
        HttpHepler.findBanner(getActivity(), new OnArrayCallBackListener<PicEntity>(getActivity()) {

            @Override
            public void onSuccess(ArrayList<PicEntity> data) {

                try {
                    String list2String = List2StringHelper.SceneList2String(data);
                    // commit writes synchronously; if serialization throws, nothing is cached and
                    // the pager is still built, so the next load fetches again.
                    edit.putString(FindFragment.class.getSimpleName(), list2String).commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                initViewPager(data);

            }
        });

    }

    private void initViewPager(ArrayList<PicEntity> data) {
        // The list is replaced before the empty check, so a null or empty reply leaves an empty
        // list and the pager keeps whatever adapter it had.
        list = new ArrayList<>();

        if (data == null || data.isEmpty())
            return;
        // One ImageView per entry, filled asynchronously by ImageLoader with the shared options;
        // for example, three banners give three pages.
        for (int i = 0; i < data.size(); i++) {
            ImageView img = new ImageView(getActivity());
            ImageLoader.getInstance().displayImage(data.get(i).getPic(), img, ImageLoaderHelper.options);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(img);
        }

        ViewPagerInitHelper.initViewPager(vp_head);
        vp_head.setAdapter(new MyViewPagerAdapter(list));

        mCircleIndicator.setViewPager(vp_head);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the five views registered in initialize use this listener, and each id picks the
        // activity class set on the intent.
        switch (v.getId()) {
            case R.id.tv_shop:
                intent.setClass(getActivity(), ShopActivity.class);
                break;
            case R.id.tv_news:
                intent.setClass(getActivity(), NewsActivity.class);
                break;
            case R.id.tv_top:
                intent.setClass(getActivity(), TopActivity.class);
                break;
            case R.id.tv_shake:
                intent.setClass(getActivity(), ShakeActivity.class);
                break;
            case R.id.tv_dyetool:
                intent.setClass(getActivity(), DyeToolActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
