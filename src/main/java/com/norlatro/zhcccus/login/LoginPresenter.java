/*
 * Presents the login screen's network work to a LoginInterface view. goLogin posts the credentials
 * through LoginModel and writes the account fields from the reply into LoginUtils storage, then
 * signs in to the IM service with a Volley request. The IM reply decides whether the view opens
 * the main screen, starts a download, or returns to the login form, while a 10-second timer
 * reports failure if that reply never arrives. Separate Retrofit calls fetch the account and
 * password hint texts and keep a single login background picture in app-specific external storage.
 */
package com.norlatro.zhcccus.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AlumniCircle.bean.getPasswordBody;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.bean.SplashPictureBean;
import com.norlatro.zhcccus.bean.loginPasswordBean;
import com.norlatro.zhcccus.bean.loginPictureBean;
import com.norlatro.zhcccus.bean.pictureBody;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.util.SystemUtil;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.fileUtils;
import com.norlatro.zhcccus.volley.FastVolley;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter {
	private String TAG = "LoginPresenter";
	private LoginModel loginModel;
	private CompositeSubscription compositeSubscription;
	private Context context;
	private LoginInterface loginInterface;
	/**
	 * Watchdog for the IM login. goLogin schedules a task on it, and both IM reply paths cancel it
	 * once they have a result. A cancelled Timer accepts no further tasks.
	 */
	private Timer timer = new Timer();
	/**
	 * Created on the thread that builds the presenter. The timer task runs on the Timer's own
	 * thread, so it posts its view calls here to run them on this handler's looper.
	 */
	final Handler handler = new Handler();
	public AppConfig mConfig;
	/** Volley加载 */
	private FastVolley mFastVolley;
	/**
	 * Set just before each IM request as the hex identity hash plus "@" and passed with the
	 * request to addDefaultRequest. For example, a hash of 0x1a2b gives "1a2b@".
	 */
	private String HASHCODE;
	/**
	 * mConfig and mFastVolley are not set here. Each loginIM call fetches them from MyApplication
	 * before it builds its request.
	 */
	public LoginPresenter(Context context, LoginInterface loginInterface) {
		this.context = context;
		this.loginInterface = loginInterface;
		compositeSubscription = new CompositeSubscription();
		loginModel = new LoginModel();
	}

	/**
	 * Status 0 and 101 count as success. Status 100 only asks the view for a forced download, and
	 * any other status shows the server message and returns to the form. The reply is handled in
	 * onNext, and onError covers transport failures.
	 */
	public void goLogin(final LoginBean loginBean) {
		Log.e(TAG, "goLogin: " + loginBean.getUsername());
		Subscriber<MyHttpResult<AccountBean>> subscriber = new Subscriber<MyHttpResult<AccountBean>>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "onError: " + e.getMessage());
				loginInterface.showToast("登录异常");
				loginInterface.returnLogin();
				Log.e(TAG, "onError: "+ "登录错误" );
				Log.e(TAG, "onError: "+ "是否联网 "+ SystemUtil.hasNet(context) );
				Log.e(TAG, "onError: "+"网络状态 "+ SystemUtil.getNetworkType(context));
			}

			@Override
			public void onNext(MyHttpResult<AccountBean> loginResultBeanMyHttpResult) {
				// Any exception thrown here, for example from a null result, is only written to
				// the debug log and the view receives no callback.
				try {
					if (loginResultBeanMyHttpResult.getStatus() == 0
						|| loginResultBeanMyHttpResult.getStatus() == 101) {
						Log.e(TAG, "onNext: time:"+ String.valueOf(System.currentTimeMillis()));
						// The current time is stored as a millisecond string before the account
						// data, so each successful login overwrites it.
						LoginUtils.saveSystemTime(context,String.valueOf(System.currentTimeMillis()));
						LoginUtils.saveLoginResult(context,
							Utils.toJson(loginResultBeanMyHttpResult.getResult(), 1));
						Log.e(TAG, LoginUtils.getLoginResult(context));
						LoginUtils.savePaaword(context,loginBean.getPassword());
						LoginUtils.saveIdentityName(context,loginResultBeanMyHttpResult.getResult().getIDENTITY_NAME());
						LoginUtils.saveStudentId(context,LoginUtils.getStudentId(context));
						LoginUtils.saveAccontId(context,loginBean.getUsername());
						LoginUtils.saveUserName(context,loginResultBeanMyHttpResult.getResult().getXM());
						LoginUtils.saveIcon(context,loginResultBeanMyHttpResult.getResult().getICON());
						LoginUtils.saveUserId(context,loginResultBeanMyHttpResult.getResult().getUSER_ID());
						LoginUtils.saveKeyId(context,loginResultBeanMyHttpResult.getResult().getKEY_ID());
						LoginUtils.saveIM_ACCOUNT(context,loginResultBeanMyHttpResult.getResult().getIM_ACCOUNT());
						LoginUtils.saveXQMC(context,loginResultBeanMyHttpResult.getResult().getXQMC());
						LoginUtils.saveTel(context,loginResultBeanMyHttpResult.getResult().getTEL());
						LoginUtils.saveIdentitatId(context,loginResultBeanMyHttpResult.getResult().getIDENTITY());
						LoginUtils.saveSessionToken(context,loginResultBeanMyHttpResult.getResult().getSESSION_TOKEN());
						LoginUtils.saveXQM(context,loginResultBeanMyHttpResult.getResult().getXQM());
						LoginUtils.saveXBM(context,loginResultBeanMyHttpResult.getResult().getXBM());
						// The status is stored here because the versioned loginIM reads it back:
						// 101 leads to downLoad and anything else leads to goMainActivity.
						LoginUtils.saveLoginCode(context, loginResultBeanMyHttpResult.getStatus());
												// Identities 1101 and 1102 store type and identitat
												// 1 with class and student-number fields. Every
												// other identity stores type and identitat 2 with
												// unit and staff fields, so each branch writes its
												// own set of keys.
												if (loginResultBeanMyHttpResult.getResult().getIDENTITY() == 1102
                        || loginResultBeanMyHttpResult.getResult().getIDENTITY() == 1101) {
                        // Inside this block a failure stops the rest of the type-1 fields from
                        // being saved, but the login still continues to the IM step.
                        try {
											LoginUtils.saveType(context, 1);
											LoginUtils.saveIdentitat(context,1);
											LoginUtils.saveNJH(context,loginResultBeanMyHttpResult.getResult().getNJH());
											LoginUtils.saveIdCard(context,loginResultBeanMyHttpResult.getResult().getSFZJH());
											LoginUtils.saveUserId(context,loginResultBeanMyHttpResult.getResult().getUSER_ID());
											LoginUtils.saveBJDM(context,loginResultBeanMyHttpResult.getResult().getBJDM());
											LoginUtils.saveBJMC(context,loginResultBeanMyHttpResult.getResult().getBJMC());
											LoginUtils.saveStudentId(context,loginResultBeanMyHttpResult.getResult().getXH());
                            LoginUtils.saveKSH(context,loginResultBeanMyHttpResult.getResult().getKSH());
                            LoginUtils.saveYHQ(context,loginResultBeanMyHttpResult.getResult().getYQH());
                        } catch (Exception e) {
                            Log.e(TAG, "onNext: "+e.toString() );
                        }
                    } else {
											LoginUtils.saveType(context, 2);
											LoginUtils.saveDWMC(context,loginResultBeanMyHttpResult.getResult().getDWMC());
											LoginUtils.saveGH(context,loginResultBeanMyHttpResult.getResult().getGH());
											LoginUtils.saveIdentitat(context,2);
											LoginUtils.saveIdCard(context,loginResultBeanMyHttpResult.getResult().getSFZJH());
											LoginUtils.saveYHH(context,loginResultBeanMyHttpResult.getResult().getYHH());
											LoginUtils.saveDWH(context,""+loginResultBeanMyHttpResult.getResult().getDWH());
                    }

                    // With no VERSION the plain IM login always ends at the main screen. With one,
                    // its file name and content are passed on, so a stored status of 101 can start
                    // a download instead.
                    if (loginResultBeanMyHttpResult.getResult().getVERSION()
                        == null) {
                        loginIM();
                    }else {
                        loginIM(loginResultBeanMyHttpResult.getResult().getVERSION()
                                .getFILE_NAME(),loginResultBeanMyHttpResult.getResult().getVERSION()
                                .getCONTENT());
                    }
                    // Scheduled after the IM request has been queued. If neither IM reply path
                    // cancels the timer within 10 seconds, the view is returned to the form with a
                    // failure toast. This also happens when loginIM sends nothing because the
                    // stored user id is empty.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loginInterface.returnLogin();
                                    Utils.showShortToast(context,"登录失败");
                                }
                            });
                        }
                    }, 10*1000);
                } else if (loginResultBeanMyHttpResult.getStatus() == 100) {
                    // This branch requires a non-null VERSION. If it is null, the exception lands
                    // in the catch below.
                    loginInterface.downLoadForce(loginResultBeanMyHttpResult
                        .getResult().getVERSION().getFILE_NAME(),loginResultBeanMyHttpResult.
                        getResult().getVERSION().getCONTENT());
										} else {
											Log.e(TAG, "onNext: " + loginResultBeanMyHttpResult.getMsg());
											loginInterface.showToast(loginResultBeanMyHttpResult.getMsg());
											loginInterface.returnLogin();
										}
									} catch (Exception e) {
										Log.d(TAG, "onNext: " + e);
									}
								}
							};
							// The subscriber is added to compositeSubscription so it is grouped
							// with the presenter's other subscriptions.
							loginModel.goLogin(loginBean).subscribe(subscriber);
							compositeSubscription.add(subscriber);
    }

	/**
	 * Both the account and the password are read with LoginUtils.getUserId and MD5-hashed before
	 * they are sent. If either is empty, nothing is sent, and only the timer from goLogin ends the
	 * wait.
	 */
	private void loginIM(final String link, final String content){
		final String account = LoginUtils.getUserId(context);
		final String password = LoginUtils.getUserId(context);
		if (!TextUtils.isEmpty(account) &&
			!TextUtils.isEmpty(password)) {
			final String digestAccount = Md5Util.toMD5(account);
			final String digestPwd = Md5Util.toMD5(password);
			HashMap<String, String> params = new HashMap<>();
			params.put("telephone", digestAccount);
			// The area code is sent as a fixed "86" alongside the hashed telephone field.
			params.put("areaCode", "86");
			params.put("password", digestPwd);
			mConfig = MyApplication.getInstance().getConfig();
			mFastVolley = MyApplication.getInstance().getFastVolley();
			HASHCODE = Integer.toHexString(hashCode()) + "@";
			StringJsonObjectRequest<LoginRegisterResult> loginRegisterResultStringJsonObjectRequest
				= new StringJsonObjectRequest<>(mConfig.USER_LOGIN, new Response.ErrorListener() {
				// A Volley transport error resets the form but does not cancel the watchdog, so
				// its failure toast can still appear later.
				@Override public void onErrorResponse(VolleyError arg0) {
					loginInterface.showToast("登录失败");
					loginInterface.returnLogin();
				}
			}, new StringJsonObjectRequest.Listener<LoginRegisterResult>() {
				@Override
				public void onResponse(ObjectResult<LoginRegisterResult> getObjectResult) {
					// Success needs resultCode 1 and LoginHelper.setLoginUser returning true. Any
					// other combination shows the failure toast and cancels the timer.
					boolean success = false;
					if (getObjectResult == null) {
						loginInterface.showToast("登录失败");
						loginInterface.returnLogin();
						return;
					}
					if (getObjectResult.getResultCode() == 1) {
						success = LoginHelper.setLoginUser(context,account, digestPwd,
							getObjectResult);
					}
					if (success) {
						// Clears the logged-out flag before the IM token, nickname, company id and
						// expiry are stored from the reply.
						Contents.isLoginOut =false;
						Log.e(TAG, "IM登录成功" );
						LoginUtils.saveToken(context,getObjectResult.getData().getAccess_token());
						LoginUtils.saveImNickName(context,getObjectResult.getData().getNickName());
						LoginUtils.saveCompanyID(context,getObjectResult.getData().getCompanyId());
						LoginUtils.saveExpressIn(context,getObjectResult.getData().getExpires_in());
                        // Uses the status that goLogin stored: 101 starts the download with this
                        // call's link and content, and 0 opens the main screen.
                        if (LoginUtils.getLoginCode(context)==101){
                            loginInterface.downLoad(link,content);
                        }else {
                            loginInterface.goMainActivity();
                        }
						timer.cancel();
					} else {
						loginInterface.showToast("登录失败");
						loginInterface.returnLogin();
						timer.cancel();
					}
				}
			},
				LoginRegisterResult.class, params);
			loginRegisterResultStringJsonObjectRequest.setTag("login");
			mFastVolley.addDefaultRequest(HASHCODE,loginRegisterResultStringJsonObjectRequest);
		}
	}

	/**
	 * Works like the versioned overload but always ends at goMainActivity on success, and logs the
	 * server message on failure.
	 */
	private void loginIM(){
		final String account = LoginUtils.getUserId(context);
		final String password = LoginUtils.getUserId(context);
		Log.e(TAG, "-------------- account-------------: " + account);
		if (!TextUtils.isEmpty(account) &&
			!TextUtils.isEmpty(password)) {
			final String digestAccount = Md5Util.toMD5(account);
			final String digestPwd = Md5Util.toMD5(password);
			HashMap<String, String> params = new HashMap<>();
			params.put("telephone", digestAccount);
			params.put("areaCode", "86");
			params.put("password", digestPwd);
			mConfig = MyApplication.getInstance().getConfig();
			mFastVolley = MyApplication.getInstance().getFastVolley();
			HASHCODE = Integer.toHexString(hashCode()) + "@";
			StringJsonObjectRequest<LoginRegisterResult> loginRegisterResultStringJsonObjectRequest
				= new StringJsonObjectRequest<>(mConfig.USER_LOGIN, new Response.ErrorListener() {
				@Override public void onErrorResponse(VolleyError arg0) {
					loginInterface.showToast("登录失败");
					loginInterface.returnLogin();
				}
			}, new StringJsonObjectRequest.Listener<LoginRegisterResult>() {
					@Override
					public void onResponse(ObjectResult<LoginRegisterResult> getObjectResult) {
						boolean success = false;
						// A null reply only shows an error toast here. The form is not reset and
						// the timer keeps running, so the watchdog's failure report appears after
						// 10 seconds.
						if (getObjectResult == null) {
							ToastUtil.showErrorData(context);
							return;
						}
						if (getObjectResult.getResultCode() == 1) {
							success = LoginHelper.setLoginUser(context,account, digestPwd,
								getObjectResult);
						}
						if (success) {
							Contents.isLoginOut =false;

							LoginUtils.saveToken(context,getObjectResult.getData().getAccess_token());
							LoginUtils.saveImNickName(context,getObjectResult.getData().getNickName());
							LoginUtils.saveCompanyID(context,getObjectResult.getData().getCompanyId());
							LoginUtils.saveExpressIn(context,getObjectResult.getData().getExpires_in());

							loginInterface.goMainActivity();
							timer.cancel();
						} else {
							Log.e(TAG, "登录失败: " + getObjectResult.getResultMsg());
							loginInterface.showToast("登录失败");
							loginInterface.returnLogin();
							timer.cancel();
						}
					}
				},
				LoginRegisterResult.class, params);
			loginRegisterResultStringJsonObjectRequest.setTag("login");
			mFastVolley.addDefaultRequest(HASHCODE,loginRegisterResultStringJsonObjectRequest);
		}
	}


    /**
     * Without a network connection it returns at once with an empty tip and the network-error
     * string. Otherwise it shows the content of the first list item when the status is 1, and any
     * other reply or failure reports a server error.
     */
    public void getAccountTips() {
        if (!SystemUtil.hasNet(context)){
            // The error text comes from the string resource, while server errors use a fixed
            // literal.
            loginInterface.getAccountTips("",false,context.getString(R.string.net_exception));
            return;
        }
        personalHttp.getInstance().getAccountTips().enqueue(new Callback<MyHttpResult<List<loginPictureBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<loginPictureBean>>> call, retrofit2.Response<MyHttpResult<List<loginPictureBean>>> response) {
                if (response.body()!=null && response.body().getStatus()==1){
                    // Assumes the result list has at least one entry. An empty list would throw
                    // inside the callback.
                    loginInterface.getAccountTips(response.body().getResult().get(0).getContent(),true,"");
                }else {
                    loginInterface.getAccountTips("",false,"服务器异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<loginPictureBean>>> call, Throwable t) {
                loginInterface.getAccountTips("",false,"服务器异常！");
            }
        });
    }

    /**
     * Success goes to getPassword with the first loginPasswordBean. The no-network, bad-status and
     * failure paths all report through getAccountTips with a null tip instead.
     */
    public void getPasswordTips() {
        if (!SystemUtil.hasNet(context)){
            loginInterface.getAccountTips("",false,context.getString(R.string.net_exception));
            return;
        }
        personalHttp.getInstance().getPasswordTips(new getPasswordBody(1)).enqueue(new Callback<MyHttpResult<List<loginPasswordBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<loginPasswordBean>>> call, retrofit2.Response<MyHttpResult<List<loginPasswordBean>>> response) {
                if (response.body()!=null && response.body().getStatus()==1){
                    loginInterface.getPassword(response.body().getResult().get(0),true,"");
                }else {
                    loginInterface.getAccountTips(null,false,"服务器异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<loginPasswordBean>>> call, Throwable t) {
                loginInterface.getAccountTips(null,false,"服务器异常！");
            }
        });
    }

    /**
     * Status 1 downloads the icon named in the first result, and status 2 clears the stored
     * background. Other statuses and request failures change nothing.
     */
    public void checkLoginPicture(final String iconName) {
        personalHttp.getInstance().checkLoginBackground(new pictureBody(iconName)).enqueue(new Callback<MyHttpResult<List<SplashPictureBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<SplashPictureBean>>> call, retrofit2.Response<MyHttpResult<List<SplashPictureBean>>> response) {
                if (response.body()!=null && response.body().getStatus()==1){
                    //下载图片
                    downLoginPicture(response.body().getResult().get(0).getIcon());
                }else if (response.body()!=null && response.body().getStatus()==2){
                    // In the status-2 case the directory is emptied and the view told to show its
                    // default picture only if the directory already existed. Otherwise it is just
                    // created and defaultPicture is not called.
                    File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES+"/Login");
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }else{
                        fileUtils.deleteAllFiles(appDir);
                        loginInterface.defaultPicture();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<SplashPictureBean>>> call, Throwable t) {

            }
        });
    }

    private void downLoginPicture(final String iconName){
		// The picture name is put into the path before the fixed trailing segments, so a name
		// "a.jpg" requests .../pictures/a.jpg/8/0.
		String url = "http://app.school.example/combfream/rest/files/pictures/"+iconName+"/8/0";
        personalHttp.getInstance().updateLoginPicture(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only a 2xx response is decoded. Other responses and failures are ignored and
                // leave the current background in place.
                if(response.isSuccessful()) {
                    getBitMap(response,iconName);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the whole body into memory in 1 KiB chunks, so a 2500-byte image takes three reads of
     * 1024, 1024 and 452 bytes. It then decodes the bytes, shows the bitmap, and saves it under
     * iconName.
     */
    private void getBitMap(retrofit2.Response<ResponseBody> response,String iconName) {
    	InputStream inputStream = response.body().byteStream();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer=new byte[1024];
		int len;
		try {
			while((len=inputStream.read(buffer)) != -1){
				outStream.write(buffer, 0, len);
			}
			byte[] bmp_buffer = outStream.toByteArray();
			// BitmapFactory returns null when the bytes are not a decodable image, and that value
			// is passed on unchanged.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bmp_buffer, 0, bmp_buffer.length);

			loginInterface.getLoginBackground(bitmap);

			saveImage(bitmap,iconName);
			// The streams are closed only after the save. An exception earlier skips these closes
			// and is only printed.
			outStream.close();
			inputStream.close();
		}catch (Exception e){
			e.printStackTrace();
		}
    }

    /**
     * Keeps at most one stored login picture: an existing directory is emptied before the new file
     * is written, always as JPEG at quality 100 whatever the name's extension.
     */
    public void saveImage(Bitmap bmp,String iconName) {
    	try {
    		File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES+"/Login");
    		if (!appDir.exists()) {
    			appDir.mkdir();
    		}else{
    			fileUtils.deleteAllFiles(appDir);
    		}
    		File file = new File(appDir, iconName);
    		// The trailing separator makes the prefix test match whole directory names. A name
    		// like "../x.jpg" resolves outside the directory, is logged and skipped, and by then
    		// the old picture has already been deleted.
    		String basePath = appDir.getCanonicalPath() + File.separator;
    		if (!file.getCanonicalPath().startsWith(basePath)) {
    			Log.e(TAG, "saveImage: invalid file name " + iconName);
    			return;
    		}
    		FileOutputStream fos = new FileOutputStream(file);
    		boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    		Log.e(TAG, "saveImage: "+isSuccess );
    		// The compress result is only logged, so a failed encode still ends with a flushed and
    		// closed file.
    		fos.flush();
    		fos.close();
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
}
