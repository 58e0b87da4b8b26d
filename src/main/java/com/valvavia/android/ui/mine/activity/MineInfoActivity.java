/*
 * Lets the current user view and edit profile fields (name, gender, birthday, height, weight,
 * country and avatar) and sends each change to the presenter. Each picker callback changes the
 * shared user object, refreshes its label and passes the whole object to presenter.updateUserInfo.
 * The MineView callbacks then persist the result or, on failure, rebind the views from the
 * application's copy. The avatar comes from the camera through an activity-result launcher writing
 * into cropPath, or from the gallery picker followed by the crop screen returning through
 * onActivityResult; both paths downscale and recompress the image before upload, or keep it
 * locally when no user token is saved. A bundled country list is parsed, filtered and sorted off
 * the main thread with a language-dependent strategy, then matched against the user's stored dial
 * code to show the country name.
 */
package com.valvavia.android.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.CountryBean;
import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.MinePresenter;
import com.valvavia.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.valvavia.android.util.AreaCodeUtils;
import com.valvavia.android.util.DataVaildUtil;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.OrientationAngle;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.LanguageUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.util.strategy.impl.EnglishSortStrategy;
import com.valvavia.android.util.strategy.impl.PinyinSortStrategy;
import com.valvavia.android.util.strategy.impl.StrokeSortStrategy;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import rx.functions.Func1;
import rx.functions.Action1;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.ui.mvp.contract.mine.MineView;
import core.ui.country.sort.strategy.CountryFormatter;
import app.ui.common.widget.dialog.TripleWheelDialog;

/**
 * Presenter results come back through the MineView overrides below (onUserInfoUpdated,
 * onImageUploaded, showRequestFailed); the presenter field itself comes from the base class.
 */
public class MineInfoActivity extends BaseMvpActivity<MinePresenter> implements MineView {

    /**
     * Working profile copy taken from the application in initViews; the field edits change it in
     * place and send the whole object, so fields not touched by an edit are resent unchanged.
     */
    public UserBean user;

