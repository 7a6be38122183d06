/*
 * Lets the user pick a shop location on a map and returns it. The map starts at the "lat"/"lng"
 * extras at zoom 17. Each time the map stops moving, showPoint redraws a single marker at the
 * centre and asks the reverse geocoder about that point, and the geocoder callback refills the
 * nearby list shared with the adapter. Tapping a place returns its text and coordinates with
 * RESULT_OK. The activity forwards pause, resume and destroy to the map view and releases the
 * geocoder on destroy.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleLocationAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺位置: a map opened at "lat"/"lng" (the address typed in the join form). Moving the map
 * lists the places at its centre; the tapped place goes back as "address", "lat" and "lng".
 */
public class ShopLocationDetailActivity extends MyTitleBaseActivity implements OnGetGeoCoderResultListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.mapView)
    private MapView mMapView;
    @ViewInject(R.id.near_address_list)
    private ListView near_address_list;

    private BaiduMap mBaiduMap;
    /**
     * Created once in initialize and destroyed in onDestroy; its only listener is this activity.
     */
    private GeoCoder mSearch;
    private BitmapDescriptor mCurrentMarker;
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<PoiInfo> nearAddresses = new ArrayList<>();
    private CircleLocationAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_location_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("店铺位置");
        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon);
        adapter = new CircleLocationAdapter(this, R.layout.item_choose_location_list, nearAddresses);
        near_address_list.setAdapter(adapter);
        near_address_list.setOnItemClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                showPoint(mapStatus.target);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
        // A missing extra falls back to 0.0 for that coordinate.
        LatLng start = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        // Zoom 17 is set on its own first, then a second update moves the centre to start while
        // keeping that zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(start));
        // Called directly so the list fills for the start point without waiting for a map move.
        showPoint(start);
    }

    private void showPoint(LatLng point) {
        // Clearing first removes every overlay, so only the newest marker stays on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(mCurrentMarker));
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code only shows a toast; the previous list stays as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToast.showToast("抱歉，未能找到结果", this);
        } else if (result.getPoiList() != null) {
            nearAddresses.clear();
            nearAddresses.addAll(result.getPoiList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo poiInfo = nearAddresses.get(position);
        Intent intent = new Intent();
        // The returned address is the POI's address with its name appended and no separator;
        // address "X Road 5" and name "Y Salon" give "X Road 5Y Salon".
        intent.putExtra("address", poiInfo.address + poiInfo.name);
        intent.putExtra("lat", poiInfo.location.latitude);
        intent.putExtra("lng", poiInfo.location.longitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed before the activity's own calls, and in onDestroy it
        // is destroyed along with the geocoder before super.onDestroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
