/*
 * Abstract BaseFragment subclass whose only added member forces subclasses to implement goTop.
 */
package com.dorrivex.msmm.UI.Home;

import com.dorrivex.msmm.Base.BaseFragment;

public abstract class BaseHomeFragement extends BaseFragment {
    /**
     * 置顶
     */
    public abstract void goTop();
}
