/*
 * Connects a footer holder to its layout by filling its single circular image field, and clears it
 * on unbind.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class AdapterTribeMember$FooterView$$ViewBinder<T extends AdapterTribeMember.FooterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The footer layout must contain this id or binding throws.
        view = finder.findRequiredView(source, R.id.ci_add_delete, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.ci_add_delete, "field 'circleImageView'");
    }

    @Override
    public void unbind(T target) {
        target.circleImageView = null;
    }
}
