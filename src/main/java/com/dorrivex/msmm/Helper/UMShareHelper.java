/*
 * Starts shares through the Umeng social SDK to WeChat chat, WeChat Moments, QQ, Qzone and Sina
 * Weibo, and reacts to how each one ends. Every share method builds a fresh ShareAction for one
 * platform, fills in the content it was given and calls share(). The callback set on that action
 * comes from one of the two getUMShareListener overloads, which also store it in the static
 * shareListener. Each outcome shows a toast, and a successful share also calls dailyTask.
 * Overloads that take a WebResultHandler pass the outcome on to it as well.
 */
package com.dorrivex.msmm.Helper;

import android.app.Activity;

import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.WebResultHandler;
import com.dorrivex.msmm.Utils.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享工具类
 */

public class UMShareHelper {

    /**
     * Holds only the listener built most recently, because every getUMShareListener call
     * overwrites it. It therefore belongs to the last share that was started.
     */
    public static UMShareListener shareListener;


    /**
     * The listener keeps the activity it was built with, and dailyTask later receives that same
     * activity. Only onResult records the task; error and cancel just show a toast.
     */
    public static UMShareListener getUMShareListener(final Activity activity) {
        // 每次新建，避免沿用旧的 activity 或回调
        shareListener = new UMShareListener() {

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */

            @Override
            public void onResult(SHARE_MEDIA platform) {
                MyToast.s( "分享成功");
                dailyTask(activity);
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                MyToast.s( "分享失败");
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                MyToast.s( "分享取消");
            }

        };
        return shareListener;
    }

    /**
     * Maps the three SDK outcomes onto the handler's two methods. Success calls success("分享成功"),
     * while both error and cancel call fail, and only the message tells them apart. The handler is
     * dereferenced in every callback, so it must not be null.
     */
    public static UMShareListener getUMShareListener(final Activity activity, final WebResultHandler webResultHandler) {
        // 每次新建，保证结果交给本次传入的 webResultHandler
        shareListener = new UMShareListener() {

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */

            @Override
            public void onResult(SHARE_MEDIA platform) {
                MyToast.s( "分享成功");
                // The handler hears of the success before dailyTask starts its request, so it is
                // told even if that request later goes wrong.
                webResultHandler.success("分享成功");
                dailyTask(activity);
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                MyToast.s( "分享失败");
                webResultHandler.fail("分享失败");
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                MyToast.s( "分享取消");
                // A cancelled share counts as a failure for the handler, with "分享取消" as the only
                // sign that it was a cancel.
                webResultHandler.fail("分享取消");
            }

        };
        return shareListener;
    }

    /**
     * 分享完任务完成记录
     *
     * @param context
     */
    private static void dailyTask(Activity context) {
        // Passes the activity to HttpHepler.dailyTask_inviteFriend to record the invite-friend
        // task. The onSuccess body is empty, so a successful reply changes nothing here.
        HttpHepler.dailyTask_inviteFriend(context, new OnObjectCallBackListener<String>(context) {

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    /**
     * @param activity
     * @param title    标题
     * @param content  正文
     * @param umImage  图片
     * @param targerUrl
     */
    public static void shareToWX_Circle(Activity activity, String title, String content, UMImage umImage, String targerUrl) {
        // Shares to WeChat Moments with text, image, title and a link to open. The SDK reports the
        // result later through the listener built on this line.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targerUrl)
                .share();
    }
    /**
     * Same share as the overload above, but the outcome is also passed to webResultHandler.
     */
    public static void shareToWX_Circle(Activity activity, String title, String content, UMImage umImage, String targerUrl, WebResultHandler webResultHandler) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(getUMShareListener(activity, webResultHandler))
                .withText(content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targerUrl)
                .share();
    }

    /**
     * Sends no target URL, so the post carries only title, text and image.
     */
    public static void shareToWX_Circle(Activity activity, String title, String content, UMImage image) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(getUMShareListener(activity))
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .share();
    }
    /**
     * 分享至微信
     */
    public static void shareToWX_Friend(Activity activity, String title, String content, UMImage umImage, String targerUrl) {
        // Same content as the Moments version, but sent to a WeChat chat.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targerUrl)
                .share();
    }
    /**
     * WeChat chat share whose result also goes to web_result_handler.
     */
    public static void shareToWX_Friend(Activity activity, String title, String content, UMImage umImage, String targerUrl,WebResultHandler web_result_handler) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(getUMShareListener(activity,web_result_handler))
                .withText(content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targerUrl)
                .share();
    }

    /**
     * WeChat chat share without a link: title, text and image only.
     */
    public static void shareToWX_Friend(Activity activity, String title, String content, UMImage image) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withTitle(title)
                .withMedia(image)
                .share();
    }
    /**
     * 分享至QQ空间
     */
    public static void shareToQQZone(Activity activity, String title, String content, UMImage image,String targetUrl) {
        // Qzone share with text, image, title and link.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();
    }
    /**
     * Qzone share that also reports its outcome to result_handler.
     */
    public static void shareToQQZone(Activity activity, String title, String content, UMImage image,String targetUrl, WebResultHandler result_handler) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(getUMShareListener(activity,result_handler))
                .withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();
    }
    /**
     * Qzone share without a target URL.
     */
    public static void shareToQQZone(Activity activity, String title, String content, UMImage image) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
               .withTitle(title)
                .share();
    }

    /**
     * 分享至新浪微博
     */
    public static void shareToSina(Activity activity, String content, UMImage umImage,String url) {
        // This Sina overload takes no title, so the post has text, link and image only.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withTargetUrl(url)
                .withMedia(umImage)
                .share();
    }

    /**
     * Sina share with a title and link whose outcome also goes to webResultHandler. Apart from
     * that handler, it matches the overload below.
     */
    public static  void shareToSina(Activity activity, String title,String content, UMImage umImage,String url,WebResultHandler webResultHandler){
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(getUMShareListener(activity,webResultHandler))
                .withText(content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(url)
                .share();
    }
    /**
     * Sina share with title, text, image and link, using the listener that only shows toasts and
     * records the task.
     */
    public static void shareToSina(Activity activity, String title, String content, UMImage image, String targetUrl){
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();
    }
    /**
     * The smallest Sina share, carrying only text and image, with no title or link.
     */
    public static void shareToSina(Activity activity,  String content, UMImage image) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
                .share();
    }
    /**
     * 分享至QQ
     */
    public static void shareToQQFri(Activity activity, String title ,String content, UMImage image,String targetUrl) {
        // QQ share with title, text, image and link.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();
    }
    /**
     * QQ share without a title: text, image and link.
     */
    public static void shareToQQFri(Activity activity,  String content, UMImage image,String targetUrl) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(getUMShareListener(activity))
                .withText(content)
                .withMedia(image)
                .withTargetUrl(targetUrl)
                .share();
    }
    /**
     * QQ share with a title whose outcome also goes to webResultHandler.
     */
    public static void shareToQQFri(Activity activity, String title ,String content, UMImage image,String targetUrl,WebResultHandler webResultHandler) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(getUMShareListener(activity,webResultHandler))
                .withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();
    }
}
