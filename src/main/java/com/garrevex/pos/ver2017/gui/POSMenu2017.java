/*
 * Tabbed pane with three POSTable views of POS settlements: new sessions from the session path,
 * and the last 100 and last 1000 approved ones from the processed path. Each table gets its own
 * DeletePOSAction2017, so Delete acts on that table's own selection. The new-sessions tab also has
 * approve actions and a side-bar diary checkbox.
 */
package com.garrevex.pos.ver2017.gui;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.pos.actions.ApproveAllPOSAction;
import com.garrevex.pos.actions.ApprovePOSAction;
import com.garrevex.pos.actions.ReportPOSAction;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;
import com.garrevex.pos.ver2017.action.DeletePOSAction2017;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class POSMenu2017 extends JTabbedPane {

    /**
     * One checkbox instance is passed to both approve actions and shown in the side bar, so both
     * actions read the same setting; its key and default match the one in PosMain.
     */
    private final RememberingCheckBox autoUpdateDiary = new RememberingCheckBox("PosAutoUpdate", true, "Autooppdater dagbok");

    public POSMenu2017(){
        POSTable onGoing = new POSTable("posnew_1","parentpath='/garrevexRoot/pos/session'",365);
        addTab("Nye kasseoppgjør", onGoing);
        // Only this table has a default open action (approve); the approved tables offer delete
        // and report only.
        onGoing.setDefaultOpenAction(new ApprovePOSAction(onGoing, autoUpdateDiary));
        onGoing.setDefaultDeleteAction(new DeletePOSAction2017(onGoing));

        onGoing.addVerticalBarMenuGroup("Kasse", GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[]{
                        new ApproveAllPOSAction(onGoing, autoUpdateDiary)
                });

        onGoing.addVerticalBarComponentGroup("Dagbok", GarrevexIcons.getIcon("images/32/address_book.png"),
                new JComponent[]{
                        autoUpdateDiary
                });

        // The two approved tables use the same name and filter and differ only in the last
        // argument, 100 versus 1000, which matches their tab titles.
        POSTable finished100 = new POSTable("posapproved",
                "parentpath='/garrevexRoot/pos/sessionprosessed'",100);
        finished100.setDefaultDeleteAction(new DeletePOSAction2017(finished100));

        finished100.addVerticalBarMenuGroup("Kasse", GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[]{
                        new ReportPOSAction(finished100)
                });
        addTab("Siste 100 godkjente", finished100);

        POSTable finished1000 = new POSTable("posapproved",
                "parentpath='/garrevexRoot/pos/sessionprosessed'",1000);
        finished1000.setDefaultDeleteAction(new DeletePOSAction2017(finished1000));

        finished1000.addVerticalBarMenuGroup("Kasse", GarrevexIcons.getIcon("images/32/cashier_preferences.png"),
                new Action[]{
                        new ReportPOSAction(finished1000)
                });
        addTab("Siste 1000 godkjente", finished1000);

    }

    private static GarrevexTable<POSVisual> createTable(String qry) {
        return null;
    }


}
