/*
 * Shows a searchable, filterable, paged list of course videos and opens the player for a tapped
 * item. initialize wires up the list, the filter menus, the search box and a touch hook on the
 * host activity, then loadData fetches page 1. Pull-to-refresh and each menu dismissal call
 * loadData again, and scrolling to the end calls loadDataMore for the next page. Both loaders
 * share page, loadGeneration and video_list: a successful first-page load replaces the list and
 * bumps the generation, so a next-page response that started earlier is dropped. Vertical swipes
 * reported by the activity slide the search bar out or back with a 200 ms animation, one slide at
 * a time.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dorrivex.msmm.Adapter.CourseVideoListAdapter;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.PopuWindow.SingleLabelPopupWindow;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.entity.CourseVideoListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own animation, menu-toggle, list-click and pull-to-refresh listener, so each
 * callback below is reached through the registrations in initialize, initMenu and the touch
 * handler.
 */
public class FragmentVideoList extends BaseVideoListFragment
        implements
        Animator.AnimatorListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Kept in a field after it is registered with the host activity, which forwards touch events
     * to dispathTouchEvent.
     */
    private CourseVideoListActivity.MyOnTouchListener myOnTouchListener;
    private View mLayout;
    private View mSearchlayout; // 要隐藏和显示的view
    /**
     * True while the search bar is slid out of view; it flips each time a slide animation starts.
     */
    private boolean mIsTitleHide = false;
    /**
     * True from the start of a slide until onAnimationEnd; during that time touch events are
     * ignored, so only one slide runs at a time.
     */
    private boolean mIsAnim = false;
    /**
     * Position of the previous down or move event; each move compares against it and then
     * overwrites it, so distances are per event, not per gesture.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Set on every processed move event; isDown is read again in onAnimationEnd, which gives the
     * right value because no move is processed while mIsAnim is true.
     */
    private boolean isUp;
    private boolean isDown;
    private CourseVideoListAdapter courseVideoListAdapter;
    /**
     * Current filters passed to every request; type_id, type_name and key come from the fragment
     * arguments, and the others start empty and are changed by the menus.
     */
    private String type_id = "";
    private String type_name = "";
    private String key = "";
    private String level_id = "";
    private String order = "";
    private SingleLabelPopupWindow typePopupWindow;
    /**
     * Last response parsed by either loader; the three menus build their options from it, so they
     * do nothing until one request has succeeded.
     */
    private CourseVideoListEntity courseVideoListEntity;
    private ArrayList<Integer> type_list;
    private ArrayList<Integer> hot_list;
    private ArrayList<Integer> choose_list;
    private SingleLabelPopupWindow hotPopuWindow;
    private SingleLabelPopupWindow choosePopuWindow;
    /**
     * Items given to the adapter; a new list replaces it on each successful first-page load, and
     * later pages are appended to it.
     */
    private List<CourseVideoListEntity.VideoListBean> video_list = new ArrayList<>();
    /**
     * Last page requested; it is incremented before a next-page request and decremented again if
     * that request fails or returns nothing.
     */
    private int page = 1;
    /**
     * Incremented on each successful first-page load; a next-page request remembers the value it
     * started with and drops its response if this has changed.
     */
    private int loadGeneration = 0;
    /**
     * Created on first use by hideTextView, so a pending banner hide can be cancelled and posted
     * again.
     */
    private Handler handler;

    @Override
    protected void initialize() {
        super.initialize();
        Bundle arguments = getArguments();
        type_id = arguments.getString("type_id");
        type_name = arguments.getString("type_name");
        key = arguments.getString("key");

        // The animated layout and the search bar are looked up in the host activity, not in this
        // fragment's own view.
        mLayout = getActivity().findViewById(R.id.layout);
        mSearchlayout = getActivity().findViewById(R.id.search_layout);
        //设置触屏监听
        initListener();
        //初始化菜单
        initMenu();
        courseVideoListAdapter = new CourseVideoListAdapter(getContext(), R.layout.item_course_video_list);
        listView.setAdapter(courseVideoListAdapter);
        //控件填充搜索关键字
        if (!"".equals(key)) {
            edt_search.setText(key);
        }
        if (!StringUtil.isEmpty(type_name)) {
            menu_type.setText(type_name);
        } else {
            menu_type.setText("全部");
        }
        listView.setOnItemClickListener(this);

        //菜单列表
        type_list = new ArrayList<>();
        hot_list = new ArrayList<>();
        choose_list = new ArrayList<>();
        //第一次请求全部数据
        loadData(type_id, order, level_id, key);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());//设置时间

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //拿到输入框的数据
                key = edt_search.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty search makes no request but still returns true, so the keyboard
                    // action is consumed and the list stays unchanged.
                    if (!StringUtil.isEmpty(key)) {
                        loadData(type_id, order, level_id, key);
                    }
                    //如果操作码为搜索或者按下回车  就return true
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取当前时间
     *
     * @return 格式化的当前时间，用于下拉刷新
     */
    private String getTime() {
        // Month-day and hour:minute, shown as the last-refresh time in the pull header.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 加载更多数据集
     */
    private void loadDataMore(String type_id, String order, String level_id, String key) {
        // The page is advanced before the request so that the request asks for the next page; both
        // failure paths below step it back, so a retry asks for the same page.
        this.page++;
        final int generation = loadGeneration;
        ApiClient.courseVideoList(getContext(), type_id, order, level_id, key, String.valueOf(page), new BaseHttpHandler(getContext()) {

            @Override
            public void onSuccess(String data) {
                // A refresh or filter load succeeded after this request started, so this page
                // belongs to a list that has been replaced; it is dropped without touching page.
                if (generation != loadGeneration) {
                    return;
                }
                onLoad();
                courseVideoListEntity = JsonExplain.explainJson(data, CourseVideoListEntity.class);
                assert courseVideoListEntity != null;
                List<CourseVideoListEntity.VideoListBean> video_list = courseVideoListEntity.getVideo_list();
                if (null != video_list && video_list.size() > 0) {
                    // New items are appended to the list that loadData created. If a refresh
                    // completed in between, the response is ignored.
                    FragmentVideoList.this.video_list.addAll(video_list);
                    courseVideoListAdapter.setData(FragmentVideoList.this.video_list);
                } else {
                    // No items means the end was reached: stepping back makes the next pull ask
                    // for this page again instead of skipping ahead.
                    FragmentVideoList.this.page--;
                    courseVideoListAdapter.setData(FragmentVideoList.this.video_list);
                    MyToast.showToast("没有更多数据了", getActivity());
                }


            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String error_msg) {
                if (generation != loadGeneration) {
                    return;
                }
                onLoad();
                // Undoes the increment from the start of loadDataMore so a retry requests the same
                // page.
                page--;
                courseVideoListAdapter.setData(FragmentVideoList.this.video_list);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All three filter buttons report to onCheckedChanged below.
     */
    private void initMenu() {
        menu_type.setOnCheckedChangeListener(this);
        menu_hot.setOnCheckedChangeListener(this);
        menu_choose.setOnCheckedChangeListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData(String type, String order, String level, String key) {
        // Any new filter or refresh starts again from page 1 with a new list once its first page
        // arrives.
        ApiClient.courseVideoList(getContext(), type, order, level,
                key, String.valueOf(1), new BaseHttpHandler(getContext()) {

                    @Override
                    public void onSuccess(String data) {
                        // Page, generation and list are reset only on success, so a failed refresh
                        // keeps the current list and page; if two first-page requests overlap, the
                        // one that succeeds last decides the list.
                        onLoad();
                        page = 1;
                        // Bumping the generation makes any next-page request still in flight
                        // discard its result.
                        loadGeneration++;
                        FragmentVideoList.this.video_list = new ArrayList<>();
                        courseVideoListEntity = JsonExplain.explainJson(data, CourseVideoListEntity.class);
                        assert courseVideoListEntity != null;
                        // The local video_list shadows the field, so the field is reached through
                        // FragmentVideoList.this.
                        List<CourseVideoListEntity.VideoListBean> video_list = FragmentVideoList.this.courseVideoListEntity.getVideo_list();
                        if (null != video_list && video_list.size() > 0) {
                            FragmentVideoList.this.video_list.addAll(video_list);
                            // The count banner appears only when items exist, and hideTextView
                            // hides it again after three seconds.
                            tv_result.setVisibility(View.VISIBLE);
                            // The count here is the server's total for the query. The swipe-down
                            // banner shows the same total.
                            tv_result.setText(Html.fromHtml("共找到<font color=\"#E80000\">" + courseVideoListEntity.video_list_total + "</font>个相关课程"));
                            hideTextView();
                            rl_no_find.setVisibility(View.GONE);
                        } else {
                            // With no items, the not-found view is shown and the adapter receives
                            // the new empty list.
                            rl_no_find.setVisibility(View.VISIBLE);
                        }
                        courseVideoListAdapter.setData(FragmentVideoList.this.video_list);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(String error_msg) {
                        // A failure only stops the indicators; the list, page and generation stay
                        // unchanged.
                        onLoad();

                    }
                });
    }

    /**
     * TextView 定时隐藏
     */
    private void hideTextView() {
        // Each call cancels any earlier pending hide and posts its own 3000 ms hide.
        if (handler == null) {
            handler = new Handler();
        }
        // Passing null removes every pending callback on this handler, so after rapid reloads or
        // swipes the banner stays for three seconds after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_result.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 设置触屏监听
     */
    private void initListener() {
        myOnTouchListener = new CourseVideoListActivity.MyOnTouchListener() {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {

                // Always returns false, so this fragment never consumes a forwarded touch.
                return dispathTouchEvent(ev);
            }
        };
        ((CourseVideoListActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
    }

    private boolean dispathTouchEvent(MotionEvent event) {
        // While a slide runs, every event is skipped, ACTION_DOWN included, so lastX and lastY can
        // still hold values from before the animation.
        if (!mIsAnim) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = y;
                    lastX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a move from y 500 to y 488 with x changing by 3 gives dY 12 and
                    // dX 3, which counts as a vertical step.
                    float dY = Math.abs(y - lastY);
                    float dX = Math.abs(x - lastX);
                    // Screen y grows downward, so down is true when the finger moves toward the
                    // bottom.
                    boolean down = y > lastY ? true : false;
                    lastY = y;
                    lastX = x;
                    // A step needs less than 8 px of horizontal movement and more than 8 px of
                    // vertical movement; an upward step hides the bar only if it is shown, and a
                    // downward step shows it only if it is hidden.
                    isUp = dX < 8 && dY > 8 && !mIsTitleHide && !down; //隐藏
                    isDown = dX < 8 && dY > 8 && mIsTitleHide && down; //显示
                    if (isUp) {
                        //向上滑动，隐藏
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayout, "translationY", 0.0F, (float) -mSearchlayout.getHeight());
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(200).start();
                        animator.addListener(this);
                        // Called as the slide starts, with the layout height minus the bar height,
                        // e.g. 1200 - 150 = 1050; the full height is passed again only in
                        // onAnimationEnd after a show.
                        setMarginTop(mLayout.getHeight() - mSearchlayout.getHeight());
                    } else if (isDown) {
                        //向下滑动，显示
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayout, "translationY", -mSearchlayout.getHeight(), 0.0f);
                        animator.setDuration(200);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.start();

                        // Showing the bar again also shows the result count again when items are
                        // listed, using the last parsed total.
                        if (null != video_list && video_list.size() > 0) {
                            tv_result.setVisibility(View.VISIBLE);
                            tv_result.setText(Html.fromHtml("共找到<font color=\"#E80000\">" + courseVideoListEntity.video_list_total + "</font>个相关课程"));
                            hideTextView();
                        }
                        animator.addListener(this);

                    } else {
                        // A move that does not qualify leaves all state alone; the flip and the
                        // lock below run only when a slide has started.
                        break;
                    }
                    mIsTitleHide = !mIsTitleHide;
                    mIsAnim = true;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isDown still holds the value from the move that started this slide, so the full height
        // is passed only after a show slide ends.
        if (isDown) {
            setMarginTop(mLayout.getHeight());
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked opens a menu; each dismiss handler unchecks its button, and
        // this method ignores that unchecked event.
        switch (buttonView.getId()) {
            case R.id.menu_type:
                if (isChecked) {
                    showMenuPopuType(buttonView);
                }
                break;
            case R.id.menu_hot:
                if (isChecked) {
                    showMenuPopuHot(buttonView);
                }
                break;
            case R.id.menu_choose:
                if (isChecked) {
                    showMenuPopuChoose(buttonView);
                }
                break;
        }

    }

    private void showMenuPopuChoose(final CompoundButton buttonView) {
        if (null != courseVideoListEntity) {
            // Built once, from the level list of the first parsed response; later responses do not
            // rebuild the options.
            if (choosePopuWindow == null) {
                final List<CourseVideoListEntity.VideoLevelBean> video_level = courseVideoListEntity.getVideo_level();
                final ArrayList<String> videos = new ArrayList<>();
                for (int i = 0; i < video_level.size(); i++) {
                    videos.add(video_level.get(i).getType_name());
                }
                choosePopuWindow = new SingleLabelPopupWindow(getContext(), videos, null);
                choosePopuWindow.showAsDropDown(buttonView, 0, 2);
                final SingleLabelPopupWindow finalSingleLabelPopupWindow = choosePopuWindow;
                choosePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The selected position is treated as one-based: position 1 picks the
                        // first level and its label.
                        int choosePosition = finalSingleLabelPopupWindow.getSelectedPosition();
                        CourseVideoListEntity.VideoLevelBean videoLevelBean = video_level.get(choosePosition - 1);
                        level_id = String.valueOf(videoLevelBean.getType_id());
                        // Every dismissal reloads page 1 with the chosen level and the other
                        // current filters.
                        loadData(type_id, order, level_id, key);
                        buttonView.setChecked(false);
                        buttonView.setText(videos.get(choosePosition - 1));
                    }
                });

            } else if (choosePopuWindow.isShowing()) {
                choosePopuWindow.dismiss();
            } else {
                choosePopuWindow.showAsDropDown(buttonView, 0, 2);
            }
        }
    }

    private void showMenuPopuHot(final CompoundButton buttonView) {
        if (null != courseVideoListEntity) {
            if (hotPopuWindow == null) {
                // Sort options come from the first parsed response only and are kept for later
                // openings.
                final List<CourseVideoListEntity.OrderTypeBean> order_type = courseVideoListEntity.getOrder_type();
                final ArrayList<String> orders = new ArrayList<>();
                for (int i = 0; i < order_type.size(); i++) {
                    orders.add(order_type.get(i).getName());
                }
                hotPopuWindow = new SingleLabelPopupWindow(getContext(), orders, null);
                final SingleLabelPopupWindow finalSingleLabelPopupWindow = hotPopuWindow;
                hotPopuWindow.showAsDropDown(buttonView, 0, 2);
                hotPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        int hotPosition = finalSingleLabelPopupWindow.getSelectedPosition();
                        CourseVideoListEntity.OrderTypeBean orderTypeBean = order_type.get(hotPosition - 1);
                        String field = orderTypeBean.getField();
                        String default_order = orderTypeBean.getDefault_order();
                        // The order value is the field and its default direction joined by one
                        // space; for example, field F and direction D give "F D".
                        order = field + " " + default_order;
                        loadData(type_id, order, level_id, key);
                        buttonView.setChecked(false);
                        buttonView.setText(orders.get(hotPosition - 1));
                    }
                });

            } else if (hotPopuWindow.isShowing()) {
                hotPopuWindow.dismiss();
            } else {
                hotPopuWindow.showAsDropDown(buttonView, 0, 2);
            }
        }
    }

    private void showMenuPopuType(final CompoundButton buttonView) {
        if (null != courseVideoListEntity) {
            if (typePopupWindow == null) {
                // Type options are built once, like the other menus; a pick replaces type_id, even
                // one that came from the arguments.
                final List<CourseVideoListEntity.VideoTypeBean> video_type = courseVideoListEntity.getVideo_type();
                final ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < video_type.size(); i++) {
                    String typeName = video_type.get(i).getType_name();
                    arrayList.add(typeName);
                }
                typePopupWindow = new SingleLabelPopupWindow(getContext(), arrayList, null);
                typePopupWindow.showAsDropDown(buttonView, 0, 2);
                final SingleLabelPopupWindow finalSingleLabelPopupWindow = typePopupWindow;
                typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        int selectedPosition = finalSingleLabelPopupWindow.getSelectedPosition();
                        final CourseVideoListEntity.VideoTypeBean videoTypeBean = video_type.get(selectedPosition - 1);
                        type_id = String.valueOf(videoTypeBean.getType_id());
                        loadData(type_id, order, level_id, key);
                        buttonView.setChecked(false);
                        buttonView.setText(arrayList.get(selectedPosition - 1));
                    }
                });


            } else if (typePopupWindow.isShowing()) {
                typePopupWindow.dismiss();
            } else {
                typePopupWindow.showAsDropDown(buttonView, 0, 2);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到视频播放页面
        CourseVideoListEntity.VideoListBean item = courseVideoListAdapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        // Only the video id is passed to the player activity.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }


    private void onLoad() {
        // Stops both indicators, so the callback of either loader ends whichever of refresh or
        // load-more is running.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getTime());
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses loadData with all current filters and resets to page 1 on
        // success.
        loadData(type_id, order, level_id, key);
    }

    @Override
    public void onLoadMore() {
        // Reaching the end asks for the next page with the same filters.
        loadDataMore(type_id, order, level_id, key);
    }
}
