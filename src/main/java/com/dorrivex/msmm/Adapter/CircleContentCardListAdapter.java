/*
 * Binds each circle post into a list row with the author's avatar, name, sex icon and job line,
 * the badges, time, view count, circle name, title, text and location, plus a media area. The
 * media area shows either a grid of at most three image thumbnails or a nested list of videos, and
 * videos win when both exist. Tapping the avatar opens the author's user center, and tapping the
 * more icon shows an action sheet offering delete for the current user's own post or report for
 * anyone else's. The card and author ids are stored in adapter fields when that icon is tapped and
 * read back when the sheet's button is clicked, so they always refer to the row tapped last. The
 * action sheet and a successful delete use fragmentManager and priorityListener, which only the
 * four-argument constructor sets.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.UI.circle.CardDetailActivity;
import com.dorrivex.msmm.UI.circle.PlayVideoActiviy;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleContentBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.pictruelook.DynamicGridAdapter;
import com.dorrivex.msmm.pictruelook.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleContentCardListAdapter extends MyBaseAdapter<CircleContentBean.CardListBean> implements ActionSheet.ActionSheetListener {
    private Context context;
    /**
     * Written by the more-icon click in bindData and read by showActionSheet and
     * onOtherButtonClick; the adapter keeps one copy for all rows.
     */
    private String cardId;
    private String memId;
    private String type;
    private PriorityListener priorityListener;
    private FragmentManager fragmentManager;

    /**
     * This constructor leaves fragmentManager and priorityListener null, and showActionSheet and
     * deleteCard use both.
     */
    public CircleContentCardListAdapter(Context context, int resource, String type) {
        super(context, resource);
        this.type = type;
        this.context = context;
    }

    public CircleContentCardListAdapter(Context context, int resource, FragmentManager fragmentManager, PriorityListener priorityListener) {
        super(context, resource);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.priorityListener = priorityListener;
    }

    @Override
    public void bindData(ViewHolder vh, final CircleContentBean.CardListBean data, int position) {
        CircleImageView cv_head = (CircleImageView) vh.$(R.id.cv_head);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        ImageView iv_sex = (ImageView) vh.$(R.id.iv_sex);
        ImageView iv_good = (ImageView) vh.$(R.id.iv_good);
        ImageView iv_new = (ImageView) vh.$(R.id.iv_new);
        ImageView iv_more_icon = (ImageView) vh.$(R.id.iv_more_icon);
        TextView tv_experience = (TextView) vh.$(R.id.tv_experience);
        TextView tv_time = (TextView) vh.$(R.id.tv_time);
        TextView tv_seenum = (TextView) vh.$(R.id.tv_hitsnum);
        TextView tv_source = (TextView) vh.$(R.id.tv_source);
        TextView tv_contact = (TextView) vh.$(R.id.tv_contact);
        TextView tv_content = (TextView) vh.$(R.id.tv_content);
        TextView tv_address = (TextView) vh.$(R.id.tv_address);
        ListView listview = (ListView) vh.$(R.id.listview);
        GridView gridview = (GridView) vh.$(R.id.gridview);

        cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int memid = data.send_member.memid;
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra("order_memid", memid);
                getContext().startActivity(intent);
            }
        });

        // The full list is kept for the image browser, while imgs holds at most three URLs for the
        // grid; for example, five images give a three-cell grid, but tapping cell 2 opens the
        // browser on the third of all five.
        final ArrayList<String> images = data.card_info.getImages();
        ArrayList<String> imgs = new ArrayList<String>();
        if (images != null && images.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);

            if (images.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    String img = images.get(i);
                    imgs.add(img);
                }

            } else {
                imgs.addAll(images);
            }
            // The adapter gets both the capped list and the full list, so it can show the
            // thumbnails and still know the full image count.
            DynamicGridAdapter gridAdapter = new DynamicGridAdapter(imgs, context, images);
            gridview.setAdapter(gridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position, images);
                }
            });

        } else {
            gridview.setVisibility(View.GONE);
        }

        List<CircleContentBean.CardListBean.CardInfoBean.VideosBean> videos = data.card_info.videos;
        // This block runs after the image block, so a post with both images and videos ends with
        // the grid hidden and the video list shown.
        if (videos != null && videos.size() > 0) {
            gridview.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            for (int i = 0; i < videos.size(); i++) {
                CircleContentBean.CardListBean.CardInfoBean.VideosBean bean = videos.get(i);
                VideoPlayer adapter = new VideoPlayer(videos);
                listview.setAdapter(adapter);
            }
        } else {
            listview.setVisibility(View.GONE);
        }

        iv_more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are captured at click time from this row's data, so the later button
                // callback acts on the post whose icon was tapped.
                int memid = data.send_member.memid;
                int card_id = data.card_info.card_id;
                cardId = String.valueOf(card_id);
                memId = String.valueOf(memid);
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet(memId);
            }
        });


        Glide.with(getContext()).load(data.send_member.getHeadpic())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.touxiang_two)
                .into(cv_head);

        tv_name.setText(data.send_member.nickname);


        // 0 hides the icon with INVISIBLE, which keeps its space; 1 and 2 pick the male and female
        // icons, and any other value leaves the icon as the recycled row last had it.
        int sex = data.send_member.sex;
        if (sex == 0) {
            iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
            iv_sex.setVisibility(View.VISIBLE);
        } else if (sex == 2) {
            iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
            iv_sex.setVisibility(View.VISIBLE);
        }

        CircleContentBean.CardListBean.SendMemberBean.JobAuthInfo job_auth_info = data.send_member.job_auth_info;
        if (job_auth_info != null) {
            // Missing parts become empty strings, so job_name "A" with exp "3" gives "A  3年经验";
            // the line is shown only when both parts are non-null.
            tv_experience.setText((job_auth_info.job_name != null ? job_auth_info.job_name : "") + "  " + (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : ""));
            if (job_auth_info.job_name != null && job_auth_info.exp != null) {
                tv_experience.setVisibility(View.VISIBLE);
            } else {
                tv_experience.setVisibility(View.GONE);
            }
        } else {
            tv_experience.setVisibility(View.GONE);
        }

        CircleContentBean.CardListBean.CardInfoBean card_info = data.card_info;
        int is_essence = card_info.is_essence;
        // Only 0 and 1 are handled, so any other value keeps the badge visibility of the recycled
        // row; the is_new badge below follows the same rule.
        if (is_essence == 0) {
            iv_good.setVisibility(View.GONE);
        } else if (is_essence == 1) {
            iv_good.setVisibility(View.VISIBLE);
        }

        int is_new = card_info.is_new;
        if (is_new == 0) {
            iv_new.setVisibility(View.GONE);
        } else if (is_new == 1) {
            iv_new.setVisibility(View.VISIBLE);
        }


        tv_time.setText(TimeUtils.getStandardDate(card_info.create_time));
        tv_seenum.setText(card_info.hits);
        tv_source.setText(card_info.circle_name);
        tv_contact.setText(card_info.title);

        CircleContentBean.CardListBean.PositionInfoBean position_info = data.position_info;
        if (position_info != null) {
            tv_address.setVisibility(View.VISIBLE);
            // The province, city and area names are joined with "·", as in "P·C·A"; a null
            // position_info hides the address line.
            tv_address.setText(data.position_info.province_name + "·" + data.position_info.city_name + "·" + data.position_info.area_name);
        } else {
            tv_address.setVisibility(View.GONE);
        }
        // An empty text is cleared as well as hidden, so a recycled row does not show the previous
        // post's text.
        if (!StringUtil.isEmpty(card_info.content)) {
            tv_content.setText(card_info.content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText("");
            tv_content.setVisibility(View.GONE);
        }

        // This block repeats the title assignment but also hides the title row when the title is
        // empty.
        if (!StringUtil.isEmpty(card_info.title)) {
            tv_contact.setText(card_info.title);
            tv_contact.setVisibility(View.VISIBLE);
        } else {
            tv_contact.setText("");
            tv_contact.setVisibility(View.GONE);
        }

    }


    private void showActionSheet(String memid) {
        // The single extra button reads "删除帖子" when the logged-in user's id equals the memId field
        // and "举报帖子" otherwise, so that button always has index 0 in onOtherButtonClick.
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(UserEntity.getInstance().id.equals(memId) ? "删除帖子" : "举报帖子")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }


    /**
     * The browser gets the whole URL list and the tapped index, so it can page through every image
     * and not just the three thumbnails.
     */
    private void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    /**
     * Lists the videos of one post; each row shows the cover image and a play button that opens
     * the player with the video's saved path, type 1 and the cover URL.
     */
    class VideoPlayer extends BaseAdapter {

        List<CircleContentBean.CardListBean.CardInfoBean.VideosBean> videos;

        public VideoPlayer(List<CircleContentBean.CardListBean.CardInfoBean.VideosBean> videos) {
            super();
            this.videos = videos;
        }

        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public CircleContentBean.CardListBean.CardInfoBean.VideosBean getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout once and stores its views in a holder tag, and a
            // recycled row reads them back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_circle_card_video_list, null);
                holder = new ViewHolder();
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CircleContentBean.CardListBean.CardInfoBean.VideosBean videosBean = videos.get(position);
            ImageLoader.getInstance().displayImage(videosBean.getVideo_pic(), holder.iv_video, ImageLoaderHelper.options);

            // The listener captures this position's bean, so it is reset on every bind and a
            // recycled row plays its current video.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayVideoActiviy.class);
                    intent.putExtra("file_path", videosBean.getSavapath());
                    intent.putExtra("type", 1);
                    intent.putExtra("netVideoPic", videosBean.getVideo_pic());
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView iv_video;
            ImageView iv_play;
        }
    }

    /**
     * Converts a value in the given TypedValue unit to pixels using the screen's display metrics;
     * for example, 10 in COMPLEX_UNIT_DIP at density 2.0 gives 20.
     */
    public float getRawSize(int unit, float value) {
        Resources res = context.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The sheet has only one extra button, so index 0 is the only case; it repeats the
        // ownership check used for the button title and either deletes the post or opens the
        // report screen for this card id.
        switch (index) {
            case 0:
                if (UserEntity.getInstance().id.equals(memId)) {
                    deleteCard();
                } else {
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("id", cardId);
                    intent.putExtra("type", "圈子帖子");
                    context.startActivity(intent);
                }

                break;
        }
    }

    /**
     * 删除帖子
     */
    private void deleteCard() {
        // The request body carries only the card id that was stored when the more icon was tapped.
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is tagged with CardDetailActivity's simple name; failures fall through to
        // JsonCallback's default handling, and the list is left as it is.
        HttpContant.post("http://api.circleapp.example/App/Circle/del_card",
                CardDetailActivity.class.getSimpleName(), data, new
                        JsonCallback<DataBaseResponse<Object>>(context) {
                            @Override
                            public void onSuccess(DataBaseResponse<Object>
                                                          objectDataBaseResponse, Call call, Response response) {
                                // The context is cast to Activity for the toast, and the listener
                                // is then asked to refresh so that the deleted post drops out of
                                // the list.
                                MyToast.showToast("删除成功", (Activity) context);
                                priorityListener.refreshPriorityUI();
                            }
                        });
    }

    /**
     * Shows one cell per entry of images, and each cell shows "共N张" with N taken from pics; only
     * the last cell shows that label, so pics of 7 and images of 3 put "共7张" on the third cell.
     */
    class PicGridAdapter extends BaseAdapter {
        private List<String> pics;
        private List<String> images;

        public PicGridAdapter(List<String> pics, List<String> images) {
            this.pics = pics;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_top_circle_pic_grid, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String picUrl = images.get(position);
            ImageLoader.getInstance().displayImage(picUrl, holder.pic, ImageLoaderHelper.options);
            holder.tv_pic_num.setText("共" + pics.size() + "张");
            if (position == images.size() - 1) {
                holder.tv_pic_num.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pic_num.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView pic;
            TextView tv_pic_num;
        }
    }


}
