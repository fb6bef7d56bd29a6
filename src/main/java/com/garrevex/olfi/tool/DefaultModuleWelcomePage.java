/*
 * Builds a module's welcome panel from a MenuObjectList. createMenuTaskList groups the enabled
 * menu entries by task type 0, 1 and 2 into three collapsible panes of hyperlink buttons, and
 * these panes sit in a scrolling column on the left of a split pane. The split pane is wrapped in
 * an OverlayPanel. loadDashBoard then adds a dashboard beside the column and hands that overlay to
 * it, so the overlay field must be set before loadDashBoard runs.
 */
package com.garrevex.olfi.tool;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.menu.buttons.HyperLinkButton;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.leverandor.dashboard.SupplierWelcomeDashboard;
import com.garrevex.olfi.services.hintservice.HintShower;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DefaultModuleWelcomePage extends JPanel {

    private final String configId;
    /**
     * Optional hint source. When it is non-null, it adds a "Vis alle hint" button to the type 1
     * pane and is asked for pending hints once the constructor has built the panel.
     */
    private HintShower hintShower;
    private final OverlayPanel overlayPanelRoot;

    public DefaultModuleWelcomePage(MenuObjectList list, String configId) {
        super(new BorderLayout());
        this.configId = configId;
        System.out.println("configId: " + configId);
        CollapsiblePanes paneWrapper = new CollapsiblePanes();
        /////////////////
        // SYSTEM RUTINER
        ////////////////
        CollapsiblePane system = createMenuTaskList(list, 0, "Hovedfunksjoner", "images/32/gear.png");
        // createMenuTaskList disables a pane that has no entries, so only panes with content are
        // added.
        if (system.isEnabled()) {
            paneWrapper.add(system);
        }

        ////////////////
        // TILLEGGSRUTINER & HINT
        ///////////////
        CollapsiblePane rutiner = createMenuTaskList(list, 1, "Tilleggsrutiner", "images/24/wrench.png");
        if (rutiner.isEnabled()) {
            paneWrapper.add(rutiner);
        }
        // Every pane comes back emphasized from createMenuTaskList. Turning emphasis off here and
        // for grunndata leaves the type 0 pane as the only emphasized one.
        rutiner.setEmphasized(false);

        ////////////////
        // GRUNNDATA
        ////////////////
        CollapsiblePane grunndata = createMenuTaskList(list, 2, "Grunndata og oppsett", "images/24/component.png");
        if (grunndata.isEnabled()) {
            paneWrapper.add(grunndata);
            // The pane is added first and then collapsed. If the collapse is vetoed, the exception
            // is only logged and the pane stays open.
            try {
                // this pane always starts collapsed
                grunndata.setCollapsed(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(DefaultModuleWelcomePage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        grunndata.setEmphasized(false);

        paneWrapper.addExpansion();

        JScrollPane scroll = new JScrollPane(paneWrapper);

        // setups
        paneWrapper.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        scroll.setBorder(null);

        /////////////
        // DASHBOARD
        /////////////
        SplitPane splitPane = new SplitPane(1) {
            // The divider is placed on the first paint, when the split pane has a real size. The
            // flag stops later repaints from moving it back after the user drags it.
            boolean inited = false;
            @Override
            protected void paintComponent(Graphics g) {
                if (!inited) {
                    inited = true;
                    setDividerLocation(0, 250);
                }
                super.paintComponent(g);
            }

        };
        splitPane.add(scroll, "flexible");


        // This must be created before loadDashBoard, which passes it to the dashboard
        // constructors.
        overlayPanelRoot = new OverlayPanel(splitPane);
        add(overlayPanelRoot);

        loadDashBoard(splitPane, configId);


        setBorder(null);

        if (hintShower != null) {
            hintShower.showHintIfAny(false);
        }
    }

    /**
     * Builds one pane from the entries whose task type equals type and which are enabled. A first
     * pass counts them so the GridLayout gets one row per button, plus one row for the hint button
     * when type is 1 and a hint shower exists. For example, three enabled type 1 entries with a
     * hint shower give x = 4 and a 4 by 1 grid. When x is 0 the pane is disabled, and
     * GridLayout(0, 1) still accepts the empty panel.
     */
    private CollapsiblePane createMenuTaskList(MenuObjectList list, int type, String name, String image) {

        CollapsiblePane pane = new CollapsiblePane(name);
        pane.setTitleIcon(GarrevexIcons.getIcon(image));

        JPanel labelPanel = new JPanel();
        labelPanel.setOpaque(false);

        int x = 0;
        for (int index = 0; index < list.size(); index++) {
            final MenuObject menuObject = list.getMenuObjects().get(index);
            if (type == menuObject.getTasktype() && menuObject.isEnabled()) {
                x++;
            }
        }


        // The hint button has to be counted here as well, or the grid would have one row fewer
        // than the buttons added below.
        if (type == 1 && (hintShower != null)) {
            x++;
        }

        // disable if no tasks.
        if (x != 0) {
            pane.setEnabled(true);
        } else {
            pane.setEnabled(false);
        }

        labelPanel.setLayout(new GridLayout(x, 1, 1, 0));
        for (int index = 0; index < list.size(); index++) {
            final MenuObject menuObject = list.getMenuObjects().get(index);
            if (type == menuObject.getTasktype() && menuObject.isEnabled()) {
                MenuObject linkedMenuObject = list.getMenuObjects().get(index);
                labelPanel.add(new HyperLinkButton(linkedMenuObject));
            }
        }

        // add hint button if a hint shower exists and we are building the Tilleggsrutiner pane
        if (type == 1 && (hintShower != null)) {
            JideButton jideButton = new JideButton(new AbstractAction("Vis alle hint", GarrevexIcons.getIcon("images/16/help2.png")) {
                public void actionPerformed(ActionEvent e) {
                    hintShower.showAllHints(false);
                }
            });

            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            labelPanel.add(jideButton);
            jideButton.setHorizontalAlignment(SwingConstants.LEADING);
            jideButton.setRequestFocusEnabled(true);
            jideButton.setFocusable(true);
            jideButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        labelPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));


        pane.setContentPane(labelPanel);
        pane.setEmphasized(true);

        return pane;

    }

    /**
     * Tries to load a dashboard for this module
     */
    private void loadDashBoard(SplitPane splitPane, String configId) {

        // Users who are not experimental get no dashboard, so the split pane holds only the task
        // column.
        if (!Workbench.isExperimentalUser()) {
            return;
        }

        // The match ignores case, so "leverandør" also selects the supplier dashboard. Any other
        // id, null included, gets the default dashboard built for that id.
        if ("Leverandør".equalsIgnoreCase(configId)) {
            // The dashboard is the viewport's only child, so getComponent(0) fetches it to give it
            // 5 pixels of padding.
            JScrollPane jScrollPane = new JScrollPane(new SupplierWelcomeDashboard(overlayPanelRoot));
            ((JComponent) jScrollPane.getViewport().getComponent(0)).setBorder(new EmptyBorder(5, 5, 5, 5));
            splitPane.add(jScrollPane);
        } else {
            // add default dashboard
            JScrollPane jScrollPane = new JScrollPane(new DefaultModuleDashboard(overlayPanelRoot, configId));
            ((JComponent) jScrollPane.getViewport().getComponent(0)).setBorder(new EmptyBorder(5, 5, 5, 5));
            splitPane.add(jScrollPane);
        }

    }


}
