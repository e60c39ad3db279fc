/*
 * RecyclerView adapter that shows one circular icon per entry of memberList, followed by a fixed
 * number of footer items. getItemCount and getItemViewType together set the layout: positions
 * below the list size are content, and the rest are footers. onCreateViewHolder inflates a
 * ContentViewHolders or a FooterView to match. onBindViewHolder loads each member image with
 * GlideUtils and leaves footers as inflated. The list is kept by reference, so the caller's later
 * changes to it affect both the count and the content.
 */
package com.norlatro.zhcccus.create_tribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class TribeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> memberList;
    private Context context;
    private String TAG = "TribeMemberAdapter";
    /**
     * Number of footer items appended after the members. With 3 members, getItemCount returns 5
     * and positions 3 and 4 are footers; 0 would make every position content.
     */
    private int mFooterCount = 2;//底部View个数
    public static final int ITEM_TYPE_FOOTER = 1;//底部View
    private LayoutInflater inflater;
    public static final int ITEM_TYPE_CONTENT = 0;//内容View

    public TribeMemberAdapter(Context context, List<String> memberList) {
        this.context = context;
        this.memberList = memberList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holder used for every member row; ViewHolder below binds the same ids, but
     * onCreateViewHolder never creates it.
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

    public class FooterView extends RecyclerView.ViewHolder implements View.OnClickListener {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterView(inflater.inflate(R.layout.item_tribe_details_member_footer, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolders(inflater.inflate(R.layout.item_tribe_details_member, parent, false));
        }
        // Not reached through getItemViewType, which only returns ITEM_TYPE_FOOTER or
        // ITEM_TYPE_CONTENT.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only member rows are bound, and footer holders keep the image from their layout.
        // position indexes memberList directly because all footers come after the list.
        if (holder instanceof ContentViewHolders) {
            try {
                if (memberList != null) {
                    ((ContentViewHolders) holder).tvName.setVisibility(View.GONE);
                    GlideUtils.loadUserImIcon(((ContentViewHolders) holder).ivIcon, context, memberList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any binding failure is printed and reported through TCAgent instead of being
                // thrown out of the adapter.
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(context,e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The check reads memberList.size() at call time, so the footer boundary moves as the list
        // grows or shrinks.
        if (mFooterCount != 0 && position >= memberList.size()) {
            //列表之后的位置,显示footer
            return ITEM_TYPE_FOOTER;
        }

        return ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return memberList.size() + mFooterCount;
    }


}
