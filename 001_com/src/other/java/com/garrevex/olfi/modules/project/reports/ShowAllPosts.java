/*
 * A menu action that opens an overlay listing all posts of one project. It holds the project id
 * and the overlay target given at construction. Each time it fires, it builds a two-tab pane,
 * suppliers and customers, whose tabs each supply an AllPostTable for that project. It then shows
 * the pane in the overlay, titled with the project.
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

public class ShowAllPosts extends AbstractAction {

    private final String project;
    private final Overlayable overlayable;

    /**
     * The action's label, icon and Alt+A mnemonic are set here, so menus and buttons built from
     * the action show them.
     */
    public ShowAllPosts(String project, Overlayable overlayable) {
        super("Alle poster", GarrevexIcons.getIcon("images/16/address_book.png"));
        this.project = project;
        this.putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        this.overlayable = overlayable;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        List<TabComponentConstructor> tabs = new ArrayList<>();

        // The suppliers tab passes true as the table's flag, and the customers tab below passes
        // false. Each tab builds a new table whenever the pane asks it for its component.
        tabs.add(new DefaultTabComponentConstructor("Leverandører", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {

                return new AllPostTable(overlayable, 0, 0, true, ShowAllPosts.this.project);
            }
        });

        tabs.add(new DefaultTabComponentConstructor("Kunder", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return new AllPostTable(overlayable, 0, 0, false, ShowAllPosts.this.project);
            }
        });

        // "proj_posts" is the key passed to the tabbed pane. Tabs must be set up before the pane
        // is handed to the overlay.
        StaticTabbedPane postsPane = new StaticTabbedPane("proj_posts");
        postsPane.initStaticTabbedPane(tabs);
        overlayable.showOverlay(postsPane, "Alle poster(" + this.project + ")");
    }
}
