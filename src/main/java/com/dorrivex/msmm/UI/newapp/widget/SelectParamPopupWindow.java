/*
 * A full-screen popup for choosing a product's specification values and quantity before adding it
 * to the cart or buying it. ShoppingSelectView reports each choice to onSelected, which stores it
 * by group index in getPrice. upData then joins the choices with ';', finds the SKU with that
 * code, refreshes price, stock and image, and reports through CheckFitListener. The quantity
 * field's text watcher keeps totalCount within the current stock. Counts and SKU details are also
 * written into static fields of OrderGoodsDetailsActivity, which the cart and buy buttons read
 * back before calling AddCarOrGoToBuyListener.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.Listener.CheckFitListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.List;

/**
 * 购物选择规格的popWindow
 */
public class SelectParamPopupWindow extends PopupWindow implements View.OnClickListener, OnSelectedListener {

    private ImageView iv_image;
    private TextView tv_price;
    private TextView tv_kucun;
    /**
     * The inner panel stays invisible until showPop, so it can slide in, and dismiss animates it
     * out again.
     */
    private View mRealContentLayout;
    /**
     * 关闭时回调
     */
    private OnCancelListener mListener;
    private ShoppingSelectView ssv;
    private LinearLayout ll_set_nums;
    private TextView tv_add;
    private EditText tv_num;
    private TextView tv_reduce;
    private TextView tv_addcar;
    private TextView tv_go_to_buy;
    private Activity context;
    /**
     * 总数
     */
    private int totalCount;
    private String fitContext;
    private CheckFitListener listener;
    /**
     * When false, the cart button skips validation and only closes the popup.
     */
    private boolean isAddCar;
    /**
     * Holds the chosen value for each specification group, indexed by the group number that
     * ShoppingSelectView passes as title; a null slot means that group is still unselected.
     */
    private String[] getPrice;
    /**
     * 0 means the current choices do not form a complete, matching SKU; upData resets it first and
     * sets it only on a match.
     */
    private int sku_id;
    /**
     * The selections joined with ';', for example {"red", "L"} gives "red;L", which is compared
     * with each SKU's code.
     */
    private String code;
    /**
     * Static, so every instance reads the data of the most recently constructed popup.
     */
    private static GoodDetailsBean_New data;
    private TextView tv_Originalprice;
    /**
     * Upper bound for the quantity: the goods stock at first, then the stock of the matched SKU.
     */
    private int stock;


    public interface OnCancelListener {
        void onCancel();
    }

