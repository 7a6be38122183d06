/*
 * Base handler whose success callback receives the reply's data field converted by Gson into a
 * single T, with T taken from the subclass's type argument.
 */
package com.dorrivex.msmm.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.dorrivex.msmm.Utils.MyToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnObjectCallBackListener<T> extends BaseHttpHandler {

    public OnObjectCallBackListener(Context context) {
        super(context);
    }

    public OnObjectCallBackListener(Context context, String msg) {
        super(context, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String result)// 返回类对象
    {
        Class<T> clazz = null;
        Type genType = getClass().getGenericSuperclass();
        // A subclass that extends this class without a type argument leaves clazz null, and its
        // callback then receives null.
        if (genType instanceof ParameterizedType) {
            clazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        if (clazz == null)// 没有泛型T
            onSuccess((T) null);
        else if (clazz == String.class)// 泛型T为String类
            onSuccess(result);
        else {// 泛型T为实体类
            Gson gson = new Gson();
            T t = gson.fromJson(result, clazz);
            // Exceptions from the subclass callback become a toast; parsing happens before the
            // try.
            try {
                onSuccess(t);
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.s("数据设置出错");
            }
        }

    }

    public abstract void onSuccess(T data);
}
