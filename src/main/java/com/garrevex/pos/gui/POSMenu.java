/*
 * Builds a tabbed cash-settlement view with three POSTable tabs: one for new sessions and two for
 * processed sessions. The two processed tabs read the same parent path and differ only in the last
 * constructor argument. Each table gets its own delete action and a vertical bar of actions. Only
 * the new-sessions tab can import and approve.
 */
package com.garrevex.pos.gui;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.pos.actions.ApproveAllPOSAction;
import com.garrevex.pos.actions.ApprovePOSAction;
import com.garrevex.pos.actions.DeletePOSAction;
import com.garrevex.pos.actions.ImportPOSAction;
import com.garrevex.pos.actions.ReportPOSAction;
import com.garrevex.pos.session.POSTable;

import javax.swing.Action;
import javax.swing.JComponent;

public class POSMenu extends TabbedBannerView {
    /**
     * The check box is shared by both approve actions, so its remembered state applies to single
     * and bulk approval.
     */
    private final RememberingCheckBox autoUpdateDiary = new RememberingCheckBox("PosAutoUpdate", true, "Autooppdater dagbok");
    
    /**
     * The tables are created and wired only here and are not kept in fields, so they are reachable
     * only through their tabs.
     */
    public POSMenu() {
        super("Kasseoppgjør","Kasse","Oversikt over kasseoppgjør",
                GarrevexIcons.getIcon("images/32/cashier.png"));
        
        // Unprocessed (new)
        POSTable onGoing =
                new POSTable("posnew_1",
                        "parentpath='/garrevexRoot/pos/session'", 365);
        // The order of the addTab calls sets the tab order: new, last 100, last 1000.
        addTab("Nye kasseoppgjør", onGoing);
        // Opening a row approves it, and the diary is updated when the check box is on.
        onGoing.setDefaultOpenAction(new ApprovePOSAction(onGoing, autoUpdateDiary));
        onGoing.setDefaultDeleteAction(new DeletePOSAction(onGoing));
        // Bulk approval gets the same check box as the open action, so one setting controls both
        // kinds of approval.
        onGoing.addVerticalBarMenuGroup("Kasse",GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[] {
                    new ImportPOSAction(onGoing),
                    new ApproveAllPOSAction(onGoing, autoUpdateDiary)
                    }
                );
        // The check box sits on this tab's bar, next to the actions that read it.
        onGoing.addVerticalBarComponentGroup("Dagbok", GarrevexIcons.getIcon("images/32/address_book.png"),
                new JComponent[] { autoUpdateDiary });
        
        // Prosessed 100
        POSTable finished100 = 
                new POSTable("posapproved",
                        "parentpath='/garrevexRoot/pos/sessionprosessed'", 100);
        // Each delete and report action is bound to its own table instance, so it works only on
        // that tab.
        finished100.setDefaultDeleteAction(new DeletePOSAction(finished100));
        finished100.addVerticalBarMenuGroup("Kasse",GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[] {
                    new ReportPOSAction(finished100)
                });
        addTab("Siste 100 godkjente", finished100);
        
        // Prosessed 1000
        POSTable finished1000 = 
                new POSTable("posapproved",
                        "parentpath='/garrevexRoot/pos/sessionprosessed'", 1000);
        // This tab mirrors the 100 tab, with its own action instances bound to this table.
        finished1000.setDefaultDeleteAction(new DeletePOSAction(finished1000));
        finished1000.addVerticalBarMenuGroup("Kasse",GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[] {
                    new ReportPOSAction(finished1000)
                });
        addTab("Siste 1000 godkjente", finished1000);

    }

}
