/*
 * Binds the three child views of one AddOrDeleteMemberAliAdapter row to the holder's fields by
 * resource id, and clears those fields again on unbind. Each lookup is required. If the layout
 * lacks any of the ids, binding fails right away rather than leaving a null field. The quoted text
 * only names the field in that failure message.
 */
package com.norlatro.zhcccus.contact.add_or_delete;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class AddOrDeleteMemberAliAdapter$ViewHolder$$ViewBinder<T extends AddOrDeleteMemberAliAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_is_choose, "field 'cirIsChoose'");
    target.cirIsChoose = finder.castView(view, R.id.cb_is_choose, "field 'cirIsChoose'");
    view = finder.findRequiredView(source, R.id.tv_choose_contact_name, "field 'tvChooseContactName'");
    target.tvChooseContactName = finder.castView(view, R.id.tv_choose_contact_name, "field 'tvChooseContactName'");
    view = finder.findRequiredView(source, R.id.cir_choose_contact_ava, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cir_choose_contact_ava, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.cirIsChoose = null;
    target.tvChooseContactName = null;
    target.imageView = null;
  }
}
