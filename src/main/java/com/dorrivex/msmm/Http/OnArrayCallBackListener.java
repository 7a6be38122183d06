/*
 * Base handler whose success callback receives the reply's data field as an ArrayList of element
 * type T, parsed with Gson.
 */
package com.dorrivex.msmm.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.dorrivex.msmm.Utils.MyToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class OnArrayCallBackListener<T> extends BaseHttpHandler {

    public OnArrayCallBackListener(Context context) {
        super(context);
    }

    public OnArrayCallBackListener(Context context, String msg) {
        super(context, msg);
    }

    @Override
    public void onSuccess(String result)// 返回列表对象
    {
        Class<T> clazz = null;
        // T is read from the concrete subclass's generic superclass, so callers must subclass with
        // an actual type, e.g. new OnArrayCallBackListener<Item>(ctx) {...}; otherwise the
        // ParameterizedType cast fails.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        clazz = (Class<T>) params[0];

        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, clazz);

        Gson gson = new Gson();
        ArrayList<T> t = gson.fromJson(result, type);
        // Only exceptions thrown by the subclass callback are caught here.
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.s("数据设置出错");
        }
    }

    public abstract void onSuccess(ArrayList<T> data);
}
