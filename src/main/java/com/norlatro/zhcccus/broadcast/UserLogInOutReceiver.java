/*
 * Relays login-state broadcasts to the MainActivity given to the constructor. onReceive compares
 * the intent action with five LoginHelper action constants and calls the matching activity method.
 * Any other action is ignored.
 */
package com.norlatro.zhcccus.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.ui.MainActivity;

public class UserLogInOutReceiver extends BroadcastReceiver {
	private String action = null;
	private MainActivity main = null;
	
	public UserLogInOutReceiver(MainActivity main) {
		this.main = main;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		// The action is compared by calling equals on it, so each intent received must carry a
		// non-null action; the value is also kept in the action field, replacing the previous one.
		if (action.equals(LoginHelper.ACTION_LOGIN)) {
			Log.e("kpt", "用户登录操作");
			main.login();
		} else if (action.equals(LoginHelper.ACTION_LOGOUT)) {
			Log.e("kpt", "用户登出操作");
			main.loginout();
		} else if (action.equals(LoginHelper.ACTION_CONFLICT)) {
			Log.e("kpt", "用户改变状态");
			main.contlict();
		} else if (action.equals(LoginHelper.ACTION_NEED_UPDATE)) {
			Log.e("kpt", "需要更新");
			main.need_update();
		}else if (action.equals(LoginHelper.ACTION_LOGIN_GIVE_UP)) {
			Log.e("kpt", "用户放弃登录");
			main.login_give_up();
		}
	}


}
