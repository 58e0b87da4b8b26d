/*
 * Builds Retrofit service proxies for the app's server and for Strava, each backed by a newly
 * built OkHttp client. For the app's server, changeHttp first stores the base URL in the static
 * AppApplication.serverUrl. getRetrofit then wires in logging, a header interceptor, a per-host
 * in-memory cookie jar and a Gson that unwraps the code/message/data envelope into BaseBean
 * through StrTypeAdapter. The Strava getters skip changeHttp and use getRetrofitStrava, which adds
 * no headers and parses with StravaTypeAdapter. addObservable moves a service Observable onto io
 * threads and delivers its results on the main thread.
 */
package com.valvavia.android.model.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.model.net.api.DialCenterApi;
import com.valvavia.android.model.net.api.FamilyApi;
import com.valvavia.android.model.net.api.FileApi;
import com.valvavia.android.model.net.api.LoginApi;
import com.valvavia.android.model.net.api.SportModeApi;
import com.valvavia.android.model.net.api.UserApi;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.SharePreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /** 设置订阅线程与观察线程（主线程） */
    public static <M> Observable<M> addObservable( Observable<M> observable) {
        // Network work and disposal run on io threads, while onNext, onError and onComplete arrive
        // on the Android main thread. That is what lets an ApiCallback show toasts and dialogs
        // directly.
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /** 切换 网络 */
    public static void changeHttp() {
        // Precedence: the valvavia.serverUrl system property wins, then a stored testHttp flag
        // equal to exactly "true" ("TRUE" or "1" fall through), then the default https address.
        // The static field is rewritten on every call, so toggling the flag takes effect at the
        // next getter that calls changeHttp.
        String testHttp = SharePreferenceUtils.getString(AppApplication.getAppContext(), "testHttp");
        if (System.getProperty("valvavia.serverUrl") != null) {
            AppApplication.serverUrl = System.getProperty("valvavia.serverUrl");
        } else if (!TextUtils.isEmpty(testHttp) && testHttp.equals("true")) {
            AppApplication.serverUrl = "http://203.0.113.10:9090/api/";
        } else {
            AppApplication.serverUrl = "https://server.example/api/";
        }
    }

    /**
     * @param url  接口头
     * @param str token
     * @param a 超时时间（秒）
     * @param requestType 请求类型，仅用于日志
     */
    private static Retrofit getRetrofit(String url, String str, int a, int requestType) {
        // The value a is applied separately to connect, read and write, so 30 allows up to 30
        // seconds for each phase, not for the whole call. requestType is used only in this log
        // line.
        Log.d("trtr5t", "getRetrofit_url:"+url+"  a:"+requestType);
        // This interceptor is added before the header interceptor. As an application interceptor
        // it therefore logs each request as handed in, without the headers added below, along with
        // full bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("TAG", "REQUEST：" + "----" + message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Log.d("FF543f3", "token:"+(TextUtils.isEmpty(str) ? "" : "***"));
        Interceptor headerInterceptor;
        // An empty token (the getters default to "") selects the second branch. That branch sends
        // the same app and device headers but no token header.
        if (!TextUtils.isEmpty(str)) {
            headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // removeHeader followed by addHeader replaces any existing User-Agent with the
                    // escaped one from getUserAgent. method(...) carries the original verb and
                    // body over to the rebuilt request.
                    Request authorised = originalRequest.newBuilder()
                            .addHeader("token", str)
                            .addHeader("appType", "1")
                            .addHeader("packageName", AppApplication.getAppContext().getPackageName())
                            .addHeader("appVersion", "" + AppUtil.getVersionName(AppApplication.getAppContext()))
                            .addHeader("phoneSystemVersion", String.valueOf(Build.VERSION.RELEASE))
                            .addHeader("phoneModel", Build.BRAND + " " + Build.MODEL)
                            .addHeader("Content-Type", "application/json")
                            .removeHeader("User-Agent")//防止ASCII字符报错
                            .addHeader("User-Agent", getUserAgent(AppApplication.getAppContext()))//防止ASCII字符报错
                            .method(originalRequest.method(), originalRequest.body()).build();
                    return chain.proceed(authorised);
                }
            };

        } else {
            headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request authorised = originalRequest.newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("appType", "1")
                            .addHeader("packageName", AppApplication.getAppContext().getPackageName())
                            .addHeader("appVersion", "" + AppUtil.getVersionName(AppApplication.getAppContext()))
                            .addHeader("phoneSystemVersion", String.valueOf(Build.VERSION.RELEASE))
                            .addHeader("phoneModel", Build.BRAND + " " + Build.MODEL)
                            .removeHeader("User-Agent")//防止ASCII字符报错
                            .addHeader("User-Agent", getUserAgent(AppApplication.getAppContext()))//防止ASCII字符报错
                            .method(originalRequest.method(), originalRequest.body()).build();
                    return chain.proceed(authorised);
                }
            };
        }

        // Both specs are listed so the client can reach https URLs (TLS 1.0 to 1.2, with every
        // cipher suite the platform enables) and plain http URLs, such as the non-default one
        // chosen by changeHttp. Without CLEARTEXT, OkHttp refuses http requests.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build();

        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

        // Each getter call builds a new client with its own connection pool and cookie jar, so
        // nothing is shared between service objects.
        OkHttpClient okhttpClient = new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(cs, spec))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .connectTimeout(a, TimeUnit.SECONDS)
                .readTimeout(a, TimeUnit.SECONDS)
                .writeTimeout(a, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    // Cookies are keyed by host only. Each save replaces that host's whole list,
                    // and the store lasts only as long as this client.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                        Log.d("FD332", "url:" + url);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // A host with no saved cookies gets an empty list instead of null.
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                })
                .build();


        // registerTypeAdapter matches the raw BaseBean type, so every BaseBean<T> body goes
        // through StrTypeAdapter. serializeNulls also writes null fields into request bodies.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseBean.class, new StrTypeAdapter())
                .serializeNulls()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();

        // Retrofit requires a baseUrl ending in "/". That constrains both the values changeHttp
        // stores and what stravaUrl returns.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okhttpClient)
                .build();

        return retrofit;
    }


    /**
     * @param url  接口头
     * @param str token
     * @param a 超时时间（秒）
     * @param requestType 请求类型，仅用于日志
     */
    private static Retrofit getRetrofitStrava(String url, String str, int a, int requestType) {
        // Same client setup as getRetrofit minus the app headers. str is never read, so the stored
        // token is not added as a header, and bodies are parsed with StravaTypeAdapter.
        Log.d("trt4r", "url:"+url+"  a:"+requestType);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("TAG", "REQUEST：" + "----" + message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor headerInterceptor;
        // Rebuilds the request with its own method and body and nothing else, so it is sent
        // exactly as handed in.
        headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request authorised = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body()).build();
                return chain.proceed(authorised);
            }
        };


        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build();

        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

        OkHttpClient okhttpClient = new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(cs, spec))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .connectTimeout(a, TimeUnit.SECONDS)
                .readTimeout(a, TimeUnit.SECONDS)
                .writeTimeout(a, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                        Log.d("trt4r", "url:" + url);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                })
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseBean.class, new StravaTypeAdapter())
                .serializeNulls()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okhttpClient)
                .build();

        return retrofit;
    }

    /**
     * 返回用户代理字符串，如果获取不到，则返回默认的用户代理字符串.
     *
     * @param context Context
     * @return 用户代理字符串
     */
    @SuppressLint("ObsoleteSdkInt")
    private static String getUserAgent(Context context) {
        String userAgent;
        // WebView's default agent is tried first. On an exception, or below JELLY_BEAN_MR1, the
        // JVM http.agent property is used instead. Whichever source is used must give a non-null
        // string, since length() is called on it next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }



    /**
     * Uses the USER_TOKEN preference with 30-second timeouts per phase; 1 only tags the log line.
     */
    public static UserApi getVerifyEmail() {
        changeHttp();
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 30, 1).create(UserApi.class);
    }

    public static UserApi getUserApi() {
        changeHttp();
        // Same server and token as getVerifyEmail, but with 8-second timeouts per phase.
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 8, 2).create(UserApi.class);
    }

    public static LoginApi getLoginApi() {
        changeHttp();
        // Login uses the same token preference and 30-second timeouts; requestType 0 only appears
        // in the log.
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 30, 0).create(LoginApi.class);
    }

    /**
     * Strava's address for a path; the system property valvavia.stravaUrl points it elsewhere.
     */
    public static String stravaUrl(String path) {
        // path is appended with no separator, so an overriding property must end with "/" for
        // Retrofit to accept the result. stravaUrl("") gives just the root.
        return System.getProperty("valvavia.stravaUrl", "https://www.strava.com/") + path;
    }

    public static UserApi getStravaRefreshAuthApi() {
        // No changeHttp call here: these addresses come only from stravaUrl, independent of the
        // server switch. The token is passed but unused by getRetrofitStrava.
        return getRetrofitStrava(stravaUrl("api/v3/"), SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 8, 2).create(UserApi.class);
    }



    public static UserApi getStravaAuthApi() {
        // This one is rooted at the site root rather than api/v3/, so relative paths in its
        // service methods resolve against the root.
        return getRetrofitStrava(stravaUrl(""), SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 8, 2).create(UserApi.class);
    }

    public static UserApi getStravaUploadFileApi() {
        return getRetrofitStrava(stravaUrl("api/v3/"), SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 8, 2).create(UserApi.class);
    }

    public static FileApi getFileApi() {
        changeHttp();
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""), 30, 3).create(FileApi.class);
    }

    public static FamilyApi getFamilyApi() {
        changeHttp();
        // The family, dial-center and sport-mode services read USER_TOKEN_BASE instead of
        // USER_TOKEN. They can therefore carry a different token from the user, file and login
        // services.
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN_BASE", ""), 30, 4).create(FamilyApi.class);
    }

    public static DialCenterApi getDialCenterApi() {
        changeHttp();
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN_BASE", ""), 30, 5).create(DialCenterApi.class);
    }

    public static SportModeApi getSportModeApi() {
        changeHttp();
        return getRetrofit(AppApplication.serverUrl, SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN_BASE", ""), 30, 6).create(SportModeApi.class);
    }

    /**
     * Because the adapter is matched on BaseBean's raw type, typeOfT is the full declared type.
     * For example, it is BaseBean<List<String>> for a service method returning
     * Observable<BaseBean<List<String>>>.
     */
    public static class StrTypeAdapter implements JsonDeserializer<BaseBean>, JsonSerializer<String> {

        @Override
        public BaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject datalistObjectObj = json.getAsJsonObject();
            Log.d("trt4r", "原始数据_StrTypeAdapter:" + datalistObjectObj);
            FileUtilsTest.writeInfoReport(false,"当前页面:"+getClass().getSimpleName()+"  原始strtype数据:" + datalistObjectObj);

            // "code" and "message" must both be present. For a missing key, get returns null, and
            // the following getAsInt or getAsString call throws, failing the whole response.
            int status = datalistObjectObj.get("code").getAsInt();
            Log.d("trt4r", "obj:" + datalistObjectObj + "   status：" + status);
            if (status == 200) {
                // Only an absent "data" key takes this branch. An explicit JSON null still goes
                // through context.deserialize, which yields a null payload.
                if (datalistObjectObj.get("data") == null) {
                    return new BaseBean(datalistObjectObj.get("message").getAsString(), status, null);
                } else {
                    Type type1 = typeOfT;
                    // The cast needs a parameterized target type. The payload type is its first
                    // type argument, so BaseBean<List<String>> parses "data" as List<String>.
                    ParameterizedType type2 = (ParameterizedType) type1;
                    Type[] datatypes2 = type2.getActualTypeArguments();
                    Type datatype2 = datatypes2[0];
                    Object pos = context.deserialize(datalistObjectObj.get("data"), datatype2);
                    return new BaseBean(datalistObjectObj.get("message").getAsString(), status, pos);
                }
            } else {
                // Failures carry a bare Object as their data, so code on the failure path must not
                // cast that data to the expected payload type.
                Object pos = new Object();
                return new BaseBean(datalistObjectObj.get("message").getAsString(), status, pos);
            }
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            Log.d("trt4r", "serialize_src11:" + src + "  typeOfSrc22:" + typeOfSrc);
            // Wraps the string unchanged as a JSON primitive.
            return new JsonPrimitive(src);
        }
    }

    public static class StravaTypeAdapter implements JsonDeserializer<StravaBaseBean>, JsonSerializer<String> {

        @Override
        public StravaBaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject datalistObjectObj = json.getAsJsonObject();
            Log.d("trt4r", "原始数据_StrTypeAdapter:" + datalistObjectObj);

            // "code" is only read to check that it is present and numeric. The whole object is
            // then re-parsed into StravaBaseBean by a new Gson that has none of these registered
            // adapters.
            int status = datalistObjectObj.get("code").getAsInt();
            Log.d("trt4r", "obj:" + datalistObjectObj + "   status：" + status);
            FileUtilsTest.writeInfoReport(false,"当前页面:"+getClass().getSimpleName()+"   原始数据_StrTypeAdapter：" + datalistObjectObj);

            return new Gson().fromJson(datalistObjectObj.toString(), StravaBaseBean.class);
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            Log.d("trt4r", "serialize_src:" + src + "  typeOfSrc:" + typeOfSrc);
            return new JsonPrimitive(src);
        }
    }


}
