package com.dorrivex.msmm.UI.gpuimage;

/**
 * Carries a single int id given at construction; the field stays public and writable.
 */
public class CloseActivity {

    public int id;

    /**
     * 构造 <br/>
     * 创建一个新的实例 CloseActivity.
     */
    public CloseActivity(int id) {
        this.id = id;
    }

}
