/*
 * Shows one course's details and its web video player, with tabs of sub-pages below. The course id
 * comes from the launching Intent, and `loadData` fetches a `VideoDetailsEntity` for it. `setData`
 * then fills the text views, loads `video_site` into the WebView and stores `sid`. After that the
 * first tab is clicked, so `onCheckedChanged` swaps a fresh fragment into `layout_container` with
 * `sid` and `id` as arguments. The footer buttons send share, collection or zan requests, and the
 * comment box sends text through `comment()` using the `did` that `CommentFragment` passes in via
 * `submitComment`.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CommentFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CompareTopFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CourseDetailsFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.DirectoryFragment;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.MyScrollView;
import com.dorrivex.msmm.entity.VideoDetailsEntity;

public class Web_VideoDetailsActivity extends MyTitleBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CommentFragment.OnSubmitCommentLinsetner, TextView.OnEditorActionListener, TextWatcher {

    @ViewInject(R.id.mWebView)
    private WebView mWebView;
    @ViewInject(R.id.mScrollView)
    private MyScrollView mScrollView;
    @ViewInject(R.id.rg_tab)
    private RadioGroup rg_tab;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_intro)
    private TextView tv_intro;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_label1)
    private TextView tv_label1;
    @ViewInject(R.id.tv_label2)
    private TextView tv_label2;
    @ViewInject(R.id.tv_label3)
    private TextView tv_label3;
    @ViewInject(R.id.tv_label4)
    private TextView tv_label4;

    @ViewInject(R.id.tv_share)
    private TextView tv_share;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.tv_zannum)
    private TextView tv_zannum;
    @ViewInject(R.id.tv_collection)
    private TextView tv_collection;
    @ViewInject(R.id.mEditText)
    private EditText mEditText;
    @ViewInject(R.id.layout_comment)
    private LinearLayout layout_comment;
    @ViewInject(R.id.layout_collection)
    private LinearLayout layout_collection;
    @ViewInject(R.id.layout_videoview)
    private RelativeLayout layout_videoview;
    @ViewInject(R.id.layout_footer)
    private LinearLayout layout_footer;

    private VideoDetailsEntity data;
    private Fragment fragment;
    private Handler handler = new Handler();
    /**
     * 课程id
     */
    private String id;
    /**
     * 提交评论用
     */
    private String did, vid;
    private String vu;
    private String uu;
    private String sid;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_videodetails;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // ORIENTATION is set before the view setup and data request that follow.
        ORIENTATION = false;
        setTitle(getString(R.string.details));
        initView();
        // The id must be read before `loadData`, which sends it as the course to fetch; without
        // the extra it is null.
        id = getIntent().getStringExtra("id");
        loadData();
        // The tab listener is registered here, and the click made in `loadData`'s success callback
        // depends on it being in place by then.
        rg_tab.setOnCheckedChangeListener(this);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        tv_collection.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        mEditText.setOnEditorActionListener(this);
        mEditText.addTextChangedListener(this);
    }

    /**
     * 获取课程详情
     */
    private void loadData() {
        // The third argument is passed as an empty string. Only a successful response fills the
        // screen; nothing here handles failure.
        HttpHepler.detail_video(this, id, "", new OnObjectCallBackListener<VideoDetailsEntity>(this) {
            @Override
            public void onSuccess(VideoDetailsEntity data) {
                // `setData` runs before the tab click so that `sid` is already stored when
                // `onCheckedChanged` builds the first fragment's arguments.
                setData(data);
                //获取详情后，自动点击简介
                rg_tab.getChildAt(0).performClick();
            }
        });
    }

    private void setData(VideoDetailsEntity data) {
        // `data` is stored first because `loadWebView` reads `data.video_site`, and the share
        // dialog later reads `title`, `intro` and the head picture from it.
        this.data = data;
        loadWebView();

        // `sid` goes into every tab fragment's arguments; tabs opened before this point would
        // receive null.
        this.sid = data.sid;
        this.uu = data.uu;
        this.vu = data.vu;

        // 课程信息
        tv_name.setText(data.title);
        tv_intro.setText(data.intro);
        tv_price.setText(data.getCost());
        tv_label1.setText(data.getLevel());
        tv_label2.setText(data.getLabel());
        tv_label3.setText(data.getType());
        tv_label4.setText(data.getStyle());
        tv_zannum.setText(data.zannum);

        //点赞状态
        if (data.is_zan == 1) {
            // A value of 1 locks the button as selected and disabled so it can't be sent again.
            // Any other value leaves the button's current state untouched rather than resetting
            // it.
            tv_zan.setSelected(true);
            tv_zan.setEnabled(false);
        }
        //收藏状态
        if (data.is_collect == 1) {
            tv_collection.setSelected(true);
            tv_collection.setEnabled(false);
        }
    }

    /**
     * 加载视频
     */
    private void loadWebView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 打开js功能
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The WebView is set up again and reloaded every time `setData` runs.
        mWebView.loadUrl(data.video_site);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding lifecycle calls lets the WebView pause and resume its page, such as video
        // playback, together with the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * 监听下方Radio点击事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //隐藏评论框
        layout_comment.setVisibility(View.GONE);
        //隐藏分享收藏框
        layout_collection.setVisibility(View.GONE);
        // Both bars were hidden above, so each case only needs to show the one it wants. The
        // top-list tab shows neither bar.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        switch (checkedId) {
            case R.id.rb_coursedetails:// 简介
                fragment = new CourseDetailsFragment();
                //显示分享收藏框
                layout_collection.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_content:// 目录
                fragment = new DirectoryFragment();
                //显示分享收藏框
                layout_collection.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_comment:// 评论
                fragment = new CommentFragment();
                //显示评论框
                layout_comment.setVisibility(View.VISIBLE);
                ((CommentFragment) fragment).setOnSubmitCommentListener(this);
                break;
            case R.id.rb_toplist:// 对比我的排名
                fragment = new CompareTopFragment();
                break;
            default:
                // An unknown id returns before the started transaction is committed, so the
                // current fragment stays.
                return;
        }

        Bundle bundle = new Bundle();
        // Each new fragment gets the course `id` and the `sid` taken from the loaded entity.
        bundle.putString("sid", sid);
        bundle.putString("id", id);
        fragment.setArguments(bundle);

        // `replace` discards the previous tab's fragment, so each tab change builds its page from
        // scratch.
        ft.replace(R.id.layout_container, fragment).commit();

    }

    /**
     * ClickEvent
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_collection:
                collectionCourse();
                break;
            case R.id.tv_zan:
                zanCourse();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // 分享
        ShareDialogFragment.show(getSupportFragmentManager(), data.title, data.intro, data.getHeadpic(), getString(R.string.AppUrl));
    }

    private void zanCourse() {
        HttpHepler.zanCourse(this, id, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The button is only marked and disabled after the server confirms, matching the
                // `is_zan` handling in `setData`.
                tv_zan.setSelected(true);
                tv_zan.setEnabled(false);
            }
        });
    }

    /**
     * 收藏
     */
    private void collectionCourse() {
        HttpHepler.collectionCourse(this, id, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("收藏成功");
                tv_collection.setSelected(true);
                tv_collection.setEnabled(false);
            }
        });
    }

    /**
     * 填入评论框并设置焦点
     */
    @Override
    public void submitComment(String did, String vid) {
        // Only `did` is kept for the next `comment()` call. Focusing the input brings up the
        // comment box for the user to type into.
        this.did = did;
        mEditText.requestFocus();
    }


    /**
     * 回复
     */
    private void comment() {
        // Trimming means input made only of spaces counts as empty and is rejected with a toast,
        // without any request.
        String content = mEditText.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            MyToast.s("评论不能为空");
        } else {
            // `did` is null unless `submitComment` set it. The course `id` and an empty string are
            // passed along with the text.
            HttpHepler.submitCourseComment(this, did, id, content, "", new OnObjectCallBackListener<String>(this) {

                @Override
                public void onSuccess(String result) {

                    MyToast.s("评论成功");
                    // Resetting `did` keeps the next comment from reusing this one's target.
                    did = null;
                    mEditText.setText("");
                    //隐藏键盘
                    mEditText.clearFocus();
                    //重新评论
                    rg_tab.getChildAt(4).performClick();
                    //更新评论数量
                    rg_tab.getChildAt(2).performClick();
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This accepts either the keyboard's send action or a hardware Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter sends both a down and an up event. Submitting only on down, or when the event
            // is null for a pure IME action, keeps one key press from posting twice.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                comment();
            }
            // Returning true for both events stops the Enter key from also inserting a newline.
            return true;
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 去除表情
        int index = mEditText.getSelectionStart() - 1;
        // This checks the char just before the cursor. For example, typing at offset 5 puts the
        // cursor at 6, so index 5 is checked. The `index >= 0` test covers a cursor at 0 or a
        // selection of -1.
        if (index >= 0 && MatcherHelper.isEmojiCharacter(s.charAt(index))) {
            Editable edit = mEditText.getText();// 获取EditText的文字
            // Deleting changes the Editable, which calls `afterTextChanged` again. That pass
            // checks the new char before the cursor, so the method repeats until no emoji char
            // sits there.
            edit.delete(index, index + 1); //删除错误信息
        }
    }
}
