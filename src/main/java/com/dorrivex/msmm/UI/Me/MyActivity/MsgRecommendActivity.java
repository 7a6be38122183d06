/*
 * Lists the "admin_recommend" messages held in the local Hyphenate chat store and opens the
 * matching video or article when one is tapped. initialize sets the title, wires the list in
 * initView and runs loadMsg, which onRefresh repeats. loadMsg walks the conversations from
 * loadConversationList, newest first, and parses each message's ext map into a MessageBean. It
 * keeps the recommend ones through getMsgListType. onItemClick reads the bean's type, vid,
 * article_category and article_id to choose the target screen.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MsgRecommendAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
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
 * @Title: <MsgRecommendActivity>
 * @Package <com.dorrivex.msmm.UI.Me.MyActivity>
 * @Description: <精华推荐消息>
 */
public class MsgRecommendActivity extends MyTitleBaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
    @ViewInject(R.id.xListView)
    private XListView xListView;

    private MsgRecommendAdapter adapter;
    private ArrayList<MessageBean> messageBeanList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("精华推荐");
        initView();
        loadMsg();
    }


    private void loadMsg(){
        // Stops any running refresh animation and stamps the time before the synchronous reload.
        onLoad();
        messageBeanList.clear();
        List<EMConversation> conversationList = loadConversationList();
        if(null!=conversationList && conversationList.size()>0){
            for (int i=0;i<conversationList.size();i++) {
                EMConversation conversation = conversationList.get(i);
                // No start id and Integer.MAX_VALUE as the count load the conversation's stored
                // messages without a practical cap.
                List<EMMessage> messageList = conversation.loadMoreMsgFromDB(null, Integer.MAX_VALUE);
                if (messageList != null) {
                    for (int j = 0; j < messageList.size(); j++) {
                        EMMessage msg = messageList.get(j);
                        Map<String, Object> msgExt = msg.ext();
                        String strext = JsonExplain.buildJson(msgExt);
                        // Every message is parsed, but only those whose sender is
                        // "admin_recommend" are kept below.
                        MessageBean msgs = JsonExplain.explainJson(strext,MessageBean.class);
                        String from = msg.getFrom();
                        if(("admin_recommend").equals(from)) {
                            MessageBean msgBean = getMsgListType(msg, messageList, msgs, from);
                            messageBeanList.add(msgBean);
                        }
                    }
                    // Called after each conversation with the list so far, so the final call holds
                    // matches from every conversation; with no conversations it is skipped and the
                    // adapter keeps its earlier data.
                    adapter.setData(messageBeanList);
                }
            }
        }
    }

    /**
     * Flattens the ext bean plus the message's time, body text and sender into a new bean; type,
     * vid, article_category and article_id are what onItemClick later reads. msgNums is the
     * conversation's total message count, e.g. 3 for a three-message conversation.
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
        msgs.content_pic = messageBean.content_pic;
        msgs.vid = messageBean.vid;
        msgs.type = messageBean.type;
        msgs.article_category = messageBean.article_category;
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
        adapter = new MsgRecommendAdapter(this,R.layout.item_msg_recommend_list_view,dialogLoading);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
    }

    private String getTime(){
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }


    /**
     * Keeps only conversations that have messages and orders them by last message time, newest
     * first; times 100 and 200 sort as 200, then 100.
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
        // Pull-to-refresh reloads the list from the local store.
        loadMsg();
    }

    @Override
    public void onLoadMore(){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l){
        // The tapped position is reduced by one before indexing the adapter, so list row 1 maps to
        // adapter item 0.
        MessageBean itemBeen = adapter.getItem(position-1);
        Intent intent = new Intent();
        // A "video" item opens VideoPlayActivity with the video id, and an "article" item picks
        // its screen by article_category; any other type does nothing.
        if("video".equals(itemBeen.type)){
            intent.setClass(this,VideoPlayActivity.class);
            intent.putExtra("id",itemBeen.vid);
            startActivity(intent);

        }else if("article".equals(itemBeen.type)){
            try {
                // Categories "1" and "2" select different detail screens, and the second also gets
                // a section name. For any other category no class is set, and an exception from
                // starting the intent is caught and shown as a toast.
                if ("1".equals(itemBeen.article_category)) {
                    intent.setClass(getContext(), FasionDetailAcitivity.class);

                } else if ("2".equals(itemBeen.article_category)) {
                    intent.setClass(getContext(), TheroyDetailActivity.class);
                    intent.putExtra("model_name", "理论区");
                }
                // Both article screens receive the article id under the same key.
                intent.putExtra("article_id",itemBeen.article_id);
                startActivity(intent);
            }catch (Exception e){
                MyToast.showToast("数据异常",this);
            }
        }

    }
}
