/*
 * Sits between the details screen and DetailsModel. It converts the string ids it receives into
 * ints, starts the matching model request, and forwards each listener result to the DetailsView,
 * adding a toast for subscribe and unsubscribe. It also builds the drop-down popup whose single
 * action asks the view to confirm unsubscribing. The host window is dimmed while that popup is
 * open.
 */
package com.norlatro.zhcccus.subscribe.Details;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.util.Utils;

public class DetailsPresenter  {
    private static final String TAG = "DetailsModel";
    private Activity context;
    private DetailsModel model;
    private DetailsView detailsView;
    /**
     * Recreated on every call to cancel(View); the popup's click handler dismisses whichever
     * window this field holds at that moment.
     */
    private PopupWindow popupWindow;

    public DetailsPresenter(Activity context, DetailsView  detailsView) {
        this.context = context;
        this.detailsView  = detailsView;
        model = new DetailsModel();
    }

    /**
     * Parses a decimal id and falls back to 0 when the text is not a number: "42" gives 42, while
     * "abc" or null gives 0. A bad id therefore reaches the server as 0 instead of throwing.
     */
    private int  StringToInt(String value){
        int Id = 0 ;
        try{
            Id =  Integer.valueOf(value);
        }catch (NumberFormatException e){
            Log.e(TAG, "initSubscribe: e："+e.getMessage() );
            e.printStackTrace();
        }
        return Id;
    }

    /**
     * gongzhonghao
     * @param mpId
     * @param access_token
     */
    public void getDetails(String mpId, String access_token){
        // mpId here is the account id string held by the activity; both listener methods are
        // forwarded to the view unchanged.
        model.getSetUp(StringToInt(mpId),  access_token, context, new DetailsLisenter() {
            @Override
            public void getSetUp(DetailsSetBean bean) {
                detailsView.getSetUp(bean);
            }

            @Override
            public void isSuccess(boolean isSuccess,String msg) {
                detailsView.isSuccess(isSuccess,msg);
            }
        });
    }

    /**
     * @param view
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void cancel(View view){
        // The same LayoutParams object is changed here and again in the dismiss listener, so the
        // window returns to full opacity however the popup is closed.
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.4f;//设置灰暗的背景为0.4透明度
        context.getWindow().setAttributes(lp);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.subscribe_popouwindow, null);
        TextView cancel_subscribe = viewInflate.findViewById(R.id.cancel_subscribe);
        cancel_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the view; the unsubscribe request itself starts from the view's
                // cancelDialog, which calls back into cancel(String, String).
                detailsView.cancelDialog(true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(context);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        // Being focusable with a background set lets an outside touch or the back key dismiss the
        // popup, which also runs the opacity reset.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(viewInflate);
        //监听关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // Anchored directly below the clicked view, with no offset.
        popupWindow.showAsDropDown(view,0,0);
    }

    /**
     * @param mpId
     * @param userId
     */
    public void cancel(String mpId, String userId){
        model.cancel(StringToInt(mpId), StringToInt(userId), new subscribeLisenter() {
            @Override
            public void isSuccess(boolean isSuccess, String msg) {
                // Type 0 tells the view that this result is for unsubscribing; subscribe uses 1 on
                // the same view method.
                detailsView.cancelSubscribe(isSuccess,msg,0);
                Utils.showShortToast(context,msg);
            }
        });
    }

    /**
     * @param mpId
     * @param userId
     */
    public void subscribe(String mpId, String userId){
        model.Subscribe(StringToInt(mpId), StringToInt(userId), new subscribeLisenter() {
            @Override
            public void isSuccess(boolean isSuccess, String msg) {
                detailsView.cancelSubscribe(isSuccess,msg,1);
                Utils.showShortToast(context,msg);

            }
        });
    }

    /**
     * @param id
     * @param type
     * @param topType
     * @param access_token
     */
    public void isTop(String id, String type, String topType, String access_token){
        // No toast here; the view alone decides what to do with the outcome.
        model.isTop(id, type, topType, access_token, new subscribeLisenter() {
            @Override
            public void isSuccess(boolean isSuccess, String msg) {
                detailsView.isTop(isSuccess,msg);
            }
        });
    }

}
