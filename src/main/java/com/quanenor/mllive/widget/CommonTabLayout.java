/*
 * A horizontal LinearLayout whose children are built in code, with one equally weighted vertical
 * tab for each CustomTabEntity. Child i always matches entity i, because setTabData removes every
 * view and re-adds them in list order. Each tab stores its title and icon in a TabViews tag, which
 * updateTabSelection reads to restyle every tab from mCurrentTab. Styling comes from XML
 * attributes read once in the constructor and does not change for the life of the view.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.listener.CustomTabEntity;
import com.quanenor.mllive.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 横向平分的标签栏：每个标签是标题加一个图标（选中/未选中两张图）。
 * <p>
 * 点击未选中的标签会选中它并回调 onTabSelect，点击已选中的标签回调 onTabReselect；
 * setCurrentTab 只切换显示，不回调。
 * 布局属性：tl_textSelectColor、tl_textUnselectColor、tl_textsize、tl_iconVisible、
 * tl_iconGravity（top / bottom，默认 bottom：图标在标题下方）。
 */
public class CommonTabLayout extends LinearLayout {

    private static final int GRAVITY_TOP = 0;
    private static final int GRAVITY_BOTTOM = 1;

    /**
     * Holds its own copy of the caller's list, so later changes to that list do not reach the tabs
     * until setTabData is called again.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    /**
     * Index of the selected tab. It starts at 0, and setTabData pulls it back within the tab
     * count.
     */
    private int mCurrentTab;

    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSizePx;
    private boolean mIconVisible;
    private int mIconGravity;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 16sp converted to pixels is the fallback size, because mTextSizePx is later applied with
        // COMPLEX_UNIT_PX.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        mTextSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, Color.parseColor("#FF4081"));
        mTextUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.parseColor("#666666"));
        mTextSizePx = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, defaultTextSize);
        mIconVisible = a.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
        // Any value other than GRAVITY_TOP, including an unknown one, places the icon below the
        // title.
        mIconGravity = a.getInt(R.styleable.CommonTabLayout_tl_iconGravity, GRAVITY_BOTTOM);
        a.recycle();
    }

    /**
     * 按给定顺序重建全部标签；当前标签不超出新的数量。
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            // A width of 0 with weight 1 splits the row equally, whatever the title lengths.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // A selection beyond the new count falls back to the first tab; with no tabs it resets to
        // 0.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        // Negative indexes are ignored. Before any tabs exist, any non-negative index is stored
        // and later checked by setTabData.
        if (currentTab < 0 || (!mTabEntities.isEmpty() && currentTab >= mTabEntities.size())) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        TextView title = new TextView(getContext());
        title.setText(mTabEntities.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);

        ImageView icon = new ImageView(getContext());
        icon.setVisibility(mIconVisible ? VISIBLE : GONE);

        // The icon is added above the title only for GRAVITY_TOP. When hidden, it takes no space
        // because it is GONE.
        if (mIconGravity == GRAVITY_TOP) {
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        tab.setTag(new TabViews(title, icon));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the tab is created. It stays valid because
                // setTabData rebuilds every tab whenever the list changes.
                if (mCurrentTab != position) {
                    // The selection is applied before onTabSelect is called, so the listener
                    // already sees the new tab styled as selected.
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            TabViews views = (TabViews) tab.getTag();
            // Indexing the entity list by child position relies on setTabData keeping both in the
            // same order and size.
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            views.title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon id of 0 clears the image, so an entity without icons shows none instead of
            // the previous picture.
            if (iconRes != 0) {
                views.icon.setImageResource(iconRes);
            } else {
                views.icon.setImageDrawable(null);
            }
        }
    }

    private static class TabViews {
        final TextView title;
        final ImageView icon;

        TabViews(TextView title, ImageView icon) {
            this.title = title;
            this.icon = icon;
        }
    }
}
