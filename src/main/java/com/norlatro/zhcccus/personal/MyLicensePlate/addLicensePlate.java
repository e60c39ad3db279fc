/*
 * Screen for adding a licence plate: the user picks a province prefix from a popup grid loaded
 * from the server, types the rest of the plate, flips a switch for new-energy vehicles, and saves.
 * Saving checks the typed part against the switch: 7 characters when it is on and 6 when it is
 * off, uppercase letters or digits only. It then posts the user id, the province text joined to
 * the typed part, and the isNew flag. The save button stays disabled while that request runs;
 * status 1 posts a refreshCar event on the default EventBus and closes the screen, and every other
 * outcome shows a toast.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.addCarBody;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.personal.http.provinceBean;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class addLicensePlate extends AppCompatActivity implements View.OnClickListener {

    private ImageView titleLeft;
    private TextView title;
    private TextView titleRight;
    private TextView Province;
    private EditText carNumber;
    private ImageView account_clean;
    private SwitchView isNewEnergy;
    private PopupWindow popupWindow;
    /**
     * "1" while the new-energy switch is off (the start state) and "0" while it is on; it is sent
     * as-is in the request and picks the required plate length in addCar.
     */
    private String isNew = "1";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_license_plate);
        initView();
    }


    private void initView(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        //初始化控件
        titleLeft = (ImageView) findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.addCarNumber);
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setOnClickListener(this);
        titleRight.setText(R.string.save);
        titleRight.setTextColor(getResources().getColor(R.color.themeColor));
        Province = (TextView) findViewById(R.id.Province);
        Province.setOnClickListener(this);
        // account_clean is looked up before the text watcher is attached, since that watcher
        // changes its visibility on every edit.
        account_clean = (ImageView) findViewById(R.id.account_clean);
        account_clean.setOnClickListener(this);
        carNumber = (EditText) findViewById(R.id.carNumber);
        carNumberLisenter();
        isNewEnergy = (SwitchView) findViewById(R.id.isNewEnergy);
        isNewEnergy.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Switch on means new-energy, so the flag becomes "0" and the 7-character rule
                // applies; setOpened keeps the drawn state in step with the flag.
                isNew = "0";
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                isNew = "1";
                view.setOpened(false);
            }
        });
    }

    private void carNumberLisenter(){
        carNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty, so input made
                // only of spaces keeps it hidden.
                if (TextUtils.isEmpty(s.toString().trim())){
                    account_clean.setVisibility(View.GONE);
                }else {
                    account_clean.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleLeft:
                finish();
                break;
            case R.id.titleRight:
                addCar();
                break;
            case R.id.Province:
                getListProvince();
                break;
            case R.id.account_clean:
                carNumber.setText("");
                break;
            default:
                break;
        }
    }

    private void getListProvince(){
        // Here status 0 is success, while addPlateNumber below treats 1 as success; on success the
        // popup opens with carNumber as its anchor view, and every failure path shows the same
        // service-error toast.
        personalHttp.getInstance().getListProvince().enqueue(new Callback<MyHttpResult<List<provinceBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<provinceBean>>> call, Response<MyHttpResult<List<provinceBean>>> response) {
                if (response.body()!=null){
                    if (response.body().getStatus() == 0){
                        showProvince(response.body().getResult(),carNumber);
                    }else {
                        showToast(getString(R.string.serviceE));
                    }
                }else {
                    showToast(getString(R.string.serviceE));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<provinceBean>>> call, Throwable t) {
                showToast(getString(R.string.serviceE));
            }
        });
    }

    private void addCar(){
        if (TextUtils.isEmpty(carNumber.getText().toString().trim())){
            ///车牌不能为空
            showToast(getString(R.string.carNumberIsNo));
            return;
        }

        // Worked case: with the switch off (isNew "1"), "AB1234" passes (6 characters, all
        // matching), "ab1234" fails the pattern, and "AB12345" fails the length; with the switch
        // on, a 7-character value such as "AB12345" is needed.
        int length = carNumber.getText().toString().trim().length();
        String carN = carNumber.getText().toString().trim();
        if ("0".equals(isNew)){
            if (length != 7 || !isCarnumberNO(carN)){
                showToast("请输入7位大写字母或数字");
                return;
            }
        }else if ("1".equals(isNew)){
            if (length != 6 || !isCarnumberNO(carN)){
                showToast("请输入6位大写字母或数字");
                return;
            }
        }
        // Disabled before the request so repeated taps cannot send it twice; both callbacks
        // dismiss the progress dialog and enable the button again.
        titleRight.setEnabled(false);
        progressDialog.show();
        addCarBody body = new addCarBody();
        body.setUserId(LoginUtils.getUserId(this));
        // The plate sent is the province label's current text followed by the typed part, e.g.
        // label "P" and input "AB1234" give "PAB1234".
        body.setPlateNumber(Province.getText().toString() + carN);
        body.setIsNewenergy(isNew);
        personalHttp.getInstance().addPlateNumber(body).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                progressDialog.dismiss();
                titleRight.setEnabled(true);
                if (response.body()!=null){

                    // Success here is status 1: the refreshCar event goes out to any subscriber
                    // before this screen finishes; other statuses show the server's own message.
                    if (response.body().getStatus() == 1){
                        EventBus.getDefault().post(new refreshCar());
                        finish();
                    }else {
                        showToast(response.body().getMsg());
                    }

                }else {
                    showToast(getResources().getString(R.string.serviceE));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                titleRight.setEnabled(true);
                progressDialog.dismiss();
                showToast(getResources().getString(R.string.serviceE));
            }
        });
    }


    /**
     * Builds a new popup on each call, replacing the field, and shows the provinces in a 7-column
     * grid with the current label marked as chosen. Being focusable and outside-touchable, it
     * closes on a tap outside; it sits at the bottom at full width. The window behind is dimmed to
     * 0.7 alpha while it shows, and the dismiss listener restores 1.0 whatever closed it,
     * including a province pick, which sets the label and then dismisses.
     */
    private void showProvince(List<provinceBean> list, View parent) {
        View view = getLayoutInflater().inflate(R.layout.main_personal_province_dialog, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(addLicensePlate.this,7));
        provinceAdapter adapter = new provinceAdapter(list, Province.getText().toString());
        recyclerView.setAdapter(adapter);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));
        //设置我们自定义的背景
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
        //弹出时调暗父窗口
        Utils.BackgroudAlpha(0.7f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当弹出的popWin收起时，把父窗口还原图形处理
                Utils.BackgroudAlpha(1.0f, addLicensePlate.this);
            }
        });

        adapter.setAdapterLisenter(new provinceAdapter.AdapterLisenter() {
            @Override
            public void setProvince(String name) {
                Province.setText(name);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 验证车牌
     */
    private boolean isCarnumberNO(String carnumber) {
        // Matches only whole strings of uppercase ASCII letters and digits; the empty string also
        // matches, but addCar rejects empty and wrong-length input first.
        String regex = "[A-Z0-9]*";

        Pattern pattern = Pattern.compile(regex);

        Matcher isNo = pattern.matcher(carnumber);

        Log.e("aaaaaa", "isCarnumberNO: "+isNo.matches() );
        return isNo.matches();
    }

    private void showToast(String text){
        ToastUtil.showToast(text,this);
    }
}
