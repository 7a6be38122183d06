/*
 * Holds the server endpoint addresses the app calls, plus small helpers that send requests through
 * the OkGo HTTP library. Each endpoint constant joins one of five base strings with a path, so
 * moving a server means editing only its base. The two post helpers turn a JSONObject into a form
 * field and add a matching signature field, and the get helper sends a bare request to a fully
 * built address. Callers pick a constant, append any id or page number it expects, and pass it to
 * post or get together with a tag and a callback.
 */
package com.dorrivex.msmm.callback.contant;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.OrderJsonCallback;

import org.json.JSONObject;

/**
 * Every member is static and no field changes after class loading, so the class is used without
 * creating an instance. The endpoint fields are constant expressions under Java rules, so their
 * values are copied into each class that reads them; after changing a base, rebuild those classes
 * as well.
 */
public class HttpContant {

    /**
     * Ends with a slash, so paths joined to it start without one. HOME_VIDEO_BANNER joins
     * "Lesson/banner_index" directly to it; joining a path that starts with "/" would produce a
     * double slash.
     */
    public static final String BASE_URL = "http://www.shop.example/NiceHair31/index.php/App/";
    /**
     * Ends with a slash, so every path joined to it, such as "user/login" or "app/cart/index",
     * starts without one. Most account, cart, order, payment, certification and after-sales
     * endpoints below are built on this base.
     */
    public static final String BASE_URL_New = "http://testeas.shop.example/wholesale/api/";  //新接口

    /**
     * Has no trailing slash, so paths joined to it start with "/". Some endpoints built on it end
     * in a parameter name, such as "/card_id/" or "?memid=", or in "/p/". The caller appends the
     * id or page number directly, for example SHARE_CARD + 15 or FASHION_INDEX + 2.
     */
    public static final String IMG_BASEUTL = "http://www.shop.example/NiceHair31";
    /**
     * Has no trailing slash, so the Circle and Member paths joined to it start with "/".
     * getNewImgUrl also returns this string, so changing it moves both these endpoints and
     * whatever callers build from that method.
     */
    public static final String IMG_BASEUTL_NEW = "http://api.shop.example";
    /**
     * Has no trailing slash, and every ORDER_ path joined to it starts with "/", for example
     * "/cart/list". ORDER_GOODS_DETAILS and ORDER_GET_INFO end with "/", so the caller appends the
     * goods or order id.
     */
    public static final String ORDER_BASE_URL= "http://testwholesale.shop.example/api";

    /**
     * 获取图片路径
     */
    public static String getNewImgUrl() {
        // Returns the same constant as IMG_BASEUTL_NEW with no extra processing, so reading the
        // field directly gives an identical result.
        return IMG_BASEUTL_NEW;
    }


    /**
     * Sends js as form fields to url and passes the response to callback. The tag lets OkGo cancel
     * every request sharing that tag, for example when the calling screen closes. This overload
     * and the one taking OrderJsonCallback differ only in the callback type, and Java chooses
     * between them by the callback's declared type. A bare null callback matches both overloads
     * and will not compile without a cast.
     */
    public static void post(String url, String TAG, JSONObject js, JsonCallback<?> callback) {
        // A null js is replaced by an empty object, so the request still carries a "data" field
        // holding "{}" and a signature computed from that same text, instead of failing on
        // js.toString().
        if (js == null) js = new JSONObject();

        // The JSON text is sent as one field named "data". "apisign" carries the result of
        // MD5Util.ToMD5 applied to that same text, so the two fields always describe identical
        // content. Both values come from toString on the same unchanged object. Any later change
        // that alters js between the two calls, or that signs a differently built string, would
        // break that pairing.
        OkGo.<Object>post(url).tag(TAG)
                .params("data", js.toString())
                .params("apisign", MD5Util.ToMD5(js.toString()))
                .execute(callback);


    }


