/*
 * Static wrappers for the family and guardian requests. Every method fetches the API object from
 * ApiManager.getFamilyApi(), calls the method of the same name with its argument, passes the
 * result to ApiManager.addObservable and subscribes the caller's callback. Most take a RequestBody
 * built by the caller, the two invite methods take an int user id, and five take no argument at
 * all. The class keeps no fields, so no state carries over from one call to the next.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.FamilyDetail;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

public class FamilyHttp {

    /**
     * Sends no request data; the callback is typed for a BaseBean holding a List of FamilyBean.
     */
    public static void getFamilyList(ApiCallback<BaseBean<List<FamilyBean>>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .getFamilyList()).subscribe(callback);
    }

    public static void getFamilyDetail(RequestBody body, ApiCallback<BaseBean<FamilyDetail>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .getFamilyDetail(body)).subscribe(callback);
    }

    /**
     * Which member to remove travels only in the caller's RequestBody; this method neither reads
     * nor checks it.
     */
    public static void removeMember(RequestBody body, ApiCallback<BaseBean<String>> stringApiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .removeMember(body)).subscribe(stringApiCallback);
    }

    public static void removeFamily(RequestBody body, ApiCallback<BaseBean<String>> stringApiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .removeFamily(body)).subscribe(stringApiCallback);
    }

    public static void getMemberList(ApiCallback<BaseBean<MemberList>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .getMemberList()).subscribe(callback);
    }

    /**
     * Unlike removeMember and removeFamily, whose callbacks expect a String payload, this one's
     * callback is typed for a UserBean.
     */
    public static void addMember(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .addMember(body)).subscribe(callback);
    }


    /**
     * getInviteGuardian and getInvitatList share the List of InvitedBean result type, and neither
     * sends any request data.
     */
    public static void getInviteGuardian(ApiCallback<BaseBean<List<InvitedBean>>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .getInviteGuardian()).subscribe(callback);
    }

    public static void getInvitatList(ApiCallback<BaseBean<List<InvitedBean>>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .getInvitatList()).subscribe(callback);
    }

    /**
     * replyGuardians and replyInvitat both carry the reply only in the RequestBody and both expect
     * a String payload.
     */
    public static void replyGuardians(RequestBody body, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .replyGuardians(body)).subscribe(callback);
    }

    public static void replyInvitat(RequestBody body, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .replyInvitat(body)).subscribe(callback);
    }

    /**
     * The user id goes straight into the API call as an int rather than inside a RequestBody, so
     * the caller builds no body for this request.
     */
    public static void inviteGuardian(int userId,ApiCallback<BaseBean<String>> callback){
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .inviteGuardian(userId)).subscribe(callback);
    }

    public static void inviteFamily(int userId,ApiCallback<BaseBean<String>> callback){
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .inviteFamily(userId)).subscribe(callback);
    }

    /**
     * The permission change travels only in the caller's RequestBody; this method does not read or
     * check its contents.
     */
    public static void updateFamilyPerssion(RequestBody body,ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .updateFamilyPerssion(body)).subscribe(callback);

    }

    public static void removeGuardian(RequestBody body, ApiCallback<BaseBean<String>> baseBeanApiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .removeGuardian(body)).subscribe(baseBeanApiCallback);
    }

    /**
     * Sends no argument, so the request carries no body or id from this side; the callback expects
     * a String payload.
     */
    public static void leaveFamily(ApiCallback<BaseBean<String>> baseBeanApiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi()
                .leaveFamily()).subscribe(baseBeanApiCallback);
    }
}
