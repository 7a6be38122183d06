package com.dorrivex.msmm.UI.order.fragment;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.DensityUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.GoodsTypeAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.MessageActivity;
import com.dorrivex.msmm.UI.order.OrderEnterSearchActivity;
import com.dorrivex.msmm.UI.order.OrderHomeActivity;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.GoodTypeBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Category page. The tab strip, the pager and the drop-down grid are all built from the same
 * category list, so a position means the same category in all three.
 */
public class OrderCategoryFragment extends BaseFragment implements View.OnClickListener {


    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.iv_unfolded)
    private ImageView iv_unfolded;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private PopupWindow popupWindow;//弹窗控件
    private GridView gridView;//griview控件
    private int width, height;
    @ViewInject(R.id.tv_All)
    private TextView tv_All;
    private ArrayList<GoodTypeBean> goodTypeBeen = new ArrayList<>();
    private GoodsTypeAdapter goodsTypeAdapter;
    @ViewInject(R.id.img_msg)
    private ImageView img_msg;
    @ViewInject(R.id.ll_msg)
    private LinearLayout ll_msg;


    @Override
    protected int getContentView() {
        return R.layout.fragment_order_categoryi;

    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getMsg() {
        // Any non-zero unread count switches to the icon with the tip mark. Only zero shows the
        // plain icon.
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unreadMessageCount == 0) {
            img_msg.setImageResource(R.mipmap.order_news);
        } else {
            img_msg.setImageResource(R.mipmap.order_news_tips);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        //0.获取屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();
        // The screen width is kept so the drop-down grid can span the full width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;  // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）
        //返回
        iv_back.setOnClickListener(this);
        //展开
        iv_unfolded.setOnClickListener(this);
        //消息
        ll_msg.setOnClickListener(this);
        tv_search.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        OkGo.get("http://shop.example/api/goods/all_category")
                .tag(OrderCategoryFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<GoodTypeBean>>>(getContext()) {

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<GoodTypeBean>> objectOrderResponse, Call call, Response response) {
                        // Order matters here. The fragments must exist before the pager adapter is
                        // set, because getCount reads fragments.size() and the tabs are built from
                        // it.
                        dialogLoading.cancelDialog();
                        // The response list replaces the empty initial list, and every later
                        // position lookup indexes into it.
                        goodTypeBeen = objectOrderResponse.data;
                        initPopupWindow();
                        initFragments();
                        initVP();
                        onTabSelectedListener();
                    }
                });
    }

    /**
     * 分类监听
     */
    private void onTabSelectedListener() {

    }

    //初始化vp
    private void initVP() {
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages and titles are read by the same position, so fragments and goodTypeBeen
                // must stay the same length and order.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return goodTypeBeen.get(position).cname;
            }
        };
        vp.setAdapter(adapter);
        // The tabs are created from the adapter's titles, so this must come after setAdapter.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // There is one child page per category, each given its category cid.
        for (int i = 0; i < goodTypeBeen.size(); i++) {

            GoodsTypeFragment goodsTypeFragment = new GoodsTypeFragment();
            goodsTypeFragment.setCid(goodTypeBeen.get(i).cid);
            fragments.add(goodsTypeFragment);
        }
    }

    /**
     * 初始化弹窗控件
     */
    private void initPopupWindow() {
        //PopupWindow浮动下拉框布局
        popupWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout, null);
        gridView = (GridView) view.findViewById(R.id.gridview);
        // A grid click jumps the pager to the same index, which relies on the grid and pager
        // sharing the list order.
        goodsTypeAdapter = new GoodsTypeAdapter(getActivity(), goodTypeBeen, dialogLoading, new GoodsTypeAdapter.GoodTypeClickListener() {
            @Override
            public void typeClick(int position) {
                popupWindow.dismiss();
                vp.setCurrentItem(position);
            }
        });
        gridView.setAdapter(goodsTypeAdapter);
        popupWindow.setContentView(view);
        //设置各个参数
        PaintDrawable dw = new PaintDrawable();
        popupWindow.setBackgroundDrawable(dw);
        // A focusable popup takes the touches and back key while shown, so closing it runs the
        // dismiss listener below.
        popupWindow.setFocusable(true);//这个属性是设置PopupWindow弹出后是否能获取到事件
        // The fixed height of 460dp is converted to pixels; for example, at density 3.0 it becomes
        // 1380px.
        popupWindow.setHeight(DensityUtil.dip2px(getActivity(), 460));
        popupWindow.setWidth(width);
        //实现PopupWindow 消失接口
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //PopupWindow 消失的时候回调


                setAnimationI(iv_unfolded);
                // This runs on every way the popup closes (grid click, toggle, outside touch). It
                // brings the tabs back and hides the host's mask.
                tv_All.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                ((OrderHomeActivity) getActivity()).hideMark();

            }
        });

    }

    //点击事件的处理
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), OrderEnterSearchActivity.class));
                break;
            case R.id.ll_msg:
                // Messages need a non-empty memberId; without one, an alert is shown instead.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_msg);
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            case R.id.iv_unfolded:
                showPopupWindow();
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow() {

        // The arrow icon toggles the popup: it closes it if shown and opens it otherwise.
        if (popupWindow.isShowing()) {
            setAnimationI(iv_unfolded);
            popupWindow.dismiss();
        } else {
            // While the popup is open, the "All" label stands in for the tabs. The dismiss
            // listener reverses this.
            tv_All.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            setAnimation(iv_unfolded);
            ((OrderHomeActivity) getActivity()).showMark();
            popupWindow.showAsDropDown(tabLayout);//默认显示位置是在空间的左下角
            popupWindow.setAnimationStyle(-1);//系统默认动画
        }
    }

    /**
     * 展开动画
     */
    public void setAnimation(View view) {
        // Rotates 0 to 180 degrees about the view's centre, e.g. pivot (24,24) for a 48px icon.
        // setFillAfter keeps the arrow flipped after the 200ms run.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, view.getWidth() / 2, view.getHeight() / 2);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);

    }

    /**
     * 关闭动画
     */
    public void setAnimationI(View view) {
        // The reverse turn, 180 back to 0, restores the arrow to its closed position.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, view.getWidth() / 2, view.getHeight() / 2);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }


}
