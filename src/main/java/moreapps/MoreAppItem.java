package moreapps;

import model.AppLinkItem;

/** One entry of the "more apps" list; shown and opened like a linked app. */
public class MoreAppItem extends AppLinkItem {
    public MoreAppItem(String name, String icon, String link) {
        super(name, icon, link);
    }
}
