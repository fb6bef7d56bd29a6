/*
 * A dashboard gadget that shows open project posts in two tabs, suppliers and customers, with no
 * project-leader filter. The tabs are passed to a StaticTabbedPane as constructors. Each tab's
 * table is built inside its getComponent, by PostUtil and ProjectReportView, and not when the pane
 * is created.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.posts;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.reports.ProjectReportView;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

public class AllOpenProjectPostsGadget extends LazyGadget {

    private final Overlayable masterView;

    public AllOpenProjectPostsGadget(Overlayable masterView) {
        super("Prosjekt poster", "Poster på alle prosjekter", GarrevexIcons.getIcon("images/32/project.png"), GarrevexIcons.getIcon("images/16/project.png"));
        this.masterView = masterView;
    }

    public Component createContentPane() {
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("AllOpenProjectPostsGadget", JTabbedPane.TOP, true);

        // The tabs are added suppliers first, then customers, and the whole list goes to
        // initStaticTabbedPane in one call.
        List<TabComponentConstructor> tabs = new ArrayList();
        tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {

            public Component getComponent(StaticTabbedPane tab) {
                // Null is passed for the leader argument; MyOpenProjectPostsGadget passes the
                // user's seller id here instead. The boolean is true for this supplier tab and
                // false for the customer tab, and the same flag goes to both PostUtil and
                // createTable.
                return ProjectReportView.createTable(
                        PostUtil.createOpenPostsForProjectLeader(0, 0, null, true),
                        true);
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {

            public Component getComponent(StaticTabbedPane tab) {
                return ProjectReportView.createTable(
                        PostUtil.createOpenPostsForProjectLeader(0, 0, null, false),
                        false);
            }
        });
        staticTabbedPane.initStaticTabbedPane(tabs);
        // The sizes are set on the returned pane after initStaticTabbedPane, so they apply to the
        // whole tabbed gadget and not to either table.
        staticTabbedPane.setMinimumSize(new Dimension(100, 100));
        staticTabbedPane.setPreferredSize(new Dimension(100, 300));
        return staticTabbedPane;
    }
}
