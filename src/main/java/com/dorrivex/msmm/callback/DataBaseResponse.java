package com.dorrivex.msmm.callback;

import java.io.Serializable;

/**
 * 通用的返回格式
 * <p>
 * 这其实是与服务器约定的一些返回格式解析
 * 主要是针对---status,errorMsg,data格式
 */
public class DataBaseResponse<T> implements Serializable {
    /**
     * JsonConvert treats only "1" as success; any other status becomes an exception carrying
     * errorMsg.
     */
    public String status; //1：登录成功 0：登录失败 -1：token过期 -2:memid失效或缺失 -3:数据有误或缺失
    public String errorMsg; //": "用户名不存在",
    public String errorKey; //": "您未检查插件包的更新，请稍后",
    public String now_page;
    public String total_page;

    public T data;
}
