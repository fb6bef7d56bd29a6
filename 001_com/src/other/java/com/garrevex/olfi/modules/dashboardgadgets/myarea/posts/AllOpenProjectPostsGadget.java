/*
 * Builds a dashboard gadget whose content is a two-tab pane of open project post tables, one tab
 * with the boolean flag set to true and one with it false. createContentPane assembles the pane
 * from tab constructors, and each tab's table is only produced when the pane calls that
 * constructor's getComponent. Unlike MyOpenProjectPostsGadget, the seller argument given to
 * PostUtil is null rather than the current user's selgerid.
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

public class AllOpenProjectPostsGadget extends LazyGadget{

    private final Overlayable masterView;

    public AllOpenProjectPostsGadget(Overlayable masterView) {
        super("Prosjekt poster", "Poster på alle prosjekter", GarrevexIcons.getIcon("images/32/project.png"), GarrevexIcons.getIcon("images/16/project.png"));
        this.masterView = masterView;
    }
    
    @Override
    public Component createContentPane(){
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("AllOpenProjectPostsGadget", JTabbedPane.TOP, true);
        
        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                // The same true value goes both to the post query and to createTable; the Kunder
                // tab below passes false to both, so each tab keeps its query and table settings
                // in step.
                return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, null, true), true);
            }

        });
        tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, null, false), false);
            }

        });
        staticTabbedPane.initStaticTabbedPane(tabs);
        // At least 100 by 100, with a preferred height of 300; MyOpenProjectPostsGadget and
        // MyOffersGadget use the same sizes.
        staticTabbedPane.setMinimumSize(new Dimension(100, 100));
        staticTabbedPane.setPreferredSize(new Dimension(100, 300));
        
        return staticTabbedPane;
    }
    
}
