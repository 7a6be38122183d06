/*
 * Shows the hairstylist's profile fetched from the server and saves edits one field at a time.
 * Tapping a field opens AlterDataActivity, the sex dialog, the date picker or the photo popup. The
 * chosen value is stored in one of the pending fields (headpic, nickname, sex, age, wechat,
 * jobyear, area, sign), and alterData sends all of them. After a successful save, every pending
 * field is cleared and loadData fetches the profile again, so setData repaints the screen from the
 * server's copy. Photo results pass through the handler, which encodes the picked image into
 * headpic before saving.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamHairstylist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.AlterDataActivity;
import com.dorrivex.msmm.UI.Message.UserData.CodeCardActivity;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.Dialog.DateDialogManager;
import com.dorrivex.msmm.Widget.PopuWindow.SelectPicPopupWindow;
import com.dorrivex.msmm.Widget.gridPasswordView.Util;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 发型师的基础资料
 *
 */
public class Data_HairstylistActivity extends MyTitleBaseActivity implements OnClickListener {

	/**
	 * Shifting by 8 gives values from 768 to 2048, all distinct from the literal codes 256 and 512
	 * that onActivityResult treats as camera and album returns.
	 */
	private final static int ALTERNAME_ACTIVITY_REQUEST_CODE = 3 << 8;// 修改用户名
	private final static int ALTERWECHAT_ACTIVITY_REQUEST_CODE = 4 << 8;// 修改微信号
	private final static int ALTERAGE_ACTIVITY_REQUEST_CODE = 8 << 8;// 修改年龄
	private final static int ALTERJOBYEAR_ACTIVITY_REQUEST_CODE = 5 << 8;// 修改工作年限
	private final static int ALTERAREA_ACTIVITY_REQUEST_CODE = 6 << 8;// 修改地区
	private final static int ALTERSIGN_ACTIVITY_REQUEST_CODE = 7 << 8;// 修改个性签名


	@ViewInject(R.id.img_headpic)
	private ImageView img_headpic;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@ViewInject(R.id.tv_age)
	private TextView tv_age;
	@ViewInject(R.id.tv_maxcard)
	private TextView tv_maxcard;
	@ViewInject(R.id.tv_weixinnum)
	private TextView tv_weixinnum;
	@ViewInject(R.id.tv_phonenum)
	private TextView tv_phonenum;
	@ViewInject(R.id.tv_miage)
	private TextView tv_miage;
	@ViewInject(R.id.tv_orangekey)
	private TextView tv_orangekey;
	@ViewInject(R.id.tv_studytime)
	private TextView tv_studytime;
	@ViewInject(R.id.tv_level)
	private TextView tv_level;
	@ViewInject(R.id.tv_workyear)
	private TextView tv_workyear;
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	@ViewInject(R.id.tv_signature)
	private TextView tv_signature;
	@ViewInject(R.id.tv_skill)
	private TextView tv_skill;
	@ViewInject(R.id.tv_org)
	private TextView tv_org;
	@ViewInject(R.id.tv_renzheng)
	private TextView tv_renzheng;

	private UserEntity userEntity;

	/**
	 * Pending edits: each holds a value waiting to be uploaded and is set back to null after every
	 * successful save.
	 */
	private String headpic;
	private String nickname;
	private String sex;
	private String age;
	private String wechat;
	private String jobyear;
	private String area;
	private String sign;

	@ViewInject(R.id.tv_progress)
	private TextView tv_progress;
	@ViewInject(R.id.tv_progress30)
	private TextView tv_progress30;
	@ViewInject(R.id.tv_progress50)
	private TextView tv_progress50;
	@ViewInject(R.id.tv_progress100)
	private TextView tv_progress100;
	@ViewInject(R.id.mProgressBar)
	private ProgressBar mProgressBar;

	/**
	 * Built once in initView from dialog_sex_view and reused for every sex change; its two options
	 * are tv_nan and tv_nv.
	 */
	private AlertDialog dialog;// 选择性别
	private String imgPath;
	private Bitmap photo;
	private SelectPicPopupWindow popu;
	private TextView tv_nan;
	private TextView tv_nv;

