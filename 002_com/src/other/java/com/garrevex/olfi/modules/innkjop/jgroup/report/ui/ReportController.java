/*
 * Builds a purchase analysis screen: it puts search-enabled filter fields into a ReportView, reads
 * them when the generate button is pressed, and fills the view's table area with one of two report
 * layouts. setModel parses the numeric filters, clears the old report, disables the inputs and
 * then calls initNormal or initPeriode depending on the simple-view checkbox. Both layouts
 * re-enable the inputs once their table is built, and each adds popup actions that open an item or
 * turn a row into a line on a draft purchase order. Only the normal layout binds the XLS export
 * button to its table. The static block registers ReportTableRenderer once per class load for
 * Object, BigDecimal and String cells under its own renderer context.
 */
package com.garrevex.olfi.modules.innkjop.jgroup.report.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.hssf.HssfTableUtils;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.jgroup.report.analyze.PurchaseAnalyzeFactory;
import com.garrevex.olfi.modules.innkjop.jgroup.report.analyze.PurchaseAnalyzeObject;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ReportController {

    /**
     * The form that holds every named placeholder component; it is built in the constructor and
     * returned by getView.
     */
    private final ReportView view;
    /**
     * Looked up by name in the view, so its text, icon and tooltip come from the action set in
     * init.
     */
    private JButton generateButton;
    /**
     * Hidden until a normal report binds it to a table through bindXLS.
     */
    private JButton toXls;

    /**
     * The vare group and vare holders start as the String "0", matching their plain text fields,
     * while the brand, supplier and order type holders start as the Integer 0 for their integer
     * fields. Each filter has a second field, and both values of a pair are passed together to
     * PurchaseAnalyzeFactory.
     */
    private final ValueModel varegruppeidVH = new ValueHolder("0");
    private final ValueModel varegruppeidVH2 = new ValueHolder("0");
    private final ValueModel merkeIdVH = new ValueHolder(0);
    private final ValueModel merkeIdVH2 = new ValueHolder(0);
    private final ValueModel vareIdVH = new ValueHolder("0");
    private final ValueModel vareIdVH2 = new ValueHolder("0");
    private final ValueModel levIdVH = new ValueHolder(0);
    private final ValueModel levIdVH2 = new ValueHolder(0);
    /**
     * Defaults to the moment the controller is created, and is read only by the simple layout.
     */
    private final ValueModel toDateVH = new ValueHolder(new Date());
    /**
     * Chooses the layout in setModel: unchecked gives initNormal, checked gives initPeriode.
     */
    RememberingCheckBox enkelVisning = new RememberingCheckBox("InnkjøpsAnalyseEnkelVisning", false, false, false, false, "Enkel visning");
    private final ValueModel ordretypeIdVH = new ValueHolder(0);

    private final JTextField varegruppeId;
    private final JTextField varegruppeId2;
    private final JTextField merkeId;
    private final JTextField merkeId2;
    private final JTextField vareId;
    private final JTextField vareId2;
    private final JTextField levId;
    private final JTextField levId2;
    private final JDatePicker toDate;
    private final JTextField ordretypeId;
    /**
     * Takes the place of the view's "table" placeholder, and each report run empties it and adds
     * its new content.
     */
    private final JPanel wrapper = new JPanel(new BorderLayout());

    /**
     * Order matters here: the view must exist before its placeholders can be replaced, and the
     * fields must exist before init wires search, focus and the button actions to them.
     */
    public ReportController() {
        view = new ReportView();
        GroupUtil.replaceComponent(view, "table", wrapper);
        varegruppeId = CustomComponentFactory.createTextField(varegruppeidVH);
        varegruppeId2 = CustomComponentFactory.createTextField(varegruppeidVH2);
        vareId = CustomComponentFactory.createTextField(vareIdVH);
        vareId2 = CustomComponentFactory.createTextField(vareIdVH2);
        merkeId = CustomComponentFactory.createIntegerField(merkeIdVH);
        merkeId2 = CustomComponentFactory.createIntegerField(merkeIdVH2);
        levId = CustomComponentFactory.createIntegerField(levIdVH);
        levId2 = CustomComponentFactory.createIntegerField(levIdVH2);
        ordretypeId = CustomComponentFactory.createIntegerField(ordretypeIdVH);
        // Sets the shown order type filter to 300 instead of the holder's starting 0.
        ordretypeId.setText("300");
        toDate = CustomComponentFactory.createDateComboBox(toDateVH);

        // Both buttons are found by component name, so these names must match the ones used in
        // ReportView.
        generateButton = (JButton) GroupUtil.getComponentByName(view, "generateList");
        toXls = (JButton) GroupUtil.getComponentByName(view, "toXls");

        GroupUtil.replaceComponent(view, "varegruppeId", varegruppeId);
        GroupUtil.replaceComponent(view, "varegruppeId2", varegruppeId2);
        GroupUtil.replaceComponent(view, "merkeId", merkeId);
        GroupUtil.replaceComponent(view, "merkeId2", merkeId2);
        GroupUtil.replaceComponent(view, "vareId", vareId);
        GroupUtil.replaceComponent(view, "vareId2", vareId2);
        GroupUtil.replaceComponent(view, "levId", levId);
        GroupUtil.replaceComponent(view, "levId2", levId2);
        GroupUtil.replaceComponent(view, "ordretypeId", ordretypeId);
        GroupUtil.replaceComponent(view, "enkelVisning", enkelVisning);
        GroupUtil.replaceComponent(view, "toDate", toDate);

        init();

    }

    public ReportView getView() {
        return view;
    }

    /**
     * Sets up the button actions, Enter-key focus movement and per-field lookup searches, then
     * moves focus to the item field.
     */
    private void init() {
        generateButton.setAction(new AbstractAction("") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Trykk her for å lage liste!");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/gears.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The export stays disabled during a new run, so it cannot export the table that
                // is about to be replaced.
                toXls.setEnabled(false);
                setModel();
            }
        });
        toXls.setVisible(false);
        // Enter moves focus through these fields in this order, and Enter on the generate button
        // presses it.
        UiUtils.enterNextFocus(varegruppeId, merkeId, vareId, levId, enkelVisning);
        UiUtils.enterPressesWhenFocused(generateButton);

        // Each call links a field and its holder to a lookup over one entity class, so values can
        // be picked instead of typed.
        sokObject.addSearch(new DBService(varegruppeObject.class), varegruppeId, "varegruppe", varegruppeidVH);
        sokObject.addSearch(new DBService(varegruppeObject.class), varegruppeId2, "varegruppe2", varegruppeidVH2);
        sokObject.addSearch(new DBService(merkeObject.class), merkeId, "merke", merkeIdVH);
        sokObject.addSearch(new DBService(merkeObject.class), merkeId2, "merke", merkeIdVH2);
        sokObject.addSearch(new DBService(varerObject.class), vareId, "varer", vareIdVH);
        sokObject.addSearch(new DBService(varerObject.class), vareId2, "varer", vareIdVH2);
        sokObject.addSearch(new DBService(leverandorObject.class), levId, "leverandor", levIdVH);
        sokObject.addSearch(new DBService(leverandorObject.class), levId2, "leverandor2", levIdVH2);
        sokObject.addSearch(new DBService(ordretypeObject.class), ordretypeId, "ordretype", ordretypeIdVH);

        // Focus is requested on a later pass of the event queue, after the constructor has
        // returned and the view can be shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                vareId.requestFocusInWindow();
            }
        });
    }

    /**
     * Parses each numeric filter in turn. The first field that does not parse shows an alert
     * beside that field and returns before anything is cleared. For example, "12a" in the second
     * brand field raises the alert there and leaves the current report untouched. The item ids are
     * not parsed because they are passed on as text.
     */
    private void setModel() {
        int vgrId, vgrId2;
        int mrkId, mrkId2;
        int leverandorId, leverandorId2;
        int ordretypeId2;
        try {
            vgrId = Integer.parseInt(varegruppeId.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", varegruppeId);
            return;
        }
        try {
            vgrId2 = Integer.parseInt(varegruppeId2.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", varegruppeId2);
            return;
        }
        try {
            mrkId = Integer.parseInt(merkeId.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", merkeId);
            return;
        }
        try {
            mrkId2 = Integer.parseInt(merkeId2.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", merkeId2);
            return;
        }
        try {
            leverandorId = Integer.parseInt(levId.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", levId);
            return;
        }
        try {
            leverandorId2 = Integer.parseInt(levId2.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", levId2);
            return;
        }
        try {
            ordretypeId2 = Integer.parseInt(ordretypeId.getText());

        } catch (NumberFormatException ex) {
            SimpleAlert.showAlert("Du må skrive inn ett tall.", ordretypeId);
            return;
        }
        if (mrkId == 0 && vgrId == 0 && (vareId.getText().equals("0") || vareId.getText().isEmpty()) && leverandorId == 0) {
        }
        // The old report is removed and the inputs are locked before the new one is built; the
        // chosen init method re-enables them.
        wrapper.removeAll();
        enableFields(false);
        if (!enkelVisning.isSelected()) {
            initNormal(vgrId, vgrId2, mrkId, mrkId2, vareId.getText(), vareId2.getText(), leverandorId, leverandorId2, ordretypeId2);
        } else {
            initPeriode(vgrId, vgrId2, mrkId, mrkId2, vareId.getText(), vareId2.getText(), leverandorId, leverandorId2, ordretypeId2, toDate.getSelectedDate());
        }

        // Asks the wrapper to refresh, because its child was swapped after it was already
        // displayed.
        wrapper.updateUI();
    }

    /**
     * Toggles every filter field and the generate button; the simple-view checkbox and the date
     * picker are left as they are.
     */
    private void enableFields(boolean enabled) {
        merkeId.setEnabled(enabled);
        merkeId2.setEnabled(enabled);
        varegruppeId.setEnabled(enabled);
        varegruppeId2.setEnabled(enabled);
        vareId.setEnabled(enabled);
        vareId2.setEnabled(enabled);
        levId.setEnabled(enabled);
        levId2.setEnabled(enabled);
        ordretypeId.setEnabled(enabled);
        generateButton.setEnabled(enabled);
    }

    /**
     * A bare grid with no lines and zero cell spacing. Single selection keeps the popup actions
     * working on one row.
     */
    private SortableTable createTable() {
        final SortableTable table = new SortableTable();
        table.setShowGrid(false);
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setFillsViewportHeight(true);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        return table;
    }

    /**
     * Shows the export button and replaces its action on every call, so an export always uses the
     * table from the latest normal report.
     */
    private void bindXLS(final JTable table) {
        toXls.setVisible(true);
        toXls.setAction(new AbstractAction("") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Trykk her for å generere xls fil");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
            }

            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("jgroupFileAction");
                fileChooserAction.setSaveDialog(true);
                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooserAction.actionPerformed(e);
                if (fileChooserAction.isResultApproved()) {
                    // The file name is fixed inside the chosen directory, and append is false, so
                    // an earlier export there is overwritten.
                    File file = new File(fileChooserAction.getSelectedFile(), "purchaseAnalyze.xls");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                        // The stream is closed by try-with-resources even if the export fails. An
                        // IOException is only logged at SEVERE.
                        HssfTableUtils.export(table, fileOutputStream, "purchaseAnalyze");
                    } catch (IOException ex) {
                        Logger.getLogger(ReportController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
    }

    /**
     * Builds the simple layout. The rows come from a progress-dialog task into a local list, and
     * that list is then given to a recipe-based GarrevexTable with its own column headers and
     * popup actions.
     */
    private void initPeriode(int vgrId, int vgrId2, int mrkId, int mrkId2, String vareIdText, String vareIdText2, int leverandorId, int leverandorId2, int ordretypeId2, Date toDate) {

        List<PurchaseAnalyzeObject> list = new ArrayList<>();

        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Analyserer data");
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

            @Override
            public void run() {
                // The task adds to the list captured from the enclosing method, which the table
                // below is created from.
                setProgressText("Henter enkel visning");
                list.addAll(PurchaseAnalyzeFactory.generateSimpleListe(vgrId, vgrId2, mrkId, mrkId2, vareId.getText(), vareId2.getText(), leverandorId, leverandorId2, ordretypeId2, toDate));
            }
        });
        createProgressBar.showDialog();

        // The recipe is keyed by this name. Its translateColumnName maps property names
        // case-insensitively to Norwegian headers and hands any other column to the superclass.
        GarrevexTablePersistableRecipe receipe = new GarrevexTablePersistableRecipe("InnkjopsananlyseNy") {

            @Override
            public String translateColumnName(String column) {
                if ("estimatedSoldItems".equalsIgnoreCase(column)) {
                    return "Est. solgt";
                } else if ("estimatedInitItems".equalsIgnoreCase(column)) {
                    return "Beholdning Est.";
                } else if ("soldItems".equalsIgnoreCase(column)) {
                    return "Forbruk/Ordre";
                } else if ("purchasedItems".equalsIgnoreCase(column)) {
                    return "I innkjøp";
                } else if ("initItems".equalsIgnoreCase(column)) {
                    return "Beholdning";
                } else if ("fromDate".equalsIgnoreCase(column)) {
                    return "Periode fra";
                } else if ("toDate".equalsIgnoreCase(column)) {
                    return "Periode til";
                } else if ("lastPurchaseDateEstimated".equalsIgnoreCase(column)) {
                    return "Est.Best.Senest";
                } else if ("lastPurchaseDate".equalsIgnoreCase(column)) {
                    return "Best.Senest";
                } else if ("inStockWithoutOrdrer".equalsIgnoreCase(column)) {
                    return "På lager uten innkj.";
                } else if ("inStock".equalsIgnoreCase(column)) {
                    return "På lager";
                } else if ("deliveryDays".equalsIgnoreCase(column)) {
                    return "Lev.Dager";
                } else if ("idNameLeverandor".equalsIgnoreCase(column)) {
                    return "Leverandør(id-navn)";
                }
                return super.translateColumnName(column);
            }

        };
        // The empty PurchaseAnalyzeObject is given to the factory along with the row list.
        final GarrevexTable<PurchaseAnalyzeObject> table = GarrevexTableFactory.createTable(receipe, list, new PurchaseAnalyzeObject());

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PurchaseAnalyzeObject>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<PurchaseAnalyzeObject> selectionData) {

                menu.add(new AbstractAction("Lag innkjøpslinje kladd", GarrevexIcons.getIcon("images/16/add.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Works over every selected row. A row with no standard supplier, meaning
                        // a supplier id of 0, shows an error and returns, so the rows after it are
                        // not handled.
                        List<PurchaseAnalyzeObject> selectedObjects = selectionData.getSelectedObjects();
                        for (PurchaseAnalyzeObject focusedRow : selectedObjects) {
                            String vareid = focusedRow.getVareId();
                            Integer levid = vareUtil.getStandardSupplier(vareid);
                            if (levid == 0) {
                                MessageBox.createErrorMessageBox("Feil", "Varen har ikke leverandør").showDialog();
                                return;
                            }
                            // Only a negative stock figure becomes an order line. Its size is
                            // negated and rounded to two decimals HALF_UP, so -7.125 gives 7.13; a
                            // row at zero or above shows an error, and the loop goes on to the
                            // next row.
                            if (focusedRow.getInitItems().compareTo(BigDecimal.ZERO) < 0) {
                                BigDecimal ant = focusedRow.getInitItems();
                                ant = ant.negate().setScale(2, RoundingMode.HALF_UP);
                                System.out.println("Generer bestilling på: " + ant + " enheter av " + vareid + " leverandorid :  " + levid);
                                // A new OrdreDAO is made for each row. Each one uses the first
                                // order header whose ordretypeid is 10002 and saves lines
                                // automatically.
                                OrdreDAO d = new OrdreDAO();

                                hodeObject kladd = EntityService.getFirst(hodeObject.class, "hode.ordretypeid=10002");
                                d.setHodeModel(kladd);
                                d.setAutoLagreLinje(true);

                                EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);
                                linjeObject l = d.getNewOrdreLinje();
                                // The listener is added before the setters run, so EventOrdreLinje
                                // receives each property change made to the new line.
                                l.addPropertyChangeListener(eventOrdreLinje);
                                // The requested delivery date is the row's period start, and the
                                // unit is the item's base unit.
                                l.setLevdatoonsket(focusedRow.getFromDate());
                                l.setVareid(vareid);
                                l.setAntall_1(ant);
                                l.setLagerid(LagerUtil.getDefaultLagerForVare(vareid));
                                l.setEnhet(vareUtil.getBasisUnit(vareid));
                                d.getOrdreLinjer().addLinje(l);
                            } else {
                                MessageBox.createErrorMessageBox("Feil", "Beholdning på vare " + vareid + " må være negativt.").showDialog();
                            }
                        }
                    }
                });
                menu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Acts on the focused row only, whatever else is selected.
                        new OpenMerchandise(selectionData.getFocusedRow().getVareId()).actionPerformed(e);
                    }
                });
            }
        });

        // The inputs are re-enabled here directly. No XLS export is bound in this layout, so the
        // export button stays hidden or disabled as it was left.
        enableFields(true);
        wrapper.add(table.getView());

    }

    /**
     * Builds the normal layout inside a ProgressPanel. Its initializeContent fetches the rows,
     * builds the sortable table with its popup menu, re-enables the inputs, sizes the columns,
     * binds the XLS export and returns the table in a scroll pane.
     */
    private void initNormal(final int vgrId, final int vgrId2, final int mrkId, final int mrkId2, final String vareIdText, final String vareIdText2, final int leverandorId, final int leverandorId2, final int ordretypeId2) {


        ProgressPanel panel = new ProgressPanel() {

            @Override
            public Component initializeContent() {
                SortableTable table = createTable();

                // Column 0 of this model holds the item id, which both popup actions read.
                final ReportTableModel reportTableModel = new ReportTableModel(PurchaseAnalyzeFactory.generateListe(vgrId, vgrId2, mrkId, mrkId2, vareId.getText(), vareId2.getText(), leverandorId, leverandorId2, ordretypeId2));
                table.setModel(reportTableModel);
                final JPopupMenu jPopupMenu = new JPopupMenu();
                table.setComponentPopupMenu(jPopupMenu);
                jPopupMenu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The selected view row is turned into the model row, because sorting can
                        // reorder the rows the user sees.
                        final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.getSelectedRow());
                        final String vareid = (String) reportTableModel.getValueAt(actualRowAt, 0);
                        System.out.println("Vareid : " + vareid);
                        formVarer varerForm = new formVarer();
                        varerForm.activate();
                        // Loads the item into the form through its data object before the form is
                        // shown in a 1000x750 dialog without a button panel.
                        varerForm.data.hente(4, vareid);
                        final StandardDialog<varerObject> dialog = new StandardDialog("Vare", "", GarrevexIcons.getIcon("images/16/package.png"));
                        dialog.setPreferredSize(new Dimension(1000, 750));
                        dialog.setView(varerForm);
                        dialog.setButtonPanelVisible(false);
                        dialog.showDialogInCenter();

                    }
                });
                jPopupMenu.add(new AbstractAction("Lag innkjøpskladd", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The row and the column are both turned into model indexes to read the
                        // cell value, while the range check below uses the view column index.
                        final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.getSelectedRow());
                        final int actualColumnsAt = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.getSelectedColumn());
                        System.out.println("actualRowAt/column : " + actualRowAt + "/" + actualColumnsAt);
                        final String vareid = (String) reportTableModel.getValueAt(actualRowAt, 0);
                        // An item whose standard supplier is 0 cannot be ordered, so the action
                        // stops before checking the cell.
                        Integer levid = vareUtil.getStandardSupplier(vareid);
                        if (levid == 0) {
                            MessageBox.createErrorMessageBox("Feil", "Varen har ikke leverandør").showDialog();
                            return;
                        }
                        // Only the period columns hold quantities that can be ordered
                        if (!(table.getSelectedColumn() > 8 && table.getSelectedColumn() <= 21)) {
                            MessageBox.createErrorMessageBox("Feil", "Velg en av de gule cellene med negativt antall i periode.").showDialog();
                            return;
                        }
                        // The cell is read as a BigDecimal, and its sign is flipped and rounded to
                        // two decimals HALF_UP to give the default quantity. A cell of -4.5
                        // suggests 4.50, and a positive cell such as 5 suggests -5.00, because no
                        // sign check is made here.
                        BigDecimal ant = (BigDecimal) reportTableModel.getValueAt(actualRowAt, actualColumnsAt);
                        ant = ant.negate().setScale(2, RoundingMode.HALF_UP);
                        System.out.println("Generer bestilling på: " + ant + " enheter av " + vareid + " leverandorid :  " + levid);
                        // The user can change the suggested quantity before any order line is
                        // made.
                        final InputDialog dialog = new InputDialog();
                        dialog.setBannerTitle("Velg ønsket antall for vareid : " + vareid);
                        ValueModel countValueHolder = new ValueHolder(ant);
                        final JFormattedTextField countField = CustomComponentFactory.createBigDecimalField(countValueHolder);
                        countField.setPreferredSize(new Dimension(40, 20));
                        dialog.addInputField("Antall", countField);
                        dialog.addAffirmativeButton(new AbstractAction("Ok") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    OrdreDAO d = new OrdreDAO();
                                    // Uses the same draft header lookup as the simple layout. This
                                    // line also takes its unit price from the supplier's purchase
                                    // cost price, but it sets no requested date or unit.
                                    hodeObject kladd = EntityService.getFirst(hodeObject.class, "hode.ordretypeid=10002");
                                    d.setHodeModel(kladd);
                                    d.setAutoLagreLinje(true);

                                    EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);
                                    linjeObject l = d.getNewOrdreLinje();
                                    l.addPropertyChangeListener(eventOrdreLinje);

                                    l.setVareid(vareid);
                                    l.setAntall_1((BigDecimal) countField.getValue());
                                    l.setEnhetspris((vareUtil.getKostPrisInnkjop(levid, vareid, null)).getPris());
                                    l.setLagerid(LagerUtil.getDefaultLagerForVare(vareid));
                                    d.getOrdreLinjer().addLinje(l);
                                    // The dialog is closed only after the line has been added. On
                                    // an exception the error is shown and the dialog stays open.
                                    dialog.dispose();
                                } catch (Exception eee) {
                                    MessageBox.createErrorMessageBox("Noe gikk galt", "", eee).showDialog();
                                }
                            }
                        });
                        dialog.addDefaultCancelButton();
                        dialog.showDialog();
                    }
                });

                enableFields(true);

                // Auto-resize is turned off so each column is sized to its contents, and the
                // scroll pane then scrolls sideways when the table is wider than the view.
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                TableUtils.autoResizeAllColumns(table);

                // Binds the export to this table once it is fully built, which also makes the
                // export button visible again.
                bindXLS(table);

                return new ScrollPane(table);

            }
        };
        wrapper.add(panel);
    }

    static {
        // Registered under ReportTableRenderer.context for all three cell classes, so tables whose
        // cells use that context are drawn by ReportTableRenderer.
        CellRendererManager.registerRenderer(Object.class, new ReportTableRenderer(), ReportTableRenderer.context);
        CellRendererManager.registerRenderer(BigDecimal.class, new ReportTableRenderer(), ReportTableRenderer.context);
        CellRendererManager.registerRenderer(String.class, new ReportTableRenderer(), ReportTableRenderer.context);
    }
}
