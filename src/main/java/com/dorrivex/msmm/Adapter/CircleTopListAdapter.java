/*
 * Binds hot circle posts: each row shows the poster's avatar, name, sex and job info, badges for
 * essence and new posts, time, hit count, circle name, location, title and content. It also shows
 * either a grid of up to three image thumbnails or a nested list of videos. The more icon copies
 * the row's card id and poster id into shared fields and opens an ActionSheet. This adapter is the
 * sheet's listener, so onOtherButtonClick reads those fields to delete the post, when the poster
 * is the current user, or to open the report screen. A successful delete asks the PriorityListener
 * to refresh; image, video and avatar taps start the matching activities.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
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
import com.dorrivex.msmm.bean.CircleTopBean;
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

/**
 * 圈子热帖
 */
public class CircleTopListAdapter extends MyBaseAdapter<CircleTopBean> implements ActionSheet.ActionSheetListener {
    private Context context;
    private String type;
    private FragmentManager fragmentManager;
    /**
     * memId and cardId hold the post whose more icon was tapped last. They are written just before
     * the sheet shows and read when a button is picked, so only the most recent sheet's choice is
     * acted on.
     */
    private String memId;
    private String cardId;
    private PriorityListener priorityListener;

    public CircleTopListAdapter(Context context, int layoutId, String type, FragmentManager fragmentManager, PriorityListener priorityListener) {
        super(context, layoutId);
        this.type = type;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.priorityListener = priorityListener;
    }

    /**
     * This constructor leaves type null.
     */
    public CircleTopListAdapter(Context context, int layoutId, FragmentManager fragmentManager, PriorityListener priorityListener) {
        super(context, layoutId);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.priorityListener = priorityListener;
    }

