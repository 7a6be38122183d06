package com.dorrivex.msmm.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 旧版界面的Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public static final String POSITION = "position";

    protected abstract int getContentView();

    public DialogLoading dialogLoading;
    public String memberId = "";
    public boolean isNeedLoading = false;

    private View rootView;
    private YmatouDialog alertDialog;

    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz) {
        return newInstance(context, clazz, null);
    }

    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz, Bundle args) {
        return (T) Fragment.instantiate(context, clazz.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 只初始化一次,再次创建视图时复用
        if (rootView == null) {
            rootView = inflater.inflate(getContentView(), container, false);
            ViewUtils.inject(this, rootView);
            dialogLoading = new DialogLoading(getActivity());
            memberId = UserEntity.getInstance().id;
            initialize();
            if (isNeedLoading) {
                dialogLoading.showDialog();
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        memberId = UserEntity.getInstance().id;
    }

    protected void initialize() {
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 在ViewPager中的位置,由FragmentBasePagerAdapter放入参数
     */
    public int getPosition() {
        return getArguments() == null ? 0 : getArguments().getInt(POSITION);
    }

    public void setPosition(int position) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(POSITION, position);
        setArguments(args);
    }

    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    public void getBackActivity(BaseActivity activity) {
        activity.finish();
    }

    /**
     * 未登录提示,确定后进入登录界面
     */
    public void showAlert(View contextView) {
        alertDialog = new YmatouDialog(getActivity());
        alertDialog.setTitle("您还没有登陆,是否要登陆?");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(contextView);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    case CONFIRM:
                        startLoginActivity(getActivity());
                        break;
                }
            }
        });
    }

    public void startLoginActivity(Context context) {
        startActivity(new Intent(context, LoginNewActivity.class));
    }
}
