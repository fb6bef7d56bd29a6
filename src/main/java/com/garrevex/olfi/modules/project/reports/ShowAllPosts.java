/*
 * An Action, labelled "Alle poster" with mnemonic A, that shows all posts of one project in the
 * given overlay. Each time it runs it builds a new tabbed pane with a supplier tab and a customer
 * tab. Each tab is an AllPostTable that receives the overlay, the project id and a supplier flag.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.reports.projectposts.AllPostTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAllPosts extends AbstractAction {

    private final String project;
    private final Overlayable overlayable;

    public ShowAllPosts(String project, Overlayable overlayable) {
        super("Alle poster", GarrevexIcons.getIcon("images/16/address_book.png"));
        this.project = project;
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
        this.overlayable = overlayable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
        tabs
            .add(new DefaultTabComponentConstructor("Leverandører", ColorConstants
                .getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons
                .getIcon("images/16/factory.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    // true selects the supplier side here and false the customer side below. The
                    // two zeros are passed as they stand in both tabs.
                    return new AllPostTable(overlayable, 0, 0, true, project);
                }
            });
        tabs
            .add(new DefaultTabComponentConstructor("Kunder", ColorConstants
                .getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons
                .getIcon("images/16/businessmen.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    return new AllPostTable(overlayable, 0, 0, false, project);
                }
            });
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("proj_posts");
        staticTabbedPane.initStaticTabbedPane(tabs);
        // The overlay title adds the project id in parentheses, with no space: project "P100"
        // gives "Alle poster(P100)".
        overlayable.showOverlay(staticTabbedPane, "Alle poster(" + project + ")");
    }
}
