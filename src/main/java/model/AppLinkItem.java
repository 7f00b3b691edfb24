package model;

/** One linked app: its name, icon address and store link. */
public class AppLinkItem {
    public String name;
    public String icon;
    public String link;

    public AppLinkItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }
}
