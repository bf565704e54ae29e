/*
 * Each execute call builds a new popup on the view, stores its menu for addRow, lets startMenu
 * fill it, then shows it; any failure is logged.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu: startMenu adds the rows, clickMenu gets the id of the row chosen.
 */
public abstract class ArbMenu {
    private Menu menu;

    public abstract void startMenu();

    public abstract void clickMenu(int id);

    public void addRow(int id, int resText) {
        // Using the current size as the order keeps the rows in the order they were added.
        menu.add(Menu.NONE, id, menu.size(), resText);
    }

    public void execute(Activity act, View view) {
        try {
            PopupMenu popup = new PopupMenu(act, view);
            // This must be set before startMenu, since addRow writes to this menu.
            menu = popup.getMenu();
            startMenu();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    clickMenu(item.getItemId());
                    return true;
                }
            });
            popup.show();
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error005, e);
        }
    }
}