    public SelectParamPopupWindow(String fitContext, boolean isAddCar, String[] getPrice, Activity context,
                                  GoodDetailsBean_New data, DialogLoading mDialogLoading, CheckFitListener listener, boolean isShopCar) {
        super(context.getLayoutInflater().inflate(R.layout.popup_select_param_i, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap on the full-screen backdrop outside the inner panel closes the popup.
        getContentView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.getPrice = getPrice;
        this.fitContext = fitContext;
        SelectParamPopupWindow.data = data;
        this.isAddCar = isAddCar;
        this.listener = listener;
        this.context = context;
        // The shared count is set to zero and then read back, so totalCount always starts at 1 in
        // a new popup.
        OrderGoodsDetailsActivity.goodTotlaCount = 0;
        totalCount = OrderGoodsDetailsActivity.goodTotlaCount; // 第一次进入设置默认数量为1
        if (totalCount == 0) {
            totalCount = 1;
            OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
        }

        mRealContentLayout = getContentView().findViewById(R.id.realContentLayout);
        mRealContentLayout.setVisibility(View.INVISIBLE);
        // Consumes taps on the panel so they do not reach the backdrop and close the popup.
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
        initView(mRealContentLayout, context, mDialogLoading);

        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setTouchable(true);
        // Being focusable lets the quantity EditText receive keyboard input.
        setFocusable(true);
    }

    private void initView(View mRealContentLayout, final Context context, DialogLoading mDialogLoading) {
        iv_image = (ImageView) mRealContentLayout.findViewById(R.id.iv_image);
        tv_price = (TextView) mRealContentLayout.findViewById(R.id.tv_price);
        tv_Originalprice = (TextView) mRealContentLayout.findViewById(R.id.tv_Originalprice);
        tv_kucun = (TextView) mRealContentLayout.findViewById(R.id.tv_kucun);
        tv_addcar = (TextView) mRealContentLayout.findViewById(R.id.tv_addcar);
        tv_go_to_buy = (TextView) mRealContentLayout.findViewById(R.id.tv_go_to_buy);
        ssv = (ShoppingSelectView) mRealContentLayout.findViewById(R.id.ssv);
        tv_reduce = (TextView) mRealContentLayout.findViewById(R.id.tv_reduce);
        tv_num = (EditText) mRealContentLayout.findViewById(R.id.tv_num);
        tv_add = (TextView) mRealContentLayout.findViewById(R.id.tv_add);
        ll_set_nums = (LinearLayout) mRealContentLayout.findViewById(R.id.ll_set_nums);
        // Until a SKU matches, the panel shows the goods-level image, stock and price.
        GlideUtil.setGlideImg(context, data.goods.main_picture, iv_image, null);
        tv_kucun.setText("库存" + data.goods.stock);
        stock = data.goods.stock;
        tv_price.setText(setTextSize("¥ " + String.format("%.2f", data.goods.discount_price), false));
        // The crossed-out price appears when discount_price differs from price, and it shows
        // m_price.
        if (data.goods.discount_price != data.goods.price) {
            tv_Originalprice.setVisibility(View.VISIBLE);
            tv_Originalprice.setText("¥ " + String.format("%.2f", data.goods.m_price));
            tv_Originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            tv_Originalprice.getPaint().setAntiAlias(true);// 抗锯齿
        } else {
            tv_Originalprice.setVisibility(View.INVISIBLE);
        }
        tv_num.setText(totalCount + "");
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_addcar.setOnClickListener(this);
        tv_go_to_buy.setOnClickListener(this);
        // Selections passed in are reapplied at once. Otherwise an empty array is made with one
        // slot per specification group, so onSelected always has an array to fill.
        if (getPrice != null) {
            upData();
        } else {
            getPrice = new String[data.sku_attr.size()];
        }


        // Added after the text writes above, so those skip the stock clamp; from here on, every
        // change passes through it, whether typed or made by the buttons or upData.
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets to 1; the setText re-enters this watcher with "1", which
                // then takes the else branch.
                if (s.toString().trim().length() == 0) {
                    totalCount = 1;
                    OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                    tv_num.setText(OrderGoodsDetailsActivity.goodTotlaCount + "");
                } else {
                    //限制输入值时 不能大于库存
                    long input;
                    try {
                        // Parsing as a long, with unparseable text read as Long.MAX_VALUE, clamps
                        // oversized or non-numeric input to stock. With stock 5, typing "12" sets
                        // the count and the field to 5, and the re-entered watcher keeps 5.
                        input = Long.parseLong(s.toString());
                    } catch (NumberFormatException e) {
                        input = Long.MAX_VALUE;
                    }
                    if (input > stock) {
                        totalCount = stock;
                        OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                        tv_num.setText(OrderGoodsDetailsActivity.goodTotlaCount + "");
                    } else {
                        // A value within range is kept as is, including 0.
                        totalCount = (int) input;
                        OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                    }
                }
            }
        });

