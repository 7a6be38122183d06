/*
 * Builds a list of received chat messages from one sender, chosen by the "msgType" intent extra,
 * out of the local Hyphenate chat store. initialize reads msgType, picks a title for the known
 * sender ids, sets up the pull-to-refresh list and then calls loadData, which onRefresh calls
 * again. loadData walks the non-empty conversations from loadConversationList, newest first, and
 * parses each message's ext map into a MessageBean. getMsgListType then flattens that bean with
 * the message's time, body and conversation size. messageBeanList is kept across loads, cleared at
 * the start of each one and handed to the adapter as it fills.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.util.Pair;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MessageCommentAdapter;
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
 * @Title: <MsgCommentActivity>
 * @Package <com.dorrivex.msmm.UI.Me.MyActivity>
 * @Description: <消息分类>
 */
public class MsgCommentActivity extends MyTitleBaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.xListView)
    private XListView xListView;

    private MessageCommentAdapter adpater;
      private ArrayList<MessageBean>messageBeanList = new ArrayList<>();

    private String msgType;

    @Override
    protected int getContentView() {
        return R.layout.msg_comment_activity;
    }

    @Override
    protected void initialize(){
        super.initialize();
        // Sender id whose messages are shown; loadData compares it with each message's from field.
        msgType = getIntent().getStringExtra("msgType");

        // Each known sender id gets its own title; any other value leaves the title as it was.
        if(("admin_comment").equals(msgType)){
            setTitle("评论");
        }else if(("admin_question").equals(msgType)){
            setTitle("问答");
        }else if(("admin_circle").equals(msgType)){
            setTitle("圈子消息");
        }else if(("admin_system").equals(msgType)){
            setTitle("豆小米来信");
        }else if(("admin_recommend").equals(msgType)){
            setTitle("精华推荐");
        }else if(("admin_follow").equals(msgType)) {
            setTitle("关注消息");
        }
           // The adapter must exist before loadData runs, because loadData calls setData on it.
           initListView();
           loadData();
    }

    private void loadData(){
        // Ends any running refresh animation and stamps the refresh time before the synchronous
        // reload below.
        onLoad();
        messageBeanList.clear();
        List<EMConversation> conversationList = loadConversationList();
        if(null!=conversationList && conversationList.size()>0){
            for (int i=0;i<conversationList.size();i++){
                EMConversation conversation = conversationList.get(i);
                // Passing no start message id and Integer.MAX_VALUE as the count asks the database
                // for the conversation's stored messages with no practical size cap.
                List<EMMessage> messageList = conversation.loadMoreMsgFromDB(null,Integer.MAX_VALUE);
                if(messageList!= null){
                    for (int j=0;j<messageList.size();j++){
                        EMMessage msg = messageList.get(j);
                        Map<String,Object> msgExt = msg.ext();
                        // The ext map is serialized to JSON and parsed into a MessageBean, whose
                        // fields getMsgListType then copies.
                        String strext = JsonExplain.buildJson(msgExt);
                        System.out.println("devuser = j==="+j+"from === > "+msg.getFrom()+"=====>"+strext);
                        MessageBean messageBean = JsonExplain.explainJson(strext,MessageBean.class);
                        String from = msg.getFrom();
                        // A message is kept only when its sender id equals msgType; messages from
                        // any other sender are skipped.
                        if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }else if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }else if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }else if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }else if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }else if(msgType.equals(from)){
                            MessageBean msgs = getMsgListType(msg,messageList,messageBean,from);
                            messageBeanList.add(msgs);
                        }
                    }
                    // Runs after each conversation with the list built so far, so the last call
                    // carries matches from all conversations; with no conversations it is not
                    // reached and the adapter keeps its previous data.
                    adpater.setData(messageBeanList);
              }
            }

        }

    }

    /**
     * Copies the parsed ext fields into a fresh bean and adds the sender, send time, body text and
     * msgNums, the size of the conversation's whole message list; for a conversation of 5
     * messages, every bean from it gets msgNums 5.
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
        msgs.image = messageBean.image;
        msgs.reply_user_headpic = messageBean.reply_user_headpic;
        msgs.card_id = messageBean.card_id;
        msgs.vid = messageBean.vid;
        msgs.article_category = messageBean.article_category;
        msgs.from =from;
        msgs.msgTime = time;
        msgs.msgBody = body;
        msgs.msgNums = messageList.size();
        return msgs;
    }

    private void initListView(){
        adpater = new MessageCommentAdapter(this, R.layout.item_msg_comment_list, dialogLoading);
        xListView.setAdapter(adpater);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);

        String time = getTime();
        xListView.setRefreshTime(time);
    }


    /**
     * Returns the conversations that have at least one message, ordered by last message; empty
     * ones are skipped because they have no last message to sort by.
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
        // Comparing rhs to lhs sorts in descending order, so conversations whose last messages
        // have times 100 and 200 come back with 200 first.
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

    /**
     * Current time formatted as month-day and 24-hour time, used as the list's last-refresh label.
     */
    private String getTime(){
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void onRefresh(){
        // Pull-to-refresh re-runs the full load from the local store.
        loadData();
    }

    @Override
    public void onLoadMore(){

    }

    /**
     * Ends both list animations and updates the refresh label; called at the start of every load.
     */
    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }
}
