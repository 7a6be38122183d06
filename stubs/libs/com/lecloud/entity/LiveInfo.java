/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. */
package com.lecloud.entity;

public class LiveInfo {

    public String getLiveId() {
        return null;
    }
}
