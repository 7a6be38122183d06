/*
 * Follows a logged-in member from the dye tool into the customer manager, then one customer's
 * record pages, then their deletion. The fixture's first customer has id 51 and two records. The
 * test checks the bodies sent for that customer and for deleting record 52. It then swaps the
 * records reply for an empty list, so the next delete leaves nothing and the page closes with
 * result code 1.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Manager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseBrandActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.7: a member opens the customer manager, looks at a customer's records and deletes them. */
public class CustomerRecordsTest extends AppTest {

    @Test
    public void lookUpNewAndDeleteRecords() throws Exception {
        login("7", 0);
        DyeToolActivity tool = open(DyeToolActivity.class, new Intent());
        click(tool, R.id.tv_manager);
        ManagerActivity manager = (ManagerActivity) follow(tool);
        List<String> shown = texts(manager);
        assertTrue(shown.toString(), shown.contains("王女士") && shown.contains("李先生"));

        ((ListView) manager.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        CustomerInfoActivity info = (CustomerInfoActivity) follow(manager);
        // Row 0 passes its customer id as a string extra. The same id comes back as cid in the
        // records request.
        assertEquals("51", info.getIntent().getStringExtra("id"));
        assertTrue(backend.last("Hairdye/client_record").params.get("data").contains("\"cid\":\"51\""));
        shown = texts(info);
        assertTrue(shown.toString(), shown.contains("亚麻棕") && shown.contains("7.43") && shown.contains("7.43+6%双氧"));

        click(info, R.id.tv_new);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseBrandActivity.class.getName(), next.getComponent().getClassName());
        // The new-record button restarts the dye flow at the brand screen, flagged as an old
        // customer.
        assertTrue(next.getBooleanExtra("oldCustomer", false));

        // delete the second record; then the last one, after which the page closes
        ((ViewPager) info.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        // Page 1 holds record 52 in the fixture, the id the delete request is expected to carry.
        clickExpecting(info, R.id.tv_del, "删除成功");
        assertTrue(backend.last("Hairdye/del_Hairdye").params.get("data").contains("\"id\":\"52\""));
        // From here on the records reload returns an empty list, which is the state that makes the
        // next delete close the page.
        backend.reply("app/index.php/App/Hairdye/client_record", "{\"status\":1,\"errorMsg\":\"\",\"data\":[]}");
        click(info, R.id.tv_del);
        // With no records left, the page sets result code 1 and finishes instead of showing an
        // empty pager.
        assertEquals(1, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }
}
