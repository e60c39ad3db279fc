/*
 * Lets the user search for a vehicle by plate: a province prefix picked from a server-loaded grid
 * popup, plus a typed plate number. Every click goes through onClick, which leaves the screen,
 * opens the user's own plates, opens the province picker, clears the input or validates the entry.
 * A text watcher on the number field shows the clear icon and enables the lookup button only while
 * the field holds non-blank text. The province popup dims the window while it is open, and its
 * dismiss listener restores full opacity however it closes.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.fragment.message.RecycleViewDivider;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.personal.http.provinceBean;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  车辆查询 界面
 *
 */
public class CarQueryActivity  extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {
    private ImageView titleLeft;//返回键
    private TextView title;  //标题
    private TextView titleRight; //头部  我的

    /**
     * Holds the chosen province prefix. Its current text is shown to the user and is also handed
     * to the province adapter each time the picker opens.
     */
    private TextView Province;  //选择省份

    private EditText  carNumber ; //车牌号码

    private ImageView accountClean; // 清空
    private TextView lookup;//查询

    private LinearLayout data;

    /**
     * A new popup is created on every province pick. The field keeps the latest one so the
     * selection callback can dismiss it.
     */
    private PopupWindow popupWindow;

    private RecyclerView recyclerView;//查询结果   车牌
    private searchCarAdapter adapter;

    /**
     * Page counter starting at 1. Each load-more gesture adds one, and a new search sets it back
     * to 1.
     */
    private int page = 1;
    private int pageSize = 15;

    private SmartRefreshLayout smartRefreshLayout;//上拉加载更多


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_query);
        initView();
    }

    private void initView() {
//  标题
        titleLeft = (ImageView)findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        title.setText(R.string.carQuery);

        titleRight = (TextView)findViewById(R.id.titleRight);
        titleRight.setText(R.string.my);
        titleRight.setTextColor(getResources().getColor(R.color.themeColor));
        titleRight.setOnClickListener(this);
// 选择省份
        Province = (TextView)findViewById(R.id.Province);
        Province.setOnClickListener(this);
//输入车牌号
 carNumber = (EditText) findViewById(R.id.carNumber);
 accountClean = (ImageView) findViewById(R.id.account_clean);
 accountClean.setOnClickListener(this);
 // The watcher is attached here, so every later edit toggles the clear icon and the lookup button.
 carNumberLisenter();

 //查询
        lookup = (TextView)findViewById(R.id.lookup);
        lookup.setOnClickListener(this);

      //查询结果
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        adapter = new searchCarAdapter();
        recyclerView.setAdapter(adapter);

  //上拉加载更多
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        // This activity is the load-more listener, so pulling up at the end of the list calls
        // onLoadMore.
        smartRefreshLayout.setOnLoadMoreListener(this);

        // The data container starts hidden.
        data = (LinearLayout)findViewById(R.id.data);
        data.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;

    }

//    点击事件

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id without a case is ignored.
        switch (v.getId()){
            case R.id.titleLeft://退出
                this.finish();
                break;
            case  R.id.titleRight://我的
                // Opens the screen listing the user's own saved plates.
                Intent intent = new Intent(this, LicensePlateActivity.class);
                startActivity(intent);
                break;
            case  R.id.Province:   //省
                getListProvince();
                break;
            case R.id.account_clean://清空
                // Setting empty text fires the watcher, which hides this clear icon and disables
                // lookup.
                carNumber.setText("");
                break;
            case R.id.lookup:
                searchCar();
                break;
        }
    }

    /*
    查询
     */

    private void searchCar() {
        // Checks the trimmed number against the regex. For example, "A12345" passes, while
        // "a12345" or "A-123" shows the edit prompt toast and returns early.
        if (!isCarnumberNO(carNumber.getText().toString().trim())  ){
            showToast(getString(R.string.pleaceEdit));
            return;
        }
        page=1;
        final String keyWord = Province.getText() +carNumber.getText().toString().trim();
    }
    //监听器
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
                // The text is trimmed, so a field of spaces counts as empty: the clear icon hides
                // and lookup turns grey and disabled. Any other text shows the icon and makes
                // lookup blue and enabled.
                if(TextUtils.isEmpty(s.toString().trim())){
                    accountClean.setVisibility(View.GONE);

                    lookup.setBackgroundColor(getResources().getColor(R.color.lookupColor));
                    lookup.setEnabled(false);
                }else{
                    accountClean.setVisibility(View.VISIBLE);
                    lookup.setBackgroundColor(getResources().getColor(R.color.blue));
                    lookup.setEnabled(true);
                }
            }
        });
    }

    /**
     * 获取省份列表后，在弹窗中显示
     */
    private void getListProvince() {
        // Hides the soft keyboard before the province list is requested.
        Utils.closeKeyboard(this);
        personalHttp.getInstance().getListProvince()
                .enqueue(new Callback<MyHttpResult<List<provinceBean>>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<List<provinceBean>>> call, Response<MyHttpResult<List<provinceBean>>> response) {
                        // Status 0 counts as success. A missing body or any other status shows the
                        // service error toast, and so does a transport failure.
                        if(response.body()!=null && response.body().getStatus()==0){
                            // The number field is passed only as the anchor view used to place the
                            // popup in this window.
                            showProvince(response.body().getResult(),carNumber);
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

    /**
     * Builds a 7-column grid of provinces inside a popup that spans the full width, wraps its
     * content height and sits at the bottom of the anchor's window.
     */
    private void showProvince(List<provinceBean>list, View view){
        View View = getLayoutInflater().inflate(R.layout.main_personal_province_dialog, null);
        RecyclerView recyclerView = (RecyclerView)View.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,7));
        provinceAdapter adapter = new provinceAdapter(list,Province.getText().toString());
        recyclerView .setAdapter(adapter);



        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(View);
        // 设置弹出窗体的背景
       ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        // With focusable and outside-touchable both set, touching outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // 设置弹出窗体的宽和高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        // 显示弹出窗体
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0, 0);


        // Dims the activity to 0.7 opacity while the popup is open; the dismiss listener below
        // sets it back to 1.
        Utils.BackgroudAlpha(0.7f,this); //设置屏幕的背景透明度

        //弹窗消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.BackgroudAlpha(1f,CarQueryActivity.this); //恢复屏幕的背景透明度
            }
        });

        adapter.setAdapterLisenter(new provinceAdapter.AdapterLisenter() {
            @Override
            public void setProvince(String province) {
                // Picking a province writes it into the prefix label and closes the popup. Closing
                // fires the dismiss listener, which undims the screen.
                Province.setText(province);
                popupWindow.dismiss();
            }
        });

    }

    private void showToast(String msg){
        // Uses the shared centred custom toast.
        ToastUtil.showToast(msg,this);
    }

//判斷字母和數字
    private boolean isCarnumberNO(String carnumber) {
        // Allows only uppercase ASCII letters and digits. matches() requires the whole string to
        // fit, and the * quantifier means an empty string also matches.
        String regex = "[A-Z0-9]*";
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(carnumber);
        Log.e("aaaaaa", "isCarnumberNO: "+m.matches() );
        return m.matches();
    }
}
