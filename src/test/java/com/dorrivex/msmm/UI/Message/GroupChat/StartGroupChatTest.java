/*
 * Covers starting a group chat from the contacts list. The first test ticks contacts, unticks one
 * and fills the create form through its validation messages. It expects the create request to name
 * the chosen members and a group chat to open with the returned group id. The second test picks an
 * existing group and checks the chat intent it starts. List rows are tapped through their laid-out
 * child views.
 */
package com.dorrivex.msmm.UI.Message.GroupChat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.EMChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartGroupChatTest extends AppTest {

    /**
     * getChildAt counts only laid-out rows, so the position must be on screen; settle lets the
     * tick state and any started screen take effect.
     */
    private static void tap(Activity a, int position) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.mListView);
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    @Test
    public void createsAGroupWithChosenContacts() throws Exception {
        ContactsListActivity contacts = open(ContactsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsListActivity.class));
        assertTrue(texts(contacts).containsAll(java.util.Arrays.asList("陈发型", "13987654321", "赵染烫")));
        // The create action is refused while nothing is ticked.
        clickExpecting(contacts, R.id.tv_titlebar_menu_right, "您还未选择好友");

        tap(contacts, 0);
        tap(contacts, 1);
        tap(contacts, 2);
        // Tapping row 1 again unticks it. Rows 0, 1 and 2 ticked and then 1 unticked leave 0 and
        // 2, which join in list order as "hx10010,hx10012".
        tap(contacts, 1); // ticked off again
        click(contacts, R.id.tv_titlebar_menu_right);
        Activity create = follow(contacts);
        assertEquals("hx10010,hx10012", create.getIntent().getStringExtra("member"));
        // The contacts list closes once it hands the selection on to the create screen.
        assertTrue(contacts.isFinishing());

        // The name is checked before the description, so each message appears only after the
        // earlier field is filled.
        clickExpecting(create, R.id.tv_titlebar_menu_right, "请输入群组名称");
        ((EditText) create.findViewById(R.id.edt_groupName)).setText("花豆学习群");
        clickExpecting(create, R.id.tv_titlebar_menu_right, "请输入群组描述");
        ((EditText) create.findViewById(R.id.edt_groupDesc)).setText("一起学剪发");
        click(create, R.id.tv_titlebar_menu_right);
        // Creation completes asynchronously; waitFor returns the chat intent once one has been
        // started.
        Intent chat = waitFor(() -> shadowOf(create).getNextStartedActivity());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last("Message/hx_group").params.get("data"));
        assertEquals("花豆学习群", sent.getString("groupname"));
        assertEquals("一起学剪发", sent.getString("desc"));
        assertEquals("hx10010,hx10012", sent.getString("members"));
        assertEquals(EMChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the group id from the create response, with chatType 2 marking a
        // group.
        assertEquals("g20001", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        Activity room = open(EMChatActivity.class, chat);
        assertTrue(texts(room).contains("花豆学习群"));
    }

    @Test
    public void opensOneOfMyGroups() throws Exception {
        ContactsListActivity contacts = open(ContactsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsListActivity.class));
        click(contacts, R.id.btn_chooseGroup);
        Activity groups = follow(contacts);
        assertTrue(texts(groups).containsAll(java.util.Arrays.asList("选择一个群组", "花豆学习群", "染烫交流群")));
        // Position 1 is the second group, so the chat intent carries its id g20002 and its name as
        // the nickname.
        tap(groups, 1);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals("g20002", chat.getStringExtra("userId"));
        assertEquals("染烫交流群", chat.getStringExtra("toChatNickname"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertTrue(groups.isFinishing());
    }
}
