/*
 * Shows one circle post and its replies, fetched from the server by card id, and lets the user
 * like, reply to, share, report or delete it. `initialize` works out the card id from the
 * launching intent and builds the views inside an `XScrollView`, then `onResume` calls `loadData`
 * whenever `dataType` is 0. Pull-to-refresh reloads page 1, and load-more appends further reply
 * pages into `allList`, which the comment adapter displays. Like taps first change the like icon
 * and count, then post to the server and undo the change if the request fails. Every request sends
 * the card id as a JSON `data` string plus its MD5 as `apisign`.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.CardRecylerViewAdapter;
import com.dorrivex.msmm.Adapter.CircleCardCommentAdapter;
import com.dorrivex.msmm.Adapter.VideoCardAdapter;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.CardCommentDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.CardInfoBean;
import com.dorrivex.msmm.bean.CircleContentBean;
import com.dorrivex.msmm.bean.CircleTopBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.pictruelook.ImagePagerActivity;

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
 * 帖子详情
 */

public class CardDetailActivity extends MyTitleBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, XScrollView.IXScrollViewListener {
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private CircleImageView cv_head;
    private TextView tv_name, tv_experience, tv_time, tv_contact, tv_content, tv_resouce, tv_source, tv_address, tv_hitsnum, tv_comment;
    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;
    @ViewInject(R.id.tv_like_num)
    private TextView tv_like_num;

    private ImageView iv_more_icon, iv_sex;
    @ViewInject(R.id.iv_comment)
    private ImageView iv_comment;
    @ViewInject(R.id.iv_like)
    private ImageView iv_like;
    @ViewInject(R.id.rl_comment)
    private RelativeLayout rl_comment;
    @ViewInject(R.id.tv_talk)
    private TextView tv_talk;
    @ViewInject(R.id.rl_like)
    private RelativeLayout rl_like;
    @ViewInject(R.id.ll_comment)
    private LinearLayout ll_comment;

    /**
     * `card_id` stays -1 if no intent extra supplies an id; `page` is the last reply page that was
     * loaded successfully, which `loadDataMore` advances and the other loaders reset to 1.
     */
    private int card_id = -1, page = 1;
    /**
     * Server flag copied from `cardInfoBean` by `loadData`: 1 means already liked, 0 means not
     * liked.
     */
    private int is_praise;//是否点赞

    /**
     * Direction of the next tap in like mode 1: true likes, false unlikes; `onClick` flips it
     * after every handled tap, and the network error handlers force it back.
     */
    private boolean isPraise = true;
    /**
     * Like count reported by the server at the last load; the view shows this value plus 1 while
     * an optimistic like is on screen.
     */
    private int praise_nums;//点赞数量
    private ListView mylistview;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView recycler_view;
    private CircleCardCommentAdapter circleCardCommentAdapter;
    /**
     * Shared backing list for `circleCardCommentAdapter`: `loadData`, `loadDataReply` and
     * `loadDataRefresh` replace its contents, while `loadDataMore` appends to it.
     */
    private ArrayList<CardInfoBean.ReplyListBean> allList = new ArrayList<CardInfoBean.ReplyListBean>();
    /**
     * Like mode read from app storage under "iszan" (default 0): 1 lets taps toggle like and
     * unlike, 2 only allows a single like, and any other value makes `showView` do nothing.
     */
    private int value;
    /**
     * Full post returned by the last successful `loadData`; it stays null until then, so share,
     * head and like taps check for null first.
     */
    private CardInfoBean cardInfoBean;
    private LinearLayout layout;

