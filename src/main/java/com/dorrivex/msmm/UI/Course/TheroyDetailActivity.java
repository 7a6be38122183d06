/*
 * Shows one theory-area article inside a pull-to-refresh XScrollView: title, source, read count, a
 * rich-text body, up to four recommended articles and a paged comment list, with a bottom bar for
 * collecting, praising and commenting. loadData fetches page 1 through
 * ApiClient.theory_article_info and rebuilds every view. onLoadMore and loadDataMore append
 * further comment pages, and loadDataRefrash replaces the comments after a new one is posted. All
 * of these share article_id (which article every request targets), page and allComment (the list
 * behind the comment adapter). dataType decides whether onResume reloads: bottom-bar actions set
 * it to 0, while opening the image viewer or tapping a comment head sets it to 1.
 */
package com.dorrivex.msmm.UI.Course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FasionCommentAdapter;
import com.dorrivex.msmm.Adapter.FasionRecommentAdapter;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.fasion.FasionAnswerDetailActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.Widget.Dialog.FasionCommentDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.ListView.MyListView;
import com.dorrivex.msmm.Widget.MyGridView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.ArticleDetailBean;
import com.dorrivex.msmm.bean.TheroyBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.pictruelook.ImagePagerActivity;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理论详情
 */
public class TheroyDetailActivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XScrollView.IXScrollViewListener {

