/*
 * Shows one product's details inside OrderGoodsDetailsActivity. It takes the product from that
 * activity's static data field, records it in a stored browsing-history list, fills in the title,
 * order count, prices and rich-text description, and gives the main picture to an XBanner for
 * which this fragment is also the adapter. initData can fetch a product by gid and then run the
 * same save, render and banner steps. setView lets callers overwrite the spec and price text after
 * rendering.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.DB.FootprintListServcie;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.FreeShippingDialogFragment;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ScaleHelper;
import com.dorrivex.msmm.XBanner.Transformer;
import com.dorrivex.msmm.XBanner.XBanner;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.pictruelook.ImagePagerActivity;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情
 */

public class OrderGoodsDetailsFragment extends BaseFragment_New implements View.OnClickListener, XBanner.XBannerAdapter {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.text)
    private TextView text;

    @ViewInject(R.id.tv_checkfit)
    private TextView tv_checkfit;

    @ViewInject(R.id.tv_fit)
    private TextView tv_fit;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    @ViewInject(R.id.tv_Originalprice)
    private TextView tv_Originalprice;

    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    @ViewInject(R.id.banner)
    private XBanner mBannerNet;

    @ViewInject(R.id.ll_chackfit)
    private LinearLayout ll_chackfit;

    @ViewInject(R.id.ll_free_shipping)
    private LinearLayout ll_free_shipping;

    /**
     * Stored browsing-history list; it is created in initialize before saveGoodDB reads or writes
     * it.
     */
    private FootprintListServcie footprintListServcie;

    /**
     * Banner image URLs, rebuilt by initViewPager and read by position in loadBanner.
     */
    private List<String> list;

    /**
     * Current product; it starts as the activity's static copy and is replaced when initData
     * succeeds.
     */
    private GoodDetailsBean_New data;

    @Override
    protected int getContentView() {
        return R.layout.fragment_goods_details_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        footprintListServcie = new FootprintListServcie(getActivity());
        OrderGoodsDetailsActivity activity = (OrderGoodsDetailsActivity) getActivity();
        data = OrderGoodsDetailsActivity.data;

        // The banner is resized by ScaleHelper against a 375 reference width. loadBanner later
        // reads these layout params to build the image URL.
        ScaleHelper scaleHelper = new ScaleHelper(getActivity(), 375.0f);
        scaleHelper.scaleView(mBannerNet);
        mBannerNet.setPageChangeDuration(1000);
        mBannerNet.setPageTransformer(Transformer.Default);
        mBannerNet.setmAdapter(this);
        // The adapter is set before initViewPager hands data to the banner, so loadBanner has a
        // source to read from.
        saveGoodDB();
        initView();
        initViewPager(data);
    }

    /**
     * On success, both the fragment's and the activity's copies are replaced so they stay the
     * same, then the history, views and banner are rebuilt from the new product.
     */
    private void initData(String gid) {
        OkGo.post("http://api.shop.example/wholesale/api/app/goods/detail")
                .tag(OrderGoodsDetailsActivity.class.getSimpleName())
                .params("gid", gid)
                .execute(new OrderJsonCallback<OrderResponse<GoodDetailsBean_New>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodDetailsBean_New> response, Call call, Response response1) {
                        dialogLoading.cancelDialog();
                        data = response.data;
                        saveGoodDB();
                        OrderGoodsDetailsActivity.data = data;
                        initView();
                        initViewPager(data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only HTTP 500 bodies are parsed as ErrorBean and shown as a toast. If
                        // reading or parsing them fails, the trace is printed and nothing is
                        // shown.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(bean.message, getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the history newest first. It walks from the end so removals never shift indices still
     * to visit. It drops any entry with the same gid and any entry above index 19, then puts the
     * current product at index 0. With 25 stored entries and no match, indices 20–24 go, leaving
     * 20 entries, plus the new one makes 21.
     */
    private void saveGoodDB() {
        try {
            List<GoodDetailsBean_New> datas = footprintListServcie.getObject();
            if (datas.size() > 0 && datas.size() > 0) {
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (datas.get(i).goods.gid.equals(data.goods.gid)) {
                        datas.remove(i);
                    } else if (i > 19) {
                        datas.remove(i);
                    }
                }
            }
            datas.add(0, data);
            footprintListServcie.saveList(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //赋值
    private void initView() {
        // With null data, the views and click listeners are left unset.
        if (data != null) {
            GoodsBean_New goods = data.goods;
            tv_title.setText(goods.name);
            tv_num.setText(goods.buyer_nums + "人下单");
            // The price is formatted to two decimals. "¥ 12.50" becomes "¥" at 11sp, " 12." at
            // 18sp and "50" at 11sp.
            tv_price.setText(setTextSize("¥ " + String.format("%.2f", goods.discount_price), true));

            // The doubles are compared exactly. INVISIBLE keeps the original price's layout space
            // when it matches the discount.
            if (goods.discount_price != goods.m_price) {
                tv_Originalprice.setVisibility(View.VISIBLE);
                tv_Originalprice.setText("¥ " + String.format("%.2f", goods.m_price));
                // setFlags replaces every paint flag, which clears anti-aliasing, so the next line
                // turns it back on.
                tv_Originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_Originalprice.getPaint().setAntiAlias(true);//去锯齿
            } else {
                tv_Originalprice.setVisibility(View.INVISIBLE);
            }
            if (goods.data != null) {
                // Paragraph and break tags are removed before rendering, so the description runs
                // together as one block.
                String html = goods.data.replace("<p>", "").replace("</p>", "").replace("<br>", "");

                // Only image taps do anything: they open the viewer at the tapped index. The
                // long-click and URL handlers return true without acting.
                RichText.from(html)
                        .imageLongClick(new OnImageLongClickListener() {
                            @Override
                            public boolean imageLongClicked(List<String> imageUrls, int position) {
                                return true;
                            }
                        })
                        .imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> imageUrls, int position) {
                                imageBrower(position, imageUrls);
                            }
                        })
                        .urlClick(new OnURLClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                return true;
                            }
                        })
                        .urlLongClick(new OnUrlLongClickListener() {
                            @Override
                            public boolean urlLongClick(String url) {
                                return true;
                            }
                        })
                        .into(text, new RichText.LoadTextFinishingListener() {
                            @Override
                            public void finishListener() {

                            }
                        });
            }

            ll_chackfit.setOnClickListener(this);
            ll_free_shipping.setOnClickListener(this);
        }
    }

    /**
     * 图片浏览
     *
     * @param position
     * @param thumbUrls
     */
    private void imageBrower(int position, List<String> thumbUrls) {
        // The URLs are copied into an ArrayList so the list can be put in the intent under
        // "image_urls", with the start index under "image_index".
        ArrayList<String> newlist = new ArrayList<>();
        for (int i = 0; i < thumbUrls.size(); i++) {
            newlist.add(thumbUrls.get(i));
        }
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", newlist);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * The last two characters always get 11sp. When is1 is true, the first character is also 11sp
     * and the middle is 18sp; otherwise everything before the last two is 18sp. When is1 is true,
     * msg needs at least three characters, or the span ranges are invalid.
     */
    private SpannableString setTextSize(String msg, boolean is1) {
        SpannableString sp = new SpannableString(msg);
        if (is1) {
            sp.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(18, true), 1, msg.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp.setSpan(new AbsoluteSizeSpan(18, true), 0, msg.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp.setSpan(new AbsoluteSizeSpan(11, true), msg.length() - 2, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chackfit:
                ((OrderGoodsDetailsActivity) getActivity()).showPopupWindow(true);
                break;
            case R.id.ll_free_shipping:
                // Shows the shipping rules text; the listener returns true whatever is chosen.
                FreeShippingDialogFragment.show(getFragmentManager(), getString(R.string.yunfei_guize), new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * 赋值
     */
    public void setView(String checkfit, String fit, String price) {
        // Replaces the spec labels and price with caller-supplied text after initView has run.
        tv_checkfit.setText(checkfit);
        tv_fit.setText(fit);
        // This plain text is overwritten by the next line at once. The price must end in two
        // digits so the small final span covers the decimals.
        tv_price.setText(price);
        tv_price.setText(setTextSize(price, true));
    }

    /**
     * The banner always gets a single image, the product's main picture.
     */
    private void initViewPager(GoodDetailsBean_New data) {
        list = new ArrayList<>();
        list.add(data.goods.main_picture);
        mBannerNet.setData(list, null);
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // The URL is the picture plus "/" plus banner width "X" height, for example ".../750X400"
        // for a 750 by 400 banner. The placeholder is shown while loading and on error.
        Glide.with(this)
                .load(list.get(position) + "/" + banner.getLayoutParams().width + "X" +  banner.getLayoutParams().height)
                .placeholder(R.mipmap.zhanweitu)
                .error(R.mipmap.zhanweitu)
                .into((ImageView) view);
    }
}
