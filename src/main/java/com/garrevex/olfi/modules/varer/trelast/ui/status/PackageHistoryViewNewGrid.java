/*
 * Shows stored package records from the trelast_pakke table in a paginated, filterable grid, with
 * a right-click menu for acting on the focused or selected rows. The constructor stores the shared
 * overlay and adds the grid. getTrelastpakkeGrid wires four things into one pagination object: a
 * column recipe with header labels, a row translator, a starting selection model that filters on
 * observert_tid, and a formatter that adds the popup menu. Most menu actions follow the same
 * pattern: an optional dialog collects a destination or reason, then a form is shown in the
 * overlay, and that form's own action closes the overlay. isDefaultModelIdForCurrentUserDefined
 * checks whether the current user has a saved default selection model for this grid, and the
 * result is passed to the pagination.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowPackageDeletionReasonAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUndeleteWoodworkPackageReasonAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterTextUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferController;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.PackageUnDeleterTextUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.UndeletePackageController;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Panel whose only child is the package grid; every form the menu opens is shown through the
 * overlay held here rather than in a window of its own.
 */
public class PackageHistoryViewNewGrid extends JPanel {
    
    /**
     * Key prefix for the page-size selector only; 'pakkeTable1' + 'PageSize' gives the key
     * 'pakkeTable1PageSize', while the grid itself uses the ids 'pakkeHistorikkGrid' and
     * 'pakkeHistorikkGridRecipe2'.
     */
    private final String tableId = "pakkeTable1";
    private static final int maxDefault = 10;
    /**
     * Created during field initialisation, before the constructor body runs, from the key built
     * from tableId and the value maxDefault (10).
     */
    private RememberingIntegerSelector pageSizeComp = new RememberingIntegerSelector(tableId+"PageSize", maxDefault);
    /**
     * Every menu action reads this field when it is clicked, not when the menu is built, so all of
     * them use the overlay given to the constructor.
     */
    private OverlayPanel overlay = null;
    int soneid=0;
    int storageid=0;
    int locationid=0;
  
    /**
     * add(Component) on a BorderLayout panel places the grid in the CENTER region, so it fills the
     * panel.
     */
    public PackageHistoryViewNewGrid(OverlayPanel overlay) {
        super(new BorderLayout());
        // Set before the grid is built so the field already holds the overlay by the time any menu
        // action can run.
        this.overlay = overlay;
        add(getTrelastpakkeGrid());
    }

    /**
     * Builds a new grid on each call: the recipe defines columns, labels and filters; the
     * translator maps loaded rows; the model builder sets the starting filter; the formatter adds
     * the popup menu. All of these are combined in one EntityServiceSelectionPagination, which is
     * wrapped in the returned implementation.
     */
    public GarrevexTablePaginationImplementation<trelast_pakkeObject> getTrelastpakkeGrid() {
        // Settings are persisted under the id 'pakkeHistorikkGridRecipe2'; this subclass only
        // replaces the header text of three columns.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("pakkeHistorikkGridRecipe2") {
            public String translateColumnName(String column) {
                // Each check ignores case, so 'OBSERVERT_AV_SELGERID' gets the same label; a
                // column that matches none of the three falls through to the inherited
                // translation.
                if ("observert_av_selgerid".equalsIgnoreCase(column)) {
                    return "Observert av";
                }

                if ("observert_tid".equalsIgnoreCase(column)) {
                    return "Observert tid";
                }

                if ("neverObserved".equalsIgnoreCase(column)) {
                    return "Telt/Observert";
                }

                return super.translateColumnName(column);
            }
        };
        // Appended with addAll, so anything already in the list stays in front of these. The last
        // three names are the columns given custom labels above.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
                .addAll(Arrays.asList("ordrenummer", "vareid", "varenavn", "pakkenr", "dato_tid", "kapp_type", "antall", "aktuelt_volum",
                        "nominelt_volum", "fakturanr", "innkjopsnr", "passiv", "ukurant", "ukurant_txt", "produsert_fra_varenr", "splittet",
                        "observert_av_selgerid", "observert_tid", "neverObserved"));

        // sokegruppe1navn, sokegruppe2navn and varegruppeid can be filtered on even though they
        // are not among the visible columns listed above.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder()
                .addAll(Arrays.asList("passiv", "observert_av_selgerid", "ordrenummer", "innkjopsnr", "fakturanr", "neverObserved",
                        "sokegruppe1navn", "sokegruppe2navn", "varegruppeid"));

