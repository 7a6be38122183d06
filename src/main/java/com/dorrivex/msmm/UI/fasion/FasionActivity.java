/*
 * Builds a tabbed screen of fashion categories, with one FashionFragment per category shown in a
 * ViewPager linked to a TabLayout. When a FashionBean cached in preferences can be read, the tabs
 * come from it. Otherwise the category list is posted for once over HTTP and the tabs are built
 * when the response arrives. Both paths append to the shared fragments and titles lists, which are
 * kept index-aligned so tab i always labels fragment i.
 */
package com.dorrivex.msmm.UI.fasion;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FashionAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.fasion.fragment.FashionFragment;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FasionActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    /**
     * Filled in step with titles; FashionAdapter receives both lists.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    private FashionAdapter mAdapter;

    private int page = 1;


    @Override
    protected int getContentView() {
        return R.layout.activity_fashion;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("时尚潮流");

        //加载缓存数据
        initData();
    }

    /**
     * The cache is keyed by the FashionBean simple class name; any non-null read result means no
     * network request is made on this launch.
     */
    private void initData() {
        // 读取缓存数据
        final FashionBean fashionBean = (FashionBean) SaveObjectHelper.readData(new FashionBean(), getPreferences(), FashionBean.class.getSimpleName());
        if (fashionBean != null) {
            List<FashionBean.CategoryBean> categorys = fashionBean.category;
            // Each category adds one fragment and one title in the same order. For example, three
            // categories give three tabs, labelled by category name.
            for (FashionBean.CategoryBean category : categorys) {
                FashionFragment fragment = FashionFragment.newInstance(category.category_id, category.name);
                fragments.add(fragment);
                titles.add(category.name);
            }
            // 适配器
            mAdapter = new FashionAdapter(this, getSupportFragmentManager(), fragments, titles);
            mAdapter.notifyDataSetChanged();

            view_pager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The offscreen limit equals the page count, so every category page stays alive while
            // swiping. With five categories the limit is 5.
            view_pager.setOffscreenPageLimit(mAdapter.getCount());
            // Builds the tabs from the adapter's page titles.
            mTabLayout.setupWithViewPager(view_pager);

            mTabLayout.setTabsFromPagerAdapter(mAdapter);
        } else {
            loadData();
        }
    }

    private void loadData() {
        // Posts the current member id with an empty category_id; if building the JSON fails, the
        // exception is only printed and the request is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("memid", UserEntity.getInstance().id + "");
            data.put("category_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is tagged with this activity's simple class name.
        HttpContant.post("http://www.fashion-app.example/NiceHair31/App/Fashion/index/p/1", FasionActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<FashionBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<FashionBean> fashionBeanDataBaseResponse, Call call, Response response) {
                // A response without data leaves the screen with no tabs and does not retry.
                FashionBean fashionBean = fashionBeanDataBaseResponse.data;
                if (fashionBean != null) {
                    List<FashionBean.CategoryBean> categorys = fashionBean.category;
                    for (FashionBean.CategoryBean category : categorys) {
                        FashionFragment fragment = FashionFragment.newInstance(category.category_id, category.name);
                        fragments.add(fragment);
                        titles.add(category.name);
                    }
                    // 适配器
                    mAdapter = new FashionAdapter(FasionActivity.this, getSupportFragmentManager(), fragments, titles);
                    mAdapter.notifyDataSetChanged();
                    // The pager keeps any adapter already set and only receives this one when none
                    // is set yet.
                    if (view_pager.getAdapter() == null) {
                        view_pager.setAdapter(mAdapter);
                    }
                    view_pager.setOffscreenPageLimit(mAdapter.getCount());
                    mTabLayout.setupWithViewPager(view_pager);

                    mTabLayout.setTabsFromPagerAdapter(mAdapter);
                }
            }
        });
    }
}
