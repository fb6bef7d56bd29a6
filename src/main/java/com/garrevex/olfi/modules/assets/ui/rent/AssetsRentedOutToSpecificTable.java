/*
 * Lists rented-out assets filtered by an ExpensesType and an optional id, fetched through
 * AssetDAO.getRentedOutAssets(expensesType, expensesId) whenever rows are initialised. It sets no
 * side-bar groups or open action of its own. Its right-click menu gets two attachment menus for
 * the selected row.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class AssetsRentedOutToSpecificTable extends BeanTableTab<anleggsregisterutleieObject> {

    private final ExpensesType expensesType;
    private final String expensesId;

    public AssetsRentedOutToSpecificTable(ExpensesType expensesType) {
        // The one-argument form passes a null id straight through to the DAO query.
        this(expensesType, null);
    }

    public AssetsRentedOutToSpecificTable(ExpensesType expensesType, final String expensesId) {
        super("AssetsRentedOutSpecificTable", "Utleide midler", "Liste over utleide ressurser",
              GarrevexIcons.getIcon("images/32/garbage.png"), anleggsregisterutleieObject.class);

        setAddVerticalBarMenuGroupsToMousePopup(true);

        this.expensesType = expensesType;
        this.expensesId = expensesId;

        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                // Both menus are built from getAnleggsregisterid and differ only in the second
                // argument and their label. They are appended synchronously at the end of the
                // popup, with no separator. With no selected row, NotFoundException skips both.
                try {
                    anleggsregisterutleieObject selectedObject = getSelectedObject();
                    JMenu vedleggMenu = JcrGridMenu.getVedleggMenu(selectedObject.getAnleggsregisterid(), "anleggsregisterutleie");
                    vedleggMenu.setText("Dokumenter utleie");
                    popup.add(vedleggMenu);
                    vedleggMenu = JcrGridMenu.getVedleggMenu(selectedObject.getAnleggsregisterid(), "anleggsregister");
                    vedleggMenu.setText("Dokumenter anleggsmiddel");
                    popup.add(vedleggMenu);
                } catch (NotFoundException ex) {
                }
            }
        });
    }

    @Override
    public List<anleggsregisterutleieObject> initializeRows() {
        return AssetDAO.getRentedOutAssets(expensesType, expensesId);
    }
}
