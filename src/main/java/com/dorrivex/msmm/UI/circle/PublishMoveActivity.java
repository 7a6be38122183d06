/*
 * Collects a new circle post, made of a title, a body, up to nine pictures or a video, and an
 * optional location, then hands it back to the caller through setResult instead of uploading it.
 * Input arrives by three routes: onActivityResult for the album, camera, location and recording
 * screens; EventBus TagImage events that insert or replace edited pictures; and MessageManager
 * callbacks to sendMessage carrying video lists, PoiInfo or RecordVideoBean. The picture grid and
 * sendContent share the diary.TagImages list, and the video grid shares recordVideoBeen, so each
 * change to a list is followed by notifyDataSetChanged. initialize must run initview, which builds
 * the diary before the adapters bind to its list, before showUpdateType reads the adapter.
 */
package com.dorrivex.msmm.UI.circle;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Listener.MessageListener;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.CropImageActivity;
import com.dorrivex.msmm.UI.gpuimage.adpater.WriteDiaryPicturesAdapter;
import com.dorrivex.msmm.UI.gpuimage.adpater.WriteDiaryVideoAdapter;
import com.dorrivex.msmm.UI.gpuimage.model.ActivityEntity;
import com.dorrivex.msmm.UI.gpuimage.model.Diary;
import com.dorrivex.msmm.UI.gpuimage.model.OrderDataItem;
import com.dorrivex.msmm.UI.gpuimage.model.Tag;
import com.dorrivex.msmm.UI.gpuimage.model.TagImage;
import com.dorrivex.msmm.UI.gpuimage.util.Utils;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.MyGridView;
import com.dorrivex.msmm.Widget.ScrollEditText;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.bean.RecordVideoBean;
import com.dorrivex.msmm.pictruelook.ImagePagerActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 */
public class PublishMoveActivity extends MyTitleBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, MessageListener {
	
	public static String IMAGE_URI = "IMG_URL";

	/**
	 * Rebuilt on every showAlert call, so it only ever refers to the most recently shown dialog.
	 */
	private YmatouDialog alertDialog;

	private WriteDiaryPicturesAdapter picturesAdapter;
	private WriteDiaryVideoAdapter videoAdapter;
	
	/**
	 * Request code matched in the last branch of onActivityResult, after the numeric codes and
	 * LOCATION_OK have been checked.
	 */
	public static int RECORD_OK = 0X01;
	private static int PIC = 0X01;
	
	public static String CROP_IMAGE_URI = "CROP_IMG_URL";
	//字符串类型的文件绝对路径
	private String cropImagePath;
	//相机产生的照片File
	private File carmerFile;
	
	@ViewInject(R.id.edt_theme)
	private EditText edt_theme;
	
	@ViewInject(R.id.edt_content)
	private ScrollEditText edt_content;
	
	@ViewInject(R.id.iv_clear)
	private ImageView iv_clear;
	
	@ViewInject(R.id.tv_location)
	public TextView tv_location;
	
	@ViewInject(R.id.mGridView)
	private MyGridView pictures;
	@ViewInject(R.id.iv_update_pic)
	private ImageView iv_update_pic;
	@ViewInject(R.id.iv_video_screenshot)
	public ImageView iv_video_screenshot;
	@ViewInject(R.id.gridView_video)
	public GridView gridView_video;
	
	/**
	 * Only one of these two beans is used for circle_id; circleInfoBean wins when both extras are
	 * present.
	 */
	private CircleBean.MyFollowBean.CircleInfoBean circleInfoBean;
	private CircleBean.AllCircleBean.CircleInfoBean allCircleInfoBean;
	
	@ViewInject(R.id.pb_publish)
	private ProgressBar pb_publish;