    @Override
    public void bindData(ViewHolder vh, final CircleTopBean data, int position) {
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

        GridView gridview = (GridView) vh.$(R.id.gridview);
        ListView listview = (ListView) vh.$(R.id.listview);

        // images keeps the full list for the browser; imgs holds at most its first three. For
        // example, five images give three thumbnails, and tapping one still opens all five.
        final ArrayList<String> images = data.card_info.getImages();// 图片资源
        ArrayList<String> imgs = new ArrayList<>();
        if (images != null && images.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            if (images.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    imgs.add(images.get(i));
                }
            } else {
                imgs.addAll(images);
            }

            // The grid adapter receives both the trimmed thumbnail list and the full list.
            DynamicGridAdapter adapter = new DynamicGridAdapter(imgs, context, images);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid positions 0 to 2 map to the same index in the full list because imgs is
                    // its prefix.
                    imageBrower(position, images);
                }
            });

        } else {
            gridview.setVisibility(View.GONE);
        }

        List<CircleTopBean.CardInfoBean.VideosBean> videos = data.card_info.videos;
        // This check runs after the image branch, so a post with both images and videos hides the
        // grid and shows only the video list.
        if (videos != null && videos.size() > 0) {
            gridview.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            VideoPlayer adapter = new VideoPlayer(videos);
            listview.setAdapter(adapter);
        } else {
            listview.setVisibility(View.GONE);
        }

        iv_more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from this row's data at click time and overwrite whatever the
                // fields held from an earlier row.
                int memid = data.send_member.memid;
                int card_id = data.card_info.card_id;
                cardId = String.valueOf(card_id);
                memId = String.valueOf(memid);
                // The theme is applied to the context before the sheet is built so ActionSheet
                // uses ActionSheetStyle.
                context.setTheme(R.style.ActionSheetStyle);
                showActionSheet(memId);
            }
        });

        Glide.with(getContext()).load(data.send_member.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(cv_head);
        tv_name.setText(data.send_member.nickname);
        int sex = data.send_member.sex;
        // Sex 0 keeps the icon's space but hides it; 1 and 2 set the man or lady icon and show it.
        if (sex == 0) {
            iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
            iv_sex.setVisibility(View.VISIBLE);
        } else if (sex == 2) {
            iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
            iv_sex.setVisibility(View.VISIBLE);
        }
        CircleTopBean.SendMemberBean.JobAuthInfo job_auth_info = data.send_member.job_auth_info;
        if (job_auth_info != null) {
            // The line is shown only when both job_name and exp are present. For example, job_name
            // "Nurse" with a null exp sets "Nurse  " but hides the view.
            tv_experience.setText((job_auth_info.job_name != null ? job_auth_info.job_name : "") + "  " + (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : ""));
            if (job_auth_info.job_name == null || job_auth_info.exp == null) {
                tv_experience.setVisibility(View.GONE);
            } else {
                tv_experience.setVisibility(View.VISIBLE);
            }

        } else {
            tv_experience.setText("");
            tv_experience.setVisibility(View.GONE);
        }

        CircleTopBean.CardInfoBean card_info = data.card_info;
        int is_essence = card_info.is_essence;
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

        // create_time is turned into display text by TimeUtils.getStandardDate.
        tv_time.setText(TimeUtils.getStandardDate(card_info.create_time));
        tv_seenum.setText(card_info.hits);
        tv_source.setText(card_info.circle_name);
        CircleTopBean.PositionInfoBean position_info = data.position_info;
        // Location parts are joined with middle dots as province·city·area; a null position_info
        // hides the line.
        if (position_info != null) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(position_info.province_name + "·" + position_info.city_name + "·" + position_info.area_name);
        } else {
            tv_address.setVisibility(View.GONE);
        }

        // Text is cleared as well as hidden when empty, so a recycled row never shows an earlier
        // post's content or title.
        if (!StringUtil.isEmpty(card_info.content)) {
            tv_content.setText(card_info.content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText("");
            tv_content.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(card_info.title)) {
            tv_contact.setText(card_info.title);
            tv_contact.setVisibility(View.VISIBLE);
        } else {
            tv_contact.setText("");
            tv_contact.setVisibility(View.GONE);
        }

        // The avatar opens the poster's user centre, passing memid under the key order_memid.
        cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int memid = data.send_member.memid;
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra("order_memid", memid);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * There is a single extra button: its label is delete when the current user's id equals memId,
     * and report otherwise. Touching outside cancels.
     */
    private void showActionSheet(String memid) {
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(UserEntity.getInstance().id.equals(memId) ? "删除帖子" : "举报帖子")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Dismissal needs no action; the shared ids are simply overwritten by the next more-icon tap.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the only extra button. Repeating the same id comparison used for its label
        // keeps the action in line with the text shown.
        switch (index) {
            case 0:
                if (UserEntity.getInstance().id.equals(memId)) {
                    deleteCard();
                } else {
                    // The report screen receives the post's card id and a fixed type label.
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("id", cardId);
                    intent.putExtra("type", "热帖");
                    context.startActivity(intent);
                }
                break;
        }
    }

    // 弹出图片浏览框
    private void imageBrower(int position, ArrayList<String> urls2) {
        // The pager gets the full URL list and the index to open first.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Nested adapter for a post's videos that reuses convertView through its tagged ViewHolder;
     * rows read the videos list directly by position.
     */
    class VideoPlayer extends BaseAdapter {
        List<CircleTopBean.CardInfoBean.VideosBean> videos;

        public VideoPlayer(List<CircleTopBean.CardInfoBean.VideosBean> videos) {
            this.videos = videos;
        }

        @Override
        public int getCount() {
            // A null video list yields zero rows.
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_circle_card_video_list, null);
                holder = new ViewHolder();
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CircleTopBean.CardInfoBean.VideosBean videosBean = videos.get(position);

            // The cover image loads through Universal Image Loader with the shared
            // ImageLoaderHelper options.
            ImageLoader.getInstance().displayImage(videosBean.getVideo_pic(), holder.iv_video, ImageLoaderHelper.options);
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play opens PlayVideoActiviy with the video's saved path, type 1 and the
                    // cover URL.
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
            ImageView iv_video, iv_play;
        }
    }


    /**
     * The grid has one cell per entry in images, and every cell's counter shows the size of pics.
     * For example, with seven pics and three images, the third cell shows "共7张".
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
            final PicGridAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new PicGridAdapter.ViewHolder();
                convertView = View.inflate(context, R.layout.item_top_circle_pic_grid, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
                convertView.setTag(holder);
            } else {
                holder = (PicGridAdapter.ViewHolder) convertView.getTag();
            }

            final String picUrl = images.get(position);

            ImageLoader.getInstance().displayImage(picUrl, holder.pic, ImageLoaderHelper.options);

            holder.tv_pic_num.setText("共" + pics.size() + "张");
            // Only the last cell shows the counter; the others use INVISIBLE, so every cell keeps
            // the same layout.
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

    /**
     * Posts the cardId stored by the last more-icon tap. On success it toasts and asks the
     * PriorityListener to refresh; failures are left to JsonCallback.
     */
    private void deleteCard() {
        JSONObject data = new JSONObject();
        try {
            data.put("card_id", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The delete request is tagged with CardDetailActivity's simple name.
        HttpContant.post("http://api.app.example/App/Circle/del_card", CardDetailActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(context) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                MyToast.showToast("删除成功", (Activity) context);
                priorityListener.refreshPriorityUI();
            }
        });
    }
}
