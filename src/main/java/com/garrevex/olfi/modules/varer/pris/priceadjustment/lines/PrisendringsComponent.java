/*
 * A Swing panel that shows and edits the fixed-price lines (fastpris records) belonging to one
 * price-change header. setHeader has to run before the table actions are used, because it loads
 * that header's fastpris records, builds the table and installs the insert, delete and popup-menu
 * handlers on it. Insert opens a selection dialog whose task stores a fastpris record for each
 * chosen item not already listed and adds its row on the event thread; delete removes the selected
 * records from the database and from the table. Popup actions change new prices in place by
 * percentage, fixed amount or a named rounding rule, while the side menu edits the header and the
 * stored rules.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.PriceAdjustmentSelectionComponent;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.PriceAdjustmentSelectionModel;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.PriceChangeEditor;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationStorage;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationUtil;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationView;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The panel adds only the overlay root; all visible content goes into the wrapped area and its
 * right-hand menu.
 */
public class PrisendringsComponent extends JPanel {

    /**
     * Null until setHeader is called; the setup action does nothing while it is null.
     */
    private prisendringObject header;

    private final VerticalMenusWrapper contentWrapper = new VerticalMenusWrapper();
    /**
     * The overlay wraps the menu wrapper, so content set on contentWrapper shows inside the
     * overlay.
     */
    private final OverlayPanel root = new OverlayPanel(contentWrapper);
    /**
     * Replaced on every setHeader call; the menu actions read this field when clicked, so they act
     * on the newest table and need setHeader to have run first.
     */
    private GarrevexTable<MerchandisePriceChangeRow> table;

