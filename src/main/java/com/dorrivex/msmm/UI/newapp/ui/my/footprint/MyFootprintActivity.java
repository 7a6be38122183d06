/*
 * Shows the user's stored footprint list of goods, loaded through FootprintListServcie, and lets
 * them open a product or delete entries. The title-bar text toggles between a browse mode and an
 * edit mode in which the delete bar and the adapter's checkboxes are shown. Rows are removed one
 * at a time through the adapter callback, or in bulk through the select-all checkbox or the
 * adapter's selected positions. The edited list is written back only when the user leaves edit
 * mode.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.footprint;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.MyCollectionShopAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.DB.FootprintListServcie;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintActivity extends MyTitleBaseActivity_New implements View.OnClickListener{
    private FootprintListServcie footprintListServcie;
    /**
     * Starts empty so the adapter built in initView has a list; initData then swaps in the stored
     * list and hands it to the adapter through setData.
     */
    private List<GoodDetailsBean_New> data=new ArrayList<>();

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_null)
    TextView tv_null;

    private MyCollectionShopAdapter myCollectionShopAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_footprint;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的足迹");
        showTextRightColor(R.color.color_textcolor_black);
        showTextRight("编辑", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar label is the only record of the mode: "完成" means edit mode is
                // active, so tapping it now leaves edit mode.
                if ("完成".equals(tv_titlebar_right.getText().toString())){
                    tv_titlebar_right.setText("编辑");
                    llDel.setVisibility(View.GONE);
                    myCollectionShopAdapter.hideCheckbox();
                    // Deletions made while editing are persisted only here; leaving the screen
                    // without tapping this button keeps them in memory only.
                    footprintListServcie.saveList(data);
                }else {
                    tv_titlebar_right.setText("完成");
                    // With an empty list the label still changes, but the delete bar and
                    // checkboxes stay hidden.
                    if (data.size()>=1){
                        llDel.setVisibility(View.VISIBLE);
                        myCollectionShopAdapter.showCheckbox();
                    }
                }
            }
        });
        // initView must run first, because initData calls setData on the adapter that initView
        // creates.
        initView();
        initData();
    }

    /**
     * 删除数据
     */
    private void delGood() {
        if (data.size()<1){
            MyToast.showToast("没有数据可以删除",this);
        }else {
            // With select-all checked, the whole list is cleared without reading the adapter's
            // selected positions.
            if (checkBox.isChecked()) {
                data.clear();
                myCollectionShopAdapter.notifyDataSetChanged();
                delUpdata();
            } else {
                try {
                    // Positions are stored as strings and removed from the last entry to the
                    // first. If they are stored in ascending order, for example ["1","3"], index 3
                    // is removed before index 1, so the earlier removal does not shift the later
                    // one.
                    List<String> currentPosition = myCollectionShopAdapter.currentPosition;
                    for (int i = currentPosition.size() - 1; i >= 0; i--) {
                        data.remove(Integer.parseInt(currentPosition.get(i)));
                    }
                    myCollectionShopAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A non-numeric or out-of-range position stops the loop and skips the list
                    // refresh, but delUpdata still runs below.
                    e.printStackTrace();
                }
                delUpdata();
            }
        }

    }

    /**
     * 刷新布局
     */
    private void delUpdata() {
        // Only the emptied case changes the layout; with rows left, the list and delete bar stay
        // as they are.
        if (data.size()<1){
            llDel.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        myCollectionShopAdapter=new MyCollectionShopAdapter(data, new MyCollectionShopAdapter.GoodsClickListener() {
            @Override
            public void goodsClick(String position) {
                // Removes one row by its string index; like bulk deletes, this is saved only when
                // edit mode ends.
                data.remove(Integer.parseInt(position));
                myCollectionShopAdapter.notifyDataSetChanged();
            }

            @Override
            public void isAll() {
                // The adapter reports when every row is selected, so the select-all box mirrors
                // the row checkboxes.
                checkBox.setChecked(true);
            }

            @Override
            public void notAll() {
                checkBox.setChecked(false);
            }

            @Override
            public void itemClick(String gid) {
                Intent intent=new Intent(MyFootprintActivity.this,OrderGoodsDetailsActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
            }
        });
        listview.setAdapter(myCollectionShopAdapter);
        /**
         *全选的监听
         */
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click decides whether every row is selected or none
                // is.
                if (((CheckBox) v).isChecked()) {
                    myCollectionShopAdapter.setAll();
                } else {
                    myCollectionShopAdapter.setNull();
                }
            }
        });
        tvDel.setOnClickListener(this);
    }

    private void initData() {
        footprintListServcie=new FootprintListServcie(this);
        // data is replaced with the service's list, so the adapter keeps the old empty list until
        // setData is called.
        data=footprintListServcie.getObject();
        if (data.size()>0){
            listview.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            myCollectionShopAdapter.setData(data);
        }else {
            listview.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
            // With nothing stored, the edit button is hidden, so edit mode cannot be entered.
            hideMenu_right();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_del:
                //删除数据
                delGood();
                break;
        }
    }

}
