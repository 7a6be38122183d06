package com.dorrivex.msmm.Utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * List 序列化成 Base64 字符串(存 SharedPreferences 用)，元素须实现 Serializable
 */
public class List2StringHelper {

    public static String SceneList2String(List sceneList) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(sceneList);
        objectOutputStream.close();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public static List String2SceneList(String sceneListString) throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.decode(sceneListString, Base64.DEFAULT);
        ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
        List sceneList = (List) objectInputStream.readObject();
        objectInputStream.close();
        return sceneList;
    }
}
