package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.BitmapUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantDataTest extends AppTest {

    @Test
    public void theShopDataAndItsServicePricesAreKept() throws Exception {
        login("10086", 0);
        Data_MerchantActivity data = open(Data_MerchantActivity.class, new Intent(RuntimeEnvironment.getApplication(), Data_MerchantActivity.class));
        List<String> shown = texts(data);
        assertTrue(shown.toString(), shown.contains("基础资料") && shown.contains("阿美造型") && shown.contains("12人")
                && shown.contains("已完成50%  奖励50花豆") && shown.contains("洗剪吹"));
        // the progress marks are placed along the bar, so setting the data ends without "数据设置出错"
        assertNotEquals("数据设置出错", ShadowToast.getTextOfLatestToast());
        // The 100% mark sits to the right of the 30% mark, which shows the marks were laid out
        // along the bar.
        assertTrue(data.findViewById(R.id.tv_progress100).getLeft() > data.findViewById(R.id.tv_progress30).getLeft());
        // The album view only shows a no-data toast when there are no pictures.
        clickExpecting(data, R.id.img_album, "暂无数据");

        click(data, R.id.tv_service);
        EdtServiceActivity services = (EdtServiceActivity) follow(data);
        services.tv_titlebar_right.performClick();
        // Saving checks the service name before the price, so an empty form reports the name first
        // and then the price once a name is filled in.
        assertEquals("服务项目不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) services.findViewById(R.id.edt_service)).setText("护理");
        services.tv_titlebar_right.performClick();
        assertEquals("服务价格不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) services.findViewById(R.id.edt_price)).setText("128");
        services.tv_titlebar_right.performClick();
        // settle lets the add request finish before the toast and request are checked.
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The price goes out as the string "128" and not as a number.
        assertTrue(backend.last("User/service_add").params.get("data").contains("\"price\":\"128\""));

        // The edit button turns on row selection. Delete refuses while no row is selected.
        click(services, R.id.tv_edt);
        clickExpecting(services, R.id.tv_del, "您还未选择");
        ListView list = (ListView) services.findViewById(R.id.mListView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        clickExpecting(services, R.id.tv_del, "删除成功");
        // With row 1 selected, the id field sent to the delete request is ",42".
        assertTrue(backend.last("User/service_del").params.get("data").contains("\"id\":\",42\""));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploaded() throws Exception {
        login("10086", 0);
        Data_MerchantActivity data = open(Data_MerchantActivity.class, new Intent(RuntimeEnvironment.getApplication(), Data_MerchantActivity.class));
        click(data, R.id.img_headpic);
        // The head picture opens a popup whose album entry starts the gallery for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fromalbum).performClick();
        Intent album = shadowOf(data).getNextStartedActivityForResult().intent;

        // the gallery answers with a content:// link, which the media store resolves to the file
        File photo = picture("avatar.png");
        // Any query on the media authority returns one row whose DATA column is the photo's path,
        // whatever the URI or projection. This is how the app's lookup of the returned content URI
        // reaches the file.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{photo.getPath()});
                return cursor;
            }
            // The other provider operations are not used by this flow and return null or 0.
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        settle();
        // waitFor returns the upload request once it is recorded, because the upload happens after
        // the result arrives.
        String sent = waitFor(() -> backend.last("User/seller_info_set")).params.get("data");
        // The expected value is built with the same compress and Base64 helpers at quality 100.
        // That way the test checks the app sent exactly this encoding of the picked file.
        assertEquals(BitmapUtils.bitmaptoBase64(FileHelper.compressImageFromFile(photo.getPath()), 100),
                new JSONObject(sent).getString("headpic"));
    }

    @Test
    public void anEditedNameIsSaved() throws Exception {
        login("10086", 0);
        Data_MerchantActivity data = open(Data_MerchantActivity.class, new Intent(RuntimeEnvironment.getApplication(), Data_MerchantActivity.class));
        // Waits for the loaded shop name before editing, so the returned name is saved over data
        // that has already loaded.
        waitFor(() -> texts(data).contains("阿美造型"));
        click(data, R.id.tv_name);
        Intent edit = shadowOf(data).getNextStartedActivityForResult().intent;
        // The editor's answer comes back in the "key" extra.
        shadowOf(data).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key", "阿美沙龙"));
        settle();
        assertNotNull("the new name was not saved", backend.last("User/seller_info_set"));
        // The saved request's data JSON holds the new name under "name", and the success toast
        // follows.
        assertEquals("阿美沙龙", new JSONObject(backend.last("User/seller_info_set").params.get("data")).getString("name"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
