/*
 * An Action, labelled "Åpne poster" with mnemonic O, that shows a project's open posts in the
 * given overlay. Each run builds a new two-tab pane. The supplier tab and the customer tab each
 * fetch their posts through PostUtil when the tab's component is built, and render them with
 * ProjectReportView.createTable.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.reports.projectposts.AccountingPost;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowOpenPosts extends AbstractAction {

    private final String project;
    private final Overlayable overlayable;

    public ShowOpenPosts(String project, Overlayable overlayable) {
        super("Åpne poster", GarrevexIcons.getIcon("images/16/lock_open.png"));
        this.project = project;
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
        this.overlayable = overlayable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The pane is identified by "MyOpenProjectPostsGadget", with 1 and true passed as they
        // stand.
        StaticTabbedPane staticTabbedPane =
                new StaticTabbedPane("MyOpenProjectPostsGadget", 1, true);
        List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();

        tabs
            .add(new DefaultTabComponentConstructor("Leverandører", ColorConstants
                .getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons
                .getIcon("images/16/factory.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {

                    // The supplier flag is true in both calls, so the supplier tab gets
                    // createTable's supplier-only edit and complaint-log menu items.
                    List<AccountingPost> openPostsForProject =
                            PostUtil.createOpenPostsForProject(0, 0, project, true);
                    return ProjectReportView.createTable(openPostsForProject, true);
                }

            });
        tabs
            .add(new DefaultTabComponentConstructor("Kunder", ColorConstants
                .getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons
                .getIcon("images/16/businessmen.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    // The customer tab passes false to both calls, so its table gets only the
                    // approval menu item for rows with a workflow document.
                    List<AccountingPost> openPostsForProject =
                            PostUtil.createOpenPostsForProject(0, 0, project, false);
                    return ProjectReportView.createTable(openPostsForProject, false);

                }

            });
        staticTabbedPane.initStaticTabbedPane(tabs);

        // The title puts the project id in parentheses after a space: project "P100" gives "Åpne
        // poster (P100)".
        overlayable.showOverlay(staticTabbedPane, "Åpne poster (" + project + ")");
    }
}
