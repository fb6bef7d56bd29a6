/*
 * Shows the assets tied to one owner in two tabs: an imported table of current rentals and a
 * nested table of every rental. The nested table loads its rows from AssetDAO, filtered by the
 * expense type and id it was built with. Its right-click menu adds attachment submenus for the
 * selected rental. The outer panel only passes the project id into both tables.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.ui.rent.AssetsRentedOutToSpecificTable;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class AssetsView extends WhitePanel {

    private final TabbedPane tabbedPane = new TabbedPane("AssetsView");

    private static class AssetsRentedOutAtAnyTimeTable extends BeanTableTab<anleggsregisterutleieObject> {

        private final ExpensesType expensesType;
        private final String expensesId;

        /**
         * expensesType and expensesId are kept for initializeRows, which loads the history rows
         * for that owner.
         */
        public AssetsRentedOutAtAnyTimeTable(ExpensesType expensesType, String expensesId) {
            super("AssetsRentedOutAtAnyTimeTable", "Utleide midler", "Liste over utleide ressurser", GarrevexIcons.getIcon("images/32/garbage.png"), anleggsregisterutleieObject.class);
            setAddVerticalBarMenuGroupsToMousePopup(true);
            this.expensesType = expensesType;
            this.expensesId = expensesId;
            // Runs when the table popup opens and adds one document menu for the rental record and
            // one for the asset record, both keyed by the selected row's anleggsregisterid. A
            // NotFoundException leaves the popup with only the entries added before it.
            addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
                @Override
                public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                    try {
                        anleggsregisterutleieObject obj = getSelectedObject();
                        JMenu jcrGrid = JcrGridMenu.getVedleggMenu(obj.getAnleggsregisterid(), "anleggsregisterutleie");
                        jcrGrid.setText("Dokumenter utleie");
                        popup.add(jcrGrid);
                        jcrGrid = JcrGridMenu.getVedleggMenu(obj.getAnleggsregisterid(), "anleggsregister");
                        jcrGrid.setText("Dokumenter anleggsmiddel");
                        popup.add(jcrGrid);
                    } catch (NotFoundException ex) {

                    }
                }
            });
        }

        @Override
        public List<anleggsregisterutleieObject> initializeRows() {
            return AssetDAO.getPreviouslyRentedOutAssets(expensesType, expensesId);
        }

    }

    public AssetsView(prosjektObject project) {
        super(new BorderLayout());
        // The tab pane is added without a constraint, so it takes the BorderLayout centre and
        // fills the panel.
        add(tabbedPane);
        // Both tabs use ExpensesType.PROJECT with this project's id, so they list assets for the
        // same project.
        tabbedPane.addTab("Utleid nå", new AssetsRentedOutToSpecificTable(ExpensesType.PROJECT, project.getProsjektid()));
        tabbedPane.addTab("Anleggsmiddelhistorikk", new AssetsRentedOutAtAnyTimeTable(ExpensesType.PROJECT, project.getProsjektid()));

    }

}
