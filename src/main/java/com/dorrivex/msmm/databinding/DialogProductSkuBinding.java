/*
 * Binds the dialog_product_sku layout, which holds a close button, price and info text, a SKU
 * selection list, quantity controls and add-to-cart and submit buttons. The constructor fills one
 * public field per view from the array that mapBindings builds, using the slot indexes set in the
 * static id table. The layout has no bound variables, so a rebind only clears the dirty flags. The
 * static inflate and bind helpers end in the constructor, and bind first checks the root view's
 * layout tag.
 */
package com.dorrivex.msmm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;

public class DialogProductSkuBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array, and each constructor cast reads that
     * same slot; changing an index here means changing the matching cast.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView btnAddcar;
    public final TextView btnSkuQuantityMinus;
    public final TextView btnSkuQuantityPlus;
    public final Button btnSubmit;
    public final EditText etSkuQuantityInput;
    public final ImageButton ibSkuClose;
    public final ImageView ivSkuLogo;
    public final LinearLayout llSkuPrice;
    private final LinearLayout mboundView0;
    public final SkuSelectScrollView scrollSkuList;
    public final TextView tvSkuInfo;
    public final TextView tvSkuQuantity;
    public final TextView tvSkuQuantityLabel;
    public final TextView tvSkuSellingPrice;
    public final TextView tvSkuSellingPriceUnit;
    /**
     * All bits are set at first, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_sku_close, 1);
        sViewsWithIds.put(R.id.tv_sku_info, 2);
        sViewsWithIds.put(R.id.ll_sku_price, 3);
        sViewsWithIds.put(R.id.tv_sku_selling_price, 4);
        sViewsWithIds.put(R.id.tv_sku_selling_price_unit, 5);
        sViewsWithIds.put(R.id.scroll_sku_list, 6);
        sViewsWithIds.put(R.id.tv_sku_quantity_label, 7);
        sViewsWithIds.put(R.id.tv_sku_quantity, 8);
        sViewsWithIds.put(R.id.btn_sku_quantity_minus, 9);
        sViewsWithIds.put(R.id.et_sku_quantity_input, 10);
        sViewsWithIds.put(R.id.btn_sku_quantity_plus, 11);
        sViewsWithIds.put(R.id.btn_addcar, 12);
        sViewsWithIds.put(R.id.btn_submit, 13);
        sViewsWithIds.put(R.id.iv_sku_logo, 14);
    }

    public DialogProductSkuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 15 slots: slot 0 is the root LinearLayout and slots 1 to 14 are the ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnAddcar = (TextView) bindings[12];
        this.btnSkuQuantityMinus = (TextView) bindings[9];
        this.btnSkuQuantityPlus = (TextView) bindings[11];
        this.btnSubmit = (Button) bindings[13];
        this.etSkuQuantityInput = (EditText) bindings[10];
        this.ibSkuClose = (ImageButton) bindings[1];
        this.ivSkuLogo = (ImageView) bindings[14];
        this.llSkuPrice = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag from the root, since the binding is now attached through
        // setRootTag.
        this.mboundView0.setTag(null);
        this.scrollSkuList = (SkuSelectScrollView) bindings[6];
        this.tvSkuInfo = (TextView) bindings[2];
        this.tvSkuQuantity = (TextView) bindings[8];
        this.tvSkuQuantityLabel = (TextView) bindings[7];
        this.tvSkuSellingPrice = (TextView) bindings[4];
        this.tvSkuSellingPriceUnit = (TextView) bindings[5];
        this.setRootTag(root);
        // Marks the binding dirty so the first rebind is scheduled.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is no variable whose changes need their own
            // flag.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L ? true : false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so false tells the caller the variable was not used.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock, but nothing reads them afterwards
            // because there are no expressions to evaluate.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static DialogProductSkuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProductSkuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogProductSkuBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_product_sku, root, attachToRoot, bindingComponent);
    }

    public static DialogProductSkuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProductSkuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.dialog_product_sku, null, false), bindingComponent);
    }

    public static DialogProductSkuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProductSkuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, including one with a null tag, fails the check
        // and raises a RuntimeException instead of being bound with wrong casts.
        if (!"layout/dialog_product_sku_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new DialogProductSkuBinding(bindingComponent, view);
        }
    }
}
