/*
 * Shows a course's details (title, price label, study count, approval rate, description, and the
 * teacher's name, introduction and avatar) from a VideoDetailBean. The bean arrives either in the
 * fragment arguments under "videoDetailBean", read once in initialize, or later through setData,
 * which redraws the same views. The two paths format differently: initialize adds the "人学过" and
 * "好评率…%" text and the free/price label, while setData writes raw values. Both paths need the
 * xUtils ViewInject fields already bound to the layout.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.entity.DetailsAboutEntity;

public class CourseDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private String id;
    private String currentId;
    private String idContent;
    private DetailsAboutEntity detailsAboutEntity;
    private VideoListAdapter adapter;

    //设置上一次刷新的时间
    public static long lastRefreshTime;
    SharedPreferences sp;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_free)
    private TextView tv_free;//免费/实名
    @ViewInject(R.id.tv_seenum)
    private TextView tv_seenum;//人看过
    @ViewInject(R.id.tv_like)
    private TextView tv_like;//好评
    @ViewInject(R.id.tv_content)
    private TextView tv_content;//内容
    @ViewInject(R.id.cv_teacher_icon)
    private CircleImageView cv_teacher_icon;//讲师头像
    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;//讲师名字
    @ViewInject(R.id.tv_introduce)
    private TextView tv_introduce;//讲师介绍
    @ViewInject(R.id.tv_address)
    private TextView tv_address;//地点
    /**
     * Set only by setData; initialize reads the bean into a local variable of the same name and
     * leaves this field untouched.
     */
    private VideoDetailBean videoDetailBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_vedio_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // getArguments() must be non-null here. A missing "videoDetailBean" entry just leaves
        // every view blank, but video_info is read without a null check, so any bean passed must
        // carry it.
        VideoDetailBean videoDetailBean = (VideoDetailBean) getArguments().getSerializable("videoDetailBean");
        if (videoDetailBean != null) {
            final VideoDetailBean.VideoInfoBean video_info = videoDetailBean.video_info;
            tv_title.setText(video_info.title);
            // Free when the price or cost_type is "0", as the play screen's pay bar decides.
            tv_free.setText("0".equals(video_info.price) || "0".equals(video_info.cost_type) ? "免费" : "¥" + video_info.price);
            // For example, study_num 120 and favorable_rate 98 show "120人学过" and "好评率98%".
            tv_seenum.setText(video_info.study_num + "人学过");
            tv_like.setText("好评率" + video_info.favorable_rate + "%");
            tv_content.setText(video_info.content);
            final VideoDetailBean.TeacherInfoBean teacher_info = videoDetailBean.teacher_info;
            // Without teacher info, the teacher name, introduction and avatar keep their layout
            // defaults.
            if (teacher_info != null) {
                tv_teacher_name.setText(teacher_info.name);
                tv_introduce.setText(teacher_info.introduce);
                // Glide shows the touxiang_two placeholder while the avatar loads, and dontAnimate
                // skips the transition into the circular image view.
                Glide.with(getActivity())
                        .load(teacher_info.getHeadpic())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.touxiang_two)
                        .into(cv_teacher_icon);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void loadData(String s, String id) {

    }

    private void loadDataMore(String s, String id) {
    }

    private void saveData(DetailsAboutEntity detailsAboutEntity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Keeps the bean and redraws the views; the bean and its video_info must be non-null and the
     * views already injected. Unlike initialize, it writes cost_type, study_num and favorable_rate
     * unformatted, so a cost_type of "0" shows as "0" rather than "免费".
     */
    public void setData(VideoDetailBean videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
        final VideoDetailBean.VideoInfoBean video_info = videoDetailBean.video_info;
        tv_title.setText(video_info.title);
        tv_free.setText(video_info.cost_type);
        tv_seenum.setText(video_info.study_num);
        tv_like.setText(video_info.favorable_rate);
        tv_content.setText(video_info.content);
        final VideoDetailBean.TeacherInfoBean teacher_info = videoDetailBean.teacher_info;
        if (teacher_info != null) {
            tv_teacher_name.setText(teacher_info.name);
            tv_introduce.setText(teacher_info.introduce);
            Glide.with(getActivity())
                    .load(teacher_info.getHeadpic())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.touxiang_two)
                    .into(cv_teacher_icon);
        }
    }
}
