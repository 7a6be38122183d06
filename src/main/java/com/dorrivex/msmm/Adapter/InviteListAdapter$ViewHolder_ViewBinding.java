/*
 * Links the five views of an invite-list row to InviteListAdapter.ViewHolder's fields by id, and
 * clears them again in unbind. Construction needs a source view holding every listed id, and
 * unbind may run only once.
 */
package com.dorrivex.msmm.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class InviteListAdapter$ViewHolder_ViewBinding<T extends InviteListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InviteListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from source or its view is not of the
        // given type, naming the field in the message.
        target.tvRiqi = Utils.findRequiredViewAsType(source, R.id.tv_riqi, "field 'tvRiqi'", TextView.class);
        target.tvBeiyaoqing = Utils.findRequiredViewAsType(source, R.id.tv_beiyaoqing, "field 'tvBeiyaoqing'", TextView.class);
        target.tvZhuce = Utils.findRequiredViewAsType(source, R.id.tv_zhuce, "field 'tvZhuce'", TextView.class);
        target.tvJiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tvJiangli'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRiqi = null;
        target.tvBeiyaoqing = null;
        target.tvZhuce = null;
        target.tvJiangli = null;
        target.ll = null;

        this.target = null;
    }
}