	/**
	 * Message 1 triggers a save. When a photo path is pending, the image file is first compressed
	 * and converted to Base64 into headpic, so that upload includes the new picture.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				if (imgPath != null) {
					headpic = BitmapUtils.bitmaptoBase64(FileHelper.compressImageFromFile(imgPath), 100);
				}
				alterData();
				break;

			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {// 切换横竖屏的时候
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_data_hairstylist;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("基础资料");
		initView();
		loadData();
	}

	private void initView() {
		img_headpic.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_maxcard.setOnClickListener(this);

		tv_weixinnum.setOnClickListener(this);
		tv_workyear.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_signature.setOnClickListener(this);

		// The dialog's options share this activity's onClick, so their ids are handled in the same
		// switch as the page's fields.
		View view = View.inflate(this, R.layout.dialog_sex_view, null);
		tv_nan = (TextView) view.findViewById(R.id.tv_nan);
		tv_nan.setOnClickListener(this);
		tv_nv = (TextView) view.findViewById(R.id.tv_nv);
		tv_nv.setOnClickListener(this);
		dialog = new AlertDialog.Builder(this).setView(view).create();

	}

	private void loadData() {
		// The screen is filled only from onSuccess; this request runs at start and again after
		// each successful save.
		HttpHepler.userInfo(this, new OnObjectCallBackListener<UserEntity>(this) {

			@Override
			public void onSuccess(UserEntity result) {
				setData(result);
			}
		});

	}

	private void alterData() {
		// Every pending field is passed, including those still null. The save result is not
		// displayed directly; the profile is reloaded instead.
		HttpHepler.alterUserInfo(this, headpic, nickname, sex, age, wechat, jobyear, area, sign,
				new OnObjectCallBackListener<UserEntity>(this) {

					@Override
					public void onSuccess(UserEntity result) {
						// imgPath is cleared too, so a later save does not encode the same photo
						// again.
						imgPath = null;
						headpic = null;
						nickname = null;
						sex = null;
						age = null;
						wechat = null;
						jobyear = null;
						area = null;
						sign = null;

						loadData();
					}
				});

	}

	private void setData(UserEntity data) {
		// Runs before getHeadpic is read for the image loader.
		data.setHeadpic(data);
		userEntity = data;
		ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic,
				ImageLoaderHelper.options);
		tv_name.setText(data.nickname);
		tv_sex.setText(data.getSex());
		tv_age.setText(data.age + "岁");
		tv_maxcard.setText(data.code + "");
		tv_weixinnum.setText(data.wechat);
		tv_phonenum.setText(data.phone);
		tv_miage.setText(data.miage + "");
		tv_orangekey.setText(data.recom);
		tv_studytime.setText(data.timeout);
		tv_level.setText(Constants.getLevelName(data.level));
		tv_workyear.setText(data.jobyear + "年");
		tv_skill.setText(data.goodat);
		tv_area.setText(data.area);
		tv_org.setText(data.sellername);
		tv_renzheng.setText(data.getTeacher_status());
		tv_signature.setText(data.sign);
		// Both bar layers get the same value, so the secondary layer never shows beyond the
		// primary one.
		mProgressBar.setSecondaryProgress(data.finish_percent);
		mProgressBar.setProgress(data.finish_percent);

		tv_progress.setText("已完成" + data.finish_percent + "%  " + data.getFinishPrizes());
		// The second argument counts tenths of the usable width, so the 30, 50 and 100 percent
		// markers sit at 3, 5 and 10 tenths.
		setProgressIcon(tv_progress30, 3);// 30
		setProgressIcon(tv_progress50, 5);// 50
		setProgressIcon(tv_progress100, 10);// 100

	}

	// 设置提示图标的位置
	private void setProgressIcon(TextView tv_progress, int percent) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_progress.getLayoutParams();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Width minus 60dp is divided by 10 before multiplying, in integer math. For example, a
		// width of 1080 with dp2px returning 180 gives 900 / 10 = 90, times 3 = 270 px for the 30%
		// marker.
		int marginLeft = (width - Util.dp2px(this, 60)) / 10 * percent;// percent * 10%
		params.setMargins(marginLeft, 0, 0, 0);
		tv_progress.setLayoutParams(params);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Created up front for the field cases that open AlterDataActivity; the current label text
		// goes in as "key" so the editor shows it as a hint.
		Intent intent = new Intent(this, AlterDataActivity.class);
		switch (v.getId()) {
		case R.id.tv_area:// 地区
			intent.putExtra("key", tv_area.getText());
			startActivityForResult(intent, ALTERAREA_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_name:// 昵称
			intent.putExtra("key", tv_name.getText());
			startActivityForResult(intent, ALTERNAME_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.img_headpic:// 点击头像编辑头像
			popu = new SelectPicPopupWindow(this, new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_takephoto:
						CameraHelper.takePhoto(Data_HairstylistActivity.this);
						break;
					case R.id.tv_fromalbum:
						CameraHelper.openAlbum(Data_HairstylistActivity.this);
						break;

					default:
						break;
					}
					// Dismissed after any tap, including ids that match neither option.
					popu.dismiss();
				}
			});
			popu.showAtLocation(findViewById(R.id.layout_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_sex:// 性别
			selectSexDialog();
			break;
		case R.id.tv_age:// 年龄
			showDateDialog();
			break;
		case R.id.tv_maxcard:
			Intent intent1 = new Intent(this, CodeCardActivity.class);
			// Passes the shared UserEntity instance rather than the userEntity loaded on this
			// screen.
			intent1.putExtra("userEntity", UserEntity.getInstance());
			startActivity(intent1);
			break;
		case R.id.tv_signature:// 个性签名
			intent.putExtra("key", tv_signature.getText());
			startActivityForResult(intent, ALTERSIGN_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_weixinnum:// 微信号
			intent.putExtra("key", tv_weixinnum.getText());
			startActivityForResult(intent, ALTERWECHAT_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_workyear: // 工作年限
			intent.putExtra("key", tv_workyear.getText());
			// Work years are edited with the numeric keyboard; the other fields keep the default
			// text input.
			intent.putExtra("isData", false);
			startActivityForResult(intent, ALTERJOBYEAR_ACTIVITY_REQUEST_CODE);
			break;
		case R.id.tv_nan:// 男
			tv_nan.setSelected(true);
			tv_nv.setSelected(false);
			dialog.dismiss();
			// The sex choice is saved straight away, as "1" for male and "2" for female, with no
			// separate save step.
			sex = "1";
			alterData();
			break;
		case R.id.tv_nv:// 女
			tv_nan.setSelected(false);
			tv_nv.setSelected(true);
			dialog.dismiss();
			sex = "2";
			alterData();
			break;
		}
	}

	private void showDateDialog() {

		DatePickerDialog dp = DateDialogManager.initDataDialog(this, new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear counts from 0, so it is raised by one; 15 March 1990 becomes
				// "1990-3-15" before going to DateUtils.getTime_yMd, whose result is saved as age.
				String birth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				age = DateUtils.getTime_yMd(birth);
				alterData();
			}
		});
		dp.show();
	}

	@SuppressWarnings("deprecation")
	private void selectSexDialog() {
		// Preselects from the label: only the exact text "女" marks the female option, and any
		// other text, including an empty label, marks male.
		if (tv_sex.getText().equals("女")) {
			tv_nan.setSelected(false);
			tv_nv.setSelected(true);

		} else {
			tv_nan.setSelected(true);
			tv_nv.setSelected(false);

		}
		dialog.show();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, so nothing changes and no save is sent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 256:// 调动相机返回
				// Only the path is read here; the encoding happens later in the handler message.
				imgPath = CameraHelper.getPathFromCamera(this, data);
				handler.sendEmptyMessage(1);
				break;
			case 512:// 调用相册返回
				imgPath = CameraHelper.getPathFromAlbum(this, data);
				handler.sendEmptyMessage(1);
				break;
			case ALTERNAME_ACTIVITY_REQUEST_CODE:
				// Each edit screen returns its text under "key", which is stored in the matching
				// pending field and uploaded by the message sent after the switch.
				nickname = data.getStringExtra("key");
				break;
			case ALTERWECHAT_ACTIVITY_REQUEST_CODE:
				wechat = data.getStringExtra("key");
				break;
			case ALTERAGE_ACTIVITY_REQUEST_CODE:
				age = data.getStringExtra("key");
				break;
			case ALTERJOBYEAR_ACTIVITY_REQUEST_CODE:
				jobyear = data.getStringExtra("key");
				break;
			case ALTERAREA_ACTIVITY_REQUEST_CODE:
				area = data.getStringExtra("key");
				break;
			case ALTERSIGN_ACTIVITY_REQUEST_CODE:
				sign = data.getStringExtra("key");
				break;
			}
			// Sent for every OK result, so even a single field edit is saved as soon as the editor
			// closes.
			handler.sendEmptyMessage(1);
		}
	}
}
