/*
 * Pages a fixed list of prebuilt views for the picture viewer. instantiateItem adds the view for a
 * position to the pager and destroyItem removes it again. Both the page and any child with id
 * picture forward taps to the single Lisenter.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.R;

import java.util.List;

/**
 * 看大图的页面适配器：one ready-made page view per picture. A tap on the page or on its picture
 * reports onClick (the screen closes).
 */
public class SeePictureAdapter extends PagerAdapter {

    private Context context;
    private List<View> viewList;
    private Lisenter lisenter;

    public SeePictureAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // The listener is read when the tap happens, so setLisenter may be called after the pages
        // are built.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.onClick();
                }
            }
        };
        view.setOnClickListener(click);
        // The zoomable picture takes the touches itself and reports a single tap as a click.
        View picture = view.findViewById(R.id.picture);
        if (picture != null) {
            picture.setOnClickListener(click);
        }
        // The same View object is added again whenever its page is rebuilt, so destroyItem must
        // remove it first; a view that still has a parent cannot be added.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setLisenter(Lisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface Lisenter {
        void onClick();
    }
}
