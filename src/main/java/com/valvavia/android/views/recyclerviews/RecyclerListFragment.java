/*
 * Shows a drag-reorderable list of emergency contacts and keeps it in step with the server and the
 * paired band. When a non-empty USER_TOKEN is stored, contacts come from the user-info endpoint;
 * otherwise they come from a local preference cache. Edits arrive as bus messages or as adapter
 * callbacks and go through uploadContacts. That method posts the whole profile and, on a server
 * response, writes contact commands over BLE. The contacts field is the list that the loader, the
 * message handler and the uploads all read and change. onViewCreated must run before any upload,
 * because it sets the user and weight fields that uploadContacts reads.
 */
package com.valvavia.android.views.recyclerviews;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseFragment;
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ryws.g.qesr.e.k.ContactAdapter;
import ryws.g.qesr.e.k.werr.ItemTouchCallback;

/**
 * Lists the SOS contacts and syncs them to the server and the band.
 */
public class RecyclerListFragment extends BaseFragment implements ContactAdapter.OnContactActionListener {
    /**
     * Created eagerly when the class loads and reachable statically.
     */
    public static RecyclerListFragment instance = new RecyclerListFragment();
    /**
     * Working list shown by the adapter. loadContacts refills it and message 869 appends to it,
     * capped at 20 entries on that add path.
     */
    public List<UserInfoBean.SosInfo> contacts = new ArrayList<>();

