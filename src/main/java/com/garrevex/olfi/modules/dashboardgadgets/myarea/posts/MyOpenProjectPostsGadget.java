/*
 * A dashboard gadget built like AllOpenProjectPostsGadget, with supplier and customer tabs of open
 * project posts. Here the logged-in user's seller id goes to
 * PostUtil.createOpenPostsForProjectLeader where that gadget passes null. Each tab's table is
 * built inside its getComponent, so the query and the user lookup happen when the tab's content is
 * built.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.posts;

import com.garrevex.core.Workbench;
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

public class MyOpenProjectPostsGadget extends LazyGadget {

    private final Overlayable masterView;

    public MyOpenProjectPostsGadget(Overlayable masterView) {
        super("Prosjektleder poster", "Poster på prosjekter der jeg er leder", GarrevexIcons.getIcon("images/32/project.png"), GarrevexIcons.getIcon("images/16/project.png"));
        this.masterView = masterView;
    }

    public Component createContentPane() {
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("MyOpenProjectPostsGadget", JTabbedPane.TOP, true);

        // The tabs are added suppliers first, then customers, and the whole list goes to
        // initStaticTabbedPane in one call.
        List<TabComponentConstructor> tabs = new ArrayList();
        tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {

            public Component getComponent(StaticTabbedPane tab) {
                // Workbench.getUser() is read inside getComponent, so the seller id is the user's
                // at the time the table is built, not at the time the gadget was constructed. The
                // true flag selects the supplier posts and is passed again to createTable.
                return ProjectReportView.createTable(
                        PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), true),
                        true);
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {

            public Component getComponent(StaticTabbedPane tab) {
                // The customer tab repeats the supplier call with false for both PostUtil and
                // createTable, and reads the current user again at build time.
                return ProjectReportView.createTable(
                        PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), false),
                        false);
            }
        });
        staticTabbedPane.initStaticTabbedPane(tabs);
        // The sizes go on the returned pane after initStaticTabbedPane, so they apply to the whole
        // gadget: at least 100 by 100, with a preferred height of 300.
        staticTabbedPane.setMinimumSize(new Dimension(100, 100));
        staticTabbedPane.setPreferredSize(new Dimension(100, 300));
        return staticTabbedPane;
    }
}
