/*
 * Shows a flat list of provinces and their cities and returns the tapped name to the caller. The
 * regions helper is first asked for the top-level names with null, then for each province's
 * children. Each province becomes a type 0 row followed by its cities as type 1 rows, and resMap
 * maps those types to the label and city layouts.
 */
package com.dorrivex.msmm.UI.Course.city;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CityListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.AddressHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市: every city from the regions database, under a label row per province. The tapped
 * city goes back as "city".
 */
public class CityActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Holds the rows in the same order as the adapter, so a click position indexes it directly;
     * with province A (2 cities) followed by B, position 3 is B's label row.
     */
    private ArrayList<CityEntity> cities = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_city;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择城市");
        Map<Integer, Integer> resMap = new HashMap<>();
        resMap.put(0, R.layout.item_city_label);
        resMap.put(1, R.layout.item_city);
        CityListAdapter adapter = new CityListAdapter(this, resMap);
        AddressHelper helper = AddressHelper.getInstance();
        for (String province : helper.getAreaNames(null)) {
            cities.add(new CityEntity(0, province));
            for (String city : helper.getAreaNames(province)) {
                cities.add(new CityEntity(1, city));
            }
        }
        adapter.setData(cities);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Whatever row was tapped, label or city, its name goes back under "city" with RESULT_OK.
        intent.putExtra("city", cities.get(position).getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
