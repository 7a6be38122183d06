/*
 * Shows a CourseHomeFragment inside this activity's layout, swapping it into the ll_replace
 * container in one committed transaction when initialize runs.
 */
package com.dorrivex.msmm.UI.Course;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;

public class VideoDetailListActivity extends BaseActivity {
	@ViewInject(R.id.ll)
	private LinearLayout ll;

	@Override
	protected int getContentView() {
		return R.layout.activity_video_detail_list;
	}

	@Override
	protected void initialize() {
		super.initialize();
		CourseHomeFragment courseHomeFragment = new CourseHomeFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes any fragment already in ll_replace, so only the new one remains there.
		ft.replace(R.id.ll_replace, courseHomeFragment);
		ft.commit();
	}
}
