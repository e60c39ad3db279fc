/*
 * Wires the views of the group-details layout into an ActivityTribeDetails instance and sends
 * three click targets to its onClick. bind looks up each view by resource id through the Finder,
 * casts it to the field's type and stores it on the target. unbind clears the same fields
 * afterwards. The Finder gets a description string with every lookup, which it uses to report a
 * missing or wrongly typed view. bind must run after the layout has been set, because every lookup
 * here is a required one.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.ielse.view.SwitchView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ActivityTribeDetails$$ViewBinder<T extends ActivityTribeDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field
    // assigned below is non-null once bind returns normally.
    view = (View) finder.findRequiredView(source, R.id.rv_tribe_member, "field 'rvMemberList'");
    target.rvMemberList = (RecyclerView) finder.castView(view, R.id.rv_tribe_member, "field 'rvMemberList'");
    view = (View) finder.findRequiredView(source, R.id.tv_tribe_details_name, "field 'tvTribeDetailsName' and method 'onClick'");
    target.tvTribeDetailsName = (TextView) finder.castView(view, R.id.tv_tribe_details_name, "field 'tvTribeDetailsName'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tribe_details_notice, "field 'tvTribeDetailsNotice'");
    target.tvTribeDetailsNotice = (EditText) finder.castView(view, R.id.tv_tribe_details_notice, "field 'tvTribeDetailsNotice'");
    view = (View) finder.findRequiredView(source, R.id.bt_disband_tribe, "field 'btDisbandTribe'");
    target.btDisbandTribe = (Button) finder.castView(view, R.id.bt_disband_tribe, "field 'btDisbandTribe'");
    view = (View) finder.findRequiredView(source, R.id.tv_tribe_details_count, "field 'tvMemberCount'");
    target.tvMemberCount = (TextView) finder.castView(view, R.id.tv_tribe_details_count, "field 'tvMemberCount'");
    view = (View) finder.findRequiredView(source, R.id.tribe_ava, "field 'tribeAva'");
    target.tribeAva = (CircleImageView) finder.castView(view, R.id.tribe_ava, "field 'tribeAva'");
    view = (View) finder.findRequiredView(source, R.id.tribe_name, "field 'tribesName'");
    target.tribesName = (TextView) finder.castView(view, R.id.tribe_name, "field 'tribesName'");
    view = (View) finder.findRequiredView(source, R.id.tribe_number, "field 'tribeNumber'");
    target.tribeNumber = (TextView) finder.castView(view, R.id.tribe_number, "field 'tribeNumber'");
    view = (View) finder.findRequiredView(source, R.id.tribe_manage, "field 'tribeManage'");
    target.tribeManage = (TextView) finder.castView(view, R.id.tribe_manage, "field 'tribeManage'");
    view = (View) finder.findRequiredView(source, R.id.linear_focus, "field 'focusLinear'");
    target.focusLinear = (LinearLayout) finder.castView(view, R.id.linear_focus, "field 'focusLinear'");
    view = (View) finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.on, "field 'sbOn'");
    target.sbOn = (SwitchView) finder.castView(view, R.id.on, "field 'sbOn'");
    view = (View) finder.findRequiredView(source, R.id.on1, "field 'sbOn1'");
    target.sbOn1 = (SwitchView) finder.castView(view, R.id.on1, "field 'sbOn1'");
    // The QR button is both stored as a field and given a listener, so one lookup serves both, as
    // with the name text view above.
    view = (View) finder.findRequiredView(source, R.id.bt_tribe_details_qr, "field 'btQr' and method 'onClick'");
    target.btQr = (Button) finder.castView(view, R.id.bt_tribe_details_qr, "field 'btQr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field and is looked up only to attach the listener, which is why
    // unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.bt_tribe_details_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the activity keeps no view
   * references after unbinding; the click listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.rvMemberList = null;
    target.tvTribeDetailsName = null;
    target.tvTribeDetailsNotice = null;
    target.btDisbandTribe = null;
    target.tvMemberCount = null;
    target.tribeAva = null;
    target.tribesName = null;
    target.tribeNumber = null;
    target.tribeManage = null;
    target.focusLinear = null;
    target.scrollView = null;
    target.sbOn = null;
    target.sbOn1 = null;
    target.btQr = null;
  }
}
