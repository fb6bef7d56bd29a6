/*
 * Shows the assets returned by AssetDAO.getAvailableAssetsForRent in a bean table tab and wires up
 * its actions. The constructor registers two side-bar menu groups. It makes a double click, or the
 * key listener, run ShowAssetRentOutViewAction on the chosen row. It also copies the side-bar
 * groups into the right-click menu. A popup customizer reads the selected row when the menu opens
 * and then appends an attachment menu for that row.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.AssetsGridView;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetDashboardAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentOutViewAction;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class AssetsInStorageTable extends BeanTableTab<anleggsregisterObject> {

    private final AssetsGridView view;

    public AssetsInStorageTable(AssetsGridView view) {
        super("AssetsInStorageTable", "Aktive midler", "Liste over aktive ressurser",
              GarrevexIcons.getIcon("images/32/index.png"), anleggsregisterObject.class);

        this.view = view;

        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/16/index.png"),
                                new Action[]{new ShowAssetDashboardAction(this, view)});

        // This action is fired both by the mouse listener, set to two clicks below, and by the key
        // listener enabled below.
        setDefaultOpenAction(new ShowAssetRentOutViewAction(view, this));

        addVerticalBarMenuGroup("Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"),
                                new Action[]{new ShowOptionsAction(GarrevexOptionsCategory.ASSETS, false, true)});

        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);

        setDefaultOpenMouseListenerClickCount(2);
        setAddVerticalBarMenuGroupsToMousePopup(true);
        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

            @Override
            public void customizePopupMenu(JTable table, final JPopupMenu popup, int clickingRow, int clickingColumn) {
                // With no selected row, getSelectedObject throws NotFoundException. The empty
                // catch ignores it, and the popup keeps only its other items.
                try {
                    final anleggsregisterObject selectedObject = getSelectedObject();
                    // The row is captured now, but the separator and menu are added on a later
                    // event-queue turn, after this callback has returned. pack is then needed
                    // because the popup was already sized without the new item.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // getVedleggMenu receives an Object array that holds just the one
                            // selected row.
                            List l = new ArrayList();
                            l.add(selectedObject);
                            JideSwingUtilities.addSeparatorIfNecessary(popup);
                            popup.add(JcrGridMenu.getVedleggMenu(l.toArray()));
                            popup.pack();
                        }
                    });
                } catch (NotFoundException ex) {
                }
            }
        });
    }

    @Override
    public List<anleggsregisterObject> initializeRows() {
        return AssetDAO.getAvailableAssetsForRent();
    }
}
