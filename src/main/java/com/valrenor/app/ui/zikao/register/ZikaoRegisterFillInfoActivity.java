/*
 * Collects an exam registration form and submits it through ZikaoRegisterPresenter. Name, ID
 * number, phone and project code arrive as injected Intent extras, and birth date and gender are
 * derived from the ID number. Fixed-list fields are picked in showDataView from asset JSON.
 * Nation, job and major come back from other screens through onActivityResult under request codes
 * 110, 120 and 100. Choices chain level, major, city, area: a major triggers the point-list fetch
 * whose result fills the city list, and each city pick fills the area list. Commit validates, asks
 * for confirmation, then sends every field in one presenter call.
 */
package com.valrenor.app.ui.zikao.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.CitiesListResponse;
import com.valrenor.app.bean.zikao.KeyAndValueBean;
import com.valrenor.app.bean.zikao.ZikaoAreaDoc;
import com.valrenor.app.bean.zikao.ZikaoCityDoc;
import com.valrenor.app.bean.zikao.ZikaoRegisterSuccessResponse;
import com.valrenor.app.presenter.zk.ZikaoRegisterPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.loopview.DataPickerDialog;
import com.valrenor.app.view.zk.ZikaoRegisterInfoView;

import java.util.ArrayList;
import java.util.List;

/*
 * @url /view/zk/register
 * 自考报名填写资料
 */
@Route(path = "/view/zk/register")
public class ZikaoRegisterFillInfoActivity extends BaseActivity implements View.OnClickListener, ZikaoRegisterInfoView {

    /**
     * Area row. It stays unclickable until a city has been picked, because its options are built
     * from that city's entry in cityDoc.
     */
    private RelativeLayout zikao_info_area;
    /**
     * Attached in onCreate and detached in onDestroy. Its results come back through the
     * ZikaoRegisterInfoView callbacks at the end of this class.
     */
    private ZikaoRegisterPresenter present;
    private TextView zikao_info_pointaddress_text;
    private TextView zikao_info_school_text;//报名学习院校
    private TextView commit;

    private RelativeLayout zikao_info_city;
    private TextView zikao_info_city_text;
    /**
     * City entries from the last point-list response. Index i here matches index i in cityList,
     * and the city pick relies on that match to find the city's areas.
     */
    private ArrayList<ZikaoCityDoc> cityDoc;

    private TextView zikao_info_level_text;

    private TextView zikao_info_major_text;

    @Autowired(name = "projectCode")
    public String projectCode;
    @Autowired(name = "uName")
    public String uName;
    /**
     * Eight characters cut from the ID number and read as yyyyMMdd by getBirth. It is sent
     * unchanged on commit.
     */
    private String uBirth;
    /**
     * Set once in init: "1" when the ID's 17th character is odd, "2" when it is even.
     */
    private String uGender;
    @Autowired(name = "uIdCard")
    public String uIdCard;//证件号码
    private TextView zikao_info_nation_text;
    private String nationCode;//民族代码
    private EditText zikao_info_phone;
    @Autowired(name = "uPhone")
    public String uPhone;//联系电话
    private EditText zikao_info_email;
    private TextView zikao_info_residence_text;
    private String residenceCode;//户口类别
    private TextView zikao_info_politic_text;
    private String politicsCode;//政治面貌
    private EditText zikao_info_pcode;//邮政编码
    private EditText zikao_info_address_edit;//通讯地址
    private TextView zikao_info_culture_text;
    private String diplomaCode;//文化程度
    private TextView zikao_info_health_text;
    private String healthCode;//健康状况
    private TextView zikao_info_work_text;
    private String jobCode;//职业
    private String levelCode;//报考层次
    private String majorCode;//专业ID
    private String cityCode;
    private TextView zikao_info_area_text;
    private String areaCode;
    /**
     * Filled from areaAddressShuzu when an area is picked, and sent with the commit.
     */
    private String confirmAddress;//确认地址
    /**
     * Comes from the major screen's result and is cleared when the level changes.
     */
    private String school;//报名学习院校
    /**
     * Shown while a point-list fetch or a commit runs; the matching Complete callbacks dismiss it.
     */
    private ProgressDialog progress;

