/*
 * Shows a wrap-content popup over a transparent background, holding an add-subsidiary-company
 * button whose clicks go to the caller's listener. A touch listener on the inflated root dismisses
 * the popup when a finger is lifted above or below the pop_layout view. Taps in the empty area
 * around the panel therefore close it.
 */
package com.norlatro.zhcccus.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norlatro.zhcccus.R;

public class SelectCpyPopupWindow extends PopupWindow {
	private Button  mSend_voice, mSend_text, mSend_picture;
	private View mMenuView;

	public SelectCpyPopupWindow(FragmentActivity context, View.OnClickListener itemsOnClick){
			super(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.company_dialog, null);
			mSend_voice = (Button) mMenuView.findViewById(R.id.btn_add_son_company);
			//添加子公司按钮
			mSend_voice.setOnClickListener(itemsOnClick);

			//设置弹出窗体的View
			this.setContentView(mMenuView);
			//设置弹出窗体的宽
			this.setWidth(LayoutParams.WRAP_CONTENT);
			//设置弹出窗体的高
			this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			//设置弹出窗体可点击
			this.setFocusable(true);
			//设置弹出窗体动画效果
			this.setAnimationStyle(R.style.Buttom_Popwindow);
			//实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			//设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The bounds are read on each touch, so they follow the laid-out position. For
					// example, with top 200 and bottom 600, a lift at y 100 or 650 dismisses the
					// popup and one at y 400 does not.
					int height = mMenuView.findViewById(R.id.pop_layout).getTop();
					int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
					int y=(int) event.getY();
					if(event.getAction()==MotionEvent.ACTION_UP){
						if(y<height){
							dismiss();
						}else if (y>bottom){
							dismiss();
						}
					}
					// Returning true consumes every touch on the root, including down and move
					// events, not just the lift that may dismiss.
					return true;
				}
			});
	}
	
}
