/*
 * Shows and edits a merchant's basic profile. At start it requests the profile and the service
 * list separately, and fills the views from each response. Tapping a text field opens
 * AlterDataActivity. The result stores that one value in a pending field and calls alterData,
 * which sends the merchant id together with every pending field. A head picture is chosen by
 * camera or album, compressed to Base64 in a Handler, and sent the same way. A successful change
 * reloads the profile and clears the pending fields.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.ServiceAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.AlterDataActivity;
import com.dorrivex.msmm.UI.Me.MyFootmark.showImage.NetworkImageGalleryActivity;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.NoScrollListView;
import com.dorrivex.msmm.Widget.PopuWindow.SelectPicPopupWindow;
import com.dorrivex.msmm.Widget.gridPasswordView.Util;
import com.dorrivex.msmm.entity.MerChantEntity;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.ServiceListEntity;

import java.util.ArrayList;

/**
 * 基础资料
 * 
 */
public class Data_MerchantActivity extends MyTitleBaseActivity implements View.OnClickListener {
	@ViewInject(R.id.img_album)
	private ImageView img_album;
	@ViewInject(R.id.img_headpic)
	private ImageView img_headpic;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_phonenum)
	private TextView tv_phonenum;
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_employnum)
	private TextView tv_employnum; // 员工数
	@ViewInject(R.id.tv_service)
	private TextView tv_service;
	@ViewInject(R.id.mListView)
	private NoScrollListView mListView;
	/**
	 * Filled by loadServiceList and shown in a list that does not scroll by itself.
	 */
	private ServiceAdapter adapter;

	/**
	 * Gallery pictures from the last loadData; null until the first load succeeds.
	 */
	private ArrayList<PicEntity> picList;

	private SelectPicPopupWindow popu;
	@ViewInject(R.id.tv_progress)
	private TextView tv_progress;
	@ViewInject(R.id.mProgressBar)
	private ProgressBar mProgressBar;
	@ViewInject(R.id.tv_progress30)
	private TextView tv_progress30;
	@ViewInject(R.id.tv_progress50)
	private TextView tv_progress50;
	@ViewInject(R.id.tv_progress100)
	private TextView tv_progress100;
	/**
	 * Pending values for alterData. An edit sets only its own field, the others stay null, and all
	 * are reset after a successful change.
	 */
	private String headpic;
	private String name;
	private String phone;
	private String staff;
	private String address;
	private String contact;
	/**
	 * Set by loadData and sent with every alterData; it is null until the first load succeeds.
	 */
	private String id;
	/**
	 * Path of the chosen head picture, read by the handler when message 1 arrives.
	 */
	private String imgPath;

	@Override
	protected int getContentView() {
		return R.layout.activity_data_merchant;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("基础资料");
		initView();
		// Two independent requests whose callbacks fill different views, so the order in which
		// they return does not matter.
		loadData();
		loadServiceList();
	}

	private void initView() {
		img_headpic.setOnClickListener(this);
		img_album.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		tv_phonenum.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_employnum.setOnClickListener(this);
		tv_service.setOnClickListener(this);
		adapter = new ServiceAdapter(this, R.layout.item_service);
		mListView.setAdapter(adapter);
	}

	private void loadServiceList() {
		HttpHepler.serviceList(this, 0, 0, new OnObjectCallBackListener<ServiceListEntity>(Data_MerchantActivity.this) {
			@Override
			public void onSuccess(ServiceListEntity result) {
				adapter.setData(result.list);
			}
		});
	}

	private void loadData() {
		HttpHepler.merchantData(this, new OnObjectCallBackListener<MerChantEntity>(this) {
			@Override
			public void onSuccess(MerChantEntity data) {
				if (data != null)
					setData(data);
			}
		});
	}

	private void setData(MerChantEntity data) {
		id = data.id;
		picList = data.pic;
		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
		// The first gallery picture is the album cover; a null or empty list leaves img_album
		// unchanged.
		if (data.pic != null && !data.pic.isEmpty()) {
			ImageLoader.getInstance().displayImage(data.pic.get(0).getPic(), img_album, ImageLoaderHelper.options);
		}
		tv_name.setText(data.name);
		tv_phonenum.setText(data.phone);
		tv_area.setText("300平方米");
		tv_address.setText(data.address);
		tv_employnum.setText(data.staff + "人");
		mProgressBar.setProgress(data.finish_percent);
		mProgressBar.setSecondaryProgress(data.finish_percent);
		tv_progress.setText("已完成" + data.finish_percent + "%  " + data.getFinishPrizes());
		// Arguments are tenths of the track, placing the markers at 30, 50 and 100 percent.
		setProgressIcon(tv_progress30, 3);
		setProgressIcon(tv_progress50, 5);
		setProgressIcon(tv_progress100, 10);
	}

	// 设置图标位置 参数为 x/10 位置
	private void setProgressIcon(TextView tv_progress, int percent) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_progress.getLayoutParams();
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Integer math on the width minus 60dp, split into tenths. Example: width 1080 with dp2px
		// giving 180 leaves 900, 900 / 10 = 90, and 90 * 3 = 270px for the 30% marker.
		int marginLeft = (width - Util.dp2px(this, 60)) / 10 * percent;
		params.setMargins(marginLeft, 0, 0, 0);
		tv_progress.setLayoutParams(params);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Built on every click but used only by the four text-edit cases, each sending its current
		// text under "key".
		Intent intent = new Intent(this, AlterDataActivity.class);
		switch (v.getId()) {
		case R.id.tv_name:
			intent.putExtra("key", tv_name.getText().toString());
			startActivityForResult(intent, ALTERNAME_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_phonenum:
			intent.putExtra("key", tv_phonenum.getText().toString());
			startActivityForResult(intent, ALTERPHONE_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_address:
			intent.putExtra("key", tv_address.getText().toString());
			startActivityForResult(intent, ALTERADDRESS_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_employnum:
			intent.putExtra("key", tv_employnum.getText().toString());
			startActivityForResult(intent, ALTERSTAFF_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.img_album:
			// The gallery gets the whole list, opened at index 0; with no pictures only a toast is
			// shown.
			if (picList == null || picList.isEmpty()) {
				MyToast.s("暂无数据");
			} else {
				Intent galleryIntent = new Intent(this, NetworkImageGalleryActivity.class);
				galleryIntent.putExtra("position", 0);
				galleryIntent.putExtra("imageData", picList);
				startActivity(galleryIntent);
			}
			break;
		case R.id.tv_service:
			startActivity(new Intent(this, EdtServiceActivity.class));
			break;
		// Each choice launches the camera or the album with its head request code, and the popup
		// is dismissed whichever view was tapped.
		case R.id.img_headpic:
			// 获取图片弹窗
			popu = new SelectPicPopupWindow(this, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_takephoto:
						CameraHelper.takePhoto(Data_MerchantActivity.this, CAPTURE_HEAD_REQUEST_CODE);
						break;
					case R.id.tv_fromalbum:
						CameraHelper.openAlbum(Data_MerchantActivity.this, PICK_HEAD_REQUEST_CODE);
						break;
					default:
						break;
					}
					popu.dismiss();

				}

			});
			popu.showAtLocation(findViewById(R.id.layout_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * Distinct values let onActivityResult tell the edit results apart from the two head-picture
	 * sources.
	 */
	private static final int CAPTURE_HEAD_REQUEST_CODE = 0X1000;
	private static final int PICK_HEAD_REQUEST_CODE = 0X2000;
	private static final int ALTERNAME_ACTIVITY_REQUEST_CODE = 0X0500;
	private static final int CAPTURE_ALBUM_REQUEST_CODE = 0X3000;
	private static final int PICK_ALBUM_REQUEST_CODE = 0X4000;
	private static final int ALTERPHONE_ACTIVITY_REQUEST_CODE = 0X0600;
	private static final int ALTERADDRESS_ACTIVITY_REQUEST_CODE = 0X0800;
	private static final int ALTERSTAFF_ACTIVITY_REQUEST_CODE = 0X0700;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Text edits store the pending value, update the view and send the request.
			// Head-picture results send it from the handler.
			case ALTERNAME_ACTIVITY_REQUEST_CODE:
			case CAPTURE_ALBUM_REQUEST_CODE:
			case PICK_ALBUM_REQUEST_CODE:
				name = data.getStringExtra("key");
				tv_name.setText(name);
				alterData();
				break;
			case ALTERPHONE_ACTIVITY_REQUEST_CODE:
				phone = data.getStringExtra("key");
				tv_phonenum.setText(phone);
				alterData();
				break;
			case ALTERSTAFF_ACTIVITY_REQUEST_CODE:
				staff = data.getStringExtra("key");
				// The view shows the value with a suffix, while staff keeps the bare value that
				// alterData sends.
				tv_employnum.setText(staff + "人");
				alterData();
				break;
			case ALTERADDRESS_ACTIVITY_REQUEST_CODE:
				address = data.getStringExtra("key");
				tv_address.setText(address);
				alterData();
				break;
			case CAPTURE_HEAD_REQUEST_CODE:
				// The camera and the album need different path lookups; both then post message 1.
				imgPath = CameraHelper.getPathFromCamera(this, data);
				handler.sendEmptyMessage(1);
				break;
			case PICK_HEAD_REQUEST_CODE:
				imgPath = CameraHelper.getPathFromAlbum(this, data);
				handler.sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The head picture is compressed to Base64 at quality 100 before the request. With a
			// null imgPath, headpic keeps its current value and alterData still runs.
			if (msg.what == 1) {
				Bitmap bitmap;
				if (imgPath != null) {
					bitmap = FileHelper.compressImageFromFile(imgPath);
					headpic = BitmapUtils.bitmaptoBase64(bitmap, 100);
				}
				alterData();
			}
		};
	};

	/**
	 * 修改信息
	 */
	private void alterData() {
		// On success the profile is reloaded so the views match the server, then the pending
		// fields are cleared so the next edit sends only its own value. loadData does not read
		// these fields, so clearing them after starting the reload is safe.
		HttpHepler.alterMerchantData(this, id, headpic, name, phone, staff, address, contact, new OnObjectCallBackListener<String>(this) {
			@Override
			public void onSuccess(String result) {
				MyToast.s("修改成功");
				loadData();
				headpic = null;
				name = null;
				phone = null;
				staff = null;
				address = null;
				contact = null;
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
