/*
 * Lists the videos a VideoProvider returns, fills in their thumbnails in the background, and sends
 * a tapped video to PlayVideoActiviy. initialize builds the adapter from the provider's list
 * before thumbnail loading starts. The task then reads the same listVideos and videoSize fields on
 * a worker thread and hands each bitmap to the adapter on the UI thread. A tap checks the
 * formatted file size and opens the player only for small videos, passing the path, circle_id and
 * type 3, then closes this screen.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.PlayVideoActiviy;
import com.dorrivex.msmm.Utils.FileSizeUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.localvideo.adapter.LocalVideoListViewAdapter;
import com.dorrivex.msmm.localvideo.bean.LoadedImage;
import com.dorrivex.msmm.localvideo.bean.Video;
import com.dorrivex.msmm.localvideo.provideo.AbstructProvider;
import com.dorrivex.msmm.localvideo.provideo.VideoProvider;

import java.util.List;

public class LocalVideoActivity extends MyTitleBaseActivity {

	@ViewInject(R.id.listview)
	private ListView listview;
	/**
	 * Filled once in initialize and read by index from the background task.
	 */
	List<Video> listVideos;
	int videoSize;
	LocalVideoListViewAdapter adapter;
	private LoadImagesFromSDCard task;
    private long topSize = 1073741824;//1gb

    private String circle_id;
	@Override
	protected int getContentView() {
		return R.layout.activity_local_video;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("视频列表");
        circle_id = getIntent().getStringExtra("circle_id");
		AbstructProvider provider = new VideoProvider(this);
		task = new LoadImagesFromSDCard();

		listVideos = provider.getList();
		// This cached count bounds the thumbnail loop.
		videoSize = listVideos.size();
		adapter=new LocalVideoListViewAdapter(this, listVideos);
		listview.setAdapter(adapter);
		loadImages();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Video video = adapter.getVideoItem(position);

				Intent intent = new Intent(LocalVideoActivity.this,PlayVideoActiviy.class);
				intent.putExtra("file_path", video.getPath());
                intent.putExtra("circle_id", circle_id);
                intent.putExtra("type", 3);
                long size = video.getSize();

                String videosize = FileSizeUtil.FormetFileSize(size);
                // Only the MB and GB suffixes block the tap. For example, "7.2MB" parses to 7.2,
                // which is over 5, so a toast shows and nothing opens. "4.5MB" falls through and
                // plays, and any other suffix plays as well.
                if(videosize.endsWith("MB")){
                    String mb = videosize.replace("MB","");
                    Double mbint = Double.valueOf(mb);
                    if(mbint>5){
                        MyToast.showToast("请选择小于5M的视频",LocalVideoActivity.this);
                        return;
                    }
                }
                if(videosize.endsWith("GB")){
                    MyToast.showToast("请选择小于5M的视频",LocalVideoActivity.this);
                }else{
                    startActivity(intent);
                    finish();
                }

			}
		});
	}

	private void loadImages() {
		// An image array handed over from a previous instance is re-added instead of being decoded
		// again; an empty array starts a fresh load.
		final Object data = getLastNonConfigurationInstance();
		if (data == null) {
			task.execute();
		} else {
			final LoadedImage[] photos = (LoadedImage[]) data;
			if (photos.length == 0) {
				task.execute();
			}
			for (LoadedImage photo : photos) {
				addImage(photo);
			}
		}
	}

	/**
	 * Adds each image to the adapter in order and refreshes the list after each one; runs on the
	 * UI thread.
	 */
	private void addImage(LoadedImage... value) {
		for (LoadedImage image : value) {
			adapter.addPhoto(image);
			adapter.notifyDataSetChanged();
		}
	}

	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			for (int i = 0; i < videoSize; i++) {

					String path = listVideos.get(i).getPath();

					// Videos whose thumbnail comes back null are skipped, so the adapter can
					// receive fewer images than there are videos.
					Bitmap bitmap = getVideoThumbnail(path, 120, 120,
							MediaStore.Images.Thumbnails.MINI_KIND);
					if (bitmap != null) {
						LoadedImage img = new LoadedImage(bitmap);
						publishProgress(img);
					}
			}
			return null;

		}

		@Override
		public void onProgressUpdate(LoadedImage... value) {
			addImage(value);
		}

	}

	// ----- 返回视频第一帧图片

	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = null;
		// extractThumbnail crops and scales the frame to width by height and recycles the
		// full-size frame; a null frame yields null.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Cancels a still-running thumbnail task before the screen is destroyed.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		super.onDestroy();
	}

}
