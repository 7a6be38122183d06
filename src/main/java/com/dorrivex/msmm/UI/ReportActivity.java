/*
 * Lets the user report a post, comment, reply or question by picking one reason from a
 * server-supplied list and sending it. On startup the activity reads the target `id` and `type`
 * from the launching intent and fetches the reasons. It then fills a single-choice list, where a
 * tap stores the reason id and redraws the radio buttons. The submit button sends nothing until a
 * reason is chosen. `submit` then picks an endpoint and JSON key from `type`, and a successful
 * response opens `ReportSuccessActivity` and closes this screen.
 */
package com.dorrivex.msmm.UI;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ReportBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报功能
 */
public class ReportActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.btn_repord)
    private Button btn_repord;
    /**
     * Id of the item being reported, taken from the "id" extra. Depending on `type` it is sent as
     * card_id, comment_id, reply_id or qid.
     */
    private String id;
    /**
     * Compared against fixed labels in `submit`. A null or unlisted value matches no branch, so no
     * request is sent and the user gets no message.
     */
    private String type = "";
    private RepotAdapter adapter;
    /**
     * -1 matches no row position, so every radio button starts unchecked until the first tap.
     */
    private int selectPosition = -1;
    /**
     * Stays empty until a row is tapped. `onClick` relies on that emptiness to block submitting
     * without a reason.
     */
    private String reportId = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_report;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("举报");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        // The listener below can run only after `loadData` has set an adapter, because rows exist
        // only then, so `adapter` is non-null inside it.
        loadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportBean bean=adapter.getItem(position);
                String idStr=bean.id;
                reportId=idStr;
                selectPosition=position;
                // Redrawing makes `getView` compare each row with the new `selectPosition`. For
                // example, tapping row 2 after row 0 checks row 2 and unchecks row 0.
                adapter.notifyDataSetChanged();
            }
        });
        btn_repord.setOnClickListener(this);
    }

    /**
     * Posts an empty JSON body. An adapter is built only for a non-null, non-empty list; otherwise
     * the list stays blank and `adapter` stays null.
     */
    private void loadData() {
        HttpContant.post("https://api.app.example/App/Circle/get_report_reason", ReportActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<ReportBean>>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<ReportBean>> arrayListDataBaseResponse, Call call, Response response) {
                ArrayList<ReportBean> datas = arrayListDataBaseResponse.data;
                if (datas != null && datas.size() > 0) {
                    adapter = new RepotAdapter(ReportActivity.this, datas);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repord:
                if (StringUtil.isEmpty(reportId)){
                    MyToast.showToast("请选择举报的原因",ReportActivity.this);
                }
                else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        JSONObject object = new JSONObject();
        // The item types map onto six request helpers. Several labels share one helper, so they
        // share the same endpoint and JSON key.
        if ("帖子".equals(type)||"热帖".equals(type)||"圈子帖子".equals(type)) {
            reportCard(object);
        } else if ("帖子评论".equals(type)) {
            reportCommentCard(object);
        } else if ("帖子回复评论".equals(type)) {
            replyCardComment(object);
        } else if ("视频评论".equals(type)) {
            videoCommentReport(object);
        } else if ("视频问答".equals(type)) {
            videoAnswerReport(object);
        } else if ("视频解答回复".equals(type)) {
            videoReplyAnswerReport(object);
        } else if ("视频帮忙解答".equals(type)) {
            videoAnswerReport(object);
        }else if ("理论评论".equals(type)||"时尚评论".equals(type)) {
            artcleCommentReport(object);
        }else if ("文章回复".equals(type)) {
            artcleCommentReplyReport(object);
        }else if ("文章评论".equals(type)) {
            artcleCommentReport(object);
        }
    }

    /**
     * Sends the id as reply_id. A `JSONException` is only logged, and the request is still posted
     * with whatever fields were set.
     */
    private void artcleCommentReplyReport(JSONObject object) {
        try {
            object.put("reply_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://www.app.example/NiceHair31/App/Fashion/comment_reply_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                // On success the confirmation screen opens and this activity finishes, so Back
                // does not return to the reason list.
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Sends the id as comment_id and is reached by three article-style comment labels.
     */
    private void artcleCommentReport(JSONObject object) {
        try {
            object.put("comment_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://www.app.example/NiceHair31/App/Fashion/comment_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id as reply_id to the lesson question-reply endpoint. Success is handled like the
     * other helpers.
     */
    private void videoReplyAnswerReport(JSONObject object) {
        try {
            object.put("reply_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://www.app.example/NiceHair31/App/Lesson/video_question_reply_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id under qid and serves both the question label and the help-answer label.
     */
    private void videoAnswerReport(JSONObject object) {
        try {
            object.put("qid", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://www.app.example/NiceHair31/App/Lesson/video_qa_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id as comment_id to the lesson video-comment endpoint.
     */
    private void videoCommentReport(JSONObject object) {
        try {
            object.put("comment_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://www.app.example/NiceHair31/App/Lesson/video_comment_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id as reply_id to the circle reply endpoint on the api host, not the www host used
     * by the lesson and fashion helpers.
     */
    private void replyCardComment(JSONObject object) {
        try {
            object.put("reply_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://api.app.example/App/Circle/card_reply_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id as comment_id to the circle card-comment endpoint.
     */
    private void reportCommentCard(JSONObject object) {
        try {
            object.put("comment_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://api.app.example/App/Circle/card_comment_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the id as card_id and serves all three post labels.
     */
    private void reportCard(JSONObject object) {
        try {
            object.put("card_id", id);
            object.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://api.app.example/App/Circle/card_report", ReportActivity.class.getSimpleName(), object, new JsonCallback<DataBaseResponse<Object>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                Intent intent = new Intent(ReportActivity.this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows one reason per row, with a radio button whose checked state comes only from the outer
     * `selectPosition`. The row buttons do not keep any selection themselves.
     */
    class RepotAdapter extends BaseAdapter {
        private Context context;
        private List<ReportBean> datas;
        private LayoutInflater inflater;

        public RepotAdapter(Context context, List<ReportBean> datas) {
            this.context = context;
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public ReportBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id; the click listener reads the bean through
            // `getItem` instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows inflate the layout and keep their views in a holder tag. Recycled rows
            // reuse the tag to skip repeated `findViewById` calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_report_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.select = (RadioButton) convertView.findViewById(R.id.rb_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(datas.get(position).name);
            // Both branches set the state explicitly. A recycled row still carries its previous
            // checked state and would otherwise show a stale selection.
            if (selectPosition == position) {
                viewHolder.select.setChecked(true);
            } else {
                viewHolder.select.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name;
            RadioButton select;
        }
    }
}
