/*
 * Shows one member's ranking profile, identified by the memid extra, with a pager of that member's
 * works below. initialize reads memid before building the pager, and the TopDetailsFragment pages
 * read it back through getMemid(). Profile data comes from the same myRank request TopActivity
 * uses. The add-friend button first calls the app server and then sends a contact request through
 * the Hyphenate client, using the returned hxid.
 */
package com.dorrivex.msmm.UI.Find.Top.TopDetails;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.FragmentBasePagerAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.TopEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜详细信息
 */
public class TopDetailsActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.img_sex)
    private ImageView img_sex;
    @ViewInject(R.id.img_level)
    private ImageView img_level;
    @ViewInject(R.id.tv_level)
    private TextView tv_level;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.mRatingBar)
    private RatingBar mRatingBar;
    @ViewInject(R.id.btn_addfriend)
    private Button btn_addfriend;
    @ViewInject(R.id.view_tablayout)
    private LinearLayout view_tablayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;

    private List<String> imgList = new ArrayList<>();
    private String memid;

    /**
     * Called by TopDetailsFragment on its host activity to learn whose works to list; it returns
     * null until initialize has run.
     */
    public String getMemid() {
        return memid;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topdetails;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getString(R.string.details));
        // Callers put the member id under "memid". Without that extra, memid stays null and is
        // passed as null to every request.
        memid = getIntent().getStringExtra("memid");
        btn_addfriend.setOnClickListener(this);
        img_headpic.setOnClickListener(this);
        initViewpager();
        loadData();
    }

    private void loadData() {
        HttpHepler.myRank(this, memid, new OnObjectCallBackListener<TopEntity>(this) {
            @Override
            public void onSuccess(TopEntity result) {
                imgList.add(result.getHeadpic());
                ImageLoader.getInstance().displayImage(result.getHeadpic(), img_headpic,
                        ImageLoaderHelper.options);
                // The rating is 6 minus medal, so medal 1 gives a rating of 5 and medal 5 gives 1.
                mRatingBar.setRating(6 - result.medal);
                img_level.setImageResource(Constants.getLevelIcon(result.level));
                tv_level.setText(Constants.getLevelName(result.level));
                tv_level.setBackgroundColor(Constants.getLevelColor(result.level));
                tv_name.setText(result.nickname);
                // sex 2 selects the nv icon; every other value, including 0 or any other code,
                // falls back to nan.
                if (result.sex == 2) {
                    img_sex.setImageResource(R.mipmap.nv);
                } else {
                    img_sex.setImageResource(R.mipmap.nan);
                }
            }
        });
    }

    private void initViewpager() {
        String[] title = getResources().getStringArray(R.array.workclass);
        FragmentBasePagerAdapter adapter = new FragmentBasePagerAdapter(getSupportFragmentManager(), TopDetailsFragment.class, title);
        mViewPager.setAdapter(adapter);
        // No TabLayout is bound here. All pages are kept alive by setting the offscreen limit to
        // the page count.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onClick(View v) {
        // The avatar and the add-friend button share this listener, so the view id decides the
        // action.
        switch (v.getId()) {
            case R.id.img_headpic:
                showBigPic();
                break;
            case R.id.btn_addfriend:
                addFriend();
                break;
        }
    }

    private void showBigPic() {
    }

    private void addFriend() {
        HttpHepler.addFriend(this, memid, new OnObjectCallBackListener<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity result) {
                try {
                    // The contact request uses the hxid returned by the server call, with an empty
                    // reason string. Success shows a toast saying the request awaits verification,
                    // and a HyphenateException shows a failure toast instead.
                    EMClient.getInstance().contactManager().addContact(result.hxid, "");
                    MyToast.s("已发送请求，等待对方验证");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    MyToast.s("发送请求失败");
                }
            }
        });
    }

}
