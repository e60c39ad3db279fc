/*
 * Shown when the user's location sharing is off. The button asks AmapPresenter to set sharing to
 * Location.SHOW for the signed-in user, with a progress dialog up while it waits. The presenter
 * answers through the AmapInterface callbacks: a result of 0 opens AmapActivity, and showToast
 * reports any other outcome. The three list callbacks stay empty because this screen lists no
 * people.
 */
package com.norlatro.zhcccus.PeopleAround;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.location.AmapActivity;
import com.norlatro.zhcccus.location.amap.AmapInterface;
import com.norlatro.zhcccus.location.amap.AmapPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.List;

/**
 * 位置分享未开启时的"附近的人"：说明并开启位置分享(service/optionIsShowPosition/)，开启后进入地图。
 */
public class openLocationActivity extends BaseActivity implements AmapInterface, View.OnClickListener {

    private AmapPresenter amapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_location);
        findViewById(R.id.tv_open_location_back).setOnClickListener(this);
        findViewById(R.id.bt_open_location).setOnClickListener(this);
        amapPresenter = new AmapPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open_location_back) {
            finish();
        } else if (id == R.id.bt_open_location) {
            showPromptDialog();
            // The dialog shown on the line above stays up until closeOrOpenLocation or showToast
            // dismisses it.
            amapPresenter.getLocation(new Location(LoginUtils.getUserId(this), Location.SHOW));
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the presenter created in onCreate; AmapActivity does the same in its own
        // onDestroy.
        amapPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void closeOrOpenLocation(int closeOrOpen) {
        dismissPromptDialog();
        // On 0 the map opens and finish() removes this screen, so Back from the map skips it. Any
        // other value only closes the dialog and leaves the user here to try again.
        if (closeOrOpen == 0) {
            startActivity(new Intent(this, AmapActivity.class));
            finish();
        }
    }

    @Override
    public void showToast(String string) {
        dismissPromptDialog();
        Utils.showShortToast(this, string);
    }

    @Override
    public void getInfoWinData(List<InfoWinBean> infoWinBeanList) {
    }

    @Override
    public void setMoreData(List<InfoWinBean> infoWinBeanList) {
    }

    @Override
    public void noData() {
    }
}
