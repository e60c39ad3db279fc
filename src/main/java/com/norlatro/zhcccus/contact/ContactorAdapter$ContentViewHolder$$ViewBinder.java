/*
 * Binds the seven view fields of ContactorAdapter.ContentViewHolder to views found by id in a
 * contact row, and clears them again. bind looks up each id with findRequiredView and then casts
 * it to the field's type with castView, passing a field description for the failure message.
 * unbind sets the same fields back to null so the holder drops its view references.
 */
package com.norlatro.zhcccus.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ContactorAdapter$ContentViewHolder$$ViewBinder<T extends ContactorAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id or a view of the wrong type stops binding with an
        // error that names the field. A layout change that drops one of these ids therefore breaks
        // row creation.
        view = finder.findRequiredView(source, R.id.tv_my_contact_name, "field 'tvContactName'");
        target.tvContactName = finder.castView(view, R.id.tv_my_contact_name, "field 'tvContactName'");
        view = finder.findRequiredView(source, R.id.ci_my_contact_icon, "field 'ivContactHeader'");
        target.ivContactHeader = finder.castView(view, R.id.ci_my_contact_icon, "field 'ivContactHeader'");
        view = finder.findRequiredView(source, R.id.item_contact, "field 'itemContact'");
        target.itemContact = finder.castView(view, R.id.item_contact, "field 'itemContact'");
        view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
        target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
        view = finder.findRequiredView(source, R.id.line, "field 'tvLine'");
        target.tvLine = finder.castView(view, R.id.line, "field 'tvLine'");
        view = finder.findRequiredView(source, R.id.ll_go_chatting, "field 'llGoChatting'");
        target.llGoChatting = finder.castView(view, R.id.ll_go_chatting, "field 'llGoChatting'");
        view = finder.findRequiredView(source, R.id.tv_is_valid, "field 'tvIsValid'");
        target.tvIsValid = finder.castView(view, R.id.tv_is_valid, "field 'tvIsValid'");
    }

    /**
     * This is meant to follow bind on the same target; it only nulls fields and does not touch the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvContactName = null;
        target.ivContactHeader = null;
        target.itemContact = null;
        target.tvLetter = null;
        target.tvLine = null;
        target.llGoChatting = null;
        target.tvIsValid = null;
    }
}
