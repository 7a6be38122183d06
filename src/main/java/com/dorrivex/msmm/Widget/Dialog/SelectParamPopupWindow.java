/*
 * Bottom sheet in a full-screen popup where the user picks one value per product attribute and a
 * quantity, then adds the matching SKU to the cart. Choices arrive from ShoppingSelectView through
 * onSelected into getPrice, one slot per attribute; upData joins a complete set with semicolons,
 * matches it against the goods' SKU codes and updates the price, sku_id and the CheckFitListener.
 * The quantity lives in totalCount and is copied into the static
 * OrderGoodsDetailsFragment.goodTotlaCount, so it carries over between popups. showPop slides the
 * content in, and dismiss slides it out and closes the window only when that animation ends.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.CheckFitListener;
import com.dorrivex.msmm.UI.order.fragment.OrderGoodsDetailsFragment;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.UI.newapp.widget.OnSelectedListener;
import com.dorrivex.msmm.UI.newapp.widget.ShoppingSelectView;
import com.dorrivex.msmm.bean.GoodsBean;

import java.util.List;

public class SelectParamPopupWindow extends PopupWindow implements View.OnClickListener, OnSelectedListener {
    private TextView tv_reduce;
    private EditText tv_num;
    private TextView tv_add;
    private ShoppingSelectView ssv;
    private ImageView iv_image;
    private TextView tv_price;
    private TextView tv_addcar;
    private TextView tv_go_to_buy;
    /**
     * Static, so every instance shares the goods of the one constructed last.
     */
    private static GoodsBean data;
    private CheckFitListener listener;
    /**
     * One slot per attribute, indexed by the attribute index ShoppingSelectView reports; null
     * means that attribute is not chosen yet.
     */
    private String[] getPrice;
    private OnCancelListener mListener;
    private Activity context;
    private int totalCount;
    private String code;
    /**
     * Zero means no SKU matches the current choices; adding to the cart is refused while it is
     * zero.
     */
    private int sku_id;
    /** * 包含动画的内容区域 */
    private View mRealContentLayout;

    public SelectParamPopupWindow(String[] strs, Activity context, GoodsBean data, final DialogLoading dialogLoading, CheckFitListener listener) {
        super(context.getLayoutInflater().inflate(R.layout.popup_select_param, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content view fills the screen, so a tap anywhere outside the inner layout lands here
        // and closes the popup.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /** * 选择规格集合 */
        getPrice = strs;
        SelectParamPopupWindow.data = data;
        /** * 选择规格回调 */
        this.listener = listener;
        this.context = context;
        // Starts from the shared quantity left by an earlier popup or the details screen.
        totalCount = OrderGoodsDetailsFragment.goodTotlaCount;

        /** 动画实现,效果:从底部网上弹出动画效果 1.获取真实显示内容区域。 */
        mRealContentLayout = getContentView().findViewById(R.id.realContentLayout);
        /** 设置初始不可见(出场动画不显示) */
        mRealContentLayout.setVisibility(View.INVISIBLE);

        // An empty listener makes the inner layout consume its own taps so they do not fall
        // through to the backdrop listener and dismiss.
        mRealContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mRealContentLayout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run after getPrice is assigned, because initView either recomputes from preset
        // choices or sizes a fresh array.
        initView(mRealContentLayout, context, dialogLoading);

        //背景全透明
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置Outside可点击
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // 设置可以获取集点
        this.setFocusable(true);
    }

    /** 设置数据 */
    private void initView(View root, Context context, DialogLoading dialogLoading) {
        iv_image = (ImageView) root.findViewById(R.id.iv_image);
        tv_price = (TextView) root.findViewById(R.id.tv_price);
        tv_addcar = (TextView) root.findViewById(R.id.tv_addcar);
        tv_go_to_buy = (TextView) root.findViewById(R.id.tv_go_to_buy);
        ssv = (ShoppingSelectView) root.findViewById(R.id.ssv);
        tv_reduce = (TextView) root.findViewById(R.id.tv_reduce);
        tv_num = (EditText) root.findViewById(R.id.tv_num);
        tv_add = (TextView) root.findViewById(R.id.tv_add);

        ssv.setOnSelectedListener(this);
        ssv.setData(data.getSku_attr());
        GlideUtil.setGlideImg(context, data.getImage(), iv_image, dialogLoading);
        // The default price shows until a full set of choices matches a SKU.
        tv_price.setText("¥" + String.format("%.2f", data.getDefault_price()));
        tv_num.setText("" + totalCount);
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_addcar.setOnClickListener(this);
        tv_go_to_buy.setOnClickListener(this);

        // Preset choices from the caller are applied at once; otherwise one null slot is made per
        // attribute, e.g. two attributes give {null, null}.
        if (getPrice != null) {
            upData();
        } else {
            getPrice = new String[data.getSku_attr().size()];
        }

        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field becomes 1; the setText call below re-enters this watcher with
                // "1", which then takes the other branch.
                if (s.toString().trim().length() == 0) {
                    totalCount = 1;
                    OrderGoodsDetailsFragment.goodTotlaCount = totalCount;
                    tv_num.setText("" + OrderGoodsDetailsFragment.goodTotlaCount);
                } else {
                    // Every edit, including setText from the buttons, passes through here, which
                    // is how the shared quantity follows the field.
                    totalCount = Integer.parseInt(s.toString());
                    OrderGoodsDetailsFragment.goodTotlaCount = totalCount;
                }
            }
        });
    }

    public void showPop(View rootview) {
        // Guards against showing twice; the content was left invisible by the constructor and is
        // made visible just before the slide-in starts.
        if (!isShowing() && getContentView() != null) {
            showAtLocation(rootview, Gravity.CENTER, 0, 0);
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation mShowAnim = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
            mRealContentLayout.startAnimation(mShowAnim);
        }
    }

    /**
     * * 由于继承自PopupWindow，需要重写关闭事件
     */
    @Override
    public void dismiss() {
        // Plays the slide-out first and calls PopupWindow's own dismiss only when it ends; the
        // cancel listener fires right away, before the window is gone, and also after add-to-cart
        // since that path calls dismiss too.
        if (isShowing()) {
            /** 退出动画 */
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation mHiddenAction = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_out_bottomi);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    SelectParamPopupWindow.super.dismiss();
                }
            });
            mRealContentLayout.startAnimation(mHiddenAction);

            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    /** * 设置取消按钮回调 */
    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                totalCount++;
                tv_num.setText("" + totalCount);
                OrderGoodsDetailsFragment.goodTotlaCount = totalCount;

                break;
            case R.id.tv_reduce:
                // The count never goes below zero; a decrement reaches the shared quantity through
                // the text watcher fired by setText.
                if (totalCount == 0) {
                    tv_num.setText("" + totalCount);
                    OrderGoodsDetailsFragment.goodTotlaCount = totalCount;
                } else {
                    totalCount--;
                    tv_num.setText("" + totalCount);
                }
                break;
            case R.id.tv_addcar:
                // With a listener set, adding needs a count above zero and a matched SKU;
                // otherwise a toast is shown and the break skips dismiss, leaving the popup open.
                if (carOrGoToBuyListener != null) {
                    //判断选择规格
                    if (totalCount == 0 || sku_id == 0) {
                        MyToast.showToast("请选择商品规格数量", context);
                        break;
                    } else {
                        carOrGoToBuyListener.addShopCar(sku_id, totalCount);
                    }
                }
                dismiss();
                break;
            case R.id.tv_go_to_buy:
                dismiss();
                break;
        }
    }

    @Override
    public void onSelected(String title, String smallTitle) {
        if (getPrice != null) {
            // title is parsed as the attribute index and smallTitle is the chosen value, e.g.
            // ("1", "XL") sets getPrice[1] to "XL".
            getPrice[Integer.parseInt(title)] = smallTitle;//求出选择的每个规格
            upData();
        }
    }

    private void upData() {
        // Builds the code only when every slot is filled: {"Red", "XL"} gives "Red;XL", while any
        // null slot clears code and returns without touching the price or the listener.
        for (int i = 0; i < getPrice.length; i++) {
            if (getPrice[i] == null) {//规格没有选完
                code = null;
                return;
            }
            if (i == 0) {
                code = getPrice[i];
            } else {
                code += ";" + getPrice[i];
            }
        }
        if (code != null) {
            /** 获取所有规格 */
            List<GoodsBean.SkuBean> sku = data.getSku();
            // sku_id and the price are reset before the search, so a code with no matching SKU
            // leaves id 0 and the default price.
            sku_id = 0;
            tv_price.setText("¥" + String.format("%.2f", data.getDefault_price()));
            for (int i = 0; i < sku.size(); i++) {
                if (code.equals(sku.get(i).getSku_code())) {
                    tv_price.setText("¥" + String.format("%.2f", sku.get(i).getPrice()));
                    // A match with a zero quantity bumps it to 1, so a chosen SKU is not shown
                    // with a count of zero.
                    if (totalCount == 0) {
                        totalCount = 1;
                        OrderGoodsDetailsFragment.goodTotlaCount = totalCount;
                    }
                    tv_num.setText("" + totalCount);
                    sku_id = sku.get(i).getSku_id();
                    if (listener != null) {
                        listener.isCheck(sku.get(i).getContext(), sku.get(i).getPrice(), getPrice, sku_id);
                    }
                }
            }
        } else {
            // Tells the listener nothing is matched: no content, zero price and id 0.
            if (listener != null) {
                listener.isCheck(null, 0.0, getPrice, 0);
            }

        }
    }


    /**
     * Optional; without it the add-to-cart button just dismisses.
     */
    AddCarOrGoToBuyListener carOrGoToBuyListener;

    public void setCarOrGoToBuyListener(AddCarOrGoToBuyListener carOrGoToBuyListener) {
        this.carOrGoToBuyListener = carOrGoToBuyListener;
    }

    public interface AddCarOrGoToBuyListener {
        public void addShopCar(int sku_id, int totalCount);

        public void goToBuy();
    }
}
