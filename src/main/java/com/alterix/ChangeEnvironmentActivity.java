/*
 * Lets the user pick a server base URL and a run type, writing each pick into SharedPreferenceUtil
 * as soon as its radio button is clicked. The click handler sends environment buttons to
 * setEnvironment and run-type buttons to setRunType. Each of these sets its own flag and calls
 * isShowSave, which reveals the save button only once both flags are true. Saving reads the URL
 * back from the text view and stores it if it differs. Outside China it also copies the URL into
 * the stored area info, and then it finishes the activity.
 */
package com.alterix;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.libbaseview.BaseActivity;

public class ChangeEnvironmentActivity extends BaseActivity {

    /**
     * Shows the URL read back from preferences after each environment pick; saveUrl takes its
     * trimmed text as the value to store.
     */
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    /**
     * Made visible by isShowSave only after both an environment and a run type were picked; its
     * starting visibility comes from the layout.
     */
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.llEnv)
    LinearLayout llEnv;
    @BindView(R.id.zhengshi)
    RadioButton zhengshi;
    @BindView(R.id.deGuozhengshi)
    RadioButton deGuozhengshi;
    @BindView(R.id.test106)
    RadioButton test106;
    @BindView(R.id.test)
    RadioButton test;
    @BindView(R.id.test137)
    RadioButton test137;
    @BindView(R.id.testyunxing)
    RadioButton testyunxing;
    @BindView(R.id.testyunxing_abroad)
    RadioButton testyunxing_abroad;
    @BindView(R.id.test_abroad)
    RadioButton test_abroad;
    @BindView(R.id.testExperience)
    RadioButton testExperience;
    @BindView(R.id.RgEnvironment)
    RadioGroup RgEnvironment;
    @BindView(R.id.runNormal)
    RadioButton runNormal;
    @BindView(R.id.runRn)
    RadioButton runRn;
    @BindView(R.id.runH5)
    RadioButton runH5;
    @BindView(R.id.RgRun)
    RadioGroup RgRun;
    @BindView(R.id.testHongk)
    RadioButton testHongk;
    /**
     * Set by setEnvironment and never cleared, so together with isChoseType it gates the save
     * button for the rest of the activity's life.
     */
    boolean isChoseEnv;
    boolean isChoseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_environment);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registers a callback with the base activity whose toConsumption hook does nothing here.
        setSlidingoffImp(new SlidingoffImp() {
            @Override
            public void toConsumption() {

            }
        });
    }

    @OnClick({R.id.zhengshi, R.id.deGuozhengshi,R.id.test106, R.id.test,R.id.test137,R.id.testyunxing,R.id.testyunxing_abroad,R.id.test_abroad,R.id.testExperience,R.id.runNormal, R.id.runRn, R.id.runH5, R.id.btSave,R.id.testHongk})
    public void onClick(View view) {
        // Environment buttons write the URL to preferences immediately, so the last pick is
        // already stored before save is pressed.
        if (view == zhengshi) {
            setEnvironment("https://apis.service.example");
        } else if (view == deGuozhengshi) {
            setEnvironment("https://apis.eu-central-1.service.example");
        }else if (view == test106) {
            setEnvironment(Constant.TEST_URL_106);
        }
        else if (view == test) {
            setEnvironment(Constant.TEST_URL_TEST);
        }else if (view == test137) {
            setEnvironment(Constant.TEST_URL_137);
        }else if (view == testyunxing) {
            setEnvironment(Constant.TEST_URL_TEST_RUN);
        }else if (view == test_abroad) {
            setEnvironment(Constant.TEST_URL_TEST_ABROAD);
        }else if (view == testyunxing_abroad) {
            setEnvironment(Constant.TEST_URL_TEST_RUN_ABROAD);
        }else if (view == testHongk) {
            setEnvironment(Constant.HONG_KONG);
        }
        else if (view == testExperience) {
            setEnvironment(Constant.EXPERIENCE_URL);
        }
        else if (view == runNormal) {
            // The run type is stored as one of three literal strings at click time; saveUrl does
            // not touch it again.
            setRunType("RUN_NORMAL");
        } else if (view == runRn) {
            setRunType("RUN_RN");
        } else if (view == runH5) {
            setRunType("RUN_H5");
        } else if (view == btSave) {
            saveUrl();

        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    /**
     * Stores the shown URL and closes the screen; text that does not start with http is refused
     * with a warning and the screen stays. Outside China the same value also goes into the
     * stored area info.
     */
    private void saveUrl() {
        String url = tvUrl.getText().toString().trim();
        // Only the prefix is checked: "https" addresses pass, while empty text or any other scheme
        // is refused.
        if (!url.startsWith("http")) {
            Toast.makeText(this, "请输入合法的地址", Toast.LENGTH_LONG).show();
            return;
        }
        String serviceEnvironment = SharedPreferenceUtil.getInstance(this).getServiceEnvironment();
        // Writes only when the trimmed text differs from the stored value.
        if (!serviceEnvironment.equals(url)) {
            SharedPreferenceUtil.getInstance(this).setServiceEnvironment(tvUrl.getText().toString().trim());
        }
        if (!JimiBaseSDK.isIsChina()) {
            String areaInfo = SharedPreferenceUtil.getInstance(this).getAreaInfo();
            // Gson returns null for null or empty input, so a missing area record is replaced by a
            // fresh CountryInfo holding only the new domain.
            CountryInfo countryInfo = new Gson().fromJson(areaInfo, CountryInfo.class);
            if (countryInfo == null) {
                countryInfo = new CountryInfo();
            }
            countryInfo.setDomain(tvUrl.getText().toString().trim());
            SharedPreferenceUtil.getInstance(this).saveAreaInfo(new Gson().toJson(countryInfo));

        }
        // Reached only for a valid URL; an invalid one returns early and the screen stays open for
        // another pick.
        finish();
    }

    private void setEnvironment(String url) {
        SharedPreferenceUtil.getInstance(this).setServiceEnvironment(url);
        // Displays the value read back from preferences rather than the argument, so the text
        // shows what was actually stored.
        tvUrl.setText(SharedPreferenceUtil.getInstance(this).getServiceEnvironment());
        isChoseEnv = true;
        isShowSave();
    }

    private void setRunType(String runType) {
        SharedPreferenceUtil.getInstance(this).setRunType(runType);
        isChoseType = true;
        isShowSave();
    }

    private void isShowSave() {
        // Both flags must be set; picking several environments without a run type leaves the
        // button hidden.
        if (isChoseType && isChoseEnv) {
            btSave.setVisibility(View.VISIBLE);
        }
    }
}
