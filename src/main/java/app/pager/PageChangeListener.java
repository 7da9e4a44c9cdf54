package app.pager;

/**
 * Callbacks for page changes of a pager.
 */
public interface PageChangeListener {
    void onPageScrolled(
            float position,
            int i
    );

    void onPageSelected(
            int index
    );

    void onPageScrollStateChanged(
            int state
    );
}
