/*
 * Lets the user pick a location from a map. The location client's first fix recenters the map, and
 * every accepted fix updates the city label. Whenever a map move ends, a marker is placed at the
 * map centre and a reverse geocode runs for that point; its POI list fills the nearby-address
 * list. Picking a row, the "do not show location" text or the city label ends the screen with
 * RESULT_OK and a Bundle in the intent extras, while the search icon opens SearchLocationActivity
 * and closes this screen without setting a result. Map, geocoder, POI search and location client
 * are created in initView and released together in onDestroy.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CircleLocationAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

public class MyLocationActivity extends MyTitleBaseActivity implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {
    @ViewInject(R.id.near_address_ll)
    private LinearLayout near_address_ll;
    @ViewInject(R.id.near_list_empty_ll)
    private LinearLayout near_list_empty_ll;
    @ViewInject(R.id.mapView)
    private MapView mMapView;
    @ViewInject(R.id.near_address_list)
    private ListView near_address_list;
    @ViewInject(R.id.tv_no_location)
    private TextView tv_no_location;
    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    /**
     * Row index that MyAdapter marks as selected; -1 means no row is marked.
     */
    private int cur_pos = -1; // 当前列表选中位置位置
    //地理编码信息
    private GeoCoder mSearch=null;
    private BaiduMap mBaiduMap = null;

    private LocationClient mLocClient;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix moves the camera, so the fixes that keep arriving do not pull the map
     * back from where the user panned.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private ArrayList<String> list, loacations;
    private SharedPreferences sp;

    private PoiSearch mPoiSearch = null;

    /**
     * Starts as Guangzhou until a fix reports a city; it is returned as DetailedAddress when
     * tv_city is tapped.
     */
    private String cityName="";

    private CircleLocationAdapter circleLocationAdapter = null;

    /**
     * The adapter holds this same list; it is cleared and refilled in place on each non-empty
     * reverse geocode, so notifyDataSetChanged is enough to show new rows.
     */
    private List<PoiInfo> nearAddresses = new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.activity_my_location;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("所在位置");
        sp = getPreferences();
        showImageMenu(R.mipmap.quanzi_search_icon, new View.OnClickListener() { //  搜索位置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyLocationActivity.this, SearchLocationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        initView();
    }

    private void initView() {
        cityName="广州";
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Clearing first keeps a single marker on the map; the reverse geocode for the new
                // centre answers in onGetReverseGeoCodeResult.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(mapStatus.target).icon(mCurrentMarker));
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        // One marker bitmap serves both the my-location configuration and the centre marker
        // dropped after each move.
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(false);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The map starts at zoom level 15 before any fix arrives.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's latitude/longitude system, the one the map's LatLng values use.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 打开gps
        // A 1000 ms span asks the client for repeated fixes about once a second until it is
        // stopped in onDestroy, so onReceiveLocation keeps firing.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        mLocClient.setLocOption(option);
        mLocClient.start();

        circleLocationAdapter = new CircleLocationAdapter(this, R.layout.item_choose_location_list, nearAddresses);
        near_address_list.setAdapter(circleLocationAdapter);
        // The empty layout shows while nearAddresses has no rows, such as before the first reverse
        // geocode returns.
        near_address_list.setEmptyView(near_list_empty_ll);
        near_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row indexes nearAddresses directly. Coordinates are returned as
                // strings under the keys "Ing" (longitude) and "Iat" (latitude), next to the POI
                // name and street address.
                PoiInfo poiInfo = nearAddresses.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("Ing", "" + poiInfo.location.longitude);
                bundle.putString("Iat", "" + poiInfo.location.latitude);
                bundle.putString("Address", poiInfo.name);
                bundle.putString("DetailedAddress", poiInfo.address);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_no_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only DetailedAddress is set, holding the "do not show location" text, with no
                // coordinates or name.
                bundle.putString("DetailedAddress", "不显示位置");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Returns the city from the latest accepted fix, or the default if no fix has come
                // in.
                bundle.putString("DetailedAddress", cityName);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    @Override
    protected void onPause() {
        // The MapView is driven by the activity lifecycle, so pause and resume are forwarded to
        // it.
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
        // Searches and the location client are released first. mMapView is then nulled, so any
        // location callback that arrives afterwards returns at the null check in
        // onReceiveLocation.
        mSearch.destroy();
        mPoiSearch.destroy();
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result only shows a "sorry, no result found" toast and leaves the
        // current rows in place.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MyLocationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            List<PoiInfo> list = result.getPoiList();
            // An empty POI list also keeps the previous rows instead of clearing them.
            if (list != null && list.size() > 0) {
                nearAddresses.clear();
                nearAddresses.addAll(list);
                circleLocationAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            int locType = location.getLocType();
            // Only GPS, network, offline and cached fixes are accepted; any other type, such as a
            // failed locate, returns without touching the map or the city.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation)
                return;
            // The fix radius becomes the accuracy of the my-location data.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The city label is refreshed on every accepted fix, not just the first.
            cityName=location.getCity();
            tv_city.setText(cityName);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private void loadData() {
        // Fills the two lists MyAdapter reads: the "do not show location" option and Guangzhou go
        // into loacations, and ten numbered sample names go into list.
        list = new ArrayList<>();
        loacations = new ArrayList<>();
        for (int i = 0;i < 10;i++) {
            list.add("同泰壹号"+ i);
        }
        loacations.add("不显示位置");
        loacations.add("广州");
    }

    class ViewHold {
        private ImageView iv_choose;
        private TextView tv_location_name, tv_location_detain;
    }

    /**
     * Merges loacations and list into one list, with loacations rows first, using two view types
     * so the two kinds of row are kept apart.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private static final int TYPE_COMSUM = 0;
        private static final int TYPE_CHARGE = 1;
        private static final int TYPE_COUNT = 2;
        public MyAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // Sums whichever of the two lists exist; if both are null the count is 0.
            int count = 0;
            if (loacations != null && list != null) {
                count = loacations.size() + list.size();
            }
            if (loacations != null && list == null) {
                count = loacations.size();
            }
            if (list != null && loacations == null) {
                count = list.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            // Positions below loacations.size() read loacations, and the rest are shifted into
            // list: with 2 loacations, position 1 gives loacations[1] and position 5 gives
            // list[3].
            if (position >= 0 && position < loacations.size()) {
                object = loacations.get(position);
            } else if (position >= loacations.size()) {
                object = list.get(position - loacations.size());
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position < loacations.size() ? TYPE_COMSUM : TYPE_CHARGE;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused.
            View view = inflater.inflate(R.layout.item_choose_location_list, null, false);
            ViewHold viewHold = new ViewHold();
            viewHold.iv_choose = ((ImageView) view.findViewById(R.id.iv_choose));
            viewHold.tv_location_name = ((TextView) view.findViewById(R.id.tv_location_name));
            viewHold.tv_location_detain = ((TextView) view.findViewById(R.id.tv_location_detain));

            if (position < loacations.size()) {
                // Position 0 shows loacations[0] in blue, while any other leading row shows
                // loacations[1] in black; both hide the detail line.
                if (position == 0) {
                    viewHold.tv_location_name.setText(loacations.get(0));
                    viewHold.tv_location_name.setTextColor(getResources().getColor(R.color.color_text_bule));
                } else {
                    viewHold.tv_location_name.setText(loacations.get(1));
                    viewHold.tv_location_name.setTextColor(getResources().getColor(R.color.color_textcolor_black));
                }
                viewHold.tv_location_detain.setVisibility(View.GONE);
            } else {
                String location_detain = list.get(position - loacations.size());
                viewHold.tv_location_name.setText(location_detain);
                // Sample rows put the same string in both the name and the detail line.
                viewHold.tv_location_detain.setText(location_detain);
            }
            // Only the row at cur_pos gets the check background; with cur_pos at -1 no row does.
            if (position == cur_pos) {
                viewHold.iv_choose.setBackgroundResource(R.drawable.quanzi_seleteld_icon);
            }
            return view;
        }
    }
}
