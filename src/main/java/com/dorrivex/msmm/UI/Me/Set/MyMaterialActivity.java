/*
 * Shows the user's profile (avatar, nickname, signature, sex, area and job title) and lets the
 * user edit it. loadData fills the views and the personalized, nickname and sex fields from the
 * member info request. The editors opened from onClick report back through onActivityResult or
 * listeners and overwrite those fields, and saveInfo posts them with areaId when the right-hand
 * title button is tapped. The avatar passes through a chain of activity results: album pick or
 * camera capture into tempFile, then ClipImageActivity, whose output path lands in cropImagePath.
 * A non-empty cropImagePath makes saveInfo attach the image as a file part, and areaId is kept in
 * preferences between visits.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyFragment;
import com.dorrivex.msmm.UI.circle.ClipImageActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.Dialog.SexsDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.bean.UserInfoBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** 个人资料 */
public class MyMaterialActivity extends MyTitleBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener
{
	@ViewInject(R.id.ll_head)			private RelativeLayout ll_head;
	@ViewInject(R.id.ll_reward)		private RelativeLayout ll_reward;
	@ViewInject(R.id.ll_sign)			private RelativeLayout ll_sign;
	@ViewInject(R.id.ll_sex)				private RelativeLayout ll_sex;
	@ViewInject(R.id.ll_loacation)	private RelativeLayout ll_loacation;
	@ViewInject(R.id.ll_name)			private RelativeLayout ll_name;
	@ViewInject(R.id.tv_name)			private TextView tv_name;
	@ViewInject(R.id.tv_loacation)	private TextView tv_loacation;
	@ViewInject(R.id.tv_sign)			private TextView tv_sign;
	@ViewInject(R.id.tv_sex)			private TextView tv_sex;
	@ViewInject(R.id.tv_reward)		private TextView tv_reward;
	@ViewInject(R.id.cv_head)			private CircleImageView cv_head;

	private static final int REQUEST_PICK = 101;		// 相册选取
	private static final int SING_OK = 1;
	private static final int NICK_NAME_OK = 2;
	private static final int REQUEST_CAPTURE = 100;	// 拍照获取
	private static final int REQUEST_CROP_PHOTO = 102;			// 裁剪

	/**
	 * Camera output target, set by createCameraTempFile and read through getUri() both when
	 * launching the camera and when the capture result arrives; it is saved in onSaveInstanceState
	 * so the same path is used if the activity is recreated in between.
	 */
	private File tempFile;	// 拍照临时文件
	/**
	 * Stays empty until a crop succeeds; saveInfo uses its emptiness to choose between the plain
	 * request and the one carrying the image file.
	 */
	private String cropImagePath = "";
	private int sex = 0;	// 0 保密  1 男 2 女
	/**
	 * Area id picked in the location popup; seeded from preferences in initialize, never from the
	 * server info.
	 */
	private String areaId = "";
	private String personalized = "";
	private String nickname = "";
	
	@Override
	protected int getContentView()
	{
		return R.layout.activity_my_material;
	}