    @BindView(R.id.rlHeight)
    public RelativeLayout rlHeight;

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvSex)
    public TextView tvSex;
    @BindView(R.id.tvBirthday)
    public TextView tvBirthday;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    @BindView(R.id.rlSex)
    public RelativeLayout rlSex;
    @BindView(R.id.rlBirthDay)
    public RelativeLayout rlBirthDay;
    @BindView(R.id.tvWeight)
    public TextView tvWeight;

    @BindView(R.id.rlWeight)
    public RelativeLayout rlWeight;
    @BindView(R.id.tvUserName2)
    public TextView tvUserName2;

    @BindView(R.id.tvCountry)
    public TextView tvCountry;

    @BindView(R.id.img_right_country)
    public ImageView v_right_s;

    /**
     * Region code of the country whose dial code matches the user's stored country code; it is set
     * only by the subscriber in sortAndMatchCountries.
     */
    public String selectedCountryCode;
    /**
     * Filtered and sorted country list, replaced on the io thread inside sortAndMatchCountries.
     */
    public List<CountryOrRegion> countries;

    /**
     * Chosen by createSortStrategy; sortCountries dereferences it, so it must be assigned before
     * any filtering runs.
     */
    public CountryFormatter sortStrategy;

    /**
     * Dialog shown most recently by the photo and permission flows; their listeners read this
     * field at click time rather than a captured reference, so showing another dialog redirects
     * them.
     */
    public Dialog currentDialog;

    /**
     * Accumulator for readStreamAsText, replaced with a new buffer on each call.
     */
    public StringBuffer textBuffer;


    /**
     * Requested below API 33 (TIRAMISU).
     */
    public String[] storagePermissions = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested on API 33 and above, where the granular media read permissions take the place of
     * the storage ones.
     */
    public String[] mediaPermissions = {Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Shows a centred input dialog at 80% of screen width, e.g. 864 px on a 1080 px wide display.
     * The current name is only a hint, so the field starts empty and pressing Sure without typing
     * triggers the empty-name toast.
     */
    public final void editUserName() {
        Dialog dialog = new Dialog(this, R.style.center_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        TextView dialogTitle = v.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getResources().getString(R.string.input_username));
        final EditText etInput = v.findViewById(R.id.etInput);
        etInput.setHint(user.getUserName());
        v.findViewById(R.id.tvCanle).setOnClickListener(view -> dialog.dismiss());
        v.findViewById(R.id.tvSure).setOnClickListener(view -> saveUserName(dialog, etInput, view));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        p.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * The dialog is dismissed before validation, so an invalid entry still closes it and the user
     * must reopen it. Empty input and input rejected by DataVaildUtil.containsIllegalChar only
     * show a toast; only accepted text updates the label, the user object and the server.
     */
    private void saveUserName(Dialog dialog, EditText etInput, View view) {
        dialog.dismiss();
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            ToastUtil.showAppToast( getResources().getString(R.string.input_username));
            return;
        }else if (DataVaildUtil.containsIllegalChar(etInput.getText().toString())){
            ToastUtil.showAppToast(getResources().getString(R.string.input_error));
        } else {
            tvUserName2.setText(etInput.getText().toString());
            user.setUserName(etInput.getText().toString());
            presenter.updateUserInfo(user);
        }
    }


    /**
     * The stored birthday is unpadded, e.g. 1995, 3, 7 gives "1995-3-7". The rlBirthDay handler
     * splits this string on '-' and parses three integers, so the format must keep exactly three
     * numeric parts.
     */
    private void saveBirthday(int year, int month, int day) {
        user.setYear(year);
        user.setMonth(month);
        user.setDay(day);
        user.setBirthday(year + "-" + month + "-" + day);
        tvBirthday.setText(DateUtil.joinDate(user.getYear(), user.getMonth(), user.getDay(), "-"));
        presenter.updateUserInfo(user);
    }

    /**
     * Only the first argument is used. In metric mode it is centimetres and inches are derived
     * from it; otherwise it is treated as total inches and centimetres are derived. Imperial edits
     * from the screen go through the TripleWheelListener in onClick rather than through this
     * method.
     */
    private void saveHeight(int heightCmData, int heightFeetData, int heightInchData) {
        if (AppApplication.getInstance().isMetricUnit()) {
            user.setHeight(heightCmData);
            user.setHeightLb(UnitUtil.cmToInches(heightCmData));
        } else {
            user.setHeight(UnitUtil.inchesToCm(heightCmData));
            user.setHeightLb(heightCmData);
        }
        tvHeight.setText(AppApplication.getInstance().isMetricUnit() ? user.getHeight() + " cm" : user.getHeightLb() / 12f -1 + " " + getResources().getString(R.string.unit_feet) + " " + user.getHeightLb() % 12f + " " + getResources().getString(R.string.unit_inch));
        presenter.updateUserInfo(user);
    }

    /**
     * Only the first argument is used: kilograms in metric mode, pounds otherwise. The other unit
     * is derived through UnitUtil so both fields stay consistent. The server update is sent before
     * the label is refreshed, and the label shows the value truncated to an integer.
     */
    private void saveWeight(int weightData, int weightData2, int weightData3) {
        if (AppApplication.getInstance().isMetricUnit()) {
            Log.d("trtr5", "weightData.getWeight():" + weightData);
            user.setWeight((float) weightData);
            user.setWeightLb(UnitUtil.kgToPounds((float) weightData));
        } else {
            Log.d("trtr5", "weightData.getWeightLb():" + weightData + "   weightData.getWeight():" + UnitUtil.poundsToKg((float) weightData));
            user.setWeight(UnitUtil.poundsToKg((float) weightData));
            user.setWeightLb((float) weightData);
        }
        presenter.updateUserInfo(user);
        tvWeight.setText(AppApplication.getInstance().isMetricUnit() ? (int) user.getWeight() + " kg" : (int) user.getWeightLb() + " " + getResources().getString(R.string.unit_lbs));
    }

    /**
     * Only sex is used. Any value other than Constants.MALE shows the female label.
     */
    private void saveGender(int sex, int SexData1, int SexData2) {
        user.setGender(sex);
        LogUtil.d(AppApplication.getInstance().getUserBean().getGender() + "");
        tvSex.setText(user.getGender() == Constants.MALE ? getResources().getString(R.string.person_sex_boy) : getResources().getString(R.string.person_sex_girl));
        presenter.updateUserInfo(user);
    }

    /**
     * These static accessors take the activity explicitly; sortAndMatchCountries reaches the
     * fields through them from inside its anonymous Rx callbacks. Each setter returns the value it
     * stored.
     */
    public static BasePersenter getPresenter(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.presenter;
    }


    public static String getSelectedCountryCode(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.selectedCountryCode;
    }

    public static String setSelectedCountryCode(MineInfoActivity mineInfoActivity, String str) {
        mineInfoActivity.selectedCountryCode = str;
        return str;
    }

    public static List getCountries(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.countries;
    }

    public static List setCountries(MineInfoActivity mineInfoActivity, List list) {
        mineInfoActivity.countries = list;
        return list;
    }



    /**
     * Delegates to sortCountries, which needs sortStrategy to be set already.
     */
    public static List filterCountries(MineInfoActivity mineInfoActivity, List list) {
        return mineInfoActivity.sortCountries(list);
    }


    public static CountryFormatter getSortStrategy(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.sortStrategy;
    }

    public static Dialog getCurrentDialog(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.currentDialog;
    }

    /**
     * In the camera flow this is also the file that loadScaledImageFile overwrites with the
     * downscaled JPEG.
     */
    public String cropPath; // 编辑后的图片路径
    public Uri photoUri; // 原始照片的Uri路径
    /**
     * Assigned by registerPhotoLauncher; it must be registered before the take-photo option can
     * launch it.
     */
    public ActivityResultLauncher<Intent> cameraLauncher;


    public static String getCropPath(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.cropPath;
    }

    public static String setCropPath(MineInfoActivity mineInfoActivity, String str) {
        mineInfoActivity.cropPath = str;
        return str;
    }

    public static Uri getPhotoUri(MineInfoActivity mineInfoActivity) {
        return mineInfoActivity.photoUri;
    }

    public static Uri setPhotoUri(MineInfoActivity mineInfoActivity, Uri uri) {
        mineInfoActivity.photoUri = uri;
        return uri;
    }


    public static Integer setPendingAction(MineInfoActivity mineInfoActivity, Integer num) {
        mineInfoActivity.pendingAction = num;
        return num;
    }

    /**
     * -1 means no pending action. The take-photo option sets it to 1, and onPhotoCaptured handles
     * a result only while it equals 1.
     */
    public Integer pendingAction = -1;

    /**
     * Shared by the crop screen launch and every permission request; onActivityResult compares the
     * returned code against it.
     */
    public final int requestCode = 100;


    /**
     * Any dialog still showing is closed and released before the base teardown, so its window does
     * not outlive the activity.
     */
    @Override
    public void onDestroy() {
        if (currentDialog != null) {
            currentDialog.cancel();
            currentDialog.dismiss();
            currentDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    /**
     * Order matters here. bindUserInfo runs first because it fills a default birthday the birthday
     * picker needs, and parsing starts the asynchronous country match whose subscriber reads user.
     * The synchronous branch below shows the country immediately from the stored code; the
     * asynchronous match may replace that text later.
     */
    @Override
    public void initViews() {
        titleText.setText(getResources().getString(R.string.person_info));
        user = AppApplication.getInstance().getUserBean();
        bindUserInfo(user);
        try {
            // Any failure while opening or parsing the asset is only logged; the screen still
            // works without the sorted list.
            String txt2 = readStreamAsText(getResources().getAssets().open("countryCodes.json"));
            parseCountryCodes(txt2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FF3226", "e1:" + e);
        }


        // The literal string "null" is treated like a missing code. With a code, the name is shown
        // greyed and the arrow is hidden. Otherwise the 'to select' prompt appears in the accent
        // colour, and rlCountry relies on that prompt text to decide whether to open the chooser.
        if (user != null && !TextUtils.isEmpty(user.getCountryCode()) && !user.getCountryCode().equals("null")) {
            String countryName = AreaCodeUtils.getCountryName(this, user.getCountryCode());
            tvCountry.setText(countryName);
            v_right_s.setVisibility(View.GONE);
            Log.d("FF3226", "1111111");
            tvCountry.setTextColor(getResources().getColor(R.color.small_font_color));
        } else {
            v_right_s.setVisibility(View.VISIBLE);
            tvCountry.setTextColor(getResources().getColor(R.color.color_sport_select));
            tvCountry.setText(getResources().getString(R.string.to_select));
        }
        // registerForActivityResult only works before the activity reaches STARTED, so this call
        // must stay in the early setup path.
        registerPhotoLauncher();
    }

    @OnClick({R.id.ivHeader, R.id.layoutHeard, R.id.rlBirthDay, R.id.rlHeight, R.id.rlWeight, R.id.rlSex, R.id.rlUserName, R.id.rlCountry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHeader:
            case R.id.layoutHeard:
                // Without storage or media access, a reminder dialog is shown instead, and its
                // confirm button requests the permission set that matches the API level.
                if (PermissionUtil.hasStoragePermission(MineInfoActivity.this)) {
                    currentDialog = DialogHelperNew.showPhotoDialog(this);
                    TextView tv_takePhoto = currentDialog.findViewById(R.id.tv_takePhoto);
                    TextView tv_choose_photo = currentDialog.findViewById(R.id.tv_choose_photo);
                    TextView cancle = currentDialog.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentDialog.dismiss();
                        }
                    });
                    tv_takePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentDialog.dismiss();
                            // Each capture gets a fresh timestamped path. Any existing file there
                            // is deleted and an empty one is created as the camera's target;
                            // creation failures are only logged.
                            cropPath = Constants.PIC_PATH + "/" + ("cropImage_" + System.currentTimeMillis()) + ".jpg";
                            Log.d("ggee23","cropPath:"+cropPath);
                            File file = new File(cropPath);
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoUri = FileProvider.getUriForFile(MineInfoActivity.this, "com.keephealthpro.android.provider", file);
                            } else {
                                photoUri = Uri.fromFile(file);
                            }
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            Log.d("ggee23","创建之前文件路径:"+photoUri.getPath());

                            // The camera writes the full-size image to photoUri, which points at
                            // cropPath, so onPhotoCaptured reads cropPath rather than the result
                            // intent. pendingAction is set before launching so the callback knows
                            // the result is a capture.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            pendingAction = 1;
                            cameraLauncher.launch(intent);

                        }
                    });


                    tv_choose_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The crop output path is fixed when the option is tapped, before the
                            // picker opens.
                            String editPath = Constants.PIC_PATH + "/" + ("cropImage_" + System.currentTimeMillis()) + ".jpg";
                            //在相册里面选择好相片之后调转到剪切界面

                            ImagePickerActivity.show(MineInfoActivity.this,
                                    new SelectOptions.Builder()
                                            .showCamera(true)
                                            .setMaxCount(1)
                                            .setCallback(pathList -> {
                                                        // The single picked image is cropped square (3:3),
                                                        // and the crop screen is started with requestCode
                                                        // 100, so its result arrives in onActivityResult
                                                        // rather than through the camera launcher.
                                                        ClipImageActivity.ClipOptions options = ClipImageActivity.builder()
                                                                .aspectX(3)//剪切框的宽
                                                                .aspectY(3)//剪切框的高
                                                                .sourcePath(pathList[0])//要裁切的原图路径
                                                                .outputPath(editPath)//保存路径
                                                                .saveToAlbum(true);//是否最终保存到相册
                                                        options.start(MineInfoActivity.this, requestCode);
                                                    }
                                            )
                                            .build());
                            // The chooser dialog is closed right after the picker is shown.
                            currentDialog.dismiss();
                        }
                    });

                } else {
                    currentDialog = DialogHelperNew.showRemindDialog(MineInfoActivity.this, getResources().getString(R.string.storage_permission_des), getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),v -> {
                        // API 33 (TIRAMISU) and above request the granular media permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Log.d("fr33e","44445555");
                            requestPermissions(requestCode, mediaPermissions);
                        } else {
                            Log.d("fr33e","666666");
                            requestPermissions(requestCode, storagePermissions);
                        }
                         currentDialog.dismiss();
                    }, view1 -> currentDialog.dismiss());
                }
                break;
            case R.id.rlBirthDay:
                // Expects "y-m-d" with three integers. bindUserInfo supplies a default when the
                // value is empty, but a stored value without three numeric parts throws
                // NumberFormatException or ArrayIndexOutOfBoundsException here.
                String[] birthday = user.getBirthday().split("-");
                DialogHelperNew.showBirthdayPicker(this, new int[]{Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]), Integer.parseInt(birthday[2])}, (year, month, day) -> {
                    saveBirthday(year, month, day);
                });

                break;
            case R.id.rlSex:
                DialogHelperNew.showSexPicker(MineInfoActivity.this, user.getGender(), (sex, data1, data2) -> {
                    saveGender(sex, data1, data2);
                });
                break;

            case R.id.rlHeight:
                // Metric mode uses a centimetre picker routed through saveHeight; imperial mode
                // uses a feet/inch wheel handled inline.
                if (AppApplication.getInstance().isMetricUnit()) {
                    DialogHelperNew.showHeightPicker(MineInfoActivity.this, user.getHeight(), (y, d1, d2) -> {
                        saveHeight(y, d1, d2);
                    });
                } else {
                    DialogHelperNew.showFeetInchPicker(MineInfoActivity.this, (int) user.getHeightLb(), new TripleWheelDialog.TripleWheelListener() {
                        @Override
                        public void onConfirm(int feet, int inch, int unit) {
                            // The wheel's feet value is incremented by one before use: wheel 4 and
                            // inch 6 give 5 ft, and 5*12+6 = 66 inches, stored as heightLb, with
                            // centimetres from UnitUtil.inchesToCm. The label shows the
                            // incremented feet.
                            feet = feet + 1;
                            int totalInches = (feet * 12) + inch;
                            int heightCm = UnitUtil.inchesToCm(totalInches);
                            user.setHeightLb((float) totalInches);
                            user.setHeight(heightCm);
                            presenter.updateUserInfo(user);
                            tvHeight.setText(feet + " " + getResources().getString(R.string.unit_feet) + " " + inch + " " + getResources().getString(R.string.unit_inch));
                        }
                    });

                }

                break;
            case R.id.rlWeight:
                // The picker opens on the current value in the active unit, truncated to an
                // integer.
                int userWeight = (int) (AppApplication.getInstance().isMetricUnit() ? user.getWeight() : user.getWeightLb());
                DialogHelperNew.showWeightPicker(MineInfoActivity.this, userWeight, (y, d1, d2) -> {
                    saveWeight(y, d1, d2);
                });

                break;
            case R.id.rlUserName:
                editUserName();
                break;

            case R.id.rlCountry:
                // The chooser opens only while the label is empty or shows the 'to select' prompt;
                // once a country is set, tapping does nothing. The choice comes back as a type
                // 1016 message in handleMessage.
                if (TextUtils.isEmpty(tvCountry.getText().toString().trim())) {
                    startActivity(new Intent(MineInfoActivity.this, ChooseCountryOrRegionActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    if (tvCountry.getText().toString().trim().equals(getResources().getString(R.string.to_select))) {
                        startActivity(new Intent(MineInfoActivity.this, ChooseCountryOrRegionActivity.class));
                        overridePendingTransition(0, 0);
                    }
                }
                break;
        }
    }

    /**
     * The text is parsed as a JSON array, serialised again and mapped by Gson to CountryOrRegion
     * objects. A null or empty list skips sorting, leaving countries unset. The trailing loop only
     * fetches each element as a JSONObject, so a non-object element throws JSONException, which is
     * caught and logged.
     */
    public final void parseCountryCodes(String res) {
        try {
            JSONArray jsonArray = new JSONArray(res);
            String allData = jsonArray.toString();
            List<CountryOrRegion> countryOrRegions = (List<CountryOrRegion>) GsonUtil.fromJson(allData, List.class, CountryOrRegion.class);
            if (countryOrRegions != null && countryOrRegions.size() > 0) {
                sortAndMatchCountries(countryOrRegions);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.getJSONObject(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("FF3226", "e2:" + e);
        }
    }

    // 过滤出有名称的国家/地区，并设置排序所需的字段
    public final List<CountryOrRegion> sortCountries(List<CountryOrRegion> list) {
        // A null list yields an empty list. Regions that AreaCodeUtils cannot name are dropped.
        // The rest are changed in place to carry the localised name plus the stroke count,
        // phonetic name and section letters that sortStrategy derives from that name.
        List<CountryOrRegion> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Log.d("FFD346", "size:" + list.size());
        for (int i = 0; i < list.size(); i++) {
            CountryOrRegion region = list.get(i);
            Log.d("FFD3fdd", "getCode:" + region.getCode());
            String name = AreaCodeUtils.getCountryName(this, region.getCode());
            if (!TextUtils.isEmpty(name)) {
                region.setName(name);
                region.setStrokeCount(sortStrategy.findCountryIndex(name, this));
                Log.d("name3dt", "sortModel:" + new Gson().toJson(region));
                String pinyin = sortStrategy.getCountryName(region);
                Log.d("name3ds", "pinyin:" + pinyin);
                region.setPinyinName(pinyin);
                String sortLetters = sortStrategy.getSectionName(pinyin);
                Log.d("name3ds", "sortLetters:" + sortLetters);
                region.setSortLetters(sortLetters);
                result.add(region);
            }
        }
        return result;
    }

    /**
     * The strategy is created first because filtering reads it. Filtering and sorting run on an io
     * thread and matching runs on the main thread, so countries is written from a background
     * thread. The user's countryCode holds a dial code; each region whose dial_code matches sets
     * selectedCountryCode, so with duplicate dial codes the last match wins.
     */
    public final void sortAndMatchCountries(List<CountryOrRegion> list) {
        this.sortStrategy = createSortStrategy();
        rx.Observable.just(list).map(new Func1<List<CountryOrRegion>, List<CountryOrRegion>>() {
            @Override
            public List<CountryOrRegion> call(List<CountryOrRegion> list) {
                setCountries(MineInfoActivity.this, filterCountries(MineInfoActivity.this, list));
                if (getCountries(MineInfoActivity.this) != null) {
                    setCountries(MineInfoActivity.this, getSortStrategy(MineInfoActivity.this).sortCountries(getCountries(MineInfoActivity.this)));
                }
                return getCountries(MineInfoActivity.this);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CountryOrRegion>>() {
            @Override
            public void call(List<CountryOrRegion> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(user.getCountryCode())&&user.getCountryCode().equals("" + list.get(i).getDial_code())) {
                            setSelectedCountryCode(MineInfoActivity.this,list.get(i).getCode());
                        }
                    }
                }

                // The label is replaced only when a match was found; otherwise the text set in
                // initViews stays.
                if (!TextUtils.isEmpty(user.getCountryCode())&&!TextUtils.isEmpty(getSelectedCountryCode(MineInfoActivity.this))) {
                    String countryName =AreaCodeUtils.getCountryName(MineInfoActivity.this, getSelectedCountryCode(MineInfoActivity.this));
                    tvCountry.setText(countryName);
                    v_right_s.setVisibility(View.GONE);
                    Log.d("FF3226", "222222");
                }
            }
        });
    }


    /**
     * Decodes with GB2312 rather than UTF-8 and appends a newline after every line, so non-empty
     * input always yields text ending in a newline. On an IOException during reading, the text
     * read so far is returned.
     */
    public final String readStreamAsText(InputStream stream) {
        try {
            InputStreamReader reader = new InputStreamReader(stream, "GB2312");
            BufferedReader bufReader = new BufferedReader(reader);
            textBuffer = new StringBuffer("");
            String uniqueIO;
            while ((uniqueIO = bufReader.readLine()) != null) {
                textBuffer.append(uniqueIO);
                textBuffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FF3226", "e3:" + e);
        }
        return textBuffer.toString();
    }

    /**
     * zh-TW is checked before zh-CN; any other language, including other Chinese variants, falls
     * back to English ordering.
     */
    public final CountryFormatter createSortStrategy() {
        String language = LanguageUtils.getSystemLanguage();
        if (language.contains("zh-TW")) {
            Log.d("name3dr", "使用笔画排序");
            return new StrokeSortStrategy();
        } else if (language.contains("zh-CN")) {
            Log.d("name3dr", "使用拼音排序");
            return new PinyinSortStrategy();
        } else {
            Log.d("name3dr", "使用英文排序");
            return new EnglishSortStrategy();
        }
    }


    @Override
    public void onPermissionGranted(int permission) {
        super.onPermissionGranted(permission);
    }


    public final void registerPhotoLauncher() {
        // Every result from this launcher goes to onPhotoCaptured, whatever intent was launched.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoCaptured);
    }

    /**
     * Only a successful result while pendingAction is 1 is handled. The captured file at cropPath
     * is downscaled and recompressed in place. With no USER_TOKEN saved, the local path becomes
     * the avatar and is persisted; otherwise the file is uploaded as type 1 and onImageUploaded
     * completes the update.
     */
    private void onPhotoCaptured(ActivityResult result) {
        System.out.println("回调数据" + result);
        if (result.getResultCode() == RESULT_OK && pendingAction == 1) {
            File imagefile = loadScaledImageFile(cropPath);
            Log.d("ggee23", "回调数据:" + imagefile);
            if (TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(),"USER_TOKEN",""))){
                Log.d("hhrr3","path:"+imagefile.getPath());
                user.setHeaderUrl(imagefile.getPath());
                AppApplication.getInstance().setUserBean(user);
                SPHelper.saveUserInfo(user);
                getImageLoadUtil().errorImage(R.mipmap.default_header).display(MineInfoActivity.this, ivHeader, user.getHeaderUrl());
            }else {
                presenter.uploadImage(imagefile, 1);
            }
        }
    }

    /**
     * The first decode, with inJustDecodeBounds set, only reads dimensions. The sample size is the
     * truncated ratio to 720 for landscape or to 1440 for portrait: 3000x2000 gives 4 and
     * 1080x4000 gives 2, while square images and images within the limits keep 1. The decoded
     * bitmap is rotated by its orientation and written back over the source path.
     */
    public final File loadScaledImageFile(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap bp = BitmapFactory.decodeFile(path, op);
        op.inJustDecodeBounds = false;
        int w = op.outWidth;
        int h = op.outHeight;
        int size = 1;

        if (w > h && w > 720) {
            size = (int) (w / 720f);
        } else if (w < h && h > 1440) {
            size = (int) (h / 1440f);
        }

        op.inSampleSize = size > 0 ? size : 1;
        bp = BitmapFactory.decodeFile(path, op);
        // 根据图片方向旋转bitmap

        bp = OrientationAngle.rotateBitmap(bp, path);
        return saveBitmapToFile(path, bp);
    }

    /**
     * Null arrays, null entries and already recycled bitmaps are skipped, so passing the same
     * bitmap twice recycles it only once.
     */
    public final void recycleBitmaps(Bitmap... images) {
        if (images == null) {
            return;
        }
        for (Bitmap bitmap : images) {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Compresses to JPEG starting at quality 100 and lowers the quality by 10 while the result is
     * over 512 KB in whole kilobytes; a 600 KB result at 100 is retried at 90, 80 and so on. The
     * bytes overwrite the file at path and the bitmap is recycled, so callers must not use it
     * afterwards. A null bitmap returns the File for path without writing anything, and write
     * errors are only logged.
     */
    public final File saveBitmapToFile(String path, Bitmap bm) {
        File imagefile = null;
        int quality = 100;

        long millisecond = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(millisecond);
        String strM = simpleDateFormat.format(date);
        imagefile = new File(path);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // 循环降低质量，直到不超过 512KB
            while (os.toByteArray().length / 1024 > 512) {
                os.reset();
                quality -= 10;
                bm.compress(Bitmap.CompressFormat.JPEG, quality, os);
                int length = os.toByteArray().length;

            }
            try {
                FileOutputStream fos = new FileOutputStream(imagefile);
                fos.write(os.toByteArray());
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // 清理bitmap缓存
            recycleBitmaps(bm);


        }
        return imagefile;
    }

    /**
     * When storage access is still missing, the reminder dialog is shown and the system permission
     * settings page is also opened right away with request code 10.
     */
    @Override
    public void onPermissionDenied(int permission) {
        super.onPermissionDenied(permission);

        if (!PermissionUtil.hasStoragePermission(MineInfoActivity.this)) {
            currentDialog = DialogHelperNew.showRemindDialog(MineInfoActivity.this, getResources().getString(R.string.storage_permission_des), getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),view -> {
                confirmStoragePermissionDialog(view);
            }, view1 -> dismissStoragePermissionDialog(view1));
            SetPermissionUtils.openPermissionSettings(MineInfoActivity.this, 10);
        }

    }

    /**
     * Requests the permission set for the running API level again, then closes the reminder.
     */
    private void confirmStoragePermissionDialog(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(requestCode, mediaPermissions);
        } else {
            requestPermissions(requestCode, storagePermissions);
        }
        currentDialog.dismiss();
    }

    private void dismissStoragePermissionDialog(View view) {
        currentDialog.dismiss();
    }


    /**
     * Type 1 sets the avatar and reloads the image view, type 2 sets the cover image, and other
     * types are only persisted. The user is saved to the application and to preferences, and
     * mirrored to USER_BASE when its token equals USER_TOKEN_BASE. Afterwards the contents of a
     * fixed Pictures subfolder on external storage are deleted if that folder exists.
     */
    @Override
    public void onImageUploaded(int type, String url) {
        if (type == 1) {
            user.setHeaderUrl(url);
            getImageLoadUtil().errorImage(R.mipmap.default_header).display(MineInfoActivity.this, ivHeader, user.getHeaderUrl());
        } else if (type == 2) {
            user.setCoverImage(url);
        }
        AppApplication.getInstance().setUserBean(user);
        SPHelper.saveUserInfo(user);
        if(user.getToken().equals(SharePreferenceUtils.getString(this,"USER_TOKEN_BASE"))){
            SharePreferenceUtils.putPreference(this, "USER_BASE", GsonUtil.toJson(user));
        }

        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/zhihuiju/pic/";
        File dir=new File(path);
        Log.d("GG33t","file.exists():"+dir.exists());
        if(dir.exists()) {
            if (!TextUtils.isEmpty(path)){
                Log.d("GG33t","开始删除");
                FileUtil.deleteDirectoryContents(path);
            }
        }
    }

    /**
     * Re-reads the user from the application and rebinds every label, so after a failed update the
     * screen shows the application's copy.
     */
    @Override
    public void showRequestFailed() {
        user =  AppApplication.getInstance().getUserBean();
        LogUtil.d(user.getGender()+"");
        bindUserInfo(user);
        Log.d("FF433", "save_failed");
    }

    /**
     * The requestCode parameter shadows the field, hence this.requestCode. Code 100 carries the
     * crop result: without a saved USER_TOKEN the cropped path becomes the avatar locally;
     * otherwise the file is downscaled, recompressed in place and uploaded as type 1. Code 1 only
     * checks storage access again and shows the reminder if it is still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ttfr4", "requestCode:" + requestCode);
        if (requestCode == this.requestCode) {

            if (resultCode == RESULT_OK && data != null) {
                String path = ClipImageActivity.ClipOptions.fromIntent(data).getPath();

                if (TextUtils.isEmpty(SharePreferenceUtils.getStringOr(MineInfoActivity.this,"USER_TOKEN",""))){
                    user.setHeaderUrl(path);
                    getImageLoadUtil().placeholder(R.mipmap.default_header).errorImage(R.mipmap.default_header).display(MineInfoActivity.this, ivHeader, user.getHeaderUrl());
                    AppApplication.getInstance().setUserBean(user);
                    SPHelper.saveUserInfo(user);
                }else {
                    File file = loadScaledImageFile(path);
                    Log.d("GG33t", "path1:" + path + " file：" + file.getName() + file);
                    presenter.uploadImage(file, 1);
                }
            }
        }
        if (requestCode == 1) {
            if (!PermissionUtil.hasStoragePermission(MineInfoActivity.this)) {
                currentDialog = DialogHelperNew.showRemindDialog(MineInfoActivity.this, getResources().getString(R.string.storage_permission_des), getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),view -> {
                    requestPermissionsFromDialog(view);
                }, view1 -> dismissPermissionDialog(view1));
            }
        }


    }

    private void dismissPermissionDialog(View view) {
        currentDialog.dismiss();
    }

    /**
     * Closes the reminder first, then requests the permission set for the running API level.
     */
    private void requestPermissionsFromDialog(View view) {
        currentDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(requestCode, mediaPermissions);
        } else {
            requestPermissions(requestCode, storagePermissions);
        }
    }


    /**
     * Fills every label from user2, and it can also change and persist the stored data, so it does
     * more than bind views.
     */
    public final void bindUserInfo(UserBean user2) {
        tvSex.setText(user2.getGender() == Constants.MALE ? getResources().getString(R.string.person_sex_boy) : getResources().getString(R.string.person_sex_girl));
        if (!TextUtils.isEmpty(user2.getBirthday())) {
            tvBirthday.setText(user2.getBirthday());
        } else {
            // With no birthday, a default is stored: the current year minus 20, with month and day
            // fixed to 1. It goes to the application copy only, not to preferences or the server.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR,-20);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            user2.setBirthday(year+"-"+1+"-"+1);
            tvBirthday.setText(year+"-"+1+"-"+1);
            AppApplication.getInstance().setUserBean(user2);
        }
        // The imperial label cuts the float string at the decimal point to get whole feet and
        // rounds the remainder for inches: 70 inches gives 5.8333, so "5" ft, and round(10.0) = 10
        // in.
        String feet = "" + (user2.getHeightLb() / 12f);
        feet = feet.substring(0, feet.indexOf("."));
        String imperialHeight = feet + " " + getResources().getString(R.string.unit_feet) + " " + Math.round(user2.getHeightLb() % 12f) + " " + getResources().getString(R.string.unit_inch);
        Log.d("GG432", "身高:" + imperialHeight);
        tvHeight.setText(AppApplication.getInstance().isMetricUnit() ? user2.getHeight() + " cm" : imperialHeight);
        // A stored weight above 301 is divided by ten with integer division, shown, and written
        // back to the application and preferences, e.g. 705 kg becomes 70. In imperial mode the
        // check converts pounds to kilograms first, then divides the pound value.
        if (AppApplication.getInstance().isMetricUnit()) {
            if ((int) user2.getWeight() > 301) {
                tvWeight.setText((int) user2.getWeight() / 10 + " kg");
                user2.setWeight(Float.valueOf((int) user2.getWeight() / 10));
                AppApplication.getInstance().setUserBean(user2);
                SPHelper.saveUserInfo(user2);
            } else {
                tvWeight.setText((int) user2.getWeight() + " kg");
            }
        } else {
            if (UnitUtil.poundsToKg((int) user2.getWeightLb()) > 301) {
                tvWeight.setText(((int) user2.getWeightLb()) / 10 + " " + getResources().getString(R.string.unit_lbs));
                user2.setWeightLb(Float.valueOf((int) user2.getWeightLb() / 10));
                AppApplication.getInstance().setUserBean(user2);
                SPHelper.saveUserInfo(user2);
            } else {
                tvWeight.setText(((int) user2.getWeightLb()) + " " + getResources().getString(R.string.unit_lbs));
            }

        }

        // The name is read from the application's user rather than user2; an empty name shows the
        // 'not set' text.
        if (TextUtils.isEmpty(AppApplication.getInstance().getUserBean().getUserName())) {
            tvUserName2.setText(getResources().getString(R.string.nosetting));
        } else {
            tvUserName2.setText(AppApplication.getInstance().getUserBean().getUserName());
        }
        // A null header URL shows the default image; any other value, whether local path or remote
        // URL, is loaded with the default as the error fallback.
        if (user2.getHeaderUrl() != null) {
            getImageLoadUtil().errorImage(R.mipmap.default_header).display(MineInfoActivity.this, ivHeader, user2.getHeaderUrl());
        } else {
            ivHeader.setImageResource(R.mipmap.default_header);
        }


    }

    /**
     * The code argument is ignored. The wait dialog is closed and the edited user is saved to the
     * application and preferences; USER_BASE is refreshed only when a base token is stored and
     * equals the user's token.
     */
    @Override
    public void onUserInfoUpdated(int code) {
        DialogHelperNew.dismissWaitDialog();
        AppApplication.getInstance().setUserBean(user);
        SPHelper.saveUserInfo(user);
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(this, "USER_TOKEN_BASE"))) {
            if (user != null && user.getToken() != null && user.getToken().equals(SharePreferenceUtils.getString(this, "USER_TOKEN_BASE"))) {
                SharePreferenceUtils.putPreference(this, "USER_BASE", GsonUtil.toJson(user));
            }
        }
    }

    /**
     * Type 1016 carries the chosen CountryBean. A bean with a name updates the label, so later
     * taps on rlCountry no longer reopen the chooser. Its number is stored as the countryCode
     * string, the form that sortAndMatchCountries compares with dial_code, and the update is sent.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        if (message.getType() == 1016) {
            CountryBean countryBean = (CountryBean) message.getData();
            Log.d("FD3423", "EVENT_COUNTRY_CHOOSE_countryBean:" + new Gson().toJson(countryBean));
            if(countryBean!=null&&!TextUtils.isEmpty(countryBean.getName())){
                tvCountry.setText(countryBean.getName());
                v_right_s.setVisibility(View.GONE);
                Log.d("FF3226", "333333");
                user.setCountryCode(""+countryBean.getNumber());
                Log.d("FD3423","number:"+countryBean.getNumber()+"");
                presenter.updateUserInfo(user);
            }
        }
    }
}
