package moreapps;

import java.util.ArrayList;

/** The last loaded "more apps" list, shown by TodayAppsActivity. */
public class MoreAppsStore {
    public static ArrayList<MoreAppItem> moreApps = new ArrayList<MoreAppItem>();
}
