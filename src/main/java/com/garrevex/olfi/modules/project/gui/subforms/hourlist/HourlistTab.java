/*
 * Shows a project's hour entries in two tabs, each with its own icon: unapproved hours first,
 * approved hours second. Each tab builds its table by calling HourListFactory inside getComponent,
 * so the database query runs when the tab component is requested, not in this constructor. The tab
 * list is handed to initStaticTabbedPane only after both entries have been added.
 */
package com.garrevex.olfi.modules.project.gui.subforms.hourlist;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class HourlistTab extends StaticTabbedPane {

    public HourlistTab(prosjektObject p) {
        super("projectHours");

        List<TabComponentConstructor> tabs = new ArrayList<>();

        tabs.add(new DefaultTabComponentConstructor("Ikke godkjente timer", GarrevexIcons.getIcon("images/16/check_red.png")) {

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return HourListFactory.createTableApproved("", HourListFactory.getNotApprovedHours(p)).getView();
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Godkjente timer", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return HourListFactory.createTableApproved("Approved", HourListFactory.getApprovedHours(p)).getView();
            }
        });

        initStaticTabbedPane(tabs);
    }

}
