/*
 * Drives the chat settings screen for a single contact and for a group. The contact's friend_type
 * extra decides which actions are offered and which backend request each sends. The group case
 * goes from a chat to its settings, where it checks the member grid, clearing history and leaving
 * the group. Every action that closes settings returns result code 1, and the chat screen closes
 * when it receives that code. The helpers read the last request's JSON and search the view tree
 * for widgets by type or text.
 */
package com.dorrivex.msmm.UI.Message.ChatSet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.EMChatActivity;
import com.dorrivex.msmm.UI.Message.UserData.UserDataActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageChatTest extends AppTest {

    /**
     * Builds a single-chat settings screen for the fixed contact hx10010. A negative friendType
     * leaves out the friend_type extra entirely, which is the case the last block treats as
     * blacklisted.
     */
    private static ChatSetActivity friend(int friendType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSetActivity.class)
                .putExtra("userId", "hx10010").putExtra("chatType", 1);
        if (friendType >= 0) intent.putExtra("friend_type", friendType);
        return open(ChatSetActivity.class, intent);
    }

    /**
     * Parses the data parameter of the last request to that path as JSON. getString also turns
     * numbers into text and throws JSONException when the key is absent.
     */
    private static String sent(String path, String key) throws Exception {
        return new org.json.JSONObject(backend.last(path).params.get("data")).getString(key);
    }

    /**
     * Waits for the screen to finish before reading the toast, since the actions complete
     * asynchronously. Result code 1 is what the chat screen reacts to at the end of the group
     * test.
     */
    private static void done(Activity set, String toast) throws Exception {
        waitFor(set::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(set).getResultCode());
    }

    /**
     * Depth-first search for the first Button whose text matches exactly. It returns null when
     * none matches, so a wrong label shows up as a NullPointerException at the caller.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void managesAFriend() throws Exception {
        // a friend (type 0) is moved to 我的会员 (3)
        ChatSetActivity set = friend(0);
        // A type 0 friend is offered moves to both other lists, blacklisting and deletion.
        assertTrue(texts(set).containsAll(java.util.Arrays.asList("移动至我的推荐", "移动至我的会员", "加入黑名单", "删除好友")));
        click(set, R.id.tv_group2);
        done(set, "操作成功");
        // The grouping request carries the target list as "3" and the contact's chat id.
        assertEquals("3", sent("Message/hx_grouping", "type"));
        assertEquals("hx10010", sent("Message/hx_grouping", "hxid"));

        // a recommended one (type 2) is blacklisted
        set = friend(2);
        // For a type 2 contact the offered move back is to the friend list.
        assertTrue(texts(set).contains("移动至我的好友"));
        click(set, R.id.tv_addBlacklist);
        done(set, "加入黑名单成功");
        assertEquals("hx10010", sent("Message/hx_add_blocks_user", "usernames"));

        // a member (type 3) is deleted
        set = friend(3);
        click(set, R.id.btn_deleteFriend);
        done(set, "删除成功");
        assertEquals("hx10010", sent("Message/hx_contacts_delete", "friend_username"));

        // without a type the contact counts as blacklisted: it can only be taken off the list
        set = friend(-1);
        // Without a type the blacklist row reads as removal, and the delete and clear-history
        // actions are hidden.
        assertTrue(texts(set).contains("移除黑名单"));
        assertFalse(texts(set).contains("删除好友"));
        assertFalse(texts(set).contains("清空聊天记录"));
        click(set, R.id.tv_addBlacklist);
        done(set, "操作成功");
        // The same blacklist row now sends the removal request instead of the add one.
        assertEquals("hx10010", sent("Message/hx_del_blocks_user", "blocked_username"));
    }

    @Test
    public void groupChatSettingsClearMessagesShowMembersAndQuit() throws Exception {
        login("10086", 0);
        // The member's own chat id is stored under "hxid"; the quit request below sends this
        // stored value as the username.
        MyApplication.saveValue("hxid", "hx13800138000");
        // The callbacks do nothing; the test relies on the chat client being logged in before the
        // first message is sent.
        EMClient.getInstance().login("hx13800138000", "hxpw10086", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        // as CreatGroupActivity / GroupListActivity open a group chat
        EMChatActivity chat = open(EMChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMChatActivity.class)
                .putExtra("userId", "g20001").putExtra("toChatNickname", "花豆学习群").putExtra("chatType", 2));
        View screen = chat.getWindow().getDecorView();
        ((EditText) find(screen, EditText.class)).setText("大家好");
        button(screen, "发送").performClick();
        settle();
        assertTrue(texts(chat).contains("大家好"));

        click(chat, R.id.img_titlebar_menu_right);
        // Settings are started for a result, and that same intent is reused at the end to return
        // the result to the chat.
        Intent toSet = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChatSetActivity set = open(ChatSetActivity.class, toSet);
        // Group members load asynchronously; the test waits for a known member's name before
        // checking the list request.
        waitFor(() -> texts(set).contains("陈发型"));
        assertEquals("g20001", sent("Message/hx_chatgroups_users", "group_id"));
        // A member without a nickname is listed under the phone number.
        assertTrue("no nickname: the phone", texts(set).contains("13987654321"));
        assertTrue(texts(set).contains("退出群聊"));
        assertFalse(texts(set).contains("删除好友"));

        // a member's profile
        GridView grid = (GridView) set.findViewById(R.id.mGridView);
        // The first grid cell opens that member's profile with the plain user id "10010", not the
        // chat id.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent profile = shadowOf(set).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10010", profile.getStringExtra("userId"));

        // clear the messages, after confirming
        click(set, R.id.tv_clearChatMsg);
        // Clearing asks first; the conversation only disappears once the confirm dialog's OK
        // button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否清空所有聊天记录？"));
        button(confirm.getWindow().getDecorView(), "确定").performClick();
        assertNull(EMClient.getInstance().chatManager().getConversation("g20001"));

        // quit the group: the chat closes too
        click(set, R.id.btn_deleteFriend);
        done(set, "退出群聊成功");
        assertEquals("g20001", sent("Message/hx_chatgroups_del_users", "group_id"));
        // The quit request names the stored chat id saved at the start of this test.
        assertEquals("hx13800138000", sent("Message/hx_chatgroups_del_users", "username"));
        // Robolectric does not deliver results by itself; handing back code 1 by hand is what
        // makes the chat finish.
        shadowOf(chat).receiveResult(toSet, 1, null);
        assertTrue(chat.isFinishing());
        // The chat client is logged out again so later tests start without a session.
        EMClient.getInstance().logout(true);
    }

    /**
     * Depth-first search that returns the root itself when it matches, otherwise the first
     * matching descendant, or null.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
