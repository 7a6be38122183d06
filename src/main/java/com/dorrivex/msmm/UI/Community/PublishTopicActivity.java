/*
 * Compose screen for a new topic. It collects the text, a publish type and a hair type, each
 * picked from a popup label grid, a reward price shown only for publish type 1, and up to 9 photos
 * taken from the picker or the camera. Sending checks that the text, style and type are all set.
 * It then compresses the photos on a background thread and joins their Base64 strings with commas.
 * Back on the UI thread it posts everything through leavewords_add. On success it sets result 1
 * and finishes, which CommunityFragment uses to jump to page index 4. onActivityResult sends
 * picker photos, the camera file and the entered reward into the adapter and fields.
 */
package com.dorrivex.msmm.UI.Community;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestHandle;
import me.iwf.photopicker.PhotoPicker;
import com.dorrivex.msmm.Adapter.PhotoListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.AlterDataActivity;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.Widget.PopuWindow.SelectPicPopupWindow;
import com.dorrivex.msmm.Widget.PopuWindow.SingleLabelPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishTopicActivity extends MyTitleBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, PhotoListAdapter.OnAddListener {

    /**
     * Request codes let onActivityResult tell the results apart. The picker keeps its own library
     * code, and the camera result is matched by the literal 256.
     */
    public static final int REQUEST_CODE_IMAGEPAGER = 1;
    public static final int REQUEST_CODE_IMAGEPICKER = PhotoPicker.REQUEST_CODE;
    public static final int REQUEST_CODE_PRICE = 3;

    @ViewInject(R.id.menu_publishType)
    private CheckBox menu_publishType;
    @ViewInject(R.id.menu_hairType)
    private CheckBox menu_hairType;
    @ViewInject(R.id.tv_reward)
    private TextView tv_reward;
    @ViewInject(R.id.mGridView)
    private NoScrollGridView mGridView;
    @ViewInject(R.id.edt_content)
    private EditText edt_content;

    private SingleLabelPopupWindow publishTypePopu, hairTypePopu;
    private String[] array_publishClass;

    private ArrayList<String> selectedPhotos;
    private PhotoListAdapter adapter;

    /**
     * The most photos one topic can hold. pickPhoto asks the picker only for the slots still free.
     */
    private int photoNum = 9;
    /**
     * 0 means no publish type is chosen yet. The popup sets a 1-based position, and sendContent
     * refuses to send while it is 0.
     */
    private int style = 0;
    /**
     * 0 means no hair type is chosen yet. The hair popup sets it the same 1-based way.
     */
    private int type = 0;
    /**
     * Reward sent with the topic. It goes back to "0" whenever a publish type other than 1 is
     * chosen.
     */
    private String price = "0";
    /**
     * The file the camera option writes into, kept so the 256 result can add its path to the grid.
     */
    private File carmerFile;
    private PopupWindow popu;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("发布");
        showTextRight("发送", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendContent();
            }
        });
        initView();
    }

    private void initView() {
        selectedPhotos = new ArrayList<>();
        adapter = new PhotoListAdapter(this);
        adapter.setOnAddListener(this);
        mGridView.setAdapter(adapter);

        menu_publishType.setOnCheckedChangeListener(this);
        menu_hairType.setOnCheckedChangeListener(this);

        tv_reward.setOnClickListener(this);
    }


    private void sendContent() {
        final String content = edt_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.s("请输入发布内容");
            return;
        }
        if (style == 0) {
            MyToast.s("请选择发布类型");
            return;
        }
        if (type == 0) {
            MyToast.s("请选择美发类型");
            return;
        }

        // The dialog stays up through compression and the request, and every exit path below
        // dismisses it.
        final ProgressDialog progressDialog = new MyProgressDialog(this);
        progressDialog.show();

        // Decoding and Base64-encoding up to nine images is done off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String pic;
                try {
                    pic = getPicToString();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    return;
                }
                // The network request is started back on the UI thread, with the encoded pictures.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestHandle handle = HttpHepler.leavewords_add(PublishTopicActivity.this, "0",content, style, type, price, pic, new OnObjectCallBackListener<String>(PublishTopicActivity.this, "正在发布...") {

                            @Override
                            public void onSuccess(String result) {
                                progressDialog.dismiss();
                                MyToast.s("发布成功");
                                // Result 1 is what CommunityFragment checks, along with its
                                // request code 1, before it switches tabs.
                                setResult(1);
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                progressDialog.dismiss();
                            }
                        });
                        // With no network nothing is sent and onFinish never runs.
                        if (handle == null)
                            progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    private String getPicToString() {
        String photsString = null;
        // Reads the grid's current list, so photos added or removed since the screen opened are
        // included.
        selectedPhotos = adapter.getDatas();
        // With no photos the method returns null, and that null is sent as pic.
        if (!selectedPhotos.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String filepath : selectedPhotos) {
                Bitmap bitmap = FileHelper.compressImageFromFile(filepath);
                // Each picture is first compressed from its file, then encoded at quality 100.
                String photoStr = BitmapUtils.bitmaptoBase64(bitmap, 100);
                sb.append(",").append(photoStr);
            }
            // Every photo is written with a leading comma, and substring(1) drops the first one.
            // Example: photos A and B give ",A,B", which becomes "A,B".
            photsString = sb.substring(1);
        }
        return photsString;
    }

    /**
     * 预览照片
     */
    public void previewPhoto(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_IMAGEPAGER);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking a box opens its popup. The dismiss listener unchecks the box again, and
        // that second call does nothing here.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.menu_publishType:
                    showPublishTYpePopu(buttonView);
                    break;
                case R.id.menu_hairType:
                    showHairTypePopu(buttonView);
                    break;
            }
        }
    }

    private void showPublishTYpePopu(final CompoundButton view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is created on first use and then reused, so its dismiss listener is attached
        // only once.
        if (publishTypePopu == null) {
            final String[] array = getResources().getStringArray(R.array.array_publishtype);
            publishTypePopu = new SingleLabelPopupWindow(this, array, null);

            View MeasuredView = publishTypePopu.getContentView().findViewById(R.id.mGridView);
            int popHeight = MeasuredView.getMeasuredHeight();
            // Places the popup above the button: its top is the button's screen y, minus the
            // grid's measured height, minus 2 pixels.
            publishTypePopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 2);

            final SingleLabelPopupWindow finalSingleLabelPopupWindow = publishTypePopu;
            publishTypePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The selected position is 1-based: position 2 labels the button with
                    // array[1].
                    style = finalSingleLabelPopupWindow.getSelectedPosition();
                    view.setChecked(false);
                    view.setText("发布类型：" + array[style - 1]);
                    // Only publish type 1 offers a reward. Any other type hides the reward field,
                    // resets price to "0" and restores the label.
                    if (style == 1) tv_reward.setVisibility(View.VISIBLE);
                    else {
                        tv_reward.setVisibility(View.GONE);
                        price = "0";
                        tv_reward.setText("悬赏");
                    }
                }
            });
        } else if (publishTypePopu.isShowing()) publishTypePopu.dismiss();
        else {
            View MeasuredView = publishTypePopu.getContentView().findViewById(R.id.mGridView);
            int popHeight = MeasuredView.getMeasuredHeight();
            publishTypePopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 2);
        }
    }

    private void showHairTypePopu(final CompoundButton view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (hairTypePopu == null) {
            final String[] array = getResources().getStringArray(R.array.array_publishclass);
            hairTypePopu = new SingleLabelPopupWindow(this, array, null);

            View MeasuredView = hairTypePopu.getContentView().findViewById(R.id.mGridView);
            int popHeight = MeasuredView.getMeasuredHeight();
            hairTypePopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 2);

            final SingleLabelPopupWindow finalSingleLabelPopupWindow = hairTypePopu;
            hairTypePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Same 1-based mapping as the publish type: position 1 labels the button with
                    // array[0].
                    type = finalSingleLabelPopupWindow.getSelectedPosition();
                    view.setChecked(false);
                    view.setText("美发类型：" + array[type - 1]);
                }
            });
        } else if (hairTypePopu.isShowing()) hairTypePopu.dismiss();
        else {
            View MeasuredView = hairTypePopu.getContentView().findViewById(R.id.mGridView);
            int popHeight = MeasuredView.getMeasuredHeight();
            hairTypePopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 2);
        }
    }


    private void pickPhoto() {
        // Example: with 4 photos already in the grid the picker allows 5 more; with 9 it does not
        // open and a toast is shown instead.
        if (adapter.getDatas().size() >= photoNum) {
            MyToast.s("最多可以添加9张");
            return;
        }
        // The picker's own camera tile is turned off, because the popup menu offers the camera as
        // a separate choice.
        PhotoPicker.builder().setPhotoCount(photoNum - adapter.getDatas().size()).setShowCamera(false).start(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_reward is registered for this handler, so each click opens the reward input. Its
        // value comes back under "key" with REQUEST_CODE_PRICE.
        Intent intent = new Intent(this, AlterDataActivity.class);
        intent.putExtra("isData", false);
        intent.putExtra("key", "请输入悬赏花豆");
        startActivityForResult(intent, REQUEST_CODE_PRICE);
    }

    @Override
    public void addPhotp() {
        // A new popup is built each time. The popu field lets its listener close it after either
        // choice.
        popu = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_takephoto:
                        carmerFile = CameraHelper.takePhoto(PublishTopicActivity.this);
                        break;
                    case R.id.tv_fromalbum:
                        pickPhoto();
                        break;
                }
                popu.dismiss();
            }
        });
        popu.showAtLocation(findViewById(R.id.layout_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGEPICKER) { //多选
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null) {
                    adapter.addData(photos);
                }

            } else if (requestCode == 256) {
                if (carmerFile != null) {
                    adapter.addData(carmerFile.getAbsolutePath());
                }

            } else if (requestCode == REQUEST_CODE_PRICE) {
                // The reward amount comes back as text and is sent unchanged as price.
                price = data.getStringExtra("key");
                tv_reward.setText("悬赏   " + price + "花豆");
            }
        }
    }

}
