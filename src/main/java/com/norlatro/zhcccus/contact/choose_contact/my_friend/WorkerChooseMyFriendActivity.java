/*
 * Screen for picking department colleagues. ColleaguesPresenter is asked for the colleagues of the
 * logged-in user's GH, and setColleaguesData passes the result to WorkerChooseFriendAdapter. Row
 * clicks and the select-all box pass accounts to Contents.addfriend and deletefriend through the
 * adapter, and after each layout pass the confirm button shows the size of Contents.GroupList.
 * temporary holds a copy of GroupList taken in onCreate. Confirm keeps the edits and posts a
 * RefreshEvent, while the back view and the system back key write the copy back.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_friend;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.partment.ColleaguesInterface;
import com.norlatro.zhcccus.contact.partment.ColleaguesPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkerChooseMyFriendActivity extends BaseActivity implements ColleaguesInterface {

	private static final String TAG = "WorkerChooseMyFriend";

	@Bind(R.id.tv_public_title)
    TextView tvTitle;
    @Bind(R.id.cb_all_choose_friend)
    CheckBox allChoose;
	@Bind(R.id.rv_choose_contact)
	RecyclerView recyclerView;
	@Bind(R.id.ll_is_have_data)
	LinearLayout liNoData;
	@Bind(R.id.bt_is_affirm)
	Button btCount;


	private ProgressDialog progressDialog;
	private String wherefrom;
	private ColleaguesPresenter colleaguesPresenter;
	private WorkerChooseFriendAdapter workerChooseContactAdapter;
	private List<PersonalDetailsBean> list = new ArrayList<>();
	/**
	 * Copy of Contents.GroupList as it was when the screen opened, used by clearList to undo the
	 * selection.
	 */
	private List<String> temporary = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmy_friend);
		ButterKnife.bind(this);

		initView();

		// The copy is taken after initView. Leaving through back makes clearList restore it, which
		// undoes the selection changes made on this screen.
		temporary.addAll(Contents.GroupList);
	}

	protected void initView() {
		// Errors from showing the dialog are only logged, so setup goes on; showToast and
		// setColleaguesData dismiss it later.
		try {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载数据，请稍等...");
			progressDialog.show();
		} catch (Exception e) {
			Log.d(TAG, "initView: " + e.toString());
		}
		wherefrom = getIntent().getStringExtra("activity");
		btCount.setText("确定(" + Contents.GroupList.size()+ ")");
		colleaguesPresenter = new ColleaguesPresenter(this);
		tvTitle.setText("部门同事");
		colleaguesPresenter.getColleaguesByGh(LoginUtils.getGH(this));
		//初始化适配器
		workerChooseContactAdapter = new WorkerChooseFriendAdapter(this, list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, 1, 5));
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(workerChooseContactAdapter);

		// The listener stays registered, so after every layout pass of the list it refreshes the
		// select-all box through getCheckLengh and the confirm count; it is the only caller of
		// setCount in this class.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				workerChooseContactAdapter.getCheckLengh();
				setCount();
			}
		});
	}

	/**
	 * 描述信息
	 *      弹出消息
	 */
	@Override
	public void showToast(String msg) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Log.d(TAG, "showToast: " + e.toString());
		}
		Utils.showShortToast(this, msg);
	}

	/**
	 * 描述信息
	 *      显示数量
	 */
	public void setCount() {
		btCount.setText("确定(" + Contents.GroupList.size() + ")");
	}

	/**
	 * 描述信息
	 *      全选标志
	 */
	public void setShow(boolean show) {
		allChoose.setChecked(show);
	}
	/**
	 * 描述信息
	 *      确认、全选和返回点击
	 */
	@OnClick({R.id.bt_is_affirm, R.id.cb_all_choose_friend,
	R.id.tv_choose_contact_back})
	void affirm(View view) {
		// allChoose has already toggled when this click arrives, so its checked flag tells which
		// bulk action to run.
		switch (view.getId()) {
			case R.id.bt_is_affirm:
				// Confirm leaves GroupList as edited and tells EventBus subscribers with a
				// RefreshEvent before closing.
				EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
				finish();
				break;

			case R.id.cb_all_choose_friend:
				if (allChoose.isChecked()) {
					workerChooseContactAdapter.selectAll();
				} else {
					workerChooseContactAdapter.cancelSelect();
				}
				break;

			case R.id.tv_choose_contact_back:
				clearList();
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity but returns, so clearList still runs and
		// restores the copy.
		super.onBackPressed();
		clearList();
	}

	private void clearList() {
		Contents.GroupList.clear();
		Contents.GroupList.addAll(temporary);
	}

	@Override
	public void setColleaguesData(List<PersonalDetailsBean> matesList) {
		if (progressDialog != null) progressDialog.dismiss();
		// A null list shows the no-data view and a toast. An empty list goes to the adapter and
		// leaves the no-data view as it was.
		if (matesList != null) {
			list = matesList;
			workerChooseContactAdapter.updateData(list);
		} else {
			liNoData.setVisibility(View.VISIBLE);
			showToast(Contents.NO_FRIEND);
		}
	}
}
