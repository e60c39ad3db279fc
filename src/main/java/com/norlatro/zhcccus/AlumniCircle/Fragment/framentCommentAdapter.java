/*
 * Displays alumni comments in a RecyclerView, where each row shows an avatar, a nickname, a
 * relative time, the content, a praise count and a nested list of replies. Data enters through
 * setDate, addDate and addComment, and setIsZan, newReply, deleteComment and the reply-delete
 * request change it in place. setIsZan and newReply notify with a "zan" or "reply" payload so only
 * that part of a row is rebound. Clicks become calls on the host's onClickLisenter: praise
 * toggles, and reply requests that carry a prefilled replyCommentBody. Deletes of the user's own
 * comment or reply first ask for confirmation through a deleteDialog shown on the supplied
 * FragmentManager.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.base.ChatBottomViewPop;
import com.norlatro.zhcccus.AlumniCircle.base.EditTextDiaLog;
import com.norlatro.zhcccus.AlumniCircle.bean.commentListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentReplyListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteReplyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.replyCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveReplyBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.infoCenterActivity;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.deleteDialog;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the comment rows; the nested reply list in each row gets its own replyCAdapter,
 * created once per holder.
 */
public class framentCommentAdapter extends
        RecyclerView.Adapter<framentCommentAdapter.commentHolder> {
    /**
     * Backing list owned by the adapter; positions in it match adapter positions, so every
     * mutation below ends with a notify call.
     */
    private List<commentListBean> list = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, then used for inflating, loading images,
     * starting activities and reading the current user id.
     */
    private Context context;
    /**
     * Host callback; row clicks do nothing until it is set, because onClick returns early while it
     * is null.
     */
    private onClickLisenter lisenter;
    /**
     * Used to show the delete-confirmation dialogs.
     */
    private FragmentManager manager;

    public framentCommentAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Replaces the whole content; the elements are copied into the internal list, so later changes
     * to the caller's list object do not change what is shown.
     */
    public void setDate(List<commentListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments, skipping those whose COMMENT_ID is already present. The argument
     * list itself is modified, since matches are removed from it.
     */
    public void addDate(List<commentListBean> list) {
        // drop incoming comments that are already shown
        for (commentListBean bean : this.list) {
            // Walks backwards so removing index i does not shift an element that has not been
            // checked yet. For example, with shown IDs {a, b} and incoming [b, c, b], both b
            // entries are removed and only c is appended.
            for (int i = list.size() - 1; i >= 0; i--) {
                // Only compares against comments already shown, so two equal IDs inside the
                // incoming page both stay.
                if (bean.getCOMMENT_ID().equals(list.get(i).getCOMMENT_ID())) {
                    list.remove(i);
                }
            }
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Turns a freshly saved comment into a list row and appends it at the end. It starts with zero
     * praises, and no reply data is set.
     */
    public void addComment(saveCommentBean bean) {
        commentListBean bean1 = new commentListBean();
        bean1.setCOMMENT_PRAISE_NUM(0);
        bean1.setCOMMENT_ID(bean.getCOMMENT_ID());
        bean1.setCOMMENT_NICK_NAME(bean.getCOMMENT_NICK_NAME());
        bean1.setCOMMENT_USER_ICON(bean.getCOMMENT_USER_ICON());
        bean1.setCOMMENT_USER(bean.getCOMMENT_USER());
        bean1.setCREATE_TIMESTAMP(bean.getCREATE_TIMESTAMP());
        bean1.setPRAISE(bean.getPRAISE());
        bean1.setCOMMENT_CONTENT(bean.getCOMMENT_CONTENT());
        list.add(bean1);
        notifyDataSetChanged();
    }

    /**
     * Removes by adapter position; the position must be within the list or List.remove throws.
     */
    public void deleteComment(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public commentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be assigned before the holder is built, because the commentHolder constructor uses
        // context for the reply list's LinearLayoutManager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.alumni_fragment_comment, parent, false);
        commentHolder holder = new commentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final commentHolder holder, int position) {
        final commentListBean bean = list.get(position);
        GlideUtils.AlumniHead(holder.headPortrait, context, bean.getCOMMENT_USER_ICON());
        holder.nickName.setText(bean.getCOMMENT_NICK_NAME());
        // The timestamp is in milliseconds and is divided down to seconds before the int cast. For
        // example, 1234567890123 ms becomes 1234567890 s.
        holder.time.setText(Utils.getTimeFormatText(Integer.valueOf((int) (bean.getCREATE_TIMESTAMP() / 1000L))));
        holder.content.setText(Utils.getContent(bean.getCOMMENT_CONTENT()));
        // An empty reply list is passed as null, so the nested adapter sees both cases the same
        // way.
        if (bean.getReplyData() != null && bean.getReplyData().size() > 0) {
            holder.adapter.initData(bean.getReplyData());
        } else {
            holder.adapter.initData(null);
        }

        holder.favor.setText(bean.getCOMMENT_PRAISE_NUM() + "");
        // A PRAISE value of "S-01" marks the comment as praised by the current user and selects
        // the filled icon; any other value, including null, shows the empty icon.
        if ("S-01".equals(bean.getPRAISE())) {
            holder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable((R.drawable.alumni_zan)), null, null, null);
        } else {
            holder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable((R.drawable.alumni_unzan)), null, null, null);
        }
    }

    /**
     * Partial rebind. With no payload the full bind above runs; a "zan" payload refreshes only the
     * praise icon and count, and a "reply" payload refreshes only the nested replies, which keeps
     * the avatar and text from being reloaded.
     */
    @Override
    public void onBindViewHolder(commentHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is checked, so if several notifications were merged, the
            // others are ignored for this bind.
            if (payloads.get(0).equals("zan")) {
                final commentListBean bean = list.get(position);
                if ("S-01".equals(bean.getPRAISE())) {
                    holder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable((R.drawable.alumni_zan)), null, null, null);
                } else {
                    holder.favor.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable((R.drawable.alumni_unzan)), null, null, null);
                }
                holder.favor.setText(bean.getCOMMENT_PRAISE_NUM() + "");
            } else if (payloads.get(0).equals("reply")) {
                commentListBean bean = list.get(position);
                if (bean.getReplyData() != null && bean.getReplyData().size() > 0) {
                    holder.adapter.initData(bean.getReplyData());
                } else {
                    holder.adapter.initData(null);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Applies a praise toggle locally: "S-01" adds one to the count, and any other value subtracts
     * one. For example, a count of 5 becomes 6 on "S-01" and 4 otherwise. The count is not clamped
     * at zero.
     */
    public void setIsZan(int postion, String zanOrnot) {
        if ("S-01".equals(zanOrnot)) {
            list.get(postion).setCOMMENT_PRAISE_NUM(list.get(postion).getCOMMENT_PRAISE_NUM() + 1);
        } else {
            list.get(postion).setCOMMENT_PRAISE_NUM(list.get(postion).getCOMMENT_PRAISE_NUM() - 1);
        }
        // The state is stored before notifying so the "zan" partial bind reads the new value.
        list.get(postion).setPRAISE(zanOrnot);
        notifyItemChanged(postion, "zan");
    }

    /**
     * Appends a newly saved reply to the comment at this position, creating the reply list if the
     * comment had none, then rebinds only the reply section.
     */
    public void newReply(int postion, saveReplyBean replyBean) {
        List<commentReplyListBean> listBeans;
        if (list.get(postion).getReplyData() == null) {
            listBeans = new ArrayList<>();
        } else {
            listBeans = list.get(postion).getReplyData();
        }
        commentReplyListBean cReaplyBean = new commentReplyListBean();
        cReaplyBean.setCOMMENT_ID(replyBean.getCOMMENT_ID());
        cReaplyBean.setID(replyBean.getID());
        cReaplyBean.setCONTENT(replyBean.getCONTENT());
        cReaplyBean.setNICK_NAME(replyBean.getNICK_NAME());
        cReaplyBean.setUSER_ID(replyBean.getUSER_ID());
        cReaplyBean.setTYPE(replyBean.getTYPE());
        cReaplyBean.setRECEIVE_USER_NAME(replyBean.getRECEIVE_USER_NAME());
        cReaplyBean.setRECEIVE_USER_ID(replyBean.getRECEIVE_USER_ID());
        listBeans.add(cReaplyBean);
        // Needed for the case where listBeans was newly created; when it was the existing list,
        // this just sets the same object again.
        list.get(postion).setReplyData(listBeans);
        notifyItemChanged(postion, "reply");
    }

    /**
     * Holds the views of one comment row and routes their clicks; the adapter position is read at
     * click time so it reflects inserts and removals that happened after binding.
     */
    public class commentHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        CircleImageView headPortrait;
        TextView nickName;
        TextView content;
        TextView time;
        TextView favor;
        RecyclerView replyRecyclerView;
        LinearLayout replyAndDelete;
        replyCAdapter adapter;

        public commentHolder(View itemView) {
            super(itemView);
            headPortrait = (CircleImageView) itemView
                    .findViewById(R.id.headPortrait);
            headPortrait.setOnClickListener(this);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView
                    .findViewById(R.id.content);
            favor = (TextView) itemView
                    .findViewById(R.id.favor);
            favor.setOnClickListener(this);
            replyAndDelete = (LinearLayout) itemView.findViewById(R.id.replyAndDelete);
            replyAndDelete.setOnClickListener(this);
            replyRecyclerView = (RecyclerView) itemView.findViewById(R.id.replyRecyclerView);
            replyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new replyCAdapter();
            replyRecyclerView.setAdapter(adapter);
            // A click on a reply either offers to delete it, when the current user wrote it, or
            // starts a reply to it.
            adapter.setOnClick(new replyCAdapter.onClick() {
                @Override
                public void onClick(final commentReplyListBean bean, final int commentPosition) {
                    if (LoginUtils.getUserId(context).equals(bean.getUSER_ID())) {
                        final deleteDialog delete = new deleteDialog();
                        delete.show(manager, "delete");
                        delete.setOnClickLisenter(new deleteDialog.OnClickLisenter() {
                            @Override
                            public void delete() {
                                // The row position is read when the user confirms, while
                                // commentPosition is the reply's index inside this comment's reply
                                // list.
                                deleteReplyList(bean.getID(), getAdapterPosition(), commentPosition);
                                delete.dismiss();
                            }
                        });
                    } else {
                        replyCommentBody bBody = new replyCommentBody();
                        bBody.setCommentId(bean.getCOMMENT_ID());
                        bBody.setReplyUser(LoginUtils.getUserId(context));
                        // The speak id is taken from the parent comment row, because the reply
                        // bean itself does not carry one here.
                        bBody.setSpeakId(list.get(getAdapterPosition()).getSPEAK_ID());
                        bBody.setReceiveId(bean.getID());
                        bBody.setReceiveUserId(bean.getUSER_ID());
                        // A reply to a P-01 item becomes P-02, and a reply to P-02 or P-03 becomes
                        // P-03. Any other or null type leaves the body's type unset.
                        if ("P-01".equals(bean.getTYPE())) {
                            bBody.setType("P-02");
                        } else if ("P-02".equals(bean.getTYPE())) {
                            bBody.setType("P-03");
                        } else if ("P-03".equals(bean.getTYPE())) {
                            bBody.setType("P-03");
                        }
                        // The nickname of the reply's author is passed so the host can show whom
                        // the reply is addressed to.
                        lisenter.reply(getAdapterPosition(), bBody, bean.getNICK_NAME());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (lisenter == null) {
                return;
            }
            // Guards against clicks that arrive while the row is being removed or has not been
            // laid out yet, when there is no valid index into list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            final commentListBean listBean = list.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.favor:
                    // The current praise state is passed so the host knows whether the click
                    // should praise or un-praise.
                    boolean isZan = "S-01".equals(listBean.getPRAISE());
                    lisenter.zan(isZan, getAdapterPosition(), listBean.getCOMMENT_ID(), listBean.getCOMMENT_USER());
                    break;
                case R.id.headPortrait:
                    Intent intent = new Intent(context, infoCenterActivity.class);
                    intent.putExtra("userId", listBean.getCOMMENT_USER());
                    context.startActivity(intent);
                    break;
                case R.id.replyAndDelete:
                    // The count covers the comment itself plus its replies. For example, a comment
                    // with 3 replies gives 4, and one with no reply list gives 1.
                    int replyNum = 1;
                    if (listBean.getReplyData() != null) {
                        replyNum = listBean.getReplyData().size() + 1;
                    }
                    // The author of the comment gets the delete confirmation; anyone else starts a
                    // reply to the comment.
                    if (LoginUtils.getUserId(context).equals(listBean.getCOMMENT_USER())) {
                        final deleteDialog delete = new deleteDialog();
                        delete.show(manager, "delete");
                        final int finalReplyNum = replyNum;
                        delete.setOnClickLisenter(new deleteDialog.OnClickLisenter() {
                            @Override
                            public void delete() {
                                // Position is re-read on confirm, because rows may have moved
                                // while the dialog was open.
                                lisenter.openPopou(getAdapterPosition(), listBean.getCOMMENT_ID(), listBean.getCOMMENT_USER(), finalReplyNum);
                                delete.dismiss();
                            }
                        });
                    } else {
                        replyCommentBody body = new replyCommentBody();
                        body.setCommentId(listBean.getCOMMENT_ID());
                        body.setReplyUser(LoginUtils.getUserId(context));
                        body.setSpeakId(listBean.getSPEAK_ID());
                        // A top-level reply targets the comment itself, so the receive id is the
                        // comment id and the type is P-02.
                        body.setReceiveId(listBean.getCOMMENT_ID());
                        body.setReceiveUserId(listBean.getCOMMENT_USER());
                        body.setType("P-02");
                        lisenter.reply(getAdapterPosition(), body, listBean.getCOMMENT_NICK_NAME());
                    }
                    break;
            }
        }
    }

    public void setOnClickLisenter(onClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Callbacks the host implements; positions passed here are adapter positions at the time of
     * the click.
     */
    public interface onClickLisenter {
        public void zan(boolean zanOrnot, int position, String tagId, String speakUserId);

        /**
         * Called after the user confirms deleting their own comment, with the number of items
         * affected (the comment plus its replies).
         */
        public void openPopou(int position, String commentId, String commentUser, int num);

        /**
         * Called with a filled-in body except for the reply text, plus the nickname to address.
         */
        public void reply(int position, replyCommentBody eBody, String nickName);

        void deleteReply();
    }

    /**
     * Sends a delete request for one reply. Only a status of 1000 removes the reply locally; any
     * other response shows a toast and leaves the list as it was.
     */
    private void deleteReplyList(final String replyId, final int adapterPosition, final int commentPosition) {
        AlumnihttpHelper.getInstance().deleteReply(new deleteReplyBody(replyId, LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                if (response.body() != null && response.body().getStatus() == 1000) {
                    // Both indexes were captured before the request was sent, so they assume the
                    // rows and replies did not move while it was in flight.
                    List<commentReplyListBean> listNeam = list.get(adapterPosition).getReplyData();
                    listNeam.remove(commentPosition);
                    list.get(adapterPosition).setReplyData(listNeam);
                    // Uses a full rebind without a payload, so the whole row, not only the reply
                    // section, is redrawn.
                    notifyItemChanged(adapterPosition);
                } else {
                    Utils.showShortToast(context, "服务器异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                // Transport failures are passed to the shared network helper instead of showing
                // the server-error toast.
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    private void replyComment(final replyCommentBody body, String nickName, final int position) {
        EditTextDiaLog diaLog = new EditTextDiaLog();
        Bundle bundle = new Bundle();
        bundle.putString("hint", "回复 " + nickName);
        diaLog.setArguments(bundle);
        diaLog.setOnClickLisenter(new EditTextDiaLog.OnClickLisenter() {
            @Override
            public void sendMessage(String commentMsg) {
                if (TextUtils.isEmpty(commentMsg)) {
                    Utils.showShortToast(context, "回复不能为空！");
                    return;
                }
                body.setReplyContent(commentMsg);
                AlumnihttpHelper.getInstance().reply(body).enqueue(new Callback<MyHttpResult<saveReplyBean>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<saveReplyBean>> call, Response<MyHttpResult<saveReplyBean>> response) {
                        if (response.body() == null || response.body().getStatus() != 1000) {
                            Utils.showShortToast(context, "服务器异常！");
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResult<saveReplyBean>> call, Throwable t) {
                        RetrofitNetUtils.isNet(t, context);
                    }
                });
            }

            @Override
            public void hight(ChatBottomViewPop chatBottomView) {

            }
        });
        diaLog.show(manager, "log");
    }
}
