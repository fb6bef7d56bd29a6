/*
 * Builds a dashboard gadget that shows open project posts for the logged-in user in two tabs:
 * "Leverandører" with the flag set to true and "Kunder" with it false. createContentPane puts the
 * tab constructors into a StaticTabbedPane. Each tab calls PostUtil with the current user's
 * selgerid and hands the result to ProjectReportView.createTable with the same flag. The user's id
 * is read inside getComponent, so it is taken when the tab's content is built, not when the gadget
 * is constructed.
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

    @Override
    public Component createContentPane() {
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("MyOpenProjectPostsGadget", JTabbedPane.TOP, true);

        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                // Workbench.getUser() must return a user here, because getSelgerid is called on
                // the result directly. The variant that passes a null seller is
                // AllOpenProjectPostsGadget.
                return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), true), true);
            }

        });
        tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), false), false);
            }

        });
        staticTabbedPane.initStaticTabbedPane(tabs);
        // Keeps the pane at least 100 by 100 and asks for 300 pixels of height by default.
        staticTabbedPane.setMinimumSize(new Dimension(100, 100));
        staticTabbedPane.setPreferredSize(new Dimension(100, 300));

        return staticTabbedPane;
    }

}
