// Stand-in for androidx.appcompat.widget.Toolbar: a row with an optional navigation button, a
// title (and subtitle) and the views put in it.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal LinearLayout here, so the nav button, title, subtitle and added views sit in one
 * row; AppCompat's Toolbar lays them out itself.
 */
public class Toolbar extends LinearLayout {

    private ImageButton mNavButton;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private CharSequence mTitle;
    private CharSequence mSubtitle;
    private View.OnClickListener mNavListener;
    private int mInsetStart;
    private int mInsetEnd;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (!TextUtils.isEmpty(title)) {
            if (mTitleView == null) {
                mTitleView = new TextView(getContext());
                mTitleView.setSingleLine();
                addView(mTitleView, mNavButton != null && mNavButton.getParent() == this ? 1 : 0);
            }
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(title);
        } else if (mTitleView != null) {
            mTitleView.setVisibility(GONE);
            mTitleView.setText(null);
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle = subtitle;
        if (!TextUtils.isEmpty(subtitle)) {
            if (mSubtitleView == null) {
                mSubtitleView = new TextView(getContext());
                mSubtitleView.setSingleLine();
                int at = mTitleView != null ? indexOfChild(mTitleView) + 1 : 0;
                addView(mSubtitleView, at);
            }
            mSubtitleView.setVisibility(VISIBLE);
            mSubtitleView.setText(subtitle);
        } else if (mSubtitleView != null) {
            mSubtitleView.setVisibility(GONE);
        }
    }

    public CharSequence getSubtitle() {
        return mSubtitle;
    }

    /**
     * A color set before any title exists is dropped; AppCompat keeps it for the title view made
     * later.
     */
    public void setTitleTextColor(int color) {
        if (mTitleView != null) mTitleView.setTextColor(color);
    }

    public void setNavigationIcon(int resId) {
        setNavigationIcon(resId == 0 ? null : getContext().getDrawable(resId));
    }

    public void setNavigationIcon(Drawable icon) {
        if (icon != null) {
            if (mNavButton == null) {
                mNavButton = new ImageButton(getContext());
                mNavButton.setContentDescription("Navigate up");
                mNavButton.setOnClickListener(v -> {
                    if (mNavListener != null) mNavListener.onClick(v);
                });
            }
            if (mNavButton.getParent() == null) addView(mNavButton, 0);
            mNavButton.setImageDrawable(icon);
        } else if (mNavButton != null && mNavButton.getParent() == this) {
            removeView(mNavButton);
        }
    }

    public Drawable getNavigationIcon() {
        return mNavButton != null ? mNavButton.getDrawable() : null;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mNavListener = listener;
    }

    /**
     * Left and right become start and end padding, so they swap in right-to-left layouts, unlike
     * AppCompat's absolute insets.
     */
    public void setContentInsetsAbsolute(int contentInsetLeft, int contentInsetRight) {
        mInsetStart = contentInsetLeft;
        mInsetEnd = contentInsetRight;
        setPaddingRelative(contentInsetLeft, getPaddingTop(), contentInsetRight, getPaddingBottom());
    }

    public void setContentInsetsRelative(int contentInsetStart, int contentInsetEnd) {
        setContentInsetsAbsolute(contentInsetStart, contentInsetEnd);
    }

    public int getContentInsetStart() {
        return mInsetStart;
    }

    public int getContentInsetEnd() {
        return mInsetEnd;
    }
}
