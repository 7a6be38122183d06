/*
 * Opens UserProtocolActivity three times, with type 0, 101 and 1, and checks the title and body
 * text of each. Type 101 also takes the id and title extras and sends the id to
 * App/Message/tx_system_details.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J13.9: the old text page for an agreement, the points rules or a system letter. */
public class UserProtocolTest extends AppTest {

    @Test
    public void showsTheTextOfEachKind() throws Exception {
        UserProtocolActivity rules = open(UserProtocolActivity.class, new Intent().putExtra("type", 0));
        // The list of shown texts is passed as the failure message, so a failing run prints what
        // the screen did show.
        assertTrue(texts(rules).toString(), texts(rules).contains("积分规则"));
        assertTrue(texts(rules).toString().contains("每日签到可得10积分"));

        UserProtocolActivity letter = open(UserProtocolActivity.class,
                new Intent().putExtra("type", 101).putExtra("id", "77").putExtra("title", "提现通知"));
        assertTrue(backend.last("App/Message/tx_system_details").params.get("data").contains("77"));
        assertTrue(texts(letter).contains("提现通知"));
        assertTrue(texts(letter).toString().contains("您的提现已到账"));

        UserProtocolActivity agreement = open(UserProtocolActivity.class, new Intent().putExtra("type", 1));
        assertTrue(texts(agreement).contains("用户协议"));
        assertTrue(texts(agreement).toString().contains("花豆用户协议：请遵守平台规则"));
    }
}