    /**
     * Same request shape as the JsonCallback overload above, for callers whose response handling
     * lives in an OrderJsonCallback. Because the bodies are duplicated, any change to the field
     * names or the signing step must be made in both methods, or the two request kinds will
     * differ.
     */
    public static void post(String url, String TAG, JSONObject js, OrderJsonCallback<?> callback) {
        // As in the other overload, a null js becomes an empty JSONObject, so "data" and "apisign"
        // are both derived from "{}" rather than the call throwing.
        if (js == null) js = new JSONObject();
        // Builds the same two form fields from one object, so the text in "data" is the text that
        // was signed. The request is tagged so it can be cancelled along with others sharing TAG.
        OkGo.<Object>post(url).tag(TAG)
                .params("data", js.toString())
                .params("apisign", MD5Util.ToMD5(js.toString()))
                .execute(callback);
    }

    /**
     * Sends a plain GET with no "data" or "apisign" fields and no body, so every parameter must
     * already be in url. With addresses ending in "/", the id goes on the end, for example
     * ORDER_GET_INFO + orderId.
     */
    public static void get(String url, String TAG, OrderJsonCallback<?> callback) {
        // No null check is made on url or callback here. Whatever OkGo does with such values
        // applies unchanged. The tag works as in post, so one cancel by tag stops GET and POST
        // requests alike.
        OkGo.<Object>get(url).tag(TAG).execute(callback);
    }





    /**
     * -----------------------------新接口-------------------------------------------------------
     */
    //商品分类接口
    public static final String CATEGORY_INDEX = BASE_URL_New + "app/goods_category/index";
    //清除用户商品搜索
    public static final String SEARCH_CLEAR_USERGOODS = BASE_URL_New + "app/search/clearusergoods";
    //验证手机号接口
    public static final String VCODE_CHECK = BASE_URL_New + "vcode/check";
    //注册接口
    public static final String USER_REGISTER = BASE_URL_New + "user/register";
    //登录接口
    public static final String USER_LOGIN = BASE_URL_New + "user/login";
    //获取用户信息接口
    public static final String USER_INFO = BASE_URL_New + "user/info";

    //检测手机号是否已经被注册
    public static final String IS_REGISTER = BASE_URL_New+"phone/is_register";

    //通过手机验证码登录
    public static final String PHONE_LOGIN = BASE_URL_New+"user/phone_login";

    //重设密码
    public static final String RESET_PASSWORD = BASE_URL_New+"user/reset_password";

    //商品库接口
    public static final String SEARCH_USERGOODS = BASE_URL_New+"app/search/usergoods";

    //搜索热词
    public static final String SEARCH_HOTGOODS = BASE_URL_New+"app/search/hotgoods";

    //商品加入购物车
    public static final String GOODS_INCART = BASE_URL_New+"app/goods/in_cart";

    //购买商品
    public static final String GOODS_BAY = BASE_URL_New+"app/goods/buy";

    //商品列表
    public static final String GOODS_STORE = BASE_URL_New+"app/goods/store";

    //附近经销商
    public static final String SEARCH_DISTRIBUTOR = BASE_URL_New+"app/search/distributor";

    //购物车列表
    public static final String CART_INDEX = BASE_URL_New+"app/cart/index";

    //清空购物车
    public static final String GOODS_EMPTY = BASE_URL_New+"app/cart/goods/empty";

    //地址管理列表
    public static final String ADDRESS_INDEX = BASE_URL_New+"app/user/address/index";

    //地址管理详情(附近经销商)
    public static final String SEARCH_SHOP = BASE_URL_New+"app/search/shop";

    //新增地址
    public static final String ADDRESS_ADD = BASE_URL_New+"app/user/address/add";


    //删除自己的收货地址
    public static final String ADDRESS_DEL = BASE_URL_New+"app/user/address/del";


    //编辑收货地址
    public static final String ADDRESS_EDIT = BASE_URL_New+"app/user/address/edit";


    //结算
    public static final String CART_SUBMIT = BASE_URL_New+"app/cart/submit";


    //订单状态统计
    public static final String ORDER_STATISTICS = BASE_URL_New+"app/order/statistics";

    //订单列表详情
    public static final String ORDER_STORE = BASE_URL_New+"app/order/store";

