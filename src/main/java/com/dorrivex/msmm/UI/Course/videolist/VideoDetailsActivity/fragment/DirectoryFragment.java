/*
 * Lists the videos of the teacher behind a VideoDetailBean and opens the player for a tapped one.
 * initialize builds the adapter first, then takes the teacher's tid from the "videoDetailBean"
 * argument and fetches that teacher's videos through ApiClient.teacher_video; setData starts the
 * same fetch for a newer bean. Each successful, parsable response replaces the adapter's data, and
 * a tap sends the chosen video's vid to VideoPlayActivity as the "id" extra.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.DirectoryListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Widget.ListView.NoScrollListView;
import com.dorrivex.msmm.bean.TeacherVideoBean;
import com.dorrivex.msmm.bean.VideoDetailBean;

import java.util.List;

public class DirectoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    SharedPreferences sp;
    @ViewInject(R.id.mListView)
    private NoScrollListView mListView;
    private DirectoryListAdapter adapter;

    private String string;
    private String sid;
    private String currentSid;
    /**
     * Holds the teacher id taken from the arguments; setData loads by its own local tid without
     * updating this field.
     */
    private String tid = "";



    @Override
    protected int getContentView() {
        return R.layout.fragment_directory;
    }

    @Override
    protected void initialize() {
        super.initialize();
        Bundle arguments = getArguments();
        // The adapter must exist before loadData runs, since the response handler writes into it.
        initListView();
        final VideoDetailBean videoDetailBean = (VideoDetailBean) arguments.getSerializable("videoDetailBean");
        if(videoDetailBean!=null){
            VideoDetailBean.TeacherInfoBean teacher_info = videoDetailBean.teacher_info;
            if(teacher_info!=null){
                tid = teacher_info.tid;
                loadData(tid);
            }
        }

    }

    private void loadData(String tid) {
        ApiClient.teacher_video(getContext(), tid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Parses the body as an array of TeacherVideoBean; when this yields null, the list
                // keeps whatever it showed before.
                List<TeacherVideoBean> teacherVideoBeen = JsonExplain.explainListJson(response, TeacherVideoBean[].class);
                if(teacherVideoBeen!=null){
                    adapter.setData(teacherVideoBeen);
                }
            }

            @Override
            public void onFail(String error_msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListView() {
        adapter = new DirectoryListAdapter(getActivity(), R.layout.item_vedio_directory_list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, which holds the latest teacher_video
        // result.
        final TeacherVideoBean item = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("id", item.vid);
        startActivity(intent);

    }

    /**
     * A null bean or missing teacher info is ignored and the list stays as it was; otherwise the
     * list is refetched for that teacher.
     */
    public void setData(VideoDetailBean videoDetailBean) {
        if(videoDetailBean!=null){
            VideoDetailBean.TeacherInfoBean teacher_info = videoDetailBean.teacher_info;
            if(teacher_info!=null){
                final String tid = teacher_info.tid;
                loadData(tid);
            }
        }
    }
}
