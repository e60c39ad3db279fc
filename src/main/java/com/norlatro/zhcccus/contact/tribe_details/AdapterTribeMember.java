/*
 * Shows a chat room's members in a RecyclerView, followed by footer rows appended after the last
 * member. For each member row it first shows the nickname or user id, then starts a user-info
 * lookup and applies the returned icon and name only if the row has not been rebound since. The
 * first footer row opens a contact chooser for adding members. updateMemberList supplies both the
 * displayed list and the full list read on that click, so it must be called before the footer is
 * tapped.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.contact.choose_contact.stu_choose.ChooseContactActivity;
import com.norlatro.zhcccus.contact.choose_contact.worker_choose.WorkerChooseContactActivity;
import com.norlatro.zhcccus.contact.contact_details.bykeyid.ContactDetailsByKeyIdModel;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AdapterTribeMember extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
    /**
     * Number of rows after the members; with 3 members getItemCount is 5 and positions 3 and 4 are
     * footers.
     */
    private int mFooterCount = 2;
    private String TAG = "AdapterTribeMember";
    private List<MucRoomMember> memberList;//群成员列表

    private Context context;
    private LayoutInflater inflater;
    /**
     * Collects every lookup subscriber started while binding member rows.
     */
    private CompositeSubscription compositeSubscription;
    private ContactDetailsByKeyIdModel contactDetailsByKeyIdModel;
    /**
     * Full member list whose user ids are copied into Contents.isGroupMunber when the add footer
     * is clicked; set only by updateMemberList.
     */
    private List<MucRoomMember> listALL;

    /**
     * memberList must be non-null, because getItemCount and getItemViewType call size() on it
     * without checking.
     */
    public AdapterTribeMember(Context context, List<MucRoomMember> memberList) {
        this.context = context;
        this.memberList = memberList;
        inflater = LayoutInflater.from(context);
        //初始化网络请求 service 连接
        compositeSubscription = new CompositeSubscription();
        contactDetailsByKeyIdModel = new ContactDetailsByKeyIdModel();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the two known types, so the null fallback is not reached
        // from it.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterView(
                    inflater.inflate(R.layout.item_tribe_details_member_footer,
                            parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolders(inflater.inflate(R.layout.item_tribe_details_member,
                    parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only the first footer row, where position equals the member count, gets the add image
        // and click listener; with 3 members position 3 is wired and position 4 stays as inflated.
        if (holder instanceof FooterView && position == memberList.size()) {
            try {
                Glide.with(context).load(R.mipmap.add_member1).into(((FooterView) holder).circleImageView);
            } catch (Exception e) {
                Log.d(TAG, "Glide: " + e.toString());
            }
            ((FooterView) holder).circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Contents.CreatGroupChat(0);
                    // Every current member's user id is recorded before the chooser opens.
                    for (MucRoomMember roomMember : listALL) {
                        Contents.isGroupMunber.add(roomMember.getUserId());
                    }
                    // Identity 1 opens ChooseContactActivity and any other value opens
                    // WorkerChooseContactActivity; both receive the room id and type 0, and the
                    // new-task flag lets the start work from a non-Activity context.
                    if (LoginUtils.getIdentitat(context) == 1) {
                        Intent intent = new Intent(context, ChooseContactActivity.class);
                        intent.putExtra("tribeId", ActivityTribeDetails.roomId);
                        intent.putExtra("type", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WorkerChooseContactActivity.class);
                        intent.putExtra("tribeId", ActivityTribeDetails.roomId);
                        intent.putExtra("type", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

        } else if (holder instanceof ContentViewHolders) {
            // The nickname, or the user id when the nickname is empty, is shown at once and
            // replaced later if the lookup succeeds.
            if (memberList != null) {
                //昵称
                if (!memberList.get(position).getNickName().equals("")) {
                    ((ContentViewHolders) holder).tvName.setText(memberList.get(position).getNickName());
                } else {
                    ((ContentViewHolders) holder).tvName.setText(memberList.get(position).getUserId());
                }

                //头像
                Subscriber<MyHttpResult<PersonalDetailsBean>> subscriber = new Subscriber<MyHttpResult<PersonalDetailsBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup falls back to the default icon, but only for a row still
                        // bound to this subscriber.
                        if (holder.itemView.getTag() != this) {
                            return;
                        }
                        try {
                            Glide.with(context).load(R.mipmap.default_icon).into(((ContentViewHolders) holder).ivIcon);
                        } catch (Exception exception) {
                            Log.d(TAG, String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(MyHttpResult<PersonalDetailsBean> myHttpResult) {
                        if (holder.itemView.getTag() != this) {
                            return;
                        }
                        // Status 0 applies the fetched icon and name, with "好友" when the name is
                        // empty; any other status leaves the text set during binding.
                        if (myHttpResult.getStatus() == 0) {
                            try {
                                GlideUtils.loadHead(((ContentViewHolders) holder).ivIcon, context, myHttpResult.getResult().getICON());
                            } catch (Exception e) {
                                Log.d(TAG, String.valueOf(e.getMessage()));
                            }

                            if (!TextUtils.isEmpty(myHttpResult.getResult().getNAME())) {
                                ((ContentViewHolders) holder).tvName.setText(myHttpResult.getResult().getNAME());
                            } else {
                                ((ContentViewHolders) holder).tvName.setText("好友");
                            }
                        } else {
                            if (context == null) {
                                return;
                            }
                        }
                    }
                };
                // Each bind starts a new lookup for that cell's user. The result is applied only
                // if the holder has not been bound again since this lookup started.
                holder.itemView.setTag(subscriber);
                contactDetailsByKeyIdModel.getUserInfoByIMAccount(memberList.get(position).getUserId()).subscribe(subscriber);
                // Keeping the subscriber here ties every running lookup to this adapter's
                // subscription set.
                compositeSubscription.add(subscriber);
            }
        }
        //最后一个成员绑定后关闭加载框
        try {
            // With 3 members this fires at position 2; an empty list gives -1, which no position
            // matches, so the dialog is not dismissed from here.
            if (memberList.size() - 1 == position) {
                ActivityTribeDetails.progressDimiss();
            }
        } catch (Exception e) {
            // Failures while dismissing are reported through TCAgent and logged instead of being
            // thrown out of binding.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(context, e);
            Log.d(TAG, "onBindViewHolder: " + e.toString());
        }
    }

    /**
     * Requires the adapter's context to be an ActivityTribeDetails, otherwise the cast throws.
     */
    public void getMemberCount(int count) {
        ((ActivityTribeDetails) context).showCount(count);
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 members and 2 footers, positions 0 to 2 are content and 3 and 4 are footers; a
        // footer count of 0 makes every position content.
        if (mFooterCount == 0 || position < memberList.size()) {
            return ITEM_TYPE_CONTENT;
        }
        return ITEM_TYPE_FOOTER;
    }


    @Override
    public int getItemCount() {
        Log.d("memberList",memberList.size()+"");
        return memberList.size() + mFooterCount;
    }


    /**
     * Its own onClick does nothing; footer clicks come from the listener set in onBindViewHolder.
     */
    public class FooterView extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @Bind(R.id.ci_add_delete)
        CircleImageView circleImageView;

        public FooterView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Fields are filled by ButterKnife.bind from the annotated ids when the holder is created.
     */
    public static class ContentViewHolders extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_tribe_member_icon)
        CircleImageView ivIcon;
        @Bind(R.id.tv_tribe_member_name)
        TextView tvName;

        public ContentViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the same icon and name ids as ContentViewHolders through its generated binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_tribe_member_icon)
        CircleImageView ivIcon;
        @Bind(R.id.tv_tribe_member_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The displayed list and the full list may differ; notifyDataSetChanged rebinds all rows, so
     * each member row starts a fresh lookup.
     */
    public void updateMemberList(List<MucRoomMember> list, List<MucRoomMember> listALL) {
        memberList = list;
        this.listALL = listALL;
        notifyDataSetChanged();
    }
}
