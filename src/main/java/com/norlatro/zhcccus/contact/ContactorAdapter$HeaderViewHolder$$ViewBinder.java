/*
 * Wires the six view fields of ContactorAdapter.HeaderViewHolder to views in the header layout,
 * and releases them. bind resolves each id through findRequiredView and castView in turn, so the
 * layout must contain all six ids with compatible view types. unbind resets each of the six fields
 * to null.
 */
package com.norlatro.zhcccus.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ContactorAdapter$HeaderViewHolder$$ViewBinder<T extends ContactorAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings quote the holder's field names. Keep them in step with the
        // fields so failure messages point at the right one.
        view = finder.findRequiredView(source, R.id.tv_my_tribes, "field 'tvMyTribes'");
        target.tvMyTribes = finder.castView(view, R.id.tv_my_tribes, "field 'tvMyTribes'");
        view = finder.findRequiredView(source, R.id.tv_my_around, "field 'tvMyAround'");
        target.tvMyAround = finder.castView(view, R.id.tv_my_around, "field 'tvMyAround'");
        view = finder.findRequiredView(source, R.id.tv_my_class, "field 'tvMyClass'");
        target.tvMyClass = finder.castView(view, R.id.tv_my_class, "field 'tvMyClass'");
        view = finder.findRequiredView(source, R.id.tv_my_teacher, "field 'tvMyTeacher'");
        target.tvMyTeacher = finder.castView(view, R.id.tv_my_teacher, "field 'tvMyTeacher'");
        view = finder.findRequiredView(source, R.id.searchPesonal, "field 'llStuSearch'");
        target.llStuSearch = finder.castView(view, R.id.searchPesonal, "field 'llStuSearch'");
        view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
        target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    }

    /**
     * This clears the field references only; listeners set on these views in onBindViewHolder stay
     * attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvMyTribes = null;
        target.tvMyAround = null;
        target.tvMyClass = null;
        target.tvMyTeacher = null;
        target.llStuSearch = null;
        target.search_text = null;
    }
}
