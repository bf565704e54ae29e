/*
 * Builds the app's main menu and routes its selections. startMenu adds rows, in the order of its
 * calls, keyed by the integer IDs declared as fields. clickMenu receives one of those IDs and runs
 * the matching action through Global.act, Global helpers, Setting, CreateDB or the ArbAbout and
 * ArbInternet library classes.
 */
package com.dalvevex.dictionary;

import android.content.Intent;

import com.dalvevex.arbabout.ArbAbout;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbMenu;

public class AppMenu extends ArbMenu {

    public static boolean isClose = true;
    /**
     * Each ID must stay distinct, since clickMenu tells rows apart only by these values.
     */
    private final int moreAppID = 1;
    private final int favID = 2;
    private final int aboutID = 3;
    private final int exitID = 4;
    private final int settingID = 5;
    private final int ratingAppID = 6;
    private final int shareAppID = 8;
    private final int historyID = 9;
    private final int speedDBID = 10;


    @Override
    public void startMenu() {
        // The speed-up entry is hidden once the stored databaseUpdate equals this build's, unless
        // ArbDeveloper.isApp is set.
        if (Setting.databaseUpdate != Global.databaseUpdate || ArbDeveloper.isApp) {
            addRow(speedDBID, R.string.arb_speed_up_search_work);
        }
        addRow(favID, R.string.arb_fav);
        addRow(historyID, R.string.arb_history);
        addRow(settingID, R.string.arb_setting);
        addRow(moreAppID, R.string.arb_more_apps);
        addRow(ratingAppID, R.string.arb_rating_app);
        addRow(shareAppID, R.string.arb_share_app);
        addRow(aboutID, R.string.arb_about);
        addRow(exitID, R.string.arb_exit);
    }

    @Override
    public void clickMenu(int index) {
        if (index == speedDBID) {
            CreateDB db = new CreateDB();
            // clickMenu does not test databaseUpdate itself; only startMenu's condition decides
            // whether this entry is offered.
            db.Execute();
        } else if (index == favID) {
            // searchFav gets a table name, a title string and a flag that is true only for
            // History; when it returns false the matching "there is no" message is shown.
            if (!Global.searchFav("Favorite",R.string.arb_fav, false)) {
                Global.showMes(R.string.arb_there_no_favorite);
            }
        } else if (index == historyID) {
            if (!Global.searchFav("History",R.string.arb_history, true)) {
                Global.showMes(R.string.arb_there_no_history);
            }
        } else if (index == settingID) {
            Intent intent = new Intent(Global.act, Setting.class);
            // Setting is opened as its own activity on top of Global.act.
            Global.act.startActivity(intent);
        } else if (index == moreAppID) {
            Global.act.moreApp();
        } else if (index == ratingAppID) {
            ArbInternet.reatingApp(Global.act);
        } else if (index == shareAppID) {
            ArbInternet.shareApp(Global.act);
        } else if (index == aboutID) {
            new ArbAbout(Global.act, ArbAbout.TAboutInfo.RwabeeSoft);
        } else if (index == exitID) {
            Global.act.closeAll();
        }
    }
}