	@Override
	protected void initialize()
	{
		super.initialize();
		setTitle("个人信息");
		initListener();
		// The save button starts the request and then leaves the screen without waiting for the
		// response.
		showTextRight("保存", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				saveInfo();
				onBackPressed();
				finish();
			}
		});
		loadData();
		// Read after loadData is started; loadData never sets areaId, so the stored id is what
		// saveInfo sends unless a new area is picked.
		areaId = getPreferences().getString("areaId","");
		img_titlebar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});
	}

	private void saveInfo()
	{
		// All four fields go out on every save, so unchanged values are resent as loaded; for
		// example sex stays 2 if the server returned "2" and the sex dialog was never used.
		JSONObject data = new JSONObject();
		// 签名 昵称 性别 地区
		try
		{
			data.put("personalized", personalized);
			data.put("nickname", nickname);
			data.put("sex", sex);
			data.put("area", areaId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (StringUtil.isEmpty(cropImagePath)){
			// apisign is ToMD5 over the same data.toString() text that is sent as data, so both
			// params must come from the one unchanged JSON object.
			PostRequest postRequest = OkGo.post("http://api.app.example/App/Member/edit_info")
					.tag(this)
					.params("data",data.toString())
					.params("apisign",MD5Util.ToMD5(data.toString()));
			postRequest.execute(new JsonCallback<DataBaseResponse<Object>>(this) {
				@Override
				public void onBefore(BaseRequest request) {
					super.onBefore(request);
				}

				@Override
				public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
					MyToast.showToast("修改成功",MyMaterialActivity.this);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					MyToast.showToast("修改失败",MyMaterialActivity.this);
				}
			});
		}else{
			// 带上裁剪后的头像文件
			PostRequest postRequest = OkGo.post("http://api.app.example/App/Member/edit_info")
					.tag(this)
					.params("data",data.toString())
					.params("apisign",MD5Util.ToMD5(data.toString()))
					.params("file1",new File(cropImagePath));
			postRequest.execute(new JsonCallback<DataBaseResponse<Object>>(this) {
				@Override
				public void onBefore(BaseRequest request) {
					super.onBefore(request);
				}

				@Override
				public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
					MyToast.showToast("修改成功", MyMaterialActivity.this);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					MyToast.showToast("修改失败", MyMaterialActivity.this);
				}
			});
		}
	}

	/**
	 * Fetches member info with an empty JSON body tagged with MyFragment's simple name, then
	 * copies the result into the views and into the fields saveInfo sends; called once from
	 * initialize.
	 */
	private void loadData()
	{
		// 请求网络 显示数据
		HttpContant.post("http://api.app.example/App/Member/info",MyFragment.class.getSimpleName(),
				new JSONObject(), new JsonCallback<DataBaseResponse<UserInfoBean>>(this){
					@Override
					public void onSuccess(DataBaseResponse<UserInfoBean> userInfoBeanDataBaseResponse, Call call, Response response) {
						UserInfoBean data = userInfoBeanDataBaseResponse.data;
						if (data != null){
							ImageLoader.getInstance().displayImage(data.getHeadpic(),cv_head, ImageLoaderHelper.options);// 头像
							tv_name.setText(data.nickname);// 名称
							tv_sign.setText(data.personalized);// 签名
							personalized = data.personalized;
							nickname = data.nickname;
							// The sex field takes the server code 0, 1 or 2, which also picks the
							// label below; any other code leaves tv_sex unchanged.
							sex = Integer.valueOf(data.sex);
							String type = data.sex;
							if ("0".equals(type))
							{
								tv_sex.setText("保密");
							} else if ("1".equals(type))
							{
								tv_sex.setText("男");
							} else if ("2".equals(type))
							{
								tv_sex.setText("女");
							}
							tv_name.setText(data.nickname);// 名称
							List<String> address_info = data.address_info;
							// Parts are joined with a middle dot by count: ["A","B","C"] shows
							// "A·B·C", a single part shows as is, and a list of any other length
							// leaves the previous text.
							if (address_info != null){
								if (address_info.size() == 1){
									tv_loacation.setText(""+address_info.get(0));// 地址
								}if (address_info.size() == 2){
									tv_loacation.setText(address_info.get(0)+"·"+address_info.get(1));// 地址
								}if (address_info.size() == 3){
									tv_loacation.setText(address_info.get(0)+"·"+address_info.get(1)+"·"+address_info.get(2));// 地址
								}
							}
							UserInfoBean.JobAuthInfo job_auth_info = data.job_auth_info;
							if (job_auth_info != null){
								// The job title is shown only when both the auth info and its job
								// name are present.
								if (job_auth_info.job_name != null){
									tv_reward.setText(job_auth_info.job_name);// reward
								}
							}
						}
					}
				});


	}

	private void initListener()
	{
		ll_head.setOnClickListener(this);
		ll_reward.setOnClickListener(this);
		ll_sign.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_loacation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			// Opens the photo source sheet; the chosen option comes back through
			// onOtherButtonClick.
			case R.id.ll_head:// 头像
				setTheme(R.style.ActionSheetStyle);
				showActionSheet();
				break;
			// Name and signature both open AboutNameActivity, told apart by the type extra;
			// results return in onActivityResult under NICK_NAME_OK and SING_OK.
			case R.id.ll_name:
				intent.setClass(this, AboutNameActivity.class);
				intent.putExtra("type", "nickName");
				startActivityForResult(intent, NICK_NAME_OK);
				break;
			case R.id.ll_reward:
				intent.setClass(this, AuthActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_sign:
				intent.setClass(this, AboutNameActivity.class);
				intent.putExtra("type", "signName");
				startActivityForResult(intent, SING_OK);
				break;
			case R.id.ll_sex:// 性别
				SexsDialogFragment dialogFragment = new SexsDialogFragment();
				dialogFragment.show(getSupportFragmentManager(), MyMaterialActivity.class.getSimpleName());
				// Maps the dialog's label text back to the 0/1/2 code; a label outside the three
				// is still shown in tv_sex but leaves sex unchanged.
				dialogFragment.setSelectIndexListener(new SexsDialogFragment.SelectIndexListener()
				{
					@Override
					public void setIndex(String index)
					{
						tv_sex.setText(index);
						if ("男".equals(index)){
							sex = 1;
						}else if ("女".equals(index)){
							sex = 2;
						}else if ("保密".equals(index)){
							sex = 0;
						}
					}
				});
				break;
			case R.id.ll_loacation:// 定位
				ChangeAddressPopwindow changeAddressPopwindow = new ChangeAddressPopwindow(this);
				// The popup opens preset to a fixed province, city and district rather than the
				// current selection.
				changeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
				changeAddressPopwindow.showAtLocation(ll_loacation, Gravity.BOTTOM, 0, 0);
				changeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener(){
					// This overload only updates the label, joining the three parts with no
					// separator.
					@Override
					public void onClick(String province, String city, String area)
					{
						tv_loacation.setText(province+city+area);
					}

					// This overload carries the Area object; its id goes into areaId and is
					// committed to preferences so the next initialize restores it.
					@Override
					public void onClick(String province, String city, Area area) {
						areaId = area.id;
						getPreferences().edit().putString("areaId", areaId).commit();
					}
				});
				break;
		}
	}

	private void showActionSheet()
	{
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles("从相册选择", "拍照").setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel){}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index)
	{
		switch (index)
		{
			// Indexes follow the button titles: 0 is the album, 1 is the camera.
			case 0:
				Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
				startActivityForResult(intent, REQUEST_PICK);
				break;
			case 1:
				Intent photoapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to tempFile's URI instead of returning image data, which is
				// why REQUEST_CAPTURE later rebuilds the URI with getUri() instead of reading the
				// result intent.
				photoapture.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
				startActivityForResult(photoapture, REQUEST_CAPTURE);
				break;
			default:
				break;
		}
	}

	private Uri getUri()
	{
		return Uri.fromFile(tempFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case SING_OK:// 个性签名
				if (resultCode == Activity.RESULT_OK)
				{
					String signName = data.getStringExtra("signName");
					tv_sign.setText(signName);
					personalized = signName;
				}
				break;
			case NICK_NAME_OK:// 个人昵称
				if (resultCode == Activity.RESULT_OK)
				{
					String nickName = data.getStringExtra("nickName");
					tv_name.setText(nickName);
					nickname = nickName;
				}
				break;
			case REQUEST_CAPTURE:
				if (resultCode == Activity.RESULT_OK)
				{
					gotoClipActivity(getUri());
				}
				break;
			case REQUEST_PICK:
				if (resultCode == Activity.RESULT_OK)
				{
					Uri uri = data.getData();
					gotoClipActivity(uri);
				}
				break;
			// The returned URI is resolved to a file path, decoded for the avatar preview and kept
			// for saveInfo's upload; a null URI leaves the previous avatar and path.
			case REQUEST_CROP_PHOTO:
				if (resultCode == Activity.RESULT_OK)
				{
					Uri uri = data.getData();
					if (uri != null){
						cropImagePath = getRealFilePathFromUri(getApplicationContext(), uri);
						Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
						cv_head.setImageBitmap(bitMap);
					}
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Returns the given path after creating any missing directories; an empty path returns ""
	 * without touching the file system.
	 */
	private static String checkDirPath(String dirPath)
	{
		if (TextUtils.isEmpty(dirPath))
		{
			return "";
		}
		File dir = new File(dirPath);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dirPath;
	}

	@Override
	protected void createCameraTempFile(Bundle savedInstanceState)
	{
		// Restores the file kept by onSaveInstanceState when present; otherwise names a new file
		// after the current milliseconds, such as 1500000000000.jpg, under image/ in external
		// storage.
		if (savedInstanceState != null && savedInstanceState.containsKey("tempFile"))
		{
			tempFile = (File) savedInstanceState.getSerializable("tempFile");
		} else
		{
			tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
					System.currentTimeMillis() + ".jpg");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("tempFile", tempFile);
	}
	/**
	 * 封装的裁剪跳转方法
	 *
	 * @param uri
	 */
	public void gotoClipActivity(Uri uri)
	{
		// Both pick and capture results come here; a null URI is dropped instead of opening the
		// clipper.
		if (uri == null)
		{
			return;
		}
		Intent intent = new Intent();
		intent.setClass(MyMaterialActivity.this, ClipImageActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}
	/**
	 * 根据Uri获取图片的真实文件路径
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getRealFilePathFromUri(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		// With no scheme or a file scheme the path is used directly; with a content scheme the
		// DATA column of the first row is read; any other scheme, an empty cursor or a missing
		// column returns null.
		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed once opened, whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}
}
