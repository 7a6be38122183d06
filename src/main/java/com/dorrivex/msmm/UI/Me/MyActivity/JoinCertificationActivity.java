/*
 * Collects a seller certification application and posts it to the server as a multipart form.
 * Photos follow a chain: an action sheet leads to a gallery pick or a camera capture into
 * tempFile, then to ClipImageActivity for cropping, and onActivityResult stores the cropped path
 * for the slot chosen by type. For the address, an area popup sets the province text, currentCity
 * and area_id. Typing a street address runs a POI search in that city, and the first hit's
 * coordinates are passed to ShopLocationDetailActivity, whose result fills tv_map, longitude and
 * latitude. The applicant name and phone come back from AboutNameActivity, and submitInfo checks
 * every field in a fixed order before sending.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Set.AboutNameActivity;
import com.dorrivex.msmm.UI.circle.ClipImageActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinCertificationActivity extends MyTitleBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    @ViewInject(R.id.iv_add_face)
    private ImageView iv_add_face;
    @ViewInject(R.id.iv_add_license)
    private ImageView iv_add_license;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.tv_map)
    private TextView tv_map;
    @ViewInject(R.id.tv_apply)
    private TextView tv_apply;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_location)
    private EditText edt_location;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    /**
     * Chooses which photo slot receives the next crop; it is set before the action sheet opens and
     * read when the crop result comes back.
     */
    private int type = 0;//face photo 0, license 1
    /**
     * These are request codes that share one switch in onActivityResult with REQUEST_CAPTURE,
     * REQUEST_PICK and REQUEST_CROP_PHOTO, so all six values must stay distinct.
     */
    private final static int LOCATION_OK = 1;
    private final static int USERNAME_OK = 2;
    private final static int PHONE_OK = 3;
    private final static int DETAIL_LOCATION_OK = 4;

    private final static int REQUEST_CAPTURE = 100;
    private final static int REQUEST_PICK = 101;
    private final static int REQUEST_CROP_PHOTO = 102;
    /**
     * Set only when a face crop returns; submitInfo uploads it as the ID card picture.
     */
    private String tempImagePath;
    /**
     * Filled from ShopLocationDetailActivity's result and empty until then; these strings, not
     * latitudeCur and longitudeCur, are the coordinates submitted.
     */
    private String longitude = "";
    private String latitude = "";
    private String cropImagePath;
    /**
     * City chosen in the area popup, used as the POI search city; it is empty until a choice is
     * made.
     */
    private String currentCity = "";
    /**
     * Stays 0 until the popup reports an area; Integer.valueOf throws NumberFormatException if the
     * area id is not numeric.
     */
    private int area_id;
    private PoiSearch poiSearch;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_certification;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("认证服务");
        // Listeners attach first, but poiSearch is created in the same call, before any typing can
        // reach search.
        setListener();
        initPoiSearch();
    }

    /**
     * Coordinates of the first POI hit, passed to the map screen; they stay 0.0 until a search
     * finds something and keep the old hit if a later search finds none.
     */
    private double latitudeCur = 0.0, longitudeCur = 0.0;
    private String key = "";

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        // Only the first entry of getAllPoi is used; detail and indoor results are ignored.
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result != null) {
                    List<PoiInfo> infos = result.getAllPoi();
                    if (null != infos && !infos.isEmpty()) {
                        PoiInfo poiInfo = infos.get(0);
                        if (null != poiInfo) {
                            LatLng location = poiInfo.location;
                            if (location != null) {
                                latitudeCur = location.latitude;
                                longitudeCur = location.longitude;
                            }
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }


    private void setListener() {
        iv_add_face.setOnClickListener(this);
        iv_add_license.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_map.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Every edit starts a new city search and copies the trimmed text into tv_map, overwriting
        // any address chosen earlier on the map screen.
        edt_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                key = s.toString().trim();
                tv_map.setText(key);
                search(key);
            }
        });
    }

    private void search(String key) {
        // Searches within currentCity, which is still empty if no area has been picked.
        poiSearch.searchInCity(new PoiCitySearchOption().city(currentCity).keyword(key));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_add_face:
                type = 0;
                // Applies the action sheet theme before the sheet is built.
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
            case R.id.iv_add_license:
                type = 1;
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
            case R.id.tv_location:
                ChangeAddressPopwindow changeAddressPopwindow = new ChangeAddressPopwindow(this);
                // Opens the popup preset to a default province, city and district.
                changeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
                changeAddressPopwindow.showAtLocation(tv_location, Gravity.BOTTOM, 0, 0);
                // The popup reports through two overloads: the string form sets the city and the
                // display text, and the Area form sets area_id.
                changeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        currentCity = city;
                        tv_location.setText(province + city + area);
                    }

                    @Override
                    public void onClick(String province, String city, Area area) {
                        area_id = Integer.valueOf(area.id);
                    }
                });
                break;
            case R.id.tv_map:
                // Needs both an area and typed address text; the current POI coordinates go out as
                // "lat"/"lng", and the result returns under LOCATION_OK.
                if (StringUtil.isEmpty(tv_location.getText().toString().trim())) {
                    MyToast.showToast("请先选择您所处的省份", this);
                } else if (StringUtil.isEmpty(edt_location.getText().toString().trim())) {
                    MyToast.showToast("请输入您的地址信息", this);
                } else {
                    intent.setClass(this, ShopLocationDetailActivity.class);
                    intent.putExtra("lat", latitudeCur);
                    intent.putExtra("lng", longitudeCur);
                    startActivityForResult(intent, LOCATION_OK);
                }
                break;
            case R.id.tv_apply:
                intent.setClass(this, AboutNameActivity.class);
                // The same AboutNameActivity serves both fields; the "type" extra picks the mode,
                // and the result comes back under the matching key ("username" or "phone").
                intent.putExtra("type", "username");
                startActivityForResult(intent, USERNAME_OK);
                break;
            case R.id.tv_phone:
                intent.setClass(this, AboutNameActivity.class);
                intent.putExtra("type", "phone");
                startActivityForResult(intent, PHONE_OK);
                break;
            case R.id.btn_next:
                submitInfo();
                break;

        }
    }

    /**
     * Checks run in order (shop name, both photo paths, area, applicant, phone format, map
     * address), and the first failure shows a toast and stops the submission.
     */
    private void submitInfo() {
        String sellerName = edt_name.getText().toString().trim();
        if (StringUtil.isEmpty(sellerName)) {
            MyToast.showToast("您还没填写商家名称", this);
            return;
        }
        if (StringUtil.isEmpty(cropImagePath) || StringUtil.isEmpty(tempImagePath)) {
            MyToast.showToast("请上传相关证件照片", this);
            return;
        }
        String location = tv_location.getText().toString().trim();
        if (StringUtil.isEmpty(location)) {
            MyToast.showToast("请填写您的位置信息", this);
            return;
        }
        String applyName = tv_apply.getText().toString().trim();
        if (StringUtil.isEmpty(applyName)) {
            MyToast.showToast("请填写申请人姓名", this);
            return;
        }
        String phone = tv_phone.getText().toString().trim();
        if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("请输入正确的联系方式", this);
            return;
        }

        String map = tv_map.getText().toString().trim();
        if (StringUtil.isEmpty(map)) {
            MyToast.showToast("请填写店铺的具体位置", this);
            return;
        }

        //发送请求
        JSONObject jsonObject = new JSONObject();
        // Every value is put as a String; the catch only logs.
        try {
            jsonObject.put("seller_name", sellerName);
            jsonObject.put("address", location);
            jsonObject.put("area_id", "" + area_id);
            jsonObject.put("lnt", longitude);
            jsonObject.put("lat", latitude);
            jsonObject.put("submit_name", applyName);
            jsonObject.put("submit_phone", phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apisign is the MD5 of the same JSON string sent as "data"; ID_card_pic comes from
        // tempImagePath and license_pic from cropImagePath, and tag(this) groups the request under
        // this activity.
        OkGo.post("http://api.app.example/App/Member/sumbit_seller_create")
                .tag(this)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()))
                .params("ID_card_pic", new File(tempImagePath))
                .params("license_pic", new File(cropImagePath))
                .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                        MyToast.showToast("已经提交,等待审核", JoinCertificationActivity.this);
                        onBackPressed();
                        finish();
                    }
                });
    }

    /**
     * Button order fixes the indexes that onOtherButtonClick handles: 0 opens the gallery and 1
     * the camera.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("从相册选择", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery pick is wrapped in a chooser, and its Uri comes back in the result
                // intent's data.
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
                break;
            case 1:
                Intent intenCapture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Tells the camera to write into tempFile, so REQUEST_CAPTURE crops getUri()
                // instead of reading the result intent.
                intenCapture.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
                startActivityForResult(intenCapture, REQUEST_CAPTURE);
                break;
        }
    }

    /**
     * Assigned in createCameraTempFile; getUri depends on it being set before the camera is
     * launched.
     */
    private File tempFile;

    private Uri getUri() {
        return Uri.fromFile(tempFile);
    }

    @Override
    protected void createCameraTempFile(Bundle savedInstanceState) {
        // Reuses the saved file after the activity is recreated, so a capture that was in progress
        // still points to the same file; otherwise a new millisecond-named .jpg goes under
        // external storage /image/.
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                    System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Returns "" for empty input; otherwise it creates the directory when it is missing, ignores
     * the result of mkdirs and returns the path unchanged.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CAPTURE://调用相机后返回
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(getUri());
                }
                break;
            case REQUEST_PICK://调用相册后返回
                if (resultCode == RESULT_OK) {
                    // A null Uri here is dropped by gotoClipActivity.
                    Uri uri = intent.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO://剪切图片返回
                if (resultCode == RESULT_OK) {
                    final Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }
                    // Every crop updates cropImagePath, and a face crop also copies it into
                    // tempImagePath before the bitmap is shown.
                    cropImagePath = getRealFilePathFromUri(getApplicationContext(), uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    if (type == 0) {
                        iv_add_face.setImageBitmap(bitMap);
                        tempImagePath = cropImagePath;
                    } else if (type == 1) {
                        iv_add_license.setImageBitmap(bitMap);
                    }
                }
                break;
            case LOCATION_OK:
                if (resultCode == RESULT_OK) {
                    String detailedAddress = intent.getStringExtra("address");
                    tv_map.setText(detailedAddress);
                    // A missing extra becomes 0, so String.valueOf gives "0.0"; a value of 113.26
                    // gives "113.26".
                    longitude = String.valueOf(intent.getDoubleExtra("lng", 0));
                    latitude = String.valueOf(intent.getDoubleExtra("lat", 0));
                    tv_map.setSelected(true);
                }
                break;
            case USERNAME_OK:
                if (resultCode == RESULT_OK) {
                    String username = intent.getStringExtra("username");
                    tv_apply.setText(username);
                }
                break;
            case PHONE_OK:
                if (resultCode == RESULT_OK) {
                    String phone = intent.getStringExtra("phone");
                    tv_phone.setText(phone);
                }
                break;
        }
    }

    /***
     * 打开截图界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // Null URIs are ignored; the crop result comes back under REQUEST_CROP_PHOTO.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    // 根据Uri返回文件绝对路径 兼容了file:///开头的 和 content://开头的情况
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        // A missing or file scheme returns the URI path, and a content scheme reads the DATA
        // column of the first row before closing the cursor. Any other scheme, an empty cursor or
        // a missing column returns null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
