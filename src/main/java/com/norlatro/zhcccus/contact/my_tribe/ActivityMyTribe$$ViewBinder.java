/*
 * ButterKnife binder that looks up the views of ActivityMyTribe's inflated layout and stores them
 * in its annotated fields, throwing if a required view is missing. It also attaches debounced
 * click listeners to the back icon and to tv_contact, both forwarding to the activity's onClick.
 * unbind clears the four stored fields so the activity no longer holds those views.
 */
package com.norlatro.zhcccus.contact.my_tribe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class ActivityMyTribe$$ViewBinder<T extends com.norlatro.zhcccus.contact.my_tribe.ActivityMyTribe> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_tribes_list, "field 'rvMyTribesList'");
    target.rvMyTribesList = finder.castView(view, R.id.rv_my_tribes_list, "field 'rvMyTribesList'");
    // This view both fills ivBack and receives a click listener, so it is looked up once for both
    // purposes.
    view = finder.findRequiredView(source, R.id.iv_my_tribe_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_my_tribe_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_create_my_tribe, "field 'btCreateMyTribe'");
    target.btCreateMyTribe = finder.castView(view, R.id.bt_create_my_tribe, "field 'btCreateMyTribe'");
    view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'llHavaNoData'");
    target.llHavaNoData = finder.castView(view, R.id.ll_have_no_data, "field 'llHavaNoData'");
    // tv_contact has no field in the activity; it is looked up only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.rvMyTribesList = null;
    target.ivBack = null;
    target.btCreateMyTribe = null;
    target.llHavaNoData = null;
  }
}
