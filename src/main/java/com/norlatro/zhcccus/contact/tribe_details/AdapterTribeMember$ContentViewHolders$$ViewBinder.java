/*
 * Connects a content-row holder to its inflated layout by filling its icon and name fields, and
 * clears those fields again on unbind.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class AdapterTribeMember$ContentViewHolders$$ViewBinder<T extends AdapterTribeMember.ContentViewHolders> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent, so a layout
        // without this view breaks binding immediately.
        view = finder.findRequiredView(source, R.id.iv_tribe_member_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_tribe_member_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_tribe_member_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_tribe_member_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the holder drop its views once they are unbound.
        target.ivIcon = null;
        target.tvName = null;
    }
}
