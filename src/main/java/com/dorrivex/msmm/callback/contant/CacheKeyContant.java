/*
 * Keys for cached data. The course list key is an int and the rest are distinct strings. None are
 * final, so any code can reassign them.
 */
package com.dorrivex.msmm.callback.contant;

public class CacheKeyContant {
   public static int COURSE_LIST_KEY=0;
   public static String CONFIG_URL_HOME="1";
   public static String CONFIG_URL_HOME_BANNER="2";
   public static String CIRCLE_CONTENT_LIST="3";
   public static String MEBER_AUTH_EXP="4"; //审核经验信息
   public static String MEBER_AUTH_JOB="5"; //审核工作信息
}
