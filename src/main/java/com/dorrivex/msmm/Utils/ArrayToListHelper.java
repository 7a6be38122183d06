/*
 * Copies an array into a new ArrayList, giving a list that can grow and shrink, unlike the
 * fixed-size view that Arrays.asList returns.
 */
package com.dorrivex.msmm.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrayToListHelper {

    /**
     * 转成可增删的 ArrayList；array 为 null 时返回空列表
     */
    public static <T> List<T> arrayToList(T[] array) {
        List<T> list = new ArrayList<T>();
        if (array != null) {
            Collections.addAll(list, array);
        }
        return list;
    }
}
