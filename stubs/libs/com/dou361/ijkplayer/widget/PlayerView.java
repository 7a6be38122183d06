/* Stand-in for dou361's ijkplayer module (com.dou361.ijkplayer, not served by any registry), written for
 * this app: only the members this app calls. The player's controller: it builds its own (unattached) view in code,
 * a black box holding the thumbnail and a menu button, takes the settings and calls, and decodes nothing;
 * startPlay tells its listener that playing was started. */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;

/**
 * Builds one black frame with a thumbnail image filling it and a menu image at its top end;
 * hideMenu and showThumbnail reach those two views, while the other setters and lifecycle calls
 * ignore their arguments and return at once.
 */
public class PlayerView {

    public interface StartPlayAfterListener {
        void playAfterListener();
    }

    private final Activity activity;
    private final FrameLayout playerView;
    private final ImageView thumbnail;
    private final ImageView menu;

    public PlayerView(Activity activity) {
        this.activity = activity;
        playerView = new FrameLayout(activity);
        playerView.setBackgroundColor(Color.BLACK);
        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerView.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu = new ImageView(activity);
        playerView.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getPlayerView() {
        return playerView;
    }

    public View getMenuView() {
        return menu;
    }

    public PlayerView setTitle(String title) {
        return this;
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        menu.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView hideBack(boolean hide) {
        return this;
    }

    public PlayerView setForbidHideControlPanl(boolean forbid) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    /**
     * The streams are dropped here, unlike the library's player, which keeps them as its sources
     * for playback.
     */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        return this;
    }

    public PlayerView setPlaySource(String url) {
        return this;
    }

    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        return this;
    }

    public PlayerView startPlay(StartPlayAfterListener listener) {
        if (listener != null) {
            listener.playAfterListener();
        }
        return this;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Nothing (such as full screen) to undo, so the back press is the activity's. */
    public boolean onBackPressed() {
        return false;
    }
}
