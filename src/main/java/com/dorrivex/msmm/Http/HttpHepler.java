/*
 * Sends requests to the app's server API through static calls. Each public method packs its
 * arguments into a JSONObject, appends its endpoint path to BASE_URL through getUrl, and passes
 * both, with the caller's listener, to the private post method. post checks connectivity and wraps
 * the JSON text in form fields, together with a signature of that text and the current user's id,
 * token and app version. It then sends the request on one lazily created AsyncHttpClient that
 * every call shares. Replies arrive later on the listener; the methods themselves return only the
 * RequestHandle, or null when there is no network.
 */
package com.dorrivex.msmm.Http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.entity.ActivityListEntity;
import com.dorrivex.msmm.entity.AliPayEntity;
import com.dorrivex.msmm.entity.BankcardListEntity;
import com.dorrivex.msmm.entity.BillListEntity;
import com.dorrivex.msmm.entity.BrandEntity;
import com.dorrivex.msmm.entity.ClearRecipeEntity;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.CompareTopEntity;
import com.dorrivex.msmm.entity.ContactsGroupEntity;
import com.dorrivex.msmm.entity.ContactsListEntity;
import com.dorrivex.msmm.entity.CouponListEntity;
import com.dorrivex.msmm.entity.CourseListEntity;
import com.dorrivex.msmm.entity.CustomerInfoDetailEntity;
import com.dorrivex.msmm.entity.CustomerInfoEntity;
import com.dorrivex.msmm.entity.CustomerListEntity;
import com.dorrivex.msmm.entity.DailyTaskListEntity;
import com.dorrivex.msmm.entity.DegreeEntity;
import com.dorrivex.msmm.entity.DetailsAboutEntity;
import com.dorrivex.msmm.entity.GroupEntity;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.HairColorListEntity;
import com.dorrivex.msmm.entity.InviteRewardEntity;
import com.dorrivex.msmm.entity.LeannerInfoListEntity;
import com.dorrivex.msmm.entity.LearnerListEntity;
import com.dorrivex.msmm.entity.LeaveColorEntity;
import com.dorrivex.msmm.entity.LiveRemindListEntity;
import com.dorrivex.msmm.entity.MerChantEntity;
import com.dorrivex.msmm.entity.MiFriendsListEntity;
import com.dorrivex.msmm.entity.MiyinUseListEntity;
import com.dorrivex.msmm.entity.MsgRecordEntity;
import com.dorrivex.msmm.entity.NewsEntity;
import com.dorrivex.msmm.entity.NewsListEntity;
import com.dorrivex.msmm.entity.OrderListEntity;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.ProductEntity;
import com.dorrivex.msmm.entity.ProductListEntity;
import com.dorrivex.msmm.entity.PublishGroupEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;
import com.dorrivex.msmm.entity.RecipeInfoEntity;
import com.dorrivex.msmm.entity.RecommentListEntity;
import com.dorrivex.msmm.entity.ServiceListEntity;
import com.dorrivex.msmm.entity.ShakeMsgEntity;
import com.dorrivex.msmm.entity.ShakeNumEntity;
import com.dorrivex.msmm.entity.ShopListEntity;
import com.dorrivex.msmm.entity.SignEntity;
import com.dorrivex.msmm.entity.TaskListEntity;
import com.dorrivex.msmm.entity.TeacherInfoEntity;
import com.dorrivex.msmm.entity.TimerEntity;
import com.dorrivex.msmm.entity.TopEntity;
import com.dorrivex.msmm.entity.TopListEntity;
import com.dorrivex.msmm.entity.TopicListEntity;
import com.dorrivex.msmm.entity.TopicMoreListEntity;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.entity.UserWorksEntity;
import com.dorrivex.msmm.entity.VideoDetailsEntity;
import com.dorrivex.msmm.entity.VideoEntity;
import com.dorrivex.msmm.entity.VideoListEntity;
import com.dorrivex.msmm.entity.WXPayEntity;
import com.dorrivex.msmm.entity.WorkListEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so no instance is created. Requests from any screen go through the same
 * client, headers and cookie store, and the logged-in user is read from the UserEntity singleton
 * each time a request is built.
 */
public class HttpHepler {
    /**
     * getUrl appends each endpoint path directly to this prefix, so the prefix must keep its
     * trailing slash. For example, getUrl("Login/login") yields this string followed by
     * Login/login with nothing inserted between them.
     */
    public static final String BASE_URL = "https://www.api-host.example/app/index.php/App/";
    /**
     * A root for image paths, kept apart from BASE_URL. getUrl never uses it, so endpoint paths
     * are not resolved against it.
     */
    public static final String IMG_BASEUTL = "http://www.api-host.example/app";
    /**
     * Holds the shared client once getClient has built it. The code in this class reads it only
     * through getClient, so the field can still be null before the first request.
     */
    public static AsyncHttpClient client;

