/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birth date and region) from a
 * PersonInfoData passed in the launching intent, and lets each of these be edited from its own
 * row. Gender, birth date and region edits update the label at once and then post only that field,
 * plus the stored token, to the "user/Bus900501" endpoint. The avatar goes through a popup, then
 * the gallery or camera, then a square crop, and the cropped bitmap is saved to a file and
 * uploaded to the same endpoint. The nickname is edited in NickNameActivity and only shown here
 * when it comes back. The fields sexIndex, birthday and pro/city/dis carry the current values so
 * that each picker reopens on them.
 */
package com.valrenor.app.ui.usercenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.user.CityData;
import com.valrenor.app.bean.user.DistrictData;
import com.valrenor.app.bean.user.LocalData;
import com.valrenor.app.bean.user.PersonInfoData;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.FileUtilUp;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.SelectPicPopupWindow;
import com.valrenor.app.view.custom.localwheel.CityConfig;
import com.valrenor.app.view.custom.localwheel.CityPickerView;
import com.valrenor.app.view.custom.localwheel.OnCityItemClickListener;
import com.valrenor.app.view.custom.loopview.DataPickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Profile read from the "person_data" extra. It may be null, and then init fills no labels, so
     * they keep whatever the layout gives them.
     */
    private PersonInfoData perData;
    private TextView nickName, sex, local, birth;
    private CircleImageView logo;
    /**
     * Row of the gender picker: 0, 1 or 2, in the order of sexItems in openSex. It starts at 2,
     * getSexValue overwrites it from the stored gender, and openSex updates it after each choice
     * so the dialog reopens on the last pick.
     */
    private int sexIndex = 2;
    /**
     * Birth date as year-month-day joined by "-". It stays empty when none is known, and openBirth
     * only parses it when it contains a "-".
     */
    private String birthday = "";
    /**
     * The three avatar request codes and the literal 20 used for the nickname screen must all
     * differ, because onActivityResult tells the results apart only by these values.
     */
    private static final int REQUESTCODE_CUTTING = 2;
    private static final int REQUESTCODE_TAKE = 1;
    private static final int REQUESTCODE_PICK = 0;
    /**
     * The camera is told to write to this name in the external storage root, and onActivityResult
     * reads the same path back, so both places depend on this one constant.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private SelectPicPopupWindow menuWindow;
    /**
     * Region names from perData that seed the city picker. They stay null unless all three names
     * were present, and openCity does not update them after a new choice, so the picker reopens on
     * the region first loaded.
     */
    private String pro, city, dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // getSerializableExtra gives null when the extra is absent, and init checks for that
        // before reading any field.
        perData = (PersonInfoData) getIntent().getSerializableExtra("person_data");
        // Runs after setContentView because every findViewById in init needs the inflated layout.
        init();
    }

    private void init() {
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.person_info));
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        RelativeLayout nickLayout = findViewById(R.id.nickname_layout);
        nickLayout.setOnClickListener(this);
        RelativeLayout sexLayout = findViewById(R.id.sex_layout);
        sexLayout.setOnClickListener(this);
        RelativeLayout birthLayout = findViewById(R.id.birth_layout);
        birthLayout.setOnClickListener(this);
        RelativeLayout localLayout = findViewById(R.id.location_layout);
        localLayout.setOnClickListener(this);
        logo = findViewById(R.id.head_image);
        nickName = findViewById(R.id.nick_name);
        sex = findViewById(R.id.sex);
        birth = findViewById(R.id.birth);
        local = findViewById(R.id.location);
        // Each label is filled only when its value is non-empty, so a missing field keeps the
        // layout's default text.
        if (GeneralUtils.isNotNull(perData)) {
            if (GeneralUtils.isNotNullOrZeroLenght(perData.getuHeadImg())) {
                Glide.with(this).load(perData.getuHeadImg()).into(logo);
            }
            if (GeneralUtils.isNotNullOrZeroLenght(perData.getuNickName())) {
                nickName.setText(perData.getuNickName());
            }
            if (GeneralUtils.isNotNullOrZeroLenght(perData.getuGender())) {
                // getSexValue also sets sexIndex as a side effect, which is how the gender picker
                // starts on the stored value.
                sex.setText(getSexValue(perData.getuGender()));
            }
            if (GeneralUtils.isNotNullOrZeroLenght(perData.getuBirth())) {
                birth.setText(perData.getuBirth());
                // Copied into birthday too, so that openBirth starts the date picker on the stored
                // date rather than today.
                birthday = perData.getuBirth();
            }
            // The region is taken only when all three names are non-empty, so a partial address
            // shows nothing and leaves pro, city and dis null.
            if (GeneralUtils.isNotNullOrZeroLenght(perData.getProvinceName()) && GeneralUtils.isNotNullOrZeroLenght(perData.getCityName()) && GeneralUtils.isNotNullOrZeroLenght(perData.getDistrictName())) {
                pro = perData.getProvinceName();
                city = perData.getCityName();
                dis = perData.getDistrictName();
                // The names are joined with no separator, so province "A", city "B" and district
                // "C" display as "ABC".
                String add = pro + city + dis;
                local.setText(add);
            }
        }

    }

    private void openCity() {

        // Builds the picker config from the current names so it opens on the stored region.
        CityConfig cityConfig = new CityConfig.Builder(this).province(pro).city(city).district(dis).build();

        CityPickerView cityPicker = new CityPickerView(cityConfig);
        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(LocalData province, CityData city, DistrictData district) {
                // The city parameter here hides the city field, so only the label and the server
                // change and the fields keep their old values.
                String s = province.getName() + city.getName() + district.getName();
                local.setText(s);
                // Both the codes and the names of all three levels are sent, with the same token
                // as the other commits.
                commitLocal(province.getCode(), province.getName(), city.getCode(), city.getName(), district.getCode(), district.getName());
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void openSex() {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        // The row order defines the gender code sent to the server: row 0 is sent as "0", row 1 as
        // "1" and row 2 as "2", matching the mapping in getSexValue.
        String[] sexItems = {"女", "男", "保密"};
        List<String> data = Arrays.asList(sexItems);
        final DataPickerDialog dialog = builder.setData("请选择性别", data).setSelection(sexIndex).setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(int itemValue) {
                sex.setText(data.get(itemValue));
                sexIndex = itemValue;
                // Choosing the second row, for example, shows "男", sets sexIndex to 1 and sends
                // "1".
                commitSex(String.valueOf(itemValue));
            }
        }).create();
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the picker from being dimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    private void openBirth() {
        Calendar cal = Calendar.getInstance();
        int year, month, day;
        // Expects three numeric parts joined by "-". For "1995-7-21" this gives year 1995, month 6
        // (Calendar months count from 0) and day 21.
        if (birthday.contains("-")) {
            String[] data = birthday.split("-");
            year = Integer.parseInt(data[0]);
            month = Integer.parseInt(data[1]) - 1;
            day = Integer.parseInt(data[2]);
        } else {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DATE);
        }

        // No date-set listener is passed. The positive button set below reads the picker directly
        // instead.
        DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Date date = new Date();
        long time = date.getTime();
        // The latest date allowed is the current moment, so no future birth date can be picked.
        mDialog.getDatePicker().setMaxDate(time);
        // If the parse below fails, timeMin stays 0, which is the 1970 epoch, and that becomes the
        // earliest date allowed.
        long timeMin = 0;
        try {
            Date minDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("1900-01-01");
            timeMin = minDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDialog.getDatePicker().setMinDate(timeMin);
        // Replaces the dialog's positive button. It adds 1 back to the zero-based month, so a
        // picker at 2001, month index 2, day 7 gives "2001-3-7", with no zero padding.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DatePickerDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                // birthday is updated before the upload, so a reopened picker starts on the new
                // date even if the request then fails.
                birthday = year + "-" + month + "-" + day;
                birth.setText(birthday);
                commitbirth(birthday);
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DatePickerDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only prints a line, and nothing is changed or sent.
                System.out.println("BUTTON_NEGATIVE~~");
            }
        });
        mDialog.show();
    }

    /**
     * Maps a stored gender code to its label and sets sexIndex to match. "0" gives index 0 and "1"
     * gives index 1, while any other code, "2" included, gives index 2.
     */
    private String getSexValue(String uGender) {
        switch (uGender) {
            case "0":
                sexIndex = 0;
                return "女";
            case "1":
                sexIndex = 1;
                return "男";
            default:
                sexIndex = 2;
                return "保密";
        }

    }

    /**
     * Maps a label back to its code string, with any label other than the first two giving "2".
     */
    private String getSexIndex(String itemValue) {
        String returnNum;
        switch (itemValue) {
            case "女":
                returnNum = "0";
                break;
            case "男":
                returnNum = "1";
                break;
            default:
                returnNum = "2";
                break;
        }
        return returnNum;
    }

    /**
     * Shows the pick-or-take popup at the bottom centre, anchored to the view with id
     * drawer_layout. Its buttons are handled by itemsOnClick.
     */
    private void openHead() {
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) this.findViewById(R.id.drawer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * The popup is dismissed first on every click. Then the button id chooses gallery or camera,
     * and any other id only closes the popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.pickPhotoBtn:
                    // ACTION_PICK on the external image store returns the chosen image's URI in
                    // the result intent, which onActivityResult passes to the crop step.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickIntent, REQUESTCODE_PICK);
                    break;
                case R.id.takePhotoBtn:
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to the given file instead of returning it,
                    // and onActivityResult rebuilds the same path to find it.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(takePhotoIntent, REQUESTCODE_TAKE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks whatever app handles the "com.android.camera.action.CROP" action for a 1:1 crop scaled
     * to 300 by 300. With "return-data" true the bitmap comes back in the "data" extra, which
     * setPicToView reads.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * Shows the cropped bitmap right away, saves it through FileUtilUp as "temphead.jpg", and
     * uploads the file at the returned path. A result with no extras changes nothing.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Passing null resources means the bitmap is drawn without any density scaling from
            // this activity's resources.
            Drawable drawable = new BitmapDrawable(null, photo);
            logo.setImageDrawable(drawable);
            String urlpath = FileUtilUp.saveFile(this, "temphead.jpg", photo);
            File file = new File(urlpath);//将要保存图片的路径
            commitHead(file);
        }
    }

    /**
     * Sends only the token with the file attached, through the sendRequestPost overload that takes
     * a File. The reply is handled the same way as in the three other commit methods.
     */
    private void commitHead(File file) {
        Map<String, String> param = new HashMap<>();
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        OkHttpUtil.sendRequestPost("user/Bus900501", param, file, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(PersonalInformationActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback off the main thread, so every toast and navigation
                // below is posted with runOnUiThread.
                final String result = response.body().string();
                Log.i("Personal", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean;
                    try {
                        bean = JSON.parseObject(result, BaseResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // There are three outcomes. "000000" gives a success toast. "000008" empties
                    // the stored token, shows the server's retinfo, opens the login route and
                    // finishes this activity. Any other code gives the generic error toast.
                    if ("000000".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(PersonalInformationActivity.this, "头像修改成功");
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored token is emptied before the login route opens, so
                                // later reads of "STORAGE_TOKEN" in this app get an empty string.
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(PersonalInformationActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(PersonalInformationActivity.this);
                            }
                        });
                    }
                } else {
                    // An empty body is reported with the same error toast as a failed request.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(PersonalInformationActivity.this);
                        }
                    });
                }
            }
        });

    }

    /**
     * Posts only uBirth and the token. The label has already changed, so a failed request leaves
     * the new date shown but not stored on the server.
     */
    private void commitbirth(String birth) {
        Map<String, String> param = new HashMap<>();
        param.put("uBirth", birth);
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        OkHttpUtil.sendRequestPost("user/Bus900501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(PersonalInformationActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean;
                    try {
                        bean = JSON.parseObject(result, BaseResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    if ("000000".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(PersonalInformationActivity.this, "出生年月提交成功");
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(PersonalInformationActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(PersonalInformationActivity.this);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(PersonalInformationActivity.this);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts only uGender, the row index as a string, together with the token.
     */
    private void commitSex(String sex) {
        Map<String, String> param = new HashMap<>();
        param.put("uGender", sex);
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        OkHttpUtil.sendRequestPost("user/Bus900501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(PersonalInformationActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean;
                    try {
                        bean = JSON.parseObject(result, BaseResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    if ("000000".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(PersonalInformationActivity.this, "性别提交成功");
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(PersonalInformationActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(PersonalInformationActivity.this);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(PersonalInformationActivity.this);
                        }
                    });
                }
            }
        });

    }

    /**
     * Posts the three codes and names from the picker's selection. Nothing is sent for a cancelled
     * picker, because onCancel is empty.
     */
    private void commitLocal(String pId, String pName, String cId, String cName, String dId, String dName) {
        Map<String, String> param = new HashMap<>();
        param.put("provinceCode", pId);
        param.put("cityCode", cId);
        param.put("districtCode", dId);
        param.put("provinceName", pName);
        param.put("cityName", cName);
        param.put("districtName", dName);
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        OkHttpUtil.sendRequestPost("user/Bus900501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(PersonalInformationActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean;
                    try {
                        bean = JSON.parseObject(result, BaseResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    if ("000000".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(PersonalInformationActivity.this, "所在地区提交成功");
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(PersonalInformationActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(PersonalInformationActivity.this);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(PersonalInformationActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched on requestCode alone. resultCode is checked only for the camera
        // and nickname cases, and the crop case relies on data being non-null.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                try {
                    // A cancelled pick returns null data, and the NullPointerException from
                    // data.getData() is caught, so no crop starts.
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();// 用户点击取消操作
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                // This reads the file the camera was told to write in itemsOnClick. A cancelled
                // camera wrote none, so then nothing is cropped.
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                // A cancelled crop returns null data, and then the avatar is left unchanged.
                if (data != null) {
                    setPicToView(data);
                }
                break;
            // Result of the nickname screen started with 20 in onClick. Only result code 6 is
            // read, and its "nickname" extra is shown without any request being sent from here.
            case 20:
                if (resultCode == 6) {
                    String s = data.getStringExtra("nickname");
                    nickName.setText(s);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own editor. The back row only finishes the activity, so no pending
        // change is saved there.
        switch (view.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            case R.id.head_layout:
                openHead();
                break;
            case R.id.nickname_layout:
                Intent intent = new Intent(this, NickNameActivity.class);
                // Request code 20 must match the nickname case in onActivityResult, or the
                // returned name is ignored.
                startActivityForResult(intent, 20);
                break;
            case R.id.sex_layout:
                openSex();
                break;
            case R.id.birth_layout:
                openBirth();
                break;
            case R.id.location_layout:
                openCity();
                break;
        }
    }
}
