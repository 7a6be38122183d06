/*
 * Edits the list of agent areas, shared with BeTerminalActivity through its static fields: data
 * holds the saved selection, and data1 holds the working list stored on every onPause. Adding
 * opens CheckProvinceActivity; when this screen is started with an "address" extra, the working
 * list plus that address becomes the current list. Rows can be removed, and Save writes the list
 * back to BeTerminalActivity.data. Leaving with unsaved changes asks for confirmation first.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.CheckProxyAreaAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.Listener.onListItemClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.bean.NewAddressBean;

import java.util.ArrayList;
import java.util.List;

public class CheckProxyAreaActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    private CheckProxyAreaAdapter checkProxyAreaAdapter;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_add)
    TextView tv_add;
    /**
     * Set once an address is appended or a row is removed; it decides whether leaving asks for
     * confirmation.
     */
    private boolean isChange = false;
    private List<NewAddressBean> data = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_check_proxy_area;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择代理地区");
        showTextRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigns the list itself, not a copy, so the saved selection and this screen's
                // list become the same object.
                BeTerminalActivity.data = data;
                onBackPressed();
                finish();
            }
        });

        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        // Starts from a copy of the saved selection, so removals leave the saved list untouched
        // until Save.
        if (BeTerminalActivity.data.size() > 0) {
            data = new ArrayList<>(BeTerminalActivity.data);
        }

        NewAddressBean address = (NewAddressBean) getIntent().getSerializableExtra("address");

        // An incoming address replaces the saved-selection copy with the working list from the
        // last onPause and appends the address; for example, a working list of two areas becomes
        // three.
        if (address != null) {
            isChange = true;
            data = new ArrayList<>(BeTerminalActivity.data1);
            data.add(address);
        }

        initView();

        if (data.size() > 0) {
            tv_add.setText("继续添加");
        } else {
            tv_add.setText("添加代理地区");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stored on every pause, including when the add flow opens CheckProvinceActivity, so the
        // list rebuilt on return keeps the areas chosen so far.
        BeTerminalActivity.data1 = data;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key goes through the same confirmation as the title bar arrow and does
                // not reach super.onKeyDown.
                showInfoDialog();
                ret = false;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private void showInfoDialog() {
        if (isChange) {
            DelDialogFragment.show(getSupportFragmentManager(), "修改了信息还未保存，确定选择返回吗？", new OnOkDialogListener() {
                @Override
                public boolean onDialogClick(boolean ok) {
                    if (ok) {
                        onBackPressed();
                        finish();
                    }
                    return true;
                }
            });
        } else {
            // Without changes the screen closes at once, with no dialog.
            super.finish();
        }
    }

    private void initView() {
        checkProxyAreaAdapter = new CheckProxyAreaAdapter(data, new onListItemClickListener() {
            @Override
            public void itemClick(int position) {
                // position comes from the adapter row; the adapter is told to redraw after the
                // removal.
                data.remove(position);
                isChange = true;
                checkProxyAreaAdapter.notifyDataSetChanged();

            }
        });
        listview.setAdapter(checkProxyAreaAdapter);

        llAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                startActivity(new Intent(CheckProxyAreaActivity.this, CheckProvinceActivity.class));
                break;
        }
    }
}
