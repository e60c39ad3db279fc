/*
 * Binds the five views of an add-friend row into AddfriendAdapter.ViewHolder fields and nulls them
 * again on unbind, following ButterKnife's ViewBinder contract.
 */
package com.norlatro.zhcccus.add_friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class AddfriendAdapter$ViewHolder$$ViewBinder<T extends AddfriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id with findRequiredView, which fails if the layout lacks it, and
     * castView converts it to the field's type; the quoted field name only appears in error
     * messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_my_friend_icon, "field 'civFriendIcon'");
        target.civFriendIcon = finder.castView(view, R.id.civ_my_friend_icon, "field 'civFriendIcon'");
        view = finder.findRequiredView(source, R.id.tv_my_friend_name, "field 'tvFriendName'");
        target.tvFriendName = finder.castView(view, R.id.tv_my_friend_name, "field 'tvFriendName'");
        view = finder.findRequiredView(source, R.id.job, "field 'tvJobName'");
        target.tvJobName = finder.castView(view, R.id.job, "field 'tvJobName'");
        view = finder.findRequiredView(source, R.id.from, "field 'tvFromName'");
        target.tvFromName = finder.castView(view, R.id.from, "field 'tvFromName'");
        view = finder.findRequiredView(source, R.id.ll_go_chatting, "field 'llStartChatting'");
        target.llStartChatting = finder.castView(view, R.id.ll_go_chatting, "field 'llStartChatting'");
    }

    /**
     * Clearing the references lets the holder stop pointing at views once the binding is released.
     */
    @Override public void unbind(T target) {
        target.civFriendIcon = null;
        target.tvFriendName = null;
        target.tvJobName = null;
        target.tvFromName = null;
        target.llStartChatting = null;
    }
}
