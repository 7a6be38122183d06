/*
 * Builds a bottom sheet with a cancel and confirm bar above three side-by-side wheels, all filled
 * from AddressHelper.getAreaNames, where a null key gives the provinces and a name gives the
 * entries under it. The class listens to its own province and city wheels, and onChanged cascades
 * each change downward so the lower lists match the selection above them. A confirm click reads
 * the three current texts and reports them twice: first as names, then with an Area built from
 * AddressHelper.getArea. Any click, confirm or cancel, then dismisses the sheet.
 */
package com.dorrivex.msmm.Widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.Helper.AddressHelper;
import com.dorrivex.msmm.UI.newapp.widget.wheel.OnWheelChangedListener;
import com.dorrivex.msmm.UI.newapp.widget.wheel.WheelView;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;

/**
 * Bottom picker of province, city and area over the region database of AddressHelper. Choosing a
 * province refills the cities, choosing a city refills the areas. "确定" reports the names, then
 * the area record of the chosen city (null when the city has no areas), and closes.
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private final WheelView wvProvince;
    private final WheelView wvCity;
    private final WheelView wvArea;
    private final TextView btnSure;
    private OnAddressCListener listener;

    public ChangeAddressPopwindow(Context context) {
        // The width fills the screen and the height wraps the bar plus the wheels; density turns
        // the dp sizes below into pixels, e.g. a 44dp bar at density 2.0 is 88px tall.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView btnCancel = createButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL, density);
        btnSure = createButton(context, "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL, density);
        bar.addView(btnCancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        bar.addView(btnSure, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wvProvince = new WheelView(context);
        wvCity = new WheelView(context);
        wvArea = new WheelView(context);
        // The three wheels share the row equally, each with width 0 and weight 1.
        for (WheelView wheel : new WheelView[]{wvProvince, wvCity, wvArea}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable plus outside-touchable, with the background drawable set above, lets a tap
        // outside the sheet close it.
        setFocusable(true);
        setOutsideTouchable(true);

        // Only the province and city wheels report changes; the area wheel is the last level, so
        // there is nothing below it to refill.
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        wvProvince.setItems(AddressHelper.getInstance().getAreaNames(null));
        // Fills the city and area wheels for the first province at once, so all three wheels have
        // items before the sheet is shown.
        onChanged(wvProvince, 0, 0);
    }

    private TextView createButton(Context context, String text, int gravity, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#3285FF"));
        button.setGravity(gravity);
        int pad = (int) (16 * density);
        button.setPadding(pad, 0, pad, 0);
        // Both buttons send their clicks to onClick in this class, which tells them apart by
        // comparing the view with btnSure.
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change first refills the cities and is then treated as a city change, so the
        // areas follow whatever city the refilled city wheel now shows.
        if (wheel == wvProvince) {
            wvCity.setItems(AddressHelper.getInstance().getAreaNames(wvProvince.getCurrentText()));
            wheel = wvCity;
        }
        if (wheel == wvCity) {
            wvArea.setItems(AddressHelper.getInstance().getAreaNames(wvCity.getCurrentText()));
        }
    }

    /** Selects the given names, each among the entries of the level above it. */
    public void setAddress(String province, String city, String area) {
        // Order matters: each wheel is refilled before its name is selected; otherwise
        // setCurrentText would search the list of the previously chosen parent.
        wvProvince.setCurrentText(province);
        onChanged(wvProvince, 0, 0);
        wvCity.setCurrentText(city);
        onChanged(wvCity, 0, 0);
        wvArea.setCurrentText(area);
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure && listener != null) {
            String province = wvProvince.getCurrentText();
            String city = wvCity.getCurrentText();
            String areaName = wvArea.getCurrentText();
            listener.onClick(province, city, areaName);
            Area area = null;
            // An empty area name skips the lookup; otherwise the area is looked up by its name
            // together with the chosen city name.
            AddressHelper.Area found = areaName.length() == 0 ? null : AddressHelper.getInstance().getArea(areaName, city);
            if (found != null) {
                area = new Area();
                area.id = found.id;
                area.areaname = found.name;
            }
            // This second callback carries a null Area when no area was found; the names were
            // already reported by the first callback.
            listener.onClick(province, city, area);
        }
        // Runs for both buttons, so cancel only closes the sheet, and confirm closes it after both
        // callbacks have returned.
        dismiss();
    }

    /**
     * Implementations must provide both overloads, because a confirm click calls the String
     * version first and then the Area version.
     */
    public interface OnAddressCListener {
        void onClick(String province, String city, String area);

        void onClick(String province, String city, Area area);
    }
}