    //代理商、经销商/ 订单详情
    public static final String ORDER_DETAIL = BASE_URL_New+"app/order/detail";

    //代理商、经销商/ 取消订单
    public static final String ORDER_CANCEL = BASE_URL_New+"app/order/cancel";

    //确认订单
    public static final String ORDER_CONFIRM = BASE_URL_New+"app/order/confirm";

    //订单确认收货
    public static final String ORDER_GOODS_RECEIPT = BASE_URL_New+"app/order/goods_receipt";

    //修改密码
    public static final String USER_EDIT = BASE_URL_New+"app/user/edit";

    //查询是否审核中
    public static final String IS_CHECK = BASE_URL_New+"app/user/is_checking";

    //物流追踪（订单查看物流按钮）
    public static final String LOGISTICS_GET_DATA = BASE_URL_New+"app/logistics/get_data";

    //物流列表
    public static final String LOGISTICE_STORE = BASE_URL_New+"app/logistics/store";

    //修改商品数量
    public static final String GOODS_CHANGE_NUMS= BASE_URL_New+"app/cart/goods/change_nums";

    //清除选中商品
    public static final String GOODS_DEL= BASE_URL_New+"app/cart/goods/del";

    //商品详情
    public static final String GOODS_DETAIL= BASE_URL_New+"app/goods/detail";

    //获取所有商品分类
    public static final String ORDER_GET_ALL_TYPE= ORDER_BASE_URL+"/goods/all_category";

    //带有商品的分类查询
    public static final String ORDER_GET_CATEGORY_GOODS= ORDER_BASE_URL+"/goods/category_goods";

    //商品详情
    public static final String ORDER_GOODS_DETAILS= ORDER_BASE_URL+"/goods/detail/";

    //购物车数量
    public static final String ORDER_GET_CAR_COUNT= ORDER_BASE_URL+"/cart/count";

    //商品加入购物车
    public static final String ORDER_ADD_SHOPCAR= ORDER_BASE_URL+"/goods/in_cart";

    //确认订单
    public static final String ORDER_CONFRIM= ORDER_BASE_URL+"/order/confrim";

    //首页接口
    public static final String ORDER_HOME_INDEX= ORDER_BASE_URL+"/home/index";

    //商品分类
    public static final String ORDER_GOODS_TYPE= ORDER_BASE_URL+"/goods/category";

    //商品列表
    public static final String ORDER_GOODS_LIST= ORDER_BASE_URL+"/goods/list";

    //购物车列表
    public static final String ORDER_CAR_LIST= ORDER_BASE_URL+"/cart/list";

    //修改商品数量
    public static final String ORDER_EDIT_GOODS_NUMS= ORDER_BASE_URL+"/cart/edit_nums";

    //清空购物车
    public static final String ORDER_CLEAR_SHOPCAR= ORDER_BASE_URL+"/cart/empty";

    //删除购物车商品
    public static final String ORDER_DEL_CAR_GOODS= ORDER_BASE_URL+"/cart/del_goods";

    //提交订单
    public static final String ORDER_SUBMIT= ORDER_BASE_URL+"/order/submit";

    //订单详情
    public static final String ORDER_GET_INFO= ORDER_BASE_URL+"/order/info/";

    //取消订单/删除订单
    public static final String ORDER_GET= ORDER_BASE_URL+"/order/get";

    //添加用户地址
    public static final String ORDER_ADD_ADDRESS= ORDER_BASE_URL+"/user/address/add";

    //编辑用户地址
    public static final String ORDER_EDIT_ADDRESS= ORDER_BASE_URL+"/user/address/edit";

    //获取用户地址
    public static final String ORDER_GET_ADDRESS= ORDER_BASE_URL+"/user/address/get";

    //删除用户地址
    public static final String ORDER_DEL_ADDRESS= ORDER_BASE_URL+"/user/address/del";

    //微信支付
    public static final String WX_PAY= BASE_URL_New+"app/wxpay/submit";

    //阿里支付
    public static final String ALI_PAY_SUBMIT= BASE_URL_New+"app/alipay/submit";

