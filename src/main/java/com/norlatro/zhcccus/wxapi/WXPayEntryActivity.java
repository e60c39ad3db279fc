/*
 * Receives WeChat payment results. WeChat launches this activity, which passes its intent to the
 * SDK's handleIntent, and the SDK calls back onResp. The result code is shown in a text view and
 * reported to the rest of the app as a payStatusEvent on the default EventBus, after which the
 * activity finishes.
 */
package com.norlatro.zhcccus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private TextView weixinpay ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_pay_result);
		weixinpay=(TextView)findViewById(R.id.weixinpay);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the result now being handled
		// when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("pay支付", "onResp:" + resp.errStr);
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		weixinpay.setText(resp.errCode+"");
			// Code 0 posts status 1000 with a success message. Every other code, including
			// unlisted ones, posts -1000 with a message naming the failure, so a subscriber can
			// tell success from failure by the status alone.
			switch (resp.errCode) {
			case -6:
				Log.e("pay支付", "onResp: 签名错误");
				EventBus.getDefault().post(new payStatusEvent(-1000, "签名错误"));
				break;
			case -5:
				Log.e("pay支付",  "onResp: 该设备不支持微信支付");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "该设备不支持微信支付"));
				break;
			case -4:
				Log.e("pay支付",  "onResp: 验证失败");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "验证失败"));
				break;
			case -3:
				Log.e("pay支付", "onResp: 支付失败");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "支付失败"));
				break;
			case -2:
				Log.e("pay支付",  "onResp: 支付取消");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "支付取消"));
				break;
			case -1:
				Log.e("pay支付",  "onResp: 支付错误");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "支付错误"));
				break;
			case 0:
				Log.e("pay支付",  "onResp: 支付成功");
				EventBus.getDefault().post(new payStatusEvent(1000,  "支付成功"));
				break;
			default:
				Log.e("pay支付",  "onResp: "+resp.errStr+"");
				EventBus.getDefault().post(new payStatusEvent(-1000,  "未知错误"));
				break;
			}
		// Finishing in every case closes the screen right after the result is posted, so the code
		// set in the text view is seen at most briefly.
		finish();
	}



}
