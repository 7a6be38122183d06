package com.dorrivex.msmm.Utils.letv.simple.utils;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.NoDecodePlayer;
import com.letv.universal.iplay.OnPlayStateListener;

/**
 * 创建乐视云播放器，播放状态回调给 listener
 */
public class PlayerFactory {

    public static ISplayer createOnePlayer(PlayContext playContext, Bundle bundle,
                                           OnPlayStateListener listener, Surface surface) {
        return new NoDecodePlayer(listener);
    }
}
