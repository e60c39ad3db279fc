/*
 * Shows a full-screen popup built from the gag_dialog layout, with a cancel button and seven
 * choice buttons whose labels come from InternationalizationHelper keys. The constructor does all
 * the work. It inflates the layout, labels the buttons and gives every button the same
 * caller-supplied listener. It then sets the window's size, focus, animation and background.
 * Showing the popup and telling the buttons apart by id are left to the caller.
 */
package com.norlatro.zhcccus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.db.InternationalizationHelper;

public class GagPopupWindow extends PopupWindow {

	private Button mNoGag;

	private Button mOneGag;

	private Button mTwoGag;

	private Button mThreeGag;

	private Button mFourGag;

	private Button mFiveGag;

	private Button mSixGag;

	/**
	 * Root of the inflated gag_dialog layout; it becomes the popup's content view once the buttons
	 * are set up.
	 */
	private View mMenuView;

	private Button mCancelGag;

	@SuppressLint("InlinedApi")
	public GagPopupWindow(FragmentActivity context,View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null parent the layout root's own layout params are not applied, so the popup's
		// size comes only from the setWidth and setHeight calls below.
		mMenuView = inflater.inflate(R.layout.gag_dialog, null);

		mCancelGag = (Button) mMenuView.findViewById(R.id.cancel_gag);
		mNoGag = (Button) mMenuView.findViewById(R.id.no_gag);
		mOneGag = (Button) mMenuView.findViewById(R.id.one_gag);
		mTwoGag = (Button) mMenuView.findViewById(R.id.two_gag);
		mThreeGag = (Button) mMenuView.findViewById(R.id.three_gag);
		mFourGag = (Button) mMenuView.findViewById(R.id.four_gag);
		mFiveGag = (Button) mMenuView.findViewById(R.id.five_gag);
		mSixGag = (Button) mMenuView.findViewById(R.id.six_gag);
		// 取消按钮
		mCancelGag.setText(InternationalizationHelper.getString("JX_Cencal"));
		mNoGag.setText(InternationalizationHelper.getString("JXAlert_NotGag"));
		mOneGag.setText(InternationalizationHelper
				.getString("GayFOR_THREEMINITE"));
		mTwoGag.setText(InternationalizationHelper.getString("GayFOR_ONEHOUR"));
		mThreeGag.setText(InternationalizationHelper
				.getString("JXAlert_GagOne"));
		mFourGag.setText(InternationalizationHelper
				.getString("JXAlert_GagThere"));
		mFiveGag.setText(InternationalizationHelper
				.getString("JXAlert_GagOneWeek"));
		mSixGag.setText(InternationalizationHelper.getString("GAY_FOR_HALF"));

		// The listener receives the clicked Button as its View, so it must branch on the id, such
		// as R.id.cancel_gag versus R.id.one_gag; nothing in this class dismisses the popup on a
		// click.
		mCancelGag.setOnClickListener(itemsOnClick);
		mNoGag.setOnClickListener(itemsOnClick);
		mOneGag.setOnClickListener(itemsOnClick);
		mTwoGag.setOnClickListener(itemsOnClick);
		mThreeGag.setOnClickListener(itemsOnClick);
		mFourGag.setOnClickListener(itemsOnClick);
		mFiveGag.setOnClickListener(itemsOnClick);
		mSixGag.setOnClickListener(itemsOnClick);

		// 设置GagPopupWindow的View
		this.setContentView(mMenuView);
		// 设置GagPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置GagPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置GagPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置GagPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.Buttom_Popwindow);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.alp_background));
		// 设置GagPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
