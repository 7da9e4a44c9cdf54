// Stand-in for androidx.appcompat.app.ActionBar: the screen's bar, here always a Toolbar's; it
// shows the title or a custom view and the up button as its display options say.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;

/**
 * The only bar here is ToolbarActionBar, which apply keeps in step with its Toolbar after each
 * change; AppCompat also has a window-decor bar.
 */
public abstract class ActionBar {

    public static final int DISPLAY_SHOW_HOME = 0x2;
    public static final int DISPLAY_HOME_AS_UP = 0x4;
    public static final int DISPLAY_SHOW_TITLE = 0x8;
    public static final int DISPLAY_SHOW_CUSTOM = 0x10;

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(int width, int height) {
            super(width, height);
            gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(int gravity) {
            this(WRAP_CONTENT, MATCH_PARENT, gravity);
        }

        /**
         * Reads no layout_gravity from the attributes, so gravity stays NO_GRAVITY; AppCompat's
         * constructor reads it.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract void setDisplayOptions(int options, int mask);

    public abstract int getDisplayOptions();

    public void setDisplayOptions(int options) {
        setDisplayOptions(options, -1);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        setDisplayOptions(show ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        setDisplayOptions(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        setDisplayOptions(showTitle ? DISPLAY_SHOW_TITLE : 0, DISPLAY_SHOW_TITLE);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        setDisplayOptions(showCustom ? DISPLAY_SHOW_CUSTOM : 0, DISPLAY_SHOW_CUSTOM);
    }

    public abstract void setCustomView(View view);

    public abstract void setCustomView(View view, LayoutParams layoutParams);

    public abstract View getCustomView();

    public abstract void setTitle(CharSequence title);

    public abstract CharSequence getTitle();

    public abstract void setHomeAsUpIndicator(Drawable indicator);

    public abstract void setHomeAsUpIndicator(int resId);

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    /**
     * Does nothing in this stub; AppCompat's toolbar-backed bar sets the Toolbar's elevation.
     */
    public void setElevation(float elevation) {
    }

    static final class ToolbarActionBar extends ActionBar {
        private final Toolbar mToolbar;
        private CharSequence mTitle;
        private View mCustomView;
        private Drawable mUpIndicator;
        private int mOptions = DISPLAY_SHOW_TITLE | DISPLAY_SHOW_HOME;

        ToolbarActionBar(Toolbar toolbar, CharSequence title) {
            mToolbar = toolbar;
            mTitle = toolbar.getTitle() != null ? toolbar.getTitle() : title;
            apply();
        }

        private void apply() {
            mToolbar.setTitle((mOptions & DISPLAY_SHOW_TITLE) != 0 ? mTitle : null);
            if ((mOptions & DISPLAY_HOME_AS_UP) != 0) {
                // With no indicator set, the up button shows the platform's ic_menu_revert icon,
                // not AppCompat's back arrow.
                mToolbar.setNavigationIcon(mUpIndicator != null ? mUpIndicator
                        : mToolbar.getContext().getDrawable(android.R.drawable.ic_menu_revert));
            } else {
                mToolbar.setNavigationIcon((Drawable) null);
            }
            if (mCustomView != null) {
                mCustomView.setVisibility((mOptions & DISPLAY_SHOW_CUSTOM) != 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void setDisplayOptions(int options, int mask) {
            mOptions = (mOptions & ~mask) | (options & mask);
            apply();
        }

        @Override
        public int getDisplayOptions() {
            return mOptions;
        }

        @Override
        public void setCustomView(View view) {
            setCustomView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setCustomView(View view, LayoutParams layoutParams) {
            if (mCustomView != null) mToolbar.removeView(mCustomView);
            mCustomView = view;
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                mToolbar.addView(view, layoutParams);
            }
            apply();
        }

        @Override
        public View getCustomView() {
            return mCustomView;
        }

        @Override
        public void setTitle(CharSequence title) {
            mTitle = title;
            apply();
        }

        @Override
        public CharSequence getTitle() {
            return mTitle;
        }

        @Override
        public void setHomeAsUpIndicator(Drawable indicator) {
            mUpIndicator = indicator;
            apply();
        }

        @Override
        public void setHomeAsUpIndicator(int resId) {
            setHomeAsUpIndicator(resId == 0 ? null : mToolbar.getContext().getDrawable(resId));
        }

        @Override
        public void show() {
            mToolbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            mToolbar.setVisibility(View.GONE);
        }

        @Override
        public boolean isShowing() {
            return mToolbar.getVisibility() == View.VISIBLE;
        }
    }
}
