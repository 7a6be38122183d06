/*
 * Opens the message centre from the home screen's message icon and checks that each of its three
 * rows opens a screen showing its title string. started is called first so that follow lands on
 * the activity opened by the icon.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends ShopTest {

    @Test
    public void theHomeMessageIconOpensThreeNoticeLists() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.iv_News);
        Activity messages = follow(main);
        assertEquals(MessageActivity.class, messages.getClass());
        assertTrue(texts(messages).contains("消息通知"));

        click(messages, R.id.ll_news_logistics);
        // The first two rows are checked only by the title resource they show; the service tips
        // row is also checked by class.
        assertTrue(texts(follow(messages)).contains(messages.getString(R.string.logistics_notice)));
        click(messages, R.id.ll_news_sale);
        assertTrue(texts(follow(messages)).contains(messages.getString(R.string.promotions)));
        click(messages, R.id.ll_news_tpis);
        Activity tips = follow(messages);
        assertEquals(NewsTpisActivity.class, tips.getClass());
        assertTrue(texts(tips).contains(messages.getString(R.string.service_reminder)));
    }
}
