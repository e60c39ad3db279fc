package com.norlatro.zhcccus.AlumniCircle;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.messageCenterApapter;
import com.norlatro.zhcccus.AlumniCircle.Fragment.Fragment_message_reply;
import com.norlatro.zhcccus.AlumniCircle.Fragment.Fragment_message_zan;
import com.norlatro.zhcccus.AlumniCircle.Fragment.fragment_message_forward;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private messageCenterApapter pagerAdapter;
    private int commentNum=0;
    private int praiseNum=0;
    private int forwardNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        commentNum = getIntent().getIntExtra("commentNum",0);
        praiseNum = getIntent().getIntExtra("praiseNum",0);
        forwardNum = getIntent().getIntExtra("forwardNum",0);

        initView();
    }

    private void initView() {
        ImageView left_image = (ImageView)findViewById(R.id.titleLeft);
        left_image.setOnClickListener(this);
        TextView titleName = (TextView)findViewById(R.id.title);
        titleName.setText(R.string.messageCenter);
        TextView sign = (TextView)findViewById(R.id.titleRight);
        sign.setVisibility(View.INVISIBLE);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_message_reply());
        fragments.add(new Fragment_message_zan());
        fragments.add(new fragment_message_forward());
        pagerAdapter = new messageCenterApapter(getSupportFragmentManager(),fragments);
        // Keeps all three message pages alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setinfoNum();
    }
    public void setinfoNum(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Custom views are set in setinfoNum before any later tab change, so getCustomView
                // is non-null here.
                tab.getCustomView().findViewById(R.id.tab).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab).setSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        String [] list={"评论","点赞","转发"};
        int [] message={commentNum,praiseNum,forwardNum};
        // The loop indexes the three-element list and message arrays by adapter position, so the
        // adapter must have no more than three pages. Order is reply, praise, forward, matching
        // the fragments.
        for(int i=0;i<pagerAdapter.getCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.alumni_message_center_tab_item);
            TextView tab_title = (TextView)tab.getCustomView().findViewById(R.id.tab);
            tab_title.setText(list[i]);
            TextView messageNum = (TextView) tab.getCustomView().findViewById(R.id.messageNum);
            //判断是否需要显示
            if(message[i]>0){
                messageNum.setVisibility(View.VISIBLE);
                messageNum.setText(String.valueOf(message[i]));
            }else{
                messageNum.setVisibility(View.GONE );
            }
        }
        // The listener is not fired for the tab selected at start-up, so the first tab is marked
        // selected by hand.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab).setSelected(true);


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeft:
                finish();
                break;
        }

    }
    /**
     * Sets the badge for tab postion. A count of 0 hides it, but a later non-zero count does not
     * make it visible again.
     */
    public void setNum(int postion,int num){
        TextView textView= (TextView) tabLayout.getTabAt(postion).getCustomView().findViewById(R.id.messageNum);
        textView.setText(String.valueOf(num));
        if(num==0){
            textView.setVisibility(View.GONE);
        }

    }
}
