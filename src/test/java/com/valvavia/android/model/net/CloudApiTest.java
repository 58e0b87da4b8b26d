package com.valvavia.android.model.net;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.http.FamilyHttp;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.Base64Encode;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of the cloud API, each sent through the app's own http classes to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Test
    public void registersAndLogsInANewAccount() {
        UserBean user = signUp("new@example.com", "secret1");
        assertEquals("new@example.com", user.getEmail());
        assertFalse(user.getToken().isEmpty());

        Got<BaseBean<UserBean>> wrong = new Got<>();
        LoginHttp.loginByEmail(login("new@example.com", "secret2"), wrong);
        assertNotEquals(0, wrong.await().failure);
        assertNull(wrong.bean);
    }

    @Test
    public void editsTheUser() {
        UserBean user = signUp("edit@example.com", "secret1");
        Got<BaseBean<String>> edited = new Got<>();
        UserHttp.setUserInfo(json("{\"name\":\"Ann\",\"sex\":\"1\",\"birthday\":\"1990-03-07\",\"height\":\"170\","
                + "\"weight\":\"650\",\"stepSize\":\"70\",\"appleHealth\":\"false\",\"unit\":\"0\"}"), edited);
        edited.ok();
        JsonObject held = StubServer.user(user.getUserId());
        assertEquals("Ann", held.get("name").getAsString());
        assertEquals("170", held.get("height").getAsString());
        assertEquals("edit@example.com", held.get("email").getAsString());
    }

    @Test
    public void addsAFamilyMember() {
        signUp("family@example.com", "secret1");
        Got<BaseBean<UserBean>> added = new Got<>();
        FamilyHttp.addMember(json("{\"name\":\"Kid\",\"sex\":\"0\",\"birthday\":\"2015-01-02\",\"height\":\"120\","
                + "\"weight\":\"250\",\"avatar\":\"\"}"), added);
        UserBean member = added.ok().getData();
        assertEquals("Kid", member.getUserName());
        assertFalse(member.getToken().isEmpty());

        Got<BaseBean<MemberList>> list = new Got<>();
        FamilyHttp.getMemberList(list);
        MemberList family = list.ok().getData();
        assertEquals(1, family.getWards().size());
        assertEquals(member.getUserId(), family.getWards().get(0).getUserId());
        assertEquals("family@example.com", family.getGuardians().get(0).getEmail());
    }

    @Test
    public void sendsFeedback() {
        UserBean user = signUp("feedback@example.com", "secret1");
        String content = Base64Encode.encode("The strap comes loose.");
        Got<BaseBean<String>> sent = new Got<>();
        UserHttp.uploadFeedbackInfo(json("{\"feedbackContent\":\"" + content + "\",\"contactWay\":\"feedback@example.com\","
                + "\"picFile\":\"\",\"encodeType\":\"base64\",\"attachFile\":\"\"}"), sent);
        sent.ok();
        boolean held = false;
        for (JsonObject feedback : StubServer.heldList("feedback")) {
            held |= feedback.get("mid").getAsString().equals(user.getUserId())
                    && feedback.get("feedbackContent").getAsString().equals(content);
        }
        assertTrue(held);
    }

    private static UserBean signUp(String email, String password) {
        Got<BaseBean> code = new Got<>();
        LoginHttp.sendCode(email, code);
        code.ok();
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("password", Md5Util.md5(password));
        params.addProperty("verifyCode", StubServer.verifyCode(email));
        params.addProperty("countryCode", "");
        Got<BaseBean<UserBean>> registered = new Got<>();
        LoginHttp.registerAccount(json(params.toString()), registered);
        registered.ok();
        Got<BaseBean<UserBean>> loggedIn = new Got<>();
        LoginHttp.loginByEmail(login(email, password), loggedIn);
        UserBean user = loggedIn.ok().getData();
        AppApplication.getAppContext().getSharedPreferences(SharePreferenceUtils.prefFileName, Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", user.getToken()).putString("USER_TOKEN_BASE", user.getToken()).commit();
        return user;
    }

    private static RequestBody login(String email, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("password", Md5Util.md5(password));
        return json(params.toString());
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private static final class Got<M extends BaseBean> extends ApiCallback<M> {
        M bean;
        int failure;
        boolean done;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(M t) {
            bean = t;
        }

        @Override
        public void onFailure(int code, String msg) {
            failure = code;
        }

        @Override
        public void onFinish() {
            done = true;
        }

        Got<M> await() {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer from the stand-in", done);
            return this;
        }

        M ok() {
            assertEquals(0, await().failure);
            assertNotNull("the callback got no reply", bean);
            return bean;
        }
    }
}