    /**
     * Builds the "Rutiner" side menu once, without depending on a header; its actions look up the
     * table and header only when clicked.
     */
    public PrisendringsComponent(){
        super(new BorderLayout());
        add(root);

        final CollapsibleMenu collapsibleMenu = contentWrapper.getRightMenu().getCollapsibleMenu("functions", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        collapsibleMenu.addMenuAction(new AbstractNewAction("Legg til vare") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the insert factory installed in createTable, which opens the item-selection
                // dialog.
                table.getFunctionManager().runDefaultInsert();
            }
        });
        collapsibleMenu.addMenuAction(new AbstractEditAction("Endre oppsett") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clicks before any header is set are ignored.
                if (header != null){
                    final PriceChangeEditor priceChangeEditor = new PriceChangeEditor();
                    // The same header object is given to the editor and later stored, so Save
                    // writes whatever state that object holds.
                    priceChangeEditor.setModel(header);
                    final StandardDialog standardDialog = new StandardDialog(PrisendringsComponent.this, "Ny prisendring", null, GarrevexIcons.getIcon("images/32/document_new.png"), true);
                    standardDialog.setView(priceChangeEditor);
                    standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final DBService<prisendringObject> dbService = new DBService<>(prisendringObject.class);
                            // The header is stored first. The update then copies its active flag,
                            // date range and campaign flag onto every fastpris record with the
                            // same price-change id, so existing lines follow the header.
                            dbService.lagre(header);
                            jData sql = new jData();
                            try {
                                // Dates are written through java.sql.Date, whose text form is
                                // yyyy-mm-dd, and the booleans become '1' or '0'.
                                sql.queryUpdateInt("UPDATE `fastpris` SET `AKTIV`='" + (header.getAktiv() ? "1" : "0") + "', " +
                                        "`FRA_DATO`='" + new java.sql.Date(header.getFra_dato().getTime()) + "', " +
                                        "`TIL_DATO`='" + new java.sql.Date(header.getTil_dato().getTime()) + "', " +
                                        "`KAMPANJE`='" + (header.getKampanje() ? "1" : "0") + "' " +
                                        "WHERE (`PRISENDRINGID`='" + header.getPrisendringid() + "')");
                            }finally {
                                // The connection is closed even if the update throws; in that case
                                // dispose below is skipped and the dialog stays open.
                                sql.close();
                            }
                            standardDialog.dispose();
                        }
                    });
                    standardDialog.addDefaultAbortButton();
                    standardDialog.showDialogInCenter();
                }
            }
        });
        collapsibleMenu.addMenuAction(new AbstractAction("Endre avrundingsregel", GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                final List<String> priceManipulators = PriceManipulationStorage.listPriceManipulators();
                // "Ny" goes first in the dropdown so the user can start a new rule instead of
                // loading a stored one.
                priceManipulators.add(0 ,"Ny");
                final JComboBox priceManipulationDropdown = new JComboBox<>(priceManipulators.toArray());
                // A null result means the input box was cancelled, so no editor opens.
                if (InputBox.showInputBoxForComponent(collapsibleMenu, "Velg regel", "velg regel å endre", null, priceManipulationDropdown) != null){
                    String selectedItem = (String) priceManipulationDropdown.getSelectedItem();
                    final List<PriceManipulationSegment> segments;
                    // For "Ny" the editor starts with no segments and an empty name; otherwise it
                    // gets the stored segments of the chosen rule under its name.
                    if ("Ny".equals(selectedItem)){
                        segments = new ArrayList<>();
                        selectedItem = "";
                    } else {
                        segments = PriceManipulationStorage.loadPriceManipulation(selectedItem);
                    }
                    final StandardDialog standardDialog = new StandardDialog();
                    final PriceManipulationView priceManipulationView = new PriceManipulationView(segments, selectedItem);
                    standardDialog.setView(priceManipulationView);
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    // The dialog's own button row is hidden, so it shows no Save or Cancel
                    // buttons.
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.showDialogInCenter();
                }
            }
        });
        collapsibleMenu.addMenuAction(new AbstractDeleteAction("Slett prisendring") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the delete factory from createTable against the current table selection.
                table.getFunctionManager().runDefaultDelete();
            }
        });
    }

    public prisendringObject getHeader() {
        return header;
    }

    /**
     * Each call discards the previous table: rows are reloaded from the database for this header,
     * and the new table's view replaces the content.
     */
    public void setHeader(prisendringObject header) {
        this.header = header;
        createTable(header);
        contentWrapper.setContentWrapped(table.getView());
    }

    /**
     * Loads the fastpris records whose prisendringid equals the header's id, turns them into rows
     * and builds the table under the settings id "def". It then registers custom insert and delete
     * handlers and a popup customizer. Both handlers do all their work in beforeRunnable, always
     * return false there, and supply no row runnable, so the table manager is given nothing
     * further to run.
     */
    private void createTable(final prisendringObject header){
        final DBService<fastprisObject> dbService = new DBService<>(fastprisObject.class);
        dbService.addPersistentWhere("prisendringid=" + header.getPrisendringid());
        final List<fastprisObject> result = dbService.getResult(0, true);
        final List<MerchandisePriceChangeRow> rows = MerchandisePriceChangeRowFactory.createRows(header, result, true);
        table = MerchandisePriceChangeTableFactory.createTable(rows, "def");
        table.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<MerchandisePriceChangeRow>() {
            // The template only provides the action's name and icon through getValue; its own
            // actionPerformed is empty.
            Action template = new AbstractNewAction("Ny vare") {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };
            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData) {
                final StandardDialog selectionDialog = new StandardDialog(PrisendringsComponent.this, "Ny vare", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), true);
                final PriceAdjustmentSelectionComponent priceAdjustmentSelectionComponent = new PriceAdjustmentSelectionComponent(header);
                selectionDialog.setView(priceAdjustmentSelectionComponent);
                selectionDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Generer fastpriser") {
                    @Override
                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                        return new ProgressRunnable() {
                            @Override
                            public void run() {
                                    setProgressText("Henter data");
                                    // The criteria edited in the dialog are expanded into
                                    // candidate rows before anything is stored.
                                    final PriceAdjustmentSelectionModel editedModel = priceAdjustmentSelectionComponent.getEditedModel();
                                    final List<MerchandisePriceChangeRow> merchandise = MerchandisePriceChangeRowFactory.createRows(editedModel);
                                    final DBService<fastprisObject> dbService = new DBService<>(fastprisObject.class);
                                    // Existing rows are the reference for skipping candidates
                                    // already present in the table.
                                    final List<MerchandisePriceChangeRow> allRows = PrisendringsComponent.this.table.getRowManager().getAllRows();
                                    // Skip merchandise that is already in the table
                                    Loop1: for (MerchandisePriceChangeRow p : merchandise){
                                        for (MerchandisePriceChangeRow p2: allRows){
                                            if (p2.getMerchandiseId().equalsIgnoreCase(p.getMerchandiseId())){
                                                continue Loop1;
                                            }
                                        }
                                        setProgressText("Lagerer ned ny endring av " + p.getMerchandiseId());
                                        final fastprisObject o = new fastprisObject();
                                        // The record's price starts as the candidate's old price
                                        // without VAT and stdpris as its regular price. The active
                                        // flag, agreement id, price-change id and date range all
                                        // come from the header, so new lines match their header.
                                        o.setPris(p.getOldPriceWithoutVAT());
                                        o.setVareid(p.getMerchandiseId());
                                        o.setAktiv(header.getAktiv());
                                        o.setVarenavn(p.getName());
                                        o.setStdpris(p.getRegularPriceWithoutVAT());
                                        o.setFastprisavtaleid(header.getFastprisavtaleid());
                                        o.setPrisendringid(header.getPrisendringid());
                                        o.setFra_dato(header.getFra_dato());
                                        o.setTil_dato(header.getTil_dato());
                                        // Each record is saved before its row is built, so the row
                                        // is created from the stored object.
                                        dbService.lagre(o);
                                        final MerchandisePriceChangeRow createRow = MerchandisePriceChangeRowFactory.createRow(header, o, true);
                                        // Adding the row is handed to the Swing event thread
                                        // because the table is a Swing component and this code
                                        // runs inside the progress task.
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                table.getRowManager().addRow(createRow);
                                            }
                                        });
                                    }
                                table.resizeColumns();
                            }
                        };
                    }

                    @Override
                    protected void afterRunnable(ActionEvent e, Runnable[] r) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                selectionDialog.dispose();
                            }
                        });
                    }
                });
                selectionDialog.addDefaultAbortButton();
                selectionDialog.showDialogInCenter();
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData, Runnable runnable) {

            }
        });
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<MerchandisePriceChangeRow>() {
            // As with insert, the template only supplies name and icon.
            Action template = new AbstractDeleteAction("Slett prisendring") {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };
            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData) {
                // The question shows how many rows are selected; answering no deletes nothing.
                // With 3 rows selected, for example, the question mentions 3 prisendringer, and
                // yes issues three separate DELETE statements by FASTPRISID.
                if (QuestionDialogHelper.showQuestionMessageBox(PrisendringsComponent.this, "Slett", "Ønsker du å slette " + selectionData.getSelectedObjects().size() + " prisendringer?")){
                    for (MerchandisePriceChangeRow p : selectionData.getSelectedObjects()){
                        jData sql = new jData();
                        try {
                            sql.queryUpdateInt("DELETE FROM `fastpris` WHERE (`FASTPRISID`=" + p.getFastprisId() + ")");
                            // A row is queued for removal from the table only after its DELETE
                            // statement returned without throwing.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.getRowManager().removeRow(p);
                                }
                            });
                        }finally {
                            // Each row uses its own connection, which is closed after that row
                            // whether or not the delete threw.
                            sql.close();
                        }
                    }
                    table.resizeColumns();
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData, Runnable runnable) {

            }
        });
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<MerchandisePriceChangeRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<MerchandisePriceChangeRow> selectionData) {
                // Price tools are added only when rows are selected, with a separator before them
                // if the menu already has entries.
                if (!selectionData.getSelectedObjects().isEmpty()){
                    if (menu.getComponentCount() > 0){
                        JideSwingUtilities.addSeparatorIfNecessary(menu);
                    }
                    menu.add(new AbstractAction("Juster prosentvis", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The selector remembers the last value under this key and defaults to
                            // 5. The percentage becomes a multiplier: 5 / 100 = 0.05, rounded
                            // half-up to 8 places, plus 1 = 1.05, so a new price of 200 becomes
                            // 210. A negative entry lowers prices, so -10 gives a factor of 0.90.
                            final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(), "Fyll inn endringsprosent", "", "Skriv inn prosentgraden du ønsker å endre prisen med", "PrisendringsComponentPercentage", new BigDecimal("5"));
                            // getFirst is false when the selector is cancelled; the columns are
                            // resized in either case.
                            if (showAmountSelector.getFirst()){
                                final BigDecimal factor = showAmountSelector.getSecond().divide(new BigDecimal("100"), 8, RoundingMode.HALF_UP).add(BigDecimal.ONE);
                                System.out.println("factor: " + factor);
                                for (MerchandisePriceChangeRow p : selectionData.getSelectedObjects()){
                                    p.setNewPriceWithoutVAT(p.getNewPriceWithoutVAT().multiply(factor));
                                }
                            }
                            selectionData.getTable().resizeColumns();
                        }
                    });
                    menu.add(new AbstractAction("Juster beløp uten moms", GarrevexIcons.getIcon("images/16/nav_right_green.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Adds the entered amount to each new price without VAT, so a negative
                            // amount lowers it. Both amount actions share the remembered key, so
                            // the last amount entered in either one is offered next.
                            final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(), "PrisendringsComponentStatic", new BigDecimal("5"));
                            if (showAmountSelector.getFirst()){
                                for (MerchandisePriceChangeRow p : selectionData.getSelectedObjects()){
                                    p.setNewPriceWithoutVAT(p.getNewPriceWithoutVAT().add(showAmountSelector.getSecond()));
                                }
                            }
                            selectionData.getTable().resizeColumns();
                        }
                    });
                    menu.add(new AbstractAction("Juster beløp med moms", GarrevexIcons.getIcon("images/16/cashier.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(), "PrisendringsComponentStatic", new BigDecimal("5"));
                            if (showAmountSelector.getFirst()){
                                for (MerchandisePriceChangeRow p : selectionData.getSelectedObjects()){
                                    // Same as above but on the price including VAT; for example,
                                    // adding 5 to 125 gives 130.
                                    p.setNewPriceWithVAT(p.getNewPriceWithVAT().add(showAmountSelector.getSecond()));
                                }
                            }
                            selectionData.getTable().resizeColumns();
                        }
                    });
                    // The rounding submenus appear only when at least one stored rule exists, and
                    // each rule name becomes an item in both submenus.
                    final List<String> listPriceManipulators = PriceManipulationStorage.listPriceManipulators();
                    if (!listPriceManipulators.isEmpty()){
                        final JMenu withoutVat = new JMenu("Avrunding uten moms");
                        withoutVat.setIcon(GarrevexIcons.getIcon("images/16/component.png"));
                        for (final String element : listPriceManipulators){
                            withoutVat.add(new AbstractAction(element) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The without-VAT variant runs the rule as a task in a
                                    // progress dialog, while the with-VAT variant below calls
                                    // runRule directly.
                                    final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                    dialog.addTask(new ProgressRunnable(dialog) {
                                        @Override
                                        public void run() {
                                            final List<MerchandisePriceChangeRow> selectedObjects = selectionData.getSelectedObjects();
                                            setProgressText("kjører regel på " + selectedObjects.size());
                                            runRule(selectionData.getSelectedObjects(), element, false);
                                        }
                                    });
                                    dialog.showDialog();
                                }
                            });
                        }
                        menu.add(withoutVat);

                        final JMenu withVAT = new JMenu("Avrunding med moms");
                        withVAT.setIcon(GarrevexIcons.getIcon("images/16/component_yellow.png"));
                        for (final String element : listPriceManipulators){
                            withVAT.add(new AbstractAction(element) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    runRule(selectionData.getSelectedObjects(), element, true);
                                }
                            });
                        }
                        menu.add(withVAT);
                    }
                }
            }
        });
    }

    /**
     * Works in two passes: it first computes the rule's result for every row into a map and only
     * then writes the results back. On the first exception it shows an error and returns before
     * any row is changed, so a rule is applied to all rows or to none.
     */
    private void runRule(List<MerchandisePriceChangeRow> rows, String rule, boolean withVAT) {
        final Map<MerchandisePriceChangeRow, BigDecimal> newAmount = new HashMap<MerchandisePriceChangeRow, BigDecimal>();
        for (final MerchandisePriceChangeRow m : rows){
            try {
                // The rule takes the new price with or without VAT, depending on withVAT, and
                // returns its replacement value.
                final BigDecimal runRule = PriceManipulationUtil.runRule(withVAT ? m.getNewPriceWithVAT() : m.getNewPriceWithoutVAT(), rule);
                newAmount.put(m, runRule);
            } catch (Exception e){
                MessageBox.createErrorMessageBox(this, "Kunne ikke kjøre regel", e.getMessage(), e, false).showDialog();
                return;
            }
        }
        // Rows are map keys, so a row listed twice is set only once; HashMap iteration has no
        // fixed order.
        for (final MerchandisePriceChangeRow m : newAmount.keySet()){
            if (withVAT){
                m.setNewPriceWithVAT(newAmount.get(m));
            } else {
                m.setNewPriceWithoutVAT(newAmount.get(m));
            }
        }
        table.resizeColumns();
    }

}
