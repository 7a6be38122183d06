/*
 * Shows one circle in a pull-to-refresh XScrollView: a header with the circle's avatar, intro,
 * owner, follower and post counts, member avatars and pinned posts, then a paged post list.
 * initialize inflates the content into the scroll view and resolves circleId from the intent. Each
 * onResume calls loadData, which fetches page 1 and fills the header and the three adapters;
 * pulling up calls loadDataMore, which appends later pages to allCardList. The follow button
 * changes its label at once, and the follow or cancel request puts the old state back if it fails.
 * Publishing runs a separate activity for result, then uploads the post with images, a video or
 * text only, and reloads page 1 on success.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Adapter.CircleContentCardListAdapter;
import com.dorrivex.msmm.Adapter.CircleContentTopAdapter;
import com.dorrivex.msmm.Adapter.ImageAdapter;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.ListView.HorizontalListView;
import com.dorrivex.msmm.Widget.ListView.MyListView;
import com.dorrivex.msmm.Widget.NumberProgressBar;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.bean.CircleContentBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and scroll-view listener: onClick switches on the view id,
 * onItemClick serves the post list, and onRefresh and onLoadMore are driven by the XScrollView.
 */
public class CircleActivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XScrollView.IXScrollViewListener {
    /**
     * Action of the next follow-button tap: true means the tap follows, false means it cancels. It
     * is flipped on each tap after showView reads it, set from is_follow by loadData, and restored
     * by the request error handlers.
     */
    private boolean isAttetion = true;
    /**
     * Empty until initialize fills it from the intent; sent as circle_id in every list and follow
     * request.
     */
    private String circleId = "";//圈子的id
    /**
     * Last page appended to allCardList. loadDataMore raises it before its request and lowers it
     * again when the page is empty or the request fails; a successful loadData resets it to 1.
     */
    private int page = 1;
    private NumberProgressBar pbProgress;
    private LinearLayout ll_publish;
    private HorizontalListView hlistview;
    private MyListView listview_top;
    private CircleBean.MyFollowBean.CircleInfoBean circleInfoBean;
    private CircleBean.AllCircleBean.CircleInfoBean allCircleInfoBean;
    /**
     * Follow flag from the last page-1 response; 1 means the circle is already followed.
     */
    private int is_follow;
    /**
     * Read from tv_name after the intent is handled, so it holds whichever name ended up shown;
     * passed on to CardDetailActivity.
     */
    private String circleName;//圈子的名称
    /**
     * Request code for PublishMoveActivity, matched again in onActivityResult.
     */
    private static int PUBLISH_CARD_OK = 1;
    /**
     * Post list backed by topListAdapter; onItemClick uses its positions directly as indexes into
     * that adapter.
     */
    public ListView mListView;

    @Override
    protected int getContentView() {
        // The activity layout holds only the XScrollView; the circle content is inflated
        // separately in initView and handed to it.
        return R.layout.scroll_view;
    }

    /**
     * Bound through the xUtils ViewInject annotation from the activity layout; initView uses it
     * directly.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    /**
     * Publish button, made visible in initialize; it opens PublishMoveActivity for result.
     */
    @ViewInject(R.id.tv_publish)
    private ImageView tv_publish;

    private TextView tv_name;
    private LinearLayout ll_circle_des;
    private CircleImageView civ_head;
    private TextView tv_attention;
    private TextView tv_content;
    private TextView tv_master;
    private ImageView iv_more;
    private TextView tv_attention_num;
    private TextView tv_card_num;
    private ImageAdapter imageAdapter;
    /**
     * Stays null until the first page-1 load succeeds; the share action depends on its catch block
     * for that case.
     */
    private CircleContentBean circleContentBean;
    private CircleContentTopAdapter circleContentTopAdapter;
    private CircleContentCardListAdapter topListAdapter;
    /**
     * Posts collected across pages. A successful page-1 load that has posts replaces it, each
     * non-empty later page extends it, and it is handed whole to topListAdapter each time.
     */
    private List<CircleContentBean.CardListBean> allCardList = new ArrayList<>();
    /**
     * Shown once in initialize and cancelled when the avatar load ends, whether it works or fails,
     * or when the page-1 request fails.
     */
    private DialogLoading dialogLoading;

