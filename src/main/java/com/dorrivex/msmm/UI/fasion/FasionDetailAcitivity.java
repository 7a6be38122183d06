/*
 * Shows one fashion article with its rich-text body, up to four recommended articles and a paged
 * comment list, all inside a pull-to-refresh XScrollView, and lets a signed-in member like,
 * collect and comment on it. Each article load posts the member id and article_id to the same
 * article_info endpoint, with the page number in the path. loadData fills the whole screen from
 * page 1, loadDataMore appends later comment pages, and loadDadaRefresh replaces the comments
 * after a new one is posted. The fields article_id, page, allComments, articleDetailBean and the
 * praise values carry state between these callbacks and the click handlers. The dataType flag
 * decides whether onResume reloads, so screens opened from here can return without a refresh.
 */
package com.dorrivex.msmm.UI.fasion;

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

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FasionCommentAdapter;
import com.dorrivex.msmm.Adapter.FasionRecommentAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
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
import com.dorrivex.msmm.bean.FashionBean;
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
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the header and bottom-bar controls and item-click listener
 * for the comment list. It is also the XScrollView listener, so pulling down calls onRefresh and
 * pulling up calls onLoadMore.
 */
public class FasionDetailAcitivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XScrollView.IXScrollViewListener {

    /**
     * Injected from the activity layout by the xUtils annotation. The header views below are not
     * injected; initView finds them in a separately inflated view.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView scrollView;
    /**
     * tv_title through text belong to the inflated activity_fashion_detail view that initView
     * hands to the scroll view. They stay null until initView runs.
     */
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_seenum;
    private TextView tv_resouce;
    private TextView article_content;
    /**
     * Title passed in the launching Intent. It is replaced by a fixed title when the article
     * arrives only as an article_id extra.
     */
    private String fashionName = "";
    private TextView tv_award;
    private MyGridView gridview;
    private MyListView listview;
    private TextView text;
    /**
     * Article summary from the launching Intent. When present, its article_id is used instead of
     * the plain article_id extra.
     */
    private FashionBean.ArticleBean aticleBean;
    /**
     * Id of the article on screen. Every request reads it, and a tap on a recommended item
     * replaces it so the same screen reloads with the other article.
     */
    private String article_id;
    private String total_page;
    /**
     * Comment page last requested. loadData and loadDadaRefresh reset it to 1, onLoadMore
     * increments it before a request, and loadDataMore steps it back when that page is empty or
     * fails.
     */
    private int page = 1;
    private boolean isParise = true;
    private boolean isColection = true;
    /**
     * Like count as text from the server. showView parses it to display the count plus one, so it
     * must be a decimal integer string.
     */
    private String praise_nums;
    /**
     * Whether the member has liked the article. It is loaded with each article and set to true
     * locally after a like, so a second tap only shows a toast.
     */
    private boolean is_praise;
    private Animation animation;
    @ViewInject(R.id.rl_like)
    private RelativeLayout rl_like;
    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;
    @ViewInject(R.id.tv_like_num)
    private TextView tv_like_num;
    /**
     * Last full response stored by loadData, null until a load succeeds. The share button, the
     * like handler and the comment detail screen all depend on it.
     */
    private ArticleDetailBean articleDetailBean;
    @ViewInject(R.id.iv_collection)
    private ImageView iv_collection;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.ll_comment)
    private LinearLayout ll_comment;
    @ViewInject(R.id.ll_collection)
    private LinearLayout ll_collection;
    @ViewInject(R.id.tv_talk)
    private TextView tv_talk;
    @ViewInject(R.id.iv_like)
    private ImageView iv_like;
    @ViewInject(R.id.tv_like)
    private TextView tv_like;
    @ViewInject(R.id.ll_zan)
    private LinearLayout ll_zan;
    @ViewInject(R.id.ll_talk)
    private LinearLayout ll_talk;
    private FasionCommentAdapter commentAdapter;
    private FasionRecommentAdapter recommentAdapter;
    /**
     * Comments shown in the list. Both refresh paths and load-more read and update this one list.
     */
    ArrayList<ArticleDetailBean.CommentBean> allComments = new ArrayList<>();

    /**
     * Request code for the comment detail screen, matched in onActivityResult.
     */
    private static int TO_DETAIL = 1;
    /**
     * Set to 1 just before opening a screen whose return should not reload this page (avatar tap,
     * image viewer). Set back to 0 by the bottom-bar taps.
     */
    private int dataType = 0; // 0: reload on resume

    @Override
    protected int getContentView() {
        return R.layout.scroll_view_fashion;
    }

    /**
     * Reloads the article and its first comment page whenever the activity resumes with dataType
     * 0. With dataType 1 the current content is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dataType == 0){
            loadData();
        }

    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);
        // initView must run first, because it assigns gridview and listview, which the next lines
        // and initListView dereference.
        initView();
        gridview.setFocusable(false);
        listview.setFocusable(false);
        Intent intent = getIntent();
        fashionName = intent.getStringExtra("fashionName");
        aticleBean = (FashionBean.ArticleBean) intent.getSerializableExtra("aticleBean");
        setTitle(fashionName);
        showImageMenu(R.mipmap.fashion_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a load has stored articleDetailBean, since the title, read
                // count, image and link all come from it.
                if (articleDetailBean == null) {
                    return;
                }
                // Shares the article title, a read-count line built from hits, the article image
                // and a web link ending with the article_id.
                ShareDialogFragment.show(getSupportFragmentManager(),
                        articleDetailBean.article_info.title,
                        articleDetailBean.article_info.hits+"人阅读",
                        articleDetailBean.article_info.getImage(), "http://www.service.example/NiceHair31/Wap/Trend/articleInfo/article_id/"+articleDetailBean.article_info.article_id);
            }
        });
        // Adapters are attached before article_id is known and stay empty until a load fills them.
        initListView();
        // An article summary takes priority. Without one, the id comes from a plain extra and the
        // title set above is overwritten.
        if (aticleBean != null) {
            article_id = aticleBean.article_id;
        } else {
            article_id = intent.getStringExtra("article_id");
            setTitle("时尚");
        }
        setListener();
    }

    /**
     * Builds the scrollable content with pull-down and pull-up both enabled and this activity
     * receiving their events. The header layout is inflated without a parent and handed to the
     * scroll view.
     */
    private void initView() {
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(true);
        scrollView.setIXScrollViewListener(this);
        scrollView.setRefreshTime(getTime());

        // Because this view is inflated on its own, its children are looked up on view rather than
        // with the activity's findViewById.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fashion_detail, null);
        if (view != null) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_seenum = (TextView) view.findViewById(R.id.tv_seenum);
            tv_resouce = (TextView) view.findViewById(R.id.tv_resouce);
            article_content = (TextView) view.findViewById(R.id.article_content);
            tv_award = (TextView) view.findViewById(R.id.tv_award);
            gridview = (MyGridView) view.findViewById(R.id.gridview);
            listview = (MyListView) view.findViewById(R.id.listview);
            text = (TextView) view.findViewById(R.id.text);
            // Both embedded lists are made non-focusable so they do not take focus inside the
            // scroll view. initialize repeats setFocusable(false) after this call.
            gridview.setFocusable(false);
            gridview.setFocusableInTouchMode(false);
            listview.setFocusable(false);
            listview.setFocusableInTouchMode(false);
        }
        scrollView.setView(view);
    }

    /**
     * Called with page 1 after the member posts a comment. On a non-empty result it replaces
     * allComments, updates the count and resets page to 1. On an empty result the list and count
     * stay as they were, and article fields and recommendations are never touched.
     */
    public void loadDadaRefresh(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memid", UserEntity.getInstance().id);
            jsonObject.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/article_info/p/" + page, FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<ArticleDetailBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArticleDetailBean> articleDetailBeanDataBaseResponse, Call call, Response response) {
                // onLoad runs first in every callback, so the refresh and load-more indicators
                // stop whatever the outcome.
                onLoad();
                ArticleDetailBean articleDetailBean = articleDetailBeanDataBaseResponse.data;
                if (articleDetailBean != null){
                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                    if (comment != null && comment.size() > 0){
                        FasionDetailAcitivity.this.page = 1;
                        allComments.clear();
                        allComments.addAll(comment);
                        tv_comment_num.setText(""+allComments.size());
                        commentAdapter.setData(allComments);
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
     * Fetches one more comment page for onLoadMore, which has already incremented page. Example:
     * after loadData page is 1, so a pull-up requests page 2, and if it returns 10 comments while
     * 10 are shown the count becomes 20.
     */
    private void loadDataMore(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memid", UserEntity.getInstance().id);
            jsonObject.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/article_info/p/" + page, FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<ArticleDetailBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArticleDetailBean> articleDetailBeanDataBaseResponse, Call call, Response response) {
                onLoad();
                ArticleDetailBean articleDetailBean = articleDetailBeanDataBaseResponse.data;
                if (articleDetailBean != null) {
                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;

                    if (comment != null && comment.size() > 0) {
                        allComments.addAll(comment);
                        commentAdapter.setData(allComments);
                        tv_comment_num.setText(""+allComments.size());
                    }else {
                        FasionDetailAcitivity.this.page --;
                        tv_comment_num.setText(""+allComments.size());
                        commentAdapter.clearData();
                        commentAdapter.setData(allComments);
                        scrollView.setText(2);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
                FasionDetailAcitivity.this.page --;
                tv_comment_num.setText(""+allComments.size());
                commentAdapter.clearData();
                commentAdapter.setData(allComments);
            }
        });
    }

    /**
     * Connects the comment list and the recommendation grid to their adapters and listeners. A
     * grid tap keeps the user on this screen.
     */
    private void initListView() {
        commentAdapter = new FasionCommentAdapter(this, "fasion",getSupportFragmentManager());
        recommentAdapter = new FasionRecommentAdapter(this, R.layout.item_fasion_recomment_gird);
        listview.setAdapter(commentAdapter);
        gridview.setAdapter(recommentAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A recommendation tap swaps article_id and reloads in place behind the loading
                // dialog. loadData scrolls back to the top and cancels the dialog when the body is
                // drawn or the load fails.
                ArticleDetailBean.RecommendBean recommendBean = recommentAdapter.getItem(position);
                dialogLoading.showDialog();
                article_id = recommendBean.article_id;
                loadData();
            }
        });
        listview.setOnItemClickListener(this);

        // A tap on a commenter's avatar sets dataType to 1, so the page does not reload when the
        // user comes back.
        commentAdapter.setOnHeadClickListener(new FasionCommentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClickListener() {
                dataType = 1;
            }
        });
    }

    private void showOtherContent(ArticleDetailBean.RecommendBean recommendBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memid", UserEntity.getInstance().id);
            jsonObject.put("article_id", recommendBean.article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/article_info/p/1", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<ArticleDetailBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArticleDetailBean> articleDetailBeanDataBaseResponse, Call call, Response response) {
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
                    String is_collect = articleDetailBean.article_info.is_collect;
                    if ("0".equals(is_collect)) {
                        iv_collection.setSelected(false);
                        tv_like.setText("收藏");
                    } else if ("1".equals(is_collect)) {
                        iv_collection.setSelected(true);
                        tv_like.setText("已收藏");
                    }
                    tv_like_num.setText(articleDetailBean.article_info.praise_nums);
                    ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                    ArrayList<ArticleDetailBean.RecommendBean> recommend = articleDetailBean.recommend;
                    if (comment != null && comment.size() > 0) {
                        allComments.addAll(comment);
                        commentAdapter.setData(allComments);
                        tv_comment_num.setText(""+allComments.size());
                    } else {
                        tv_comment_num.setText("0");
                    }

                    commentAdapter.setBean(articleDetailBean, getSupportFragmentManager());
                    ArrayList<ArticleDetailBean.RecommendBean> fourPic = new ArrayList<>();
                    if (recommend != null && recommend.size() > 0){
                        if (recommend.size()>4){
                            for (int i = 0;i<4;i++){
                                fourPic.add(recommend.get(i));
                            }
                        }else {
                            fourPic.addAll(recommend);
                        }
                    }
                    recommentAdapter.setData(fourPic);

                    praise_nums = articleDetailBean.article_info.praise_nums;
                    is_praise = articleDetailBean.article_info.is_praise;

                    if (is_praise) {
                        tv_like_num.setText("" + praise_nums);
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                        tv_zan.setText("已赞");
                    } else {
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                        tv_like_num.setText(praise_nums);
                        tv_zan.setText("点赞");
                    }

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
     * Opens the full-screen image pager at the tapped image. dataType is set to 1 first so closing
     * the pager does not reload the article. The URLs are copied into an ArrayList so they go into
     * the Intent as a single extra.
     */
    private void imageBrower(int position, List<String> imageUrls) {
        dataType = 1;
        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            lists.add(imageUrls.get(i));
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", lists);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Registers this activity as the click handler for the award, talk, comment, collection and
     * like controls. onClick then routes each tap by view id.
     */
    private void setListener() {
        tv_award.setOnClickListener(this);
        tv_talk.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
    }

    /**
     * Loads the article with its first comment page and refreshes every part of the screen. It
     * runs from onResume, pull-down refresh and recommendation taps. It always requests page 1 and
     * resets page, so a following load-more asks for page 2.
     */
    public void loadData() {
        page = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memid", UserEntity.getInstance().id);
            jsonObject.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://www.service.example/NiceHair31/App/Fashion/article_info/p/1", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<ArticleDetailBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArticleDetailBean> articleDetailBeanDataBaseResponse, Call call, Response response) {
                // Scrolling to the top first makes a newly chosen recommendation start at its
                // title.
                scrollView.smoothScrollTo(0,0);
                onLoad();
                total_page = articleDetailBeanDataBaseResponse.total_page;
                articleDetailBean = articleDetailBeanDataBaseResponse.data;
                // With no article or empty content the loading dialog is closed here, because the
                // RichText finish callback that normally closes it never runs.
                if (articleDetailBean == null || StringUtil.isEmpty(articleDetailBean.article_info.content)) {
                    dialogLoading.cancelDialog();
                }
                // Title, time, read count and source are shown whenever data exists. The body,
                // collect state, comments, recommendations and likes below are updated only when
                // the content is non-empty.
                if (articleDetailBean != null) {
                    tv_title.setText(articleDetailBean.article_info.title);
                    tv_time.setText(TimeUtils.secondToTime(articleDetailBean.article_info.update_time));
                    tv_seenum.setText(articleDetailBean.article_info.hits + "人已阅读");
                    String content = articleDetailBean.article_info.content;
                    tv_resouce.setText("来源: " + articleDetailBean.article_info.source);
                    if (!StringUtil.isEmpty(content)) {

                        // Renders the HTML body into text. Long clicks and link clicks return true
                        // and are consumed there, while a plain image tap opens the image pager at
                        // that image.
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
                                }).into(text, new RichText.LoadTextFinishingListener() {
                            @Override
                            public void finishListener() {
                                dialogLoading.cancelDialog();
                            }
                        });

                        // is_collect is expected as "0" or "1". Any other value leaves the icon
                        // and label as they were.
                        String is_collect = articleDetailBean.article_info.is_collect;
                        if ("0".equals(is_collect)) {
                            iv_collection.setSelected(false);
                            tv_like.setText("收藏");
                        } else if ("1".equals(is_collect)) {
                            iv_collection.setSelected(true);
                            tv_like.setText("已收藏");
                        }
                        tv_like_num.setText(articleDetailBean.article_info.praise_nums);
                        ArrayList<ArticleDetailBean.CommentBean> comment = articleDetailBean.comment;
                        ArrayList<ArticleDetailBean.RecommendBean> recommend = articleDetailBean.recommend;

                        // With no comments in the response, the count shows "0" and the list is
                        // emptied.
                        if (comment != null && comment.size() > 0) {
                            // The response list itself becomes allComments, so later load-more
                            // pages are appended into it.
                            allComments = comment;
                            commentAdapter.setData(allComments);
                            tv_comment_num.setText(""+allComments.size());
                        } else {
                            allComments.clear();
                            commentAdapter.clearData();
                            commentAdapter.setData(allComments);
                            tv_comment_num.setText("0");
                        }
                        // The comment adapter also receives the whole article bean together with
                        // the fragment manager.
                        commentAdapter.setBean(articleDetailBean, getSupportFragmentManager());
                        // The grid shows at most four recommendations. Example: seven recommended
                        // articles give the first four, three give all three, and a null or empty
                        // list gives an empty grid that clears old items.
                        ArrayList<ArticleDetailBean.RecommendBean> fourPic = new ArrayList<>();
                        if (recommend != null && recommend.size() > 0){
                            if (recommend.size()>4){
                                for (int i = 0;i<4;i++){
                                    fourPic.add(recommend.get(i));
                                }
                            }else {
                                fourPic.addAll(recommend);
                            }
                        }
                        recommentAdapter.setData(fourPic);

                        // These praise values feed showView. A liked article shows its count in
                        // the highlight color, otherwise in gray.
                        praise_nums = articleDetailBean.article_info.praise_nums;
                        is_praise = articleDetailBean.article_info.is_praise;

                        if (is_praise) {
                            tv_like_num.setText("" + praise_nums);
                            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                            tv_zan.setText("已赞");
                        } else {
                            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                            tv_like_num.setText(praise_nums);
                            tv_zan.setText("点赞");
                        }

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
                dialogLoading.cancelDialog();
            }
        });
    }

    /**
     * Dispatches taps by view id. It first computes the scroll target for the talk and comment
     * buttons: body text height plus grid height plus the pixel value dip2px gives for 154dp.
     * Example: a 1500px body, a 400px grid and 308px for the 154dp give 2208px.
     */
    @Override
    public void onClick(View v) {
        int scrollHeightText = text.getHeight();
        int scrollHeightGridview = gridview.getHeight();
        int scrollHeightAward = ViewUtil.dip2px(this,154);
        switch (v.getId()) {
            // The award button only shows a fixed toast.
            case R.id.tv_award:
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.ll_collection:
                // Each bottom-bar action sets dataType back to 0, so the next resume reloads
                // again.
                dataType = 0;
                // memberId comes from the base class. When it is empty the action is skipped and
                // showAlert is called with the tapped view.
                if (StringUtil.isEmpty(memberId)){
                    showAlert(ll_collection);
                }else {
                    // The collect state is taken from the icon, which reflects the server's
                    // is_collect value and the last tap. A tap collects when the icon is not
                    // selected and cancels otherwise.
                    isColection = !iv_collection.isSelected();
                    iv_collection.setSelected(isColection);
                    // Icon and label change before the request returns, and a failed request does
                    // not revert them.
                    if (isColection) {
                        tv_like.setText("已收藏");
                        collectionArticle();
                    } else {
                        tv_like.setText("收藏");
                        cancelCollection();
                    }
                    isColection = !isColection;
                }

                break;
            case R.id.ll_zan:
                dataType = 0;
                if (StringUtil.isEmpty(memberId)){
                    showAlert(ll_zan);
                }else {
                    // showView checks the local like state and, if not yet liked, sends the like.
                    showView();
                }

                break;
            case R.id.tv_talk:
                dataType = 0;
                // The page scrolls to the comment area before the sign-in check, so a signed-out
                // tap still moves it.
                scrollView.scrollTo(0, scrollHeightText + scrollHeightGridview + scrollHeightAward);
                if (StringUtil.isEmpty(memberId)){
                    showAlert(tv_talk);
                }else {
                    // The talk bar is hidden while the comment dialog is open. It reappears when a
                    // comment is posted or when the dialog is dismissed.
                    ll_talk.setVisibility(View.GONE);
                    final FasionCommentDialogFragment dialogFragment = new FasionCommentDialogFragment(this, new PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            // After a post, the first comment page is fetched again so the new
                            // comment appears and the count updates.
                            loadDadaRefresh(1);
                            ll_talk.setVisibility(View.VISIBLE);
                        }
                    }, article_id, "我也来说一句...");
                    dialogFragment.show(getSupportFragmentManager(), FasionDetailAcitivity.class.getSimpleName());
                    dialogFragment.setDismissListener(new FasionCommentDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            ll_talk.setVisibility(View.VISIBLE);
                            dialogFragment.dismiss();
                        }
                    });
                }

                break;
            case R.id.ll_comment:
                dataType = 0;
                scrollView.scrollTo(0, scrollHeightText + scrollHeightGridview + scrollHeightAward);
                break;
        }
    }

    /**
     * Sends only article_id, without memid, to the cancel endpoint. Success shows a toast, and
     * failure falls to the JsonCallback default handling.
     */
    private void cancelCollection(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id",article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.service.example/App/Member/cancel_article_collect", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                MyToast.showToast("取消成功",FasionDetailAcitivity.this);
            }
        });
    }

    /**
     * Collects the article with only article_id in the request body. Any failure shows one fixed
     * message and skips super.onError.
     */
    private void collectionArticle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id",article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.service.example/App/Article/collect", FasionDetailAcitivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                MyToast.showToast("收藏成功",FasionDetailAcitivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                MyToast.showToast("您已收藏过了",FasionDetailAcitivity.this);
            }
        });
    }

    private void showView() {
        // is_praise comes from the last loaded article. It is set here after a like is sent, and
        // again by the next load.
        if (articleDetailBean == null || praise_nums == null) {
            return;
        }
        if (is_praise) {
            MyToast.showToast("您已点过赞了", this);
        } else {
            // Displays praise_nums plus one, e.g. "12" shows 13. Integer.valueOf throws
            // NumberFormatException if praise_nums is not a decimal integer. praise_nums itself is
            // unchanged, so the next load shows the server value.
            tv_like_num.setText("" + (Integer.valueOf(praise_nums) + 1));
            tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            // The like request uses the article id from the loaded bean.
            setZan(articleDetailBean.article_info.article_id);
            is_praise = true;
            tv_zan.setText("已赞");
        }
    }

    private void deleteZan(String article_id) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "article", "article", article_id, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Sends a like for the article through ApiClient with the member id. Only success shows a
     * toast, since showView has already updated the screen.
     */
    private void setZan(String article_id) {
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "article", "article", article_id, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功",FasionDetailAcitivity.this);
            }
        });
    }

    /**
     * Opens the reply screen for the tapped comment with the comment, the whole article bean and
     * type 0. Its result comes back in onActivityResult under TO_DETAIL.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleDetailBean.CommentBean commentBean = commentAdapter.getItem(position);
        Intent intent = new Intent(getContext(), FasionAnswerDetailActivity.class);
        intent.putExtra("commentBean", commentBean);
        intent.putExtra("articleDetailBean", articleDetailBean);
        intent.putExtra("type",0);
        startActivityForResult(intent,TO_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen decides through its "dataType" extra whether
        // this page reloads on return. A missing extra means 0, so the page reloads.
        if (resultCode == RESULT_OK && requestCode == TO_DETAIL){
            // data is read without a null check, so a RESULT_OK return under TO_DETAIL must carry
            // an Intent.
            dataType = data.getIntExtra("dataType",0);
        }
    }

    /**
     * A pull-down reloads everything from page 1, including the article body.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * page is incremented before the request so loadDataMore fetches the next page. loadDataMore
     * steps it back if that page is empty or fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadDataMore(page);
    }

    /**
     * Current device time in a month-day hour:minute pattern, shown as the last refresh time.
     */
    private String getTime() {
        SimpleDateFormat startTimeFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return startTimeFormat.format(new Date());
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one started the request, and
     * stamps the refresh time.
     */
    private void onLoad() {
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
        scrollView.setRefreshTime(getTime());
    }


}
