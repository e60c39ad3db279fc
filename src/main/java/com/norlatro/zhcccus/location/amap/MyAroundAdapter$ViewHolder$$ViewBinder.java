/*
 * Fills the three view fields of a MyAroundAdapter row holder from its layout by id, and clears
 * them again; ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.norlatro.zhcccus.location.amap;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class MyAroundAdapter$ViewHolder$$ViewBinder<T extends com.norlatro.zhcccus.location.amap.MyAroundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the row layout, naming the field in the
        // message, and castView casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.civ_around_icon, "field 'civIcon'");
        target.civIcon = finder.castView(view, R.id.civ_around_icon, "field 'civIcon'");
        view = finder.findRequiredView(source, R.id.tv_around_name, "field 'tvAroundListName'");
        target.tvAroundListName = finder.castView(view, R.id.tv_around_name, "field 'tvAroundListName'");
        view = finder.findRequiredView(source, R.id.tv_around_length, "field 'tvAroundListLength'");
        target.tvAroundListLength = finder.castView(view, R.id.tv_around_length, "field 'tvAroundListLength'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields keeps the holder from holding on to row views after unbind.
        target.civIcon = null;
        target.tvAroundListName = null;
        target.tvAroundListLength = null;
    }
}
