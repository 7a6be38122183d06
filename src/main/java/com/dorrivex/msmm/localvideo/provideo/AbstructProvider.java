/*
 * Contract for any source that supplies a list of Video items.
 */
package com.dorrivex.msmm.localvideo.provideo;

import com.dorrivex.msmm.localvideo.bean.Video;

import java.util.List;

public interface AbstructProvider {
    public List<Video> getList();
}
