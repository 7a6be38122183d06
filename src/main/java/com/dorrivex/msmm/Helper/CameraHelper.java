/*
 * Starts the camera or gallery through activity intents and turns the results into a file path or
 * a reduced Bitmap. takePhoto stores its target in the static field file. returnFromCamera and
 * getPathFromCamera fall back to that field when the result intent is null, so a takePhoto call
 * must come before them, and only the latest capture is remembered. Album results are resolved to
 * a file path, through a MediaStore query for content URIs, and decoded with
 * FileHelper.compressImageFromFile; failures show a toast and yield null.
 */
package com.dorrivex.msmm.Helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

import java.io.File;

public class CameraHelper {
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0x100;
	public static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 0x200;
	public static File file;

	public static File takePhoto(Activity activity) {
		try {
			// Timestamp names give each capture its own file unless two captures start in the same
			// millisecond.
			String fileName = System.currentTimeMillis()+".jpg";

			file = new File(FileHelper.getImageCacheDir(), fileName);

			Uri fileUri = Uri.fromFile(file);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			// EXTRA_OUTPUT asks the camera app to write the full image to this file, which the
			// return methods read later.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			activity.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

		} catch (ActivityNotFoundException e) {
			// When no camera app exists, a toast is shown, but the file object was already created
			// and is still returned and kept in the field.
			MyToast.s(activity.getString(R.string.notfounddir));
		}

		return file;
	}

	//重载takePhoto(Activity)方法
	public static File takePhoto(Activity activity,int requestCode) {
		try {
			String fileName = System.currentTimeMillis()+".jpg";
			file = new File(FileHelper.getImageCacheDir(), fileName);
			Uri fileUri = Uri.fromFile(file);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			// Same as takePhoto(Activity), but the result arrives under the caller's request code
			// instead of CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
			activity.startActivityForResult(intent, requestCode);

		} catch (ActivityNotFoundException e) {
			MyToast.s(activity.getString(R.string.notfounddir));
		}
		return file;
	}

	public static void openAlbum(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");// 相片类型
		// The result comes back with PICK_IMAGE_ACTIVITY_REQUEST_CODE, and its data URI is what
		// returnFromAlbum and getPathFromAlbum read.
		activity.startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	//重载openAlbum(Activity)方法
	public static void openAlbum(Activity activity,int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");// 相片类型
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 从照相机返回给相应对象
	 */
	public static Bitmap returnFromCamera(Context context, Intent data) {
		Bitmap bm = null;
		if (data != null) {

			Uri uri = data.getData();
			if (uri != null) {
				bm = FileHelper.compressImageFromFile(uri.getPath());
				if (bm == null) {

					MyToast.s( context.getString(R.string.takephotoFailure));
				}
			}
			if (bm == null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The "data" extra serves only as a sign that a capture happened, and the
					// Bitmap returned is decoded from the file field instead.
					bm = (Bitmap) extras.get("data");
					if (bm != null) {
						bm = FileHelper.compressImageFromFile(file
								.getAbsolutePath());
					} else {

						MyToast.s( context.getString(R.string.takephotoFailure));
					}
				} else {

					MyToast.s( context.getString(R.string.takephotoFailure));
				}
			}
		} else {
			// With no result intent, the image is read from the file that takePhoto passed as
			// EXTRA_OUTPUT.
			Uri uri = Uri.fromFile(file);
			if (uri != null) {
				bm = FileHelper.compressImageFromFile(uri.getPath());

				if (bm == null) {
					MyToast.s( context.getString(R.string.takephotoFailure));
				}
			} else {
				MyToast.s(context.getString(R.string.takephotoFailure));
			}
		}

		return bm;
	}

	/**
	 * 获得相机存储的路径
	 */
	public static String getPathFromCamera(Context context, Intent data) {
		String path = null;
		if (data != null) {

			Uri uri = data.getData();
			if (uri != null) {
				path = uri.getPath();
				if (path == null) {

					MyToast.s( context.getString(R.string.takephotoFailure));
				}
			}
		} else {
			// Without a result intent the path is that of the last takePhoto file, and a null file
			// gives null with a toast.
			if(file!=null){
				path = file.getAbsolutePath();
			}
			if (path == null) {
				MyToast.s( context.getString(R.string.takephotoFailure));
			}
		}
		return path;
	}

	/**
	 * 从相册返回给相应对象
	 */
	public static Bitmap returnFromAlbum(Activity activity, Intent data) {
		Bitmap bm = null;
		// data must not be null here, because it is dereferenced without a check.
		Uri uri = data.getData();

		if (uri != null) {
			String filePath = null;

			// Content URIs are looked up in MediaStore, while other schemes, such as file, use the
			// URI path directly.
			if ("content".equals(uri.getScheme())) {
				filePath = getRealPathFromURI(activity,uri);
			}else{
				filePath = uri.getPath();
			}
			if(filePath!=null){
				bm = FileHelper.compressImageFromFile(filePath);
			}else{
				MyToast.s(activity.getString(R.string.getFailure));
			}

		}else {
			MyToast.s(activity.getString(R.string.getFailure));
		}
		return bm;
	}

	/**
	 * 从相册返回存储路径
	 */
	public static String getPathFromAlbum(Activity activity, Intent data) {
		String path = null;
		Uri uri = data.getData();

		if (uri != null) {

			if ("content".equals(uri.getScheme())) {
				path = getRealPathFromURI(activity, uri);
			}else{
				path = uri.getPath();
			}
			if(path==null){

				MyToast.s(activity.getString(R.string.getFailure));
			}
		} else {

			MyToast.s(activity.getString(R.string.getFailure));
		}
		return path;
	}

	/**
	 * 返回前适当缩小bitmap
	 */
	public static Bitmap setOptions(String path) {
		Bitmap bm = null;

		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();

			// A sample size of 3 decodes a subsampled image that is smaller in each dimension, and
			// a null path returns null without decoding.
			options.inSampleSize = 3;

			bm = BitmapFactory.decodeFile(path, options);
		}
		return bm;
	}

	/**
	 * 查询content Uri对应的文件路径，查询失败时返回Uri的路径
	 * @param activity
	 * @param contentUri
	 * @return
	 */
	public static String getRealPathFromURI(Activity activity,Uri contentUri) {
		Uri.parse(contentUri.getPath());
		String path = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// If the query gives no cursor, no row or no DATA column, the resulting exception is
			// caught and the URI's own path is returned instead.
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
					null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = contentUri.getPath();
		}
		return path;
	}

	/**
	 * 释放
	 * @param bm
	 */
	public static void destoryBimap(Bitmap bm) {
		// Skips null and already recycled bitmaps, so repeated calls on the same bitmap are
		// harmless.
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
	}
}
