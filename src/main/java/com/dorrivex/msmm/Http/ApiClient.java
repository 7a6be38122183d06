/*
 * Wraps every server call of the app behind static helpers that each build a JSON body, pick an
 * endpoint address and hand both to the private post method. The post method is the single exit
 * point: it checks connectivity, wraps the body in a signed form envelope together with the
 * current user's id, token and app version, and sends it through one shared AsyncHttpClient
 * created on first use by getClient. Responses are never handled here; each helper returns the
 * library's RequestHandle, or null when offline, and the caller's BaseHttpHandler receives the
 * result asynchronously. Endpoint addresses come either from the base-URL helpers or from literal
 * strings.
 */
package com.dorrivex.msmm.Http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Base for getUrl; relative paths such as "Lesson/banner_index" are appended directly, so they
     * must not start with a slash because this value already ends with one.
     */
    public static final String BASE_URL = "https://www.hairapp.example/NiceHair31/index.php/App/";
    public static final String IMG_BASEUTL = "http://www.hairapp.example/NiceHair31";
    /**
     * Base for getHomeUrl and for the helpers that concatenate it directly (particulars,
     * courseComment, submit_comment); like BASE_URL it ends with a slash.
     */
    public static final String BASE_HOME_URL = "https://www.hairapp.example/NiceHair31/Appv1/";
    /**
     * Host root without a trailing slash, which is why every caller appends a path beginning with
     * "/App/".
     */
    public static final String IMG_BASEUTL_NEW = "http://api.hairapp.example";
    /**
     * Shared by every request; stays null until the first getClient call, and all helpers reach it
     * only through getClient.
     */
    public static AsyncHttpClient client;
    private android.graphics.Bitmap bitmap1;

    /**
     * Lazily builds the client on first call and returns the same instance afterwards, so timeout,
     * cookie store and header are configured exactly once.
     */
    public static AsyncHttpClient  getClient() {
        if(client ==null){
            client = new AsyncHttpClient();
            // 10000 milliseconds, so a request that stalls for ten seconds fails into the
            // handler's failure callback.
            client.setTimeout(10000);
            // The cookie store is bound to the application singleton rather than to any activity,
            // so server cookies outlive the screen that made the request and are stored by the
            // library across app restarts.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    MyApplication.singleInstance);
            client.setCookieStore(myCookieStore);
            // Added to the client itself, so this header rides on every request made through it,
            // not only on post calls.
            client.addHeader("X_REQUESTED_WITH", "xmlhttprequest");

        }
        return client;
    }
    /**
     * 有网络时提交请求，附带签名及用户参数；无网络时弹出提示并返回 null
     * @param context
     * @param url
     * @param apiparams
     * @param responseHandler
     */
    private static RequestHandle post(Context context,String url, JSONObject apiparams,
                         AsyncHttpResponseHandler responseHandler) {

        // Remains null when there is no connection; every public helper returns this value
        // unchanged, so callers must allow a null handle before trying to cancel it.
        RequestHandle handle = null;
        // Nothing is sent without a connection; in that case the response handler is never called
        // at all, neither for success nor for failure.
        if (CheckNetwork.isConn(context)) {
            JSONObject params = null;
            // A null body is replaced by an empty object, so helpers that pass null still send
            // "data" as "{}" and a signature computed from that same text.
            if (apiparams == null) {
                params = new JSONObject();
            } else {
                params = apiparams;
            }
            RequestParams dparams = new RequestParams();
            // The whole argument object is sent as one JSON string under "data" rather than as
            // separate form fields.
            dparams.put("data", params.toString());
            // The signature is an MD5 of exactly the string placed in "data", computed from the
            // same object immediately afterwards, so the object must not be changed between these
            // two lines or the two strings would differ.
            dparams.put("apisign", MD5Util.ToMD5(params.toString()));
            // Concatenating with an empty string turns the user's id into text whatever its type;
            // this envelope memid is added on every call, even when the JSON body also carries its
            // own memid.
            dparams.put("memid", "" + UserEntity.getInstance().id);
            // Token and id are read from the user singleton at the moment of sending, so a request
            // started before login goes out with whatever values that singleton held then.
            dparams.put("token", UserEntity.getInstance().token);
            // The installed version name is looked up from the context on every request.
            dparams.put("version", VersionUtil.getVersionName(context));
            // Put as an int; the form encoder sends it as the text "1".
            dparams.put("apptype", 1);
            // Goes through the shared client; the context ties the request to it so the library
            // can cancel requests by context.
            handle = getClient().post(context, url, dparams, responseHandler);

        } else {
            // Only shows the no-network dialog; no request is queued for later.
            CheckNetwork.showNoNetWorkDlg(context);
        }
        return handle;
    }

    /**
     * 相对url转绝对url
     * @param Url
     * @return
     */
    public static  String getUrl(String Url){
        // Plain concatenation, for example "Lesson/recommend_index" becomes BASE_URL followed by
        // that path; no encoding or slash handling is done.
        return BASE_URL + Url;

    }

    /**
     * Same concatenation against BASE_HOME_URL, for example "Lesson/recommend_index/p/2" for the
     * second page of homeList.
     */
    public static  String getHomeUrl(String Url){
        return BASE_HOME_URL + Url;

    }

    /**
     * 公用参数
     * @return
     */
    public static RequestParams getBaseParams(){
        // Builds a separate parameter set containing only os=android; post does not use it, so
        // requests made through post do not carry these fields.
        RequestParams param = new RequestParams();
        param.put("os", "android");
        return param;
    }

    /**
     * 课程列表（推荐）
     * @param context
     * @param handler
     * @return
     */
    public static RequestHandle courseList(Context context ,BaseHttpHandler handler){

        // Passes a null body, so the request carries only the envelope fields and "data" is "{}".
        return post(context,getUrl("Lesson/recommend_index"), null, handler);
    }

    /**
     * 课程详情
     * @param context1
     * @param id
     * @param type_name
     * @param handler
     * @return
     */
    public static RequestHandle detail_video(Context context1, String id,String type_name,BaseHttpHandler handler) {

        // The body is built before post is called; post signs whatever this object contains at
        // that moment.
        JSONObject json = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so in either case the "type_name"
            // key is left out of the body entirely instead of being sent empty.
            if(!TextUtils.isEmpty(type_name))
            json.put("type_name",type_name);
            json.put("id", id);
            // The current user's id is placed in the body here as well as in the envelope that
            // post adds.
            json.put("memid", UserEntity.getInstance().id);

        } catch (JSONException e1) {
            // A JSONException is only printed; the request is still sent with whatever keys were
            // added before the failing put.
            e1.printStackTrace();

        }

        return post(context1, getUrl("Lesson/particulars"), json,handler);
    }
    /**
     * 　视频列表筛选
     *
     * @param order
     * @param hot
     * @param label
     * @param type
     * @param recomment_course
     * @param level
     * @param curpage
     * @param num
     */
    public static RequestHandle videoList(Context context1, int order, int hot, ArrayList<Integer> label, ArrayList<Integer> type, int style,int recomment_course,int level,int curpage,int num,BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // An empty list is sent as a single space, not as an empty string, so the key is
            // always present with some value.
            if(label.size()==0){
                json.put("label"," ");
            }else {
                // ArrayList.toString gives "[3, 7, 9]"; cutting the first and last characters
                // removes the brackets and leaves "3, 7, 9", a comma-plus-space separated list.
                json.put("label", label.toString().substring(1, label.toString().length() - 1));
            }
            if(type.size()==0){
                // Same encoding as label: a single space when empty, otherwise the list text
                // without its brackets.
                json.put("type"," ");
            }else {
                json.put("type", type.toString().substring(1, type.toString().length() - 1));
            }

            // Numeric filters are converted to text, so the body holds "1" rather than 1.
            json.put("hot", String.valueOf(hot));
            json.put("order", String.valueOf(order));
            json.put("level", String.valueOf(level));
            // The JSON key spells "recommend_course" even though the parameter is named
            // recomment_course.
            json.put("recommend_course", String.valueOf(recomment_course));
            json.put("style", String.valueOf(style));



        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return post(context1, getUrl("Lesson/screen_list"), json,handler);

    }

    /**
     * 课程列表（推荐）
     * @param context
     * @param handler
     * @return
     */
    public static RequestHandle homeList(Context context , String page,BaseHttpHandler handler){

        // The page is appended to the path as "/p/" plus page, for example
        // "Lesson/recommend_index/p/3", and the body stays empty.
        return post(context,getHomeUrl("Lesson/recommend_index/p/"+page), null, handler);
    }

    public static RequestHandle getCourseBanner(Context context ,BaseHttpHandler handler ){
        // Takes no arguments beyond the handler, so only the envelope fields are sent.
        return post(context,getUrl("Lesson/banner_index"), null, handler);
    }


    public static RequestHandle searchResult(Context mcontext, String memid,String context,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            // The member id is taken from the caller here rather than from the user singleton.
            json.put("memid", memid);
            // The key "context" holds the search text; the String parameter is named context while
            // the Android Context is mcontext.
            json.put("context",context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path fixes the page at "/p/1", so this helper always asks for the first page of
        // results.
        return post(mcontext, "https://www.hairapp.example/NiceHair31/App/System/seach/p/1", json, handler);
    }

    public static RequestHandle searchRecord(Context mcontext, String memid,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            json.put("memid", memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the search history for the given member; the same memid is also added to the
        // envelope from the user singleton.
        return post(mcontext, "https://www.hairapp.example/NiceHair31/App/System/seach_record", json, handler);
    }

    public static RequestHandle clearRecord(Context mcontext, String memid,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            json.put("memid", memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same one-key body as searchRecord and differs only in the endpoint address.
        return post(mcontext, "https://www.hairapp.example/NiceHair31/App/System/empty_seach_record", json, handler);
    }

    public static RequestHandle moreRecord(Context mcontext, BaseHttpHandler handler){

        // No body, so the server receives only the envelope fields.
        return post(mcontext, "https://www.hairapp.example/NiceHair31/App/System/rand_hot_seach", null, handler);
    }

    /**
     * 　搜索输入框上面的文字推荐列表
     * @param mcontext
     * @param memid
     * @param context
     * @param handler
     * @return
     */
    public static RequestHandle searchLikeResult(Context mcontext, String memid,String context,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            json.put("memid", memid);
            json.put("context",context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Takes the same arguments as searchResult but posts to a different endpoint with no page
        // segment in the path.
        return post(mcontext, "https://www.hairapp.example/NiceHair31/App/System/seach_key_imagine", json, handler);
    }

    /**
     * 　课程Tab主页面
     * @param context
     * @param handler
     * @return
     */
    public static RequestHandle courseHomeList(Context context ,BaseHttpHandler handler){

        // The address is a full literal string instead of going through getUrl, so changes to
        // BASE_URL do not affect it.
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/course_index", null, handler);
    }

    /**
     * 课程分页
     * @param context
     * @param type     被搜索内容的类型
     * @param order    排序
     * @param level    难度
     * @param key     被搜索内容的 id
     * @param handler
     * @return
     */
    public static RequestHandle courseVideoList(Context context , String type,String order,String level,String key,String page,BaseHttpHandler handler){
        // All four filters are passed through as the strings given; none is skipped when null or
        // empty.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("order", order);
            json.put("level", level);
            json.put("key", key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Paging goes into the path, for example page "2" produces ".../course_list/p/2".
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/course_list/p/"+page, json, handler);
    }

    /**
     * 获取最新版本
     */
    public static RequestHandle get_new_version(Context context , String client_id,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {

            // The caller supplies client_id; the body carries nothing else.
            json.put("client_id", client_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Version/get_new_version", json, handler);
    }

    public static  RequestHandle getLeaveNewColor(Context context,BaseHttpHandler handler){
        // Uses getUrl, so this address follows BASE_URL.
        return post(context, ApiClient.getUrl("Hairdye/vestigital_colour"), null, handler);
    }

    //色域计算
    public static RequestHandle washing_color(Context context , String target_chroma, String low_chroma,
                                              String target_dominant_hue, String target_secondary_hue, BaseHttpHandler handler){
        // The body keys are inserted in a fixed order; because the signature is computed from the
        // JSON text, the body sent and the body signed always match.
        JSONObject json = new JSONObject();
        try {
            // The argument order differs from dye_recipe, where low_chroma comes fourth, so
            // callers must pass values in this method's order.
            json.put("target_chroma", target_chroma);
            json.put("low_chroma", low_chroma);
            json.put("target_dominant_hue", target_dominant_hue);
            json.put("target_secondary_hue", target_secondary_hue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Hairdye/washing_color", json, handler);
    }

    public static RequestHandle getHelper(Context context ,BaseHttpHandler handler){
        return post(context,"https://www.hairapp.example/NiceHair31/App/Hairdye/help", null, handler);
    }

    public static RequestHandle dye_recipe(Context context, String target_chroma, String target_dominant_hue,
                                           String target_secondary_hue, String low_chroma, String is_dye,String has_white,BaseHttpHandler handler){
        // Six colour parameters go into the body unchanged; "is_dye" and "has_white" are sent as
        // the strings the caller gives.
        JSONObject json = new JSONObject();
        try {
            json.put("target_chroma", target_chroma);
            json.put("target_dominant_hue", target_dominant_hue);
            json.put("target_secondary_hue", target_secondary_hue);
            json.put("low_chroma", low_chroma);
            json.put("is_dye", is_dye);
            json.put("has_white",has_white);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Hairdye/dye_recipe", json, handler);
    }


    /**
     * 课程详情
     * 视频详情(带,上下视频)
     */
    public static RequestHandle particulars(Context context, String vid, String memid, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("memid", memid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Built on BASE_HOME_URL, so it reaches a different path from detail_video, which uses
        // getUrl with the same "Lesson/particulars" suffix.
        return post(context,BASE_HOME_URL + "Lesson/particulars", json, handler);
    }

    public static RequestHandle teacher_video(Context context, String tid, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The teacher id is the only body field.
            json.put("tid", tid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/User/teacher_video", json, handler);
    }

    /**
     * 视频问答列表   用"vid":付费课程所对应的id
     *
     * @param context
     * @param vid
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle video_qa_list(Context context, String vid, String memid,String page, BaseHttpHandler handler) {
        // The question-and-answer list is keyed by vid, the paid course id, with the page placed
        // in the path below.
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("memid", memid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Page text is appended after "/p/", for example "1" for the first page.
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/video_qa_list/p/"+page, json, handler);
    }

    /**
     * 视频问答发布提问   用"vid":付费课程所对应的id
     *
     * @param context
     * @param vid
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle video_question(Context context, String vid, String memid, String content, BaseHttpHandler handler) {
        // The question text is sent as given under "content", with no trimming or length check
        // here.
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("memid", memid);
            json.put("content", content);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/video_question", json, handler);
    }

    /**
     * 视频问答回复列表   用"qid":提问所对应的id
     *
     * @param context
     * @param qid
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle video_qa_reply_list(Context context, String qid, String memid,String page, BaseHttpHandler handler) {
        // Replies are looked up by qid, the question id, with paging in the path.
        JSONObject json = new JSONObject();
        try {
            json.put("qid", qid);
            json.put("memid", memid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/video_qa_reply_list/p/"+page, json, handler);
    }

    /**
     * 视频问答发布回复   用"qid":提问所对应的id
     *
     * @param context
     * @param qid
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle video_question_reply(Context context, String qid, String memid, String content, String reply_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("qid", qid);
            json.put("memid", memid);
            json.put("content", content);
            // reply_id is sent as the caller gives it.
            json.put("reply_id", reply_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/video_question_reply", json, handler);
    }

    /**
     * 课程评论列表  用"vid":付费课程所对应的id
     *
     * @param context
     * @param memid
     * @param vid
     * @param handler
     * @return
     */
    public static RequestHandle courseComment(Context context, String memid, String vid, String page, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The body carries only vid; the page goes into the path below.
            json.put("vid", vid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // For example page "2" produces BASE_HOME_URL followed by "Lesson/comment/p/2".
        return post(context,BASE_HOME_URL + "Lesson/comment/p/"+page, json, handler);
    }

    /**
     * 课程提交评论   vid 提交评论所对应的id   level 评语等级
     *
     * @param context
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle submit_comment(Context context, String vid, String memid, String content, String level, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // vid identifies the course being commented on and level carries the rating sent with
            // the comment.
            json.put("vid", vid);
            json.put("memid", memid);
            json.put("content", content);
            json.put("level", level);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,BASE_HOME_URL + "Lesson/submit_comment", json, handler);
    }

    /**
     * 评论点赞 用"cid":评论所对应的id   memid 点赞所对应的id
     *
     * @param context
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle comment_praise(Context context, String cid, String memid, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // cid selects the comment and memid the member giving the like.
            json.put("cid", cid);
            json.put("memid", memid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/comment_praise", json, handler);
    }

    /**
     * 取消评论点赞 用"cid":评论所对应的id   memid 点赞所对应的id
     *
     * @param context
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle cancel_comment_praise(Context context, String cid, String memid, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // Same body as comment_praise; only the endpoint differs, so the caller decides which
            // of the two to call.
            json.put("cid", cid);
            json.put("memid", memid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/cancel_comment_praise", json, handler);
    }

    /**
     * 评论点赞数  用"cid":评论所对应的id
     *
     * @param context
     * @param cid
     * @param handler
     * @return
     */
    public static RequestHandle comment_praise_nums(Context context, String cid, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The count is requested per comment id and no member id is put in the body.
            json.put("cid", cid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Lesson/comment_praise_nums", json, handler);
    }
    /**
     * 用户点赞
     *
     * @param context
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle  praise(Context context,String memid,String model,String type,String key,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            // model, type and key together identify the item being liked; they are passed through
            // without checks.
            json.put("memid", memid);
            json.put("model", model);
            json.put("type", type);
            json.put("key", key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/User/praise",json,handler);
    }
    /**
     * 用户取消点赞
     *
     * @param context
     * @param memid
     * @param handler
     * @return
     */
    public static RequestHandle  cancel_praise(Context context,String memid,String model,String type,String key,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            // Identical body to praise, so the same three identifying values must be supplied to
            // undo a like.
            json.put("memid", memid);
            json.put("model", model);
            json.put("type", type);
            json.put("key", key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/User/cancel_praise",json,handler);
    }
    /**
     * 评论总数
     *
     * @param context
     * @param model
     * @param handler
     * @return
     */
    public static RequestHandle  comment_nums(Context context,String model,String type,String key,BaseHttpHandler handler){
        JSONObject json = new JSONObject();
        try {
            // The same model, type and key triple as praise, but without a member id.
            json.put("model", model);
            json.put("type", type);
            json.put("key", key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/User/comment_nums",json,handler);
    }

    /**
     * 　文章列表(推荐)
     *
     * @param context
     * @param category_id 分类id
     * @param memid
     * @param p           分页页数
     * @return
     */
    public static RequestHandle fashion_index(Context context, String memid, String category_id, String p, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // Here the page travels in the body as "p" instead of in the path.
            json.put("memid", memid);
            json.put("category_id", category_id);
            json.put("p", p);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Fashion/index", json, handler);
    }

    /**
     * 　文章详情
     *
     * @param context
     * @param article_id  文章id
     * @param p           分页页数
     * @return
     */
    public static RequestHandle article_info(Context context, String article_id, String p, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The member id comes from the user singleton, not from a parameter.
            json.put("memid", UserEntity.getInstance().id);
            json.put("article_id", article_id);
            json.put("p", p);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Fashion/article_info", json, handler);
    }

    /**
     * 　时尚评论提交
     *
     * @param context
     * @param article_id  文章id
     * @param content
     * @return
     */
    public static RequestHandle fashion_submit_comment(Context context, String article_id, String content, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The member id again comes from the user singleton, so the comment is attributed to
            // whoever is logged in when the call is made.
            json.put("memid", UserEntity.getInstance().id);
            json.put("article_id", article_id);
            json.put("content", content);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Fashion/submit_comment", json, handler);
    }

    /**
     * 时尚回复提交
     * 　Fashion/submit_comment_reply
     *
     * @param context
     * @param comment_id
     * @param content
     * @param reply_id
     * @return
     */
    public static RequestHandle fashion_submit_comment_reply(Context context, String comment_id, String content, String reply_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // reply_id is sent as the caller gives it, along with comment_id.
            json.put("memid", UserEntity.getInstance().id);
            json.put("comment_id", comment_id);
            json.put("content", content);
            json.put("reply_id", reply_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Fashion/submit_comment_reply", json, handler);
    }

    /**
     * 获取回复列表
     * 　Fashion/comment_reply_list
     *
     * @param context
     * @param comment_id
     * @param p           分页页数
     * @return
     */
    public static RequestHandle fashion_comment_reply_list(Context context, String comment_id, String p, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("memid", UserEntity.getInstance().id);
            json.put("comment_id", comment_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The page goes in the path and is not put in the body, unlike fashion_index.
        return post(context,"https://www.hairapp.example/NiceHair31/App/Fashion/comment_reply_list/p/"+p, json, handler);
    }

    /**
     * 知识分类文章列表
     * 　Theory/index
     *
     * @param context
     * @param tags_id
     * @param p           分页页数
     * @return
     */
    public static RequestHandle theory_index(Context context, String tags_id, String p, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The page is sent twice, once as "p" in the body and once after "/p/" in the path.
            json.put("tags_id", tags_id);
            json.put("p", p);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context,"https://www.hairapp.example/NiceHair31/App/Theory/index/p/"+p, json, handler);
    }

/**
 * 知识文章详情
 * 　Theory/article_info
 *
 * @param context
 * @param article_id 文章id
 * @param p           分页页数
 * @return
 */
public static RequestHandle theory_article_info(Context context, String article_id, String p, BaseHttpHandler handler) {
    JSONObject json = new JSONObject();
    try {
        json.put("memid", UserEntity.getInstance().id);
        json.put("article_id", article_id);

    } catch (JSONException e1) {
        e1.printStackTrace();
    }
    // The page appears only in the path; the body holds the member id and the article id.
    return post(context,"https://www.hairapp.example/NiceHair31/App/Theory/article_info/p/"+p, json, handler);
}


    /**
     * 　圈子首页
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_index(Context context, BaseHttpHandler handler) {
        // Addresses from here on are built from IMG_BASEUTL_NEW plus an "/App/..." path.
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/index", null, handler);

    }

    /**
     * 　获取所有圈子名称
     *
     * @param context
     * @return
     */
    public static RequestHandle all_circle(Context context, String page, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The page is sent as "p" in the body; the path carries no page segment.
            json.put("p", page);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/all_circle", json, handler);
    }

    /**
     * 圈子详情 介绍，内容，活动
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_info(Context context, String circle_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // One circle id is the whole body; circle_content, circle_follow and
            // circle_cancle_follow use the same body shape.
            json.put("circle_id", circle_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/info", json, handler);
    }

    /**
     * 圈子内容
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_content(Context context, String circle_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("circle_id", circle_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/content", json, handler);
    }

    /**
     * 关注圈子
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_follow(Context context, String circle_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("circle_id", circle_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Follow and unfollow differ only in the endpoint, so the caller chooses by which helper
        // it calls.
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/follow", json, handler);
    }

    /**
     * 取消关注圈子
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_cancle_follow(Context context, String circle_id, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("circle_id", circle_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/cancle_follow", json, handler);
    }


    /**
     * 查看卡片详情
     * 　Circle/card_info
     *
     * @param context3
     * @param card_id
     * @param handler
     * @return
     */
    public static RequestHandle circle_card_info(Context context3, String card_id,String page, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("card_id", card_id);
            // The page is placed in the body as "p".
            json.put("p", page);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context3, IMG_BASEUTL_NEW + "/App/Circle/card_info/p/", json, handler);
    }

    /**
     * 圈子 我的关注列表
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_follow_list(Context context, String page, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The page is sent in the body; the member comes only from the envelope that post
            // adds.
            json.put("p", page);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/follow_list", json, handler);
    }

    /**
     * 微信绑定
     *
     * @param context
     * @return
     */
    public static RequestHandle wx_bind(Context context, String code, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // The code is passed through unchanged as the only body field.
            json.put("code", code);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, ApiClient.IMG_BASEUTL_NEW + "/App/Member/wx_bind", json, handler);
    }

    //圈子 我的发型列表
    public static RequestHandle circle_my_card_list(Context context, String page, BaseHttpHandler handler) {
        // The page is in the path and the body is null, so "data" is "{}".
        return post(context, ApiClient.IMG_BASEUTL_NEW + "/App/Circle/my_card_list/p/"+page, null, handler);

    }

    /**
     * 获取此圈子所有发型
     *
     * @param context
     * @return
     */
    public static RequestHandle circle_card_list(Context context, String circle_id, String page, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {
            // Both the circle id and the page go in the body rather than in the path.
            json.put("circle_id", circle_id);
            json.put("p", page);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Circle/card_list", json, handler);

    }

    /**
     * 查看用户信息
     *
     * @param context
     * @return
     */
    public static RequestHandle member_info(Context context, BaseHttpHandler handler) {
        // An empty object is passed instead of null; post treats both the same, sending "{}" with
        // its signature.
        JSONObject json = new JSONObject();
        return post(context, IMG_BASEUTL_NEW + "/App/Member/info", json, handler);

    }


    public static RequestHandle circel_index(Context context, String circleId, BaseHttpHandler handler) {
        JSONObject json = new JSONObject();
        try {

            json.put("circle_id", circleId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return post(context, IMG_BASEUTL_NEW + "/App/Member/wx_bind", json, handler);
    }

}
