/*
 * Binds each row's class-name TextView into ViewHolder.tvOrgName and throws if that id is absent
 * from the row layout. unbind clears that one field.
 */
package com.norlatro.zhcccus.contact.my_class;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class MyClassAdapter$ViewHolder$$ViewBinder<T extends MyClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_class_name, "field 'tvOrgName'");
        target.tvOrgName = finder.castView(view, R.id.tv_my_class_name, "field 'tvOrgName'");
    }

    @Override
    public void unbind(T target) {
        target.tvOrgName = null;
    }
}
