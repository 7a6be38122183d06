/*
 * Shows toasts from the application context. show and its s and l shortcuts reuse one cached
 * Toast, so repeated calls replace the text instead of stacking, while showToast creates a new
 * Toast on every call.
 */
package com.dorrivex.msmm.Utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.dorrivex.msmm.Base.MyApplication;

public class MyToast {

	public static Toast mToast;
	
	/*
	 * 封装的唯一一个toast，防止多次触发弹出多条toast信息
	 * message:弹出的信息提示
	 * duration:弹出信息显示的时长
	 */
	public static void show(String message, int duration) {
		// 检查mToast是否为null
		if (null == mToast) {
			// 如果mToast为null则new Toast；
			mToast = Toast.makeText(MyApplication.context, message, duration);
		} else {
			// 否则直接设置mToast显示时长和显示的信息；
			mToast.setDuration(duration);
			mToast.setText(message);
			
		}
		// 设置mToast位于屏幕的正中间
		mToast.setGravity(Gravity.CENTER, 0, 0);
		// 让mToast弹出
		mToast.show();
	}
	/**
	 * Overwritten on each showToast call. The toast is built from MyApplication.context, whatever
	 * activity is passed in.
	 */
	public static Toast toast;
	
	// 定义一个显示Toast的方法
	public static void showToast(String message, Activity activity){
		toast = Toast.makeText(MyApplication.context, message, Toast.LENGTH_SHORT);
		// 显示Toast
		toast.show();
	}
	public static void s(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}
	
	public static void s(int msgId) {
		// The string is resolved through the application context, so msgId must name a string
		// resource, or getString throws.
		show(MyApplication.context.getResources().getString(msgId), Toast.LENGTH_SHORT);
	}
	
	public static void l(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

}
