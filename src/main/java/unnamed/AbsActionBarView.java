/*
 * Abstract base for action-bar style containers. The constructor picks a themed context for popups
 * from actionBarPopupTheme when the theme sets one. Helpers measure and place children in a row,
 * left to right or right to left, and animateVisibility fades the view in or out. A single
 * VisibilityAnimatorListener tracks the running animator in the animator field and applies the
 * target visibility when the fade ends, while setVisibility cancels any fade. Touch and hover
 * events are always consumed so they do not reach views behind the bar.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuPresenter;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public abstract class AbsActionBarView extends ViewGroup {
    public final AbsActionBarView.VisibilityAnimatorListener visibilityListener;
    public ViewPropertyAnimatorCompat animator;
    public ActionMenuView actionMenuView;
    /**
     * Context for popup menus. It is a ContextThemeWrapper over the popup theme, or the view's own
     * context when the attribute is missing or resolves to resource id 0.
     */
    public final Context popupContext;
    public ActionMenuPresenter menuPresenter;
    public int contentHeight;
    public boolean touchBlocked;
    public boolean hoverBlocked;

    public AbsActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.visibilityListener = new VisibilityAnimatorListener();
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true) && outValue.resourceId != 0) {
            this.popupContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            this.popupContext = context;
        }
    }

    /**
     * Moves a horizontal position forward in reading direction: x 100 and value 30 give 130 left
     * to right and 70 right to left.
     */
    public static int offsetPosition(int x, int value, boolean isRtl) {
        return isRtl ? x - value : x + value;
    }

    /**
     * In the AT_MOST mode the child may be narrower than remaining. With
     * remaining 200, child 150 and used 30 this returns 20; a child of 190 would give -20, which
     * is clamped to 0.
     */
    public int measureChildRemaining(View child, int remaining, int parentHeightMeasureSpec, int parentWidthUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(remaining, MeasureSpec.AT_MOST), parentHeightMeasureSpec);
        return Math.max(0, remaining - child.getMeasuredWidth() - parentWidthUsed);
    }

    /**
     * Centers the child vertically within contentHeight and places it starting at x, or ending at
     * x when reverse is set. With contentHeight 56 and a child 24 high, the top is y + 16. The
     * signed width returned lets a caller add it to x to reach the next slot.
     */
    public int layoutChild(View child, int x, int y, int contentHeight, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childTop = y + (contentHeight - childHeight) / 2;
        if (reverse) {
            child.layout(x - childWidth, childTop, x, childTop + childHeight);
        } else {
            child.layout(x, childTop, x + childWidth, childTop + childHeight);
        }

        return reverse ? -childWidth : childWidth;
    }

    public ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration) {
        // Any running fade is cancelled first. Its cancel callback marks the shared listener so
        // that the old fade's end does not apply its visibility.
        if (this.animator != null) {
            this.animator.cancel();
        }

        ViewPropertyAnimatorCompat anim;
        // A hidden view starts a fade-in from alpha 0 so the fade is visible.
        if (visibility == VISIBLE) {
            if (this.getVisibility() != VISIBLE) {
                this.setAlpha(0.0F);
            }

            anim = ViewCompat.animate(this).alpha(1.0F);
        } else {
            anim = ViewCompat.animate(this).alpha(0.0F);
        }

        // withAnimator records this animator in the animator field and the target visibility in
        // the listener, which getAnimatedVisibility and setVisibility then read.
        anim.setDuration(duration);
        anim.setListener(this.visibilityListener.withAnimator(anim, visibility));
        return anim;
    }

    public int getAnimatedVisibility() {
        // While a fade is tracked, this reports the visibility the fade will end at rather than
        // the current one.
        return this.animator != null ? this.visibilityListener.visibility : this.getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bar height is read again from actionBarStyle, since it can differ by configuration,
        // and setContentHeight lays the view out again with it. The value is 0 when the style
        // gives none.
        TypedArray a = this.getContext().obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));
        a.recycle();
        if (this.menuPresenter != null) {
            this.menuPresenter.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // If super ignores the hover enter, the rest of that hover sequence skips super. Returning
        // true stops events reaching views behind the bar.
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            this.hoverBlocked = false;
        }

        if (!this.hoverBlocked) {
            boolean handled = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                this.hoverBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            this.hoverBlocked = false;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The same blocking applies to touch as to hover.
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchBlocked = false;
        }

        if (!this.touchBlocked) {
            boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                this.touchBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touchBlocked = false;
        }

        return true;
    }

    public void setContentHeight(int height) {
        this.contentHeight = height;
        this.requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the current value does nothing. A real change cancels any fade so that the
        // fade's end cannot overwrite it.
        if (visibility != this.getVisibility()) {
            if (this.animator != null) {
                this.animator.cancel();
            }

            super.setVisibility(visibility);
        }

    }

    public class VisibilityAnimatorListener implements ViewPropertyAnimatorListener {
        public int visibility;
        public boolean cancelled = false;

        @Override
        public void onAnimationCancel(View view) {
            this.cancelled = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            if (!this.cancelled) {
                AbsActionBarView.this.animator = null;
                // Calls the ViewGroup setVisibility directly, skipping the override above, which
                // would cancel the animator.
                AbsActionBarView.super.setVisibility(this.visibility);
            }

        }

        @Override
        public void onAnimationStart(View view) {
            // The view is made visible as the fade starts so that a fade-in can be seen. cancelled
            // is reset because the same listener is reused for each fade.
            AbsActionBarView.super.setVisibility(VISIBLE);
            this.cancelled = false;
        }

        public VisibilityAnimatorListener withAnimator(ViewPropertyAnimatorCompat animator, int visibility) {
            AbsActionBarView.this.animator = animator;
            this.visibility = visibility;
            return this;
        }
    }
}
