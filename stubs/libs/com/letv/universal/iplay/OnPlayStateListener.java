/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. */
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {

    void videoState(int state, Bundle bundle);
}
