/*
 * Feeds a RecyclerView with one header row followed by a contact list, and maps each contact's
 * sort letter to a section so the first row of each letter shows that letter. The header takes one
 * of two layouts, chosen by the identity value from LoginUtils, and its buttons open other screens
 * after a network check. Content rows offset their index by mHeaderCount into mData, and
 * getSectionForPosition with getPositionForSection decide whether a row starts a letter group.
 * Searching first copies the list into the shared Contents.SEARCH_PERSON_LIST, and the nearby
 * button asks the server for location permission before choosing which screen to open.
 */
package com.norlatro.zhcccus.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.PeopleAround.isLocation;
import com.norlatro.zhcccus.PeopleAround.openLocationActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.contact.my_class.MyClassActivity;
import com.norlatro.zhcccus.contact.my_teacher.MyTeacherActivity;
import com.norlatro.zhcccus.contact.my_tribe.ActivityMyTribe;
import com.norlatro.zhcccus.contact.organisation.OrganisationActivity;
import com.norlatro.zhcccus.contact.partment.ColleaguesActivity;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMateActivity;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.location.AmapActivity;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.search.stu.SearchActivity;
import com.norlatro.zhcccus.search.worker.SearchWorkerActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private LayoutInflater mInflater;
    private String TAG = "ContactorAdapter";
    private Context mContext;
    private List<Friend> mData;
    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder; for
     * any other value onCreateViewHolder returns null.
     */
    public final int ITEM_TYPE_HEADER = 0;
    public final int ITEM_TYPE_CONTENT = 2;
    /**
     * This is the number of rows before the data. getItemCount adds it and content binding
     * subtracts it, so adapter position 1 maps to mData index 0.
     */
    private int mHeaderCount = 1;
    /**
     * Collects the location request subscription started in getIsOpenLocation.
     */
    private CompositeSubscription compositeSubscription;

    public ContactorAdapter(Context context, List<Friend> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout depends on identity: value 1 gives HeaderViewHolder, value 2 gives
        // HeaderViewHolder2. Any other value falls through to the final null return.
        if (viewType == ITEM_TYPE_HEADER) {
            if (LoginUtils.getIdentitat(mContext) == 1) { //学生Header
                return new HeaderViewHolder(mInflater.inflate(R.layout.item_contact_header, parent, false));
            } else if (LoginUtils.getIdentitat(mContext) == 2) { //老师Header
                return new HeaderViewHolder2(mInflater.inflate(R.layout.item_contacor_mitarbeiter, parent, false));
            }
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolder
                    (mInflater.inflate(R.layout.item_contact_content, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are registered again on every bind. The first header and the content holders
        // are marked non-recyclable, so each keeps the state set here.
        if (holder instanceof HeaderViewHolder) {
            holder.setIsRecyclable(false);
            //我的群聊
            ((HeaderViewHolder) holder).tvMyTribes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every header shortcut checks Utils.readNetworkState first and shows
                    // Contents.SERVICE_ERRO instead of navigating when it reports false.
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, ActivityMyTribe.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //学生
            ((HeaderViewHolder) holder).llStuSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current contacts into the shared search list before
                    // SearchActivity starts, and passes fragment as the whereFrom extra.
                    addMessageList();
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("whereFrom", "fragment");
                    mContext.startActivity(intent);
                }
            });
            ((HeaderViewHolder) holder).search_text.setText(R.string.searchClassMate);
            ((HeaderViewHolder) holder).tvMyAround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        // Does not navigate directly: the server's answer in getIsOpenLocation
                        // decides between the map and the location-permission screen.
                        getIsOpenLocation();
                    } else {
                        Utils.showShortToast(mContext, Contents.SERVICE_ERRO);
                    }

                }
            });
            //我的班级
            ((HeaderViewHolder) holder).tvMyClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, MyClassMateActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Utils.showShortToast(mContext, Contents.SERVICE_ERRO);
                    }
                }
            });
            //我的老师
            ((HeaderViewHolder) holder).tvMyTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, MyTeacherActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext,Contents.SERVICE_ERRO,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder2) {
            //机构
            ((HeaderViewHolder2) holder).tvOrganisation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, OrganisationActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //我的班级
            ((HeaderViewHolder2) holder).tvMyClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, MyClassActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            ((HeaderViewHolder2) holder).llContactSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the same shared search list as the first header's search before
                    // opening SearchWorkerActivity.
                    addMessageList();
                    Intent intent = new Intent(mContext, SearchWorkerActivity.class);
                    intent.putExtra("whereFrom", "fragment");
                    mContext.startActivity(intent);
                }
            });
            ((HeaderViewHolder2) holder).search_text.setText(R.string.searchOrganization);
            //同事
            ((HeaderViewHolder2) holder).llColleagues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, ColleaguesActivity.class);
                        mContext.startActivity(intent);
                    }  else {
                        Toast.makeText(mContext, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //我的群聊
            ((HeaderViewHolder2) holder).tvMyTribes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.readNetworkState(mContext)) {
                        Intent intent = new Intent(mContext, ActivityMyTribe.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else if (holder instanceof ContentViewHolder) {
            holder.setIsRecyclable(false);
            // Adapter positions start after the header, so adapter position 3 with mHeaderCount 1
            // reads mData index 2.
            final Friend dto = mData.get(position - mHeaderCount);
            if (dto != null) {
                try {
                    // A row shows its letter only when it is the first row with that section.
                    // Example: with letters A, A, B, index 1 gives section 65 and
                    // getPositionForSection(65) returns 0, so the letter is hidden; index 2 gives
                    // 66, which first appears at 2, so B is shown.
                    int section = getSectionForPosition(position - mHeaderCount);
                    // The star sort letter is shown with the admin suffix appended; other letters
                    // are shown as they are.
                    if (position - mHeaderCount == getPositionForSection(section)) {
                        ((ContentViewHolder) holder).tvLetter.setText("☆".equals(dto.getSortLetters()) ? dto.getSortLetters() + "(管理员)" : dto.getSortLetters());
                        ((ContentViewHolder) holder).tvLine.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).tvLine.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentViewHolder) holder).tvLetter.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).tvLine.setVisibility(View.GONE);
                    }
                    // An empty or null nickname falls back to the unregistered-user label.
                    if (TextUtils.isEmpty(dto.getNickName())) {
                        ((ContentViewHolder) holder).tvContactName.setText("未注册用户");
                    } else {
                        ((ContentViewHolder) holder).tvContactName.setText(dto.getNickName());
                    }
                    // Avatar loading failures are reported to TCAgent and logged without stopping
                    // the rest of the row setup.
                    try {
                        GlideUtils.loadUserImIcon(((ContentViewHolder) holder).ivContactHeader, mContext, dto.getUserId());
                    } catch (Exception e) {
                        TCAgent.setReportUncaughtExceptions(true);
                        TCAgent.onError(mContext, e);
                        Log.d(TAG, String.valueOf(e.getMessage()));
                    }
                    ((ContentViewHolder) holder).tvIsValid.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).llGoChatting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user id is read at click time; an empty id shows the friendError
                            // toast instead of opening the details screen.
                            if (TextUtils.isEmpty(dto.getUserId())) {
                                Utils.showShortToast(mContext, mContext.getString(R.string.friendError));
                                return;
                            }
                            // ContactDetailsActivity receives the id as im_account, with a type of
                            // 1.
                            Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                            intent.putExtra("im_account", dto.getUserId());
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    // Any other failure while binding, such as a null sort letter, is reported and
                    // logged, which can leave the row only partly filled.
                    TCAgent.setReportUncaughtExceptions(true);
                    TCAgent.onError(mContext, e);
                    Log.d(TAG, "onBindViewHolder: " + e.toString());
                }
            }

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions below mHeaderCount are headers; with mHeaderCount at 1, only position 0 is a
        // header.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /*
    * 加载内容（list)
    * */
    public void setData(List<Friend> mFriend) {
        // Replaces the list reference and redraws every row; updateListView does the same.
        this.mData = mFriend;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Returns one more than the contact count because of the header, so an empty list still
        // yields the header row.
        return mData.size() + mHeaderCount;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; only the two position mappings below are used.
        return null;
    }

    public void updateListView(List<Friend> list) {
        mData = list;
        notifyDataSetChanged();
    }
    @Override
    public int getSectionForPosition(int position) {
        // Takes a data index, not an adapter position. It returns the character code of the first
        // sort letter without upper-casing it, so "B" gives 66.
        return mData.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans in order for the first entry whose upper-cased first sort letter equals the code,
        // and returns -1 when none matches. Entries that throw, such as an empty or null sort
        // string, are reported and skipped.
        for (int i = 0; i < mData.size(); i++) {
            try {
                String sortStr = mData.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(mContext, e);
                Log.d(TAG, "getPositionForSection: " + e.toString());
            }

        }
        return -1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @Bind(R.id.tv_my_tribes)
        TextView tvMyTribes;
        @Bind(R.id.tv_my_around)
        TextView tvMyAround;
        @Bind(R.id.tv_my_class)
        TextView tvMyClass;
        @Bind(R.id.tv_my_teacher)
        TextView tvMyTeacher;
        @Bind(R.id.searchPesonal)
        LinearLayout llStuSearch;
        @Bind(R.id.search_text)
        TextView search_text;

        /**
         * ButterKnife fills the annotated fields from itemView; the row-level click handler
         * registered here does nothing.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public class HeaderViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_mitarbeiter_organisation)
        TextView tvOrganisation;
        @Bind(R.id.tv_my_class)
        TextView tvMyClass;
        @Bind(R.id.searchPesonal)
        LinearLayout llContactSearch;
        @Bind(R.id.search_text)
        TextView search_text;
        @Bind(R.id.tv_my_tribes)
        TextView tvMyTribes;
        @Bind(R.id.ll_partment_colleagues)
        LinearLayout llColleagues;

        /**
         * Binds the six annotated fields from itemView and routes clicks on the whole row to
         * onClick below.
         */
        public HeaderViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        /**
         * This handler is registered on itemView and opens OrganisationActivity only when the
         * clicked view has the organisation id. Unlike the listener set in onBindViewHolder, it
         * makes no network check.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_mitarbeiter_organisation) {
                Intent intent = new Intent(mContext, OrganisationActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.tv_my_contact_name)
        TextView tvContactName;
        @Bind(R.id.ci_my_contact_icon)
        CircleImageView ivContactHeader;
        @Bind(R.id.item_contact)
        LinearLayout itemContact;
        @Bind(R.id.catalog)
        TextView tvLetter;
        @Bind(R.id.line)
        TextView tvLine;
        @Bind(R.id.ll_go_chatting)
        LinearLayout llGoChatting;
        @Bind(R.id.tv_is_valid)
        TextView tvIsValid;

        /**
         * No click listener is set here; clicks are wired per row in onBindViewHolder.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /*
    * 将接入该页面的成员id、昵称添加到List集合中
    *
    * */
    private void addMessageList() {
        // Appends one id/name map per contact to the static Contents.SEARCH_PERSON_LIST on each
        // call, without checking for entries already present. A null mData adds nothing, and a
        // failing entry is reported and skipped.
        if (mData != null) {
            for (Friend dto : mData) {
                try {
                    Map<String, String> temp = new HashMap<>();
                    temp.put("id", dto.getUserId());
                    temp.put("name", dto.getNickName());
                    Contents.SEARCH_PERSON_LIST.add(temp);
                } catch (Exception e) {
                    Log.d(TAG, "addMessageList: " + e.toString());
                    TCAgent.setReportUncaughtExceptions(true);
                    TCAgent.onError(mContext, e);
                }
            }
        }
    }


    /**
     * Returns false when any stored search id contains userId as a substring, and true otherwise.
     * For example, with a stored id of u123, a userId of 12 returns false; an empty list returns
     * true.
     */
    public boolean getPersonTrue(String userId) {
        for (Map<String, String> dto : Contents.SEARCH_PERSON_LIST) {
            String patternStr = dto.get("id");
            if (patternStr.contains(userId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same substring check to Contents.SEARCH_TRIPE_LIST, using a conversation id.
     */
    public boolean getTribeTrue(String conversationId) {
        for (Map<String, String> dto : Contents.SEARCH_TRIPE_LIST) {
            String patternStr = dto.get("id");
            if (patternStr.contains(conversationId)) {
                return false;
            }
        }
        return true;
    }

    public void updateWithNoNetWork() {
        // Swaps in the cached list from Contents.STUDENT_CONTACT and redraws every row.
        mData = Contents.STUDENT_CONTACT;
        notifyDataSetChanged();
    }
    /*
    *   获取该用户定位权限
    * */
    public void getIsOpenLocation() {
        // Casts mContext to Activity for the progress dialog, so the adapter must be built with an
        // Activity context before this runs.
        DialogHelper.showDefaulteMessageProgressDialog((Activity) mContext);
        // Every outcome dismisses the dialog and calls intentMap; errors and null results pass -1.
        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
                intentMap(-1);
                DialogHelper.dismissProgressDialog();
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                DialogHelper.dismissProgressDialog();
                Log.e(TAG, "onNext: 是否拥有定位权限：" + new Gson().toJson(myHttpResult));
                if (myHttpResult != null) {
                    intentMap(myHttpResult.getStatus());
                } else {
                    intentMap(-1);
                }
            }
        };

        // The request carries the current user id and runs on the io scheduler. Results arrive on
        // the main thread, so the dialog and the activity start happen there.
        MyHttpHelper.getInstance().getRetrofit()
                .create(HttpImpl.class)
                .IsLocation(new isLocation(LoginUtils.getUserId(mContext)))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Tracked in compositeSubscription along with any other subscriptions the adapter holds.
        compositeSubscription.add(subscriber);
    }

    /*
    * 跳转到地图
    * */
    private void intentMap(int type) {
        Intent intent = new Intent();

        // Status 0 opens the map; any other value, including -1 from errors, opens
        // openLocationActivity.
        if (type == 0) {
            intent.setClass(mContext, AmapActivity.class);
        } else {
            intent.setClass(mContext, openLocationActivity.class);
        }
        mContext.startActivity(intent);
    }

}
