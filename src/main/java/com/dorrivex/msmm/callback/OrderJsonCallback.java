/*
 * An OkGo callback that stamps every request with the user's identity and the app version. It then
 * parses HTTP 200 bodies into the callback's own type argument through OrderConvert. Subclasses
 * must fix T, because that type is read from the subclass's generic superclass.
 */
package com.dorrivex.msmm.callback;

import android.content.Context;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.entity.UserEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *自己拓展的网络请求回调，不用去理会返回的json解析问题
 */
public abstract class OrderJsonCallback<T> extends AbsCallback<T> {
    /**
     * Kept only so onBefore can look up the app's version name.
     */
    private Context context;
    public  OrderJsonCallback(Context context){
        this.context = context;
    }
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Marks the request as XMLHttpRequest and adds memid and token from the current UserEntity
        // singleton. Concatenating them with an empty string sends each as text.
        request.headers("X_REQUESTED_WITH","xmlhttprequest")
                .params("memid", UserEntity.getInstance().id+"")
                .params("version", VersionUtil.getVersionName(context))
                .params("apptype", 1)
        .params("token",UserEntity.getInstance().token+"");  //此Token是登录成功返回的随机码
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Any status other than 200 returns null rather than parsing or throwing.
        if (response.code() ==200){
            Type genType = getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType)
                    .getActualTypeArguments();
            OrderConvert<T> gsonConvert = new OrderConvert<T>();
            gsonConvert.setType(params[0]);
            try {
                return gsonConvert.convertSuccess(response);
            } finally {
                response.close();
            }

        }else {
            return null;
        }

    }
}
