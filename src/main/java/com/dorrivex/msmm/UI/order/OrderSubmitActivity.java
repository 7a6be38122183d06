/*
 * Order confirmation screen. It reads the chosen cart goods and their total from the launching
 * Intent, fetches submit data (default delivery address and payment options) from the server, and
 * then shows the address, a thumbnail strip, the item count and the total. Address and payment are
 * picked in child activities started for a result, and onActivityResult writes the choice back
 * into currentAddress or currentPayBank. Submitting posts the cart ids, the address id and an
 * optional remark and payment id. On success a dialog either opens ShowInfoActicity with type 1 or
 * simply closes this screen.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Widget.Dialog.SubmitSuccessDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.AddressBean;
import com.dorrivex.msmm.bean.GetSuccessBean;
import com.dorrivex.msmm.bean.OrderCarGoodBean;
import com.dorrivex.msmm.bean.PayBankBean;
import com.dorrivex.msmm.bean.SubmitBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提交订单界面
 */

public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    @ViewInject(R.id.tv_add_dress)
    private TextView tv_add_dress;

    @ViewInject(R.id.ll_dress)
    private LinearLayout ll_dress;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.tv_dress)
    private TextView tv_dress;

    @ViewInject(R.id.et_remark)
    private EditText et_remark;

    @ViewInject(R.id.tv_pay_bank)
    private TextView tv_pay_bank;

    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;

    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;

    @ViewInject(R.id.tv_nums)
    private TextView tv_nums;

    @ViewInject(R.id.ll_address)
    private LinearLayout ll_address;

    /**
     * Tapping this row opens SubmitGoodsListActivity with the full goods list, because the
     * thumbnail strip shows at most four items.
     */
    @ViewInject(R.id.ll_goods_list)
    private LinearLayout ll_goods_list;

    @ViewInject(R.id.ll_checkbank)
    private LinearLayout ll_checkbank;


    private double price;//商品总价
    private SubmitGoodsAapter orderGoodsListAdapter;
    /**
     * Server data from initData's request; it stays null until that request succeeds. Its pay_bank
     * list is both handed to CheckBankActivity and re-flagged by setBankCheck.
     */
    private SubmitBean data;

    /**
     * Selected cart goods from the "goods_List" extra; they are the source of cg_ids, the
     * thumbnails and the item count.
     */
    private ArrayList<OrderCarGoodBean> goods_list;

    /**
     * 支付选择回调
     */
    public static final int CHECK_BANK_CODE = 0x65;

    /**
     * 选择地址回调
     */
    public static final int CHECK_ADDRESS_CODE = 0x66;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        Intent intent = getIntent();
        // The launching Intent must carry "goods_List", because the loop below dereferences it. A
        // missing "price" defaults to 0.00 and is shown as ¥0.00.
        goods_list = (ArrayList<OrderCarGoodBean>) intent.getSerializableExtra("goods_List");
        price = intent.getDoubleExtra("price", 0.00);
        // cg_ids is built before the request so setSubmit can send the id of every item; for
        // example, goods with cg_id 12 and 15 give [12, 15].
        cg_ids = new Integer[goods_list.size()];
        for (int i = 0; i < goods_list.size(); i++) {
            cg_ids[i] = goods_list.get(i).cg_id;
        }
        initData();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        // Both requests carry the class's simple name as their OkGo tag, so they can be addressed
        // together by that tag.
        OkGo.get("http://test.shop.example/api/order/submit")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<SubmitBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SubmitBean> orderResponse, Call call, Response response) {
                        // On success the response is stored and its delivery_address becomes the
                        // initial selection, where null means no address yet. Only then is the
                        // view built, so every click listener in initView is attached after data
                        // exists.
                        dialogLoading.cancelDialog();
                        data = orderResponse.data;
                        currentAddress = data.delivery_address;
                        initView();
                    }
                });
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the thumbnails form a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        orderGoodsListAdapter = new SubmitGoodsAapter(goods_list, dialogLoading);
        recycler_view.setAdapter(orderGoodsListAdapter);
        // With no address, a prompt is shown and the detail block is hidden until one is picked.
        if (currentAddress == null) {
            tv_add_dress.setText("请添加地址");
            ll_dress.setVisibility(View.GONE);
        } else {
            setData();
        }
        // 设置 ￥99999999999.00
        tv_total_price.setText("¥" + String.format("%.2f", price));
        // Counts every good, not only the displayed thumbnails; for example, 6 goods give 共6件.
        tv_nums.setText("共" + goods_list.size() + "件");
        ll_checkbank.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_goods_list.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Called both after loading and after a new address is picked. It swaps the prompt for the
     * detail block and fills it in.
     */
    private void setData() {
        tv_add_dress.setVisibility(View.GONE);
        ll_dress.setVisibility(View.VISIBLE);
        tv_name.setText(currentAddress.consignee);
        String phone = currentAddress.phone;
        // Keeps characters 0–2 and 7–10, so 13812345678 shows as 138****5678. The phone needs at
        // least 11 characters.
        String phone1 = phone.substring(0, 3);
        String phone2 = phone.substring(7, 11);
        tv_phone.setText(phone1 + "****" + phone2);
        tv_dress.setText(currentAddress.province + " " + currentAddress.city +
                " " + currentAddress.area + " " + currentAddress.address);
    }

    /**
     * currentAddress is replaced by CheckDressActivity's result. currentPayBank stays null until a
     * payment is picked, and while it is null no pay_id is sent.
     */
    private Integer[] cg_ids;
    private AddressBean currentAddress;
    private PayBankBean currentPayBank;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                // Every path that closes this screen uses the same slide-out animation pair.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_submit://提交订单
                setSubmit();
                break;
            case R.id.ll_goods_list:
                Intent goodsIntent = new Intent(this, SubmitGoodsListActivity.class);
                goodsIntent.putExtra("data", goods_list);
                startActivity(goodsIntent);
                break;
            case R.id.ll_address:
                startActivityForResult(new Intent(this, CheckDressActivity.class), CHECK_ADDRESS_CODE);
                break;
            case R.id.ll_checkbank:
                Intent intent = new Intent(this, CheckBankActivity.class);
                // The options list comes from the loaded data, which exists here because this
                // listener is only set after loading succeeds.
                intent.putExtra("banks", data.pay_bank);
                startActivityForResult(intent, CHECK_BANK_CODE);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void setSubmit() {
        // An address is required. The remark and the payment are optional and are only added when
        // present.
        if (cg_ids == null || currentAddress == null) {
            MyToast.showToast("请填写完整", this);
            return;
        }
        PostRequest params = OkGo.post("http://test.shop.example/api/order/confrim")
                .tag(OrderSubmitActivity.class.getSimpleName())
                .params("cg_ids", JSONArray.toJSONString(cg_ids))
                .params("addr_id", currentAddress.addr_id);
        // A remark made only of whitespace is omitted. Otherwise the untrimmed text is sent.
        if (et_remark.getText().toString().trim().length() > 0) {
            params.params("remark", et_remark.getText().toString());
        }
        if (currentPayBank != null) {
            params.params("pay_id", currentPayBank.pay_id);
        }
        params.execute(new OrderJsonCallback<OrderResponse<GetSuccessBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<GetSuccessBean> orderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                // The server's successful flag decides between the success dialog and a failure
                // toast.
                if (orderResponse.data.successful) {
                    SubmitSuccessDialogFragment.show(getSupportFragmentManager(), null, new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean isOk) {
                            // Type 1 makes ShowInfoActicity show OrderMyFragment. Both branches
                            // close this screen.
                            if (isOk) {
                                Intent intent = new Intent(OrderSubmitActivity.this, ShowInfoActicity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            } else {
                                finish();
                                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            }
                            return true;
                        }
                    });
                } else {
                    MyToast.showToast("下单失败", OrderSubmitActivity.this);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHECK_ADDRESS_CODE:
                // Only a non-null result Intent changes the selection; resultCode is not
                // consulted. Returning without data keeps the previous choice.
                if (data != null) {
                    currentAddress = (AddressBean) data.getSerializableExtra("data");
                    setData();
                }
                break;
            case CHECK_BANK_CODE:
                if (data != null) {
                    currentPayBank = (PayBankBean) data.getSerializableExtra("data");
                    setBankCheck(data);
                    tv_pay_bank.setText(currentPayBank.bank_name);
                }
                break;
        }
    }

    /**
     * Leaves at most one isCheck flag set in this.data.pay_bank, the list passed to
     * CheckBankActivity, so the next visit opens with the last choice marked. A position of -1
     * (extra absent) leaves all flags cleared. The parameter shadows the data field, hence
     * this.data.
     */
    private void setBankCheck(Intent data) {
        ArrayList<PayBankBean> pay_bank = this.data.pay_bank;
        for (int i = 0; i < pay_bank.size(); i++) {
            pay_bank.get(i).isCheck = false;
        }
        int position = data.getIntExtra("position", -1);
        if (position != -1) {
            pay_bank.get(position).isCheck = true;
        }
    }


    /**
     * 订单确认界面商品列表的适配器
     */
    public class SubmitGoodsAapter extends RecyclerView.Adapter<SubmitGoodsAapter.MyHolder> {

        private List<OrderCarGoodBean> data = new ArrayList<>();
        private DialogLoading dialogLoading;

        /**
         * Keeps a reference to the activity's goods list instead of copying it.
         */
        public SubmitGoodsAapter(List<OrderCarGoodBean> data, DialogLoading dialogLoading) {
            this.data = data;
            this.dialogLoading = dialogLoading;
        }

        @Override
        public SubmitGoodsAapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_order_submit_goods, null);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(SubmitGoodsAapter.MyHolder holder, int position) {
            OrderCarGoodBean orderCarGoodBean = data.get(position);
            // Only the image is bound; each item shows nothing but its picture.
            GlideUtil.setGlideImg(context, orderCarGoodBean.image, holder.iv_pic, dialogLoading);
        }

        @Override
        public int getItemCount() {
            // The count is capped at four: 3 goods give 3 cells and 6 goods give 4. A null list
            // gives 0.
            int i;
            if (data == null) {
                i = 0;
            } else if (data.size() <= 4) {
                i = data.size();
            } else {
                i = 4;
            }
            return i;
        }

        class MyHolder extends RecyclerView.ViewHolder {

            private ImageView iv_pic;

            public MyHolder(View view) {
                super(view);
                iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            }
        }
    }

}
