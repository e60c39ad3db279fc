/*
 * Fills the four view fields of a SearchWorkerAdapter row holder from its inflated row and clears
 * them again; unbind nulls exactly the fields that bind set.
 */
package com.norlatro.zhcccus.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

@SuppressWarnings("all")
public class SearchWorkerAdapter$ViewHolder$$ViewBinder<T extends com.norlatro.zhcccus.search.SearchWorkerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes by resource id through findRequiredView and castView, and the quoted field
   * name appears in ButterKnife's error when the view is missing or of another type.
   * ll_go_chatting is held as llStartChatting, the view that gets the adapter's click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.civ_my_friend_icon, "field 'civFriendIcon'");
    target.civFriendIcon = (CircleImageView) finder.castView(view, R.id.civ_my_friend_icon, "field 'civFriendIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_friend_name, "field 'tvFriendName'");
    target.tvFriendName = (TextView) finder.castView(view, R.id.tv_my_friend_name, "field 'tvFriendName'");
    view = (View) finder.findRequiredView(source, R.id.ll_go_chatting, "field 'llStartChatting'");
    target.llStartChatting = (LinearLayout) finder.castView(view, R.id.ll_go_chatting, "field 'llStartChatting'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_friend_valid, "field 'tvFriendValid'");
    target.tvFriendValid = (TextView) finder.castView(view, R.id.tv_my_friend_valid, "field 'tvFriendValid'");
  }

  @Override public void unbind(T target) {
    target.civFriendIcon = null;
    target.tvFriendName = null;
    target.llStartChatting = null;
    target.tvFriendValid = null;
  }
}
