/*
 * Keeps each tab in a list and its TextView in one LinearLayout inside the scroll view, with a
 * tab's position equal to its index. selectedTab is the state the class turns on: selectTab
 * changes it and tells the listeners, setScrollPosition changes it silently, and dispatchDraw
 * paints the indicator under it once the children are drawn. A tap on a tab's view leads to
 * selectTab.
 */
package com.valrira.mmce.view.TabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of text tabs with an indicator under the selected one. The first
 * tab added is selected; a tap selects a tab and tells the listeners its position.
 */
public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selectedTab;
    private boolean indicatorAutoFitText;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // Wrap-content width lets the strip grow wider than the view, which is what makes it
        // scroll.
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.theme_blue));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Inner, not static, so a tab can reach its TabLayout's context and selectTab.
     */
    public class Tab {
        private final TextView view = new TextView(getContext());
        /**
         * Set by addTab; 0 for a tab not yet added.
         */
        private int position;

        Tab() {
            int padding = DensityUtil.dp2px(getContext(), 12);
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.font_666666));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // Taken before adding, so it equals the new index: with two tabs present the third gets 2.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only listeners already registered hear this first selection.
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        // Cleared so the next addTab selects its tab; listeners are not told of the removal.
        selectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** true: the indicator is as wide as the tab's text, else as wide as the tab. */
    public void setIndicatorAutoFitText(boolean autoFit) {
        indicatorAutoFitText = autoFit;
        invalidate();
    }

    /**
     * Moves the selection and indicator to the tab at position (positionOffset: share of the way
     * to the next tab) and scrolls it into view, without telling the listeners; the tab texts'
     * colours follow only when updateSelectedText is true.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // An out-of-range position throws IndexOutOfBoundsException.
        Tab tab = tabs.get(position);
        selectedTab = tab;
        if (updateSelectedText) {
            updateTextColors();
        }
        // Centres the tab, with the offset shifting it by a share of its width: left 300, width
        // 100, view 400, offset 0 scrolls to 300-150=150. The indicator itself ignores the offset.
        smoothScrollTo((int) (tab.view.getLeft() + positionOffset * tab.view.getWidth()) - (getWidth() - tab.view.getWidth()) / 2, 0);
        // Repaints so dispatchDraw moves the indicator.
        invalidate();
    }

    private void selectTab(Tab tab) {
        Tab old = selectedTab;
        // Reselecting changes nothing and only calls onTabReselected.
        if (old == tab) {
            // Iterates over a copy so a listener can add or remove listeners during its callback
            // without ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // State and colours change before any listener runs, so listeners see the new selection.
        setScrollPosition(tab.position, 0f, true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            // old is null on the very first selection, and no unselect call is made then.
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    private void updateTextColors() {
        for (Tab tab : tabs) {
            tab.view.setTextColor(ContextCompat.getColor(getContext(), tab == selectedTab ? R.color.theme_blue : R.color.font_666666));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            TextView view = selectedTab.view;
            // With a 120px tab and 60px of text the indicator is 60 wide, starting 30px into the
            // tab.
            float width = indicatorAutoFitText ? view.getPaint().measureText(view.getText().toString()) : view.getWidth();
            float left = view.getLeft() + (view.getWidth() - width) / 2;
            // A 2dp bar along this view's bottom edge, drawn after the children so it sits on top.
            canvas.drawRect(left, getHeight() - DensityUtil.dp2px(getContext(), 2), left + width, getHeight(), indicatorPaint);
        }
    }
}
