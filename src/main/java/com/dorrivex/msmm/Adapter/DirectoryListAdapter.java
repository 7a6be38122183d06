/*
 * Lists a teacher's videos with title, cost label and formatted duration. It highlights the video
 * whose id is stored under "videoId" in the private config.xml preferences. The preferences handle
 * is opened once in the constructor and read on every bind, so a change to the stored id shows on
 * the next refresh of the list.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.TeacherVideoBean;

public class DirectoryListAdapter extends MyBaseAdapter<TeacherVideoBean> {

    private final SharedPreferences sharedPreferences;

    public DirectoryListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        sharedPreferences = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);

    }

    @Override
    public void bindData(ViewHolder vh, final TeacherVideoBean data, final int position) {
        final TextView tv_video_name = (TextView) vh.$(R.id.tv_video_name);
        final TextView tv_free = (TextView) vh.$(R.id.tv_free);
        final TextView tv_time = (TextView) vh.$(R.id.tv_time);

        String videoId = sharedPreferences.getString("videoId", "");
        // When no id is stored, the selection state is left untouched and a reused row keeps
        // whatever highlight it had.
        if (!StringUtil.isEmpty(videoId)) {
            if (data.vid.equals(videoId)) {
                tv_video_name.setSelected(true);
            } else {
                tv_video_name.setSelected(false);
            }
        }

        tv_video_name.setText(data.title);
        tv_free.setText(data.cost_type);
        String duration = data.duration;
        // duration is parsed as a long before formatting, and a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        String stringH = DateUtils.getStringH(Long.valueOf(duration));
        tv_time.setText(stringH);
    }

}