    /**
     * Builds the client on the first call and returns that same instance on every later call. The
     * timeout, cookie store and header set here therefore apply to all requests, and any setting
     * changed on the returned client also affects every later call.
     */
    public static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            // 10 * 1000 is 10000 milliseconds, the unit the library uses when it applies this
            // value to both the connect timeout and the response timeout.
            client.setTimeout(10 * 1000);
            // 设置cookie
            PersistentCookieStore myCookieStore = new PersistentCookieStore(MyApplication.singleInstance);
            client.setCookieStore(myCookieStore);
            // Added once, when the client is built, so this header goes out with every request,
            // including requests made before anyone has logged in.
            client.addHeader("X_REQUESTED_WITH", "xmlhttprequest");
        }
        return client;
    }


    /**
     * Returns null when CheckNetwork.isConn reports no connection. In that case nothing is sent,
     * the handler is never called and a no-network dialog is shown on the given context. Callers
     * must check the returned handle for null before cancelling it, and must not wait on the
     * listener in that case.
     */
    private static RequestHandle post(Context context, String url, JSONObject data, AsyncHttpResponseHandler handler) {
        RequestHandle rHandle = null;
        if (CheckNetwork.isConn(context)) {
            // A null body, as passed by endpoints with no fields such as getCourseBanner, becomes
            // an empty object. The server then still receives data as {} and a signature taken
            // over that text.
            if (data == null) {
                data = new JSONObject();
            }
            RequestParams params = new RequestParams();
            // The whole body travels as the text of one form field named data, not as separate
            // form fields. The next lines reuse the same toString output, so the object must not
            // change between these calls.
            params.put("data", data.toString());
            MyLog.d("HttpRequest_string---->>>>>>>>\n:" + data.toString());
            // apisign is MD5Util.ToMD5 applied to the same serialized text placed under data. If
            // data were edited after this point, the signature would describe different text from
            // the text that was sent.
            params.put("apisign", MD5Util.ToMD5(data.toString()));
            // memid and token come from the UserEntity singleton at send time, not from the JSON
            // body. A request such as getUserData, whose body names another member, still carries
            // the logged-in user's id here. Concatenating id with an empty string turns it into
            // text.
            params.put("memid", UserEntity.getInstance().id + "");
            params.put("token", UserEntity.getInstance().token);
            params.put("version", VersionUtil.getVersionName(context));
            // apptype is the int 1 on every request. RequestParams stores it as the string "1",
            // alongside version, which is the version name read for this context.
            params.put("apptype", 1);
            // Passing the context lets the library group this request with others started from the
            // same context, so they can be cancelled together. The handler runs after the reply
            // arrives, not before this method returns.
            rHandle = getClient().post(context, url, params, handler);
        } else {
            CheckNetwork.showNoNetWorkDlg(context);
        }
        return rHandle;
    }


    /**
     * Plain concatenation with no slash handling. A path passed here must not begin with a slash,
     * because BASE_URL already ends with one and a doubled slash would go into the address
     * unchanged.
     */
    public static String getUrl(String stringUrl) {
        return BASE_URL + stringUrl;
    }

    /**
     * Returns a new RequestParams holding only os=android on each call. post builds its own
     * RequestParams from scratch and does not start from this one.
     */
    public static RequestParams getBaseParams() {
        RequestParams params = new RequestParams();
        params.put("os", "android");
        return params;
    }


    /**
     * Every argument is optional. Any argument that is null or empty is left out of the body, so a
     * call with only memid and num sends just those two keys. All values go out as JSON strings,
     * including num and time, because they are passed in as Strings.
     */
    public static RequestHandle getChatHistory(Context context, String memid, String Fhxid,
                                               String type, String Bhxid, String gid, String con, String num,
                                               String time,
                                               OnArrayCallBackListener<MsgRecordEntity> mHandler) {

        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(memid))
                object.put("memid", memid);
            if (!TextUtils.isEmpty(Fhxid))
                object.put("Fhxid", Fhxid);
            if (!TextUtils.isEmpty(type))
                object.put("type", type);
            if (!TextUtils.isEmpty(Bhxid))
                object.put("Bhxid", Bhxid);
            if (!TextUtils.isEmpty(gid))
                object.put("gid", gid);
            if (!TextUtils.isEmpty(con))
                object.put("con", con);
            if (!TextUtils.isEmpty(num))
                object.put("num", num);
            if (!TextUtils.isEmpty(time))
                object.put("time", time);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number, and neither can
            // occur with these keys and values. If it did throw, the keys already added would
            // still be sent by the post call below.
            e.printStackTrace();
        }
        // The reply is handed to an array listener typed for MsgRecordEntity, so each element of
        // the returned list is parsed as one record.
        return post(context, getUrl("Message/tx_send_letter"), object, mHandler);
    }

    /**
     * Identifies the user by UserEntity.hxid, not by the numeric id, and sends no other field. The
     * array listener receives one ContactsGroupEntity per element.
     */
    public static RequestHandle getEMContacts(Context context, OnArrayCallBackListener<ContactsGroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().hxid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_contacts_user"), object, mHandler);
    }

    /**
     * The body holds only owner_username, filled from the UserEntity singleton when the call is
     * made. The reply reaches an array listener typed for ContactsListEntity.
     */
    public static RequestHandle getAllEMContans(Context context, OnArrayCallBackListener<ContactsListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_crowd_user"), object, mHandler);
    }

    /**
     * Fixed settings go out with every new group: public and approval as JSON booleans set to
     * true, and maxusers as the string "200" rather than a number. members is one String passed
     * through unchanged, so the caller must join several ids into it.
     */
    public static RequestHandle creatGroup(Context context, String groupname, String desc, String members, OnObjectCallBackListener<GroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupname", groupname);
            object.put("desc", desc);
            object.put("public", true);
            object.put("maxusers", String.valueOf(200));
            object.put("approval", true);
            object.put("owner", UserEntity.getInstance().hxid);
            object.put("members", members);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_group"), object, mHandler);
    }

    /**
     * Lists groups for the current user, using hxid under the key username. No paging fields are
     * sent, so the array listener receives whatever list the reply contains.
     */
    public static RequestHandle getGroupList(Context context, OnArrayCallBackListener<GroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("username", UserEntity.getInstance().hxid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_chatgroups_participation"), object, mHandler);
    }

    /**
     * A null group_id does not fail: on Android, JSONObject.put with a null value removes the key,
     * so the body goes out without group_id.
     */
    public static RequestHandle getGroupMember(Context context, String group_id, OnArrayCallBackListener<ContactsListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_chatgroups_users"), object, mHandler);
    }

    /**
     * mType is sent as its decimal string, so 2 becomes "2". The member id comes from the
     * singleton, while hxid is the contact value the caller supplies.
     */
    public static RequestHandle moveGroup(Context context, String hxid, int mType, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("hxid", hxid);
            object.put("type", String.valueOf(mType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_grouping"), object, mHandler);

    }

    /**
     * Unlike most profile calls, memid here is the caller's argument, so another member's data can
     * be requested. The memid form field that post adds is still the logged-in user's id.
     */
    public static RequestHandle getUserData(Context context, String memid, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/my_head_portrait"), object, mHandler);

    }

    /**
     * Same body as getUserData, a single caller-given memid, but the reply goes to an array
     * listener with one UserWorksEntity per element.
     */
    public static RequestHandle getUserDataWorks(Context context, String memid, OnArrayCallBackListener<UserWorksEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/tx_production"), object, mHandler);

    }

    /**
     * Sends the group id together with the current user's hxid as username. The object listener
     * receives the reply as a String.
     */
    public static RequestHandle qiutGroup(Context context, String group_id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", group_id);
            object.put("username", UserEntity.getInstance().hxid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_chatgroups_del_users"), object, mHandler);
    }

    /**
     * The owner is always the current user's hxid and friend_username names the other side. The
     * caller therefore passes a value of the same kind as UserEntity.hxid, not a numeric member
     * id.
     */
    public static RequestHandle addFriend(Context context, String friend_username, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().hxid);
            object.put("friend_username", friend_username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_contacts"), object, mHandler);
    }

    /**
     * Five keys are always put, and alter_state is added only when non-empty. state and time are
     * passed through as given, so their format is set by the caller.
     */
    public static RequestHandle addFriendRecord(Context context, String hxid, String request_con, String state, String time, String alter_state, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("hxid", hxid);
            object.put("request_con", request_con);
            object.put("state", state);
            object.put("time", time);
            if (!TextUtils.isEmpty(alter_state))
                object.put("alter_state", alter_state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/tx_send_friend"), object, mHandler);
    }

    /**
     * Sends the record id and mType as a decimal string. For example, a type of 1 is put as "1".
     */
    public static RequestHandle delChatRecord(Context context, String id, int mType, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("type", String.valueOf(mType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/tx_del_record"), object, mHandler);
    }

    /**
     * Sends only the message id. No member id is in the body, so the user context reaches the
     * server only through the form fields that post adds.
     */
    public static RequestHandle systemMsgDetail(Context context, String id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/tx_system_details"), object, mHandler);
    }

    /**
     * Uses the same owner_username and friend_username pair as addFriend, so a friend added there
     * can be removed by passing the same friend_username here.
     */
    public static RequestHandle delFriend(Context context, String friend_username, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().hxid);
            object.put("friend_username", friend_username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_contacts_delete"), object, mHandler);
    }

    /**
     * The single usernames string is sent unchanged under usernames. delBlackList puts its
     * argument under blocked_username instead, so keep the two keys distinct when editing either
     * method.
     */
    public static RequestHandle addToBlackList(Context context, String usernames, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().hxid);
            object.put("usernames", usernames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_add_blocks_user"), object, mHandler);
    }

    /**
     * The owner comes from the singleton's hxid. The caller's usernames argument goes under
     * blocked_username.
     */
    public static RequestHandle delBlackList(Context context, String usernames, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("owner_username", UserEntity.getInstance().hxid);
            object.put("blocked_username", usernames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Message/hx_del_blocks_user"), object, mHandler);
    }

    /**
     * Asks for a registration code for phone. This runs before any login, so the memid and token
     * form fields carry whatever the UserEntity singleton holds at that moment.
     */
    public static RequestHandle getRegverify(Context context, String phone, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/regverify"), object, handler);
    }

    /**
     * phone, password and verify are always put; a null among them drops that key instead of
     * failing. invitation is optional and is left out when null or empty.
     */
    public static RequestHandle register(Context context, String phone, String password, String verify, String invitation, OnObjectCallBackListener<UserEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("password", password);
            object.put("verify", verify);
            if (!TextUtils.isEmpty(invitation))
                object.put("invitation", invitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/register"), object, handler);
    }

    /**
     * type selects which agreement is requested and is sent as a decimal string. The reply reaches
     * the listener as a String.
     */
    public static RequestHandle userProtocol(Context context, int type, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/agreement"), object, mHandler);
    }

    /**
     * Sends phone and password in the JSON body. post reads id and token from the singleton on
     * every request, so requests made after login send whatever the singleton holds once the
     * caller has updated it from this reply.
     */
    public static RequestHandle login(Context context, String phone, String password, OnObjectCallBackListener<UserEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/login"), object, handler);
    }

    /**
     * Requests a code for login by phone. It pairs with FastLogin, which sends the same phone with
     * the code received.
     */
    public static RequestHandle getFastLoginRegverify(Context context, String phone, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/getregverify"), object, handler);
    }

    /**
     * Second step of code login. The UserEntity listener receives the user, just as with login.
     */
    public static RequestHandle FastLogin(Context context, String phone, String verify, OnObjectCallBackListener<UserEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("verify", verify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/verifylogin"), object, handler);
    }

    /**
     * Sends only the code argument under code. The reply is parsed as a UserEntity, as with the
     * other login methods.
     */
    public static RequestHandle WXLogin(Context context, String code, OnObjectCallBackListener<UserEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/loginWechat"), object, handler);
    }

    /**
     * First of three password-recovery calls: findVerify asks for a code, checkfindverify returns
     * it with the phone, and subnewpsd sets the new password. This class keeps no state between
     * the steps, so the caller must pass the same phone to each one.
     */
    public static RequestHandle findVerify(Context context, String phone, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/findverify"), object, handler);
    }

    /**
     * Checks the recovery code against the phone. Both keys are always put, and the reply reaches
     * the listener as a String.
     */
    public static RequestHandle checkfindverify(Context context, String phone, String verify, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("verify", verify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/checkfindverify"), object, handler);
    }

    /**
     * Sets the new password for phone after checkfindverify. Only phone and password are in the
     * body; the earlier code is not sent again.
     */
    public static RequestHandle subnewpsd(Context context, String phone, String password, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/subnewpsd"), object, handler);
    }

    /**
     * title is sent unchanged. There is no isEmpty check, so an empty search is sent as "" rather
     * than left out.
     */
    public static RequestHandle searchVideo(Context context, String title, OnArrayCallBackListener<VideoEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/seek"), object, mHandler);
    }

    /**
     * Sends no fields of its own. post turns the null body into {}, and the array listener
     * receives PicEntity items.
     */
    public static RequestHandle getCourseBanner(Context context, OnArrayCallBackListener<PicEntity> mHandler) {
        return post(context, getUrl("Lesson/banner_index"), null, mHandler);
    }

    /**
     * Sends only the member id; the object listener parses the reply as a SignEntity.
     */
    public static RequestHandle signData(Context context, OnObjectCallBackListener<SignEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/signinlist"), object, handler);
    }

    /**
     * The date argument goes under the key repair, and its format is passed through unchanged.
     */
    public static RequestHandle signAdd(Context context, String date, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("repair", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/signinadd"), object, handler);
    }


    /**
     * A request with no fields of its own, like getCourseBanner. The array listener receives
     * RecommentListEntity items.
     */
    public static RequestHandle courseList(Context context, OnArrayCallBackListener<RecommentListEntity> mHandler) {
        return post(context, getUrl("Lesson/recommend_index"), null, mHandler);
    }

    /**
     * Builds a filtered listing from two id lists and five int filters. The label and type lists
     * must not be null, because size() and toString() are called on them directly.
     */
    public static RequestHandle videoList(Context context, int order, int hot, ArrayList<Integer> label, ArrayList<Integer> type, int style, int recommend_course, int level,
                                          int curpage,
                                          int num, OnArrayCallBackListener<VideoEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            // ArrayList.toString gives "[3, 7]", and cutting off the first and last characters
            // leaves "3, 7", a comma-and-space separated list. An empty list is sent as a single
            // space rather than an empty string.
            if (label.size() == 0)
                object.put("label", " ");
            else
                object.put("label", label.toString().substring(1, label.toString().length() - 1));
            // type is encoded the same way as label, so [1] is sent as "1" and an empty list as "
            // ".
            if (type.size() == 0)
                object.put("type", " ");
            else
                object.put("type", type.toString().substring(1, type.toString().length() - 1));
            // The int filters go out as decimal strings. A value of 0 is sent as "0", not left out
            // as it is in the leavewords paging methods.
            object.put("hot", String.valueOf(hot));
            object.put("order", String.valueOf(order));
            object.put("level", String.valueOf(level));
            object.put("recommend_course", String.valueOf(recommend_course));
            object.put("style", String.valueOf(style));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/screen_list"), object, mHandler);
    }

    /**
     * vid and lid are each optional and are dropped when null or empty. The member id is always
     * added after them.
     */
    public static RequestHandle checkVideoPay(Context context, String vid, String lid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(vid))
                object.put("vid", vid);
            if (!TextUtils.isEmpty(lid))
                object.put("lid", lid);
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/check_video"), object, mHandler);
    }

    /**
     * type_name is optional, while id and the member id are always put. A null id removes its key
     * rather than throwing.
     */
    public static RequestHandle detail_video(Context context, String id, String type_name, OnObjectCallBackListener<VideoDetailsEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(type_name))
                object.put("type_name", type_name);
            object.put("id", id);
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/particulars"), object, handler);
    }

    /**
     * starttime and endtime are each optional, so a call may report only one end of the range. vid
     * is always put.
     */
    public static RequestHandle countPlayTime(Context context, String vid, String starttime, String endtime, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("vid", vid);
            if (!TextUtils.isEmpty(starttime))
                object.put("starttime", starttime);
            if (!TextUtils.isEmpty(endtime))
                object.put("endtime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/play_duration"), object, handler);
    }

    /**
     * sid and id are always put and type only when non-empty. The reply is parsed as a
     * DetailsAboutEntity.
     */
    public static RequestHandle detail_about(Context context, String sid, String id, String type, OnObjectCallBackListener<DetailsAboutEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("sid", sid);
            object.put("id", id);
            if (!TextUtils.isEmpty(type))
                object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/correlation"), object, handler);
    }

    /**
     * Sends only sid. The array listener receives one VideoEntity per catalogue entry.
     */
    public static RequestHandle courseContent(Context context, String sid, OnArrayCallBackListener<VideoEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/catalogue"), object, mHandler);
    }

    /**
     * comment_all is sent only when non-zero, and then as a JSON number rather than a string. A
     * value of 1 appears as 1, not "1". live_id is optional.
     */
    public static RequestHandle courseComment(Context context, String vid, int comment_all, String live_id, OnArrayCallBackListener<CommentEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("vid", vid);
            if (comment_all != 0)
                object.put("comment_all", comment_all);
            if (!TextUtils.isEmpty(live_id))
                object.put("live_id", live_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/comment"), object, mHandler);
    }

    /**
     * did, vid and live_id are optional. content is always put, so an empty comment is still sent
     * as "".
     */
    public static RequestHandle submitCourseComment(Context context, String did, String vid, String content, String live_id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (!TextUtils.isEmpty(did))
                object.put("did", did);
            if (!TextUtils.isEmpty(vid))
                object.put("vid", vid);
            object.put("content", content);
            if (!TextUtils.isEmpty(live_id))
                object.put("live_id", live_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/submit_comment"), object, mHandler);
    }

    /**
     * Sends the member id and course_id, and the object listener parses the reply as a
     * CompareTopEntity.
     */
    public static RequestHandle compareTopData(Context context, String course_id, OnObjectCallBackListener<CompareTopEntity> mHandler) {

        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("course_id", course_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/mission_content"), object, mHandler);
    }

    /**
     * pic is a String, so any upload or encoding of the image must happen before this call. All
     * four keys are always put.
     */
    public static RequestHandle submitPic(Context context, String pic, String type, String vid, OnObjectCallBackListener<String> handler) {

        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("pic", pic);
            object.put("type", type);
            object.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/mission_submitpic"), object, handler);
    }

    /**
     * The single answer argument is put under answer1. mid, type and vid go alongside it.
     */
    public static RequestHandle submitAnswer(Context context, String mid, String type, String vid, String answer, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("mid", mid);
            object.put("type", type);
            object.put("vid", vid);
            object.put("answer1", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/mission_submit_choice"), object, mHandler);
    }

    /**
     * Sends the member id and vid. zanCourse builds the same body but posts to a different path.
     */
    public static RequestHandle collectionCourse(Context context, String vid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/collect_video"), object, mHandler);
    }

    /**
     * Same two keys as collectionCourse. Only the endpoint path differs.
     */
    public static RequestHandle zanCourse(Context context, String vid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/zan_video"), object, mHandler);
    }

    /**
     * A request with no fields of its own. The reply goes to an array listener of
     * CourseListEntity.
     */
    public static RequestHandle live_list(Context context, OnArrayCallBackListener<CourseListEntity> mHandler) {
        return post(context, getUrl("Lesson/live_list"), null, mHandler);
    }

    /**
     * live_id is always put. del_live is added only when non-empty, so a null or empty value
     * leaves the body with just memid and live_id.
     */
    public static RequestHandle applyLiveCourse(Context context, String live_id, String del_live, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("live_id", live_id);
            if (!TextUtils.isEmpty(del_live))
                object.put("del_live", del_live);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Lesson/submit_apply_for"), object, handler);
    }

    /**
     * style and type are ints converted to decimal strings. cost and pic are optional and are
     * dropped when null or empty.
     */
    public static RequestHandle leavewords_add(Context context, String lid, String content, int style, int type, String cost, String pic, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("lid", lid);
            object.put("content", content);
            object.put("type", String.valueOf(type));
            object.put("style", String.valueOf(style));
            if (!TextUtils.isEmpty(cost))
                object.put("cost", cost);
            if (!TextUtils.isEmpty(pic))
                object.put("pic", pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_add"), object, handler);
    }

    /**
     * content is optional, so this can be called with just the lid of the item being forwarded.
     */
    public static RequestHandle transmitLeaveWords(Context context, String lid, String content, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("lid", lid);
            if (!TextUtils.isEmpty(content))
                object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/transmit"), object, handler);
    }

    /**
     * For paging, num or curpage equal to 0 means the key is not sent. For example, num=10 and
     * curpage=0 send only "num":"10" besides memid.
     */
    public static RequestHandle leavewords_index(Context context, int num, int curpage, OnArrayCallBackListener<PublishGroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_index"), object, mHandler);
    }

    /**
     * style is always sent as a string. type is sent as a JSON number and only when non-zero,
     * while num and curpage are strings when non-zero.
     */
    public static RequestHandle leavewords_style(Context context, int style, int type, int num, int curpage, OnObjectCallBackListener<TopicListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("style", String.valueOf(style));
            if (type != 0)
                object.put("type", type);
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_stylelist"), object, mHandler);
    }

    /**
     * Builds the same body as leavewords_style. The path differs and the reply is parsed as a
     * TopicMoreListEntity.
     */
    public static RequestHandle leavewords_style_list(Context context, int style, int type, int num, int curpage, OnObjectCallBackListener<TopicMoreListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("style", String.valueOf(style));
            if (type != 0)
                object.put("type", type);
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_list"), object, mHandler);
    }

    /**
     * Uses the same zero-means-omit paging as leavewords_index, scoped only by the member id from
     * the singleton.
     */
    public static RequestHandle leavewords_myself(Context context, int num, int curpage, OnObjectCallBackListener<TopicListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_myself"), object, mHandler);
    }

    /**
     * id is always put, and the paging keys follow the zero-means-omit rule. The reply is parsed
     * as a PublishItemEntity.
     */
    public static RequestHandle leavewords_detail(Context context, String id, int num, int curpage, OnObjectCallBackListener<PublishItemEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavewords_detail"), object, mHandler);
    }

    /**
     * Sends only lid. No member id is in the body, so the user reaches the server only through the
     * form fields that post adds.
     */
    public static RequestHandle delLeavewords(Context context, String lid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("lid", lid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/topic_del"), object, mHandler);
    }

    /**
     * lid, pid and content are all put unconditionally, so pid must be supplied even for a
     * top-level comment, or it is removed when null.
     */
    public static RequestHandle leavecom_add(Context context, String lid, String pid, String content, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("lid", lid);
            object.put("pid", pid);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavecom_add"), object, mHandler);
    }

    /**
     * did and lid are both put with the member id. The order of the keys in the body does not
     * affect the request.
     */
    public static RequestHandle leavecom_reward(Context context, String did, String lid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("lid", lid);
            object.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/offer_reward"), object, mHandler);
    }

    /**
     * Sends the member id and lid. The reply reaches the listener as a String.
     */
    public static RequestHandle leavelike(Context context, String lid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("lid", lid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/leavelike_add"), object, mHandler);
    }

    /**
     * type is sent as a decimal string. content is optional, so a report can be sent with only its
     * type.
     */
    public static RequestHandle leaveReport(Context context, String did, int type, String content, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("did", did);
            object.put("type", String.valueOf(type));
            if (!TextUtils.isEmpty(content))
                object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Leavewords/Inform"), object, mHandler);
    }

    /**
     * A banner request with no fields of its own. All three banner methods share this body and
     * differ only in path.
     */
    public static RequestHandle findBanner(Context context, OnArrayCallBackListener<PicEntity> mHandler) {
        return post(context, getUrl("Find/banner_find"), null, mHandler);
    }

    /**
     * A request with no fields of its own, like findBanner. The path is in the Hairdye group
     * rather than Find.
     */
    public static RequestHandle findBannerI(Context context, OnArrayCallBackListener<PicEntity> mHandler) {
        return post(context, getUrl("Hairdye/advertisement"), null, mHandler);
    }

    /**
     * A request with no fields of its own. The array listener receives PicEntity items.
     */
    public static RequestHandle newsBanner(Context context, OnArrayCallBackListener<PicEntity> mHandler) {
        return post(context, getUrl("Find/banner_message"), null, mHandler);
    }

    /**
     * Sends only the member id. The reply is parsed as a single NewsListEntity object, not as an
     * array.
     */
    public static RequestHandle newsList(Context context, OnObjectCallBackListener<NewsListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/article_list"), object, mHandler);
    }

    /**
     * Sends the member id together with the article id.
     */
    public static RequestHandle newsDetails(Context context, String id, OnObjectCallBackListener<NewsEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/article_detail"), object, mHandler);
    }

    /**
     * type is always sent as a string. num and curpage are added only when non-zero, also as
     * strings.
     */
    public static RequestHandle topList(Context context, int type, int curpage, int num, OnObjectCallBackListener<TopListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", String.valueOf(type));
            if (num != 0)
                object.put("num", String.valueOf(num));
            if (curpage != 0)
                object.put("curpage", String.valueOf(curpage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/mission_score"), object, mHandler);
    }

    /**
     * memid comes from the argument, so another member's rank can be requested. type is fixed to
     * the JSON number 0.
     */
    public static RequestHandle myRank(Context context, String memid, OnObjectCallBackListener<TopEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", memid);
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/mission_my_score"), object, mHandler);
    }

    /**
     * num and curpage are JSON numbers here when non-zero, not the strings that topList sends.
     * memid is the caller's argument.
     */
    public static RequestHandle courseWorks(Context context, String memid, int num, int curpage, OnObjectCallBackListener<WorkListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", memid);
            if (num != 0)
                object.put("num", num);
            if (curpage != 0)
                object.put("curpage", curpage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/mission_submit_list"), object, mHandler);
    }

    /**
     * Same body as courseWorks, including numeric paging. Only the path differs.
     */
    public static RequestHandle raceWorks(Context context, String memid, int num, int curpage, OnObjectCallBackListener<WorkListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", memid);
            if (num != 0)
                object.put("num", num);
            if (curpage != 0)
                object.put("curpage", curpage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/active_submit_list"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a DailyTaskListEntity.
     */
    public static RequestHandle dailyTask(Context context, OnObjectCallBackListener<DailyTaskListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/mission_everyday"), object, mHandler);
    }

    /**
     * Builds the same one-key body as dailyTask. The reply reaches the listener as a String.
     */
    public static RequestHandle dailyTask_inviteFriend(Context context, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/invite_friend_everyday"), object, mHandler);
    }

    /**
     * A request with no fields of its own. The array listener receives PicEntity items.
     */
    public static RequestHandle shopBanner(Context context, OnArrayCallBackListener<PicEntity> mHandler) {
        return post(context, getUrl("Find/banner_jf"), null, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a ShopListEntity.
     */
    public static RequestHandle shopIndexList(Context context, OnObjectCallBackListener<ShopListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/index_jf"), object, mHandler);
    }

    /**
     * Sends only the goods id. No member id is in the body.
     */
    public static RequestHandle goodsDetails(Context context, String id, OnObjectCallBackListener<ProductEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/goods_detail"), object, mHandler);
    }

    /**
     * Unlike goodsDetails, this adds the member id next to id.
     */
    public static RequestHandle lotteryDetails(Context context, String id, OnObjectCallBackListener<ProductEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/lottery_detail"), object, mHandler);
    }

    /**
     * type is always sent as a string. isnew is sent under the key id, and only when it is
     * non-zero.
     */
    public static RequestHandle goodsList(Context context, int type, int isnew, OnObjectCallBackListener<ProductListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(type));
            if (isnew != 0)
                object.put("id", String.valueOf(isnew));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/goods_list"), object, mHandler);
    }

    /**
     * A request with no fields of its own. The reply is parsed as a ProductListEntity.
     */
    public static RequestHandle lotteryList(Context context, OnObjectCallBackListener<ProductListEntity> mHandler) {
        return post(context, getUrl("Find/lottery_list"), null, mHandler);
    }

    /**
     * Sends the member id and pid, and the reply is parsed as a ProductEntity.
     */
    public static RequestHandle exchagneGoodsInfo(Context context, String pid, OnObjectCallBackListener<ProductEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/goods_exchange_info"), object, mHandler);
    }

    /**
     * All eight delivery fields are always put. A null argument removes its key rather than
     * throwing.
     */
    public static RequestHandle submitExchagneGoods(Context context, String pid, String name, String phone, String province, String city, String area, String address, String code, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("pid", pid);
            object.put("name", name);
            object.put("phone", phone);
            object.put("province", province);
            object.put("city", city);
            object.put("area", area);
            object.put("address", address);
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/goods_exchange"), object, mHandler);
    }

    /**
     * type is sent as a decimal string, and the reply is parsed as a UserEntity.
     */
    public static RequestHandle invateFriends(Context context, int type, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/invate_friend"), object, mHandler);
    }

    /**
     * Takes a BaseHttpHandler instead of a typed listener, so parsing the reply is left entirely
     * to that handler.
     */
    public static RequestHandle invateFriendsList(Context context, BaseHttpHandler mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/friends_list"), object, mHandler);
    }

    /**
     * Carries no member id in the body; the receiving user is named by receiveUser. This overload
     * is chosen when the caller passes an OnObjectCallBackListener.
     */
    public static RequestHandle invateReward(Context context, String prizeId, String receiveUser, String realName, String phone, String address, OnObjectCallBackListener<InviteRewardEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("prize_id", prizeId);
            object.put("receive_user", receiveUser);
            object.put("real_name", realName);
            object.put("phone", phone);
            object.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Reward/invate_friend"), object, mHandler);
    }

    /**
     * The compiler chooses this overload when the caller passes a GiftHttpHandler. The body keys
     * are the same five as in the other overload.
     */
    public static RequestHandle invateReward(Context context, String prizeId, String receiveUser, String realName, String phone, String address, GiftHttpHandler mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("prize_id", prizeId);
            object.put("receive_user", receiveUser);
            object.put("real_name", realName);
            object.put("phone", phone);
            object.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Reward/invite_friend"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a ShakeNumEntity.
     */
    public static RequestHandle shakeNum(Context context, OnObjectCallBackListener<ShakeNumEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/shake_index"), object, mHandler);
    }

    /**
     * Same one-key body as shakeNum. The reply is parsed as a ShakeMsgEntity.
     */
    public static RequestHandle shakeMsg(Context context, OnObjectCallBackListener<ShakeMsgEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Find/shake"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a UserEntity. userInfo builds the same
     * body for a different path.
     */
    public static RequestHandle userData(Context context, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/user_index"), object, mHandler);
    }

    /**
     * type is put as a JSON number, not converted with String.valueOf.
     */
    public static RequestHandle silverUseData(Context context, int type, OnObjectCallBackListener<MiyinUseListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/silver_log"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as an OrderListEntity.
     */
    public static RequestHandle getOrderList(Context context, OnObjectCallBackListener<OrderListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/order_list"), object, mHandler);
    }

    /**
     * Puts both the order id and the member id.
     */
    public static RequestHandle deleteOrder(Context context, String orderId, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", orderId);
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/order_del"), object, mHandler);
    }

    /**
     * type is fixed to the JSON number 0. Callers cannot choose another type through this method.
     */
    public static RequestHandle billList(Context context, OnObjectCallBackListener<BillListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/money_log"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a BankcardListEntity.
     */
    public static RequestHandle bankcardList(Context context, OnObjectCallBackListener<BankcardListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/bankcard_list"), object, mHandler);
    }

    /**
     * paypwd is put as given in the JSON body, with no transformation in this class.
     */
    public static RequestHandle setPayPwd(Context context, String paypwd, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("paypwd", paypwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/pay_pwd"), object, mHandler);
    }

    /**
     * Sends the new paypwd together with the phone and the verification code, all put
     * unconditionally.
     */
    public static RequestHandle resetPayPwd(Context context, String paypwd, String phone, String verify, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("paypwd", paypwd);
            object.put("phone", phone);
            object.put("verify", verify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/pay_pwd_reset"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a CouponListEntity.
     */
    public static RequestHandle couponList(Context context, OnObjectCallBackListener<CouponListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/voucher_list"), object, mHandler);
    }

    /**
     * type is sent as a decimal string, and the reply is parsed as a MiFriendsListEntity.
     */
    public static RequestHandle miFriendsList(Context context, int type, OnObjectCallBackListener<MiFriendsListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/mifriend_list"), object, mHandler);
    }

    /**
     * Same one-key body as userData, sent to a different path. Both parse the reply as a
     * UserEntity.
     */
    public static RequestHandle userInfo(Context context, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/user_info"), object, mHandler);
    }

    /**
     * Partial update: only non-empty fields are sent, so no field can be set to an empty value
     * through this method. For example, passing only nickname sends memid and nickname.
     */
    public static RequestHandle alterUserInfo(Context context, String headpic, String nickname, String sex, String age, String wechat, String jobyear, String area, String sign, OnObjectCallBackListener<UserEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (!TextUtils.isEmpty(headpic))
                object.put("headpic", headpic);
            if (!TextUtils.isEmpty(nickname))
                object.put("nickname", nickname);
            if (!TextUtils.isEmpty(sex))
                object.put("sex", sex);
            if (!TextUtils.isEmpty(age))
                object.put("age", age);
            if (!TextUtils.isEmpty(wechat))
                object.put("wechat", wechat);
            if (!TextUtils.isEmpty(jobyear))
                object.put("jobyear", jobyear);
            if (!TextUtils.isEmpty(area))
                object.put("area", area);
            if (!TextUtils.isEmpty(sign))
                object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/user_info_set"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a TeacherInfoEntity.
     */
    public static RequestHandle queryTeacher(Context context, OnObjectCallBackListener<TeacherInfoEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/teacher_info"), object, mHandler);
    }

    /**
     * A request with no fields of its own. The reply reaches the listener as a String.
     */
    public static RequestHandle hairstylist_agreement(Context context, OnObjectCallBackListener<String> mHandler) {
        return post(context, getUrl("User/hairstylist_agreement"), null, mHandler);
    }

    /**
     * name is always put. The three pictures are optional, so a call may send one, two or all
     * three.
     */
    public static RequestHandle submitTeacherAuth(Context context, String name, String pic1, String pic2, String pic3, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("name", name);
            if (!TextUtils.isEmpty(pic1))
                object.put("pic1", pic1);
            if (!TextUtils.isEmpty(pic2))
                object.put("pic2", pic2);
            if (!TextUtils.isEmpty(pic3))
                object.put("pic3", pic3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/teacher_info_set"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a ContactsGroupEntity.
     */
    public static RequestHandle hairstylistList(Context context, OnObjectCallBackListener<ContactsGroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/cuter_list"), object, mHandler);
    }

    /**
     * Same body and reply type as hairstylistList. Only the path differs.
     */
    public static RequestHandle hairstylistListFrom(Context context, OnObjectCallBackListener<ContactsGroupEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/cuter_add_list"), object, mHandler);
    }

    /**
     * Sends the member id and tid. delHairStylist builds the same body.
     */
    public static RequestHandle addHairStylist(Context context, String tid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/cuter_add"), object, mHandler);
    }

    /**
     * Same two keys as addHairStylist, sent to the removal path.
     */
    public static RequestHandle delHairStylist(Context context, String tid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/cuter_del"), object, mHandler);
    }

    /**
     * name, sex and phone are always put. remark is optional and is dropped when null or empty.
     */
    public static RequestHandle addCustomer(Context context, String name, String sex, String phone, String remark, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("name", name);
            object.put("sex", sex);
            object.put("phone", phone);
            if (!TextUtils.isEmpty(remark))
                object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/customer_add"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a CustomerListEntity.
     */
    public static RequestHandle customerList(Context context, OnObjectCallBackListener<CustomerListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/customer_list"), object, mHandler);
    }

    /**
     * id is always put to name the customer record, together with the member id.
     */
    public static RequestHandle alterCustomerData(Context context, String id, String name, String sex, String phone, String remark, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
            if (!TextUtils.isEmpty(id))
                object.put("name", name);
            if (!TextUtils.isEmpty(id))
                object.put("sex", sex);
            if (!TextUtils.isEmpty(id))
                object.put("phone", phone);
            if (!TextUtils.isEmpty(id))
                object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/customer_set"), object, mHandler);
    }

    /**
     * Sends the member id and the customer id.
     */
    public static RequestHandle delCustomer(Context context, String id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/customer_del"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a MerChantEntity.
     */
    public static RequestHandle merchantData(Context context, OnObjectCallBackListener<MerChantEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/seller_info"), object, mHandler);
    }

    /**
     * A partial update like alterUserInfo. id and the member id are always sent, and each other
     * field only when non-empty.
     */
    public static RequestHandle alterMerchantData(Context context, String id, String headpic, String name, String phone, String staff, String address, String contact, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
            if (!TextUtils.isEmpty(headpic))
                object.put("headpic", headpic);
            if (!TextUtils.isEmpty(name))
                object.put("name", name);
            if (!TextUtils.isEmpty(phone))
                object.put("phone", phone);
            if (!TextUtils.isEmpty(staff))
                object.put("staff", staff);
            if (!TextUtils.isEmpty(address))
                object.put("address", address);
            if (!TextUtils.isEmpty(contact))
                object.put("contact", contact);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/seller_info_set"), object, mHandler);
    }

    /**
     * num and curpage are JSON numbers when non-zero and are left out when zero.
     */
    public static RequestHandle serviceList(Context context, int num, int curpage, OnObjectCallBackListener<ServiceListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (num != 0)
                object.put("num", num);
            if (curpage != 0)
                object.put("curpage", curpage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/service_list"), object, mHandler);
    }

    /**
     * price is a String sent unchanged, so its number format is the caller's choice.
     */
    public static RequestHandle addService(Context context, String name, String price, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("name", name);
            object.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/service_add"), object, mHandler);
    }

    /**
     * Sends the member id and the service id.
     */
    public static RequestHandle delService(Context context, String id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/service_del"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a LeannerInfoListEntity.
     */
    public static RequestHandle sellerVideoList(Context context, OnObjectCallBackListener<LeannerInfoListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/seller_video"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a LearnerListEntity.
     */
    public static RequestHandle learnerList(Context context, OnObjectCallBackListener<LearnerListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/learner_list"), object, mHandler);
    }

    /**
     * tid and vid are always put. remark is optional.
     */
    public static RequestHandle dispatchCourse(Context context, String tid, String vid, String remark, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("tid", tid);
            object.put("vid", vid);
            if (!TextUtils.isEmpty(remark))
                object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/learner_save"), object, mHandler);
    }

    /**
     * islearn is put as a JSON number, so 0 appears in the body as 0, not "0".
     */
    public static RequestHandle learnerInfoList(Context context, int islearn, OnObjectCallBackListener<LeannerInfoListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("islearn", islearn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/learn_info_list"), object, mHandler);
    }

    /**
     * Sends the member id, tid and vid. remindLearner builds the same body for another path.
     */
    public static RequestHandle zanLearner(Context context, String tid, String vid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("tid", tid);
            object.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/learn_info_like"), object, mHandler);
    }

    /**
     * Same three keys as zanLearner. Only the path differs.
     */
    public static RequestHandle remindLearner(Context context, String tid, String vid, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("tid", tid);
            object.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/learn_info_alert"), object, mHandler);
    }

    /**
     * The reply is parsed with TeacherInfoEntity, the same type that queryTeacher uses.
     */
    public static RequestHandle queryShop(Context context, OnObjectCallBackListener<TeacherInfoEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/seller_auth_info"), object, mHandler);
    }

    /**
     * All five fields are always put. idcard and license are Strings passed unchanged.
     */
    public static RequestHandle submitShopAuth(Context context, String name, String phone, String address, String idcard, String license, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("name", name);
            object.put("phone", phone);
            object.put("address", address);
            object.put("idcard", idcard);
            object.put("license", license);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/seller_auth_add"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a TaskListEntity.
     */
    public static RequestHandle taskList(Context context, OnObjectCallBackListener<TaskListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/todo_list"), object, mHandler);
    }

    /**
     * content, alert and dotime are all put unconditionally, and each keeps the caller's format.
     */
    public static RequestHandle addTask(Context context, String content, String alert, String dotime, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("content", content);
            object.put("alert", alert);
            object.put("dotime", dotime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/todo_add"), object, mHandler);
    }

    /**
     * Sends the member id and the task id.
     */
    public static RequestHandle delTask(Context context, String id, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/todo_del"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a LiveRemindListEntity.
     */
    public static RequestHandle getRemindList(Context context, OnObjectCallBackListener<LiveRemindListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/live_list"), object, mHandler);
    }

    /**
     * id, alter and dotime are always put as given.
     */
    public static RequestHandle alterRemindTime(Context context, String id, String alter, String dotime, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("id", id);
            object.put("alter", alter);
            object.put("dotime", dotime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/live_alert_set"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a VideoListEntity.
     */
    public static RequestHandle collectionList(Context context, OnObjectCallBackListener<VideoListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/collect_list"), object, mHandler);
    }

    /**
     * A request with no fields of its own. The reply is parsed as an ActivityListEntity.
     */
    public static RequestHandle activityList(Context context, OnObjectCallBackListener<ActivityListEntity> mHandler) {
        return post(context, getUrl("User/active_set_list"), null, mHandler);
    }

    /**
     * sid and remark are always put. pic is optional.
     */
    public static RequestHandle uploadActivity(Context context, String sid, String remark, String pic, OnObjectCallBackListener<String> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("sid", sid);
            object.put("remark", remark);
            if (!TextUtils.isEmpty(pic))
                object.put("pic", pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/active_submit"), object, mHandler);
    }

    /**
     * Sends only the member id, and the reply is parsed as a TopicListEntity.
     */
    public static RequestHandle footmarkList(Context context, OnObjectCallBackListener<TopicListEntity> mHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/history_list"), object, mHandler);
    }

    /**
     * type is always sent as a decimal string. phone and WeChat are optional keys.
     */
    public static RequestHandle bind(Context context, String phone, String WeChat, int type, String verify, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (!TextUtils.isEmpty(phone))
                object.put("phone", phone);
            if (!TextUtils.isEmpty(phone))
                object.put("verify", verify);
            if (!TextUtils.isEmpty(WeChat))
                object.put("WeChat", WeChat);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Login/binding"), object, handler);
    }

    /**
     * Sends the member id and newpwd. Unlike changepsd, no old password is included.
     */
    public static RequestHandle setpsd(Context context, String newpwd, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("newpwd", newpwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/password_set"), object, handler);
    }

    /**
     * Sends both oldpwd and newpwd with the member id.
     */
    public static RequestHandle changepsd(Context context, String oldpwd, String newpwd, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("oldpwd", oldpwd);
            object.put("newpwd", newpwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/password_reset"), object, handler);
    }

    /**
     * A request with no fields of its own. The reply reaches the listener as a String.
     */
    public static RequestHandle getRule(Context context, OnObjectCallBackListener<String> handler) {
        return post(context, getUrl("User/rule"), null, handler);
    }

    /**
     * content is put unconditionally, so an empty message is sent as "".
     */
    public static RequestHandle advice(Context context, String content, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("User/advice"), object, handler);
    }

    /**
     * A request with no fields of its own. The reply reaches the listener as a String.
     */
    public static RequestHandle aboutUs(Context context, OnObjectCallBackListener<String> handler) {
        return post(context, getUrl("User/about"), null, handler);
    }

    /**
     * money is a String passed unchanged, so its formatting, for example the number of decimal
     * places, is set by the caller. The reply is parsed as a WXPayEntity.
     */
    public static RequestHandle wxPay(Context context, String money, OnObjectCallBackListener<WXPayEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Wxpay/unifiedOrder"), object, handler);
    }

    /**
     * type is always sent as a string and money is passed unchanged. The reply is parsed as an
     * AliPayEntity.
     */
    public static RequestHandle aliPay(Context context, String cid, String lid, String money, int type, OnObjectCallBackListener<AliPayEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            if (!TextUtils.isEmpty(cid))
                object.put("cid", cid);
            if (!TextUtils.isEmpty(lid))
                object.put("cid", lid);
            object.put("money", money);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Wxpay/alipay"), object, handler);
    }

    /**
     * All six fields are always put. type is a decimal string and the rest are passed as given.
     */
    public static RequestHandle withDraw(Context context, String bankcard_id, String money, String pwd, String name, int type, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("bankcard_id", bankcard_id);
            object.put("money", money);
            object.put("name", name);
            object.put("pwd", pwd);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Wxpay/alipay"), object, handler);
    }

    /**
     * vid and lid are each optional, and money is always put. The reply is parsed as a
     * WXPayEntity.
     */
    public static RequestHandle wxPayVideo(Context context, String money, String vid, String lid, OnObjectCallBackListener<WXPayEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("money", money);
            if (!TextUtils.isEmpty(vid))
                object.put("vid", vid);
            if (!TextUtils.isEmpty(lid))
                object.put("lid", lid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Videopay/unifiedOrder"), object, handler);
    }

    /**
     * Same optional vid and lid as wxPayVideo, plus paypwd. The reply reaches the listener as a
     * String.
     */
    public static RequestHandle balancePayVideo(Context context, String money, String vid, String lid, String paypwd, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("money", money);
            if (!TextUtils.isEmpty(vid))
                object.put("vid", vid);
            if (!TextUtils.isEmpty(lid))
                object.put("lid", lid);
            object.put("paypwd", paypwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Videopay/balancepay"), object, handler);
    }

    /**
     * Same body as balancePayVideo. Only the endpoint path differs.
     */
    public static RequestHandle huadouPayVideo(Context context, String money, String vid, String lid, String paypwd, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("money", money);
            if (!TextUtils.isEmpty(vid))
                object.put("vid", vid);
            if (!TextUtils.isEmpty(lid))
                object.put("lid", lid);
            object.put("paypwd", paypwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Videopay/flowerbeanpay"), object, handler);
    }

    /**
     * Sends the member id and content. The reply reaches the listener as a String.
     */
    public static RequestHandle testJPush(Context context, String content, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Test/test_jpush"), object, handler);
    }

//以下为确认发色
    public static RequestHandle getBrand(Context context, OnArrayCallBackListener<BrandEntity> handler) {
        // A request with no fields of its own. The array listener receives BrandEntity items.
        return post(context, getUrl("Hairdye/brand"), null, handler);
    }

    /**
     * A request with no fields of its own. The array listener receives HairColorListEntity items.
     */
    public static RequestHandle getHairColor(Context context, OnArrayCallBackListener<HairColorListEntity> handler) {
        return post(context, getUrl("Hairdye/face"), null, handler);
    }

    /**
     * All the target fields and is_wash are Strings passed unchanged, and a null value removes its
     * key.
     */
    public static RequestHandle getChrome(Context context, String target_chroma, String target_dominant_hue,
                                          String target_secondary_hue, String is_wash,
                                          OnArrayCallBackListener<HairColorEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("target_chroma", target_chroma);
            object.put("target_dominant_hue", target_dominant_hue);
            object.put("target_dominant_hue", target_dominant_hue);
            object.put("target_secondary_hue", target_secondary_hue);
            object.put("is_wash", is_wash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/low"), object, handler);
    }

    /**
     * A request with no fields of its own. The array listener receives LeaveColorEntity items.
     */
    public static RequestHandle getLeaveColor(Context context, OnArrayCallBackListener<LeaveColorEntity> handler) {
        return post(context, getUrl("Hairdye/vestigital_colour"), null, handler);
    }

    /**
     * type is a decimal string, and the reply is parsed as a ClearRecipeEntity.
     */
    public static RequestHandle clearColor(Context context, int type, OnObjectCallBackListener<ClearRecipeEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/isrecipe"), object, handler);
    }

    /**
     * white_hair is the only int and is sent as a decimal string. SUB_TINT keeps its upper-case
     * key exactly as written.
     */
    public static RequestHandle getRecipe(Context context, String chroma, String dominant_hue, String SUB_TINT, String low_chroma, int white_hair, OnObjectCallBackListener<RecipeInfoEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("chroma", chroma);
            object.put("dominant_hue", dominant_hue);
            object.put("SUB_TINT", SUB_TINT);
            object.put("low_chroma", low_chroma);
            object.put("white_hair", String.valueOf(white_hair));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/recipe"), object, handler);
    }

    /**
     * Records the chosen recipe and proportion with customer details. All eight keys are always
     * put, and the reply is a String.
     */
    public static RequestHandle saveDyeInfo(Context context, String cid, String lid, String recipe, String proportion, String name, String phone, String date, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("cid", cid);
            object.put("lid", lid);
            object.put("recipe", recipe);
            object.put("proportion", proportion);
            object.put("name", name);
            object.put("phone", phone);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/Hair_take"), object, handler);
    }

    /**
     * Same body and path as the other saveDyeInfo. The compiler picks this overload when a
     * BaseHttpHandler is passed.
     */
    public static RequestHandle saveDyeInfo(Context context, String cid, String lid, String recipe, String proportion, String name, String phone, String date, BaseHttpHandler handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("cid", cid);
            object.put("lid", lid);
            object.put("recipe", recipe);
            object.put("proportion", proportion);
            object.put("name", name);
            object.put("phone", phone);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/Hair_take"), object, handler);
    }

    /**
     * Sends only the member id. The array listener receives CustomerInfoEntity items.
     */
    public static RequestHandle getCustomerInfoList(Context context, OnArrayCallBackListener<CustomerInfoEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/client_record"), object, handler);
    }

    /**
     * Posts to the same path as getCustomerInfoList. The only difference in the body is the added
     * cid, and the reply goes to a listener typed for CustomerInfoDetailEntity.
     */
    public static RequestHandle getCustomerInfoDetail(Context context, String cid, OnArrayCallBackListener<CustomerInfoDetailEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/client_record"), object, handler);
    }

    /**
     * Sends only the record id, with no member id in the body.
     */
    public static RequestHandle delCustomerInfo(Context context, String id, OnObjectCallBackListener<String> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/del_Hairdye"), object, handler);
    }

    /**
     * type is a decimal string, and the array listener receives DegreeEntity items.
     */
    public static RequestHandle getDegree(Context context, int type, OnArrayCallBackListener<DegreeEntity> handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("memid", UserEntity.getInstance().id);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(context, getUrl("Hairdye/Perm_select"), object, handler);
    }

    /**
     * A request with no fields of its own. The reply is parsed as a TimerEntity.
     */
    public static RequestHandle getTimer(Context context, OnObjectCallBackListener<TimerEntity> handler) {
        return post(context, getUrl("Hairdye/timer"), null, handler);
    }
}
