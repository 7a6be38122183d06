/*
 * Walks the start of the dye tool. The home circle entry opens the tool page, the dye entry opens
 * the brand grid, and an open brand raises a new-or-old customer dialog. The first test relies on
 * started(...) returning only launches not yet read: it expects one launch after the new-customer
 * click and an empty list after the logged-out old-customer click. The second test logs a member
 * in first, so the old-customer choice goes to the customer manager instead of the login prompt.
 */
package com.dorrivex.msmm.UI.Find.DyeTool;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseBrandActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseHairColorActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.Manager.ManagerActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.Dialog.RadioButtonDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.2: home -> 染烫神器 -> 染发 -> a brand -> new or old customer. */
public class DyeToolStartTest extends AppTest {

    @Test
    public void brandAndNewCustomerLeadToColours() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent());
        // The result is dropped. The call reads off launches from opening the home screen, so only
        // the click below counts.
        started(main);
        click(main, R.id.tv_circle);
        DyeToolActivity tool = (DyeToolActivity) follow(main);
        assertTrue(texts(tool).contains("染烫神器"));
        // Opening the tool page is expected to fetch its advertisement.
        assertNotNull(backend.last("App/Hairdye/advertisement"));

        // The perm entry only shows a toast and opens nothing.
        clickExpecting(tool, R.id.tv_perm, "此功能暂未开放");
        click(tool, R.id.tv_dye);
        ChooseBrandActivity brand = (ChooseBrandActivity) follow(tool);
        // The dye entry marks the brand screen with type true. The member test below passes the
        // same extra by hand.
        assertTrue(brand.getIntent().getBooleanExtra("type", false));
        assertTrue(texts(brand).contains("选择品牌"));
        // The fixture holds two brands, and position 1 is the closed one clicked next.
        assertEquals(2, brand.mGridView.getAdapter().getCount());

        brand.mGridView.performItemClick(null, 1, 1);
        settle();
        assertEquals("该品牌暂未开放", ShadowToast.getTextOfLatestToast());
        // A closed brand stops at the toast, so no customer dialog is attached.
        assertEquals(null, dialog(brand, RadioButtonDialogFragment.class));

        brand.mGridView.performItemClick(null, 0, 0);
        settle();
        RadioButtonDialogFragment choice = dialog(brand, RadioButtonDialogFragment.class);
        choice.tv_newCustomer.performClick();
        settle();
        // The new-customer choice launches exactly one screen, the hair colour chooser.
        assertEquals(Collections.singletonList(ChooseHairColorActivity.class.getName()), started(brand));

        // an old customer needs a member: logged out the login prompt shows instead
        brand.mGridView.performItemClick(null, 0, 0);
        settle();
        dialog(brand, RadioButtonDialogFragment.class).tv_oldCustomer.performClick();
        settle();
        // The earlier launch was already read by the previous started call, so an empty list means
        // this click launched nothing.
        assertTrue(started(brand).isEmpty());
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        List<String> asked = texts(prompt.getContentView());
        assertTrue(asked.toString(), asked.contains("您还没有登陆,是否要登陆?") && asked.contains("确定"));
        find(prompt.getContentView(), "确定").performClick();
        // Confirming the prompt launches only the login screen.
        assertEquals(Collections.singletonList(LoginNewActivity.class.getName()), started(brand));
    }

    @Test
    public void oldCustomerOfAMemberOpensTheCustomerManager() throws Exception {
        // A member is logged in before the brand screen opens, which is what moves the
        // old-customer choice off the login prompt.
        login("7", 0);
        Intent intent = new Intent().putExtra("type", true);
        ChooseBrandActivity brand = open(ChooseBrandActivity.class, intent);
        brand.mGridView.performItemClick(null, 0, 0);
        settle();
        dialog(brand, RadioButtonDialogFragment.class).tv_oldCustomer.performClick();
        settle();
        assertEquals(ManagerActivity.class.getName(), shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
        // The brand screen finishes as it hands over to the manager.
        assertTrue(brand.isFinishing());
    }
}
