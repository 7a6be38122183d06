/*
 * Shows a full-screen dialog with three linked wheels for province, city and county and hands the
 * chosen records to a listener. Every wheel is filled through setNumberPickerData, which resets it
 * to index 0 and then calls onValueChange itself, so loading provinces refills cities, which in
 * turn refills counties. Each wheel's names array is kept in a field beside it, and on confirm the
 * current indexes are turned back into Area records. A level with no names shows one blank entry
 * and is reported as null.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.NumberPicker;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Helper.AddressHelper;
import com.dorrivex.msmm.Helper.AddressHelper.Area;
import com.dorrivex.msmm.R;

public class SelectCityDialogFragment extends BaseDialogFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private NumberPicker mProvinceNumberPicker;
    private NumberPicker mCityNumberPicker;
    private NumberPicker mCountyNumberPicker;
    private String[] provinceNames;
    private String[] cityNames;
    private String[] countyNames;
    /**
     * Placeholder with one blank label, so a wheel with no names still has the valid range 0 to 0.
     */
    private String[] empty = new String[]{""};
    private AddressHelper addressHelper;
    private OnSelectCityListener listener;

    @Override
    public int getContentView() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        getDialog().getWindow().setLayout(-1, -1);
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);

        mProvinceNumberPicker = $(R.id.mProvinceNumberPicker);
        mCityNumberPicker = $(R.id.mCityNumberPicker);
        mCountyNumberPicker = $(R.id.mCountyNumberPicker);

        mProvinceNumberPicker.setOnValueChangedListener(this);
        mCityNumberPicker.setOnValueChangedListener(this);
        mCountyNumberPicker.setOnValueChangedListener(this);

        // Runs before addressHelper is set; this works because a county value change touches no
        // helper and cascades nowhere.
        setNumberPickerData(mCountyNumberPicker, empty);

        $(R.id.mCloseImageView).setOnClickListener(this);
        $(R.id.mConfirmImageView).setOnClickListener(this);

        initAddressData();
    }

    private void initAddressData() {
        addressHelper = AddressHelper.getInstance();
        // A null parent asks for the top level, whose names fill the province wheel and start the
        // cascade.
        provinceNames = addressHelper.getAreaNames(null);
        setNumberPickerData(mProvinceNumberPicker, provinceNames);
    }

    private synchronized void setNumberPickerData(NumberPicker numberPicker, String[] data) {
        if (data == null || data.length == 0) {
            data = empty;
        }

        numberPicker.setMinValue(0);
        numberPicker.setValue(0);
        // Labels are cleared before the range changes so the wheel never pairs an old labels array
        // with a new range of a different size.
        numberPicker.setDisplayedValues(null);

        numberPicker.setMaxValue(data.length - 1);
        numberPicker.setDisplayedValues(data);

        // Setting the value in code does not fire the change listener, so it is called here by
        // hand; for the province wheel this loads cities for provinceNames[0], and that call in
        // turn loads counties for the first city.
        onValueChange(numberPicker, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mCloseImageView) {
            dismiss();
        } else if (v.getId() == R.id.mConfirmImageView) {
            if (listener != null) {
                // Each level is looked up with the name of the record chosen above it; a null
                // province or city makes the next level fall back to a lookup by name alone.
                Area province = getArea(mProvinceNumberPicker, provinceNames, null);
                Area city = getArea(mCityNumberPicker, cityNames, province);
                Area county = getArea(mCountyNumberPicker, countyNames, city);

                listener.onSelect(province, city, county);

                dismiss();
            }
        }
    }

    /**
     * Returns null when the level has no names. Otherwise the picker's current value indexes
     * names, and the record is looked up among the children of parent when one is given.
     */
    private Area getArea(NumberPicker numberPicker, String[] names, Area parent) {
        Area area = null;
        if (names == null || names.length == 0) {
            area = null;
        } else {
            String areaName = names[numberPicker.getValue()];
            area = parent == null ? addressHelper.getArea(areaName) : addressHelper.getArea(areaName, parent.name);
        }
        return area;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the province and city wheels drive a lower level; a county change needs no work
        // because its value is read on confirm.
        switch (picker.getId()) {
            case R.id.mProvinceNumberPicker:
                cityNames = addressHelper.getAreaNames(provinceNames[newVal]);
                setNumberPickerData(mCityNumberPicker, cityNames);
                break;

            case R.id.mCityNumberPicker:
                // An empty city level shows only the blank placeholder, so cityNames[newVal]
                // cannot be indexed and the county wheel is blanked instead.
                countyNames = (cityNames == null || cityNames.length == 0)
                        ? null : addressHelper.getAreaNames(cityNames[newVal]);
                setNumberPickerData(mCountyNumberPicker, countyNames);
                break;
        }
    }

    /**
     * Creates the dialog, attaches the listener and shows it with the class's simple name as tag.
     */
    public static void show(FragmentManager manager, OnSelectCityListener listener) {
        SelectCityDialogFragment fragment = new SelectCityDialogFragment();
        fragment.setListener(listener);
        fragment.show(manager, SelectCityDialogFragment.class.getSimpleName());
    }

    public void setListener(OnSelectCityListener listener) {
        this.listener = listener;
    }

    public interface OnSelectCityListener {
        /**
         * 选择城市回调
         *
         * @param province 省
         * @param city     市
         * @param county   区县
         */
        void onSelect(Area province, Area city, Area county);
    }
}