    //拍照认证接口
    public static final String BA_CHECK= BASE_URL_New+"app/check/ba_check";

    //经销商认证
    public static final String SUBMIT_DISTRIBUTOR= BASE_URL_New+"app/user/submit_distributor";

    //代理商认证
    public static final String SUBMIT_BA= BASE_URL_New+"app/user/submit_ba";

    //Ba拍照审核 状态查看
    public static final String BA_DETAIL= BASE_URL_New+"app/check/ba_detail";

    //门店认证
    public static final String SUBMIT_SHOP= BASE_URL_New+"app/user/submit_shop";

    //资质认证状态查看
    public static final String SHOP_CHECK= BASE_URL_New+"app/check/shop_check";

    //门店认证状态查看
    public static final String SHOP_DETAIL= BASE_URL_New+"app/check/shop_detail";

    //企业认证页面
    public static final String CHECK_STORE= BASE_URL_New+"app/check/store";

    //实名认证
    public static final String SUBMIT_REAL= BASE_URL_New+"app/user/submit_real";

    //获取验证码接口（获取手机验证码，在注册，重置密码时候都需要先获取验证码，通过验证码+手机号验证）
    public static final String SMS_VCODE_SEND= BASE_URL_New+"app/sms/vcode_send";

    //上传头像接口
    public static final String UPLOAD_HEADPIC= BASE_URL_New+"upload/headpic";

    //实名认证页面
    public static final String REAL_RESULT= BASE_URL_New+"app/user/real/result";

    //身份证上传
    public static final String IDCARD_PICTURES= BASE_URL_New+"upload/idcard_pictures";

    //修改手机号码
    public static final String CHANGE_PHONE= BASE_URL_New+"app/user/change_phone";

    //欠款查看
    public static final String CREDIT_PAY= BASE_URL_New+"app/order/credit_pay";

    //认证状态统计
    public static final String STATUS_COUNT= BASE_URL_New+"app/check/status_count";

    //二维码扫码收货
    public static final String SCAN_CODE_RECEIPT= BASE_URL_New+"app/order/scan_code_receipt";

    //二维码扫码商品
    public static final String GOODS_SCAN_CODE= BASE_URL_New+"app/goods/scan_code";

    //经销商首页列表
    public static final String HOME_INDEX= BASE_URL_New+"app/home/index";

    //添加收藏商品
    public static final String GOODS_FAVORITE_ADD= BASE_URL_New+"app/goodsfavorite/add";

    //删除收藏商品
    public static final String GOODS_FAVORITE_REMOVE= BASE_URL_New+"app/goodsfavorite/remove";

    //查看收藏商品列表
    public static final String GOODS_FAVORITE_LIST= BASE_URL_New+"app/goodsfavorite/store";

    //加盟商订单列表
    public static final String SELLER_STORE= BASE_URL_New+"app/order/seller_store";

    //加盟商订单编辑地址
    public static final String SELLER_EDIT_ADDRESS= BASE_URL_New+"app/order/seller_edit_address";

    //验证收货码
    public static final String ORDER_SCAN_CODE_SEND= BASE_URL_New+"app/order/scan_code_send";

    //加盟商拒绝订单
    public static final String SELLER_CANCEL_ORDER= BASE_URL_New+"app/order/seller_cancel_order";

    //加盟商确认订单
    public static final String SELLER_SEND= BASE_URL_New+"app/order/seller_send";

    //经销商/代理商申请售后记录接口
    public static final String REFUND_LIST= BASE_URL_New+"app/apply/refund_list";

    //经销商/代理商售后详情接口
    public static final String REFUND_DETAIL= BASE_URL_New+"app/apply/refund_detail";

    //经销商 申请仅退款接口
    public static final String APPLY_REFUND= BASE_URL_New+"app/order/apply_refund";

    //经销商 仅退款时原因数据获取接口
    public static final String REFUND_REASON= BASE_URL_New+"app/apply/refund_reason";

    //经销商 申请退货接口
    public static final String APPLY_RETURN= BASE_URL_New+"app/order/apply_return";

