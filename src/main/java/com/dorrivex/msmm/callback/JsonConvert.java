/*
 * Parses a response body with Gson into a DataBaseResponse, or into a data-less SimpleResponse
 * wrapped as one. The success status becomes a normal return and any other status becomes a thrown
 * Exception, so callers get either a usable reply or the error path. The target type is either set
 * from outside or read from the subclass's generic argument.
 */
package com.dorrivex.msmm.callback;

import android.app.Activity;

import com.google.gson.stream.JsonReader;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.callback.helper.JsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    private Type type;

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        //以下代码是通过泛型解析实际参数,泛型必须传
        JsonReader jsonReader = new JsonReader(response.body().charStream());

        // When setType was not called, the type comes from the type argument of this object's
        // generic superclass. That needs a subclass that fixes T.
        if (type == null) {
            //无法直接获取T的具体类型,就需要动态去获取
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        // Only a parameterized type such as DataBaseResponse<Foo> gets past this check. A plain
        // class throws here.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }

        Type rawType = ((ParameterizedType) type).getRawType();

        // A Void raw type means the reply has no data field. It is read as SimpleResponse and
        // wrapped as a DataBaseResponse whose data is null.
        if (rawType == Void.class) {
            SimpleResponse simpleResponse = (SimpleResponse) JsonHelper.fromJson(jsonReader, SimpleResponse.class);//没有 data字段时使用
            return (T) simpleResponse.toDataResponse();
        } else if (rawType == DataBaseResponse.class) {
            //既有status，errorMsg，data的解析方式
            DataBaseResponse dataBaseResponse = (DataBaseResponse) JsonHelper.fromJson(jsonReader, type);
            String status=dataBaseResponse.status;
            // Only status "1" counts as success. Any other value, a missing status included,
            // throws an Exception whose message is errorMsg, or the text null when errorMsg is
            // absent.
            if ("1".equals(status)){
                return (T) dataBaseResponse;
            }else{
                throw  new  Exception(""+dataBaseResponse.errorMsg); //为了回调到onError()方法
            }
        } else {
            throw new IllegalStateException("类型错误无法解析!");
        }
    }

    //用来处理登录等返回报错信息
    public void onExtraError(String errorMsg) {
        // Shows the message as a toast using the application-wide context.
        MyToast.showToast(errorMsg, (Activity) MyApplication.context);
    }
}
