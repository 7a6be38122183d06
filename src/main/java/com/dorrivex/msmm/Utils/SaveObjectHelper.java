package com.dorrivex.msmm.Utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化后以 Base64 存进 SharedPreferences；对象须实现 Serializable
 */
public class SaveObjectHelper {

    public static void saveData(Object object, SharedPreferences sp, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有存过或读取失败返回 null；第一个参数只表示要读的类型，调用方自己强转
     */
    public static Object readData(Object object, SharedPreferences sp, String key) {
        String str = sp.getString(key, "");
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object result = ois.readObject();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
