/*
 * Lets an ad view read title and info text from any item type.
 */
package com.dorrivex.msmm.Widget.adauto;

// 实现接口，提供泛型
public interface AdData<T> {
    public String getTextInfo(T data);

    public String getTextTitle(T data);
}
