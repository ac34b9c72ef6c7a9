// Stand-in for FloatMenu (com.noober.menu): one entry of the menu.
package com.noober.menu;

public class MenuItem {

    private String item;
    private boolean canClick = true;

    public MenuItem() {
    }

    public MenuItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
