/*
 * Exercises the after-sale list for a user of identity 10. The rows for a refund and a return show
 * their states, and 填写退货信息 opens the return form for its apply id. Each row opens its matching
 * detail request, and the refund detail leads on to its progress screen. The list footer requests
 * page 2.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AftersaleTest extends ShopTest {

    @Test
    public void requestsListOpenTheirDetailsAndProgress() throws Exception {
        login("88", 10);
        MyAftersaleActivity list = open(MyAftersaleActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAftersaleActivity.class));
        View page = list.getWindow().getDecorView();
        assertTrue(texts(list).containsAll(List.of("我的售后", "退款中", "待寄回", "HD20261216002", "HD20261214003", "填写退货信息")));

        clickText(page, "填写退货信息");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InputRefundsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The return form gets the apply id as an int extra, while the detail requests below send
        // their ids as strings.
        assertEquals(42, next.getIntExtra("return_apply_id", 0));

        clickText(page, "花豆修护洗发水");
        Activity refund = follow(list);
        // A refund row sends refund_apply_id and a return row sends return_apply_id, each to its
        // own detail endpoint.
        assertEquals("41", backend.last("apply/refund_detail").params.get("refund_apply_id"));
        assertTrue(texts(refund).containsAll(List.of("退款详情", "退款中", "¥146.00", "拍错了", "HD20261216002")));
        click(refund, R.id.ll_Logisics);
        assertTrue(texts(follow(refund)).contains("退款进度"));

        clickText(page, "专业美发剪刀 6寸");
        Activity back = follow(list);
        assertEquals("42", backend.last("apply/return_detail").params.get("return_apply_id"));
        assertTrue(texts(back).contains("发错货"));

        backend.reply("wholesale/api/app/apply/refund_list", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"items\":[]}}");
        ((View) field(list.findViewById(R.id.listview), "mFooterView")).performClick();
        settle();
        assertEquals("2", backend.last("apply/refund_list").params.get("page"));
        assertEquals("没有更多数据~", toast());
    }
}
