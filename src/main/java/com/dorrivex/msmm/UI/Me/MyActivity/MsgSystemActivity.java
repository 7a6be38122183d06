/*
 * Lists messages from one sender, given by the "msgType" intent extra, out of the local Hyphenate
 * chat store. initialize reads msgType, sets a title for the two sender ids it knows, wires the
 * list in initView and runs loadMsg, which onRefresh repeats. loadMsg takes the non-empty
 * conversations from loadConversationList, newest first, and parses each message's ext map into a
 * MessageBean. It keeps the ones sent by msgType as flattened beans built by getMsgListType.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.util.Pair;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MsgSystemAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Title: <MsgSystemActivity>
 * @Package <com.dorrivex.msmm.UI.Me.MyActivity>
 * @Description: <系统消息>
 */
public class MsgSystemActivity extends MyTitleBaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.xListView)
    private XListView xListView;

    private MsgSystemAdapter adapter;
    private ArrayList<MessageBean> messageBeanList=new ArrayList<>();
    /**
     * Sender id to show; it is compared with each message's from field, so it must be set before
     * loadMsg runs.
     */
    private String msgType;

    @Override
    protected int getContentView() {
        return R.layout.activity_system;
    }

    @Override
    protected void initialize(){
        super.initialize();

        msgType = getIntent().getStringExtra("msgType");
        // Only two sender ids get a title here; any other value leaves the title unchanged.
        if(("admin_system").equals(msgType)){
            setTitle("豆小蜜来信");
        }else if(("admin_follow").equals(msgType)){
            setTitle("关注消息");
        }
        initView();
        loadMsg();
    }


    private void loadMsg(){
        // Stops the refresh animation and stamps the time before the synchronous reload.
        onLoad();
        messageBeanList.clear();
        List<EMConversation> conversationList = loadConversationList();
        if(null!=conversationList && conversationList.size()>0){
            for (int i=0;i<conversationList.size();i++){
                                EMConversation conversation = conversationList.get(i);
                                // Requests the conversation's stored messages with no start id and
                                // no practical count limit.
                                List<EMMessage> messageList = conversation.loadMoreMsgFromDB(null,Integer.MAX_VALUE);
                                if(messageList!= null){
                                    for (int j=0;j<messageList.size();j++){
                                        EMMessage msg = messageList.get(j);
                                         Map<String,Object> msgExt = msg.ext();
                                        String strext = JsonExplain.buildJson(msgExt);
                                        MessageBean messageBean = JsonExplain.explainJson(strext,MessageBean.class);
                                        String from = msg.getFrom();
                                        // A message is kept only if its sender equals msgType.
                                        if(msgType.equals(from)){
                                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                                            messageBeanList.add(msgs);
                                        }else if(msgType.equals(from)){
                                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                                            messageBeanList.add(msgs);
                                        }
                                    }
                                    // Runs after each conversation with the list built so far;
                                    // with no conversations it is skipped and the adapter keeps
                                    // its previous data.
                                    adapter.setData(messageBeanList);
                                }
                            }

        }

    }

    /**
     * Copies the parsed ext fields, including send_follow_user_id, type and headpic, and adds the
     * time, body text, sender and msgNums. msgNums is the conversation's total message count, so
     * every bean from a 4-message conversation reports 4.
     */
    private MessageBean getMsgListType(EMMessage msg,List<EMMessage> messageList,MessageBean messageBean,String from){
        MessageBean msgs = new MessageBean();
        long time = msg.getMsgTime();
        String body = msg.getBody().toString();
        msgs.reply_user_id = messageBean.reply_user_id;
        msgs.article_id = messageBean.article_id;
        msgs.title = messageBean.title;
        msgs.user_name = messageBean.user_name;
        msgs.reply_user_name = messageBean.reply_user_name;
        msgs.user_id = messageBean.user_id;
        msgs.send_follow_user_id = messageBean.send_follow_user_id;
        msgs.type = messageBean.type;
        msgs.image = messageBean.image;
        msgs.headpic = messageBean.headpic;
        msgs.from =from;
        msgs.msgTime = time;
        msgs.msgBody = body;
        msgs.msgNums = messageList.size();
        return msgs;
    }

    private void initView(){
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setRefreshTime(getTime());
        adapter = new MsgSystemAdapter(this,R.layout.item_system_list_view,dialogLoading);
        xListView.setAdapter(adapter);
    }

    /**
     * Current time as month-day and 24-hour time, used for the refresh label.
     */
    private String getTime(){
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }


    /**
     * Returns only conversations with messages, sorted by last message time in descending order by
     * comparing rhs to lhs; times 100 and 200 come back as 200, then 100.
     */
    protected List<EMConversation> loadConversationList(){
        Map<String, EMConversation> Convmap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Hold the map's lock while reading each conversation's last message time
        synchronized (Convmap) {
            for (EMConversation conv : Convmap.values()) {
                if (conv.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conv.getLastMessage().getMsgTime(), conv));
                }
            }
        }
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
                return rhs.first.compareTo(lhs.first);
            }
        });
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    @Override
    public void onRefresh(){
        // Pull-to-refresh reruns the whole load.
        loadMsg();
    }

    @Override
    public void onLoadMore(){
    }

}
