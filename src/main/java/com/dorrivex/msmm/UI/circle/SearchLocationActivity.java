/*
 * Combines a LocationClient and a PoiSearch from the Baidu SDK. The location client runs from
 * start until it first reports a city, and the city searches use that city. search reads the
 * keyword and asks for places in cityName. The results arrive in onGetPoiResult, which refills the
 * list shared with CircleLocationAdapter. A tap sends that entry on, and onDestroy stops the
 * location client and releases the search.
 */
package com.dorrivex.msmm.UI.circle;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleLocationAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索位置: finds places by name in the user's city. The tapped place is handed to the publish
 * screen through MessageManager as a PoiInfo, and this screen closes.
 */
public class SearchLocationActivity extends MyTitleBaseActivity implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Created in initialize with this activity as its result listener, and destroyed in onDestroy.
     */
    private PoiSearch mPoiSearch;
    private LocationClient mLocClient;
    /**
     * Default city until the first location fix replaces it.
     */
    private String cityName = "广州";
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<PoiInfo> addresses = new ArrayList<>();
    private CircleLocationAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("搜索位置");
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        adapter = new CircleLocationAdapter(this, R.layout.item_choose_location_list, addresses);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Both the keyboard's search key and the title-bar 搜索 run search. Other editor actions
        // return false and get the default handling.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        showTextRight("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes without a city are ignored and the client keeps running. The first fix
                // with a city sets cityName and stops the client, so a search made before that
                // uses the default city.
                if (location != null && !StringUtil.isEmpty(location.getCity())) {
                    cityName = location.getCity();
                    mLocClient.stop();
                }
            }

            public void onReceivePoi(BDLocation poiLocation) {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Address information is requested because the city is the only part of the fix that is
        // used.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void search() {
        String key = edt_search.getText().toString().trim();
        // Blank input only shows a toast; no search is sent.
        if (StringUtil.isEmpty(key)) {
            MyToast.showToast("请输入地点名称", this);
            return;
        }
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(key));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Each result replaces the previous list. A null result, or one with no places, empties
        // the list and shows the not-found toast.
        addresses.clear();
        if (result != null && result.getAllPoi() != null) {
            addresses.addAll(result.getAllPoi());
        }
        adapter.notifyDataSetChanged();
        if (addresses.isEmpty()) {
            MyToast.showToast("抱歉，未能找到结果", this);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes addresses directly, since no header view is added to this list.
        MessageManager.getInstance().sendNotifyMessage(addresses.get(position));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the location client, even if it already stopped after a fix, and destroys the
        // search before the activity is torn down.
        mLocClient.stop();
        mPoiSearch.destroy();
        super.onDestroy();
    }
}
