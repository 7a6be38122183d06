package com.dorrivex.msmm.bean;


/**
 * Share parameters from a web page; fail and success hold callback names, and fullScreen is the
 * text "true", not a boolean.
 */
public class WebAppBean {
//    {
//        'name':'test', //类型
//        //name取值:
//        //sharePlatform:样式分享//shareOnline:足迹分享//shareCustomer://回访分享
//        //shareMember://个人中心的分享
//        col_one and col_two and col_three //不同列数的分享
//            'title':'', //标题
//            'content':'', //内容
//            'image':'', //图片
//            'url':'', //链接
//
//            'fail':'failCallback', //失败回调
//            'success':'successCallBack',//成功回调
//            'fullScreen':'true', //是否全屏
//            'text':'分享' //按钮文字 发美友圈用得到
//    }

    public String name;
    public String title;
    public String content;
    public String image;
    public String url;
    public String fail;
    public String success;
    public String fullScreen;
    public String text;
}
