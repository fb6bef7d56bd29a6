/*
 * Swing action that duplicates the single selected production and opens the copy in the production
 * edit dialog. The production and each of its required merchandise lines, hours and assets are
 * cloned with BeanUtils.cloneBean, cleared of keys and ids, and added to a new editing model. The
 * original's editing model serves only as the source of those lists. Once the dialog call returns,
 * the tab is refreshed.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui.actions;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.editor.ui.EditProductionDialog;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

public class CopyProductionAction extends AbstractAction {

    private static final String TITLE = "Kopier produksjon";
    private static final String TOOLTIP = "Kopier produksjon";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/copy.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final MerchandiseViewProductionTab table;

    public CopyProductionAction(MerchandiseViewProductionTab table) {
        // As the constants stand, only name, tooltip and, if the lookup found one, the icon are
        // set; the null accelerator and zero mnemonic are skipped.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        if (MNEMONIC != 0) {
            putValue(MNEMONIC_KEY, MNEMONIC);
        }

        this.table = table;

    }

    @Override
    public boolean isEnabled() {
        // Enabled is computed from the current selection on each call: exactly one selected
        // production.
        return table.getSelectedObjects().size() == 1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<produksjonObject> selectedObjects = table.getSelectedObjects();
        // Checked again because the action can fire with any selection; with zero or several rows
        // nothing happens.
        if (selectedObjects.size() == 1) {
            try {
                produksjonObject orginal = selectedObjects.get(0);

                ProductionEditingModel productionEditingModel = new ProductionEditingModel(orginal);

                // cloneBean copies the bean's readable and writable properties into a new object;
                // the key is then cleared, the id set to 0 and standard turned off, so the copy
                // starts without the original's identity or standard status.
                produksjonObject copy = (produksjonObject) BeanUtils.cloneBean(orginal);
                System.out.println("org prod id : " + copy.getProduksjonid());
                copy.setDbkey(null);
                copy.setProduksjonid(0);
                copy.setStandard(false);

                System.out.println("copy prod id : " + copy.getProduksjonid());
                ProductionEditingModel copyEditingModel = new ProductionEditingModel(copy);

                List<produksjonlinjeObject> merchandiseRequired = productionEditingModel.getMerchandiseRequired();
                for (produksjonlinjeObject p : merchandiseRequired) {
                    // Each line is cloned on its own so the copy never shares line objects with
                    // the original; its own id and its production id are both reset to 0, matching
                    // the copy's id.
                    produksjonlinjeObject pl = (produksjonlinjeObject) BeanUtils.cloneBean(p);
                    pl.setDbkey(null);
                    pl.setProdlinjeid(0);
                    pl.setProduksjonid(0);
                    copyEditingModel.addMerchandise(pl);
                    System.out.println("copy merch : " + pl.getVarenavn());

                }

                List<produksjontimerObject> hoursRequired = productionEditingModel.getHoursRequired();

                for (produksjontimerObject p : hoursRequired) {
                    // Hours are copied the same way, with the wage-type id and production id
                    // reset.
                    produksjontimerObject pl = (produksjontimerObject) BeanUtils.cloneBean(p);
                    pl.setDbkey(null);
                    pl.setProduksjonlonnsartid(0);
                    pl.setProduksjonid(0);
                    copyEditingModel.addHour(pl);
                    System.out.println("copy hour : " + pl.getBeskrivelse());

                }

                List<produksjonanleggObject> assetsRequired = productionEditingModel.getAssetsRequired();

                for (produksjonanleggObject p : assetsRequired) {
                    // Assets follow the same pattern, with the asset id and production id reset.
                    produksjonanleggObject pl = (produksjonanleggObject) BeanUtils.cloneBean(p);
                    pl.setDbkey(null);
                    pl.setProduksjonanleggid(0);
                    pl.setProduksjonid(0);
                    copyEditingModel.addAsset(pl);
                    System.out.println("copy asset : " + pl.getAnleggsregisternavn());

                }

                EditProductionDialog ed = new EditProductionDialog(copyEditingModel);
                ed.showDialogInCenter();

                // Runs after showDialogInCenter returns, so the tab reloads whatever the dialog
                // left behind.
                table.refresh();
                table.updateUI();

            } catch (Exception ex) {
                // Any failure while cloning or opening the dialog is only printed, and the tab is
                // then not refreshed.
                ex.printStackTrace();
            }
        }
    }

}
