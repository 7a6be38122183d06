/*
 * Shows the user's monthly sign-in calendar in a grid. Above the grid is a header with the sign
 * button, streak counts, nickname, date and avatar. initialize runs initHeader and initListView,
 * then loadData, which fetches a SignEntity and passes it to setData to fill the header and the
 * grid. Tapping the header button signs in for today, and tapping a day whose status is 2 signs in
 * for that day. Both go through signAdd, which reloads everything on success so the calendar is
 * redrawn from server data.
 */
package com.dorrivex.msmm.UI.Course.Sign;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.DayListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.ListView.GridViewWithHeaderAndFooter;
import com.dorrivex.msmm.entity.SignDate;
import com.dorrivex.msmm.entity.SignEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SignActivity extends MyTitleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.mGridView)
	private GridViewWithHeaderAndFooter mGridView;
	private DayListAdapter adapter;
	private ArrayList<SignDate> data;
	private Button btn_signToday;
	private TextView tv_continuousDay;
	private TextView tv_canreplacementDay;
	private TextView tv_name;
	private TextView tv_date;
	private CircleImageView img_headpic;

	@Override
	protected int getContentView() {
		return R.layout.activity_getmiyin;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle(getString(R.string.getmiyin));
		initHeader();
		initListView();
		loadData();
	}

	/**
	 * Must run before loadData, because setData writes to every header view found here.
	 */
	private void initHeader() {
		View headerView = View.inflate(this, R.layout.view_getmiyin_header, null);
		btn_signToday = (Button) headerView.findViewById(R.id.btn_signToday);
		btn_signToday.setOnClickListener(this);
		tv_continuousDay = (TextView) headerView.findViewById(R.id.tv_continuousDay);
		tv_canreplacementDay = (TextView) headerView.findViewById(R.id.tv_canreplacementDay);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_date = (TextView) headerView.findViewById(R.id.tv_date);
		img_headpic = (CircleImageView) headerView.findViewById(R.id.img_headpic);

		mGridView.addHeaderView(headerView);
	}

	private void initListView() {

		data = new ArrayList<SignDate>();
		adapter = new DayListAdapter(this, R.layout.item_day);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_signToday:
				signAdd("");
				break;

			default:
				break;
		}
	}

	/**
	 * 签到
	 * @param day 为空时签到当天，否则补签指定日期
	 */
	private void signAdd(String day) {

		// On success a toast is shown and loadData refetches everything, so the button state,
		// counts and grid come from the server rather than being changed locally.
		HttpHepler.signAdd(this, day, new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String result) {

				MyToast.s("操作成功");
				loadData();
			}
		});
	}

	private void loadData() {

		HttpHepler.signData(this, new OnObjectCallBackListener<SignEntity>(this) {
			@Override
			public void onSuccess(SignEntity result) {

				setData(result);
			}
		});
	}

	private void setData(SignEntity result) {

		// A silverEnable of 0 disables the button and any other value enables it, so the state is
		// set again on each reload.
		if (result.silverEnable==0){
			btn_signToday.setEnabled(false);
		}else{
			btn_signToday.setEnabled(true);
		}

		btn_signToday.setText("领花豆 +"+result.silver+"花豆");//签到送的花豆
		tv_continuousDay.setText(result.continuedSignNum+"天");//连续天数
		tv_canreplacementDay.setText(result.reSignNum+"天");//可补数

		tv_name.setText(result.nickname);
		// new_time is parsed as a long timestamp, so a non-numeric value throws
		// NumberFormatException here.
		tv_date.setText(DateUtils.getString7(Long.valueOf(result.new_time)));
		ImageLoader.getInstance().displayImage(result.getHeadpic(), img_headpic, ImageLoaderHelper.options);
		//根据返回的当前，判定当月第一天是星期几
		int week = getWeek(DateUtils.getString7(Long.valueOf(result.new_time)) + "1日");
		ArrayList<SignDate> list_empty = new ArrayList<SignDate>();

		// getWeek returns Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
		// week - 1 blank cells shift day one into its column: a month starting on Wednesday (4)
		// gets 3 blanks, and one starting on Sunday gets none.
		for (int i = 0; i < week - 1; i++) {
			list_empty.add(new SignDate("", "", "", 3));
		}

		// setData replaces the adapter's contents with the blanks, then addData appends the
		// server's days after them. The padding cells carry status 3, so onItemClick never acts on
		// them.
		adapter.setData(list_empty);
		adapter.addData(result.list);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		SignDate item = adapter.getItem(position);
		// Only days with status 2 trigger a make-up sign-in with that day's value; any other
		// status is ignored.
		if (item.status == 2) {
			signAdd(item.day);
		}
	}

	private int getWeek(String pTime) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		// pTime must match the pattern above, for example the month text from getString7 followed
		// by 1日. If parsing fails, the exception is only printed and c keeps the current time, so
		// today's weekday is returned instead.
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return c.get(Calendar.DAY_OF_WEEK);
	}
}
