/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. A live activity's details; none can be fetched here, so it has no
 * name and no playable stream. */
package com.lecloud.entity;

public class ActionInfo {

    public String getActivityName() {
        return null;
    }

    public LiveInfo getFirstCanPlayLiveInfo() {
        return null;
    }
}
