/* Stand-in for dou361's ijkplayer module (com.dou361.ijkplayer, not served by any registry), written for
 * this app: only the members this app calls. */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
