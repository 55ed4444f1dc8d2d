/*
 * Hosts a ViewPager that fills the frame and gives it one page per model. setData installs a new
 * PagerAdapter over the models list. Each page is a fresh CENTER_CROP ImageView filled by the
 * Adapter given to setAdapter, so setAdapter has to come before pages are built. A page is removed
 * from the pager when the pager destroys it and is rebuilt from its model if the user returns to
 * it.
 */
package com.app.dungcong.common.commonwidget.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Swipeable banner: one ImageView page per model, filled by the Adapter. The tips are taken but
 * not shown.
 */
public class BGABanner extends FrameLayout {
    private ViewPager viewPager;
    /**
     * Read each time a page is built, so a later setAdapter affects only pages built after it.
     */
    private Adapter adapter;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public <M> void setData(final List<M> models, List<String> tips) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // models is read live, but the pager is never notified here, so after changing the
                // list, call setData again.
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself.
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With no adapter set, the page stays an empty ImageView.
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, itemView, models.get(position), position);
                }
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * The page is passed as V without a check, so V has to be ImageView or one of its supertypes.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
