package com.valvavia.android.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.http.FamilyHttp;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.persenter.main.MainFragmentPresenter;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.main.activity.FamilyDetailActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.fragment.FragmentFamily;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the cloud's stand-in holds for an account: health records, the family's day, members, pictures, deletion. */
@RunWith(RobolectricTestRunner.class)
public class CloudRecordsTest {

    private String email;
    private UserBean user;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        email = UUID.randomUUID() + "@example.com";
        user = SignedIn.newUser(email);
    }

    private static void as(UserBean who) {
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_TOKEN", who.getToken());
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_TOKEN_BASE", who.getToken());
    }

    private static void confirm(Activity screen, FragmentFamily family, UserBean row, int offer) {
        family.showFamilyPopup(family.getView(), row);
        TextView set = family.popupWindow.getContentView().findViewById(R.id.tvSet);
        assertEquals(screen.getString(offer), set.getText().toString());
        set.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void downloadDataBringsTheUploadsBackToANewPhone() {
        Calendar today = Calendar.getInstance();
        DaoSession db = AppApplication.getInstance().getDaoSession();
        HealthSport steps = new HealthSport();
        TempDayInfo temp = new TempDayInfo();
        steps.setYear(today.get(Calendar.YEAR));
        steps.setMonth(today.get(Calendar.MONTH) + 1);
        steps.setDay(today.get(Calendar.DAY_OF_MONTH));
        steps.setTotalStepCount(4321);
        temp.setYear(steps.getYear());
        temp.setMonth(steps.getMonth());
        temp.setDay(steps.getDay());
        temp.setAvgTemp(36.6);
        db.getHealthSportDao().insert(steps);
        db.getTempDayInfoDao().insert(temp);
        MainFragmentPresenter phone = new MainFragmentPresenter();
        phone.uploadSports();
        phone.uploadTempData();
        SignedIn.idleUntil(() -> StubServer.heldList("temperature:" + user.getUserId()).size() == 1
                && StubServer.heldList("step:" + user.getUserId()).size() == 1);
        db.getHealthSportDao().deleteAll();
        db.getTempDayInfoDao().deleteAll();

        Activity account = Robolectric.buildActivity(AccoutActivity.class).setup().get();
        account.findViewById(R.id.ilDownload).performClick();
        SignedIn.idleUntil(() -> db.getHealthSportDao().count() == 1 && db.getTempDayInfoDao().count() == 1);
        assertEquals(4321, db.getHealthSportDao().loadAll().get(0).getTotalStepCount());
        assertEquals(36.6, db.getTempDayInfoDao().loadAll().get(0).getAvgTemp(), 0.001);
    }

    @Test
    public void familyDetailShowsTheMembersDay() {
        UserBean follower = user;
        UserBean member = SignedIn.newUser(UUID.randomUUID() + "@example.com");
        SignedIn.await(done -> FamilyHttp.inviteFamily(Integer.parseInt(follower.getUserId()), done));
        String day = DateUtil.format(DateUtil.dateFormat, new Date());
        SignedIn.await(done -> UserHttp.sendStepsInfo(SignedIn.json("[{\"dateTime\":\"" + day + "\",\"step\":5000},"
                + "{\"dateTime\":\"2020-01-01\",\"step\":99}]"), done));
        SignedIn.await(done -> UserHttp.sendHeartInfo(SignedIn.json("[{\"dateTime\":\"" + day + "\",\"min\":58,\"max\":131}]"), done));
        as(follower);
        SignedIn.await(done -> FamilyHttp.replyInvitat(SignedIn.json("{\"mid\":" + member.getUserId() + ",\"status\":1}"), done));

        FamilyBean family = new FamilyBean();
        family.setMid(Integer.parseInt(member.getUserId()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailActivity.class).putExtra("family", family);
        FamilyDetailActivity detail = Robolectric.buildActivity(FamilyDetailActivity.class, open).setup().get();
        String steps = "5000" + detail.getString(R.string.unit_step);
        SignedIn.idleUntil(() -> steps.equals(detail.ilStep.valueView.getText().toString()));
        assertEquals(steps, detail.ilStep.valueView.getText().toString());
        assertEquals("58-131bpm", detail.ilHeart.valueView.getText().toString());
        assertEquals(detail.getString(R.string.state_no_data), detail.ilSleep.valueView.getText().toString());
    }

    @Test
    public void aWardIsRemovedAndAGuardianLeavesFromTheMemberList() {
        UserBean head = user;
        UserBean guardian = SignedIn.newUser(UUID.randomUUID() + "@example.com");
        as(head);
        SignedIn.await(done -> FamilyHttp.addMember(SignedIn.json("{\"name\":\"Kid\"}"), done));
        SignedIn.await(done -> FamilyHttp.inviteGuardian(Integer.parseInt(guardian.getUserId()), done));
        as(guardian);
        SignedIn.await(done -> FamilyHttp.replyGuardians(SignedIn.json("{\"mid\":" + head.getUserId() + ",\"status\":1}"), done));

        FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        FragmentFamily family = screen.fragmentFamily;
        SignedIn.idleUntil(() -> family.members.size() == 1 && family.guardians.size() == 2);
        assertEquals("Kid", family.members.get(0).getUserName());
        confirm(screen, family, family.members.get(0), R.string.remove_member);
        SignedIn.idleUntil(() -> family.members.isEmpty());
        assertEquals(0, family.members.size());

        UserBean me = family.guardians.get(family.guardians.get(0).getUserId().equals(guardian.getUserId()) ? 0 : 1);
        confirm(screen, family, me, R.string.leave_family);
        SignedIn.idleUntil(() -> family.guardians.size() == 1);
        assertEquals(guardian.getUserId(), family.guardians.get(0).getUserId());
    }

    @Test
    public void avatarAndCoverStayWithTheAccount() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        info.presenter.uploadImage(picture, 1);
        SignedIn.idleUntil(() -> info.user.getHeaderUrl() != null);
        info.presenter.uploadImage(picture, 2);
        SignedIn.idleUntil(() -> info.user.getCoverImage() != null);

        UserBean again = (UserBean) SignedIn.await(done -> LoginHttp.loginByEmail(SignedIn.json(
                "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\"}"), done)).getData();
        assertEquals(info.user.getHeaderUrl(), again.getHeaderUrl());
        assertEquals(info.user.getCoverImage(), again.getCoverImage());
    }

    @Test
    public void aDeletedAccountNoLongerSignsIn() {
        Activity account = Robolectric.buildActivity(AccoutActivity.class).setup().get();
        account.findViewById(R.id.ilCancelAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        SignedIn.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StubServer.user(user.getUserId()));
        assertNull(SignedIn.await(done -> LoginHttp.loginByEmail(SignedIn.json(
                "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\"}"), done)));
    }
}
