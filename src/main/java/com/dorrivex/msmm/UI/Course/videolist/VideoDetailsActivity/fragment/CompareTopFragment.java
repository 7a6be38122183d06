/*
 * Shows one contest task for a video, either a picture task or a question task, and lets the user
 * send pictures or answers. The server reply is cached in SharedPreferences "config.xml" as a
 * Java-serialized, Base64-encoded CompareTopEntity, next to the video id and this class's name.
 * loadData shows the cache when its checks pass; otherwise loadDataMore fetches, saves and
 * renders. setView picks the widgets to show from mis_type, is_mission and status. Chosen answers
 * are held in map, one option per question, for submitAnswer. A picture upload encodes the
 * adapter's images on a worker thread, then sends them from the UI thread.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.iresearch.mvideotracker.base64.Base64;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.OptionsExpandableListAdapter;
import com.dorrivex.msmm.Adapter.PicListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.Top.TopActivity;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.ListView.NoScrollExpandableListView;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.Widget.PopuWindow.SelectPicPopupWindow;
import com.dorrivex.msmm.entity.AnswerContent;
import com.dorrivex.msmm.entity.AnswerContent.Options;
import com.dorrivex.msmm.entity.CompareTopEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompareTopFragment extends BaseFragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, PicListAdapter.OnAddListener {
	public static long lastRefreshTime;
	@ViewInject(R.id.mExpandableListView)
	private NoScrollExpandableListView mExpandableListView;
	@ViewInject(R.id.mGridView)
	private NoScrollGridView mGridView;
	@ViewInject(R.id.tv_rank)
	private TextView tv_rank;
	@ViewInject(R.id.tv_score)
	private TextView tv_score;
	@ViewInject(R.id.tv_checkStatus)
	private TextView tv_checkStatus;

	@ViewInject(R.id.tv_intro)
	private TextView tv_intro;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.btn_bottom)
	private Button btn_bottom;
	@ViewInject(R.id.tv_share)
	private TextView tv_share;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;

	@ViewInject(R.id.layout_result)
	private LinearLayout layout_result;

	private String stringCompareTopFragment;

	SharedPreferences sp;
	private SharedPreferences.Editor editor;
	public final static int REQUEST_CODE_IMAGEPAGER = 1;
	public final static int REQUEST_CODE_IMAGEPICKER = 2;
	/**
	 * Replaced with the adapter's list in getPicToString; pickPhoto checks its size against the
	 * limit of three.
	 */
	private ArrayList<String> selectedPhotos = new ArrayList<String>();

	private String id;
	private File carmerFile;
	private String currentId;
	private CompareTopEntity compareTopEntity;

	/**
	 * Options currently marked selected; it is rebuilt from map on each child click so old marks
	 * can be cleared first.
	 */
	private ArrayList<AnswerContent.Options> answerList = new ArrayList<AnswerContent.Options>();
	/**
	 * Keyed by question, so picking another option in the same question replaces the earlier one.
	 * Its size is the number of answered questions, with keys compared by AnswerContent's equals
	 * and hashCode.
	 */
	private HashMap<AnswerContent, Options> map = new HashMap<AnswerContent, Options>();
	private OptionsExpandableListAdapter optionsAdapter;
	private PicListAdapter picListAdapter;

	@Override
	protected int getContentView() {
		return R.layout.fragment_comparetop;
	}

	@Override
	protected void initialize() {
		super.initialize();
		sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		editor = sp.edit();
		id = getArguments().getString("vid");
		loadData();
	}

	@Override
	public void onResume() {

		super.onResume();
		if (!StringUtil.isEmpty(stringCompareTopFragment)) {

		}
	}

	private void loadDataMore() {
		HttpHepler.compareTopData(getActivity(), id, new OnObjectCallBackListener<CompareTopEntity>(getActivity()) {
			@Override
			public void onSuccess(CompareTopEntity data) {
				// The fresh reply is cached before it is drawn.
				saveData(data);
				setView(data);
				// Success and failure both store the video id and class name that loadData checks
				// next time; only success stores the entity itself.
				editor.putString("currentId", id);
				editor.putString("stringCompareTopFragment", CompareTopFragment.class.getName());
				editor.commit();
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onFail(String msg) {
				super.onFail(msg);
				editor.putString("currentId", id);
				editor.putString("stringCompareTopFragment", CompareTopFragment.class.getName());
				editor.commit();
			}
		});
	}

	private void loadData() {
		// readData returns null when nothing usable is cached, which forces a server fetch.
		compareTopEntity = readData();
		currentId = sp.getString("currentId", "");
		stringCompareTopFragment = sp.getString("stringCompareTopFragment", "");
		// The cached entity is drawn only when all four checks pass; any other case goes to the
		// server.
		if (compareTopEntity != null && !StringUtil.isEmpty(stringCompareTopFragment) && StringUtil.isEmpty(currentId)
				&& id.equals(currentId)) {
			setView(compareTopEntity);
		} else {
			loadDataMore();
		}
	}

	// 缓存比赛数据
	private void saveData(CompareTopEntity data) {
		if (data != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// If CompareTopEntity or a field in it cannot be serialized, writeObject throws an
				// IOException. That exception is swallowed, so the earlier cache stays in place.
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(data);
				// 对byte[]进行Base64编码
				String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
				editor.putString("compareTopEntity", oAuth_Base64);
				editor.commit();
			} catch (IOException e) {

			}
		}
	}

	// 读取缓存的比赛数据
	public CompareTopEntity readData() {
		CompareTopEntity compareTopEntity = null;
		String productBase64 = sp.getString("compareTopEntity", "");
		// base64 解码
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream bis2;
		try {
			// Any stream or class error is printed and null is returned.
			bis2 = new ObjectInputStream(bais);
			try {
				compareTopEntity = (CompareTopEntity) bis2.readObject();
			} catch (ClassNotFoundException e) {

				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return compareTopEntity;
	}

	private void setView(final CompareTopEntity data) {
		if (data.mis_type == 1) {//晒图

			mGridView.setVisibility(View.VISIBLE);
			// is_mission 1 shows the sent pictures read-only in the result panel. Any other value
			// shows an editable grid with an add action and the submit button.
			if (data.is_mission == 1) {
				picListAdapter = new PicListAdapter(getActivity(), false);
				mGridView.setAdapter(picListAdapter);
				ArrayList<String> urlList = new ArrayList<String>();
				for (String url : data.mis_pic) {
					// The server gives relative paths, so each one is prefixed with the base
					// address.
					urlList.add("http://www.server.example/app" + url);
				}
				MyLog.d(urlList.get(1).toString());
				picListAdapter.setData(urlList);

				layout_result.setVisibility(View.VISIBLE);
				tv_checkStatus.setText(data.getStatus());
				// Score, rank, the leaderboard button and share appear only when status is 1.
				if (data.status == 1) {
					tv_score.setText(data.score + "分");
					tv_rank.setText("第" + data.ranking + "名");
					btn_bottom.setVisibility(View.VISIBLE);
					btn_bottom.setText("查看总排行榜");
					btn_bottom.setOnClickListener(this);
					tv_share.setVisibility(View.VISIBLE);
					tv_share.setOnClickListener(this);
				}
			} else {
				picListAdapter = new PicListAdapter(getActivity());
				mGridView.setAdapter(picListAdapter);
				picListAdapter.setOnAddListener(this);

				btn_submit.setVisibility(View.VISIBLE);
				btn_submit.setOnClickListener(this);

			}
		} else {//问答
			// Question task: the options list is always shown, and the bottom button's role
			// depends on is_mission.
			mExpandableListView.setVisibility(View.VISIBLE);
			optionsAdapter = new OptionsExpandableListAdapter();
			mExpandableListView.setAdapter(optionsAdapter);
			optionsAdapter.setData(data.answer_content);
			btn_bottom.setVisibility(View.VISIBLE);
			if (data.is_mission == 1) {
				// A null listener means answers that were already sent can no longer be changed.
				mExpandableListView.setOnChildClickListener(null);
				layout_result.setVisibility(View.VISIBLE);

				tv_checkStatus.setText(data.getStatus());
				if (data.status == 1) {
					tv_score.setText(data.score + "分");
					tv_rank.setText("第" + data.ranking + "名");
					btn_bottom.setText("查看总排行榜");
					btn_bottom.setOnClickListener(this);
					tv_share.setVisibility(View.VISIBLE);
					tv_share.setOnClickListener(this);
				} else {
					// When status is not 1, the button is hidden because there is no leaderboard
					// result to open.
					btn_bottom.setVisibility(View.GONE);
				}

			} else {
				mExpandableListView.setOnChildClickListener(this);
				btn_bottom.setText("提交答案");
				// The listener keeps data so submitAnswer can compare the number of answers with
				// the number of questions.
				btn_bottom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitAnswer(data);
					}
				});
			}
		}
		tv_intro.setText(data.introduce);
		tv_money.setText(data.flower_bean + "花豆");

	}

	private void submitAnswer(CompareTopEntity entity) {
		// Fewer map entries than questions means at least one question has no choice yet.
		if (map.size() < entity.answer_content.size()) {
			MyToast.s("题目未答完，请继续作答");
		} else {
			StringBuffer id = new StringBuffer();
			StringBuffer answer = new StringBuffer();

			Iterator<Map.Entry<AnswerContent, Options>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {

				Map.Entry<AnswerContent, Options> entry = iter.next();
				AnswerContent key = entry.getKey();
				Options value = entry.getValue();
				// Each value gets a leading comma that substring(1) removes, e.g. ids 12 and 15
				// become "12,15". Ids and answers are added in the same loop, so their positions
				// stay paired even though HashMap order is unspecified.
				id.append("," + key.id);
				answer.append("," + value.answer);
			}
			String mid = id.substring(1).toString();
			String answer1 = answer.substring(1).toString();
			HttpHepler.submitAnswer(getActivity(), mid, "2", entity.vid, answer1, new OnObjectCallBackListener<String>(getActivity()) {
				@Override
				public void onSuccess(String result) {
					MyToast.s("提交成功");
					loadData();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// The picture task needs at least three images before upload.
				if (picListAdapter.getDatas().size() < 3) {
					MyToast.s("必须要上传三张图片才行哦");
				} else {
					upLoadPic();
				}

				break;
			case R.id.tv_share:
				MyToast.s("该分享功能暂未完成");
				break;
			case R.id.btn_bottom:
				// btn_bottom reaches this case only in the branches where setView gives it this
				// fragment as listener, and there it opens the leaderboard.
				startActivity(new Intent(getActivity(), TopActivity.class));
				break;
		}
	}

	private void upLoadPic() {
		final ProgressDialog progressDialog = new MyProgressDialog(getActivity());
		progressDialog.show();
		// Compressing and Base64-encoding every image runs off the UI thread, and only the network
		// call is posted back to it.
		new Thread(new Runnable() {

			@Override
			public void run() {

				final String pic = getPicToString();
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						HttpHepler.submitPic(getActivity(), pic, "1", id, new OnObjectCallBackListener<String>(getActivity(), "正在上传...") {
							@Override
							public void onSuccess(String result) {
								// The progress dialog is closed on both success and failure.
								progressDialog.dismiss();
								MyToast.s("上传成功");
								loadData();
							}

							@Override
							public void onFail(String msg) {
								super.onFail(msg);
								progressDialog.dismiss();
							}
						});
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		AnswerContent key = optionsAdapter.getGroup(groupPosition);
		Options entity = optionsAdapter.getChild(groupPosition, childPosition);

		// Every old mark is cleared first and then each option in map is marked, so exactly one
		// option per answered question shows as selected.
		for (Options options : answerList) {
			options.setSelected(false);
		}
		answerList.clear();
		map.put(key, entity);
		Iterator<Map.Entry<AnswerContent, Options>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<AnswerContent, Options> entry = iter.next();
			Options value = entry.getValue();
			answerList.add(value);
			value.setSelected(true);
		}
		optionsAdapter.notifyDataSetChanged();
		// Returning true consumes the click.
		return true;
	}

	private PopupWindow popu;

	private void pickPhoto() {
		if (selectedPhotos.size() >= 3) {
			MyToast.s("最多可以添加3张");
		}
	}

	@Override
	public void addPhotp() {
		popu = new SelectPicPopupWindow(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					case R.id.tv_takephoto:
						// The file is kept so the result branch for request code 256 can add its
						// path to the grid.
						carmerFile = CameraHelper.takePhoto(getActivity());
						break;
					case R.id.tv_fromalbum:
						pickPhoto();
						break;
				}
				// The popup closes after either choice.
				popu.dismiss();
			}
		});
		popu.showAtLocation((View) getActivity().findViewById(R.id.custom_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		if (Activity.RESULT_OK == resultCode) {
			List<String> photos = null;
			if (requestCode == REQUEST_CODE_IMAGEPICKER) {
				if (photos != null) {
					picListAdapter.addData(photos);
				}
			} else if (requestCode == 256 && carmerFile != null) {
				picListAdapter.addData(carmerFile.getAbsolutePath());
			}
		}
	}

	private String getPicToString() {
		// Each picture is compressed, Base64-encoded at quality 100 and joined with commas; the
		// result is null when the grid holds no pictures.
		selectedPhotos = picListAdapter.getDatas();
		String s = null;
		if (!selectedPhotos.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String filepath : selectedPhotos) {
				builder.append(",").append(BitmapUtils.bitmaptoBase64(FileHelper.compressImageFromFile(filepath), 100));
			}
			s = builder.substring(1);
		}
		return s;
	}

}
