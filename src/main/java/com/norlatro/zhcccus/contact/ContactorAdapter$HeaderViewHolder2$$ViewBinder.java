/*
 * Wires the six view fields of ContactorAdapter.HeaderViewHolder2 to views in the second header
 * layout, and releases them. Each id is resolved with findRequiredView and then cast to the
 * field's type with castView, so all six ids must exist in that layout. unbind resets the same six
 * fields to null.
 */
package com.norlatro.zhcccus.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ContactorAdapter$HeaderViewHolder2$$ViewBinder<T extends ContactorAdapter.HeaderViewHolder2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This organisation id is the one HeaderViewHolder2.onClick compares the clicked view
        // against.
        view = finder.findRequiredView(source, R.id.tv_mitarbeiter_organisation, "field 'tvOrganisation'");
        target.tvOrganisation = finder.castView(view, R.id.tv_mitarbeiter_organisation, "field 'tvOrganisation'");
        view = finder.findRequiredView(source, R.id.tv_my_class, "field 'tvMyClass'");
        target.tvMyClass = finder.castView(view, R.id.tv_my_class, "field 'tvMyClass'");
        // The search container id is also used by HeaderViewHolder, but here it lands in a field
        // named llContactSearch, so the quoted name differs between the two binders.
        view = finder.findRequiredView(source, R.id.searchPesonal, "field 'llContactSearch'");
        target.llContactSearch = finder.castView(view, R.id.searchPesonal, "field 'llContactSearch'");
        view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
        target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
        view = finder.findRequiredView(source, R.id.tv_my_tribes, "field 'tvMyTribes'");
        target.tvMyTribes = finder.castView(view, R.id.tv_my_tribes, "field 'tvMyTribes'");
        view = finder.findRequiredView(source, R.id.ll_partment_colleagues, "field 'llColleagues'");
        target.llColleagues = finder.castView(view, R.id.ll_partment_colleagues, "field 'llColleagues'");
    }

    @Override
    public void unbind(T target) {
        target.tvOrganisation = null;
        target.tvMyClass = null;
        target.llContactSearch = null;
        target.search_text = null;
        target.tvMyTribes = null;
        target.llColleagues = null;
    }
}
