/*
 * Opens the points-mall tab of MainActivity as member 1024. It checks that the tab's WebView loads
 * the mall URL with the user's uk and token as extra headers. The page's logout bridge asks for
 * confirmation in a TipsDialogFragment. Confirming clears the user, starts LoginNewActivity with
 * loginout 1 and finishes the main screen.
 */
package com.dorrivex.msmm.UI.shop;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13.7: the points-mall tab (H5) of the older shell MainActivity, which nothing starts. */
public class PointsMallTabTest extends AppTest {

    @Test
    public void mallPageCarriesTheUserAndItsLogoutReturnsToOldLogin() throws Exception {
        login("1024", 0);
        MainActivity main = open(MainActivity.class, new Intent());
        // Takes the activities started while opening, so the login screen started later comes
        // next.
        started(main);
        click(main, R.id.rb_shop);
        ShopFragment shop = (ShopFragment) shown(main, R.id.layout_container);
        WebView web = (WebView) main.findViewById(R.id.wb);
        assertEquals("http://testeas.sampleapp.example/mall", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // uk carries the user id 1024 and token carries tk1024, as login set them.
        assertEquals("1024", headers.get("uk"));
        assertEquals("tk1024", headers.get("token"));

        // Calls the bridge method the H5 page would call, with an empty argument.
        shop.mWebAppInterface.logout("");
        settle();
        TipsDialogFragment tips = dialog(main, TipsDialogFragment.class);
        assertTrue(texts(tips.getDialog().getWindow().getDecorView()).contains("您确定要退出登录吗？"));
        tips.getDialog().findViewById(R.id.btn_ok).performClick();
        // settle lets the confirmed logout run before the started login screen is read.
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginout", 0));
        // After logout the user's id is empty.
        assertEquals("", UserEntity.getInstance().id);
        assertTrue(main.isFinishing());
    }
}