    /**
     * Views marked with ViewInject come from the activity layout. The unannotated views below live
     * in the inflated article layout and stay null until initView finds them.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView scrollView;
    private MyGridView gridview;
    private MyListView listview;
    private TextView tv_award, tv_title, tv_time, tv_seenum, tv_resouce;
    @ViewInject(R.id.tv_talk)
    private TextView tv_talk;
    @ViewInject(R.id.ll_comment)
    private LinearLayout ll_comment;
    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;
    //底部评论部分控件
    @ViewInject(R.id.ll_collection)
    private LinearLayout ll_collection;
    @ViewInject(R.id.ll_zan)
    private LinearLayout ll_zan;
    @ViewInject(R.id.ll_talk)
    private LinearLayout ll_talk;
    @ViewInject(R.id.iv_like)
    private ImageView iv_like;
    @ViewInject(R.id.iv_collection)
    private ImageView iv_collection;
    @ViewInject(R.id.tv_like_num)
    private TextView tv_like_num;
    @ViewInject(R.id.tv_like)
    private TextView tv_like;
    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.rl_like)
    private RelativeLayout rl_like;
    private TextView text;
    private TextView article_content;

    /**
     * Supplied by the theory list screen. Only its article_id is read.
     */
    private TheroyBean.ArticleListBean articleListBean;
    private String tag;
    private ArticleDetailBean articleDetailBean;
    private FasionCommentAdapter commentAdapter;
    private FasionRecommentAdapter recommentAdapter;
    /**
     * Flipped after every praise tap that passes the guards. When value is 1, showView uses it to
     * alternate between praising and cancelling, and it starts true so the first tap praises.
     */
    private boolean isParise = true;
    /**
     * Current comment page. Full loads reset it to 1 and onLoadMore raises it. A failed or empty
     * page lowers it again, so the next pull-up retries the same number.
     */
    private int page = 1;
    /**
     * Praise count kept as the server string. showView parses it with Integer.valueOf, so a
     * non-numeric value would throw. The praise tap returns early while it is null.
     */
    private String praise_nums;
    /**
     * App setting read under "iszan" with default 0. showView acts only for 1 (praise and cancel
     * alternate) and 2 (praise only). Any other value makes the praise tap do nothing visible.
     */
    private int value;
    /**
     * Target of every request. It stays empty if the intent matches neither entry path in
     * initialize.
     */
    private String article_id = "";
    /**
     * Comments accumulated across pages. The same list instance is handed to commentAdapter each
     * time.
     */
    ArrayList<ArticleDetailBean.CommentBean> allComment = new ArrayList<>();
    private Animation animation;
    /**
     * 0 means the next onResume reloads the whole article. 1 means it keeps what is shown.
     */
    private int dataType = 0;
    /**
     * Request code that matches the comment-detail result in onActivityResult.
     */
    private static int TO_DETAIL = 0x002;
    private String fashionName;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view_fashion;
    }


    @Override
    protected void initialize() {

        super.initialize();
        isNeedLoading = true;
        value = MyApplication.getValue("iszan", 0);
        // Must run before the next lines, because gridview and listview are only assigned inside
        // initView.
        initView();
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        // Keeps the nested grid and list from taking focus, so the outer scroll view is not pulled
        // to them when content loads.
        gridview.setFocusable(false);
        listview.setFocusable(false);
        Intent intent = getIntent();
        articleListBean = (TheroyBean.ArticleListBean)
                intent.getSerializableExtra("articleListBean");
        String model_name = intent.getStringExtra("model_name");
        intent.getStringExtra("title");
        String articleId = intent.getStringExtra("article_id");
        tag = intent.getStringExtra("tag");

        // There are two entry paths. A list bean plus a tag uses the bean's id and titles the
        // screen with the tag. Otherwise the article_id extra is used with model_name as the
        // title.
        if (articleListBean != null && !StringUtil.isEmpty(tag)) {
            article_id = articleListBean.article_id;
            setTitle(tag + "理论区");
        } else if (!StringUtil.isEmpty(model_name)) {
            article_id = articleId;
            setTitle(model_name);
        }

        // Tapping share before an article has loaded does nothing. The share subtitle is the read
        // count.
        showImageMenu(R.mipmap.fashion_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleDetailBean == null || articleDetailBean.article_info == null) {
                    return;
                }
                ShareDialogFragment.show(getSupportFragmentManager(),
                        articleDetailBean.article_info.title,
                        articleDetailBean.article_info.hits + "人阅读",
                        articleDetailBean.article_info.getImage(),
                        "http://www.app.example/NiceHair31/Wap/Trend/articleInfo/article_id/" + articleDetailBean.article_info.article_id);

            }
        });
        // Both calls depend on views that initView has just assigned, tv_award in particular.
        initListView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onEventEnd in onPause under the same id and label.
        StatService.onEventStart(this, "A4444", "文章详情");
        // dataType starts at 0, so the first resume performs the initial load. Returning from
        // another screen reloads only if nothing set dataType to 1.
        if (dataType == 0) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> attributes = new HashMap<>();
        // If the article has not loaded, the event ends with an empty attribute map.
        if(articleDetailBean != null && articleDetailBean.article_info != null){
            attributes.put("文章名称", articleDetailBean.article_info.title);
            attributes.put("文章ID", article_id);
        }
        StatService.onEventEnd(this, "A4444", "文章详情", attributes);
    }

    /*1.初始布局xscrollview  */
    private void initView() {
        // Pull-down calls onRefresh and pull-up calls onLoadMore through the listener set on the
        // next line.
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(true);
        scrollView.setIXScrollViewListener(this);
        scrollView.setRefreshTime(getTime());
        // Inflated with no parent and handed to the scroll view through setView. Annotation
        // injection cannot reach these views, so they are found by id here.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fashion_detail, null);
        if (content != null) {
            tv_title = (TextView) content.findViewById(R.id.tv_title);
            tv_time = (TextView) content.findViewById(R.id.tv_time);
            tv_seenum = (TextView) content.findViewById(R.id.tv_seenum);
            tv_resouce = (TextView) content.findViewById(R.id.tv_resouce);
            article_content = (TextView) content.findViewById(R.id.article_content);
            tv_award = (TextView) content.findViewById(R.id.tv_award);
            gridview = (MyGridView) content.findViewById(R.id.gridview);
            listview = (MyListView) content.findViewById(R.id.listview);
            text = (TextView) content.findViewById(R.id.text);

            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);
            listview.setFocusable(false);
            listview.setFocusableInTouchMode(false);
        }


        scrollView.setView(content);
    }


    /*重新加载评论数据*/
    public void loadDataRefrash(int p) {
        // Requests page p, which is 1 after a comment is posted. Comments are replaced only when
        // the server returns at least one, so an empty response keeps the old list.
        // articleDetailBean is overwritten either way.
        ApiClient.theory_article_info(this, article_id, String.valueOf(p), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                onLoad();
                articleDetailBean = JsonExplain.explainJson(result, ArticleDetailBean.class);

                if (articleDetailBean != null) {
                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                    if (comment != null && comment.size() > 0) {

                        // Resets paging so the next pull-up asks for page 2.
                        page = 1;

                        allComment.clear();

                        allComment.addAll(comment);

                        tv_comment_num.setText("" + allComment.size());

                        //设置评论的数据
                        commentAdapter.setData(allComment);
                    }
                }
            }

            // onLoad also runs here, so the refresh and load-more indicators stop whatever the
            // outcome.
            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoad();
                // On failure the list already collected is shown again and left unchanged.
                commentAdapter.clearData();
                commentAdapter.setData(allComment);
                tv_comment_num.setText("" + allComment.size());
            }
        });
    }

    /*加载更多数据*/
    private void loadDataMore() {
        // Uses page after onLoadMore has raised it. For example, with page 1 shown, a pull-up
        // requests page 2. Three returned comments grow allComment by three, while an empty
        // response puts page back to 1.
        ApiClient.theory_article_info(this, article_id, String.valueOf(page), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                onLoad();
                articleDetailBean = JsonExplain.explainJson(result, ArticleDetailBean.class);

                if (articleDetailBean != null) {
                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                    if (comment != null && comment.size() > 0) {

                        //底部评论加载评论
                        allComment.addAll(comment);

                        //设置评论的数据
                        commentAdapter.setData(allComment);

                    } else {
                        // Rolling back means the next pull-up requests this same page again.
                        page--;
                        commentAdapter.clearData();
                        commentAdapter.setData(allComment);
                        scrollView.setText(2);
                    }
                    tv_comment_num.setText("" + allComment.size());
                }
            }

            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoad();
                // A failed request also rolls page back, so the page is not skipped.
                page--;
                commentAdapter.clearData();
                commentAdapter.setData(allComment);
                tv_comment_num.setText("" + allComment.size());
            }
        });
    }


    private void setListener() {
        tv_award.setOnClickListener(this);
        tv_talk.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
    }


    /**
     * The adapter type string and the fragment manager are passed to the comment adapter. The
     * recommend grid and the comment list get separate click handling.
     */
    private void initListView() {
        commentAdapter = new FasionCommentAdapter(this, "theroy", getSupportFragmentManager());
        recommentAdapter = new FasionRecommentAdapter(this, R.layout.item_fasion_recomment_gird);
        listview.setAdapter(commentAdapter);
        gridview.setAdapter(recommentAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleDetailBean.RecommendBean recommendBean = recommentAdapter.getItem(position);
                // Switches the screen to the tapped recommendation in place. loadData then resets
                // page, comments and the scroll position.
                article_id = recommendBean.article_id;
                // loadData closes this dialog once the rich text finishes rendering, or at once
                // when the content is empty.
                dialogLoading.showDialog();
                loadData();
            }
        });
        listview.setOnItemClickListener(this);
        commentAdapter.setOnHeadClickListener(new FasionCommentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClickListener() {
                // Tapping a comment head marks the screen as not needing a reload when it resumes.
                dataType = 1;
            }
        });

    }

    /*根据网格的position显示其他不同的文章*/
    private void showOtherContent(ArticleDetailBean.RecommendBean recommendBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memid", UserEntity.getInstance().id);
            jsonObject.put("article_id", recommendBean.article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.app.example/NiceHair31/App/Fashion/article_info/p/1", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<ArticleDetailBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArticleDetailBean> articleDetailBeanDataBaseResponse, Call call, Response response) {

                // Jumps to the top before the new article fills in, so its title is visible.
                scrollView.fullScroll(View.FOCUS_UP);
                onLoad();
                articleDetailBean = articleDetailBeanDataBaseResponse.data;
                if (articleDetailBean != null) {

                    tv_title.setText(articleDetailBean.article_info.title);
                    tv_time.setText(TimeUtils.secondToTime(articleDetailBean.article_info.update_time));
                    tv_seenum.setText(articleDetailBean.article_info.hits + "人已阅读");
                    tv_resouce.setText("来源: " + articleDetailBean.article_info.source);

                    RichText.from(articleDetailBean.article_info.content)
                            .imageLongClick(new OnImageLongClickListener() {
                                @Override
                                public boolean imageLongClicked(List<String> imageUrls, int position) {
                                    return true;
                                }
                            })
                            .imageClick(new OnImageClickListener() {
                                @Override
                                public void imageClicked(List<String> imageUrls, int position) {
                                    imageBrower(position, imageUrls);
                                }
                            })
                            .urlClick(new OnURLClickListener() {
                                @Override
                                public boolean urlClicked(String url) {
                                    return true;
                                }
                            })
                            .urlLongClick(new OnUrlLongClickListener() {
                                @Override
                                public boolean urlLongClick(String url) {
                                    return true;
                                }
                            })
                            .into(text);

                    // "0" means not collected, so isColection becomes true and the next tap
                    // collects. Any value other than "0" or "1" leaves the collect state as it
                    // was.
                    String is_collect = articleDetailBean.article_info.is_collect;
                    if ("0".equals(is_collect)) {
                        iv_collection.setSelected(false);
                        tv_like.setText("收藏");
                        isColection = true;
                    } else if ("1".equals(is_collect)) {
                        iv_collection.setSelected(true);
                        tv_like.setText("已收藏");
                        isColection = false;
                    }
                    tv_like_num.setText(articleDetailBean.article_info.praise_nums);


                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                    ArrayList<ArticleDetailBean.RecommendBean> recommend = articleDetailBean.recommend;

                    page = 1;
                    allComment.clear();
                    if (comment != null && comment.size() > 0) {
                        allComment.addAll(comment);
                    }
                    //设置评论的数据
                    commentAdapter.setData(allComment);
                    tv_comment_num.setText("" + allComment.size());

                    commentAdapter.setBean(articleDetailBean, getSupportFragmentManager());


                    // Recommendations are capped at four. Six items show the first four, and three
                    // items show all three.
                    ArrayList<ArticleDetailBean.RecommendBean> fourPic = new ArrayList<>();
                    //设置猜你喜欢的的数据
                    if (recommend != null && recommend.size() > 0) {
                        if (recommend.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                fourPic.add(recommend.get(i));
                            }
                        } else {
                            fourPic.addAll(recommend);
                        }
                    }
                    recommentAdapter.setData(fourPic);
                    praise_nums = articleDetailBean.article_info.praise_nums;
                    boolean is_praise = articleDetailBean.article_info.is_praise;
                    if (articleDetailBean.article_info.is_praise) {
                        iv_like.setSelected(is_praise);
                        tv_like_num.setText(praise_nums + "");
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                    } else {
                        iv_like.setSelected(is_praise);
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                        tv_like_num.setText(praise_nums);
                    }

                    // Adopts the server's id so that later collect, praise and comment calls
                    // target the article shown.
                    article_id = articleDetailBean.article_info.article_id;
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
     * 图片浏览
     */
    private void imageBrower(int position, List<String> imageUrls) {
        // Set to 1 so that returning from the viewer does not reload, since loadData would scroll
        // the page back to the top.
        dataType = 1;
        // Copied into an ArrayList because Intent.putExtra needs a Serializable list.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            urls.add(imageUrls.get(i));
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);

    }

    /*加载数据*/
    public void loadData() {
        // Always requests page 1 and rebuilds the whole screen, comments and recommendations
        // included.
        ApiClient.theory_article_info(this, article_id, String.valueOf(1), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Scrolls to the top so a reload after tapping a recommendation starts at the new
                // title.
                scrollView.smoothScrollTo(0, 0);
                onLoad();

                page = 1;
                articleDetailBean = JsonExplain.explainJson(result, ArticleDetailBean.class);

                if (articleDetailBean != null) {

                    tv_title.setText(articleDetailBean.article_info.title);
                    tv_time.setText(TimeUtils.secondToTime(articleDetailBean.article_info.update_time));
                    tv_seenum.setText(articleDetailBean.article_info.hits + "人已阅读");
                    tv_resouce.setText("来源: " + articleDetailBean.article_info.source);
                    String content = articleDetailBean.article_info.content;
                    // The loading dialog closes in the RichText finish callback when there is
                    // content, and straight away in the else branch when there is none.
                    if (!StringUtil.isEmpty(content)) {

                        RichText.from(articleDetailBean.article_info.content)
                                .imageLongClick(new OnImageLongClickListener() {
                                    @Override
                                    public boolean imageLongClicked(List<String> imageUrls, int position) {
                                        return true;
                                    }
                                })
                                .imageClick(new OnImageClickListener() {
                                    @Override
                                    public void imageClicked(List<String> imageUrls, int position) {
                                        imageBrower(position, imageUrls);
                                    }
                                })
                                .urlClick(new OnURLClickListener() {
                                    @Override
                                    public boolean urlClicked(String url) {
                                        return true;
                                    }
                                })
                                .urlLongClick(new OnUrlLongClickListener() {
                                    @Override
                                    public boolean urlLongClick(String url) {
                                        return true;
                                    }
                                })
                                .into(text, new RichText.LoadTextFinishingListener() {
                                    @Override
                                    public void finishListener() {
                                        dialogLoading.cancelDialog();
                                    }
                                });
                    } else {
                        dialogLoading.cancelDialog();
                    }

                        tv_like_num.setText(articleDetailBean.article_info.praise_nums);

                        String is_collect = articleDetailBean.article_info.is_collect;
                        if ("0".equals(is_collect)) {
                            iv_collection.setSelected(false);
                            tv_like.setText("收藏");
                            isColection = true;
                        } else if ("1".equals(is_collect)) {
                            iv_collection.setSelected(true);
                            tv_like.setText("已收藏");
                            isColection = false;
                        }


                        ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;

                        // Cleared before adding, so an article without comments shows an empty
                        // list and a count of 0.
                        allComment.clear();
                        if (comment != null && comment.size() > 0) {
                            allComment.addAll(comment);
                        }
                        tv_comment_num.setText("" + allComment.size());
                        ArrayList<ArticleDetailBean.RecommendBean> recommend = articleDetailBean.recommend;
                        //设置评论的数据
                        commentAdapter.setData(allComment);
                        commentAdapter.setBean(articleDetailBean, getSupportFragmentManager());

                        ArrayList<ArticleDetailBean.RecommendBean> fourPic = new ArrayList<>();
                        //设置猜你喜欢的的数据
                        if (recommend != null && recommend.size() > 0) {
                            if (recommend.size() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    fourPic.add(recommend.get(i));
                                }
                            } else {
                                fourPic.addAll(recommend);
                            }
                        }
                        recommentAdapter.setData(fourPic);
                        // Stored for showView, which shows this count plus one on a new praise.
                        praise_nums = articleDetailBean.article_info.praise_nums;
                        boolean is_praise = articleDetailBean.article_info.is_praise;
                        if (articleDetailBean.article_info.is_praise) {
                            iv_like.setSelected(is_praise);
                            tv_like_num.setText(praise_nums + "");
                            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                        } else {
                            iv_like.setSelected(is_praise);
                            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                            tv_like_num.setText(praise_nums);
                        }

                }
            }

            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoad();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both heights are measured at click time and used to scroll to the comment section: body
        // height plus grid height plus 154dp. For example, 1200px + 400px + 308px (154dp at
        // density 2) scrolls to 1908.
        int height = text.getHeight();
        int height1 = gridview.getHeight();
        switch (v.getId()) {
            case R.id.tv_award:
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.ll_collection:
                dataType = 0;
                // Without a member id a login prompt is shown and nothing else changes. dataType
                // has already been set to 0, so the next resume reloads.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_collection);
                    return;
                }

                // The icon and label change before the request is sent, and isColection flips
                // whatever the server replies.
                iv_collection.setSelected(isColection);
                if (isColection) {
                    tv_like.setText("已收藏");
                    collectionArticle();
                } else {
                    tv_like.setText("收藏");
                    cancelCollection();
                }
                isColection = !isColection;
                break;
            case R.id.ll_zan:
                dataType = 0;
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_zan);
                    return;
                }
                // Praising needs a loaded article and a known count, because showView parses
                // praise_nums.
                if (articleDetailBean == null || articleDetailBean.article_info == null || praise_nums == null) {
                    return;
                }
                showView();
                // Flipped after showView, so with value 1 the taps alternate between praise and
                // cancel.
                isParise = !isParise;
                break;
            case R.id.tv_talk:
                dataType = 0;
                scrollView.scrollTo(0, height + height1 + ViewUtil.dip2px(this, 154));
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_talk);
                    return;
                }
                // The bottom bar is hidden while the comment dialog is open. It returns on dismiss
                // or after a comment is posted.
                ll_talk.setVisibility(View.GONE);
                final FasionCommentDialogFragment dialogFragment =
                        new FasionCommentDialogFragment(this, new PriorityListener() {
                            @Override
                            public void refreshPriorityUI() {
                                // After a successful post, page 1 of the comments is reloaded and
                                // replaces the list.
                                loadDataRefrash(1);
                                ll_talk.setVisibility(View.VISIBLE);
                            }
                        }, article_id, "我也来说一句...");
                dialogFragment.show(getSupportFragmentManager(),
                        TheroyDetailActivity.class.getSimpleName());
                dialogFragment.setDismissListener(new FasionCommentDialogFragment.DismissListener() {
                    @Override
                    public void dismissListener() {
                        dialogFragment.dismiss();
                        ll_talk.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.ll_comment:
                dataType = 0;
                scrollView.scrollTo(0, height + height1 + ViewUtil.dip2px(this, 154));
                break;
        }
    }

    /**
     * Posts only the article id. Only the success path is overridden, so failures fall to the
     * JsonCallback base handling.
     */
    private void cancelCollection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Member/cancel_article_collect", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                MyToast.showToast("取消成功", TheroyDetailActivity.this);
            }
        });
    }

    /**
     * true means the article is not collected, so the next tap collects it. Each load sets it from
     * is_collect.
     */
    private boolean isColection = true;

    private void collectionArticle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any error is reported to the user as the article already being collected.
        HttpContant.post("http://api.app.example/App/Article/collect", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                MyToast.showToast("收藏成功", TheroyDetailActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                MyToast.showToast("您已收藏过了", TheroyDetailActivity.this);
            }
        });
    }

    /*显示点赞*/
    private void showView() {
        // With value 1 there are three cases. If the server says already praised, only a toast
        // appears. If isParise is true, the count shows one more (praise_nums "12" shows "13") and
        // a praise is sent. Otherwise the stored count is restored and a cancel is sent. With
        // value 2 a new praise is the only action.
        if (value == 1) {
            if (articleDetailBean.article_info.is_praise) {
                MyToast.showToast("您已点过赞了", this);
            } else if (isParise) {
                iv_like.setSelected(true);
                tv_like_num.setText(Integer.valueOf(praise_nums) + 1 + "");
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan(articleDetailBean.article_info.article_id);
            } else {
                iv_like.setSelected(false);
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                tv_like_num.setText(praise_nums);
                deleteZan(articleDetailBean.article_info.article_id);
                // This toast appears right after the cancel request is sent, before any reply
                // arrives.
                MyToast.showToast("取消成功", this);
            }
        } else if (value == 2) {
            if (articleDetailBean.article_info.is_praise) {
                MyToast.showToast("您已点过赞了", this);
            } else {
                iv_like.setSelected(true);
                tv_like_num.setText(Integer.valueOf(praise_nums) + 1 + "");
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan(articleDetailBean.article_info.article_id);
            }
        }
    }

    private void deleteZan(String article_id) {
        // Any success reply is ignored, because showView has already updated the screen.
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "article", "article", article_id, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {

            }
        });

    }

    private void setZan(String article_id) {
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "article", "article", article_id, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功", TheroyDetailActivity.this);
            }
        });
    }


    /**
     * Opens the comment detail with the comment and the whole article, then waits for a result
     * under TO_DETAIL.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ArticleDetailBean.CommentBean item = commentAdapter.getItem(position);
        Intent intent = new Intent(getContext(), FasionAnswerDetailActivity.class);
        intent.putExtra("commentBean", item);
        intent.putExtra("articleDetailBean", articleDetailBean);
        intent.putExtra("type", 1);
        startActivityForResult(intent, TO_DETAIL);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the dataType returned by the detail
        // screen decides whether that resume reloads. A missing extra gives 0, which reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_DETAIL) {
            dataType = data.getIntExtra("dataType", 0);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down reloads the whole article, not just its comments.
        loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // page is raised before the request. loadDataMore lowers it again if the page fails or
        // comes back empty.
        page++;
        loadDataMore();
    }


    private String getTime() {
        // Formats the current time as month-day hour:minute in the Chinese locale for the refresh
        // label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the current time on the label.
     * The handlers call it on success and again on finish.
     */
    private void onLoad() {
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
        scrollView.setRefreshTime(getTime());
    }


}
