package com.norlatro.zhcccus.AlumniCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.labelPagerAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshHead;
import com.norlatro.zhcccus.AlumniCircle.bean.GetInfo;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.loadingDialog;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.PersonalCenterInterface;
import com.norlatro.zhcccus.personal.PersonalCenterPresenter;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.EasyFragment;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Switches between the first-time setup screen (initAlumni) and the circle content (alumniInfo),
 * and shows the unread comment, praise and forward total on the title bar.
 */
public class FragmentAlumni extends EasyFragment implements alumniView, PersonalCenterInterface {
    public static final String TAG = "FragmentAlumni";

    private ScrollView initAlumni;
    private LinearLayout alumniInfo;
    private alumniPresenter presenter;
    private PersonalCenterPresenter headPresenter;
    private CircleImageView headPortrait;
    private ImageView iv_title_left;
    private ImageView iv_title_right;
    private Button startAlumni;
    private EditText nickName;
    private EditText sign;
    private TabLayout tabLayout;
    private TextView title;
    private ViewPager viewPager;
    private TextView setHead;
    private loadingDialog dialog;
    private LinearLayout line;
    private AppBarLayout appBar;
    private FrameLayout titleBar;
    private TextView messageNum;
    private int commentNum=0;
    private int praiseNum=0;
    private int forwardNum=0;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_alumni_layout;
    }

    @Override
    protected void onCreateView(Bundle bundle, boolean restored) {
        //软件盘处理
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered here and unregistered in onDestroy; refreshHead only receives events between
        // the two.
        EventBus.getDefault().register(this);
        initView();
    }

    private boolean isEvent = false;
    private void initView() {
        dialog = new loadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(R.string.wait));
        dialog = new loadingDialog();
        dialog.setArguments(bundle);
        // The loading dialog stays up until saveDate, initAlumniInfo, getLabel or showToast
        // dismisses it.
        dialog.show(getFragmentManager(), "dialog");

        IntentFilter filter = new IntentFilter();
        filter.addAction("Event");
        // The receiver has to be unregistered in onDestroy, or the activity keeps a reference to
        // it.
        getActivity().registerReceiver(receiver, filter);
        presenter = new alumniPresenter(this, getContext());
        headPresenter = new PersonalCenterPresenter(this, getContext());
        // saveInfo answers through saveDate, which either shows the setup screen or goes on to
        // load labels.
        presenter.saveInfo(getContext());
        initAlumni = (ScrollView) findViewById(R.id.initAlumni);
        alumniInfo = (LinearLayout) findViewById(R.id.alumniInfo);
        alumniInfo.setOnClickListener(this);
        headPortrait = (CircleImageView) findViewById(R.id.headPortrait);
        headPortrait.setOnClickListener(this);
        GlideUtils.getheadPortrait(headPortrait, getContext());
        setHead = (TextView) findViewById(R.id.setHead);
        setHead.setOnClickListener(this);
        startAlumni = (Button) findViewById(R.id.startAlumni);
        startAlumni.setOnClickListener(this);
        nickName = (EditText) findViewById(R.id.nickName);
        sign = (EditText) findViewById(R.id.sign);
        EditTextLisenter();
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        messageNum = (TextView)findViewById(R.id.messageNum);
        messageNum.setVisibility(View.GONE);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setOnClickListener(this);
        line = (LinearLayout) findViewById(R.id.line);
        titleBar = (FrameLayout) findViewById(R.id.titleBar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        title = (TextView) findViewById(R.id.title);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded, so the title and divider are
                // hidden; any collapse shows them.
                if (i == 0) {
                    title.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void EditTextLisenter() {
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over 10 characters, the trimmed text is cut to 10 and the cursor is moved to the
                // end. Calling setText here triggers afterTextChanged again, but the text is then
                // at most 10, so it stops.
                if (editable.toString().length() > 10) {
                    Utils.showShortToast(getContext(), "昵称不能超过10个字");
                    String trimmed = editable.toString().trim();
                    // Math.min guards the case where trimming leaves fewer than 10 characters,
                    // e.g. 11 characters with a leading space trim to 10.
                    nickName.setText(trimmed.substring(0, Math.min(10, trimmed.length())));
                    nickName.setSelection(nickName.getText().length());
                }
            }
        });
        sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the nickname, the signature is cut to exactly 20 characters without
                // trimming.
                if (editable.toString().length() > 20) {
                    Utils.showShortToast(getContext(), "个性签名不能超过20个字");
                    sign.setText(editable.toString().substring(0, 20));
                    sign.setSelection(sign.getText().length());
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the badge reflects messages read in MessageCenterActivity.
        getInfoNum();
    }

    public void getInfoNum(){
        AlumnihttpHelper.getInstance().getMessageNum(new GetInfo(LoginUtils.getUserId(getContext())))
                .enqueue(new Callback<MyHttpResult<zanBean>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                        // Only status 1000 updates the counts; any other reply leaves the earlier
                        // counts and badge unchanged.
                        if(response.body()!=null&&response.body().getStatus()==1000){
                            commentNum = response.body().getResult().getComment();
                            praiseNum = response.body().getResult().getPraise();
                            forwardNum = response.body().getResult().getForward_num();
                            // For example, 60 comments, 30 praises and 15 forwards give 105, which
                            // is over 99, so the capped R.string.maxNum text is shown instead of
                            // the number.
                            int num = commentNum+praiseNum+forwardNum;
                            if(num==0){
                                messageNum.setVisibility(View.GONE);
                            }else{
                                messageNum.setVisibility(View.VISIBLE);
                                if(num>99){
                                    messageNum.setText(R.string.maxNum);
                                }else{
                                    messageNum.setText(String.valueOf(num));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable throwable) {
                        RetrofitNetUtils.isNet(throwable,getContext());
                    }
                });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.setHead:
                setHead();
                break;
            case R.id.startAlumni:
                presenter.initAlumniCircle(getContext(), nickName.getText().toString().trim(), sign.getText().toString().trim());
                break;
            case R.id.headPortrait:
                setHead();
                break;
            case R.id.iv_title_left:
                Intent intentInfo = new Intent(getActivity(),MessageCenterActivity.class);
                // The separate counts are passed on so each message-center tab can show its own
                // badge.
                intentInfo.putExtra("commentNum",commentNum);
                intentInfo.putExtra("praiseNum",praiseNum);
                intentInfo.putExtra("forwardNum",forwardNum);
                // The badge is hidden at once on opening; it comes back on the next resume only if
                // the server still reports unread messages.
                messageNum.setVisibility(View.GONE);
                startActivity(intentInfo);
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(getActivity(),sendInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }


    }

    private void setHead() {
        // Picking the head image is done by MainActivity, which returns the file through
        // updataHead(File).
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.updataHead();
        }
    }

    /**
     * 显示状态切换时刷新消息数
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getInfoNum();
    }

    public void updataHead(File f) {
        // A null file, such as a cancelled pick, is ignored.
        if (f == null) {
            return;
        }
        headPresenter.loadUserIcon(f);
    }

    @Override
    public void showToast(String content) {
        Utils.showShortToast(getContext(), content);
        dialogDismiss();
    }

    @Override
    public void initDate(List<alumniInfoBean> list) {

    }

    @Override
    public void noData() {

    }

    @Override
    public void saveDate(initAlumniBean alumniBean, boolean is) {
        // When is is true, a non-null bean means the circle is already set up and a null bean
        // means the setup screen is needed. When is is false, only the dialog is dismissed.
        if (is && alumniBean != null) {
            alumniInfo.setVisibility(View.VISIBLE);
            initAlumni.setVisibility(View.GONE);
            //存储本地nickName
            LoginUtils.saveAlumniNickName(getContext(), alumniBean.getNICK_NAME());
            presenter.getLabel();
        } else if (is && alumniBean == null) {
            Log.e(TAG, "saveDate: 校友圈没有初始化！显示初始化页面");
            alumniInfo.setVisibility(View.GONE);
            initAlumni.setVisibility(View.VISIBLE);
            dialogDismiss();
        } else {
            dialogDismiss();
        }
    }

    private void dialogDismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void initAlumniInfo(boolean is) {
        if (is) {
            alumniInfo.setVisibility(View.VISIBLE);
            initAlumni.setVisibility(View.GONE);
            presenter.getLabel();
        } else {
            dialogDismiss();
        }
    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void noInit() {

    }

    @Override
    public void getLabel(List<labelBean> list) {
        dialogDismiss();
        // Tabs are linked before the adapter is set; the tab titles are then taken from the
        // adapter when it is attached.
        tabLayout.setupWithViewPager(viewPager);
        labelBean bean = new labelBean();
        bean.setTYPE_NAME("全部");
        bean.setTYPE_ID("def");
        // A "全部" entry with TYPE_ID "def" goes at index 0, so adapter page 0 is always the
        // all-posts page. This changes the caller's list.
        list.add(0, bean);
        labelPagerAdapter adapaper = new labelPagerAdapter(getFragmentManager(), list
                , titleBar.getHeight(), tabLayout.getHeight());
        viewPager.setCurrentItem(0);
        // Keeps every label page alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(adapaper);
    }

    @Override
    public void Zan(boolean is, zanBean bean, int postion) {

    }

    @Override
    public void reply(saveCommentBean bean, String content, int postion) {

    }

    @Override
    public void delete(int postition) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshHead(refreshHead head) {
        GlideUtils.getheadPortrait(headPortrait, getContext());

        Log.e(TAG, "refreshHead: " + MyHttpHelper.getIconUrl(LoginUtils.getIcon(getContext())));
    }

    @Override
    public void loadingUserImage(String str) {
        GlideUtils.getheadPortrait(headPortrait, getContext());
        // Both image caches are cleared after an upload so an old copy of the head image is not
        // shown.
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void showLoadingDialog(boolean loading) {

    }

    @Override
    public void success() {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isEvent = intent.getBooleanExtra("Event", false);
            if (isEvent) {
                Log.e(TAG, "onReceive: 这个页面的广播开启了");
            } else {
                Log.e(TAG, "onReceive: 这个页面的广播关闭了");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
        // Each MessageCenterActivity tab shows an unread-count badge taken from the intent extras;
        // a missing extra counts as 0.
        System.gc();
    }

}
