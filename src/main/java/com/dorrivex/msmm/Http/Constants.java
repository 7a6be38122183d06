/*
 * Static lookup tables that map 1-based codes to display strings, level icons and level colors
 * loaded from application resources. The string and color arrays are read once, when the class is
 * first used, through MyApplication.context, so that context must be set before any getter here is
 * called. Every getter treats its argument as a 1-based index and falls back to the first entry
 * when the index is out of range.
 */
package com.dorrivex.msmm.Http;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;

public class Constants {
    /**
     * Fixed remote image address strings kept as public constants.
     */
    public static String DEBUG_IMGURL = "http://img5q.duitang.com/uploads/item/201502/19/20150219182507_vGVaK.jpeg";
    public static String DEBUG_IMGURL1 = "http://img.popoho.com/allimg/130606/1455014c4-5.jpg";
    public static String DEBUG_IMGURL2 = "http://img1.3lian.com/gif/more/11/201207/c85458f07c3c34ed41dc2964947a9cf4.jpg";
    public static String DEBUG_IMGURL3 = "http://tx.haiqq.com/uploads/allimg/150323/151443D11-5.jpg";
    public static String DEBUG_IMGURL4 = "http://www.qqpk.cn/Article/UploadFiles/201210/20121004185445259.jpg";
    public static String DEBUG_IMGURL5 = "http://img.popoho.com/allimg/130913/14512011s-17.jpg";

    // 问答板块
    private static String[] array_major = MyApplication.context.getResources().getStringArray(R.array.array_major);
    private static String[] array_level = MyApplication.context.getResources().getStringArray(R.array.array_level);
    private static String[] array_label = MyApplication.context.getResources().getStringArray(R.array.array_label);
    private static String[] array_type = MyApplication.context.getResources().getStringArray(R.array.array_type);


    // 用户等级
    private static String[] level_Name = MyApplication.context.getResources().getStringArray(R.array.level);

    /**
     * Six icon resources, one per level in order, so level 1 maps to the first icon and level 6 to
     * the last.
     */
    private static int[] level_Image = {
            R.mipmap.tongjian, R.mipmap.yinjian, R.mipmap.jinjian, R.mipmap.bojian,
            R.mipmap.zuanjian, R.mipmap.shenjian,};

    private static int[] level_Color = MyApplication.context.getResources().getIntArray(R.array.color_level);

    public static String getMajor(int major) {
        // For example, with five entries getMajor(3) returns index 2, while getMajor(0) or
        // getMajor(6) returns the first entry.
        return major > 0 && major <= array_major.length ? array_major[major - 1] : array_major[0];
    }

    public static String getLevel(int level) {
        return level > 0 && level <= array_level.length ? array_level[level - 1] : array_level[0];
    }

    public static String getLabel(int label) {
        return label > 0 && label <= array_label.length ? array_label[label - 1] : array_label[0];
    }

    public static String getType(int type) {
        return type > 0 && type <= array_type.length ? array_type[type - 1] : array_type[0];
    }


    /**
     * 获取等级对应的图标
     */
    public static int getLevelIcon(int level) {
        // getLevelIcon(7) is past the six icons and returns the first one.
        return level > 0 && level <= level_Image.length ? level_Image[level - 1] : level_Image[0];
    }

    /**
     * 获取等级的称呼
     */
    public static String getLevelName(int level) {
        return level > 0 && level <= level_Name.length ? level_Name[level - 1] : level_Name[0];
    }

    /**
     * 获取等级对应的颜色
     */
    public static int getLevelColor(int level) {
        return level > 0 && level <= level_Color.length ? level_Color[level - 1] : level_Color[0];
    }
}
