/*
 * Runs a search screen where a typed query, a hot-word tag or a history tag all lead to
 * OrderGoodsListActivity, started with the chosen word in the "text" extra. initialize wires the
 * toolbar search button and binds the views. It also fetches hot words once, while onResume
 * fetches the history again each time the screen comes to the foreground. Clearing history goes
 * through a confirmation dialog, a POST request and then a fresh history request, so the history
 * tags are always rebuilt from a server reply rather than edited locally. The three requests share
 * one error pattern that shows a message only for HTTP 500 replies.
 */
package com.dorrivex.msmm.UI.newapp.ui.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.OrderWithSearchBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsListActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Widget.flowlayout.FlowLayout;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SearchListBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends OrderWithSearchBaseActivity_New {
    /**
     * Tag area for server-supplied popular words; filled by getHotData, which runs once from
     * initView.
     */
    private FlowLayout hotFlowLayout;//热门
    /**
     * Tag area for the user's own past searches; refilled on every onResume and after a successful
     * clear.
     */
    private FlowLayout hisFlowLayout;//历史
    private TextView tv_del_history;


    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initialize() {
        // et_search and dialogLoading are inherited from the base class, not declared here, and
        // are used throughout this class.
        super.initialize();
        colorId = R.color.white;

        showTextRigth("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The query is trimmed, so input of only spaces counts as empty and shows a prompt
                // instead of opening the result list.
                String intentString = et_search.getText().toString().trim();

                if (StringUtil.isEmpty(intentString)) {
                    MyToast.showToast("请输入要搜索的内容!", SearchActivity.this);
                    return;
                }

                // The results screen receives the query only through the "text" extra, the same
                // key used by the keyboard action and both tag listeners.
                Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
                intent.putExtra("text", intentString);
                startActivity(intent);
            }
        });
        // initView assigns the two tag layouts that the request callbacks later fill, and starts
        // the hot-word request.
        initView();

        //设置键盘搜索按钮的功能
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//象虚拟键盘设置“搜索/search”按钮
        // IME_ACTION_SEARCH turns the keyboard's action key into a search key; setEdit below
        // listens for exactly that action id.
        et_search.setInputType(EditorInfo.TYPE_CLASS_TEXT);//普通文本输入
        setEdit();
    }

    private void setEdit() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled; any other action returns false, so the system
                // applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏虚拟键盘
                    ((InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Same validation as the toolbar button, but the keyboard is hidden first. An
                    // empty trimmed query shows a prompt and returns false. A non-empty one opens
                    // the results and returns true to mark the action as consumed.
                    String intentString = et_search.getText().toString().trim();
                    if (StringUtil.isEmpty(intentString)) {
                        MyToast.showToast("请输入要搜索的内容!", SearchActivity.this);
                        return false;
                    }

                    Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
                    intent.putExtra("text", intentString);
                    startActivity(intent);

                    return true;
                }
                return false;
            }
        });
    }

    private void getHotData() {

        // The request is tagged with the class's simple name, so OkGo can identify all of this
        // screen's calls as one group.
        PostRequest request = OkGo.post("http://testeas.shop.example/wholesale/api/app/search/hotgoods").tag(SearchActivity.class.getSimpleName());
        request.execute(new OrderJsonCallback<OrderResponse<ArrayList<SearchListBean>>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // Only a 500 reply is reported to the user: its body is parsed as an ErrorBean and
                // the message toasted. A body that can't be read or parsed is only logged, and
                // other failures get nothing here beyond super.onError.
                if (response != null) {
                    if (response.code() == 500) {
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, SearchActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<ArrayList<SearchListBean>> responsed, Call call, Response response) {
                ArrayList<SearchListBean> his = responsed.data;
                // A missing data list is reported as a network problem and leaves the hot tags as
                // they were.
                if (his == null) {
                    MyToast.showToast("网络异常", SearchActivity.this);
                    return;
                }
                // Each SearchListBean contributes its word field in server order; for example,
                // three beans give three tags.
                ArrayList<String> words = new ArrayList<>();
                for (int i = 0; i < his.size(); i++) {
                    words.add(his.get(i).word);
                }
                hotFlowLayout.setListData(words);
                // Tapping a hot tag bypasses the text box and opens the results for that tag's
                // word directly.
                hotFlowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                    @Override
                    public void TagClick(String s) {
                        Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
                        intent.putExtra("text", s);
                        startActivity(intent);
                    }
                });

            }
        });


    }

    private void getHistoryData() {

        // Same callback pattern as getHotData, but aimed at the user's own history.
        PostRequest request = OkGo.post("http://testeas.shop.example/wholesale/api/app/search/usergoods").tag(SearchActivity.class.getSimpleName());
        request.execute(new OrderJsonCallback<OrderResponse<ArrayList<SearchListBean>>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                if (response != null) {
                    if (response.code() == 500) {
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, SearchActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<ArrayList<SearchListBean>> responsed, Call call, Response response) {
                // Unlike the hot list, a null history is ignored silently, leaving whatever tags
                // are already shown.
                if (responsed.data == null)
                    return;
                ArrayList<SearchListBean> his = responsed.data;

                // Existing tags are cleared first because this method runs again on every onResume
                // and after each clear.
                hisFlowLayout.cleanTag();
                ArrayList<String> words = new ArrayList<>();
                for (int i = 0; i < his.size(); i++) {
                    words.add(his.get(i).word);
                }
                hisFlowLayout.setListData(words);
                // The click listener is set again on each reload, so the latest listener is the
                // one in effect.
                hisFlowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                    @Override
                    public void TagClick(String s) {
                        Intent intent = new Intent(getActivity(), OrderGoodsListActivity.class);
                        intent.putExtra("text", s);
                        startActivity(intent);
                    }
                });

            }
        });


    }

    private void initView() {
        hotFlowLayout = (FlowLayout) findViewById(R.id.hotFlowLayout);
        hisFlowLayout = (FlowLayout) findViewById(R.id.hisFlowLayout);
        tv_del_history = (TextView) findViewById(R.id.tv_del_history);
        tv_del_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation callback returns true whether or not the user confirmed; only a
                // confirmed click starts the server-side clear.
                DelDialogFragment.show(getSupportFragmentManager(), "确认删除全部历史记录？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOK) {
                        if (isOK) {
                            clearHistory();
                        }
                        return true;
                    }
                });
            }
        });

        // Hot words are fetched here, once per initialize, whereas history waits for onResume.
        initHotTag();
    }

    private void clearHistory() {
        // The loading dialog stays up until the request ends; onError and onSuccess both cancel
        // it.
        dialogLoading.showDialog();
        PostRequest request = OkGo.post("http://testeas.shop.example/wholesale/api/app/search/clearusergoods").tag(SearchActivity.class.getSimpleName());
        request.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                if (response != null) {
                    if (response.code() == 500) {
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message, SearchActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<SuccessBean> responsed, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast("删除成功！", SearchActivity.this);
                // After the server confirms, history is requested again instead of emptying the
                // layout locally, so the shown tags come from a server reply.
                initHistoryTag();
            }
        });
    }


    private void initHistoryTag() {
        getHistoryData();
    }

    private void initHotTag() {
        getHotData();
    }

    @Override
    protected void onResume() {
        // Runs on each return to the foreground, including the first display, so history is
        // requested anew every time this screen becomes visible.
        super.onResume();
        //要获取历史
        initHistoryTag();
    }
}
