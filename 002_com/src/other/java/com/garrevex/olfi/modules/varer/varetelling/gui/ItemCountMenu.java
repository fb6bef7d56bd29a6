/*
 * Shows inventory counts in two tabs, split on whether each count has an accepting user: counts
 * without one go to the first tab, accepted counts go to the second. The first tab's list gets
 * create, open and delete actions, plus an import routine when the licence check passes. The
 * second tab's list gets only create and open. Each call to init clears and rebuilds both tabs
 * from a fresh list, and setOldMainPanel calls init when a child panel closes.
 * openNewItemCountDetails swaps in a new-count panel that is filtered by the stored newWhere text.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.CreateNewInventoryCount;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.OpenItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.pda.ShowPDAImport;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ItemCountMenu extends TabbedDataForm {

    /**
     * Null until setNewWhere is called; openNewItemCountDetails passes it unchanged to
     * NewItemCountDetails.setSql, so callers set it before opening that panel.
     */
    private String newWhere = null;
    private ItemCountList activeCounts;
    private ItemCountList finishedCounts;

    public ItemCountMenu() {

        super("Varetelling", "Varetelling", "Opprett og se status på varetellinger", GarrevexIcons.getIcon("images/32/package_gear.png"));
        init();
    }

    @Override
    public void setOldMainPanel() {
        // Restores the previous main panel, then reloads every count through init, so accepted or
        // deleted counts appear in the right tab afterwards.
        super.setOldMainPanel();
        init();
    }

    private void initTables() {
    }

    private void init() {

        // init runs again on every return from a child panel, so existing tabs must go first or
        // each return would add another pair.
        removeAllTabs();

        List<ItemCount> allCounts = VaretellingUtil.getItemCountList();
        List<ItemCount> aktivliste = new ArrayList<ItemCount>();
        List<ItemCount> passivliste = new ArrayList<ItemCount>();
        for (ItemCount itemCount : allCounts) {
            // A null acceptedById is the only test for being in progress: with three counts, one
            // of them accepted, two go to the first tab and one to the second.
            if (itemCount.getAcceptedById() == null) {
                aktivliste.add(itemCount);
            } else {
                passivliste.add(itemCount);
            }
        }
        activeCounts = new ItemCountList(aktivliste);
        activeCounts.setDefaultCreateAction(new CreateNewInventoryCount(this, activeCounts));

        // The import group is added in developer mode, or when the current licence has either of
        // the two product codes bought; otherwise the first tab shows no such group.
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30001") || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30030")) {
            activeCounts.addVerticalBarMenuGroup("Rutiner", new Action[]{new ShowPDAImport(this, "Ny fra fil", GarrevexIcons.getIcon("images/16/pda2_into.png"))});
        }

        activeCounts.setDefaultOpenAction(new OpenItemCountDetails(this, activeCounts));

        activeCounts.setDefaultDeleteAction(new AbstractDeleteAction("Slett telling") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing happens unless the user confirms. Each selected count is deleted through
                // VaretellingUtil and then its row is removed. An exception ends the loop and is
                // logged, and counts handled before it stay deleted.
                if (QuestionDialogHelper.showQuestionMessageBox(activeCounts, "Bekreft sletting", "Er du sikker")) {
                    try {
                        List<ItemCount> listObject = activeCounts.getSelectedObjects();
                        for (ItemCount selectedObject : listObject) {
                            VaretellingUtil.delleteCount(selectedObject);
                            activeCounts.removeRows(selectedObject);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(ItemCountMenu.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }
        });

        finishedCounts = new ItemCountList(passivliste);
        finishedCounts.setDefaultCreateAction(new CreateNewInventoryCount(this, finishedCounts));
        finishedCounts.setDefaultOpenAction(new OpenItemCountDetails(this, finishedCounts));

        addTab("Pågående varetellinger", activeCounts);
        addTab("Avsluttede varetellinger", finishedCounts);

        // The divider is set on a later event-queue turn, after this setup has finished. Its
        // position is the pane width minus 150, so a 1000-pixel-wide pane puts the divider at 850.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                SplitPane verticalSplitPane = getVerticalSplitPane();
                verticalSplitPane.setDividerLocation(0, verticalSplitPane.getWidth() - 150);
            }
        });
    }

    /**
     * @return the activeCounts
     */
    public ItemCountList getActiveCounts() {
        return activeCounts;
    }

    public void setNewWhere(String newWhere) {
        this.newWhere = newWhere;
    }

    public String getNewWhere() {
        return newWhere;
    }

    public void openNewItemCountDetails() {
        // setOldMainPanel runs first and triggers init, so the tabs are rebuilt before the
        // new-count panel replaces them.
        setOldMainPanel();
        NewItemCountDetails newDetails = new NewItemCountDetails(this);
        newDetails.setSql(newWhere);
        newDetails.setSuperForm(this, "Varetelling meny");
        setNewMainPanel(newDetails, "Varetelling, detaljer");
    }

    /**
     * A count belongs to only one of the two lists, so removal is tried on both. An exception from
     * either call is dropped, so the second call still runs.
     */
    public void removeRow(ItemCount... itemCount) {
        try {
            activeCounts.removeRows(itemCount);
        } catch (Exception e) {
        }
        try {
            finishedCounts.removeRows(itemCount);
        } catch (Exception ex) {
        }
    }
}