    /**
     * Picker part ids. The listener in showDataView switches on these to decide which code field
     * receives the chosen key.
     */
    private final int RESIDENCEPART = 1;//户口性质
    private final int POLITICPART = 2;//政治面貌
    private final int CULTUREPART = 3;//文化程度
    private final int LEVELPART = 4;//报考层次
    private final int CITYPART = 5;//城市
    private final int AREAPART = 6;//区县
    private final int HEALTHPART = 7;//健康状况

    /**
     * Confirmation-point addresses for the chosen city. They are index-aligned with areaList, so
     * an area pick can look up its address by the same index.
     */
    private ArrayList<String> areaAddressShuzu = new ArrayList<>();
    /**
     * Labels shown by the current picker. Every showDataView call shares this list and rebuilds
     * it.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Filled by getPointListSuccess and read by the city picker.
     */
    private ArrayList<KeyAndValueBean> cityList = new ArrayList<>();
    /**
     * Rebuilt on each city pick and read by the area picker.
     */
    private ArrayList<KeyAndValueBean> areaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_register_fill_info);
        // Fills projectCode, uName, uIdCard and uPhone from the Intent. init reads them, so this
        // must run before init.
        ARouter.getInstance().inject(this);

        present = new ZikaoRegisterPresenter();
        // The view is attached before any click can reach the presenter.
        present.attachView(this);

        progress = new ProgressDialog(this);

        init();
    }

    /**
     * Binds every form row and shows the injected identity values. The birth and gender values
     * derived here are never changed afterwards.
     */
    private void init() {
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);

        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.register));

        TextView zikao_info_name = findViewById(R.id.zikao_info_name);//姓名
        zikao_info_name.setText(uName);
        TextView zikao_info_idcard = findViewById(R.id.zikao_info_idcard);//证件号码
        zikao_info_idcard.setText(uIdCard);
        TextView zikao_info_birth = findViewById(R.id.zikao_info_birth);//出生日期
        // Assumes uIdCard holds at least 17 characters. Characters 6 to 13 are the birth date:
        // digits 19900105 there give uBirth "19900105".
        uBirth = uIdCard.substring(6, 14);
        zikao_info_birth.setText(getBirth(uBirth));
        TextView zikao_info_sex = findViewById(R.id.zikao_info_sex);//性别
        // The 17th character must be a digit or parseInt throws. Odd gives 男 with code "1", even
        // gives 女 with code "2"; for example 7 gives "1".
        String id17 = uIdCard.substring(16, 17);
        if (Integer.parseInt(id17) % 2 != 0) {
            uGender = "1";//男
            zikao_info_sex.setText("男");
        } else {
            uGender = "2";//女
            zikao_info_sex.setText("女");
        }

        RelativeLayout zikao_info_nation = findViewById(R.id.zikao_info_nation);//民族
        zikao_info_nation.setOnClickListener(this);
        zikao_info_nation_text = findViewById(R.id.zikao_info_nation_text);
        zikao_info_phone = findViewById(R.id.zikao_info_phone);//联系电话
        // The phone is only prefilled from the extra. Commit reads whatever the EditText holds,
        // not uPhone.
        zikao_info_phone.setText(uPhone);
        zikao_info_email = findViewById(R.id.zikao_info_email);//邮箱
        RelativeLayout zikao_info_residence = findViewById(R.id.zikao_info_residence);//户口类别(户口性质)
        zikao_info_residence.setOnClickListener(this);
        zikao_info_residence_text = findViewById(R.id.zikao_info_residence_text);
        RelativeLayout zikao_info_politic = findViewById(R.id.zikao_info_politic);//政治面貌
        zikao_info_politic.setOnClickListener(this);
        zikao_info_politic_text = findViewById(R.id.zikao_info_politic_text);
        zikao_info_pcode = findViewById(R.id.zikao_info_pcode);//邮政编码
        zikao_info_address_edit = findViewById(R.id.zikao_info_address_edit);//通讯地址
        RelativeLayout zikao_info_culture = findViewById(R.id.zikao_info_culture);//文化程度
        zikao_info_culture.setOnClickListener(this);
        zikao_info_culture_text = findViewById(R.id.zikao_info_culture_text);
        RelativeLayout zikao_info_health = findViewById(R.id.zikao_info_health);//健康状况
        zikao_info_health.setOnClickListener(this);
        zikao_info_health_text = findViewById(R.id.zikao_info_health_text);
        RelativeLayout zikao_info_work = findViewById(R.id.zikao_info_work);//考生职业
        zikao_info_work.setOnClickListener(this);
        zikao_info_work_text = findViewById(R.id.zikao_info_work_text);
        RelativeLayout zikao_info_level = findViewById(R.id.zikao_info_level);//报考层次
        zikao_info_level.setOnClickListener(this);
        zikao_info_level_text = findViewById(R.id.zikao_info_level_text);
        TextView zikao_info_major = findViewById(R.id.zikao_info_major);//报考专业
        zikao_info_major.setOnClickListener(this);
        zikao_info_major_text = findViewById(R.id.zikao_info_major_text);
        zikao_info_city = findViewById(R.id.zikao_info_city);//城市
        zikao_info_city.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the lock has to come after it. The city
        // row unlocks when getPointListSuccess arrives.
        zikao_info_city.setClickable(false);
        zikao_info_city_text = findViewById(R.id.zikao_info_city_text);
        zikao_info_area = findViewById(R.id.zikao_info_area);//区域
        zikao_info_area.setOnClickListener(this);
        // The area row stays locked until a city is picked in showDataView.
        zikao_info_area.setClickable(false);
        zikao_info_area_text = findViewById(R.id.zikao_info_area_text);
        zikao_info_pointaddress_text = findViewById(R.id.zikao_info_pointaddress_text);//现场确认点
        zikao_info_school_text = findViewById(R.id.zikao_info_school_text);//报名学习院校
        commit = findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    /**
     * Turns yyyyMMdd into a Chinese-style date. parseInt drops leading zeros, so "19900105"
     * becomes 1990年1月5日. Needs at least eight characters, with digits in the month and day slots.
     */
    private String getBirth(String birthday) {
        String year = birthday.substring(0, 4) + "年";
        String month = Integer.parseInt(birthday.substring(4, 6)) + "月";
        String day = Integer.parseInt(birthday.substring(6, 8)) + "日";
        return year + month + day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            case R.id.commit:
                // Checks run in form order and only the first failure is toasted. The confirm
                // dialog opens only when every check passes.
                if (GeneralUtils.isNullOrZeroLenght(nationCode)) {
                    showToast("请选择民族");
                } else if (isPhoneFalse()) {
                    showToast("请输入正确的手机号");
                } else if (GeneralUtils.isNullOrZeroLenght(zikao_info_email.getText().toString())
                        || !GeneralUtils.isEmail(zikao_info_email.getText().toString())) {
                    showToast("请输入正确的邮箱");
                } else if (GeneralUtils.isNullOrZeroLenght(residenceCode)) {
                    showToast("请选择户口性质");
                } else if (GeneralUtils.isNullOrZeroLenght(politicsCode)) {
                    showToast("请选择政治面貌");
                } else if (GeneralUtils.isNullOrZeroLenght(zikao_info_pcode.getText().toString())
                        || zikao_info_pcode.getText().toString().length() != 6) {
                    showToast("请输入正确的邮政编码");
                } else if (GeneralUtils.isNullOrZeroLenght(zikao_info_address_edit.getText().toString())) {
                    showToast("请输入正确的通讯地址");
                } else if (GeneralUtils.isNullOrZeroLenght(diplomaCode)) {
                    showToast("请选择文化程度");
                } else if (GeneralUtils.isNullOrZeroLenght(healthCode)) {
                    showToast("请选择健康情况");
                } else if (GeneralUtils.isNullOrZeroLenght(jobCode)) {
                    showToast("请选择考生职业");
                } else if (GeneralUtils.isNullOrZeroLenght(levelCode)) {
                    showToast("请选择报考层次");
                } else if (GeneralUtils.isNullOrZeroLenght(majorCode)) {
                    showToast("请选择报考专业");
                } else if (GeneralUtils.isNullOrZeroLenght(cityCode)) {
                    // City and area codes stay empty until a major is chosen, its points have
                    // loaded and both rows have been picked.
                    showToast("请选择市级现场确认点");
                } else if (GeneralUtils.isNullOrZeroLenght(areaCode)) {
                    showToast("请选择区级现场确认点");
                } else {
                    showCommitDialog();
                }
                break;
            case R.id.zikao_info_nation:
                // The shared list screen is opened with type "1". Its choice returns under request
                // code 110.
                ARouter.getInstance().build("/view/zk/chooselist")
                        .withString("type", "1")
                        .navigation(this, 110);
                break;
            case R.id.zikao_info_residence:
                // Options are read from an asset JSON file and parsed into key/value pairs again
                // on every tap.
                showDataView("请选择户口性质", RESIDENCEPART, zikao_info_residence_text, GeneralUtils.getlistFromJson(GeneralUtils.getJsonFileFromAssets("residence.json", this)));
                break;
            case R.id.zikao_info_politic:
                showDataView("请选择政治面貌", POLITICPART, zikao_info_politic_text, GeneralUtils.getlistFromJson(GeneralUtils.getJsonFileFromAssets("politics.json", this)));
                break;
            case R.id.zikao_info_culture:
                showDataView("请选择文化程度", CULTUREPART, zikao_info_culture_text, GeneralUtils.getlistFromJson(GeneralUtils.getJsonFileFromAssets("diploma.json", this)));
                break;
            case R.id.zikao_info_health:
                showDataView("请选择健康状况", HEALTHPART, zikao_info_health_text, GeneralUtils.getlistFromJson(GeneralUtils.getJsonFileFromAssets("health.json", this)));
                break;
            case R.id.zikao_info_work:
                // Opens the same list screen as nation, but with type "2". The result returns
                // under request code 120.
                ARouter.getInstance().build("/view/zk/chooselist")
                        .withString("type", "2")
                        .navigation(this, 120);
                break;
            case R.id.zikao_info_level:
                showDataView("请选择报考层次", LEVELPART, zikao_info_level_text, GeneralUtils.getlistFromJson(GeneralUtils.getJsonFileFromAssets("level.json", this)));
                break;
            case R.id.zikao_info_major:
                // The major screen is filtered by level, so a level has to be picked first. Its
                // result returns under request code 100.
                if (GeneralUtils.isNotNullOrZeroLenght(levelCode)) {
                    ARouter.getInstance().build("/view/zk/major")
                            .withString("projectCode", projectCode)
                            .withString("levelCode", levelCode)
                            .navigation(this, 100);
                } else {
                    showToast("请选择报考层次");
                }
                break;
            case R.id.zikao_info_city:
                // Uses the list that getPointListSuccess built for the current major.
                showDataView("请选择市级", CITYPART, zikao_info_city_text, cityList);
                break;
            case R.id.zikao_info_area:
                showDataView("请选择区级", AREAPART, zikao_info_area_text, areaList);
                break;
        }
    }


    @Override
    public void showToast(String values) {
        ToastUtil.makeText(this, values);
    }

    /**
     * True when the phone field is empty or not exactly 11 characters long.
     */
    private boolean isPhoneFalse() {
        return !GeneralUtils.isNotNullOrZeroLenght(zikao_info_phone.getText().toString()) || zikao_info_phone.getText().toString().length() != 11;
    }

    //选择数据
    private void showDataView(String title, final int part, final TextView textView, final ArrayList<KeyAndValueBean> list) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);

        // Rebuilds the shared labels from the values of list. The listener below indexes both data
        // and list with the picked position, so the two must stay aligned.
        data.clear();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getValue());
        }
        DataPickerDialog dialog = builder
                .setData(title, data)
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(int itemValue) {
                        // itemValue is the picked index, used for the label here and for the key
                        // below.
                        textView.setText(data.get(itemValue));
                        textView.setTextColor(getResources().getColor(R.color.color_000000));
                        switch (part) {
                            case RESIDENCEPART:
                                residenceCode = list.get(itemValue).getKey();
                                break;
                            case POLITICPART:
                                politicsCode = list.get(itemValue).getKey();
                                break;
                            case CULTUREPART:
                                diplomaCode = list.get(itemValue).getKey();
                                break;
                            case LEVELPART:
                                // A new level makes the major, school, city, area and point
                                // address invalid, so all of them are cleared and must be chosen
                                // again.
                                levelCode = list.get(itemValue).getKey();
                                zikao_info_area_text.setText("");
                                zikao_info_pointaddress_text.setText("");
                                areaCode = "";
                                zikao_info_city_text.setText("");
                                cityCode = "";
                                zikao_info_major_text.setText("");
                                majorCode = "";
                                zikao_info_school_text.setText("");
                                school = "";
                                break;
                            case CITYPART:
                                // Works only because cityList and cityDoc were built in one loop
                                // in getPointListSuccess and share indexes.
                                cityCode = list.get(itemValue).getKey();
                                // The picked city's area keys, names and addresses replace the
                                // previous city's. Any area already chosen is cleared below.
                                areaList.clear();
                                ArrayList<ZikaoAreaDoc> alist = cityDoc.get(itemValue).getDoc();
                                areaAddressShuzu.clear();
                                for (int i = 0; i < alist.size(); i++) {
                                    areaAddressShuzu.add(alist.get(i).getAddress());
                                    KeyAndValueBean aBean = new KeyAndValueBean();
                                    aBean.setKey(alist.get(i).getAreaCode());
                                    aBean.setValue(alist.get(i).getAreaName());
                                    areaList.add(aBean);
                                }
                                zikao_info_area_text.setText("");
                                zikao_info_pointaddress_text.setText("");
                                areaCode = "";
                                // Area picking becomes possible only once a city has filled
                                // areaList.
                                zikao_info_area.setClickable(true);
                                break;
                            case AREAPART:
                                areaCode = list.get(itemValue).getKey();
                                // The same index finds the address because areaAddressShuzu was
                                // filled in step with areaList.
                                zikao_info_pointaddress_text.setText(areaAddressShuzu.get(itemValue));
                                confirmAddress = areaAddressShuzu.get(itemValue);
                                break;
                            case HEALTHPART:
                                // Index 1 is the only option treated as unhealthy. It shows the
                                // warning, disables and greys the commit button and leaves
                                // healthCode as it was. Any other pick re-enables commit and
                                // stores its key.
                                if (itemValue == 1) {
                                    showUnhealthDialog();
                                    commit.setClickable(false);
                                    commit.setBackgroundResource(R.drawable.zikao_fill_unchanged);
                                } else {
                                    commit.setClickable(true);
                                    commit.setBackgroundResource(R.drawable.shape_67aef7);
                                    healthCode = list.get(itemValue).getKey();
                                }
                                break;
                        }
                    }
                }).create();
        // The picker opens without dimming the screen behind it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    /**
     * Confirmation dialog with a custom layout. The back icon only closes it; confirm shows
     * progress and submits.
     */
    private void showCommitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.zikao_commit_tip_layout, null);
        ImageView commit_back = v.findViewById(R.id.commit_back);
        TextView commit_sure = v.findViewById(R.id.commit_sure);
        final Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // The inflated layout replaces the dialog's default content after the dialog is shown.
        window.setContentView(v);
        commit_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (GeneralUtils.isNotNull(progress)) {
                    progress.show();
                }
                // All values go in one call. Text fields are read at this moment, while codes come
                // from picker and screen results. Outcomes return through commitSuccess,
                // commitFail or commitError, then commitComplete.
                present.commit(projectCode, uName, uIdCard, uBirth, uGender, nationCode, zikao_info_phone.getText().toString(),
                        zikao_info_email.getText().toString(), residenceCode, politicsCode, zikao_info_pcode.getText().toString(),
                        zikao_info_address_edit.getText().toString(), diplomaCode, healthCode, jobCode, levelCode, majorCode,
                        cityCode, areaCode, confirmAddress, school);
            }
        });
    }

    //健康状况 是否健康 提示框 如果不健康则不能提交
    private void showUnhealthDialog() {
        // Shows the health warning layout; its back icon only closes it. Commit stays disabled
        // until another health option is picked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.zikao_health_tip_layout, null);
        ImageView pop_back = v.findViewById(R.id.pop_back);
        final Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(v);
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes match the ones used in onClick (100, 110, 120) and in commitSuccess
        // (2018).
        switch (requestCode) {
            case 100://专业
                // A cancelled or incomplete result changes nothing. All three extras must be
                // present before anything is updated.
                if (GeneralUtils.isNotNull(data)
                        && GeneralUtils.isNotNull(data.getSerializableExtra("majorCode"))
                        && GeneralUtils.isNotNull(data.getSerializableExtra("majorName"))
                        && GeneralUtils.isNotNull(data.getSerializableExtra("school"))) {
                    // This progress stays up during the point-list fetch and is hidden in
                    // getPointListComplete.
                    if (GeneralUtils.isNotNull(progress)) {
                        progress.show();
                    }
                    // getExtras reads the same bundle that the presence checks above used.
                    majorCode = data.getExtras().getString("majorCode");
                    String majorName = data.getExtras().getString("majorName");
                    String schoolName = data.getExtras().getString("school");
                    zikao_info_major_text.setText(majorName);
                    zikao_info_major_text.setTextColor(getResources().getColor(R.color.color_000000));
                    zikao_info_school_text.setText(schoolName);
                    zikao_info_area_text.setText("");
                    zikao_info_city_text.setText("");
                    zikao_info_pointaddress_text.setText("");
                    // the confirmation point belongs to the previous major, so it must be chosen again;
                    // city and area stay locked until this major's points arrive
                    cityCode = "";
                    areaCode = "";
                    zikao_info_city.setClickable(false);
                    zikao_info_area.setClickable(false);
                    school = schoolName;
                    // Requests the confirmation points for this project and major. The success
                    // callback fills cityList and unlocks the city row.
                    present.getPointList(projectCode, majorCode);
                }
                break;
            case 110://民族
                // Nation and job screens each return one KeyAndValueBean under "keyandvalue". The
                // value is displayed and the key is submitted.
                if (GeneralUtils.isNotNull(data) && GeneralUtils.isNotNull(data.getSerializableExtra("keyandvalue"))) {
                    KeyAndValueBean nation = (KeyAndValueBean) data.getSerializableExtra("keyandvalue");
                    zikao_info_nation_text.setText(nation.getValue());
                    zikao_info_nation_text.setTextColor(getResources().getColor(R.color.color_000000));
                    nationCode = nation.getKey();
                }
                break;
            case 120://职业
                if (GeneralUtils.isNotNull(data) && GeneralUtils.isNotNull(data.getSerializableExtra("keyandvalue"))) {
                    KeyAndValueBean job = (KeyAndValueBean) data.getSerializableExtra("keyandvalue");
                    zikao_info_work_text.setText(job.getValue());
                    zikao_info_work_text.setTextColor(getResources().getColor(R.color.color_000000));
                    jobCode = job.getKey();
                }
                break;
            // Result of the success screen. On RESULT_OK this screen passes RESULT_OK back to its
            // own caller and closes.
            case 2018:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        present.detachView();
    }

    @Override
    public void getPointListSuccess(CitiesListResponse data) {
        // Unlocks city picking and rebuilds cityList in cityDoc order, which keeps the index match
        // that the city pick depends on. Earlier city and area choices were already cleared in
        // onActivityResult before the fetch.
        zikao_info_city.setClickable(true);
        cityList.clear();
        cityDoc = data.getDoc();
        for (int i = 0; i < cityDoc.size(); i++) {
            KeyAndValueBean kBean = new KeyAndValueBean();
            kBean.setKey(cityDoc.get(i).getCityCode());
            kBean.setValue(cityDoc.get(i).getCityName());
            cityList.add(kBean);
        }
    }

    @Override
    public void getPointListFail(CitiesListResponse data) {
        // Shows the server's message from the rejected point-list request.
        ToastUtil.makeText(this, data.getRetinfo());
    }

    @Override
    public void getPointListError() {
        // Generic error toast, the same one commitError uses.
        ToastUtil.showError(this);
    }

    @Override
    public void getPointListComplete() {
        // Dismisses only if it is showing, because the same dialog serves both the fetch and the
        // commit.
        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void commitSuccess(ZikaoRegisterSuccessResponse data) {
        // Opens the success screen with the response detail under request code 2018, which
        // onActivityResult handles.
        ARouter.getInstance().build("/view/zk/registerSuccess")
                .withObject("detail", data.getDetail())
                .navigation(this, 2018);
    }

    @Override
    public void commitFail(ZikaoRegisterSuccessResponse data) {
        // Shows the server's message from the rejected submission.
        ToastUtil.makeText(this, data.getRetinfo());
    }

    @Override
    public void commitError() {
        ToastUtil.showError(this);
    }

    @Override
    public void commitComplete() {
        // Hides the progress that the confirm button showed.
        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