        ssv.setOnSelectedListener(this);
        ssv.setfitContext(fitContext);
        ssv.setData(data.sku_attr);

    }

    /**
     * 处理价格(整数大,小数小)
     *
     * @param text        显示的字
     * @param isNeedFirst 第一个字是否需要小字
     */
    private SpannableString setTextSize(String text, boolean isNeedFirst) {
        // Without isNeedFirst, everything before the last two characters is 18dp and the last two
        // (the decimals from %.2f) are 11dp: in "¥ 12.50", "¥ 12." is large and "50" small. With
        // isNeedFirst the first character is also 11dp. The text needs at least three characters.
        SpannableString spanText = new SpannableString(text);
        if (isNeedFirst) {
            spanText.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(18, true), 1, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanText.setSpan(new AbsoluteSizeSpan(18, true), 0, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanText.setSpan(new AbsoluteSizeSpan(11, true), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public void showPop(View parent) {
        // Ignores repeat calls while the popup is showing.
        if (isShowing() || getContentView() == null) {
            return;
        }

        showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The panel becomes visible only here, right before the slide-in animation starts.
        mRealContentLayout.setVisibility(View.VISIBLE);
        // 动画加载
        Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
        mRealContentLayout.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // The real dismissal waits until the slide-out ends, while onCancel fires at once.
        if (isShowing()) {
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_out_bottomi);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    SelectParamPopupWindow.super.dismiss();
                }
            });
            mRealContentLayout.startAnimation(animation);
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reduce://数量减
                // 判断 如果tv_num 为0 时不能再减了
                if (totalCount == 0) {
                    // At 0 the field is rewritten as "0" and the count never goes lower.
                    tv_num.setText(totalCount + "");
                    OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                } else {

                    // Decrementing to 0 is allowed here; the setText runs the watcher, which also
                    // updates the shared count.
                    totalCount -= 1;
                    tv_num.setText(totalCount + "");
                }
                break;
            case R.id.tv_add://数量加
                // Plus stops at the current stock and shows a warning instead.
                if (totalCount < stock) {
                    totalCount += 1;
                    tv_num.setText(totalCount + "");
                    OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                } else {
                    MyToast.showToast("数量超出范围~",context);
                }

                break;
            case R.id.tv_addcar:
                //加入购物车
                if (isAddCar) {
                   if (carOrGoToBuyListener!=null){
                       // Needs a nonzero count and a matched SKU; a failed check breaks out before
                       // dismiss, so the popup stays open for correction.
                       if (totalCount == 0 || sku_id == 0) {
                           MyToast.showToast("请选择商品规格数量", context);
                           break;
                       } else {
                           // Compares against the stock that upData saved for the matched SKU.
                           if (totalCount > OrderGoodsDetailsActivity.kucun) {
                               MyToast.showToast("库存不足，请重新选择", context);
                               break;
                           } else {
                               carOrGoToBuyListener.addShopCar(sku_id, totalCount);
                           }
                       }
                   }
                }
                // Reached after a successful call, and also whenever isAddCar is false or no
                // listener is set, which only closes the popup.
                dismiss();
                break;
            case R.id.tv_go_to_buy:
                // Same checks as the cart button; without a listener the popup only closes.
                if (carOrGoToBuyListener!=null){
                    if (totalCount == 0 || sku_id == 0) {
                        MyToast.showToast("请选择商品规格数量", context);
                        break;
                    } else {
                        if (totalCount > OrderGoodsDetailsActivity.kucun) {
                            MyToast.showToast("库存不足，请重新选择", context);
                            break;
                        } else {
                            carOrGoToBuyListener.goToBuy(sku_id,totalCount);
                        }
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(String title, String smallTitle) {
        if (getPrice != null) {
            // title carries the group index as text, so "1" stores the value in the second slot.
            int i = Integer.parseInt(title);
            getPrice[i] = smallTitle;
            upData();
        }
    }

    private void upData() {
        // Clears any previous match first, so a changed selection never keeps the old sku_id.
        sku_id = 0;
        for (int i = 0; i < getPrice.length; i++) {
            // A group with no choice ends the method with code null and sku_id 0, without
            // notifying the listener.
            if (getPrice[i] == null) {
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
            List<GoodsBean_New.SkuBean> sku = data.goods.sku;
            for (int i = 0; i < sku.size(); i++) {
                // A match refreshes the image, price, stock and shared fields, then reports the
                // SKU. If nothing matches, sku_id stays 0.
                if (code.equals(sku.get(i).code)) {
                    GlideUtil.setGlideImg(context, sku.get(i).picture, iv_image, null);
                    tv_price.setText(setTextSize("¥ " + String.format("%.2f", sku.get(i).discount_price), false));
                    tv_kucun.setText("库存" + sku.get(i).stock);
                    stock = sku.get(i).stock;
                    OrderGoodsDetailsActivity.pic = sku.get(i).picture;
                    OrderGoodsDetailsActivity.skuText = sku.get(i).context;
                    OrderGoodsDetailsActivity.price = sku.get(i).discount_price;
                    if (sku.get(i).discount_price != sku.get(i).price) {
                        tv_Originalprice.setVisibility(View.VISIBLE);
                        tv_Originalprice.setText("¥ " + String.format("%.2f", sku.get(i).m_price));
                        tv_Originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                        tv_Originalprice.getPaint().setAntiAlias(true);// 抗锯齿
                    } else {
                        tv_Originalprice.setVisibility(View.INVISIBLE);
                    }
                    // A count that the minus button left at 0 goes back to 1 once a SKU matches.
                    if (totalCount == 0) {
                        totalCount = 1;
                        OrderGoodsDetailsActivity.goodTotlaCount = totalCount;
                    }
                    // After initialisation this write passes through the quantity watcher, which
                    // clamps the count to the new stock: a count of 8 with a SKU holding 3 becomes
                    // 3.
                    tv_num.setText(totalCount + "");

                    sku_id = sku.get(i).sku_id;
                    // Saved for the stock check made by the cart and buy buttons in onClick.
                    OrderGoodsDetailsActivity.kucun = sku.get(i).stock;
                    if (listener != null) {
                        listener.isCheck(sku.get(i).context, sku.get(i).discount_price, getPrice, sku_id);
                    }
                }
            }
        } else {
            // Only an empty selection array, which never builds a code, reaches here; the listener
            // is told that nothing is chosen, with sku_id 0.
            if (listener != null) {
                listener.isCheck(null, 0, getPrice, 0);
            }
        }
    }
    /**
     * Checked in onClick; when it is unset, the cart and buy buttons only close the popup.
     */
    AddCarOrGoToBuyListener carOrGoToBuyListener;
    public void setCarOrGoToBuyListener(AddCarOrGoToBuyListener carOrGoToBuyListener){
        this.carOrGoToBuyListener=carOrGoToBuyListener;
    }
    public interface AddCarOrGoToBuyListener{
        void addShopCar(int sku_id,int tonalCount);
        void goToBuy(int sku_id,int tonalCount);
    }
}
