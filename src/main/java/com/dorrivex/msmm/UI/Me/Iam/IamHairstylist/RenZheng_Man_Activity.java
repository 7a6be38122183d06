/*
 * Runs the teacher-certification form: on start it asks the server for an existing record and
 * either shows the stored name, pictures and status or leaves the form empty. Tapping a picture
 * slot opens the album, and the result is decoded through a Handler into a Base64 string for that
 * slot. Tapping the name opens AlterDataActivity, whose result replaces the name. Submit is
 * enabled only while the checkbox is checked, and it sends the name plus the three Base64 strings.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamHairstylist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.AlterDataActivity;
import com.dorrivex.msmm.UI.StartUp.Login.UserProtocolActivity;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.TeacherInfoEntity;

public class RenZheng_Man_Activity extends MyTitleBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * The first three codes map album picks to the org, train and other slots, and the fourth
	 * marks a name edit; distinct values let onActivityResult route each result.
	 */
	private static final int LAYOUT_ORG_REQUEST_CODE = 0X001;
	private static final int LAYOUT_TRAIN_REQUEST_CODE = 0X002;
	private static final int LAYOUT_OTHER_REQUEST_CODE = 0X003;
	private static final int ORG_NAME_REQUEST_CODE = 0X004;
	/**
	 * Local file paths set from album results and read later by the handler, which uses them to
	 * decode the matching slot.
	 */
	private String path1;
	private String path2;
	private String path3;
	/**
	 * Base64 of each compressed picture at quality 100; each stays null until its slot's picture
	 * has been decoded, and is sent as-is on submit.
	 */
	private String pic1;
	private String pic2;
	private String pic3;
	@ViewInject(R.id.layout_org)
	private LinearLayout layout_org;
	@ViewInject(R.id.layout_train)
	private LinearLayout layout_train;
	@ViewInject(R.id.layout_other)
	private LinearLayout layout_other;
	@ViewInject(R.id.img_org)
	private ImageView img_org;
	@ViewInject(R.id.img_other)
	private ImageView img_other;
	@ViewInject(R.id.img_train)
	private ImageView img_train;
	@ViewInject(R.id.tv_protocol)
	private TextView tv_protocol;
	@ViewInject(R.id.tv_org)
	private TextView tv_org;
	@ViewInject(R.id.tv_checkStatus)
	private TextView tv_checkStatus;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.mCheckBox)
	private CheckBox mCheckBox;

	@Override
	protected int getContentView() {
		return R.layout.activity_renzheng_man;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("名师认证");
		tv_org.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		layout_org.setOnClickListener(this);
		layout_train.setOnClickListener(this);
		layout_other.setOnClickListener(this);
		img_org.setOnClickListener(this);
		img_train.setOnClickListener(this);
		img_other.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
		// Querying after the listeners are attached means the setChecked(true) in the response
		// also runs onCheckedChanged.
		queryData();
	}

	/*
	 * 请求名师信息状态
	 */
	private void queryData() {
		HttpHepler.queryTeacher(this, new OnObjectCallBackListener<TeacherInfoEntity>(RenZheng_Man_Activity.this) {
			@Override
			public void onSuccess(TeacherInfoEntity result) {
				// exist == 1 replaces each placeholder layout with an image view loaded from the
				// stored URL; any other value only sets the status label.
				if (result.exist == 1) {
					TeacherInfoEntity.Info info = result.info;
					tv_org.setText(info.name);
					layout_org.setVisibility(View.GONE);
					layout_train.setVisibility(View.GONE);
					layout_other.setVisibility(View.GONE);
					img_org.setVisibility(View.VISIBLE);
					img_train.setVisibility(View.VISIBLE);
					img_other.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(info.getPic1(), img_org, ImageLoaderHelper.options);
					ImageLoader.getInstance().displayImage(info.getPic2(), img_train, ImageLoaderHelper.options);
					ImageLoader.getInstance().displayImage(info.getPic3(), img_other, ImageLoaderHelper.options);
					tv_checkStatus.setText(info.getCheckStatus());
					// Any check value other than 2 locks the form: name, pictures and checkbox are
					// disabled and submit is hidden. With 2 the views stay tappable.
					if (info.check != 2) {
						tv_org.setEnabled(false);
						btn_submit.setVisibility(View.GONE);
						img_org.setEnabled(false);
						img_train.setEnabled(false);
						img_other.setEnabled(false);
						mCheckBox.setChecked(true);
						mCheckBox.setEnabled(false);
					}
				} else {
					tv_checkStatus.setText("未提交");
				}
			}
		});
	}

	/*
	 * 上传认证资料
	 */
	private void upLoadData() {
		// The name comes from tv_org, filled by the server or the name-edit result; an empty name
		// stops with a toast and sends nothing. The pictures are not checked, so null pic fields
		// go out as null.
		String name = tv_org.getText().toString();
		if (TextUtils.isEmpty(name)) {
			MyToast.s("发廊名称不能为空");
		} else {
			HttpHepler.submitTeacherAuth(this, name, pic1, pic2, pic3, new OnObjectCallBackListener<String>(RenZheng_Man_Activity.this) {
				@Override
				public void onSuccess(String result) {
					// On success the activity closes, so the form is not shown again after a
					// submission.
					MyToast.s("提交成功，待工作人员审核");
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			upLoadData();
			break;
		case R.id.tv_org:
			// The current name goes out under "key", and the edited value is read back from the
			// same key under ORG_NAME_REQUEST_CODE.
			Intent intent = new Intent(this, AlterDataActivity.class);
			intent.putExtra("key", tv_org.getText().toString());
			startActivityForResult(intent, ORG_NAME_REQUEST_CODE);
			break;
		case R.id.tv_protocol:
			Intent protocolIntent = new Intent(getActivity(), UserProtocolActivity.class);
			protocolIntent.putExtra("type", 100);
			startActivity(protocolIntent);
			break;
		// This case has no statements and falls through, so the placeholder and the image view
		// both open the album for the org slot.
		case R.id.layout_org:

		case R.id.img_org:
			CameraHelper.openAlbum(this, LAYOUT_ORG_REQUEST_CODE);
			break;
		case R.id.layout_train:
		case R.id.img_train:
			CameraHelper.openAlbum(this, LAYOUT_TRAIN_REQUEST_CODE);
			break;
		case R.id.layout_other:
		case R.id.img_other:
			CameraHelper.openAlbum(this, LAYOUT_OTHER_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; data is only read when the result is RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LAYOUT_ORG_REQUEST_CODE:
				// Decoding is posted as message 1 (2 for train, 3 for other). Because the message
				// runs after this method returns, the order of the visibility calls and the send
				// does not matter.
				path1 = CameraHelper.getPathFromAlbum(this, data);
				layout_org.setVisibility(View.GONE);
				img_org.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(1);
				break;
			case LAYOUT_OTHER_REQUEST_CODE:
				path3 = CameraHelper.getPathFromAlbum(this, data);
				handler.sendEmptyMessage(3);
				layout_other.setVisibility(View.GONE);
				img_other.setVisibility(View.VISIBLE);
				break;
			case LAYOUT_TRAIN_REQUEST_CODE:
				path2 = CameraHelper.getPathFromAlbum(this, data);
				handler.sendEmptyMessage(2);
				layout_train.setVisibility(View.GONE);
				img_train.setVisibility(View.VISIBLE);
				break;
			case ORG_NAME_REQUEST_CODE:
				tv_org.setText(data.getStringExtra("key"));
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created in a field initializer, so it handles messages on the thread that builds the
	 * activity. Each case compresses the file, shows the bitmap and stores its Base64 in the
	 * matching pic field.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap;
			switch (msg.what) {
			case 1:
				// A null path leaves both the image and the pic field unchanged.
				if (path1 == null)
					return;
				bitmap = FileHelper.compressImageFromFile(path1);
				img_org.setImageBitmap(bitmap);
				pic1 = BitmapUtils.bitmaptoBase64(bitmap, 100);
				break;
			case 2:
				if (path2 == null)
					return;
				bitmap = FileHelper.compressImageFromFile(path2);
				img_train.setImageBitmap(bitmap);
				pic2 = BitmapUtils.bitmaptoBase64(bitmap, 100);
				break;
			case 3:
				if (path3 == null)
					return;
				bitmap = FileHelper.compressImageFromFile(path3);
				img_other.setImageBitmap(bitmap);
				pic3 = BitmapUtils.bitmaptoBase64(bitmap, 100);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Submit is enabled exactly while the checkbox is checked.
		if (isChecked) {
			btn_submit.setEnabled(true);
		} else {
			btn_submit.setEnabled(false);
		}
	}
}
