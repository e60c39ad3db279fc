/*
 * Shows a full-screen popup for picking whom to mention in a group chat. It holds a PopupWindow
 * whose content is an inflated layout with an "everyone" entry, a cancel button and a list of
 * members. Each choice closes the popup first and then reports to the SendMember callback. An
 * "everyone" choice reports its label text, and a single member is reported as the RoomMember
 * object itself.
 */
package com.norlatro.zhcccus.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.RoomMember;

import java.util.List;

/**
 * 群聊里输入"@"后弹出的选人窗口：选"@全体成员"或某个成员，结果交给 SendMember，选完即关闭。
 * The caller passes the members without the logged-in user; the member's cardName is what is appended after the "@".
 */
public class SelectRoomMemberPopupWindow {

	// 持有而不继承 PopupWindow：调用方传 findViewById(...) 给 showAtLocation，继承时与 showAtLocation(IBinder,...) 重载冲突
	private PopupWindow mPopupWindow;

	/**
	 * Receives the single result of the popup. It is never called on cancel, or when the popup is
	 * dismissed by the back key or by touch.
	 */
	private SendMember mSendMember;
	/**
	 * The list is kept by reference and not copied, so the adapter and the click handler see the
	 * same data. List positions map straight onto it because this list view has no header rows.
	 */
	private List<RoomMember> mMembers;

	/**
	 * @param roomJid 群的jid；"@全体成员"发出时由调用方把它作为被@的对象，这里不需要
	 */
	public SelectRoomMemberPopupWindow(Activity context, SendMember sendMember, List<RoomMember> members, String roomJid) {
		mPopupWindow = new PopupWindow(context);
		mSendMember = sendMember;
		mMembers = members;

		View view = LayoutInflater.from(context).inflate(R.layout.pop_select_room_member, null);
		ListView listView = (ListView) view.findViewById(R.id.select_member_list);
		// Declared final so the click listener can read its current label when it is clicked.
		final TextView everyone = (TextView) view.findViewById(R.id.select_member_everyone);
		everyone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The label gets a trailing space so the caller can append it and typing can
				// continue after the mention.
				mSendMember.sendEveryOne(everyone.getText().toString() + " ");
			}
		});
		view.findViewById(R.id.select_member_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		listView.setAdapter(new MemberAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopupWindow.dismiss();
				// The click position indexes mMembers directly, which holds only because getCount
				// is mMembers.size() and no header or footer is added.
				mSendMember.sendAtContent(mMembers.get(position));
			}
		});

		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key events, so the back key closes it, and keeps the view
		// underneath from getting input while it is open.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.Buttom_Popwindow);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Callers pass any view from the activity window, and it is only used to find the window
		// token.
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	private class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMembers.size();
		}

		@Override
		public Object getItem(int position) {
			return mMembers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, because members have no id of their own here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only the name text is reset, so every row must take
			// its whole state from the member at this position.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_room_member, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.member_name_tv);
			name.setText(mMembers.get(position).getCardName());
			return convertView;
		}
	}

	public interface SendMember {
		void sendAtContent(RoomMember roomMember);

		void sendEveryOne(String all);
	}
}
