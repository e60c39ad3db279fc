/*
 * Binds the views of the contact-details layout to fields of an activity instance and sends clicks
 * on five of them to that activity. bind looks up each view by resource id in the given source
 * through the ButterKnife finder, casts it to the field's declared type and stores it on the
 * target. The back control, the three action buttons and the avatar also get a debouncing listener
 * that forwards to the target's single onClick. unbind sets the fourteen view fields back to null.
 */
package com.norlatro.zhcccus.contact;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ContactDetailsActivity$$ViewBinder<T extends com.norlatro.zhcccus.contact.ContactDetailsActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * findRequiredView fails, with the quoted description in its message, when an id is missing from
   * the source, so every id listed here must exist in the layout. The one local view is reused for
   * each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_add_friend, "field 'btAddFriend' and method 'onClick'");
    target.btAddFriend = finder.castView(view, R.id.bt_add_friend, "field 'btAddFriend'");
    // A DebouncingOnClickListener ignores taps that come in quick succession, so a double tap on
    // the button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // All five clickable views share this one onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_relieve_friend, "field 'btRelieveFriend' and method 'onClick'");
    target.btRelieveFriend = finder.castView(view, R.id.bt_relieve_friend, "field 'btRelieveFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_send_msg, "field 'btSendMsg' and method 'onClick'");
    target.btSendMsg = finder.castView(view, R.id.bt_send_msg, "field 'btSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_contact_details_ava, "field 'headPortrait' and method 'onClick'");
    target.headPortrait = finder.castView(view, R.id.iv_contact_details_ava, "field 'headPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The views from here on are only stored as fields and get no listener here. The activity sets
    // its own handlers on the block switch and the call row.
    view = finder.findRequiredView(source, R.id.tv_contact_details_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.tv_contact_details_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identity'");
    target.identity = finder.castView(view, R.id.identity, "field 'identity'");
    view = finder.findRequiredView(source, R.id.AboutChat, "field 'AboutChat'");
    target.AboutChat = finder.castView(view, R.id.AboutChat, "field 'AboutChat'");
    view = finder.findRequiredView(source, R.id.tv_class_msg, "field 'tvContactDetailsByKeyIdClassMsg'");
    target.tvContactDetailsByKeyIdClassMsg = finder.castView(view, R.id.tv_class_msg, "field 'tvContactDetailsByKeyIdClassMsg'");
    view = finder.findRequiredView(source, R.id.tv_contact_details_tel, "field 'Telephone'");
    target.Telephone = finder.castView(view, R.id.tv_contact_details_tel, "field 'Telephone'");
    view = finder.findRequiredView(source, R.id.sb_is_block, "field 'sbIsBlock'");
    target.sbIsBlock = finder.castView(view, R.id.sb_is_block, "field 'sbIsBlock'");
    view = finder.findRequiredView(source, R.id.ll_blacklist, "field 'blockLinear'");
    target.blockLinear = finder.castView(view, R.id.ll_blacklist, "field 'blockLinear'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    // The back control is bound only for its click, so no field is assigned for it.
    view = finder.findRequiredView(source, R.id.tv_contact_details_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this call, any code that still runs on the target and reads these fields sees null. The
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btAddFriend = null;
    target.btRelieveFriend = null;
    target.btSendMsg = null;
    target.headPortrait = null;
    target.titleName = null;
    target.userName = null;
    target.identity = null;
    target.AboutChat = null;
    target.tvContactDetailsByKeyIdClassMsg = null;
    target.Telephone = null;
    target.sbIsBlock = null;
    target.blockLinear = null;
    target.tvClass = null;
    target.llCall = null;
  }
}
