/*
 * Supplies AMap with a custom info window for markers carrying an InfoWinBean. One inflated layout
 * is cached and refilled by render for whichever marker's window is shown. The window shows that
 * bean's name, distance and avatar, and a click on it opens ContactDetailsActivity. The list
 * passed to the constructor is read only by initView.
 */
package com.norlatro.zhcccus.location.amap;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.util.GlideUtils;

import java.util.List;

public class InfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {

    private LinearLayout llInfo_window;
    private List<InfoWinBean> infoWinBeanList;
    private TextView tvFriendName;
    private TextView tvLength;
    private ImageView ivFriendIcons;
    private Context mContext;
    private View view;
    private LatLng latLng;

    public InfoWinAdapter(List<InfoWinBean> infoWinBeanList, Context mContext) {
        this.infoWinBeanList = infoWinBeanList;
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The view is inflated once and reused for every marker, so render must reset all text,
        // image and click state on each call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
        }
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null here is fine because getInfoWindow already returns the whole window view.
        return null;
    }

    @NonNull
    private View initView(Marker marker) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
        tvFriendName = (TextView) view.findViewById(R.id.tv_name);
        tvLength = (TextView) view.findViewById(R.id.tv_length);
        // Each pass overwrites the same two TextViews, so the view ends up with the last entry's
        // distance and name; an empty list leaves the texts and the icon untouched.
        for (int i = 0; i < infoWinBeanList.size(); i++) {
            tvLength.setText(infoWinBeanList.get(i).getDistance()+"km");
            tvFriendName.setText(infoWinBeanList.get(i).getNAME());
            ivFriendIcons = (ImageView) view.findViewById(R.id.iv_friend_icon);
            Glide.with(mContext).load(R.mipmap.default_icon).into(ivFriendIcons);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void render(final Marker marker, View view) {
        // Each marker's object must be an InfoWinBean: any other object fails the cast, and a
        // marker without one fails on the first getter.
        final InfoWinBean infoWinBean = (InfoWinBean) marker.getObject();
        tvFriendName = (TextView) view.findViewById(R.id.tv_name);
        tvFriendName.setText(infoWinBean.getNAME());
        tvLength = (TextView) view.findViewById(R.id.tv_length);
        tvLength.setText("距你" + infoWinBean.getDistance() + "m");
        ivFriendIcons = (ImageView) view.findViewById(R.id.iv_friend_icon);
        ivFriendIcons = (ImageView) view.findViewById(R.id.iv_friend_icon);
        GlideUtils.loadHead(ivFriendIcons, mContext, infoWinBean.getICON());
        llInfo_window = (LinearLayout) view.findViewById(R.id.info_window);
        // The listener is replaced on every render, so clicks on the shared view always open the
        // contact for the marker rendered last.
        llInfo_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                // ContactDetailsActivity receives the bean's IM account with a fixed type 0 and
                // isTel 1, the same extras MyAroundAdapter sends.
                intent.putExtra("im_account", infoWinBean.getIM_ACCOUNT());
                intent.putExtra("type", 0);
                intent.putExtra("isTel", 1);
                mContext.startActivity(intent);
            }
        });
    }
}