	/**
	 * Stays null until initParams reads it from the intent or createDiary builds a new one.
	 */
	private Diary diary = null;
	private OrderDataItem product;
	/**
	 * Collects tags copied from an existing diary's CustomTags, plus one entry with ImageTagType 4
	 * built from the activity's id and name.
	 */
	private List<Tag> resultList = new ArrayList<Tag>();
	private ActivityEntity activityEntity;
	private String mPath;
	/**
	 * Non-empty once a video is attached; it blocks re-recording from the video grid and becomes
	 * the fileVideo extra in sendContent.
	 */
	private String videoUri;
	
	/**
	 * Location icons: drawable is used once a real address is shown, undrawable while the label
	 * still shows one of its two fixed texts.
	 */
	private Drawable drawable;
	private Drawable undrawable;
	
	private String videoScreenshot = "";
	private String circle_id = "";
	private String address_info = "";
	
	/**是视频或图片的标识*/
	private String isVideo;
	
	private Activity mContext;

	/**
	 * Grows by one entry each time a picture is opened for editing, and the whole list is sent to
	 * the crop screen as extra_data.
	 */
	public List<TagImage> tagImages = new LinkedList<TagImage>();
	
	@Override
	protected int getContentView() {
		return R.layout.activity_publish_card;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("发布帖子");
		mContext = this;
		// Paired with the unregister in onDestroy; without it, onEventMainThread never receives
		// TagImage events.
		EventBus.getDefault().register(this);
		Intent intenti = getIntent();
		circleInfoBean = (CircleBean.MyFollowBean.CircleInfoBean) intenti.getSerializableExtra("circleInfoBean");
		allCircleInfoBean = (CircleBean.AllCircleBean.CircleInfoBean) intenti.getSerializableExtra("allCircleInfoBean");
		// Sets a first circle_id; initParams, setVideo, setRecordVideo and the recording result
		// can each replace it later.
		if(circleInfoBean != null)
		{
			circle_id = circleInfoBean.circle_id + "";
		}else if(allCircleInfoBean != null)
		{
			circle_id = allCircleInfoBean.circle_id + "";
		}
		
		showTextRight("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A post without a logged-in member id is not built; the base class's showAlert
				// overload for the right title view is called instead.
				if (StringUtil.isEmpty(memberId)) {
					showAlert(tv_titlebar_right);
				} else {
					sendContent();
				}
			}
		});
		
		img_titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlert();
			}
		});
		
		drawable = getResources().getDrawable(R.mipmap.quanzi_dingwei01_icon);
		undrawable = getResources().getDrawable(R.mipmap.quanzi_dingwei_icon);
		
		// Must come before showUpdateType, which dereferences picturesAdapter, created inside
		// initview.
		initview();
		showUpdateType();
		
		// Registers as the MessageListener so that sendMessage receives video and location
		// results.
		MessageManager.getInstance().setNotifyMessage(this);
	}
	
	/**显示更新类型*/
	private void showUpdateType(){
		// Pictures take priority over video. A diary opened with one image shows the picture grid
		// and hides both add buttons, whatever isVideo holds.
		if (picturesAdapter.getRealCount() >= 1) {
			pictures.setVisibility(View.VISIBLE);
			iv_update_pic.setVisibility(View.GONE);
			iv_video_screenshot.setVisibility(View.GONE);
		}
		else {
			if (!StringUtil.isEmpty(isVideo)) {
				gridView_video.setVisibility(View.VISIBLE);
				iv_update_pic.setVisibility(View.GONE);
				iv_video_screenshot.setVisibility(View.GONE);
			} else {
				pictures.setVisibility(View.GONE);
				iv_update_pic.setVisibility(View.VISIBLE);
				iv_video_screenshot.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 监听手机返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first press of the back key opens the confirmation; key repeats from a held key
		// fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			showAlert();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 返回， 显示ALERT
	 */
	private void showAlert() {
		alertDialog = new YmatouDialog(this);
		alertDialog.setTitle("确定放弃这次发布吗？");
		alertDialog.setCancelName("取消");
		alertDialog.setSubmitName("确定");
		alertDialog.show(img_titlebar_back);
		alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
			@Override
			public void onClick(View v, YmatouDialog.ClickType type) {
				// Only the confirm button closes the screen; any other click type leaves the draft
				// in place.
				if (type == YmatouDialog.ClickType.CONFIRM) {
					onBackPressed();
					finish();
				}
			}
		});
	}
	
	/**
	 * Validates the title first and then the body, and returns the post to the caller as intent
	 * extras; nothing is sent over the network here.
	 */
	private void sendContent() {
		final String theme = edt_theme.getText().toString().trim();
		final String content = edt_content.getText().toString().trim();
		JSONObject data = new JSONObject();

		// One File is built from each image's localPath, in list order, before validation runs.
		List<TagImage> tagImages = diary.TagImages;
		ArrayList<File> files = new ArrayList<File>();
		File file = null;
		if (tagImages.size() > 0) {
			for(int i = 0; i < tagImages.size(); i++)
			{
				file = new File(tagImages.get(i).localPath);
				files.add(file);
			}
		}
		
		if (StringUtil.isEmpty(theme)) {
			pb_publish.setVisibility(View.GONE);
			MyToast.showToast("请输入发布主题", this);
		} else if (StringUtil.isEmpty(content)) {
			pb_publish.setVisibility(View.GONE);
			MyToast.showToast("请输入发布内容", this);
		} else {
			try {
				data.put("circle_id", circle_id);
				data.put("title", theme);
				data.put("content", content);
				data.put("address_info", address_info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stays null when no video is attached, so the caller receives a null fileVideo extra.
			File fileVideo = null;
			//发布动态包含的视频
			if(!StringUtil.isEmpty(videoUri))
			{
				fileVideo = new File(videoUri);
			}
			Intent intent = new Intent();
			intent.putExtra("theme", theme);
			intent.putExtra("content", content);
			intent.putExtra("files", files);
			intent.putExtra("circle_id", circle_id);
			intent.putExtra("address_info", address_info);
			intent.putExtra("fileVideo", fileVideo);
			intent.setClass(this, CircleActivity.class);
			// The caller reads theme, content, files, circle_id, address_info and fileVideo from
			// this intent.
			this.setResult(RESULT_OK, intent);
			onBackPressed();
			finish();
		}
	}

	/**
	 * initParams must run before initView because the picture adapter binds to diary.TagImages,
	 * which initParams creates.
	 */
	private void initview() {
		initParams();
		initView();
		tv_location.setOnClickListener(this);
		iv_update_pic.setOnClickListener(this);
		iv_video_screenshot.setOnClickListener(this);
	}

	private void initView() {
		initPictureAdapter();
		initVideoAdapter();
	}

	/**
	 * Expects a list of at least four strings: video path, screenshot path, circle id and video
	 * flag; a shorter list throws IndexOutOfBoundsException at get.
	 */
	private void setVideo(ArrayList<String> result) {
		gridView_video.setVisibility(View.VISIBLE);
		iv_update_pic.setVisibility(View.GONE);
		iv_video_screenshot.setVisibility(View.GONE);
		videoUri = result.get(0);
		videoScreenshot = result.get(1);
		circle_id = result.get(2);
		isVideo = result.get(3);
		RecordVideoBean recordVideoBean = new RecordVideoBean();
		recordVideoBean.imgUrl = videoScreenshot;
		recordVideoBean.videoUrl = videoUri;
		recordVideoBeen.add(recordVideoBean);
		videoAdapter.notifyDataSetChanged();
	}
	
	/**视频列表*/
	public List<RecordVideoBean> recordVideoBeen = new LinkedList<RecordVideoBean>();
	private void initVideoAdapter(){
		videoAdapter = new WriteDiaryVideoAdapter(this);
		gridView_video.setAdapter(videoAdapter);
		videoAdapter.setList(recordVideoBeen);
		gridView_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the video grid records only while no video is attached; once videoUri is
				// set, taps do nothing.
				if (StringUtil.isEmpty(videoUri)) {
					recordVideo();
				}
			}
		});

		videoAdapter.getSizeListener(new WriteDiaryVideoAdapter.SizeListener() {

			@Override
			public void AllCounts(int counts) {
				// Zero videos brings back the two add buttons; any count shows the grid and hides
				// them.
				if (counts == 0) {
					gridView_video.setVisibility(View.GONE);
					iv_update_pic.setVisibility(View.VISIBLE);
					iv_video_screenshot.setVisibility(View.VISIBLE);
				} else {
					gridView_video.setVisibility(View.VISIBLE);
					iv_update_pic.setVisibility(View.GONE);
					iv_video_screenshot.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Launched with startActivity, so this launch produces no onActivityResult call; a recorded
	 * video can still come back through sendMessage.
	 */
	private void recordVideo() {
		Intent intent = new Intent(this, RecordVideoNewAcitvity.class);
		intent.putExtra("circle_id", circle_id);
		startActivity(intent);
	}

	private void initPictureAdapter() {
		picturesAdapter = new WriteDiaryPicturesAdapter(this);
		pictures.setAdapter(picturesAdapter);
		picturesAdapter.setList(diary.TagImages);
		pictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				ArrayList<String> images = new ArrayList<String>();
				// The code treats the last cell as the add cell only while fewer than nine real
				// images exist; at nine, every tap opens the viewer.
				if (position == picturesAdapter.getCount() - 1
						&& picturesAdapter.getRealCount() < 9) {
					//选择图片
					setTheme(R.style.ActionSheetStyle);
					showPhoto();
				} else {
					//查看大图
					List<TagImage> tagImages = diary.TagImages;
					if (tagImages != null) {
						for (int i = 0; i < tagImages.size(); i++) {
							String pic = tagImages.get(i).Pic;
							if (pic.startsWith("http://") || pic.startsWith("https://") || pic.startsWith("file:"))
								images.add(pic);
							else
								images.add("file://" + pic);
						}
					}
					imageBrower(position, images);
				}
			}
		});

		// Runs with the adapter's current list and switches between the picture grid and the add
		// buttons as images are removed or added.
		picturesAdapter.getSizeListener(new WriteDiaryPicturesAdapter.SizeListener() {

			@Override
			public void AllCounts(List<TagImage> mList) {
				//处理更新类型标签的展示
				if (mList.size() == 0) {
					pictures.setVisibility(View.GONE);
					iv_update_pic.setVisibility(View.VISIBLE);
					iv_video_screenshot.setVisibility(View.VISIBLE);
				} else {
					pictures.setVisibility(View.VISIBLE);
					iv_update_pic.setVisibility(View.GONE);
					iv_video_screenshot.setVisibility(View.GONE);
				}
			}
		});

		picturesAdapter
				.setBeautifyOnClickListener(new WriteDiaryPicturesAdapter.BeautifyItemOnClickListener() {
					@Override
					public void onBeatufullItemClick(int postion) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("is_edit", true);
						final TagImage tagImage = picturesAdapter.getItem(postion);
						//传编辑图标识
						tagImage.temploc = tagImage.Pic;
						// Remote images get localPath set to their URL, so sendContent's File for
						// them wraps the URL string.
						if (tagImage.Pic.startsWith("http://") || tagImage.Pic.startsWith("https://")) {
							tagImage.localPath = tagImage.Pic;
						}
						tagImages.add(tagImage);
						bundle.putSerializable("extra_data", (Serializable) tagImages);
						Uri uri;
						if (tagImage.Pic.startsWith("file:"))
							uri = Uri.parse(tagImage.Pic);
						else
							uri = Uri.parse("file://" + tagImage.Pic);
						Intent i = new Intent(PublishMoveActivity.this, CropImageActivity.class);
						if (bundle != null) {
							i.putExtras(bundle);
						}
						i.putExtra("editImage", tagImage.temploc);
						i.putExtra("circle_id", circle_id);
						i.setData(uri);
						// NEW_TASK with CLEAR_TOP launches the editor without a result callback;
						// edited images return as EventBus TagImage events.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});
	}
	
	/**图片查看器*/
	private void imageBrower(int position, ArrayList<String> images) {
		// Uses the base class's context field rather than mContext to open the viewer at the
		// tapped position.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", images);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
	/**
	 * Button index 0 is the album and 1 is the camera; onOtherButtonClick dispatches on these
	 * indexes.
	 */
	private void showPhoto() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("从相册选择", "拍照")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}
	
	private static int VIDEO = 0x02;
	
	/**
	 * 初始化参数
	 */
	private void initParams() {
		Intent intent = getIntent();
		// An existing diary passed in means an edit; its absence leads to createDiary.
		diary = (Diary) intent.getSerializableExtra("data://DIARY_OBJ");
		String circleId = intent.getStringExtra("circle_id");
		// A non-empty circle_id extra overrides the id taken from the circle beans in initialize.
		if(!StringUtil.isEmpty(circleId))circle_id = circleId;
		if (diary == null) {
			createDiary();
		} else {
			if (diary.CustomTags != null) {
				resultList.clear();
				resultList.addAll(diary.CustomTags);
			}
			//activity
			if (!TextUtils.isEmpty(diary.ActivityId) && !"null".equalsIgnoreCase(diary.ActivityId)) {
				Tag tag = new Tag();
				tag.ImageTagType = 4;
				tag.TagVal = diary.ActivityName;
				tag.TagValId = diary.ActivityId;
				resultList.add(tag);
			}
			// Marks the diary as an update of an existing one rather than a new one.
			diary.isUpdateDiry = true;
		}
	}

	/**
	 * 第一次创建顺记
	 */
	private void createDiary() {
		diary = new Diary();
		// the pictures' grid and the post read this same list
		diary.TagImages = new LinkedList<TagImage>();
		Intent intent = getIntent();
		product = (OrderDataItem) intent.getSerializableExtra("data://DIARY_ORDER_OBJ");
		TagImage tagImage = (TagImage) intent.getSerializableExtra("data://DIARY_IMAGE_OBJ");
		// A starting image from the caller goes through the same insert path as picked images, so
		// the nine-image cap applies.
		if (tagImage != null) {
			//添加图片
			insertOrUpdateTagImage(tagImage);
		}
		activityEntity = (ActivityEntity) intent.getSerializableExtra("data://DIARY_ACTIVITY_OBJ");
		// With an activity passed in, the diary's own activity fields are blanked and the activity
		// is kept only as a tag in resultList.
		if (activityEntity != null) {
			diary.ActivityId = "";
			diary.ActivityName = "";
			Tag tag = new Tag();
			tag.ImageTagType = 4;
			tag.TagValId = activityEntity.activityId;
			tag.TagVal = activityEntity.activityName;
			resultList.add(tag);
		}
		
		diary.Imei = Utils.getDeviceId(this);
		diary.Ip = Utils.getLocalIpAddress(this);
		diary.CkId = "test";
		diary.UserId = "0000";
		diary.UserName = "test";
	}

	/**
	 * 处理相册选取/照片返回的图片数据
	 */
	private void insertOrUpdateTagImage(TagImage newTagImage) {
		//diary是否存储图片标签
		if (diary.TagImages == null) {
			diary.TagImages = new LinkedList<TagImage>();
			diary.TagImages.add(newTagImage);
		} else {
			// First pass: an image whose temploc matches an existing entry's temploc overwrites
			// that entry's fields in place and returns, keeping its position.
			for (TagImage tagImage : diary.TagImages) {
				if (newTagImage != null && newTagImage.temploc != null && tagImage.temploc != null) {
					if (newTagImage.temploc.equals(tagImage.temploc)) {
						tagImage.Pic = newTagImage.Pic;
						tagImage.localPath = newTagImage.localPath;
						tagImage.TagInfo = newTagImage.TagInfo;
						tagImage.filterType = newTagImage.filterType;
						return;
					}
				}
			}
			// Second pass removes any entry with the same Pic; the i-- keeps the index on the
			// element that shifted into the removed slot.
			for (int i = 0; i < diary.TagImages.size(); i++) {
				if (newTagImage != null && diary.TagImages.get(i).Pic.equals(newTagImage.Pic)) {
					diary.TagImages.remove(i--);
				}
			}
			// Appends only under nine entries; with nine images, a new picture is dropped, while a
			// duplicate is removed and then re-added at the end.
			if (diary.TagImages.size() < 9)
				diary.TagImages.add(newTagImage);
		}
	}

	/**
	 * 订阅事件
	 */
	@Subscribe
	public void onEventMainThread(TagImage data) {
		// With no threadMode in the annotation, EventBus calls this on the posting thread; the
		// list is updated before the grid is told to refresh.
		insertOrUpdateTagImage(data);
		picturesAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches this screen after teardown.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_location:
			//获得所在位置
			intent.setClass(this, MyLocationActivity.class);
			// The reply comes back in the LOCATION_OK branch of onActivityResult.
			startActivityForResult(intent, LOCATION_OK);
			break;
		case R.id.iv_update_pic:
			//选取图片
			setTheme(R.style.ActionSheetStyle);
			showPhoto();
			break;
		case R.id.iv_video_screenshot:
			//录制视频
			recordVideo();
			break;
		}
	}

	/**位置requestCode*/
	public static int LOCATION_OK = 0X02;
	private int ALBUM_OK = 0x01;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each returned path is wrapped in a new TagImage and passed through
		// insertOrUpdateTagImage, so duplicates move to the end and the nine-image cap holds.
		if (requestCode == 233 || requestCode == 666) {
			//接收选择图片
			if (resultCode == RESULT_OK) {
				pictures.setVisibility(View.VISIBLE);
				iv_update_pic.setVisibility(View.GONE);
				iv_video_screenshot.setVisibility(View.GONE);
				ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
				// Refilled from the result so the next pickPhoto call opens with the same photos
				// preselected.
				selectedPhotos.clear();
				if (result != null) {
					if (diary.TagImages != null) {
					}
					for (int i = 0; i < result.size(); i++) {
						TagImage tagImage = new TagImage();
						tagImage.Pic = result.get(i);
						tagImage.localPath = tagImage.Pic;
						insertOrUpdateTagImage(tagImage);
						picturesAdapter.notifyDataSetChanged();
					}
					if(result != null)selectedPhotos.addAll(result);
				}
			}
		} else if (requestCode == 256) {
			// A missing or zero-length camera file adds nothing; the grid is still refreshed.
			if (carmerFile != null && carmerFile.length() != 0) {
				pictures.setVisibility(View.VISIBLE);
				iv_update_pic.setVisibility(View.GONE);
				iv_video_screenshot.setVisibility(View.GONE);
				File f = carmerFile.getAbsoluteFile();
				String absoluteFile = f.getAbsolutePath();
				TagImage tagImage = new TagImage();
				tagImage.Pic = absoluteFile;
				tagImage.localPath = tagImage.Pic;
				insertOrUpdateTagImage(tagImage);
				picturesAdapter.notifyDataSetChanged();
			}
			else
			{
				picturesAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == LOCATION_OK) {
			if (resultCode == RESULT_OK) {
				String currntLoaction = data.getStringExtra("DetailedAddress");
				//获取当前位置
				if ("所在位置".equals(tv_location.getText().toString()) || "不显示位置".equals(tv_location.getText().toString())) {
					undrawable.setBounds(0, 0, undrawable.getMinimumWidth(), undrawable.getMinimumHeight());
					tv_location.setCompoundDrawables(undrawable, null, null, null);
				} else {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_location.setCompoundDrawables(drawable, null, null, null);
				}
				if (!StringUtil.isEmpty(currntLoaction)) {
					tv_location.setText(currntLoaction);
					// Choosing the "don't show location" entry shows that text but leaves
					// address_info empty.
					address_info = "不显示位置".equals(currntLoaction) ? "" : currntLoaction;
				}
			}
		} else if(requestCode == RECORD_OK){
			if(resultCode == RESULT_OK){
				gridView_video.setVisibility(View.VISIBLE);
				iv_update_pic.setVisibility(View.GONE);
				iv_video_screenshot.setVisibility(View.GONE);
				String videoRecordPath = data.getStringExtra("videoRecordPath");
				String absolutePath = data.getStringExtra("absolutePath");
				// The recording result replaces both the video path and circle_id.
				videoUri = videoRecordPath;
				circle_id = data.getStringExtra("circle_id");
				RecordVideoBean recordVideoBean = new RecordVideoBean();
				recordVideoBean.imgUrl = absolutePath;
				recordVideoBean.videoUrl = videoRecordPath;
				recordVideoBeen.add(recordVideoBean);
				videoAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
     * 通过uri获取文件的绝对路径
     *
     * @param uri 文件的Uri
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
    	 // Returns null for a null uri or an unknown scheme; a missing scheme or a file scheme
    	 // gives the path directly; content URIs are resolved through the media DATA column, and
    	 // the cursor is closed after the read.
    	 if (null == uri) return null;
    	    final String scheme = uri.getScheme();
    	    String data = null;
    	    if (scheme == null)
    	        data = uri.getPath();
    	    else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
    	        data = uri.getPath();
    	    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
    	        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
    	        if (null != cursor) {
    	            if (cursor.moveToFirst()) {
    	                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
    	                if (index > -1) {
    	                    data = cursor.getString(index);
    	                }
    	            }
    	            cursor.close();
    	        }
    	    }
	   return data;
    }
	
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			pickPhoto();
			break;
		case 1:
			// The returned file is kept so the camera branch of onActivityResult can check its
			// length and add it.
			carmerFile = CameraHelper.takePhoto(this);
			break;
		}
	}

	/**
	 * Photos chosen in the last picker session, handed back to the picker as its preselection.
	 */
	private ArrayList<String> selectedPhotos = new ArrayList<>();

	private void pickPhoto() {
		// The picker's own camera tile is off because the action sheet offers a separate camera
		// button.
		PhotoPicker.builder()
				.setPhotoCount(9)
				.setShowCamera(false)
				.setPreviewEnabled(true)
				.setSelected(selectedPhotos)
				.start(this);
	}

	@Override
	public void sendMessage(Object key) {
		// Dispatches by runtime type: an ArrayList goes to setVideo, a PoiInfo sets the location,
		// and a RecordVideoBean attaches a recording.
		if (key != null && key instanceof ArrayList) {
			@SuppressWarnings("unchecked")
			ArrayList<String> result = (ArrayList<String>) key;
			setVideo(result);
		} 
		if (key != null && key instanceof PoiInfo) {
			PoiInfo poiInfo = (PoiInfo) key;
			String address = poiInfo.address;
			// A location arriving here always gets the filled icon, unlike the text check in
			// onActivityResult.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_location.setCompoundDrawables(drawable, null, null, null);
			tv_location.setText(address);
			address_info = address;
		}
		if (key != null && key instanceof RecordVideoBean) {
			RecordVideoBean recordVideoBean = (RecordVideoBean) key;
			setRecordVideo(recordVideoBean);
		}
	}
	
	/**
	 * 录制视频
	 * @param recordVideoBean
	 */
	private void setRecordVideo(RecordVideoBean recordVideoBean) {
		gridView_video.setVisibility(View.VISIBLE);
		iv_update_pic.setVisibility(View.GONE);
		iv_video_screenshot.setVisibility(View.GONE);
		videoUri = recordVideoBean.videoUrl;
		// The bean's id replaces circle_id, just as the recording result in onActivityResult does.
		circle_id = recordVideoBean.id;
		recordVideoBeen.add(recordVideoBean);
		videoAdapter.notifyDataSetChanged();
	}
}
