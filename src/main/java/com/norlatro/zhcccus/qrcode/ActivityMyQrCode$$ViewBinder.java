/*
 * Connects the fields of ActivityMyQrCode to the views of its layout and routes taps on the
 * download image and the back arrow to the activity's onClick. bind looks up each view by id in
 * source, casts it to the field's type and assigns it. unbind sets those fields back to null. bind
 * has to run before the activity reads any of these fields.
 */
package com.norlatro.zhcccus.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

/**
 * The binder is typed on the activity so that it can assign the package-private fields and call
 * the package-private onClick directly.
 */
public class ActivityMyQrCode$$ViewBinder<T extends ActivityMyQrCode> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_my_qr_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_my_qr_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.civ_my_qr_code_icon, "field 'civMyQrCodeIcon'");
        target.civMyQrCodeIcon = finder.castView(view, R.id.civ_my_qr_code_icon, "field 'civMyQrCodeIcon'");
        view = finder.findRequiredView(source, R.id.tv_my_qr_code_name, "field 'tvMyQrCodeName'");
        target.tvMyQrCodeName = finder.castView(view, R.id.tv_my_qr_code_name, "field 'tvMyQrCodeName'");
        view = finder.findRequiredView(source, R.id.tv_my_qr_code_school, "field 'tvMyQrCodeSchool'");
        target.tvMyQrCodeSchool = finder.castView(view, R.id.tv_my_qr_code_school, "field 'tvMyQrCodeSchool'");
        view = finder.findRequiredView(source, R.id.tv_my_qr_code_id_number, "field 'tvMyCodeStudentNumber'");
        target.tvMyCodeStudentNumber = finder.castView(view, R.id.tv_my_qr_code_id_number, "field 'tvMyCodeStudentNumber'");
        // The download view is both a field and a click target, so the one lookup is cast into the
        // field and also given a listener.
        view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
        target.download = finder.castView(view, R.id.download, "field 'download'");
        // The debouncing listener filters out rapid repeated clicks before it forwards the tap to
        // doClick, and from there to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        ((View) finder.findRequiredView(source, R.id.iv_my_qr_code_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here, and the click listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.ivCode = null;
        target.civMyQrCodeIcon = null;
        target.tvMyQrCodeName = null;
        target.tvMyQrCodeSchool = null;
        target.tvMyCodeStudentNumber = null;
        target.download = null;
        target.title = null;
    }
}
