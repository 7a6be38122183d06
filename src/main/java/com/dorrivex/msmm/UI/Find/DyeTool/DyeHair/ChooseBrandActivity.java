/*
 * Brand picker, the first step of the dye flow. Brands are read from a serialized list cached in
 * preferences, with a network fetch when that fails, and shown in the grid; the first brand's
 * picture goes into the header image. Tapping an enabled brand or the picture runs setClick.
 * setClick uses the "oldCustomer" and "type" extras to open the hair-colour picker, the manager
 * screen or the perm picker. A result code of 1 from any of them closes this screen with the same
 * code.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivex.msmm.Adapter.BrandListAdapter;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.Manager.ManagerActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.Perm.PermChooseActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.RadioButtonDialogFragment;
import com.dorrivex.msmm.entity.BrandEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChooseBrandActivity extends BaseChooseActivity implements AdapterView.OnItemClickListener {
    private BrandListAdapter adapter;

    @Override
    protected void initialize() {
        super.initialize();
        // Set after super.initialize, so the first loadData has already started before this flag
        // changes.
        isNeedLoading = true;

        setTitle("选择品牌");
        iv_pic.setVisibility(View.VISIBLE);
        // The refresh container is hidden and the picture is shown instead; tapping the picture
        // runs the same routing as tapping an open brand.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick();
            }
        });
    }

    @Override
    public void loadData() {
        // The cache key is this class's simple name. A missing entry gives "", which goes straight
        // to the network fetch.
        String data = getPreferences().getString(ChooseBrandActivity.class.getSimpleName(), "");
        if (!StringUtil.isEmpty(data)) {
            try {
                // If the cached string cannot be deserialized, both catch branches fall back to a
                // network fetch. A cached empty list leaves the header picture unchanged.
                List<BrandEntity> list = (List<BrandEntity>) List2StringHelper.String2SceneList(data);
                adapter.setData(list);
                if (!list.isEmpty()) {
                    GlideUtil.setGlideImg(this, list.get(0).getPic(), iv_pic, dialogLoading);
                }

            } catch (IOException e) {
                e.printStackTrace();
                loadDataMore();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                loadDataMore();
            }
        } else {
            loadDataMore();
        }
    }

    /**
     * Fetches brands from the server, fills the grid, updates the header picture from the first
     * entry, and rewrites the preference cache so the next loadData can skip the network.
     */
    public void loadDataMore() {
        HttpHepler.getBrand(this, new OnArrayCallBackListener<BrandEntity>(this) {
            @Override
            public void onSuccess(ArrayList<BrandEntity> data) {
                adapter.setData(data);
                if (!data.isEmpty()) {
                    GlideUtil.setGlideImg(ChooseBrandActivity.this, data.get(0).getPic(), iv_pic, dialogLoading);
                }
                try {
                    // If serializing the list fails, the grid still shows the fresh data; only the
                    // cache update is lost.
                    String list = List2StringHelper.SceneList2String((List) data);
                    getPreferences().edit().putString(ChooseBrandActivity.class.getSimpleName(), list).commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the request ends, whether it succeeded or not, so the pull-to-refresh
                // spinner always stops.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initListView() {
        super.initListView();
        // Created here rather than in loadData because the base class calls initListView first.
        adapter = new BrandListAdapter(this, R.layout.item_brand, dialogLoading);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrandEntity item = adapter.getItem(position);
        // Only brands with type 1 continue; any other value only shows a "not yet open" toast.
        if (item.type != 1) {
            MyToast.s("该品牌暂未开放");
        } else {
            setClick();
        }
    }

    private void setClick() {
        // A true "oldCustomer" extra goes straight to hair-colour selection. Otherwise "type"
        // (default true) chooses between the choice dialog and the perm picker.
        boolean oldCustomer = getIntent().getBooleanExtra("oldCustomer", false);
        if (oldCustomer) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ChooseHairColorActivity.class);
            startActivityForResult(intent, 1);
        } else {
            boolean type = getIntent().getBooleanExtra("type", true);
            if (type) {
                final RadioButtonDialogFragment dialogFragment = new RadioButtonDialogFragment();
                dialogFragment.show(this, new RadioButtonDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        Intent intent = new Intent();
                        switch (index) {
                            case 0:
                                intent.setClass(getActivity(), ChooseHairColorActivity.class);
                                startActivityForResult(intent, 1);
                                break;
                            case 1://老顾客
                                // The old-customer option needs a logged-in member; with an empty
                                // memberId an alert is shown, anchored on the dialog's
                                // old-customer text.
                                if (StringUtil.isEmpty(memberId)) {
                                    showAlert(dialogFragment.tv_oldCustomer);
                                } else {
                                    intent.setClass(getActivity(), ManagerActivity.class);
                                    startActivityForResult(intent, 1);
                                    // This screen closes right after starting the manager screen,
                                    // so the manager's result never comes back here.
                                    finish();
                                }
                                break;
                        }
                    }
                });
            } else {
                startActivityForResult(new Intent(getActivity(), PermChooseActivity.class), 1);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 means a later step finished the flow; passing result 1 up
        // closes every screen in the chain in turn.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // super.onRefresh reloads from the cache (which may already fetch), and the next line
        // always fetches again, so a refresh always reaches the server.
        super.onRefresh();
        loadDataMore();
    }
}
