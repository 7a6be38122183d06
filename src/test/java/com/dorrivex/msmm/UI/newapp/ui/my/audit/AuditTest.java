/*
 * Checks the review of subordinate applications. A terminal account opens its pending list from
 * the 我的 tab, approves an application, rejects the same one with a reason, then switches to the
 * approved tab and opens a result. A shop account opens a rejected assistant's result directly.
 * The tests read the tab counters and rows the stubbed backend fills, and check the status,
 * result, check_id and remark parameters sent.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.audit;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.11: a terminal (20) or shop (30) reviews the applications of its subordinates. */
public class AuditTest extends MyAreaTest {

    /**
     * User-info reply with identity 20, matching the identity given to login, so the profile the
     * 我的 tab loads is a terminal's as well.
     */
    private static final String TERMINAL = "{\"code\":200,\"data\":{\"id\":\"10086\",\"phone\":\"13800138000\",\"identity\":20}}";

    @Test
    public void terminalApprovesAndRejectsShops() throws Exception {
        backend.reply("wholesale/api/user/info", TERMINAL);
        login("10086", 20);
        MainActivity_newi main = myTab();
        click(main, R.id.tv_audit);
        MyAuditActivity audit = (MyAuditActivity) follow(main);
        ListView list = audit.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(texts(audit).toString(), texts(audit).contains("待审核(2)"));
        assertTrue(texts(audit).contains("已通过(1)"));
        // The list opens on the pending tab, which its request marks with status 0; the 已通过 tab
        // later sends status 1.
        assertEquals("0", backend.last("check/store").params.get("status"));

        clickRow(list, 0);
        Intent detail = next(audit);
        // The detail intent carries the row's check id as an int extra and is reused below to open
        // the approval screen twice.
        assertEquals(71, detail.getIntExtra("check_id", -1));
        CertificationAuditActivity approve = open(CertificationAuditActivity.class, detail);
        assertTrue(texts(approve).toString(), texts(approve).contains("花豆越秀店"));
        assertTrue(texts(approve).contains("广东省广州市越秀区"));
        click(approve, R.id.tv_ok);
        // Approving sends result 1 for that check id, then finishes the screen and shows a plain
        // dialog reading 提交成功.
        assertEquals("1", waitFor(() -> backend.last("check/shop_check")).params.get("result"));
        assertEquals("71", backend.last("check/shop_check").params.get("check_id"));
        waitFor(approve::isFinishing);
        assertTrue(dialogTexts().contains("提交成功"));

        CertificationAuditActivity reject = open(CertificationAuditActivity.class, detail);
        click(reject, R.id.tv_no);
        AuditNoActivity reason = (AuditNoActivity) follow(reject);
        // An empty reason is refused with a toast before anything is sent.
        clickExpecting(reason, R.id.tv_ok, "请输入拒绝原因!");
        ((EditText) reason.findViewById(R.id.et_text)).setText("执照不清晰");
        click(reason, R.id.tv_ok);
        assertEquals("0", waitFor(() -> backend.last("check/shop_check")).params.get("result"));
        assertEquals("执照不清晰", backend.last("check/shop_check").params.get("remark"));
        // After the rejection is sent, the reason screen returns to the audit list rather than to
        // the detail screen.
        assertEquals(MyAuditActivity.class.getName(), next(reason).getComponent().getClassName());

        click(audit, R.id.rb_ok);
        assertEquals("1", backend.last("check/store").params.get("status"));
        // Row 1 on the approved tab opens the result screen, which loads its details
        // asynchronously, hence the wait below.
        clickRow(list, 1);
        AuditResultActivity result = (AuditResultActivity) follow(audit);
        waitFor(() -> texts(result).contains("花豆越秀店"));
        assertTrue(texts(result).contains("已通过"));
    }

    @Test
    public void shopSeesARejectedAssistantWithTheReason() throws Exception {
        login("10086", 30);
        // With type 1 the result screen requests check/ba_detail for check id 81, as the last
        // assertion confirms.
        AuditResultActivity result = open(AuditResultActivity.class,
                new Intent().putExtra("type", 1).putExtra("check_id", 81));
        waitFor(() -> texts(result).contains("赵小美"));
        assertTrue(texts(result).contains("已拒绝"));
        assertTrue(texts(result).contains("非本店员工"));
        assertEquals("81", backend.last("check/ba_detail").params.get("check_id"));
    }
}