    @Override
    protected void initialize() {
        super.initialize();

        setTitle("圈子");
        dialogLoading = new DialogLoading(CircleActivity.this);
        // The loading dialog opens before any request is sent; the handlers inside loadData close
        // it.
        dialogLoading.showDialog();
        tv_publish.setVisibility(View.VISIBLE);
        // Must run before the intent is read, because the lines below write to tv_name, which
        // initView looks up from the inflated content.
        initView();
        Intent intent = getIntent();
        circleInfoBean = (CircleBean.MyFollowBean.CircleInfoBean) intent.getSerializableExtra("circleInfoBean");
        allCircleInfoBean = (CircleBean.AllCircleBean.CircleInfoBean) intent.getSerializableExtra("allCircleInfoBean");
        String circle_id = intent.getStringExtra("circle_id");
        String circle_name = intent.getStringExtra("circle_name");
        // Precedence for the circle is circleInfoBean first, then allCircleInfoBean, then the
        // plain circle_id and circle_name extras, which override both only when both strings are
        // non-empty. For example, a circleInfoBean with id 7 plus extras circle_id "9" and an
        // empty circle_name leaves circleId as "7".
        if (circleInfoBean != null) {
            tv_name.setText(circleInfoBean.name);
            circleId = circleInfoBean.circle_id + "";
        } else if (allCircleInfoBean != null) {
            tv_name.setText(allCircleInfoBean.name);
            circleId = allCircleInfoBean.circle_id + "";
        }
        if (!StringUtil.isEmpty(circle_name) && !StringUtil.isEmpty(circle_id)) {
            circleId = circle_id;
            tv_name.setText(circle_name);
        }
        circleName = tv_name.getText().toString();
        // The share action takes its title, summary and image from circleContentBean. A tap before
        // the first successful load hits a null bean, and the catch turns that into a no-data
        // toast.
        showImageMenu(R.mipmap.fashion_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareDialogFragment.show(getSupportFragmentManager(), circleContentBean.name, "关注:" + circleContentBean.follow_nums + "帖子:" + circleContentBean.card_nums, circleContentBean.getHeadpic(), "http://www.circle-app.example/NiceHair31/Wap/Circle/content/circle_id/" + circleId);
                } catch (Exception e) {
                    MyToast.showToast("暂无数据", getActivity());
                }
            }
        });
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so coming back from publishing, a post or the circle
        // details refreshes the page; on first start this is the first load.
        loadData();
        // Keeps the nested lists from taking focus, because a focused list inside a scrolling
        // container can scroll the page to that list. Applied again on each resume.
        listview_top.setFocusable(false);
        listview_top.setFocusableInTouchMode(false);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
    }

    /**
     * Fetches the page after the current one and appends its posts. page is raised before the
     * request so the URL carries the new number. For example, with page 2 shown the request asks
     * for 3; if that comes back empty or fails, page falls back to 2, so the next pull asks for 3
     * again.
     */
    private void loadDataMore() {
        page++;
        JSONObject data = new JSONObject();
        try {
            data.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page number goes in the URL path, while circle_id travels in the data JSON. apisign
        // is MD5Util.ToMD5 of exactly that JSON text, so the same string must feed both
        // parameters.
        PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/content/p/" + String.valueOf(page))
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()));
        params.execute(new JsonCallback<DataBaseResponse<CircleContentBean>>(CircleActivity.this) {
            @Override
            public void onSuccess(DataBaseResponse<CircleContentBean> circleContentBeanDataBaseResponse, Call call, Response response) {
                // Ends both the refresh and load-more indicators, whatever the page held.
                onLoad();
                CircleContentBean circleContentBean = circleContentBeanDataBaseResponse.data;
                final List<CircleContentBean.CardListBean> card_list = circleContentBean.card_list;//帖子列表
                if (card_list != null && card_list.size() > 0) {
                    allCardList.addAll(card_list);
                    topListAdapter.setData(allCardList);
                } else {
                    // An empty page is not counted: the list is handed back unchanged and the
                    // scroll view gets setText(2).
                    page = page - 1;
                    topListAdapter.setData(allCardList);
                    mScrollView.setText(2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
                // A failed page is not counted either, so the same page is requested on the next
                // pull.
                page = page - 1;
                topListAdapter.setData(allCardList);
            }
        });
    }

    /**
     * Wires up the header, follow button, publish button and post list; called once from
     * initialize, after initView has created these views.
     */
    private void setOnClickListener() {
        ll_circle_des.setOnClickListener(this);
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the inherited memberId is empty, showAlert is called and neither the label
                // nor isAttetion changes.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_attention);
                } else {
                    // showView acts on the current isAttetion and only then is the field flipped,
                    // so it always names the action of the next tap.
                    showView();
                    isAttetion = !isAttetion;
                }
            }
        });
        tv_publish.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Updates the follow label right away, before the server answers, then sends the matching
     * request; that request's error handler puts the label and isAttetion back.
     */
    private void showView() {
        if (isAttetion) {
            tv_attention.setSelected(true);
            tv_attention.setText("已关注");
            tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            //关注圈子
            setAttation();
        } else {
            tv_attention.setSelected(false);
            tv_attention.setText("关注");
            tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
            //取消关注
            cancelAttation();
        }
    }

    /**
     * Asks the server to drop the follow. On failure the label returns to followed and isAttetion
     * to false, so the next tap tries to cancel again; success only shows a toast, since the label
     * was already changed.
     */
    private void cancelAttation() {
        JSONObject data = new JSONObject();
        try {
            data.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/cancle_follow")
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()));
        params.execute(new JsonCallback<DataBaseResponse<Object>>(CircleActivity.this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("取消成功", CircleActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isAttetion = false;
                tv_attention.setSelected(true);
                tv_attention.setText("已关注");
                tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            }
        });
    }

    /**
     * Asks the server to follow the circle. On failure the label returns to the follow prompt and
     * isAttetion to true, so the next tap tries to follow again.
     */
    private void setAttation() {
        JSONObject data = new JSONObject();
        try {
            data.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/follow")
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()));
        params.execute(new JsonCallback<DataBaseResponse<Object>>(CircleActivity.this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("关注成功", CircleActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isAttetion = true;
                tv_attention.setSelected(false);
                tv_attention.setText("关注");
                tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Fetches page 1 and rebuilds the header from it. Called from onResume, from pull-to-refresh,
     * from the post adapter's PriorityListener and after each successful publish.
     */
    private void loadData() {
        JSONObject data = new JSONObject();
        try {
            data.put("circle_id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/content/p/" + String.valueOf(1))
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()));
        params.execute(new JsonCallback<DataBaseResponse<CircleContentBean>>(CircleActivity.this) {
            @Override
            public void onSuccess(DataBaseResponse<CircleContentBean> circleContentBeanDataBaseResponse, Call call, Response response) {
                // Resets paging so the next load-more asks for page 2, whatever page had been
                // reached before.
                page = 1;
                onLoad();
                circleContentBean = circleContentBeanDataBaseResponse.data;
                // The avatar loads through the application context. The loading dialog closes when
                // Glide either shows the image or gives up, not when the response arrives.
                Glide.with(MyApplication.context)
                        .load(circleContentBean.getHeadpic())
                        .centerCrop()
                        .dontAnimate().placeholder(R.mipmap.touxiang_two)
                        .into(new GlideDrawableImageViewTarget(civ_head) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                dialogLoading.cancelDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                dialogLoading.cancelDialog();
                            }
                        });
                is_follow = circleContentBean.is_follow;
                // next tap follows when not yet followed, cancels otherwise
                isAttetion = is_follow != 1;
                // The label follows the server flag: 1 shows the followed state, and any other
                // value shows the follow prompt.
                if (is_follow == 1) {
                    tv_attention.setSelected(true);
                    tv_attention.setText("已关注");
                    tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                } else {
                    tv_attention.setSelected(false);
                    tv_attention.setText("关注");
                    tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
                }

                // An empty intro or a missing owner name falls back to placeholder text;
                // follow_nums and card_nums are shown as received.
                tv_content.setText(StringUtil.isEmpty(circleContentBean.intro) ? "暂无简介" : circleContentBean.intro);
                tv_master.setText("圈主:" + ((circleContentBean.master_name == null) ? "暂无" : circleContentBean.master_name));
                tv_attention_num.setText("关注:" + circleContentBean.follow_nums);
                tv_card_num.setText("帖子:" + circleContentBean.card_nums);

                List<CircleContentBean.MemberInfoBean> member_info = circleContentBean.member_info;
                // Member avatars and the more icon are updated only when members exist; an empty
                // or missing list leaves the adapter and the icon as they were.
                if (member_info != null && member_info.size() > 0) {
                    iv_more.setVisibility(View.VISIBLE);
                    imageAdapter.setData(member_info);
                }

                List<CircleContentBean.TopInfoBean> top_info = circleContentBean.top_info;//置顶帖子
                // Pinned posts are replaced only when the response has some; otherwise the earlier
                // pinned list stays.
                if (top_info != null && top_info.size() > 0) {
                    circleContentTopAdapter.setData(top_info);
                }
                final List<CircleContentBean.CardListBean> card_list = circleContentBean.card_list;//帖子列表
                // The post list is reset to this page only when it has posts; with none,
                // allCardList and the adapter keep their earlier contents.
                if (card_list != null && card_list.size() > 0) {
                    allCardList.clear();
                    allCardList.addAll(card_list);
                    topListAdapter.setData(allCardList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Ends the indicators and closes the loading dialog, since the avatar load that
                // would otherwise close it never starts.
                super.onError(call, response, e);
                onLoad();
                dialogLoading.cancelDialog();
            }
        });
    }

    /**
     * Sets up the pull-to-refresh scroll view, inflates the circle layout without a parent, looks
     * up its views, attaches the three adapters and hands the layout to the scroll view as its
     * content.
     */
    private void initView() {
        // Both pull directions are enabled; this activity answers them through onRefresh and
        // onLoadMore.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_circle, null);
        if (content != null) {
            hlistview = (HorizontalListView) content.findViewById(R.id.hlistview);
            tv_name = (TextView) content.findViewById(R.id.tv_name);
            ll_circle_des = (LinearLayout) content.findViewById(R.id.ll_circle_des);
            civ_head = (CircleImageView) content.findViewById(R.id.civ_head);
            tv_attention = (TextView) content.findViewById(R.id.tv_attention);
            tv_content = (TextView) content.findViewById(R.id.tv_content);
            tv_master = (TextView) content.findViewById(R.id.tv_master);
            iv_more = (ImageView) content.findViewById(R.id.iv_more);
            tv_attention_num = (TextView) content.findViewById(R.id.tv_attention_num);
            tv_card_num = (TextView) content.findViewById(R.id.tv_card_num);

            listview_top = (MyListView) content.findViewById(R.id.listview_top);
            pbProgress = (NumberProgressBar) content.findViewById(R.id.pbProgress);
            mListView = (ListView) content.findViewById(R.id.list_view);
            LinearLayout ll_focus = (LinearLayout) content.findViewById(R.id.ll_focus);
            ll_publish = (LinearLayout) content.findViewById(R.id.ll_publish);

            listview_top.setFocusable(false);
            listview_top.setFocusableInTouchMode(false);
            mListView.setFocusable(false);
            mListView.setFocusableInTouchMode(false);

            imageAdapter = new ImageAdapter(getContext(), R.layout.item_image);

            circleContentTopAdapter = new CircleContentTopAdapter(this, R.layout.item_circle_content_top_list);
            // The post adapter gets the fragment manager and a PriorityListener that reloads page
            // 1 whenever it calls refreshPriorityUI.
            topListAdapter = new CircleContentCardListAdapter(this, R.layout.item_circle_list, getSupportFragmentManager(), new PriorityListener() {
                @Override
                public void refreshPriorityUI() {
                    loadData();
                }
            });
            listview_top.setAdapter(circleContentTopAdapter);
            hlistview.setAdapter(imageAdapter);
            mListView.setAdapter(topListAdapter);
        }
        // Hands the inflated content to the scroll view; without this step none of the views found
        // above would appear on screen.
        mScrollView.setView(content);
    }

    /**
     * Handles the header and the publish button; the other views have their own listeners. Both
     * target screens get whichever circle bean came in the intent, and neither gets one when the
     * circle came only from the circle_id and circle_name extras.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_circle_des:
                intent.setClass(this, CircleDetailActvivity.class);
                if (circleInfoBean != null) {
                    intent.putExtra("circleInfoBean", circleInfoBean);
                } else if (allCircleInfoBean != null) {
                    intent.putExtra("allCircleInfoBean", allCircleInfoBean);
                }
                startActivity(intent);
                break;
            case R.id.tv_publish:
                intent.setClass(this, PublishMoveActivity.class);
                if (circleInfoBean != null) {
                    intent.putExtra("circleInfoBean", circleInfoBean);
                } else if (allCircleInfoBean != null) {
                    intent.putExtra("allCircleInfoBean", allCircleInfoBean);
                }
                // Started for result so that onActivityResult can upload the post the publish
                // screen returns.
                startActivityForResult(intent, PUBLISH_CARD_OK);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens CardDetailActivity for the tapped post, passing its card_info and the circle name
        // saved in initialize.
        CircleContentBean.CardListBean cardListBean = topListAdapter.getItem(position);
        CircleContentBean.CardListBean.CardInfoBean card_info = cardListBean.card_info;
        Intent intent = new Intent();
        intent.setClass(this, CardDetailActivity.class);
        intent.putExtra("cardInfo", card_info);
        intent.putExtra("circleName", circleName);
        startActivity(intent);
    }

    /**
     * Runs only for the publish request when the result is RESULT_OK. It shows the upload row and
     * sends the post using the extras the publish screen returned, including that screen's own
     * circle_id rather than circleId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (PUBLISH_CARD_OK == requestCode && resultCode == RESULT_OK) {
            // The upload row stays visible until the upload succeeds or fails.
            ll_publish.setVisibility(View.VISIBLE);
            String theme = intent.getStringExtra("theme");//主题名称
            String content = intent.getStringExtra("content");//内容
            String circle_id = intent.getStringExtra("circle_id");//圈子的id
            String address_info = intent.getStringExtra("address_info");//地址
            ArrayList<File> files = (ArrayList<File>) intent.getSerializableExtra("files");//图片
            File fileVideo = (File) intent.getSerializableExtra("fileVideo");//视频
            uploadFile(theme, content, circle_id, address_info, files, fileVideo);
        }
    }

    /**
     * Sends the post with at most one kind of attachment. A non-empty image list takes priority, a
     * video is sent only when there are no images, and otherwise only the text fields go. Every
     * branch hides the upload row when it ends and reloads page 1 on success.
     */
    private void uploadFile(String theme, String content, String circle_id, String address_info, ArrayList<File> files, File fileVideo) {
        JSONObject data = new JSONObject();
        try {
            data.put("circle_id", circle_id);
            data.put("title", theme);
            data.put("content", content);
            data.put("address_info", address_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (files != null && files.size() > 0) {
            // Images go as a multipart list under images[]; the data and apisign fields are built
            // the same way as in the list requests.
            PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/create_card")
                    .tag(this)
                    .params("data", data.toString())
                    .params("apisign", MD5Util.ToMD5(data.toString()))
                    .addFileParams("images[]", files);
            params.execute(new JsonCallback<DataBaseResponse<Object>>(CircleActivity.this) {
                @Override
                public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                    ll_publish.setVisibility(View.GONE);
                    loadData();
                    MyToast.showToast("发布成功", CircleActivity.this);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ll_publish.setVisibility(View.GONE);
                    MyLog.e("devtag = " + e);
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    // progress arrives as a fraction, so 0.42 becomes 42 out of 100; the cast
                    // truncates, so 0.999 shows as 99.
                    pbProgress.setMax(100);
                    pbProgress.setProgress((int) (100 * progress));
                }
            });
        } else if (fileVideo != null) {
            // A single video file goes under videos[]; any video is left out when images were
            // present, because that branch is checked first.
            PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/create_card")
                    .tag(this)
                    .params("data", data.toString())
                    .params("apisign", MD5Util.ToMD5(data.toString()))
                    .params("videos[]", fileVideo);
            params.execute(new JsonCallback<DataBaseResponse<Object>>(CircleActivity.this) {
                @Override
                public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                    ll_publish.setVisibility(View.GONE);
                    loadData();
                    MyToast.showToast("发布成功", CircleActivity.this);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ll_publish.setVisibility(View.GONE);
                    MyLog.e("devtag = " + e);
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    pbProgress.setMax(100);
                    pbProgress.setProgress((int) (100 * progress));
                }
            });
        } else {
            // Text-only post with no file part and no progress callback, so the bar keeps whatever
            // value it last had.
            PostRequest params = OkGo.post("https://api.circle-app.example/App/Circle/create_card")
                    .tag(this)
                    .params("data", data.toString())
                    .params("apisign", MD5Util.ToMD5(data.toString()));

            params.execute(new JsonCallback<DataBaseResponse<Object>>(CircleActivity.this) {
                @Override
                public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                    ll_publish.setVisibility(View.GONE);
                    MyToast.showToast("发布成功", CircleActivity.this);
                    loadData();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ll_publish.setVisibility(View.GONE);
                    MyLog.e("devtag = " + e);
                }
            });
        }
    }
    /**
     * Text for the last-refresh label, in month-day hour:minute form on a 24-hour clock, using the
     * Chinese locale.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }

    /**
     * Pull-down refresh starts again from page 1 through loadData.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Pull-up asks for the next page through loadDataMore.
     */
    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * Stops both indicators and stamps the refresh time. It is called from every list response,
     * success or failure, because either pull direction may be active.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
