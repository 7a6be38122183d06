/*
 * Shows course categories in a grid, opens a category's video list on tap, and runs a keyword
 * search from the search field's editor action. The categories come from a URL cache when it holds
 * text; otherwise they are fetched through ApiClient, and the raw response is stored in that cache
 * before it is shown. The parsed list is kept in a field so grid positions can be turned back into
 * category ids. The back button switches the host MainActivityOld to its first tab, and it is
 * hidden when MainActivityOld.isOld is set.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CourseHomeAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.ConfigCache;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.Utils.FileConstant;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.CourseHomeEntity;

import java.util.List;

public class CourseHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    @ViewInject(R.id.gv_course)
    private GridView gv_course;
    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.ll_couse_home)
    private LinearLayout ll_couse_home;

    @ViewInject(R.id.course_back_button)
    private ImageView course_back_button;

    private CourseHomeAdapter courseHomeAdapter;
    /**
     * Holds the same list that was passed to the adapter, so a grid position indexes straight into
     * it in onItemClick.
     */
    List<CourseHomeEntity> courseHomeEntities;
    private String key;

    @Override
    protected int getContentView() {
        return R.layout.fragment_course_home;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The adapter must exist before loadData, because a cache hit calls shouUI synchronously,
        // and shouUI writes to the adapter.
        initGridView();
        loadData();
        edt_search.setOnEditorActionListener(this);
        gv_course.setOnItemClickListener(this);
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TheoryActivity.class);
                getActivity().startActivity(intent);
            }
        });
        course_back_button.setVisibility(View.VISIBLE);
        course_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivityOld)getActivity()).rg_tab.getChildAt(0).performClick();
            }
        });
        if (MainActivityOld.isOld ==true){
            course_back_button.setVisibility(View.INVISIBLE);
        }
    }

    private void loadData() {
        // A non-empty cached response is shown as is, without contacting the network; only an
        // empty cache triggers a request.
        String urlCache = ConfigCache.getUrlCache(FileConstant.CONFIG_URL_COURSSE_HOME, ConfigCache.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
        if (!StringUtil.isEmpty(urlCache)) {
            shouUI(urlCache);
        } else {
            ApiClient.courseHomeList(getContext(), new BaseHttpHandler(getContext()) {
                @Override
                public void onSuccess(String result) {
                    // The raw JSON is cached before it is parsed, so the next loadData reads it
                    // back and parses it the same way.
                    ConfigCache.setUrlCache(result, FileConstant.CONFIG_URL_COURSSE_HOME);
                    shouUI(result);
                }
            });
        }
    }

    private void shouUI(String result) {
        // Parses the response as a JSON array of CourseHomeEntity. Until this runs, the grid has
        // no items, so onItemClick cannot be reached with a null list.
        courseHomeEntities = JsonExplain.explainListJson(result, CourseHomeEntity[].class);
        courseHomeAdapter.setData(courseHomeEntities);
    }

    private void initGridView() {
        courseHomeAdapter = new CourseHomeAdapter(getContext(), R.layout.item_coruse_gird_view);
        gv_course.setAdapter(courseHomeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getContext(), CourseVideoListNewActivity.class);
        intent.putExtra("type_id", courseHomeEntities.get(position).type_id);
        intent.putExtra("type_name", courseHomeEntities.get(position).name);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles both the keyboard's search action and a hardware or soft Enter key. An empty or
        // blank query is consumed without opening anything; other actions return false so the
        // default editor handling still runs.
        key = edt_search.getText().toString().trim();
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!StringUtil.isEmpty(key)){
                Intent intent = new Intent(getContext(), CourseVideoListNewActivity.class);
                intent.putExtra("video_key", key);
                startActivity(intent);
            }
            return true;
        }
        return false;
    }
}
