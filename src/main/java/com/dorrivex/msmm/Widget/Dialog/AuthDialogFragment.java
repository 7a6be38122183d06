/*
 * Shows a bottom-anchored picker dialog whose list holds either work-experience strings or job
 * entries, chosen by the type string given to the constructor. The matching list is fetched with a
 * cached POST whose data is an empty JSON object signed by its MD5 digest. When the response
 * arrives, the list is refilled and the adapter is refreshed. getType then finds the row equal to
 * the previously chosen text (tvExp or tvJob), and its index in pos drives the highlight colour in
 * getView. Tapping a row hands the chosen value to GetTypeListener and closes the dialog.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.MyListView;
import com.dorrivex.msmm.bean.JobNameBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.CacheKeyContant;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AuthDialogFragment extends DialogFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Job entries, filled only when type selects the job list; getView shows each entry's
     * job_name.
     */
    private ArrayList<JobNameBean> datas = new ArrayList<JobNameBean>();
    /**
     * Experience strings, filled only when type selects the experience list.
     */
    private ArrayList<String> expDatas = new ArrayList<>();
    private Context context;
    private MyListView listview;
    private ImageView iv_cancel;
    private AuthAdapter authAdapter;
    private String type;
    private TextView text;
    /**
     * Index of the row to highlight; it stays -1 when no entry matches the previous choice, so no
     * row is coloured.
     */
    private int pos = -1;
    /**
     * Previously chosen job name and experience text, compared against the loaded entries to
     * preselect a row.
     */
    private String tvJob;
    private String tvExp;

    public AuthDialogFragment() {
    }

    /**
     * type decides which request runs, which list the adapter reads and the title text. The
     * context is used to inflate rows and read colours.
     */
    public AuthDialogFragment(Context context, String type, String tvJob, String tvExp) {
        this.type = type;
        this.context = context;
        this.tvJob = tvJob;
        this.tvExp = tvExp;
    }

    /**
     * Receives the picked value: the plain string for experience, or "job_name,id" for a job.
     */
    public interface GetTypeListener {
        void setType(String type);
    }

    private GetTypeListener getTypeListener;

    public void setGetTypeListener(GetTypeListener getTypeListener) {
        this.getTypeListener = getTypeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }

    private void initView(View view) {
        // The request starts before the views are looked up; its callback later uses authAdapter,
        // which is created further down in this method.
        if ("工作年限".equals(type)) {//工作经验
            loadJobExp();
        } else if ("职位".equals(type)) {//职位
            loadJobData();
        }
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        listview = (MyListView) view.findViewById(R.id.listview);
        text = (TextView) view.findViewById(R.id.text);
        text.setText(type);
        authAdapter = new AuthAdapter();
        listview.setAdapter(authAdapter);
        listview.setOnItemClickListener(this);
    }

    //加载工作经验
    private void loadJobExp() {
        JSONObject jsonObject = new JSONObject();
        PostRequest request = OkGo.post("http://api.backend.example/App/Member/get_select_job_exp")
                .tag(AuthDialogFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.MEBER_AUTH_EXP)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()));

        request.execute(new JsonCallback<DataBaseResponse<ArrayList<String>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<String>> arrayListDataBaseResponse, Call call, Response response) {
                ArrayList<String> data = arrayListDataBaseResponse.data;
                // A null or empty response leaves the current list and selection untouched.
                if (data == null || data.size() <= 0) return;
                expDatas.clear();
                expDatas.addAll(data);
                authAdapter.notifyDataSetChanged();
                // Runs after the list is replaced, so the highlight index is recomputed against
                // the new rows.
                getType();
            }
        });
    }

    //获取职位
    private void loadJobData() {

        JSONObject jsonObject = new JSONObject();
        PostRequest request = OkGo.post("http://api.backend.example/App/Member/get_select_job")
                .tag(AuthDialogFragment.class.getSimpleName())
                .cacheKey(CacheKeyContant.MEBER_AUTH_JOB)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("data", jsonObject.toString())
                .params("apisign", MD5Util.ToMD5(jsonObject.toString()));

        request.execute(new JsonCallback<DataBaseResponse<ArrayList<JobNameBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<JobNameBean>> arrayListDataBaseResponse, Call call, Response response) {
                ArrayList<JobNameBean> data = arrayListDataBaseResponse.data;
                // Same guard as the experience load: an empty answer keeps whatever rows are
                // already shown.
                if (data == null || data.size() <= 0) return;
                datas.clear();
                datas.addAll(data);
                authAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessage(0);
                getType();

            }
        });
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };


    /**
     * Reads the outer type on every call. If type matches neither list, getCount is 0 and getItem
     * returns null.
     */
    public class AuthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = 0;
            if ("工作年限".equals(type)) {
                size = expDatas.size();
            } else if ("职位".equals(type)) {
                size = datas.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            if ("工作年限".equals(type)) {
                object = expDatas.get(position);
            } else if ("职位".equals(type)) {
                object = datas.get(position);
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored in the view tag. Both colour branches must
         * set a colour, because a recycled row keeps the colour of the row it last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View
                        .inflate(context, R.layout.item_auth_list, null);
                holder.text = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if ("工作年限".equals(type)) {
                String exp = expDatas.get(position);
                holder.text.setText(exp);
            } else if ("职位".equals(type)) {
                JobNameBean jobNameBean = datas.get(position);
                holder.text.setText(jobNameBean.job_name);
            }
            // Only the row whose position equals pos gets the highlight colour; all other rows get
            // the normal black text colour.
            if (pos == position) {
                holder.text.setTextColor(context.getResources().getColor(R.color.color_wash));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.color_textcolor_black));
            }

            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }

    /**
     * Scans every adapter row and stores in pos the index of the entry equal to the previous
     * choice. If several entries match, the last one wins. Nothing is scanned when the previous
     * choice is empty.
     */
    private void getType() {
        int count = authAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if ("工作年限".equals(type)) {
                if (!StringUtil.isEmpty(tvExp)) {
                    // This local named type shadows the field only inside this block; the branch
                    // test above has already read the field.
                    String type = (String) authAdapter.getItem(i);
                    if (type.equals(tvExp)) {
                        pos = i;
                    }
                }
            } else if ("职位".equals(type)) {
                if (!StringUtil.isEmpty(tvJob)) {
                    JobNameBean jobName = (JobNameBean) authAdapter.getItem(i);
                    // Rows whose job_name equals tvJob set pos. For example, with rows A, B, C and
                    // tvJob "B", pos becomes 1.
                    if (jobName != null) {
                        String job_name = jobName.job_name;
                        if (job_name.equals(tvJob)) {
                            pos = i;
                        }
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_auth, null, false);
        // initView must run before setLisener, because it assigns iv_cancel, which setLisener
        // uses.
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window height is a fixed 320 pixels. Taller lists have to fit inside that height.
        wlp.height = 320;
        window.setAttributes(wlp);
        dialog.show();
        return dialog;
    }

    private void setLisener() {
        iv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_cancel registers this listener, so every click here closes the dialog.
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if ("工作年限".equals(type)) {
            String exp = (String) authAdapter.getItem(position);
            getTypeListener.setType(exp);
        } else if ("职位".equals(type)) {
            JobNameBean item = (JobNameBean) authAdapter.getItem(position);
            // A job pick is sent as name and id joined by a comma. For example, job_name "Cook"
            // and id 12 give "Cook,12".
            getTypeListener.setType("" + item.job_name + "," + item.id);
        }
        dismiss();
    }
}
