/*
 * Shows rich text fetched from the server in a single RichText view, choosing the text by the type
 * intent extra. 100 loads the hairstylist agreement, and 0 loads the points rules. 101 loads a
 * system message by the id extra, using the title extra as the screen title. Any other value loads
 * the user protocol for that type. Every loader trims the response with the same substring step
 * before passing it to setRichText.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.RichText;

/**
 * 用户协议
 */
public class UserProtocolActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.tv_protocol)
    private RichText tv_protocol;//内容

    @Override
    protected int getContentView() {
        return R.layout.activity_userprotocol;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("用户协议");
        // getIntExtra returns 0 when type is absent, so a plain launch shows the points rules.
        int type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");//系统消息title
        switch (type) {
            case 100://发型师协议
                loadHairstylist_agreement();
                break;
            case 0://积分规则
                setTitle("积分规则");
                loadRule();
                break;
            case 101:
                // Replaces the title set above with the one passed in the intent.
                setTitle(title);
                loadSystemMsg(id);
                break;
            default:
                loadData(type);
                break;
        }
    }

    /**
     * 系统消息
     */
    private void loadSystemMsg(String id) {
        HttpHepler.systemMsgDetail(this, id, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // Keeps the text from the first '<' up to, but not including, the character just
                // before the last '}'. For {"data":"<p>x</p>"} the end index is the closing quote,
                // so the result is <p>x</p>.
                tv_protocol.setRichText(resultInfo.substring(resultInfo.indexOf("<"), resultInfo.lastIndexOf("}") - 1));
            }
        });
    }

    /**
     * 积分规则
     */
    private void loadRule() {
        HttpHepler.getRule(this, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // Uses the same slice as in loadSystemMsg, from the first '<' up to the quote
                // before the last '}'.
                tv_protocol.setRichText(resultInfo.substring(resultInfo.indexOf("<"), resultInfo.lastIndexOf("}") - 1));
            }
        });
    }

    /**
     * 用户协议
     */
    private void loadData(int type) {
        // The type value from the intent is forwarded unchanged to choose which protocol text is
        // returned.
        HttpHepler.userProtocol(this, type, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // Uses the same slice as in loadSystemMsg.
                tv_protocol.setRichText(resultInfo.substring(resultInfo.indexOf("<"), resultInfo.lastIndexOf("}") - 1));
            }
        });
    }

    /**
     * 发型师协议
     */
    private void loadHairstylist_agreement() {
        HttpHepler.hairstylist_agreement(this, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String resultInfo) {
                // Uses the same slice as in loadSystemMsg.
                tv_protocol.setRichText(resultInfo.substring(resultInfo.indexOf("<"), resultInfo.lastIndexOf("}") - 1));
            }
        });
    }
}
