// Stand-in for the autoimageslider library (not served here): shows an adapter's slides one at a time,
// with a row of dots that marks the current one, and moves on by itself once startAutoCycle is called.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    /** Direction 2 goes back and forth; any other goes forward and starts over after the last slide. */
    private static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final FrameLayout slide;
    private final LinearLayout dots;
    private SliderViewAdapter adapter;
    private int position;
    private int step = 1;
    private int direction;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0xFF888888;
    private long scrollMillis = 2000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                    if (position + step < 0 || position + step >= count) step = -step;
                    setCurrentPagePosition(position + step);
                } else {
                    // Unlike the library, where direction 1 cycles to the left, every direction
                    // but 2 moves forward here.
                    setCurrentPagePosition((position + 1) % count);
                }
            }
            postDelayed(this, scrollMillis);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slide = new FrameLayout(context);
        addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        dots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(new View(getContext()), params);
        }
        setCurrentPagePosition(0);
    }

    @SuppressWarnings("unchecked")
    public void setCurrentPagePosition(int position) {
        this.position = position;
        slide.removeAllViews();
        if (adapter == null || position >= adapter.getCount()) return;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(slide);
        adapter.onBindViewHolder(holder, position);
        slide.addView(holder.itemView);
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? selectedColor : unselectedColor);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    public int getCurrentPagePosition() {
        return position;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        updateDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        updateDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, scrollMillis);
    }
}
