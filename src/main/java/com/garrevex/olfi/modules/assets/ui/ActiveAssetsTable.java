/*
 * Shows active assets in a grid tab and wires up the actions a user can run on them. The
 * constructor registers menu groups for portal sync (only when a company id is set), routines and
 * settings, then sets the create and open actions and adds a popup customizer that appends a copy
 * item and an attachment menu for the selected row. The view passed in is shared with every
 * action, so they can refresh its grids or show an asset. Rows come from initializeRows. Copying
 * duplicates the selected bean, gives it the id the user typed, saves it as a new row and opens it
 * in the view.
 */
package com.garrevex.olfi.modules.assets.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.actions.EditAssetGroupsAction;
import com.garrevex.olfi.modules.assets.ui.actions.NewAssetAction;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetDashboardAction;
import com.garrevex.olfi.modules.assets.ui.actions.deprecation.ShowAssetDeprecateAssetsViewAction;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AnleggsregisterSyncHandlerProvider;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Tab listing active assets, with sync, routines, settings and a copy action.
 */
public class ActiveAssetsTable extends BeanTableTab<anleggsregisterObject> {

    /**
     * The owning grid view, kept so the popup's copy action can show the saved copy and the sync
     * callback can refresh the grids.
     */
    private final AssetsGridView view;

    public ActiveAssetsTable(final AssetsGridView view) {
        super("AssetsActive", "Aktive midler", "Liste over aktive ressurser", GarrevexIcons.getIcon("images/32/index.png"), anleggsregisterObject.class);
        this.view = view;

        
        // Sync with the portal is offered only when a company id is configured; zero means not
        // configured.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {

            // The sync action works on the asset register through its handler provider, and its
            // callback refreshes the view only after the sync completes.
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(AnleggsregisterSyncHandlerProvider.getInstance(),
                    new SyncModuleAction.SyncCompletedCallback() {
                @Override
                public void syncCompleted(SyncReceipt receipt) {
                    // The sync callback may arrive off the Swing thread, so the grid refresh is
                    // sent to the EDT.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            view.refreshGrids();
                        }
                    });
                }

                // Nothing needs to happen before the sync report is shown, so this hook is left
                // empty.
                @Override
                public void beforeReport(SyncReceipt receipt, ZProgressDialog progress) {
                }
            }, "Synkroniser med Garrevex Portal");

            addVerticalBarMenuGroup("synkronisering", GarrevexIcons.getIcon("images/16/index.png"),
                    new Action[]{syncRegisterAction});
        }

        // The depreciation action receives this tab as well as the view, while group editing
        // receives only the view.
        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/16/index.png"), new Action[]{
            new EditAssetGroupsAction(view),
            new ShowAssetDeprecateAssetsViewAction(view, this)});


        addVerticalBarMenuGroup("Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"), new Action[]{
            new ShowOptionsAction(GarrevexOptionsCategory.ASSETS, false, true)
        });


        // The view is passed in two argument slots of the create action, alongside this tab.
        setDefaultCreateAction(new NewAssetAction(this, this.view, this.view));

        setDefaultOpenAction(new ShowAssetDashboardAction(this,this.view));
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);
        // A double click opens the asset dashboard.
        setDefaultOpenMouseListenerClickCount(2);
        setAddVerticalBarMenuGroupsToMousePopup(true);


        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable table, final JPopupMenu popup, int clickingRow, int clickingColumn) {
                // Items are added after the popup has been built, so it is packed and refreshed
                // again at the end.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JideSwingUtilities.addSeparatorIfNecessary(popup);
                            // Throws NotFoundException when no row is selected; the copy and
                            // attachment items are then skipped.
                            final anleggsregisterObject selectedObject = getSelectedObject();
                            // The selected row is captured when the popup opens, so the copy uses
                            // that row even if the selection changes before the item is clicked.
                            popup.add(new AbstractAction("Kopier", GarrevexIcons.getIcon("images/16/copy.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    InputDialog createInputBox = InputBox.createInputBox("Kopier annleggsmiddel");
                                    // The typed text becomes the new asset id unchanged; an empty
                                    // field is not rejected, so a copy with an empty id can still
                                    // be saved.
                                    JTextField id = new JTextField();
                                    createInputBox.addInputField("Anleggsid", id);
                                    int show = createInputBox.showDialog();

                                    // A value of 3 is treated as confirmation of the dialog.
                                    if (show == ZDialog.OK) {

                                        anleggsregisterObject newObject = new anleggsregisterObject();
                                        // copyProperties takes the destination first, so every
                                        // readable property of the selected asset is copied onto
                                        // the new object, including dbkey, which is why it is
                                        // cleared below.
                                        try {
                                            // If copying fails it is only logged, and a mostly
                                            // empty object is still saved.
                                            BeanUtils.copyProperties(newObject, selectedObject);
                                        } catch (IllegalAccessException ex) {
                                            Logger.getLogger(ActiveAssetsTable.class.getName()).log(Level.SEVERE, null, ex);
                                        } catch (InvocationTargetException ex) {
                                            Logger.getLogger(ActiveAssetsTable.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                        // Clearing dbkey makes lagre insert a new row instead of
                                        // updating the source. The second id is reset and the copy
                                        // is marked as not rented.
                                        newObject.setDbkey(null);
                                        newObject.setAnleggsregisterid(id.getText());
                                        // The copy is given a second id of zero rather than
                                        // keeping the source's value.
                                        newObject.setAnleggsregisterid2(0);
                                        newObject.setUtleid(false);

                                        DBService<anleggsregisterObject> assetDb = new DBService<anleggsregisterObject>(anleggsregisterObject.class);
                                        // The copy is saved before it is shown, so the view opens
                                        // a persisted asset.
                                        assetDb.lagre(newObject);

                                        // Opening the copy lets the user review and finish the
                                        // fields that were carried over from the source.
                                        view.showAsset(newObject);
                                    }
                                }
                            });
                            JideSwingUtilities.addSeparatorIfNecessary(popup);
                            // The attachment menu is built for the selected asset alone, wrapped
                            // in a one-element array.
                            popup.add(JcrGridMenu.getVedleggMenu(new Object[]{selectedObject}));
                        } catch (NotFoundException ex) {
                            //nothing to do here
                        }
                        // Invalidating and packing resize the popup to fit the items added after
                        // it was built, and updateUI refreshes their look; without this the new
                        // items may be cut off.
                        popup.invalidate();
                        popup.pack();
                        popup.updateUI();

                    }
                });
            }
        });
    }

    @Override
    public List<anleggsregisterObject> initializeRows() {
        // Rows are reloaded through AssetDAO, which decides what counts as an active asset, so
        // this tab shows only what that query returns.
        return AssetDAO.getActiveAssets();
    }
}