    /**
     * Page count from the last page-1 response, kept as the server's string; an empty value is
     * treated as 1 when the comment dialog asks for a refresh.
     */
    private String total_page = "";
    private String circle_id = "";
    private String circle_name = "";
    /**
     * Poster's member id from `loadData`; `showActionSheet` compares it with the current user's id
     * to choose between delete and report.
     */
    private String memid = "";
    private int locationHeight = 0;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view_content;
    }

    private CircleContentBean.CardListBean.CardInfoBean card_info;

    /**
     * 0 makes `onResume` reload the post; it is set to 1 just before opening the image or video
     * viewer, so coming back does not trigger a reload, and reply and like taps set it back to 0.
     */
    private int dataType = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (dataType == 0) {
            loadData();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle("帖子详情");
        isNeedLoading = true;

        initView();

        // The RecyclerView sits inside the outer scroll view, so its own vertical scrolling is
        // turned off and the `XScrollView` does all scrolling.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycler_view.setLayoutManager(mLayoutManager);

        value = MyApplication.getValue("iszan", 0);

        Intent intent = getIntent();
        // The card id comes from the first source present: the serialized `cardInfo` extra, then
        // `circleTopBean.card_info`, then the `card_id` string extra parsed as an integer.
        card_info = (CircleContentBean.CardListBean.CardInfoBean) intent.getSerializableExtra("cardInfo");

        CircleTopBean circleTopBean = (CircleTopBean) intent.getSerializableExtra("circleTopBean");

        String cardId = intent.getStringExtra("card_id");
        if (card_info != null) {
            card_id = card_info.card_id;
        } else if (circleTopBean != null) {
            card_id = circleTopBean.card_info.card_id;
        } else if (!StringUtil.isEmpty(cardId)) {
            card_id = Integer.valueOf(cardId);
        }

        rl_like.setVisibility(View.VISIBLE);
        rl_comment.setVisibility(View.VISIBLE);
        iv_more_icon.setVisibility(View.VISIBLE);

        // The nested list and grid are made non-focusable so they cannot take focus from the
        // scroll view during layout, which in Android can make the outer scroll jump to them.
        mylistview.setFocusable(false);
        mylistview.setFocusableInTouchMode(false);
        recycler_view.setFocusable(false);
        recycler_view.setFocusableInTouchMode(false);
        initListView();


        // The share button does nothing until `loadData` has filled `cardInfoBean`; after that it
        // passes the post's title, content, head picture and a page address ending in the card id.
        showImageMenu(R.mipmap.fashion_share_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cardInfoBean == null) {
                    return;
                }
                ShareDialogFragment.show(getSupportFragmentManager(), cardInfoBean.title, cardInfoBean.content, cardInfoBean.getHeadpic(), "http://www.sample-host.example/NiceHair31/Wap/Card/index/card_id/" + card_id);
            }
        });

    }

    /**
     * Returns how far below the scroll view's visible height the comment label sits on screen,
     * with a floor of 0. For example, a label at screen y 1800 in a 1500-pixel-high scroll view
     * gives 300, and a label at y 1200 gives 0.
     */
    private int getLocationHeigth() {
        int[] location = new int[2];
        tv_comment.getLocationOnScreen(location);

        int i = location[1] - mScrollView.getMeasuredHeight();
        if (i < 0) {
            i = 0;
        }
        return i;
    }

    /**
     * Sets up pull-to-refresh and load-more with this activity as the listener, then inflates the
     * post layout and binds its child views. The scroll view receives the whole block as its
     * content, so these views exist only after this method runs, and `initListView` must come
     * after it.
     */
    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        View content = LayoutInflater.from(getContext()).inflate(R.layout.activity_card_detail, null);
        if (content != null) {
            cv_head = (CircleImageView) content.findViewById(R.id.cv_head);
            tv_name = (TextView) content.findViewById(R.id.tv_name);
            iv_sex = (ImageView) content.findViewById(R.id.iv_sex);

            tv_experience = (TextView) content.findViewById(R.id.tv_experience);
            iv_more_icon = (ImageView) content.findViewById(R.id.iv_more_icon);
            tv_time = (TextView) content.findViewById(R.id.tv_time);
            tv_hitsnum = (TextView) content.findViewById(R.id.tv_hitsnum);

            tv_resouce = (TextView) content.findViewById(R.id.tv_resouce);
            tv_source = (TextView) content.findViewById(R.id.tv_source);
            tv_contact = (TextView) content.findViewById(R.id.tv_contact);
            tv_content = (TextView) content.findViewById(R.id.tv_content);
            mylistview = (ListView) content.findViewById(R.id.mylistview);
            tv_address = (TextView) content.findViewById(R.id.tv_address);
            layout = (LinearLayout) content.findViewById(R.id.layout);

            recycler_view = (RecyclerView) content.findViewById(R.id.recycler_view);
            tv_comment = (TextView) content.findViewById(R.id.tv_comment);
        }

        mScrollView.setView(content);
    }


    /**
     * Loads the next page of replies. `page` is raised before the request and lowered again if the
     * response holds no replies or the request fails, so a later load-more asks for the same page
     * again. For example, from page 1 it requests page 2; an empty answer puts `page` back to 1
     * and sets the footer hint to "no more data".
     */
    public void loadDataMore() {
        this.page += 1;
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/card_info/p/" + String.valueOf(page))
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<CardInfoBean>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<CardInfoBean> cardInfoBeanDataBaseResponse, Call call, Response response) {

                        // This local `total_page` hides the field of the same name, so a load-more
                        // response does not update the stored page count.
                        String total_page = cardInfoBeanDataBaseResponse.total_page;
                        onLoad();
                        CardInfoBean cardInfoBean = cardInfoBeanDataBaseResponse.data;
                        ArrayList<CardInfoBean.ReplyListBean> reply_list = cardInfoBean.reply_list;
                        if (reply_list != null && reply_list.size() > 0) {
                            allList.addAll(reply_list);
                            circleCardCommentAdapter.setData(allList);
                        } else {
                            page -= 1;
                            // On an empty page the adapter is cleared and given the unchanged
                            // `allList` again, so the replies already shown stay in place.
                            circleCardCommentAdapter.clearData();
                            circleCardCommentAdapter.setData(allList);
                            mScrollView.mFooterView.mHintView.setText("没有更多数据了");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        page -= 1;
                        MyLog.e("devuser = " + e);
                    }
                });

    }


    /**
     * Reloads page 1 of the replies and replaces `allList` with it, resets `page` to 1, stores
     * `total_page`, and then selects the last reply row in the list.
     */
    public void loadDataReply() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/card_info/p/" + String.valueOf(1))
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<CardInfoBean>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<CardInfoBean> cardInfoBeanDataBaseResponse, Call call, Response response) {

                        total_page = cardInfoBeanDataBaseResponse.total_page;
                        page = 1;
                        onLoad();
                        CardInfoBean cardInfoBean = cardInfoBeanDataBaseResponse.data;
                        ArrayList<CardInfoBean.ReplyListBean> reply_list = cardInfoBean.reply_list;
                        allList.clear();
                        if (reply_list != null && reply_list.size() > 0) {
                            allList.addAll(reply_list);
                        }
                        circleCardCommentAdapter.setData(allList);
                        mylistview.setSelection(circleCardCommentAdapter.getCount() - 1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        MyLog.e("devuser = " + e);
                    }
                });

    }

    /**
     * Has the same effect as `loadDataReply`: it always requests page 1, whatever `pageIndex` is,
     * replaces the reply list, resets `page` and moves the selection to the last row. The comment
     * dialog's refresh callback calls this method.
     */
    public void loadDataRefresh(final int pageIndex) {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/card_info/p/" + String.valueOf(1))
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<CardInfoBean>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<CardInfoBean> cardInfoBeanDataBaseResponse, Call call, Response response) {
                        page = 1;
                        total_page = cardInfoBeanDataBaseResponse.total_page;
                        onLoad();
                        CardInfoBean cardInfoBean = cardInfoBeanDataBaseResponse.data;
                        ArrayList<CardInfoBean.ReplyListBean> reply_list = cardInfoBean.reply_list;
                        allList.clear();
                        if (reply_list != null && reply_list.size() > 0) {
                            allList.addAll(reply_list);
                        }
                        circleCardCommentAdapter.setData(allList);
                        mylistview.setSelection(circleCardCommentAdapter.getCount() - 1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        MyLog.e("devuser = " + e);
                    }
                });

    }


    /**
     * Creates the reply adapter over the nested ListView and routes all header, like, comment,
     * source and more taps to `onClick`. When the adapter asks for a UI update through its
     * callback, the next reply page is loaded.
     */
    private void initListView() {
        circleCardCommentAdapter = new CircleCardCommentAdapter(this, getSupportFragmentManager(), memberId);
        mylistview.setAdapter(circleCardCommentAdapter);
        tv_talk.setOnClickListener(this);
        rl_like.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        iv_more_icon.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        circleCardCommentAdapter.setFragmentMannager(getSupportFragmentManager());
        circleCardCommentAdapter.setUpdateUiListener(new CircleCardCommentAdapter.UpdateUiListener() {
            @Override
            public void refreshUi() {
                loadDataMore();
            }
        });

    }


    /**
     * Loads page 1 of the post and fills every header view from it, including author, sex icon,
     * job line, time, hits, title, content, circle, address, counts, media, replies and like
     * state. Each call after the first one replaces the reply list instead of adding to it.
     */
    public void loadData() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/card_info/p/1")
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<CardInfoBean>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<CardInfoBean> cardInfoBeanDataBaseResponse, Call call, Response response) {
                        // `onLoad` runs before the null check, so the refresh spinner stops even
                        // if the response has no data.
                        page = 1;
                        onLoad();
                        cardInfoBean = cardInfoBeanDataBaseResponse.data;
                        total_page = cardInfoBeanDataBaseResponse.total_page;
                        if (cardInfoBean != null) {
                            circle_id = cardInfoBean.circle_id;
                            circle_name = cardInfoBean.circle_name;
                            memid = cardInfoBean.memid;
                            GlideUtil.setGlideCircleImg(CardDetailActivity.this, cardInfoBean.getHeadpic(), cv_head, dialogLoading);
                            tv_name.setText(cardInfoBean.nickname);
                            //性别：0未填写，1男，2女
                            String sex = cardInfoBean.sex;
                            // Sex codes are 0, 1 and 2. Code 0 hides the icon, 1 and 2 set the man
                            // or lady icon, and any other code leaves the icon as it was.
                            if ("0".equals(sex)) {
                                iv_sex.setVisibility(View.INVISIBLE);
                            } else if ("1".equals(sex)) {
                                iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
                            } else if ("2".equals(sex)) {
                                iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
                            }

                            // If `job_auth_info` is missing, the experience line is left
                            // untouched. Otherwise the text is the job name, two spaces, then the
                            // years followed by a suffix, and the line is shown only when both
                            // parts are present. For example, a job name with exp "3" gives the
                            // job name and "3" plus the suffix, while a null exp hides the line.
                            CardInfoBean.JobAuthInfo job_auth_info = cardInfoBean.job_auth_info;
                            if (job_auth_info != null) {
                                tv_experience.setText((job_auth_info.job_name != null ? job_auth_info.job_name : "") + "  " + (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : ""));
                                if (job_auth_info.job_name != null && job_auth_info.exp != null) {
                                    tv_experience.setVisibility(View.VISIBLE);
                                } else {
                                    tv_experience.setVisibility(View.GONE);
                                }
                            }
                            tv_time.setText(TimeUtils.secondToTime(cardInfoBean.create_time));
                            tv_hitsnum.setText(cardInfoBean.hits + "");

                            if (!StringUtil.isEmpty(cardInfoBean.content)) {
                                tv_content.setText(cardInfoBean.content);
                                tv_content.setVisibility(View.VISIBLE);
                            } else {
                                tv_content.setText("");
                                tv_content.setVisibility(View.GONE);
                            }

                            if (!StringUtil.isEmpty(cardInfoBean.title)) {
                                tv_contact.setText(cardInfoBean.title);
                                tv_contact.setVisibility(View.VISIBLE);
                            } else {
                                tv_contact.setText("");
                                tv_contact.setVisibility(View.GONE);
                            }

                            // Limits set to 100 lines for the title and 1000 lines for the
                            // content, so a detail page shows the full text even if the layout
                            // starts with a lower limit.
                            tv_contact.setMaxLines(100);
                            tv_content.setMaxLines(1000);

                            tv_source.setText(cardInfoBean.circle_name);

                            // The address is shown as province·city·area taken from
                            // `position_info`, and it is hidden when the post has no position.
                            CardInfoBean.PositionInfoBean address_info = cardInfoBean.position_info;
                            if (address_info != null) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(address_info.province_name + "·" + address_info.city_name + "·" + address_info.area_name);
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }

                            tv_like_num.setText(cardInfoBean.praise_nums + "");
                            tv_comment_num.setText(cardInfoBean.reply_nums + "");


                            // The image URLs are collected in adapter order, so the index of a
                            // tapped item is also the start index in the image pager.
                            List<CardInfoBean.ImagesBean> images = cardInfoBean.images;
                            if (images != null && images.size() > 0) {
                                final CardRecylerViewAdapter adapter = new CardRecylerViewAdapter(CardDetailActivity.this, images);
                                recycler_view.setAdapter(adapter);
                                final ArrayList<String> image = new ArrayList<>();
                                for (int i = 0; i < images.size(); i++) {
                                    String savepath = images.get(i).getSavepath();
                                    image.add(savepath);
                                }

                                adapter.setOnItemClickLitener(new CardRecylerViewAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, final int position) {
                                        imageBrower(position, image);
                                    }
                                });
                            }


                            // Videos use the same RecyclerView. If a post has both images and
                            // videos, the video adapter is set last and takes the place of the
                            // image adapter.
                            List<CardInfoBean.VideosBean> videos = cardInfoBean.videos;
                            if (videos != null && videos.size() > 0) {
                                final VideoCardAdapter adapter = new VideoCardAdapter(CardDetailActivity.this,
                                        videos);
                                recycler_view.setAdapter(adapter);
                                adapter.setOnItemClickLitener(new CardRecylerViewAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, final int position) {
                                        // Setting `dataType` to 1 before opening the player keeps
                                        // `onResume` from reloading when the user comes back.
                                        dataType = 1;
                                        CardInfoBean.VideosBean item = adapter.getItem(position);
                                        Intent intent = new Intent(context, PlayVideoActiviy.class);
                                        intent.putExtra("file_path", item.getSavapath());
                                        intent.putExtra("type", 1);
                                        String video_pic = item.getVideo_pic();
                                        intent.putExtra("netVideoPic", video_pic);
                                        context.startActivity(intent);
                                    }
                                });
                            }

                            ArrayList<CardInfoBean.ReplyListBean> reply_list = cardInfoBean.reply_list;
                            allList.clear();
                            if (reply_list != null && reply_list.size() > 0) {
                                allList.addAll(reply_list);
                            }
                            circleCardCommentAdapter.setData(allList);

                            // The server's like state and count are saved here as the starting
                            // point for `showView`. Liked posts show a selected icon and the wash
                            // colour; other posts show an unselected icon and gray text.
                            is_praise = cardInfoBean.is_praise;
                            praise_nums = cardInfoBean.praise_nums;
                            if (is_praise == 1) {//1已赞，0未赞
                                iv_like.setSelected(true);
                                tv_like_num.setText(cardInfoBean.praise_nums + "");
                                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                            } else {
                                iv_like.setSelected(false);
                                tv_like_num.setText(cardInfoBean.praise_nums + "");
                                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));

                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoad();
                        MyLog.e("devuser = " + e);
                    }
                });

    }

    /**
     * Opens the full-screen image pager at `position` over all post image URLs. It sets `dataType`
     * to 1 first so returning to this screen does not reload the post.
     */
    private void imageBrower(int position, ArrayList<String> urls) {
        dataType = 1;
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Records which action sheet was shown last, so the single extra button knows its action: 1 is
     * delete (own post) and 2 is report (someone else's post).
     */
    private int type = 0;

    @Override
    public void onClick(View v) {

        // Scrolling to the height of `layout` places the view just past that block of the post,
        // and both the reply bubble and the reply bar use this.
        int height = layout.getHeight();

        switch (v.getId()) {

            case R.id.rl_comment:
                mScrollView.smoothScrollTo(0, height);
                break;
            case R.id.cv_head://去到个人中心
                if (cardInfoBean == null) {
                    break;
                }
                String memid = cardInfoBean.memid;
                Intent intentU = new Intent(getContext(), UserCenterActivity.class);
                // The poster's member id is a string and is parsed to an int for the user centre
                // screen.
                intentU.putExtra("order_memid", Integer.valueOf(memid));
                startActivity(intentU);
                break;
            case R.id.iv_more_icon://更多
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
            case R.id.tv_source://查看圈子详情
                Intent intent1 = new Intent(this, CircleActivity.class);
                intent1.putExtra("circle_name", circle_name);
                intent1.putExtra("circle_id", circle_id);
                startActivity(intent1);
                break;

            // With an empty `memberId` an alert opens instead of the editor. Otherwise the bottom
            // reply bar is hidden while the comment dialog is open and comes back when the dialog
            // is dismissed or reports a new reply. A new reply also reloads the replies from page
            // 1.
            case R.id.tv_talk:
                dataType = 0;
                mScrollView.smoothScrollTo(0, height);
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_talk);
                } else {
                    ll_comment.setVisibility(View.GONE);
                    final CardCommentDialogFragment dialogFragment = new CardCommentDialogFragment(this, new PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {

                            ll_comment.setVisibility(View.VISIBLE);

                            loadDataRefresh(StringUtil.isEmpty(total_page) ? 1 : Integer.valueOf(total_page));

                        }
                    }, String.valueOf(card_id), "");
                    dialogFragment.show(getSupportFragmentManager(), CardDetailActivity.class.getName());

                    dialogFragment.setDismissListener(new CardCommentDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            dialogFragment.dismiss();
                            ll_comment.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            // With an empty `memberId` an alert opens. Taps made before the post has loaded are
            // ignored. `isPraise` is flipped after `showView` in every case, even when `showView`
            // only shows the "already liked" toast.
            case R.id.rl_like:
                dataType = 0;
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(rl_like);
                } else if (cardInfoBean != null) {
                    showView();
                    isPraise = !isPraise;
                }
                break;

        }
    }


    /**
     * Compares the current user's id with `memid` from the last load; before the first successful
     * load `memid` is an empty string. The sheet has one extra button, and `type` tells
     * `onOtherButtonClick` what that button does.
     */
    private void showActionSheet() {
        if (UserEntity.getInstance().id.equals(memid)) { //观察者跟发贴人是同一个人
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除帖子")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
            type = 1;

        } else {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("举报帖子")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
            type = 2;

        }
    }


    /**
     * Updates the like view first and then sends the request. In mode 1, starting from isPraise
     * true with a server count of 5, the first tap shows 6 and calls `setZan`; once `onClick` has
     * flipped the flag, the next tap shows 5 and calls `deleteZan`. Mode 1 does not set
     * `is_praise` itself, so only a post the server already marks as liked gives the "already
     * liked" toast. Mode 2 sets `is_praise` to 1 after liking, so every later tap only shows that
     * toast.
     */
    private void showView() {
        if (value == 1) {
            if (cardInfoBean.is_praise == 1) {//1已赞，0未赞
                MyToast.showToast("您已点过赞了", this);
            } else if (isPraise) {
                iv_like.setSelected(true);
                tv_like_num.setText((praise_nums + 1) + "");
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan();
                MyToast.showToast("点赞成功", this);
            } else {
                iv_like.setSelected(false);
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                tv_like_num.setText(praise_nums + "");
                deleteZan();
                MyToast.showToast("取消点赞", this);
            }
        } else if (value == 2) {
            if (cardInfoBean.is_praise == 1) {
                MyToast.showToast("您已点过赞了", this);
            } else {
                iv_like.setSelected(true);
                tv_like_num.setText((praise_nums + 1) + "");
                tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                setZan();
                cardInfoBean.is_praise = 1;
                MyToast.showToast("点赞成功", this);
            }
        }
    }

    /**
     * Sends the unlike request; a successful response needs no UI change because `showView` has
     * already updated the view. On failure the view goes back to the liked state (count plus 1,
     * wash colour) and `isPraise` is set to false.
     */
    private void deleteZan() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", String.valueOf(card_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/cancel_card_praise")
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MyLog.e("devuser = " + e);
                        isPraise = false;
                        iv_like.setSelected(true);
                        tv_like_num.setText((praise_nums + 1) + "");
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                    }
                });
    }

    /**
     * Sends the like request. On failure it undoes the optimistic like: `isPraise` is set to true
     * so the next tap likes again, `is_praise` goes back to 0 so mode 2 allows a retry, and the
     * icon and count return to the server values.
     */
    private void setZan() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", String.valueOf(card_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post("http://api.sample-host.example/App/Circle/card_praise")
                .tag(this)
                .params("data", data.toString())
                .params("apisign", MD5Util.ToMD5(data.toString()))
                .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MyLog.e("devuser = " + e);
                        isPraise = true;
                        if (cardInfoBean != null) {
                            cardInfoBean.is_praise = 0;
                        }
                        iv_like.setSelected(false);
                        tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
                        tv_like_num.setText(praise_nums + "");
                    }
                });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Index 0 is the only extra button on either sheet. It deletes the post or opens the report
     * screen with the card id, depending on which sheet `showActionSheet` last opened.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                if (type == 1) {
                    deleteCard();
                } else if (type == 2) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("id", String.valueOf(card_id));
                    intent.putExtra("type", "帖子");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Deletes the post by its card id through the shared HTTP helper, using this class's simple
     * name as the request tag. On success it shows a toast and leaves the screen; there is no
     * failure handler here.
     */
    private void deleteCard() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.sample-host.example/App/Circle/del_card", CardDetailActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(this) {

            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("删除成功", CardDetailActivity.this);
                onBackPressed();
                finish();
            }
        });
    }

    /**
     * Pull-to-refresh reloads the whole post and page 1 of the replies.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadDataMore();
    }

    /**
     * Time stamp in month-day hour:minute form, shown next to the refresh header.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Every request callback calls this so the refresh or load-more spinner stops, whether the
     * request succeeded or failed, and the refresh time is renewed.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

}