    public ContactAdapter adapter;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    public UserBean user;
    /**
     * Weight as it is sent in the upload: ten times the stored kilogram value, set in
     * onViewCreated.
     */
    public int weight;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclew_list;
    }


    /**
     * Picks the source by token presence: the server when logged in, otherwise the cached
     * contactList preference. Results land in contacts and reach the adapter only if it already
     * exists.
     */
    public final void loadContacts() {
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
            //如果用户已登录
            UserHttp.getUserInfo(new ApiCallback<BaseBean<UserInfoBean>>() {
                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    Log.d("FF321h2", "获取个人信息onFailure:" + statusCode + "  msg:" + errorMessage);
                }

                @Override
                public void onSuccess(BaseBean<UserInfoBean> response) {
                    Log.d("FF321hr42", "获取个人信息_2:" + new Gson().toJson(response));
                    if (response != null) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null) {
                                // The list is cleared only on a 200 response that carries data, so
                                // a failed request leaves the previous entries in place.
                                if (contacts != null) {
                                    contacts.clear();
                                }
                                // If the server sends no contact list, contacts stays empty and
                                // the adapter is not told.
                                if (response.getData().getContacts() != null) {
                                    contacts.addAll(response.getData().getContacts());
                                    if (adapter != null) {
                                        adapter.setContacts(contacts);
                                    }
                                }
                            }

                        }
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }
            });
        } else {
            // 未登录，读取本地缓存
            Object contactList = SharePreferenceUtils.getObject(getContext(), "contactList");
            // The cached object is turned back into JSON text so each entry can be read by its
            // phone and userName keys. This path does not clear contacts first, so entries are
            // appended.
            Log.d("ggr33fe", "contactList:" + new Gson().toJson(contactList));
            String contactListStr = new Gson().toJson(contactList);

            // Gson renders an absent cache as the text null, which JSONArray rejects. That
            // JSONException is caught and logged, leaving contacts unchanged.
            if (contactListStr != null) {
                JSONArray jsonArray = null;//包含json对象的数组
                try {
                    jsonArray = new JSONArray(contactListStr);
                    Log.d("ggr33fe", "jsonArray:" + jsonArray);
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(x);//每一个json对象
                        Log.d("ggr33fe", "jsonObject:" + jsonObject);
                        UserInfoBean.SosInfo bean = new UserInfoBean.SosInfo();
                        // getString throws when a key is missing. The loop then stops: entries
                        // already added stay, but the adapter is not refreshed.
                        String phone = jsonObject.getString("phone");
                        String userName = jsonObject.getString("userName");
                        bean.setPhoneNum(phone);
                        bean.setPhonePerson(userName);
                        contacts.add(bean);
                    }
                    if (adapter != null) {
                        adapter.setContacts(contacts);
                    }
                } catch (JSONException e) {
                    Log.d("ggr33e", "e" + e);
                    e.printStackTrace();
                }
                Log.d("ggr33e", "list:" + new Gson().toJson(contacts));
            }

        }
    }


    /**
     * Logged in, builds the profile JSON by string concatenation and posts it, then pushes to the
     * band from onSuccess whatever the response code. Logged out, it pushes to the band and caches
     * the list. The logged-in path needs user and weight from onViewCreated.
     */
    public void uploadContacts(List<UserInfoBean.SosInfo> list) {
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
            //如果用户已登录，上传紧急联系人信息到服务器及蓝牙
            Gson gson = new Gson();
            //上传数据种类
            String medals = gson.toJson(user.getMedals());
            // The sos field is always an array holding one default-built Sos.
            List<UserInfoBean.Sos> sosList = new ArrayList<UserInfoBean.Sos>();
            sosList.add(new UserInfoBean.Sos());
            String sos = gson.toJson(sosList);
            // Serialized through Gson, so countryCode is embedded as a JSON value, in quotes if it
            // is a string.
            String countryCode = gson.toJson(user.getCountryCode());
            // This local shadows the contacts field; it holds the JSON of the list passed in.
            String contacts = gson.toJson(list);

            String jsonStr = "";
            // The lat, lon, country and city keys are sent only when a location is known;
            // otherwise they are left out entirely.
            if (AppApplication.getInstance().getLocationBean() != null) {
                LocationBean locationBean = AppApplication.getInstance().getLocationBean();
                // Free-text values go through escapeJson, while numbers are spliced in raw. The
                // birthday is zero-padded: year 1990, month 3, day 7 gives "1990-03-07".
                // String.valueOf turns a null name into the text null.
                jsonStr = "{\"name\":\"" + escapeJson(String.valueOf(user.getUserName())) + "\"," +
                        "\"sex\":\"" + user.getGender() + "\"," +
                        "\"birthday\":\"" + user.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", user.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", user.getDay()) + "\"," +
                        "\"height\":\"" + user.getHeight() + "\"," +
                        "\"weight\":\"" + weight + "\"," +
                        "\"stepSize\":\"" + user.getStepDistance() + "\"," +
                        "\"appleHealth\":\"false\"," +
                        "\"lat\":\"" + locationBean.getLatitude() + "\"," +
                        "\"lon\":\"" + locationBean.getLongitude() + "\"," +
                        "\"country\":\"" + escapeJson(String.valueOf(locationBean.getCountry())) + "\"," +
                        "\"city\":\"" + escapeJson(String.valueOf(locationBean.getCity())) + "\"," +
                        "\"unit\":\"" + user.getUnit() + "\"," +
                        "\"medals\":" + medals + "," +
                        "\"sos\":" + sos + "," +
                        "\"contacts\":" + contacts + "," +
                        "\"countryCode\":" + countryCode + "}";
            } else {
                jsonStr = "{\"name\":\"" + escapeJson(String.valueOf(user.getUserName())) + "\"," +
                        "\"sex\":\"" + user.getGender() + "\"," +
                        "\"birthday\":\"" + user.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", user.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", user.getDay()) + "\"," +
                        "\"height\":\"" + user.getHeight() + "\"," +
                        "\"weight\":\"" + weight + "\"," +
                        "\"stepSize\":\"" + user.getStepDistance() + "\"," +
                        "\"appleHealth\":\"false\"," +
                        "\"unit\":\"" + user.getUnit() + "\"," +
                        "\"medals\":" + medals + "," +
                        "\"sos\":" + sos + "," +
                        "\"contacts\":" + contacts + "," +
                        "\"countryCode\":" + countryCode + "}";
            }
            Log.d("FF321gh2", "jsonStr:" + jsonStr);
            // The body is sent as UTF-8 JSON.
            UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr), new ApiCallback<BaseBean<String>>() {
                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    Log.d("FF321gh2", "onFailure:" + statusCode + " msg:" + errorMessage);
                }

                @Override
                public void onSuccess(BaseBean<String> response) {
                    Log.d("FF321gh2", "onSuccess:" + response.getCode());
                    // The band write is started even when the response code is not 200.
                    pushContactsToBle(list);

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }
            });
        } else {
            // 未登录，上传紧急联系人信息到蓝牙
            pushContactsToBle(list);
            // The cache is written after the BLE writes have been handed off, so the local copy
            // does not depend on their outcome.
            SharePreferenceUtils.putObject(getContext(), "contactList", list);
        }
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // JSONObject.quote wraps the value in double quotes and escapes it. Dropping the first and
        // last characters leaves only the escaped body: a"b becomes "a\"b", then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * A null list is ignored. CmdHelper turns the list into byte packets, and each one is passed
     * to writeDataWithListener in list order without waiting for the previous result. Failures are
     * only logged, and later packets are still written.
     */
    public final void pushContactsToBle(List<UserInfoBean.SosInfo> list) {
        if (list == null)
            return;

        List<byte[]> list1 = CmdHelper.buildContactsCmd(list);
        Log.d("FF3212", "list1_size:" + list1.size());

        for (int i = 0; i < list1.size(); i++) {
            Log.d("FF3212", "list1.get(i):" + ByteDataConvertUtil.toHexStringSpaced(list1.get(i)));
            BluetoothLe.getDefault().writeDataWithListener(list1.get(i), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    Log.d("FF3212", "ble_failed");
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    Log.d("FF3212", "ble_success");
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emptied so a recreated view starts from a fresh load rather than old entries.
        if (contacts != null) {
            contacts.clear();
        }
        // The adapter is created before loadContacts runs, so the load callbacks find it non-null
        // and refresh it.
        adapter = new ContactAdapter(this, contacts);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //设置touch回调
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //获取用户信息
        user = AppApplication.getInstance().getUserBean();
        // A stored weight above 301 is treated as ten times too large: it is divided and saved
        // back, e.g. 650 becomes 65. Either way the upload sends ten times the kilograms, e.g. 65
        // becomes 650, and that value is not saved.
        weight = (int) user.getWeight();
        if (weight > 301) {//更新体重值
            weight = weight / 10;
            user.setWeight((float) weight);
            AppApplication.getInstance().setUserBean(user);
            SPHelper.saveUserInfo(user);
            weight = weight * 10;
        } else {
            weight = weight * 10;
        }
        // Runs after user and weight are set, so uploads triggered from the list have the data
        // they need.
        loadContacts();
        // Whenever the adapter reports a changed list, such as after a delete, the whole reported
        // list is uploaded again.
        adapter.setOnDeleteListener(new ContactAdapter.OnDeleteListener() {
            @Override
            public void onContactsChanged(List<UserInfoBean.SosInfo> mList) {
                Log.d("fdr3e", "mList:" + mList);
                uploadContacts(mList);
            }
        });
    }

    @Override
    public void onMessage(BaseMessage message) {
        super.onMessage(message);
        // 701 enters edit mode, 702 leaves it and uploads the current list, and 869 adds the
        // SosInfo carried as the message data.
        switch (message.getType()) {
            case 701:
                if (adapter != null) {
                    adapter.setEditMode(true);
                }
                break;
            case 702:
                if (adapter != null) {
                    adapter.setEditMode(false);
                    uploadContacts(contacts);
                }
                break;
            case 869:
                UserInfoBean.SosInfo bean = (UserInfoBean.SosInfo) message.getData();
                Log.d("ggr33e", "list.size1:" + contacts.size());
                // New entries are accepted only below 20, so the list tops out at 20. A 21st add
                // shows a toast instead.
                if (contacts.size() < 20) {
                    Log.d("ggr33e", "list.size2:" + contacts.size());
                    if (contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            // Duplicates are found by comparing trimmed phone numbers. The return
                            // leaves onMessage entirely, so nothing is saved or uploaded.
                            if (contacts.get(i).getPhoneNum().trim().equals(bean.getPhoneNum().trim())) {// 若已有此号码,则不进行添加
                                return;
                            }
                        }
                    }
                    contacts.add(bean);
                    if (adapter != null) {
                        Log.d("ggr33e", "list.size3:" + contacts.size() + "  adapter:" + adapter);
                        adapter.setContacts(contacts);
                        Log.d("ggr33e", "list.size5:" + contacts.size());
                    }
                    // Logged in, the upload pushes to the band after the server answers. Logged
                    // out, the list is cached and pushed straight to the band.
                    if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
                        //如果用户已登录，上传紧急联系人信息到服务器及蓝牙
                        uploadContacts(contacts);
                    } else {
                        // 未登录，存入本地，并保存至手环
                        Log.d("ggr33fe", "list:" + new Gson().toJson(contacts));
                        if (contacts != null && contacts.size() > 0) {
                            SharePreferenceUtils.putObject(getContext(), "contactList", contacts);
                            pushContactsToBle(contacts);
                        }
                    }
                } else {
                    // The toast text is the add_contacts_detail_2 string with every "2." removed.
                    String msg_ble = getContext().getResources().getString(R.string.add_contacts_detail_2).replace("2.", "");
                    ToastUtil.showAppToast(msg_ble);
                }
                break;

        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a drag handle is touched; hands the row to the helper so a
        // manual drag can start.
        itemTouchHelper.startDrag(viewHolder);
    }

}
