/*
 * Loads the member's saved job certification when the screen starts and fills four text fields
 * with it. Tapping a field opens a dialog (job, years of work) or another screen (institution
 * name, skill fields), and the result is written back into that field. The fields, jobId, tags and
 * isUpdate are the state that loading, editing and submitting share. submit reads the experience
 * and institution text, the chosen jobId and the tag list. It picks the update or the first-submit
 * endpoint from isUpdate, which only loadData sets.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.AuthDialogFragment;
import com.dorrivex.msmm.bean.AuthBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 职业认证: job title, years of work, institution and fields of skill. Shows the saved
 * certification when there is one; 提交 sends it (as an update when one exists).
 */
public class AuthActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_job)
    private TextView tv_job;
    @ViewInject(R.id.tv_exp)
    private TextView tv_exp;
    @ViewInject(R.id.tv_origin)
    private TextView tv_origin;
    @ViewInject(R.id.tv_field)
    private TextView tv_field;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the two
     * returning screens apart.
     */
    private static final int ORIGIN_OK = 1;
    private static final int FIELD_OK = 2;
    /**
     * Becomes true only after loadData finds a saved record with a job_id, and it makes submit
     * post to the update endpoint.
     */
    private boolean isUpdate = false;
    /**
     * The id that is actually sent. The visible job name is never checked, so submit refuses to
     * send while this id is empty.
     */
    private String jobId;
    /**
     * Skill fields, shown joined by 、, so a list with two entries a and b displays as a、b.
     */
    private ArrayList<String> tags = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("职业认证");
        tv_job.setOnClickListener(this);
        tv_exp.setOnClickListener(this);
        tv_origin.setOnClickListener(this);
        tv_field.setOnClickListener(this);
        showTextRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadData();
    }

    private void loadData() {
        // Posts an empty JSON body. A response with no data or an empty job_id leaves the form
        // blank and isUpdate false, so a later submit counts as a first submission.
        HttpContant.post(HttpContant.MEMBER_GET_JOB_AUTH, AuthActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<AuthBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<AuthBean> authBeanDataBaseResponse, Call call, Response response) {
                AuthBean data = authBeanDataBaseResponse.data;
                if (data == null || StringUtil.isEmpty(data.job_id)) return;
                isUpdate = true;
                jobId = data.job_id;
                tv_job.setText(data.job_name);
                tv_exp.setText(data.exp);
                tv_origin.setText(data.institution);
                // When skills is absent, the tag list and the field keep whatever they already
                // held.
                if (data.skills != null) {
                    tags.clear();
                    tags.addAll(data.skills);
                    tv_field.setText(TextUtils.join("、", tags));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click, but only the two branches that open a screen use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_job:
                showDialog("职位");
                break;
            case R.id.tv_exp:
                showDialog("工作年限");
                break;
            case R.id.tv_origin:
                intent.setClass(this, AboutNameActivity.class);
                intent.putExtra("type", "originName");
                startActivityForResult(intent, ORIGIN_OK);
                break;
            case R.id.tv_field:
                intent.setClass(this, FieldActivity.class);
                // The current list goes out under the "tags" key, and the same key carries the
                // chosen list back to onActivityResult.
                intent.putExtra("tags", tags);
                startActivityForResult(intent, FIELD_OK);
                break;
        }
    }

    private void showDialog(final String type) {
        // Passes both current values and the kind being chosen; type then decides which field the
        // returned value fills.
        AuthDialogFragment dialog = new AuthDialogFragment(this, type, tv_job.getText().toString(), tv_exp.getText().toString());
        dialog.setGetTypeListener(new AuthDialogFragment.GetTypeListener() {
            @Override
            public void setType(String value) {
                if ("职位".equals(type)) {
                    // The job comes as "name,id".
                    String[] job = value.split(",");
                    tv_job.setText(job[0]);
                    // For example, a value of "Stylist,12" shows Stylist and keeps 12 as jobId.
                    jobId = job[1];
                } else {
                    tv_exp.setText(value);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), AuthDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == ORIGIN_OK) {
            tv_origin.setText(data.getStringExtra("authName"));
        } else if (requestCode == FIELD_OK) {
            ArrayList<String> result = (ArrayList<String>) data.getSerializableExtra("tags");
            // A result with no tags extra keeps the old list; otherwise the returned list replaces
            // the field's list object.
            if (result != null) {
                tags = result;
                tv_field.setText(TextUtils.join("、", tags));
            }
        }
    }

    private void submit() {
        String exp = tv_exp.getText().toString().trim();
        String institution = tv_origin.getText().toString().trim();
        // The checks run in order and stop at the first gap, so only one toast shows; an empty tag
        // list is allowed.
        if (StringUtil.isEmpty(jobId)) {
            MyToast.showToast("请选择职位", this);
        } else if (StringUtil.isEmpty(exp)) {
            MyToast.showToast("请选择工作年限", this);
        } else if (StringUtil.isEmpty(institution)) {
            MyToast.showToast("请填写机构名称", this);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("job_id", jobId);
                data.put("exp", exp);
                data.put("institution", institution);
                // An empty tag list is sent as [].
                data.put("skills", new JSONArray(tags));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After a successful post the screen closes, so the next visit reloads the record from
            // the server.
            HttpContant.post(isUpdate ? HttpContant.MEMBER_UPDATE_JOB_AUTH : HttpContant.MEMBER_SUBMIT_JOB_AUTH,
                    AuthActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(this) {
                        @Override
                        public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                            MyToast.showToast("提交成功，等待审核", AuthActivity.this);
                            finish();
                        }
                    });
        }
    }
}
