/*
 * Edits one short text value whose meaning comes from the "type" extra. initialize uses the type
 * to set the title, the hint, the input mode and which label views are visible. The right-hand
 * title button returns the trimmed input to the caller. The same type string is checked again in
 * the click handler, so both chains must use the same five keys.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.JoinCertificationActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;

public class AboutNameActivity extends MyTitleBaseActivity{


    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.edt_name)
    private EditText edt_name;

    /**
     * Expected to be one of originName, signName, nickName, username or phone. Any other value
     * keeps the layout's defaults, and a confirm then leaves without setting a result.
     */
    private String type;

    @Override
    protected int getContentView() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initialize() {
        super.initialize();
        type  = getIntent().getStringExtra("type");
        if ("originName".equals(type)){//机构名称
            setTitle("机构名称");
            tv_nickname.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            edt_name.setHint("请输入机构名称");
        } else if ("signName".equals(type)){//编写签名
            setTitle("编写签名");
            tv_nickname.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            edt_name.setHint("请编写您的个性签名");
        }else if("nickName".equals(type)){//昵称
            setTitle("修改昵称");
            tv_nickname.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            edt_name.setHint("请输入您的昵称");
        }else if ("username".equals(type)){//姓名
            setTitle("您的姓名");
            tv_nickname.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            edt_name.setHint("请输入您的真实姓名");
        }else if ("phone".equals(type)){
            setTitle("您的号码");
            tv_nickname.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            edt_name.setHint("请输入您的联系电话");
            // Only the phone type switches the keyboard to phone input; the other types keep the
            // layout's input type.
            edt_name.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        showTextRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens before the emptiness check, so input made only of spaces is
                // refused with the toast.
                String name = edt_name.getText().toString().trim();

                if (StringUtil.isEmpty(name)){
                    MyToast.showToast("您输入的内容为空,请重新输入", AboutNameActivity.this);
                }else{
                    // The caller gets the text in onActivityResult. The extra key matches the
                    // type, except for originName, which is returned under "authName". The class
                    // set on the intent does not decide where the result goes.
                    Intent intent = new Intent();
                    if ("originName".equals(type)){//机构名称
                        intent.setClass(AboutNameActivity.this, AuthActivity.class);
                        intent.putExtra("authName", name);
                        AboutNameActivity.this.setResult(RESULT_OK, intent);
                    }else if ("signName".equals(type)){
                        intent.setClass(AboutNameActivity.this, MyMaterialActivity.class);
                        intent.putExtra("signName", name);
                        AboutNameActivity.this.setResult(RESULT_OK, intent);
                    }else if("nickName".equals(type)){
                        intent.setClass(AboutNameActivity.this, MyMaterialActivity.class);
                        intent.putExtra("nickName", name);
                        AboutNameActivity.this.setResult(RESULT_OK, intent);
                    } else if ("username".equals(type)){
                        intent.setClass(AboutNameActivity.this, JoinCertificationActivity.class);
                        intent.putExtra("username",name);
                        AboutNameActivity.this.setResult(RESULT_OK,intent);
                    }else if ("phone".equals(type)){
                        intent.setClass(AboutNameActivity.this,JoinCertificationActivity.class);
                        intent.putExtra("phone",name);
                        AboutNameActivity.this.setResult(RESULT_OK,intent);
                    }

                    // setResult runs before the activity leaves, because the result is delivered
                    // when the activity finishes.
                    onBackPressed();
                    finish();
                }

            }
        });
    }



}
