/*
 * Loads an image URL into an ImageView through Glide, showing a placeholder until the image
 * arrives, and dismisses an optional loading dialog when the load ends. Each public method builds
 * its own request chain, and the circle variant only forwards to a private helper. Every load goes
 * through MyApplication.context, whatever context the caller passes.
 */
package com.dorrivex.msmm.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.DialogLoading;

public class GlideUtil {

	/**
	 * dontAnimate swaps the placeholder straight for the image with no crossfade. dialogLoading
	 * may be null, and each callback checks for that before cancelling.
	 */
	public static void setGlideImg(final Context context, String url, ImageView img,final DialogLoading dialogLoading){
		// Loads are bound to the application context, not the caller's. The dialog closes
		// when an image arrives or when the load fails.
		Glide.with(MyApplication.context).load(url).dontAnimate().placeholder(R.mipmap.zhanweitu).into(new GlideDrawableImageViewTarget(img) {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// Calling super first lets the target show its error drawable before the dialog is
				// closed.
				super.onLoadFailed(e, errorDrawable);
				if (dialogLoading!=null) {
					dialogLoading.cancelDialog();
				}
			}
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				if (dialogLoading!=null) {
					dialogLoading.cancelDialog();
				}

			}
		});
	}

	public static void setGlideCacheImg(final Context context, String url, ImageView img,final DialogLoading dialogLoading){
		// DiskCacheStrategy.ALL keeps both the source and the transformed image on disk. Only
		// onResourceReady is overridden here, so the dialog is cancelled on success alone and not
		// on a failed load.
		Glide.with(MyApplication.context).load(url).dontAnimate().placeholder(R.mipmap.zhanweitu).diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(img) {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				if (dialogLoading!=null) {
					dialogLoading.cancelDialog();
				}

			}
		});
	}

	public static void setGlideCircleImg(final Context context, String url, ImageView img,final DialogLoading dialogLoading){
		setCircleImg(url, img, dialogLoading);
	}


	private static void setCircleImg(String url, ImageView img,final DialogLoading dialogLoading){

		// centerCrop fills the view bounds and trims the overflow, and a different placeholder
		// image is shown until the image arrives.
		Glide.with(MyApplication.context).load(url).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two ).into(new GlideDrawableImageViewTarget(img) {

			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				super.onResourceReady(resource, animation);
				if (dialogLoading!=null) {
					dialogLoading.cancelDialog();
				}
			}
		});


	}

}