    //经销商 退货时原因数据获取接口
    public static final String RETURN_REASON= BASE_URL_New+"app/apply/return_reason";

    //退货详情
    public static final String RETURN_DETAIL= BASE_URL_New+"app/apply/return_detail";

    //经销商 未发货时撤销申请接口
    public static final String RETURN_INFO= BASE_URL_New+"app/apply/return_info";

    //经销商 发货后填入物流信息接口
    public static final String RETURN_SEND= BASE_URL_New+"app/apply/return_send";

    //经销商 赊账流程获取接单方列表接口
    public static final String RETURN_SELLER_LIST= BASE_URL_New+"app/apply/return_seller_list";

    //获取启用的支付方式列表
    public static final String SYSTEM_PAYLIST= BASE_URL_New+"app/system/paylist";

    //经销商实名认证结果页面
    public static final String USER_PERSONAL_PAGE= BASE_URL_New+"app/user/personal_page";

    //经销商营业执照图片上传
    public static final String UPLOAD_LICENSE_PIC= BASE_URL_New+"upload/license_picture";

    //没有服务商的省份
    public static final String NO_AGENT_PROVINCE = BASE_URL_New+"app/area/no_agent_province";

    //没有服务商的市级
    public static final String NO_AGENT_CITY = BASE_URL_New+"app/area/no_agent_city";

    //没有服务商的区级
    public static final String NO_AGENT_AREA = BASE_URL_New+"app/area/no_agent_area";

    /**
     * -----------------------------------新后台接口-----------------------------------------
     */
    //分销版图文
    public static final String FASHION_INDEX= IMG_BASEUTL+"/App/Fashion/index/p/";
    //分销版图文
    public static final String FASHION_ARTICLE_INFO= IMG_BASEUTL+"/App/Fashion/article_info/p/";
    //分销版图文comment_report
    public static final String FASHION_COMMENT_REPORT= IMG_BASEUTL+"/App/Fashion/comment_report";

    //分销版图文comment_reply_report
    public static final String FASHION_COMMENT_REPLY_REPORT= IMG_BASEUTL+"/App/Fashion/comment_reply_report";

    //课程列表
    public static final String HOME_VIDEO_LIST= IMG_BASEUTL+"/Appv1/Lesson/recommend_index/p/";

    //课程列表banner
    public static final String HOME_VIDEO_BANNER=BASE_URL+"Lesson/banner_index";

    //创建圈子
    public static final String CREATE_CIRLE =IMG_BASEUTL_NEW+"/App/Circle/create";

    //圈子介绍页面
    public static final String CIRCLE_INFO =IMG_BASEUTL_NEW+"/App/Circle/info";


    //圈子内容
    public static final String CIRCLE_CONTENT =IMG_BASEUTL_NEW+"/App/Circle/content/p/";

    //圈子关注列表
    public static final String CIRCLE_MY_FOLLOW_LIST =IMG_BASEUTL_NEW+"/App/Circle/follow_list/p/";

    //圈子关注
    public static final String CIRCLE_FOLLOW =IMG_BASEUTL_NEW+"/App/Circle/follow";

    //圈子取消关注
    public static final String CIRCLE_CANCEL_FOLLOW =IMG_BASEUTL_NEW+"/App/Circle/cancle_follow";

    //圈子全部圈子
    public static final String CIRCLE_ALL_CIRCLE =IMG_BASEUTL_NEW+"/App/Circle/all_circle/p/";

    //达人列表
    public static final String CIRCLE_MASTER =IMG_BASEUTL_NEW+"/App/Circle/master_list/p/";

    //达人合伙人申请
    public static final String CIRCLE_APPLY_MASTER =IMG_BASEUTL_NEW+"/App/Circle/apply_master";

    //圈子周榜
    public static final String CIRCLE_TOP_USER_LIST =IMG_BASEUTL_NEW+"/App/Circle/top_user_list/p/";

    //圈子我的贴子列表
    public static final String CIRCLE_MY_CARD_LIST =IMG_BASEUTL_NEW+"/App/Circle/my_card_list/p/";

