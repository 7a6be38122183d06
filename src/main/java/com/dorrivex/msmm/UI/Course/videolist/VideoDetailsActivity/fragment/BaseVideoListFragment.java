/*
 * Base fragment for video list screens: it finds the list view, menu checkboxes, search box,
 * result text, back button and empty-state layout in the host activity's view tree, not in the
 * fragment's own layout. It then shows the back button and wires it to leave the activity.
 * Subclasses use the public fields after `initialize` has run.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XListView;

public class BaseVideoListFragment extends BaseFragment implements View.OnClickListener {
    public XListView listView;

    @ViewInject(R.id.menu_type)
    public CheckBox menu_type;// 最新发布

    public CheckBox menu_hot;// 热门排序

    public CheckBox menu_choose;// 筛选过滤

    public EditText edt_search;// 搜索框

    public TextView tv_result;

    public ImageView iv_input_clear;// 清除搜索框的图标

    public ImageView courseback;// 返回

    public RelativeLayout rl_no_find; // 未查找到相关信息：设置一个图标并居中，指引用户返回

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Lookups go through `getActivity()`, so these views must exist in the host activity's
        // hierarchy once `initialize` runs.
        menu_type = (CheckBox) getActivity().findViewById(R.id.menu_type);
        menu_hot = (CheckBox) getActivity().findViewById(R.id.menu_hot);
        menu_choose = (CheckBox) getActivity().findViewById(R.id.menu_choose);
        tv_result = (TextView) getActivity().findViewById(R.id.tv_result);
        listView = (XListView) getActivity().findViewById(R.id.list_view);
        edt_search = (EditText) getActivity().findViewById(R.id.edt_search);
        iv_input_clear = (ImageView) getActivity().findViewById(R.id.iv_input_clear);
        courseback = (ImageView) getActivity().findViewById(R.id.course_back_button);
        rl_no_find = (RelativeLayout) getActivity().findViewById(R.id.rl_no_find);

        courseback.setVisibility(View.VISIBLE);
        courseback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_back_button:
                // The back handling runs first, then `finish()` makes sure the activity closes
                // even if that handling did not.
                getActivity().onBackPressed();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置列表的上边距
     *
     * @param which 上边距（像素）
     */
    public void setMarginTop(int which) {
        // New MATCH_PARENT params replace the list's old layout params, so any earlier
        // RelativeLayout rules or margins are dropped. For example, `setMarginTop(120)` starts the
        // list 120 px from the top with no other margins. `listView` must already be set by
        // `initialize`.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, which, 0, 0);
        listView.setLayoutParams(layoutParam);
        listView.invalidate();
    }
}
