/*
 * Hosts two tabbed pages of message recipients, the unread members first and the readers second,
 * in a ViewPager linked to a TabLayout. It also publishes itself through a static field.
 * ReadNoFragment uses that field to reach the server config and to queue its network request. The
 * back icon closes the screen.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;

import java.util.ArrayList;

public  class MucChatReadActivity extends BaseActivity implements View.OnClickListener{

  /**
   * Holds the most recently created instance. ReadNoFragment reads mConfig and calls
   * addDefaultRequest through it, so it must be set before those fragments build their views.
   */
  public static  MucChatReadActivity activity;
    private ArrayList<Fragment> list=new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tv_public_title;
    private ImageView iv_public_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muc_chat_read_list);
        // Assigned before the fragments are added and the adapter is set, so the fragments can
        // rely on this instance when their views are created.
        activity = this;
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // The insertion order sets the page order: index 0 holds the unread members and index 1
        // holds the readers.
        list.add(new ReadNoFragment());
        list.add(new ReadFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        tv_public_title = (TextView) findViewById(R.id.tv_public_title);
        tv_public_title.setText("消息接收人列表");
        iv_public_back = (ImageView) findViewById(R.id.iv_public_back);
        iv_public_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_public_back:
                // Closes the activity; no other click is handled.
                finish();
                break;
        }
    }

}