        // The id 'pakkeHistorikkGrid' given here is the same NODE_ID that
        // isDefaultModelIdForCurrentUserDefined looks up in conf_props, so the two must be changed
        // together.
        EntityServiceSelectionPagination<trelast_pakkeObject, PackageHistoryModel> espr =
            new EntityServiceSelectionPagination<>("pakkeHistorikkGrid",
                garrevexTablePersistableRecipe,
                new EntityServicePaginationRowTranslator<trelast_pakkeObject, PackageHistoryModel>() {
                    @Override
                    public List<PackageHistoryModel> translate(List<trelast_pakkeObject> list) {
                        return PackageHistoryModel.fromList(list);
                    }
                },
                null, null, null, new DefaultSelectionModelBuilder() {

                    @Override
                    public SelectionModel createNewModel() {
                        SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("trelast_pakke"));
                        SetMap<String, SelectionField> selections = newModel.getSelections();

                        // Clearing first removes whatever selections the single-table model was
                        // created with, leaving the BETWEEN condition below as the only entry.
                        selections.clear();

                        // Lower bound is the epoch (time 0), upper bound is now plus one day:
                        // 1000*60*60*24 = 86,400,000 ms, which fits in an int before it is added
                        // to the long time. If the grid is opened at noon, the range therefore
                        // ends at noon the next day.
                        selections.add("trelast_pakke", new SelectionField(
                            SelectionService.findField(newModel, "trelast_pakke", "observert_tid"),
                            ConditionTypes.AND.getType(),
                            EqualityTypes.BETWEEN.getType(),
                            Arrays.asList(new Timestamp(new Date(0).getTime()), new Timestamp(new Date().getTime() + 1000 * 60 * 60 * 24))));

                        return newModel;
                        
                        
                    }

                    @Override
                    public boolean isEditableModel() {
                        return true;
                    }

                }, trelast_pakkeObject.class,
                new GarrevexTableFormatter<trelast_pakkeObject>() {
                    @Override
                    public void formatTable(GarrevexTable<trelast_pakkeObject> table) {
                        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<trelast_pakkeObject>() {
                            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<trelast_pakkeObject> selectionData) {
                                // Without a focused row no entries are added, including those that
                                // act on the whole multi-row selection.
                                if (selectionData.getFocusedRow() != null) {

                                    // The focused row is read again at click time, and the action
                                    // does nothing if focus has been lost by then.
                                    menu.add(new AbstractAction("Pakkedetaljer", GarrevexIcons.getIcon("images/16/view.png")) {
                                        public void actionPerformed(ActionEvent e) {
                                            if(selectionData.getFocusedRow()!=null) {
                                                // The focused row becomes the component's model; the
                                                // overlay title is 'Pakke: ' followed by pakkenr,
                                                // for example 'Pakke: 1234'.
                                                PackageInformationComponent comp = new PackageInformationComponent();
                                                comp.setModel(selectionData.getFocusedRow());
                                                overlay.showOverlay(comp, "Pakke: "+selectionData.getFocusedRow().getPakkenr());
                                            }
                                        }
                                    });
                                    
                                    // The focused row's vareid is passed to OpenMerchandise when
                                    // the menu is built. The override sets the form's id from
                                    // getId() rather than from the current focused row, and uses
                                    // the focused-row check only as a guard.
                                    menu.add(new OpenMerchandise(selectionData.getFocusedRow().getVareid()) {
                                        @Override public void actionPerformed(ActionEvent e) {
                                            if(selectionData.getFocusedRow()!=null) {
                                                // The form's data model is cast to varerObject and
                                                // given the id before the form is shown, so the id
                                                // is already set when the form appears in the
                                                // overlay.
                                                formVarer form = new formVarer();
                                                ((varerObject)form.data.getModel()).setVareid(getId());
                                                overlay.showOverlay(form, "Varer");
                                            }
                                        }
                                    });
                                    
                                    menu.addSeparator();

                                    menu.add(new AbstractAction("Avregistrer pakke(r)", GarrevexIcons.getIcon("images/16/hammer.png")) {

                                        public void actionPerformed(ActionEvent e) {
                                            // A null result from the input box stops the action.
                                            // An empty string still continues and is passed on as
                                            // the serial number.
                                            String avregSerinr = InputBox.showTextInputBoxSingleLine("Avreg.serienr", "Fyll inn Avreg.serienr", "");
                                            if (avregSerinr != null) {
                                                
                                               try {
                                                   // Collects the pakkeid of every selected row, not
                                                   // only the focused one, in selection order.
                                                   List<Integer> pakkeidList = new ArrayList<>();
                                                       for(trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                           pakkeidList.add(p.getPakkeid());
                                                       }
                                                   // The overlay is closed only when
                                                   // unregisterSelectedPackages returns true; otherwise
                                                   // the form stays open so the user can see it or try
                                                   // again.
                                                   PackageUnregisterForm packageUnregisterForm = new PackageUnregisterForm(avregSerinr, pakkeidList) {
                                                    @Override
                                                    public void unregisterSelectedPackagesAction() {
                                                        if (unregisterSelectedPackages()) {
                                                            overlay.closeOverlay();
                                                        }
                                                    }
                                                };
                                                overlay.showOverlay(packageUnregisterForm, "Avregistrer pakke(r)");
                                               } catch(Exception ex) {
                                                   // If building the id list or the form throws, the
                                                   // trace is printed and nothing is shown in the
                                                   // overlay.
                                                   ex.printStackTrace();
                                               }
                                            }
                                        }
                                    });
                                    
                                    // Two steps: a dialog picks the destination, then a
                                    // PackageTransferController is shown in the overlay with the
                                    // package lines, and its own button performs the move.
                                    menu.add(new AbstractAction("Pakkeoverføring", GarrevexIcons.getIcon("images/16/storageinto.png")) {

                                        public void actionPerformed(ActionEvent e) {
                                            List<trelast_pakkeObject> pakkeList = selectionData.getSelectedObjects();
                                            // A null or empty selection ends the action before any
                                            // dialog is created.
                                            if (pakkeList == null) { return; }
                                            if (pakkeList.isEmpty()) { return; }

                                            // The zone part is added only in developer mode or
                                            // when the license check passes. The message is then
                                            // 'Flytt pakker til sone / lager / lokasjon', and
                                            // otherwise 'Flytt pakker til lager / lokasjon'.
                                            StandardDialog dialog = new StandardDialog("Pakkeoverføring",
                                                    "Flytt pakker til " + 
                                                    ((Workbench.isDeveloperMode() ||
                                            			LicenseManager.isProductBoughtWithCurrentLicense("30037"))? "sone / " : "") + 
                                            		"lager / lokasjon", 
                                                    GarrevexIcons.getIcon("images/16/storageinto.png"));
                                            final StorageLocationPanel storageLocationPn = new StorageLocationPanel(false,true);
                                            JPanel components = new JPanel(new GridBagLayout());
                                            components.add(storageLocationPn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.BOTH, new Insets(15, 10, 10, 60), 0, 0));
                                            // This empty label takes all extra space (weights 1.0,
                                            // 1.0), which keeps the location panel in the top-left
                                            // corner with fixed insets.
                                            components.add(new JLabel(" "),
                                                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                    new Insets(0, 0, 0, 0), 0, 0));
                                            dialog.setView(components);
                                            dialog.addDefaultAbortButton();
                                            dialog.addAffirmativeButton(new AbstractOkAction("Overfør", GarrevexIcons.getIcon("images/16/storageinto.png")) {

                                                public void actionPerformed(ActionEvent e) {
                                                    // A null selection returns early and leaves the
                                                    // dialog open. Otherwise the three values are passed
                                                    // in order to setSoneStorageLocation below.
                                                    final int[] sel = storageLocationPn.getSelection();
                                                    if (sel == null) { return; }

                                                    // The dialog is closed before the overlay is filled,
                                                    // so the two are never shown at the same time.
                                                    dialog.dispose();

                                                    // The selection is read again at confirm time, so it
                                                    // reflects the grid as it is then, not the list
                                                    // checked before the dialog opened.
                                                    List<Integer> pakkeIdList = new ArrayList<>();
                                                    for(trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                    	pakkeIdList.add(p.getPakkeid());
                                                    }
                                                    
                                                    final PackageTransferController packageTransferController = new PackageTransferController("");
                                                    // The zone-only flag and the destination are copied
                                                    // into the controller's own location panel before
                                                    // the package lines are added.
                                                    packageTransferController.storageLocationPn.setOnlySoneSelected(storageLocationPn.isOnlySoneSelected());
                                                    packageTransferController.storageLocationPn.slController.setSoneStorageLocation(sel[0], sel[1], sel[2]);
                                                    packageTransferController.addPakkeListLines(pakkeIdList);
                                                    
                                                    JButton moveActionBtn = new JButton();
                                                    moveActionBtn.setAction(new AbstractAction("Overfør", GarrevexIcons.getIcon("images/16/storageinto.png")) {
                                                        public void actionPerformed(ActionEvent e) {
                                                            List<PackageTransferLogObject> packagesToTransfer = packageTransferController.getPackagesToTransfer();
                                                            // The user's selgerid, true and the rows as an array
                                                            // go to movePackage. The returned text is treated as
                                                            // an error message, and blank text counts as
                                                            // success.
                                                            String errorInfo = TrelastUtil.movePackage(Workbench.getUser().getSelgerid(), true, packagesToTransfer.toArray(new PackageTransferLogObject[packagesToTransfer.size()]));
                                                            
                                                            // A result of '  ' trims to empty and shows the
                                                            // success box. Any other text is shown trimmed,
                                                            // after 'Feilmeldingen er:'.
                                                            if(errorInfo.trim().equals("")) {
                                                                MessageBox.createMessageBox(PackageHistoryViewNewGrid.this.getParent(), "Flytting av pakker", "Pakke(r) er flyttet !").showDialog();
                                                            } else {
                                                                MessageBox.createErrorMessageBox(PackageHistoryViewNewGrid.this.getParent(), "Flytting av pakker", "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + errorInfo.trim()).showDialog();
                                                            }
                                                            
                                                            // Runs after the message box in both outcomes, so
                                                            // the overlay closes whether the move succeeded or
                                                            // not.
                                                            overlay.closeOverlay();
                                                        }
                                                    });
                                                    
                                                    // The button sits at the east side of a strip placed
                                                    // south of the controller's layout in mainPn.
                                                    JPanel actionBtnPn = new JPanel(new GridBagLayout());
                                                    actionBtnPn.add(moveActionBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                            GridBagConstraints.BOTH, new Insets(5, 5, 5, 10), 0, 0));
                                                    
                                                    JPanel buttonPn = new JPanel(new BorderLayout());
                                                    buttonPn.add(actionBtnPn, BorderLayout.EAST);

                                                    JPanel mainPn = new JPanel(new BorderLayout());
                                                    mainPn.add(packageTransferController.getLayout(), BorderLayout.CENTER);
                                                    mainPn.add(buttonPn, BorderLayout.SOUTH);
                                                    
                                                    overlay.showOverlay(mainPn, "Pakkeoverføring");
                                                }

                                            });
                                            dialog.pack();
                                            dialog.showDialogInCenter();
                                        }
                                    });
                                    
                                    // Same two-step shape as the transfer, with a reason combo box
                                    // added whose selected text is passed on to the controller.
                                    menu.add(new AbstractAction("Opphev sletting", GarrevexIcons.getIcon("images/16/undo.png")) {

                                        public void actionPerformed(ActionEvent e) {
                                            List<trelast_pakkeObject> pakkeList = selectionData.getSelectedObjects();
                                            if (pakkeList == null) { return; }
                                            if (pakkeList.isEmpty()) { return; }

                                            StandardDialog dialog = new StandardDialog("Opphev slettede pakker",
                                                    "Flytt pakker til " + 
                                                    ((Workbench.isDeveloperMode() ||
                                            			LicenseManager.isProductBoughtWithCurrentLicense("30037"))? "sone / " : "") + 
                                            		"lager / lokasjon etter oppheving", 
                                                    GarrevexIcons.getIcon("images/16/undo.png"));
                                            // The panel is created with (false, false), while the
                                            // transfer dialog uses (false, true).
                                            final StorageLocationPanel storageLocationPn = new StorageLocationPanel(false,false);
                                            // Filled once from the current undeletion texts; the
                                            // button below can replace the model later.
                                            final JComboBox undeletionReasonCB = new JComboBox(PackageUnDeleterTextUtil.getAvailableTexts().toArray());
                                            // When the reason-list action reports a chosen reason,
                                            // the box gets a fresh model built from the texts
                                            // available at that moment, that reason is selected,
                                            // and updateUI repaints the box.
                                            JButton undeletionReasonList = new JButton(new ShowUndeleteWoodworkPackageReasonAction() {
                                            	@Override
                                            	public void updateUserFuncion(String selectedUnDeletionReason) {
                                            		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(PackageUnDeleterTextUtil.getAvailableTexts().toArray()); 
                                            		undeletionReasonCB.setModel(defaultComboBoxModel);
                                            		PackageUnDeleterTextUtil.setSelectedUnDeletionReason(undeletionReasonCB, selectedUnDeletionReason);
                                            		undeletionReasonCB.updateUI();
                                            	}
                                            });
                                            
                                            JPanel components = new JPanel(new GridBagLayout());
                                            // Spans three columns, so the location panel sits
                                            // above both the label and the combo box.
                                            components.add(storageLocationPn, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
                                            
                                            components.add(new JLabel("Velg gjenopprettingsårsak:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 5), 0, 0));
                                            components.add(undeletionReasonCB, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 10), 0, 0));
                                            components.add(undeletionReasonList, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 7, 0, 10), 0, 0));
                                            
                                            // Filler in the bottom-right cell that takes all spare
                                            // space and keeps the other controls packed toward the
                                            // top-left.
                                            components.add(new JLabel(" "), new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                                            dialog.setView(components);
                                            dialog.addDefaultAbortButton();
                                            dialog.addAffirmativeButton(new AbstractOkAction("Opphev sletting", GarrevexIcons.getIcon("images/16/undo.png")) {

                                                public void actionPerformed(ActionEvent e) {
                                                    // A null selection keeps the dialog open, as in the
                                                    // transfer flow.
                                                    final int[] sel = storageLocationPn.getSelection();
                                                    if (sel == null) { return; }

                                                    dialog.dispose();

                                                    // The selection is read again on confirm, as in the
                                                    // transfer flow.
                                                    List<Integer> pakkeIdList = new ArrayList<>();
                                                    for(trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                    	pakkeIdList.add(p.getPakkeid());
                                                    }
                                                    
                                                    final UndeletePackageController undeletePackageController = new UndeletePackageController();
                                                    // Only the destination is copied here; unlike the
                                                    // transfer, no zone-only flag is set on the
                                                    // controller.
                                                    undeletePackageController.storageLocationPn.slController.setSoneStorageLocation(sel[0], sel[1], sel[2]);
                                                    // An empty reason list leaves the box with no
                                                    // selected item, which gives an empty reason.
                                                    undeletePackageController.updateDeletionReason(undeletionReasonCB.getSelectedItem() == null ? "" : undeletionReasonCB.getSelectedItem().toString());
                                                    // Lines are added after the destination and reason
                                                    // have been set on the controller.
                                                    undeletePackageController.addPakkeListLines(pakkeIdList);
                                                    
                                                    JButton opphevActionBtn = new JButton();
                                                    opphevActionBtn.setAction(new AbstractAction("Opphev sletting", GarrevexIcons.getIcon("images/16/undo.png")) {
                                                        public void actionPerformed(ActionEvent e) {
                                                        	String okPackages = "";
                                                        	String errorPackages = "";
                                                        	
                                                        	// Each package is undeleted with its own call;
                                                        	// info[0] collects the success text and info[1] the
                                                        	// error text for that package.
                                                        	for (PackageRoutinesPackageObject pakke : undeletePackageController.getPackagesToUndelete()) {
                                                                // The label is built from the trimmed package number
                                                                // and merchandise id, for example 'pakke 1234  (
                                                                // 5678 )', together with the package ids, the stored
                                                                // reason and the user's selgerid.
                                                                String[] info =
                                                                    TrelastUtil.undeletePackage(
                                                                        "pakke " + pakke.getPackageNumber().trim() + "  ( " + pakke.getMerchandiseId().trim() + " )", pakke.getPakkeid(), pakke.getSoneId(),
                                                                            pakke.getStorageId(), pakke.getLocationId(), pakke.getReason(), Workbench.getUser().getSelgerid());
                                                                
                                                                // Each append first trims the text collected so far.
                                                                // Tracing it: '' plus 'A' gives '\nA', then adding
                                                                // 'B' gives 'A\nB', so blank entries and the leading
                                                                // newline drop out.
                                                                okPackages = okPackages.trim() + "\n" + info[0].trim();
                                                                errorPackages = errorPackages.trim() + "\n" + info[1].trim();
                                                            }

                                                            // Up to two sections are built, successes first and
                                                            // errors second. If both are blank, info is empty,
                                                            // no message is shown, and the overlay still closes.
                                                            String info =
                                                                (okPackages.trim().equals("") ? "" : "- Slettingen av de følgende pakkene er opphevet: \n\n" + okPackages.trim())
                                                                    + (errorPackages.trim().equals("") ? "" : "\n\n- Feil: Slettingen av de følgende pakkene kunne ikke oppheves: \n\n"
                                                                        + errorPackages.trim());
                                                            if(!info.trim().equals("")) {
                                                                // The message box is parented to the controller's
                                                                // layout, which is what is currently shown in the
                                                                // overlay.
                                                                MessageBox.createMessageBox(undeletePackageController.getLayout(), "Opphev sletting", info.trim()).showDialog();
                                                            }
                                                            
                                                            overlay.closeOverlay();
                                                        }
                                                    });
                                                    
                                                    JPanel actionBtnPn = new JPanel(new GridBagLayout());
                                                    actionBtnPn.add(opphevActionBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                            GridBagConstraints.BOTH, new Insets(5, 5, 5, 10), 0, 0));
                                                    
                                                    JPanel buttonPn = new JPanel(new BorderLayout());
                                                    buttonPn.add(actionBtnPn, BorderLayout.EAST);

                                                    JPanel mainPn = new JPanel(new BorderLayout());
                                                    mainPn.add(undeletePackageController.getLayout(), BorderLayout.CENTER);
                                                    mainPn.add(buttonPn, BorderLayout.SOUTH);
                                                    
                                                    overlay.showOverlay(mainPn, "Opphev slettede pakker");
                                                }

                                            });
                                            dialog.pack();
                                            dialog.showDialogInCenter();
                                        }
                                    });
                                    
                                    // Single step: the dialog picks a destination and countPackage
                                    // runs directly on confirm; no overlay is used.
                                    menu.add(new AbstractAction("Tell pakke(r)", GarrevexIcons.getIcon("images/16/individ.png")) {

                                        public void actionPerformed(ActionEvent e) {
                                            // Captured once here; this same list is passed to
                                            // countPackage on confirm and is not read again from
                                            // the grid.
                                            List<trelast_pakkeObject> pakkeList = selectionData.getSelectedObjects();
                                            if (pakkeList == null) { return; }
                                            if (pakkeList.isEmpty()) { return; }

                                            StandardDialog dialog = new StandardDialog("Tell pakke(r)",
                                                    "Velg lager og lokasjon du ønsker overføre varer etter telling",
                                                    GarrevexIcons.getIcon("images/32/individ.png"));
                                            // Starts at 600x250. The callback below keeps the
                                            // width and sets the height to 250 when the checkbox
                                            // is checked and to 170 when it is not.
                                            dialog.setPreferredSize(new Dimension(600, 250));
                                            final StorageLocationPanel storageLocationPn =
                                                new StorageLocationPanel(true, true) {
                                                    @Override
                                                    public void setlagerChBxAction(boolean isSetlagerChBxSelected) {
                                                        dialog.setSize(new Dimension(dialog.getSize().width, isSetlagerChBxSelected ? 250 : 170));
                                                    }
                                                };
                                            dialog.setView(storageLocationPn);
                                            dialog.addDefaultAbortButton();
                                            dialog.addAffirmativeButton(new AbstractOkAction("Tell pakke(r)", GarrevexIcons.getIcon("images/16/individ.png")) {
                                                public void actionPerformed(ActionEvent e) {
                                                    // A null selection keeps the dialog open; otherwise
                                                    // the three values go to countPackage in order.
                                                    int[] sel = storageLocationPn.getSelection();
                                                    if (sel == null) { return; }

                                                    // Only info[1] is checked: non-blank text is shown
                                                    // as an error, and blank text shows the completion
                                                    // message.
                                                    String[] info =
                                                        TrelastUtil.countPackage(sel[0], sel[1], sel[2], pakkeList, Workbench.getUser().getSelgerid());
                                                    if (!info[1].trim().equals("")) {
                                                        MessageBox.createErrorMessageBox("Pakketelling", info[1].trim()).showDialog();
                                                    } else {
                                                        MessageBox.createMessageBox("Pakketelling", "Pakketellingen er fullført.").showDialog();
                                                    }

                                                    // Reached after either message, so the dialog closes
                                                    // whether the count reported errors or not.
                                                    dialog.dispose();
                                                }

                                            });
                                            dialog.showDialogInCenter();
                                        }

                                    });
                                    
                                    // The reason is asked for first, and only a confirmed reason
                                    // leads on to the delete form in the overlay.
                                    menu.add(new AbstractAction("Slett pakke(r)", GarrevexIcons.getIcon("images/16/box_delete.png")) {
                                        public void actionPerformed(ActionEvent e) {
                                            JComboBox deletionReasonCB = new JComboBox(PackageDeleterTextUtil.getAvailableTexts().toArray());
                                            // Same refresh as in the undelete flow, using the
                                            // deletion texts and the deletion reason setter
                                            // instead.
                                            JButton deletionReasonList = new JButton(new ShowPackageDeletionReasonAction() {
                                            	@Override
                                            	public void updateUserFuncion(String selectedDeletionReason) {
                                            		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray()); 
                                            		deletionReasonCB.setModel(defaultComboBoxModel);
                                            		PackageDeleterTextUtil.setSelectedDeletionReason(deletionReasonCB, selectedDeletionReason);
                                            		deletionReasonCB.updateUI();
                                            	}
                                            });
                                            
                                            JPanel components = new JPanel(new GridBagLayout());
                                            components.add(new JLabel("Velg sletteårsak:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
                                            components.add(deletionReasonCB, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
                                            components.add(deletionReasonList, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                GridBagConstraints.NONE, new Insets(7, 10, 0, 10), 0, 0));
                                            components.add(new JLabel(" "),
                                                new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                                                    new Insets(0, 0, 0, 0), 0, 0));

                                            // Shown with a null parent; only a true result goes on
                                            // to collect ids and build the form.
                                            if (InputBox.showComponentInputBox(null, "Velg sletteårsak", "", components)) {
                                                List<Integer> pakkeIdList = new ArrayList<>();
                                                for(trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                	pakkeIdList.add(p.getPakkeid());
                                                }
                                                
                                                // Falls back to '' when the box has no selected
                                                // item, as in the undelete flow.
                                                String selectedDeletionReason = deletionReasonCB.getSelectedItem() == null ? "" : deletionReasonCB.getSelectedItem().toString();
                                                PackageDeleterForm packageDeleteForm = new PackageDeleterForm(selectedDeletionReason, pakkeIdList) {
                                                    // The overlay closes after deleteSelectedPackages in
                                                    // every case; unlike the unregister form, no result
                                                    // is checked first.
                                                    @Override
                                                    public void deleteSelectedPackagesAction() {
                                                        deleteSelectedPackages();
                                                        overlay.closeOverlay();
                                                    }
                                                };
                                                overlay.showOverlay(packageDeleteForm, "Slett pakke(r)");
                                            }
                                        }
                                    });
                                 
                                    
                                }
                            }

                        });

                    }
                });

        // true and the result of the conf_props lookup go to the pagination implementation along
        // with espr. The lookup runs once each time this method builds a grid.
        return new GarrevexTablePaginationImplementation<>(espr, true, isDefaultModelIdForCurrentUserDefined());
    }

    /**
     * Reports whether conf_props holds a row for this grid's NODE_ID and the current user; the
     * result is the third constructor argument above.
     */
    private boolean isDefaultModelIdForCurrentUserDefined() {

        boolean isDefaultModelDefined = false;
        jData sql = new jData();
        try {
            // PROP_TYPE_ID is the two literals joined into one value, NODE_ID is
            // 'pakkeHistorikkGrid', and PROP_DESC2 is the user's selgerid; for example, selgerid
            // 42 gives PROP_DESC2 = '42'.
            String qr = 
                " SELECT NODE_ID FROM `conf_props`  where PROP_TYPE_ID = '" + "/ziriusprops".trim() + "defaultSelectionModel' " +
                " and NODE_ID = '" + "pakkeHistorikkGrid" + "' " + " and PROP_DESC2 = '" + Workbench.getUser().getSelgerid() + "' ";
            sql.query(qr);

            // The answer is whatever gotoFirst returns right after the query.
            isDefaultModelDefined = sql.gotoFirst();
        } catch (Exception e) {
            // The flag can only have changed through gotoFirst, so any exception gives false. The
            // finally block still closes sql before the return completes.
            return isDefaultModelDefined;
        } finally {
            sql.close();
        }
        return isDefaultModelDefined;
    }

}
