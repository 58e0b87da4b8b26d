/*
 * Declares Retrofit endpoints for families and guardians: listing own families, members and
 * pending invitations, inviting by a numeric mid, replying to invitations, and adding or removing
 * members and guardians. Lists, leaveFamily and the two invite calls use GET, and every other
 * change uses POST with a caller-built RequestBody whose fields are not defined here.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.FamilyDetail;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a cold Observable of BaseBean, so no request goes out until it is
 * subscribed. leaveFamily, getFamilyList and getMemberList send no parameters at all, so whose
 * data they touch is not chosen by any argument here. Family invitations and guardian invitations
 * use separate paths for listing and for replying.
 */
public interface FamilyApi {

//  更新权限
    @POST("family/update")
    Observable<BaseBean<String>> updateFamilyPerssion(@Body RequestBody body);

    // 移除家庭
    @POST("family/remove")
    Observable<BaseBean<String>> removeFamily(@Body RequestBody body);

    // 邀请家庭
    @GET("invitation/inviteFamily")
    Observable<BaseBean<String>> inviteFamily(@Query("mid") int mid);

    // 退出家庭
    @GET("familyMember/leaveFamily")
    Observable<BaseBean<String>> leaveFamily();

    //获取自己的家庭
    @GET("family/myFamilys")
    Observable<BaseBean<List<FamilyBean>>> getFamilyList();

    //获取我的看护人员
    @GET("familyMember/list")
    Observable<BaseBean<MemberList>> getMemberList();

    //获取家庭被邀请
    @GET("invitation/beInvitations")
    Observable<BaseBean<List<InvitedBean>>> getInvitatList();

    //获取看护人被邀请
    @GET("familyMember/beInvitationGuardians")
    Observable<BaseBean<List<InvitedBean>>> getInviteGuardian();

    //  被邀请-》家庭回复
    @POST("invitation/replyInvitations")
    Observable<BaseBean<String>> replyInvitat(@Body RequestBody body);

    //  被邀请-》我的回复
    @POST("familyMember/replyInvitationGuardians")
    Observable<BaseBean<String>> replyGuardians(@Body RequestBody body);

    //获取家庭详情
    @POST("family/detail")
    Observable<BaseBean<FamilyDetail>> getFamilyDetail(@Body RequestBody body);

    //邀请填入的成员
    @POST("familyMember/addWard")
    Observable<BaseBean<UserBean>> addMember(@Body RequestBody body);

    //remove填入的成员
    @POST("familyMember/removeWard")
    Observable<BaseBean<String>> removeMember(@Body RequestBody body);

    // 邀请看护人
    @GET("familyMember/inviteGuardian")
    Observable<BaseBean<String>> inviteGuardian(@Query("mid") int mid);
    //remove看护人
    @POST("familyMember/removeGuardian")
    Observable<BaseBean<String>> removeGuardian(@Body RequestBody body);

}
