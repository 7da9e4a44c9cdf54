/*
 * Per-page record of a fragment, its position, scroll flag and layout factors.
 */
package app.pager;

import androidx.fragment.app.Fragment;

public final class ItemInfo {
    public Fragment object;
    public int position;
    public boolean scrolled;
    public float widthFactor;
    public float offset;
}