    //圈子(我转发和收藏的动态)列表
    public static final String CIRCLE_GET_MEMBER_CARD_LIST =IMG_BASEUTL_NEW+"/App/Circle/get_member_card_list/p/";

    //删除帖子
    public static final String CIRCLE_DEL_CARD =IMG_BASEUTL_NEW+"/App/Circle/del_card";

    //发布贴子
    public static final String PUBLISH_CART =IMG_BASEUTL_NEW+"/App/Circle/create_card";

    //动态分享页面
    public static final String SHARE_CARD = IMG_BASEUTL+"/Wap/Card/index/card_id/";
    //分销版图文分享页面
    public static final String SHARE_ARTCLE = IMG_BASEUTL+"/Wap/Trend/articleInfo/article_id/";
    //圈子连接分享页
    public static final String SHARE_CIRCLE = IMG_BASEUTL+"/Wap/Circle/content/circle_id/";
    //精品课连接分享页
    public static final String SHARE_COURSE = IMG_BASEUTL+"/Wap/Course/particulars/vid/";
    //我的邀请码地址
    public static final String INVITE_JOINI =IMG_BASEUTL+"/Wap/InviteJoin/?memid=";
    //视频问答举报
    public static final String VIDEO_QA_REPORT =IMG_BASEUTL+"/App/Lesson/video_qa_report";
    //视频评论举报
    public static final String VIDEO_COMMENT_REPORT =IMG_BASEUTL+"/App/Lesson/video_comment_report";
    //问题回复举报
    public static final String VIDEO_QUESTION_REPLY_REPORT =IMG_BASEUTL+"/App/Lesson/video_question_reply_report";

    //获取举报原因
    public static final String CIRCLE_GET_REPORT_REASON =IMG_BASEUTL_NEW+"/App/Circle/get_report_reason";

    //帖子举报
    public static final String CIRCLE_CARD_REPORT =IMG_BASEUTL_NEW+"/App/Circle/card_report";

    //帖子点赞
    public static final String CIRCLE_CARD_PRAISE =IMG_BASEUTL_NEW+"/App/Circle/card_praise";

    //贴子列表
    public static final String CIRCLE_CARD_LIST =IMG_BASEUTL_NEW+"/App/Circle/card_list/p/";

    //贴子详情
    public static final String CIRCLE_CARD_INFO =IMG_BASEUTL_NEW+"/App/Circle/card_info/p/";

    //贴子评论点赞
    public static final String CIRCLE_CARD_REPLY_PRAISE =IMG_BASEUTL_NEW+"/App/Circle/card_reply_praise";

    //取消贴子评论点赞
    public static final String CIRCLE_CARD_CANCEL_REPLY_PRAISE =IMG_BASEUTL_NEW+"/App/Circle/card_reply_cancel_praise";

    //取消贴子点赞
    public static final String CIRCLE_CARD_CANCEL_PRAISE =IMG_BASEUTL_NEW+"/App/Circle/cancel_card_praise";

    //帖子回复
    public static final String CIRCLE_COMMENT =IMG_BASEUTL_NEW+"/App/Circle/submit_card_comment";

    //帖子评论回复
    public static final String CIRCLE_COMMENT_REPLY =IMG_BASEUTL_NEW+"/App/Circle/submit_card_comment_reply";

    //帖子评论举报
    public static final String CIRCLE_CARD_COMMENT_REPORT =IMG_BASEUTL_NEW+"/App/Circle/card_comment_report";

    //提交帖子评论
    public static final String CIRCLE_CARD_SUBMIT_COMMENT =IMG_BASEUTL_NEW+"/App/Circle/submit_card_comment";

    //帖子回复举报
    public static final String CIRCLE_CARD_REPLY_REPORT =IMG_BASEUTL_NEW+"/App/Circle/card_reply_report";

    /**---------------------------个人中心---------------------*/
    //个人主页
    public static final String MEMBER_INFO =IMG_BASEUTL_NEW+"/App/Member/info";

