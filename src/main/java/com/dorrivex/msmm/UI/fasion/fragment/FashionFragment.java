/*
 * Shows one category's articles in a paged pull-to-refresh list and opens a detail screen when a
 * row is tapped. newInstance puts the category id and name into the arguments, and initialize
 * reads them, requests page 1 and sets up the list; onResume requests page 1 again whenever a
 * category id is present. Pulling down calls loadData, which replaces allList with the first page
 * and resets page to 1. Pulling up calls loadDataMore, which raises page before the request,
 * appends results to allList, and lowers page again on an empty, null or failed response. Every
 * callback calls onLoad to stop the list's refresh and load-more indicators.
 */
package com.dorrivex.msmm.UI.fasion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FashionBeanAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.fasion.FasionActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FashionFragment extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
    protected String categoryId;
    protected String fashionName;
    @ViewInject(R.id.listview)
    private XListView listview;
    private FashionBeanAdapter adapter;

    private List<FashionBean.ArticleBean> dataNew = new ArrayList<FashionBean.ArticleBean>();
    /**
     * Number of the last page merged into allList: it is 1 after a first-page load, and it is
     * raised before each load-more request and lowered again if that request brings nothing.
     */
    private int page = 1;
    private FashionBean fashionBean;
    boolean isLoading;

    /**
     * All articles fetched so far, in page order; this same list is handed to the adapter after
     * every change.
     */
    ArrayList<FashionBean.ArticleBean>  allList = new ArrayList<>();

    protected final static String CATEGORY_ID = "category_id";
    protected final static String NAME = "fashion_name";

    @Override
    protected int getContentView() {
        return R.layout.fragment_fashion;
    }

    @Override
    public void onResume() {
        super.onResume();
        // categoryId stays null until initialize reads it from the arguments, so the page-1
        // request is only repeated on resume when a category was given.
        if (!StringUtil.isEmpty(categoryId)) {
            loadData(categoryId);
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Arguments exist only when the fragment was built through newInstance; without them no
        // request is sent, but the list is still set up.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID);
            fashionName = getArguments().getString(NAME);
            loadData(categoryId);
        }
        initListView();
    }

    private void loadDataMore(String categoryId) {
        // The page is raised before the request so the URL asks for the next one, e.g. 1 becomes 2
        // and "/p/2" is posted; each failure branch below subtracts it back, so the next pull-up
        // asks for the same page again.
        page++;
        JSONObject data = new JSONObject();
        try {
            data.put("memid", UserEntity.getInstance().id + "");
            data.put("category_id", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/index/p/" + page,
                FasionActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<FashionBean>>(getActivity()) {

                    @Override
                    public void onSuccess(DataBaseResponse<FashionBean> fashionBeanDataBaseResponse, Call call, Response response) {
                        onLoad();
                        FashionBean fashionBean = fashionBeanDataBaseResponse.data;
                        if (fashionBean != null) {
                            List<FashionBean.ArticleBean> article = fashionBean.article;
                            // Articles from the new page are added after the rows already held, so
                            // rows from earlier pages stay in place.
                            if (article != null && article.size() > 0) {
                                ArrayList<FashionBean.ArticleBean> articleBeens = new ArrayList<>();
                                for (FashionBean.ArticleBean articleBean : article) {
                                    articleBeens.add(articleBean);
                                }
                                allList.addAll(articleBeens);
                                adapter.setData(allList);
                            } else {
                                // An empty page rolls the counter back and resets the adapter to
                                // the accumulated list, then updates the list footer through
                                // setText.
                                page = page - 1;
                                adapter.clearData();
                                adapter.setData(allList);
                                listview.setText(2);
                            }
                        } else {
                            // A response without data also rolls the page back and leaves the rows
                            // unchanged.
                            page = page - 1;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        // A failed request gives the page number back, so the counter matches what
                        // allList actually holds.
                        page = page - 1;
                    }
                });
    }

    private void initListView() {
        adapter = new FashionBeanAdapter(getContext());
        // Enabling both directions makes the list call onRefresh on pull-down and onLoadMore on
        // pull-up through the listener set below.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setRefreshTime(getTime());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void loadData(String categoryId) {
        JSONObject data = new JSONObject();
        try {
            data.put("memid", UserEntity.getInstance().id + "");
            data.put("category_id", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/index/p/1",
                FasionActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<FashionBean>>(getActivity()) {

                    @Override
                    public void onSuccess(DataBaseResponse<FashionBean> fashionBeanDataBaseResponse, Call call, Response response) {
                        onLoad();
                        // The page is reset to 1 on every successful first-page response, even one
                        // without data, so a following load-more asks for page 2.
                        page = 1;
                        FashionBean fashionBean = fashionBeanDataBaseResponse.data;
                        if (fashionBean != null) {
                            List<FashionBean.ArticleBean> article = fashionBean.article;
                            // allList is cleared only when the first page has articles, so an
                            // empty or null first page keeps the rows already shown.
                            if (article != null && article.size() > 0) {
                                allList.clear();
                                ArrayList<FashionBean.ArticleBean> articleBeens = new ArrayList<>();
                                for (FashionBean.ArticleBean articleBean : article) {
                                    articleBeens.add(articleBean);
                                }
                                allList.addAll(articleBeens);
                                adapter.setData(allList);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                    }
                });
    }

    /**
     * Builds the fragment with the category id and display name in its arguments, which initialize
     * reads back under the same keys.
     */
    public static FashionFragment newInstance(String categoryId, String fashionName) {
        FashionFragment fragment = new FashionFragment();
        Bundle bundle = new Bundle();

        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putString(NAME, fashionName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onRefresh() {
        loadData(categoryId);
    }

    @Override
    public void onLoadMore() {
        loadDataMore(categoryId);
    }

    /**
     * Formats the current time as month-day hour:minute for the list's last-refresh label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Called from both success and error callbacks, so whichever gesture started the request, its
     * indicator stops and the refresh time is updated.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), FasionDetailAcitivity.class);
        // The position is lowered by one because the list counts one row before the first article,
        // so tapping position 1 opens adapter item 0.
        FashionBean.ArticleBean aticleBean = adapter.getItem(position-1);
        intent.putExtra("fashionName",fashionName);
        intent.putExtra("aticleBean", aticleBean);
        startActivity(intent);
    }
}
