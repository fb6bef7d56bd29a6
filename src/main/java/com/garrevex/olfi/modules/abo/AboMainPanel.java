/*
 * Builds the subscription module's screen. It adds a banner view with a "Rutiner" menu group
 * holding one list action, and a "Velkommen" tab. The tab's content is produced by a
 * `ProgressPanel` callback that creates the groups view and its controller.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.abo.actions.ShowAboList;
import com.garrevex.olfi.modules.abo.controller.AboGroupsViewController;
import com.garrevex.olfi.modules.abo.view.AboGroupsView;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Main panel class for the 'Abonnement' module.
 */
public class AboMainPanel extends TabbedBannerView {

    public AboMainPanel() {
        super("Abonnement", "Abonnement", "Generell nøkkeldata", GarrevexIcons.getIcon("images/16/history.png"));
        List<Action> actions = new ArrayList<Action>();

        actions.add(new ShowAboList(this));

        // The list becomes an array here, so only actions added above appear in the group.
        addVerticalBarMenuGroup("Rutiner", actions.toArray(new Action[actions.size()]));
        addTab("Velkommen", new ProgressPanel() {
            @Override
            public Component initializeContent() {
                AboGroupsView view = new AboGroupsView();
                new AboGroupsViewController(view);
                return UiUtils.wrapInBorderLayoutPanels(view);
            }
        });
    }

}
