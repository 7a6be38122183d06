/*
 * Connects MainActivity_newi's annotated view fields to the views in a given layout. The
 * constructor looks up each id in source and stores the view, cast to its field's type, in the
 * target; unbind later nulls those fields again. ButterKnife's findRequiredViewAsType throws when
 * an id is missing or has the wrong type, so a layout that drops or retypes one of these views
 * fails at bind time.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class MainActivity_newi_ViewBinding<T extends MainActivity_newi> implements Unbinder {

	protected T target;

	@UiThread
	public MainActivity_newi_ViewBinding(T target, View source) {
		this.target = target;

		target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
		target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'",
		                                                      FrameLayout.class);
		target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
		target.rbType = Utils.findRequiredViewAsType(source, R.id.rb_type, "field 'rbType'", RadioButton.class);
		target.rbCircle = Utils.findRequiredViewAsType(source, R.id.rb_circle, "field 'rbCircle'", RadioButton.class);
		target.rbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'rbShop'", RadioButton.class);
		target.rbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rbMe'", RadioButton.class);
		target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
		target.activityMainNewi = Utils.findRequiredViewAsType(source, R.id.activity_main_newi, "field 'activityMainNewi'",
		                                                       LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already cleared and throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.btn = null;
		target.layoutContainer = null;
		target.rbHome = null;
		target.rbType = null;
		target.rbCircle = null;
		target.rbShop = null;
		target.rbMe = null;
		target.rg_tab = null;
		target.activityMainNewi = null;

		// Dropping the reference too lets the activity be collected and marks this binding as used
		// up.
		this.target = null;
	}
}