    //个人修改信息
    public static final String MEMBER_EDIT_INFO =IMG_BASEUTL_NEW+"/App/Member/edit_info";

    //获取其它人主页信息
    public static final String MEMBER_GET_OTHERS_INFO =IMG_BASEUTL_NEW+"/App/Member/get_others_info";

    //我的关注粉丝列表
    public static final String MEMBER_MY_FOLLOW_LIST =IMG_BASEUTL_NEW+"/App/Member/my_follow_list/p/";

    //关注其他用户
    public static final String MEMBER_FOLLLOW_OTHER_MEMBER =IMG_BASEUTL_NEW+"/App/Member/follow_other_member";

    //点击取消关注
    public static final String MEMBER_CANCEL_MEMBER_FOLLOW =IMG_BASEUTL_NEW+"/App/Member/cancel_member_follow";

    //帮助列表
    public static final String MEMBER_HELP_LIST =IMG_BASEUTL_NEW+"/App/Member/help_list/p/";

    //帮助说明
    public static final String MEMBER_HELP_INFO =IMG_BASEUTL_NEW+"/App/Member/help_info";

    //获取认证信息
    public static final String MEMBER_GET_JOB_AUTH =IMG_BASEUTL_NEW+"/App/Member/get_job_auth";

    //获取专业技能
    public static final String MEMBER_GET_SELECT_SKILLS =IMG_BASEUTL_NEW+"/App/Member/get_select_skills";

    //获取工作经验
    public static final String MEMBER_GET_SELECT_JOB_EXP =IMG_BASEUTL_NEW+"/App/Member/get_select_job_exp";

    //获取当前工作称谓
    public static final String MEMBER_GET_SELECT_JOB =IMG_BASEUTL_NEW+"/App/Member/get_select_job";

    //操作认证
    public static final String MEMBER_SUBMIT_JOB_AUTH =IMG_BASEUTL_NEW+"/App/Member/submit_job_auth";

    //认证修改
    public static final String MEMBER_UPDATE_JOB_AUTH =IMG_BASEUTL_NEW+"/App/Member/update_job_auth";

    //发送短信验证码
    public static final String MEMBER_SEND_SMS_CODE =IMG_BASEUTL_NEW+"/App/Member/send_sms_code";

    //绑定手机号
    public static final String MEMBER_PHONE_BIND =IMG_BASEUTL_NEW+"/App/Member/phone_bind";

    //微信绑定手机号
    public static final String MEMBER_WX_BIND =IMG_BASEUTL_NEW+"/App/Member/wx_bind";

    //加盟商创建
    public static final String MEMBER_SUMBIT_SELLER_CREATE =IMG_BASEUTL_NEW+"/App/Member/sumbit_seller_create";

    //检查手机号绑定
    public static final String MEMBER_CHECK_PHONE_BIND =IMG_BASEUTL_NEW+"/App/Member/check_phone_bind";

    //蓝v邀请绑定
    public static final String MEMBER_MEMBER_BIND =IMG_BASEUTL_NEW+"/App/Member/member_bind";

    //用户签到
    public static final String MEMBER_SING_IN =IMG_BASEUTL_NEW+"/App/Member/sign_in";

    //课程取消收藏
    public static final String VIDEO_CANCEL_COLLECT =IMG_BASEUTL_NEW+"/App/Member/cancel_video_collect";

    //课程点击收藏
    public static final String VIDEO_COLLECT =IMG_BASEUTL_NEW+"/App/Video/collect";

    //课程收藏列表
    public static final String VIDEO_COLLECT_LIST =IMG_BASEUTL_NEW+"/App/Member/video_collect_list/p/";

    //图文取消收藏
    public static final String ARTICLE_CANCEL_COLLECTION =IMG_BASEUTL_NEW+"/App/Member/cancel_article_collect";

    //图文点击收藏
    public static final String ARTICLE_COLLECTION =IMG_BASEUTL_NEW+"/App/Article/collect";

    //图文收藏列表
    public static final String ARTICLE_COLLECTION_LIST =IMG_BASEUTL_NEW+"/App/Member/article_collect_list/p/";

}
