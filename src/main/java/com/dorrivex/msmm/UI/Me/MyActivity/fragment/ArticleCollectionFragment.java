/*
 * Lists the user's collected articles, fetched page by page from a remote endpoint. Tapping a row
 * opens a detail screen, and in delete mode rows can be selected and their collection cancelled.
 * loadData fetches page 1 and refills articleInfos in place, while loadDataMore appends the next
 * page. Both then call onLoad to stop the XListView indicators, and page tracks the last page
 * merged. The adapter is built once over articleInfos. Selection lives in each ArticleBean's
 * isChecked flag, and a key listener on the root view makes back leave delete mode instead of the
 * screen.
 */
package com.dorrivex.msmm.UI.Me.MyActivity.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CollectionArticleAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCollectionFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
    private CollectionArticleAdapter articleAdapter;
    @ViewInject(R.id.ll_bottom_bar)
    private LinearLayout ll_bottom_bar;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;

    /**
     * Last page number merged into articleInfos. It is reset to 1 when a page-1 load succeeds.
     */
    private int page = 1;

    private boolean mIsDeleteModel = false;
    private boolean mIsSelectAll = false;
    @ViewInject(R.id.list_view)
    public XListView mListView;
    /**
     * Filled only by getArticleInfos.
     */
    private ArrayList<FashionBean.ArticleBean> articleInfoBeans;
    /**
     * The adapter is built on this exact list, and loads clear and refill it rather than replacing
     * it, so the adapter and this field keep pointing at one object.
     */
    private ArrayList<FashionBean.ArticleBean> articleInfos = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_article_collection;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        setListener();
        // The root view must be focusable and focused to receive key events. Its listener returns
        // true only for back while in delete mode, so in every other case the host still handles
        // the key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isTrue = false;
                if (articleAdapter != null) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mIsDeleteModel) {
                            hideDeleteModel();
                            isTrue = true;
                        }
                    }
                }
                return isTrue;
            }
        });
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        loadData();
    }

    private void loadDataMore() {
        // page is advanced before the request and rolled back on an empty page or on error. From
        // page 2, the request asks for p/3. If that page is empty, page returns to 2 so the next
        // pull retries p/3.
        page++;
        HttpContant.post("http://api.service.example/App/Member/article_collect_list/p/" + page, ArticleCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<FashionBean.ArticleBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<FashionBean.ArticleBean>> fashionBeanDataBaseResponse, Call call, Response response) {
                onLoad();
                ArrayList<FashionBean.ArticleBean> articleInfoBeanArrayList = fashionBeanDataBaseResponse.data;
                // A null or empty page means the end of the list. Existing rows stay, and a toast
                // tells the user there is nothing more.
                if (articleInfoBeanArrayList != null && articleInfoBeanArrayList.size() > 0) {
                    articleInfos.addAll(articleInfoBeanArrayList);
                    articleAdapter.setData(articleInfos);
                    articleAdapter.notifyDataSetChanged();
                } else {
                    page = page - 1;
                    articleAdapter.setData(articleInfos);
                    articleAdapter.notifyDataSetChanged();
                    MyToast.showToast("没有更多数据了", getActivity());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                page = page - 1;
                onLoad();
            }
        });
    }

    private void setListener() {
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        tv_all.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    private void loadData() {
        HttpContant.post("http://api.service.example/App/Member/article_collect_list/p/1", ArticleCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<FashionBean.ArticleBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<FashionBean.ArticleBean>> fashionBeanDataBaseResponse, Call call, Response response) {
                // Resetting page to 1 restarts paging after a refresh, so the next load-more asks
                // for p/2.
                page = 1;
                onLoad();
                ArrayList<FashionBean.ArticleBean> articleInfoBeanArrayList = fashionBeanDataBaseResponse.data;
                // Null data keeps the rows already shown, while an empty list clears them.
                if (articleInfoBeanArrayList != null) {
                    articleInfos.clear();
                    articleInfos.addAll(articleInfoBeanArrayList);
                    articleAdapter.setData(articleInfos);
                    articleAdapter.notifyDataSetChanged();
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
     * Returns at once with a new empty list. The list fills later, when the asynchronous response
     * arrives.
     */
    private ArrayList<FashionBean.ArticleBean> getArticleInfos() {
        articleInfoBeans = new ArrayList<>();
        HttpContant.post("http://api.service.example/App/Member/article_collect_list/p/1", ArticleCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<FashionBean.ArticleBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<FashionBean.ArticleBean>> fashionBeanDataBaseResponse, Call call, Response response) {
                page = 1;
                onLoad();
                ArrayList<FashionBean.ArticleBean> articleInfoBeanArrayList = fashionBeanDataBaseResponse.data;
                if (articleInfoBeanArrayList != null) {
                    articleInfoBeans.addAll(articleInfoBeanArrayList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
            }
        });
        return articleInfoBeans;
    }

    private void initView() {
        articleAdapter = new CollectionArticleAdapter(getContext(), articleInfos);
        mListView.setAdapter(articleAdapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsDeleteModel == false) {
            showDeleteModel(position - 1);
        }
        return true;
    }

    /**
     * Pre-checks the long-pressed row so it starts selected when the checkboxes appear.
     */
    private void showDeleteModel(int position) {
        ll_bottom_bar.setVisibility(View.VISIBLE);
        FashionBean.ArticleBean articleInfoBean = articleInfos.get(position);
        articleInfoBean.isChecked = true;
        articleAdapter.setData(articleInfos);
        articleAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    private void showDeleteModel() {
        ll_bottom_bar.setVisibility(View.VISIBLE);
        articleAdapter.setData(articleInfos);
        articleAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    /**
     * Besides leaving delete mode, this reloads page 1 through loadData, which drops any extra
     * pages merged by load-more.
     */
    private void hideDeleteModel() {
        ll_bottom_bar.setVisibility(View.GONE);
        Iterator<FashionBean.ArticleBean> iterator = articleInfos.iterator();
        while (iterator.hasNext()) {
            FashionBean.ArticleBean articleInfoBean = iterator.next();
            articleInfoBean.isChecked = false;
        }
        articleAdapter.hideDeleteCheckBox();
        loadData();
        mIsDeleteModel = false;
        mIsSelectAll = false;
        changeSelectText();
    }

    /**
     * Toggles a single row and does not touch mIsSelectAll or the button label.
     */
    private void addDeleteVideo(int position) {
        FashionBean.ArticleBean articleInfoBean = articleInfos.get(position);
        if (articleInfoBean.isChecked) {
            articleInfoBean.isChecked = false;
        } else {
            articleInfoBean.isChecked = true;
        }
        articleAdapter.setData(articleInfos);
        articleAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    private void addDeleteAllVideo() {
        Iterator<FashionBean.ArticleBean> iterator = articleInfos.iterator();
        while (iterator.hasNext()) {
            FashionBean.ArticleBean articleInfoBean = iterator.next();
            articleInfoBean.isChecked = true;
        }
        articleAdapter.setData(articleInfos);
        articleAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
        mIsSelectAll = true;
    }

    private void clearCheckItem() {
        Iterator<FashionBean.ArticleBean> iterator = articleInfos.iterator();
        while (iterator.hasNext()) {
            FashionBean.ArticleBean articleInfoBean = iterator.next();
            articleInfoBean.isChecked = false;
        }
        articleAdapter.setData(articleInfos);
        articleAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
        mIsSelectAll = false;
    }

    /**
     * Each checked row is removed from the local list at once and gets its own cancel request. The
     * local removal does not wait for or depend on the request's result.
     */
    private void deleteCheckItem() {
        Iterator<FashionBean.ArticleBean> iterator = articleInfos.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            FashionBean.ArticleBean articleInfoBean = iterator.next();
            if (articleInfoBean.isChecked) {
                count++;
                iterator.remove();
                delete(articleInfoBean);
            }
        }
    }

    /**
     * Sends {"article_id": id} to the cancel endpoint. A JSONException is only printed, and the
     * request is still sent.
     */
    private void delete(FashionBean.ArticleBean articleInfoBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", articleInfoBean.article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each processed cancel triggers a page-1 reload, since the reload in hideDeleteModel may be answered first.
        HttpContant.post("http://api.service.example/App/Member/cancel_article_collect", ArticleCollectionFragment.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Objects>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<Objects> objectsDataBaseResponse, Call call, Response response) {
                // Each cancelled article produces its own toast and its own reload, so cancelling
                // three articles shows three toasts.
                MyToast.showToast("删除成功", getActivity());
                loadData();
            }
        });
    }

    private void changeSelectText() {
        if (mIsSelectAll) {
            tv_all.setText("清空全选");
        } else {
            tv_all.setText("全选");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                // The checked rows must be deleted before hideDeleteModel clears every isChecked
                // flag.
                deleteCheckItem();
                hideDeleteModel();
                break;
            case R.id.tv_all:
                // Toggles between checking all rows and unchecking all, then relabels the button
                // to match.
                if (mIsSelectAll) {
                    clearCheckItem();
                } else {
                    addDeleteAllVideo();
                }
                changeSelectText();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (mIsDeleteModel) {
            // In delete mode a tap only toggles that row's selection. The data index is one less
            // than the list position.
            addDeleteVideo(position - 1);
        } else {
            FashionBean.ArticleBean articleInfoBean = articleInfos.get(position - 1);
            String category_id = articleInfoBean.category_id;
            // the category decides which detail screen opens
            if ("1".equals(category_id)) {
                // Category "1" passes the whole bean as an extra, so the bean must be Serializable
                // or Parcelable. A category other than "1" or "2" opens nothing.
                intent.setClass(getActivity(), FasionDetailAcitivity.class);
                intent.putExtra("fashionName", articleInfoBean.model_name);
                intent.putExtra("aticleBean", articleInfoBean);
                startActivity(intent);
            }
            else if ("2".equals(category_id)) {
                // Category "2" passes only the model name, title and article_id, rather than the
                // whole bean.
                intent.setClass(getActivity(), TheroyDetailActivity.class);
                intent.putExtra("model_name", articleInfoBean.model_name);
                intent.putExtra("title", articleInfoBean.title);
                intent.putExtra("article_id", articleInfoBean.article_id);
                startActivity(intent);
            }

        }
    }

    private String getTime() {
        // Two-digit month-day and hour:minute string, used as the list's last-refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Called on every load outcome, success or error, so the pull indicators always stop.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Pull-up triggers the next page, and pull-down in onRefresh restarts from page 1.
        loadDataMore();
    }

}
