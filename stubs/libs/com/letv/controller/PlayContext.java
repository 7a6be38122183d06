/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. What is to be played; no video details can be fetched here, so
 * there is no title, no definitions and an empty live activity. */
package com.letv.controller;

import android.content.Context;
import android.view.View;

import com.lecloud.entity.ActionInfo;

import java.util.Map;

public class PlayContext {

    private final ActionInfo actionInfo = new ActionInfo();

    public PlayContext(Context context) {
    }

    public void setVideoContentView(View view) {
    }

    public Map<Integer, String> getDefinationsMap() {
        return null;
    }

    public String getVideoTitle() {
        return null;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setLiveId(String liveId) {
    }

    public void destory() {
    }
}
