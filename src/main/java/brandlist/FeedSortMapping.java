package brandlist;

import adlist.ListItemType;

public abstract class FeedSortMapping {
    // Switch case numbers for ListItemType values, indexed by ordinal
    public static final int[] LIST_ITEM_TYPE_CASES;

    static {
        int[] cases = new int[ListItemType.values().length];
        // A NoSuchFieldError, if Feed is absent at run time, leaves every entry 0.
        try {
            ListItemType feed = ListItemType.Feed;
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        LIST_ITEM_TYPE_CASES = cases;
    }
}
