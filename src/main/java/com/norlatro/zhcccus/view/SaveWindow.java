/*
 * Builds a full-screen popup with three text buttons inflated from one layout: collection, save
 * image and cancel. All three share the caller's click listener, so that listener tells them apart
 * by view id and is responsible for dismissing the window. The window is focusable, uses a bottom
 * animation style and is tinted with a background color from resources.
 */
package com.norlatro.zhcccus.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class SaveWindow extends PopupWindow {
	private TextView collection,   //收藏
			save;      //保存图片
	private TextView cancel;        //取消消息提示
	private View mMenuView;

	public SaveWindow(FragmentActivity context, View.OnClickListener itemsOnClick){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, so layout parameters on the layout's root are not
		// applied, and the popup size set below governs instead.
		mMenuView = inflater.inflate(R.layout.save_to_galley, null);
		collection = (TextView) mMenuView.findViewById(R.id.collection);
		save = (TextView) mMenuView.findViewById(R.id.save_image);
		cancel = (TextView) mMenuView.findViewById(R.id.cancel);
		//收藏按钮
		collection.setOnClickListener(itemsOnClick);
		//保存图片按钮
		save.setOnClickListener(itemsOnClick);
		//取消按钮
		cancel.setOnClickListener(itemsOnClick);

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.Buttom_Popwindow);
		//实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.show_background));
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

}
