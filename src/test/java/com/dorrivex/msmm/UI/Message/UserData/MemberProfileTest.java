/*
 * Opens a member profile the way the group member grid does, with a plain user id. It waits for
 * the asynchronously loaded details, then follows to the works list and to the QR card. Each
 * request is checked to carry the same member id.
 */
package com.dorrivex.msmm.UI.Message.UserData;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MemberProfileTest extends AppTest {

    @Test
    public void showsProfileWorksAndQrCard() throws Exception {
        // as the group settings' member grid opens it
        UserDataActivity profile = open(UserDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDataActivity.class).putExtra("userId", "10010"));
        // Details arrive asynchronously, so the test waits for the name before reading the
        // request.
        waitFor(() -> texts(profile).contains("陈发型"));
        assertEquals("10010", new JSONObject(backend.last("Message/my_head_portrait").params.get("data")).getString("memid"));
        // The phone is shown masked: the first five digits and last two stay visible, with four
        // hidden in between.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(java.util.Arrays.asList(
                "资料", "电话：13812****78", "高级发型师", "花豆沙龙天河店", "地区：广东 广州", "个性签名：剪出你的好心情")));

        click(profile, R.id.tv_works);
        Activity works = follow(profile);
        // The works page requests data for the same member id it was opened for.
        assertEquals("10010", new JSONObject(backend.last("Message/tx_production").params.get("data")).getString("memid"));
        assertTrue(texts(works).containsAll(java.util.Arrays.asList("作品详情", "夏日短发", "2024-06-01", "栗棕色染发")));

        click(profile, R.id.tv_codecard);
        Activity card = follow(profile);
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("二维码名片", "陈发型")));
        // The QR image appears only after it has been built, so the test waits until the view
        // holds a drawable.
        waitFor(() -> ((ImageView) card.findViewById(R.id.img_code)).getDrawable() != null);
    }
}
