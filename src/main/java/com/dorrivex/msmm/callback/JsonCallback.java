/*
 * Adds the user and app parameters to every request, then turns the response into T through
 * JsonConvert, using the type argument written on the anonymous subclass. When the server answers
 * with an error, the exception message is shown as a toast.
 */
package com.dorrivex.msmm.callback;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.entity.UserEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员/圈子接口的回调，返回 {status,errorMsg,data}，用法 new JsonCallback<DataBaseResponse<X>>(context){...}
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Context context;

    /**
     * The context is kept so onBefore can read the app's version name.
     */
    public JsonCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // 每个请求都带上用户 id、版本号和登录返回的 token
        request.headers("X_REQUESTED_WITH", "xmlhttprequest")
                .params("memid", UserEntity.getInstance().id + "")
                .params("version", VersionUtil.getVersionName(context))
                .params("apptype", 1)
                .params("token", UserEntity.getInstance().token + "");
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // 泛型参数从匿名子类上取，必须写具体类型
        Type genType = getClass().getGenericSuperclass();
        // The first type argument of the subclass's superclass is T, e.g. DataBaseResponse<X> for
        // new JsonCallback<DataBaseResponse<X>>(context){}.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        JsonConvert<T> convert = new JsonConvert<T>();
        convert.setType(type);
        try {
            return convert.convertSuccess(response);
        } finally {
            response.close();
        }
    }

    /**
     * 服务端返回的错误(status 不是 1)提示 errorMsg；网络错误(没有 response)不提示
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // A toast is shown only when there is a response, an exception and a non-empty message;
        // otherwise nothing is shown.
        if (response != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
            MyToast.s(e.getMessage());
        }
    }
}
