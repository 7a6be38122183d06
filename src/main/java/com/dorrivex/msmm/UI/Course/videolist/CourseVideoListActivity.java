package com.dorrivex.msmm.UI.Course.videolist;

import android.os.Bundle;
import android.view.MotionEvent;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.FragmentVideoList;

import java.util.ArrayList;

/**
 * 课程视频列表: the search bar, menus and list live in this layout, where FragmentVideoList (given
 * the "type_id", "type_name" and "video_key" extras) finds and fills them. Every touch is also
 * handed to the registered listeners, which slide the search bar.
 */
public class CourseVideoListActivity extends BaseActivity {

    public interface MyOnTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_course_video_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", valueOf("type_id"));
        bundle.putString("type_name", valueOf("type_name"));
        bundle.putString("key", valueOf("video_key"));
        FragmentVideoList fragment = new FragmentVideoList();
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commit();
        }
    }

    private String valueOf(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
