/*
 * Builds an aged balance report for customers, or for suppliers when the customer flag is false.
 * The report has a totals table with one row per account above a detail table listing that
 * account's open posts, split into a not-due column and overdue columns whose width comes from the
 * days field. The Vis rapport button runs generateReport inside a progress dialog. generateReport
 * builds both tables from fresh recipes, loads grouped rows for the chosen date and department,
 * and links selection in the totals table to the detail table. setupDetailsTable and
 * setupTotalTable add the open actions and popup menus: invoice copies, linking and marking posts
 * paid, opening a customer or post query in the overlay, and creating counter postings. The date,
 * days and department holders are shared state read at generation time, and the days value is
 * saved back to configuration after each run.
 */
package com.garrevex.olfi.modules.kunder.aldersfordeltsaldo;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.SaldoDetailObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldoMasterObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldolisteObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MotposUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.actions.OpenInvoiceReport;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Panel that holds the report: an overlay on top, a split pane of the parameter view and the
 * tables below it. The tables are rebuilt each time a report is generated.
 */
public class AldersfordeltSaldoCustomerComponent extends JPanel {

    /**
     * Top layer of the panel. Forms opened from the table actions are shown on it through
     * getOverlay, above the report.
     */
    private final OverlayPanel rootOverlay = new OverlayPanel();
    /**
     * Outer split between the parameter view and the table area. The divider is placed on first
     * paint rather than in the constructor.
     */
    private final SplitPane rootSplitPane = new SplitPane(0)
    {
        // Set once so the divider is positioned a single time; later paints keep wherever the user
        // has dragged it.
        boolean inited=false;
        @Override
        protected void paintComponent(Graphics g) {
            if (!inited) {
                inited=true;
                setDividerLocation(0, 35);
            }
            super.paintComponent(g);
        }
        
    };
    /**
     * Selected department code. It starts empty, and the report treats empty or "0" as no
     * department filter.
     */
    private final ValueHolder avdelingHolder = new ValueHolder("");
    /**
     * Report date, defaulting to the current moment. The grouping and the "Pr dato" export line
     * both read it.
     */
    private final ValueHolder dateHolder = new ValueHolder(new Date());
    /**
     * Bucket width in days, read from the user-level property "days" under "aldersfordeltsaldo"
     * with a default of "30". Integer.parseInt throws NumberFormatException here if the stored
     * text is not a whole number, which would stop the panel from being built.
     */
    private final ValueHolder daysHolder = new ValueHolder(Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "days", "aldersfordeltsaldo", "30")));

    private final JComponent date = CustomComponentFactory.createDateComboBox(dateHolder, "date");
    private final JComponent days = CustomComponentFactory.createIntegerField(daysHolder);
    /**
     * Department picker. It is created in the constructor because it needs avdelingHolder.
     */
    private zCombo avdeling = null;
    /**
     * Stays in the outer split pane while the contents of postsSplitPane are replaced on each
     * generation.
     */
    private final JPanel tableWrapper = new JPanel(new BorderLayout());
    /**
     * Vertical split holding the totals table above the titled detail table. It is emptied and
     * refilled by generateReport.
     */
    private final SplitPane postsSplitPane = new SplitPane(SplitPane.VERTICAL_SPLIT);
    /**
     * Generate button. Its action runs the report in a progress dialog, and Alt+O triggers it
     * through the mnemonic.
     */
    private final JButton generate = new JButton(new AbstractSimpleProgressAction("Vis rapport", GarrevexIcons.getIcon("images/16/check.png")) {
        {            
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
        }
        @Override
        public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
            // The runnable reads daysHolder once for the report and again for saving. The setting
            // is only stored after generateReport returns without an exception.
            return new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    setProgressText("Generer rapport");
                    generateReport(daysHolder.intValue());
                    ConfigManager.getPropertyStore().putValue(true, false, "days", Integer.toString(daysHolder.intValue()), "aldersfordeltsaldo");
                }
            };
        }
    });
    /**
     * Parameter form whose named placeholders are swapped for the live components in the
     * constructor.
     */
    private final AldersfordeltSaldoComponentView view = new AldersfordeltSaldoComponentView();

    /**
     * Used by the table actions to show customer and post forms on top of the report.
     */
    public OverlayPanel getOverlay() {
        return rootOverlay;
    }

    /**
     * Assembles the layout: overlay, then the outer split with the view and the table wrapper,
     * then the posts split inside the wrapper.
     */
    public AldersfordeltSaldoCustomerComponent() {
        super(new BorderLayout());
        add(rootOverlay);
        rootOverlay.setContentPane(rootSplitPane);
        rootSplitPane.add(view);
        rootSplitPane.add(tableWrapper);
        tableWrapper.add(postsSplitPane);
        // A zero minimum size lets the outer split pane shrink the parameter view down to the
        // divider position set at first paint.
        view.setMinimumSize(new Dimension(0,0));
        
        // Department combo bound to avdelingHolder. The blank line shown as "Alle" is selected
        // first, so a new panel starts without a department filter.
        avdeling = new zCombo(avdelingHolder, zCombo.avdeling, null, true);
        avdeling.setNullValue("Alle");
        avdeling.setBlankLine(true);
        avdeling.setSelectedIndex(0);
        
        // Swaps the placeholders named "date", "days", "generate" and "avdeling" in the view for
        // the bound components. The names must match those in the view.
        GroupUtil.replaceComponent(view, "date", date);
        GroupUtil.replaceComponent(view, "days", days);
        GroupUtil.replaceComponent(view, "generate", generate);
        GroupUtil.replaceComponent(view, "avdeling", avdeling);
    }
    /**
     * Chooses between customer and supplier behaviour. It affects the kundenr column label, the
     * export title and the customer flag passed to the grouping call.
     */
    protected boolean customer = true;
    /**
     * Current tables. Both fields are replaced on every generation, so listeners that read them
     * through the fields always reach the newest tables.
     */
    private GarrevexTable<saldoMasterObject> totalTable;
    private GarrevexTable<SaldoDetailObject> detailTable;

    /**
     * Rebuilds both tables for the current date, department and bucket width, then puts them into
     * the posts split pane. The column keys forfalt1_30, forfalt31_60 and forfalt61_90 are fixed
     * names; only their captions follow days.
     */
    private void generateReport(int days) {

        // Recipe for the detail table. Its name identifies the persisted settings, and it sets the
        // default column order, emphasis, negative colouring and sum rows.
        GarrevexTablePersistableRecipe postsRecipe = new GarrevexTablePersistableRecipe("AldersfordeltSaldoPostsTable");
        postsRecipe.getVisibleColumnsInOrder().add("bilagsdato");
        postsRecipe.getVisibleColumnsInOrder().add("bilagsnr");
        postsRecipe.getVisibleColumnsInOrder().add("forfallsdato");
        postsRecipe.getVisibleColumnsInOrder().add("art");
        postsRecipe.getVisibleColumnsInOrder().add("refnr");
        postsRecipe.getVisibleColumnsInOrder().add("ikkeforfalt");
        postsRecipe.getVisibleColumnsInOrder().add("saldo");
        postsRecipe.getVisibleColumnsInOrder().add("forfalt1_30");
        postsRecipe.getVisibleColumnsInOrder().add("forfalt31_60");
        postsRecipe.getVisibleColumnsInOrder().add("forfalt61_90");
        postsRecipe.getVisibleColumnsInOrder().add("eldre");
        
        postsRecipe.getColumnItalicness().put("saldo",Boolean.TRUE);
        postsRecipe.getColumnItalicnessNegativeAmount().put("saldo",Boolean.TRUE);
        postsRecipe.getColumnBoldness().put("forfalt1_30",Boolean.TRUE);
        postsRecipe.getColumnBoldness().put("forfalt31_60",Boolean.TRUE);
        postsRecipe.getColumnBoldness().put("forfalt61_90",Boolean.TRUE);
        postsRecipe.getColumnBoldness().put("eldre",Boolean.TRUE);
        postsRecipe.getColumnForegroundNegativeAmount().put("forfalt1_30",java.awt.Color.RED);
        
        postsRecipe.getColumnForegroundNegativeAmount().put("forfalt31_60",java.awt.Color.RED);
        postsRecipe.getColumnForegroundNegativeAmount().put("forfalt61_90",java.awt.Color.RED);
        postsRecipe.getColumnForegroundNegativeAmount().put("eldre",java.awt.Color.RED);
        
        // Captions follow the bucket width. With days = 30 they read "Forfalt 1 - 30", "Forfalt 31
        // - 60" and "Forfalt 61 - 90"; with days = 14 they read 1 - 14, 15 - 28 and 29 - 42.
        // Amounts older than three buckets go in "eldre".
        postsRecipe.getColumnTranslations().put("forfalt1_30", "Forfalt 1 - "+days);
        postsRecipe.getColumnTranslations().put("forfalt31_60", "Forfalt "+(days+1)+" - "+(days*2));
        postsRecipe.getColumnTranslations().put("forfalt61_90", "Forfalt "+(days*2+1)+" - "+(days*3));
        
        postsRecipe.getColumnSum().put("ikkeforfalt", Boolean.TRUE);
        postsRecipe.getColumnSum().put("saldo", Boolean.TRUE);
        postsRecipe.getColumnSum().put("forfalt1_30", Boolean.TRUE);
        postsRecipe.getColumnSum().put("forfalt31_60", Boolean.TRUE);
        postsRecipe.getColumnSum().put("forfalt61_90", Boolean.TRUE);
        postsRecipe.getColumnSum().put("eldre", Boolean.TRUE);
            
        // The detail table starts empty. Rows are added only when a totals row gets focus.
        SaldoDetailObject saldoDetailObject = new SaldoDetailObject();
        detailTable = GarrevexTableFactory.createTable(postsRecipe, new ArrayList(), saldoDetailObject);
        setupDetailsTable(detailTable);
        
        // Recipe for the totals table. The override shows the account number column as
        // "Leverandørnr" when the panel is not in customer mode.
        GarrevexTablePersistableRecipe saldoRecipe = new GarrevexTablePersistableRecipe("AldersfordeltSaldoSaldoTable") {
            @Override
            public String translateColumnName(String column) {
                if (!customer && "kundenr".equalsIgnoreCase(column)) {
                    return "Leverandørnr";
                } else {
                    return super.translateColumnName(column);
                }
            }
        };
        saldoRecipe.getVisibleColumnsInOrder().add("kundenr");
        saldoRecipe.getVisibleColumnsInOrder().add("navn");
        saldoRecipe.getVisibleColumnsInOrder().add("saldo");
        saldoRecipe.getVisibleColumnsInOrder().add("ikkeforfalt");
        saldoRecipe.getVisibleColumnsInOrder().add("forfalt1_30");
        saldoRecipe.getVisibleColumnsInOrder().add("forfalt31_60");
        saldoRecipe.getVisibleColumnsInOrder().add("forfalt61_90");
        saldoRecipe.getVisibleColumnsInOrder().add("eldre");
 
        
        saldoRecipe.getColumnItalicness().put("saldo",Boolean.TRUE);
        saldoRecipe.getColumnBoldness().put("forfalt1_30",Boolean.TRUE);
        saldoRecipe.getColumnBoldness().put("forfalt31_60",Boolean.TRUE);
        saldoRecipe.getColumnBoldness().put("forfalt61_90",Boolean.TRUE);
        saldoRecipe.getColumnBoldness().put("eldre",Boolean.TRUE);
            
        saldoRecipe.getColumnTranslations().put("forfalt1_30", "Forfalt 1 - "+days);
        saldoRecipe.getColumnTranslations().put("forfalt31_60", "Forfalt "+(days+1)+" - "+(days*2));
        saldoRecipe.getColumnTranslations().put("forfalt61_90", "Forfalt "+(days*2+1)+" - "+(days*3));
        
        saldoRecipe.getColumnSum().put("ikkeforfalt", Boolean.TRUE);
        saldoRecipe.getColumnSum().put("saldo", Boolean.TRUE);
        saldoRecipe.getColumnSum().put("forfalt1_30", Boolean.TRUE);
        saldoRecipe.getColumnSum().put("forfalt31_60", Boolean.TRUE);
        saldoRecipe.getColumnSum().put("forfalt61_90", Boolean.TRUE);
        saldoRecipe.getColumnSum().put("eldre", Boolean.TRUE);
        
        // Loads one master row per account for the report date. Each row carries its detail posts.
        // The department string is passed as it stands.
        List<saldoMasterObject> groupedList = AldersFordeltUtil.getGroupedList((Date) dateHolder.getValue(), customer,days,true, (String) avdelingHolder.getValue());
        // Drops the last entry of the grouped list before it is shown. This assumes the list holds
        // at least one entry; on an empty list remove(-1) throws IndexOutOfBoundsException and no
        // table is built.
        groupedList.remove(groupedList.size() - 1);
        totalTable = GarrevexTableFactory.createTable(saldoRecipe, groupedList, new saldoMasterObject());
        if (customer) {
            totalTable.setExportTitle("Aldersfordelt saldoliste kunder");
        } else {
            totalTable.setExportTitle("Aldersfordelt saldoliste leverandører");
        }
        // Adds a department line to the export header only for a real selection, meaning a value
        // that is not null, not empty and not "0". The line holds the code and its name.
        if (avdelingHolder.getValue() != null && ((String) avdelingHolder.getValue()).length() != 0 && !((String) avdelingHolder.getValue()).equals("0")) {
            totalTable.getExportSelectionDescriptions().add("Avdeling: "+(String)avdelingHolder.getValue()+" - "+RecordNameUtil.getAvdelingNavn((String)avdelingHolder.getValue()));
        }
        totalTable.getExportSelectionDescriptions().add("Pr dato: "+DateUtil.formatDate((Date)dateHolder.getValue()));
        setupTotalTable(totalTable);
        
        // Replaces any tables from an earlier run. The totals table goes on top, with the detail
        // table below under a banner from getPostTableTitle.
        postsSplitPane.removeAll();
        postsSplitPane.add(totalTable.getView());
        ZPanel wrapper = new ZPanel();
        wrapper.add(new ZBanner(getPostTableTitle()),BorderLayout.NORTH);
        wrapper.add(detailTable.getView());
        postsSplitPane.add(wrapper);
        // Keeps the detail table in step with the totals table's focused row. Both updates are
        // queued on the event thread in order, so the clear always runs before the new rows are
        // added.
        totalTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        detailTable.getRowManager().removeAllRows();
                    }
                });

                // The focused row is read now, when the selection changes, and the queued add uses
                // that captured row. With no focused row the detail table is only cleared.
                final saldoMasterObject selectedRows = totalTable.getRowManager().getFocusedRow();
                if (selectedRows != null) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            detailTable.getRowManager().addRows(selectedRows.getDetailedList());
                            detailTable.resizeColumns();
                        }
                    });
                }
            }
        });
        // Refreshes the wrapper so the replaced split pane contents show.
        tableWrapper.updateUI();
        // Deferred so the panel's height is known when this runs. At a height of 800 the divider
        // goes to 500, which leaves about 300 pixels for the detail table.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                postsSplitPane.setDividerLocation(0, getHeight() - 300);
            }
        });
    }

    /**
     * Creates functions on the details table
     * @param detailTable 
     */
    protected void setupDetailsTable(GarrevexTable<SaldoDetailObject> detailTable) {
        
        // Open action for detail rows. It prints invoice copies for the posts that each selected
        // row's counter-posting number points to, and gathers them into one report shown on
        // screen.
        detailTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SaldoDetailObject>() {

            // Read only through getValue below, so it supplies the action's caption and icon.
            Action template = new AbstractAction("Fakturakopi", GarrevexIcons.getIcon("images/16/edit.png")) {

                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return true;
            }

            // The action goes ahead only when at least one detail row is selected.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SaldoDetailObject> selectionData) {
                List<SaldoDetailObject> selectedObjects = selectionData.getSelectedObjects();
                return !selectedObjects.isEmpty();
            }

            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<SaldoDetailObject> selectionData, ProgressWorker worker) {
                return new ProgressRunnable(worker) {

                    @Override
                    public void run() {
                        // Every invoice copy for the whole selection is collected in one queue, so
                        // the user gets a single combined report at the end.
                        reportQue reportQueue = new reportQue();
                        List<SaldoDetailObject> selectedObjects = selectionData.getSelectedObjects();
                        for (SaldoDetailObject ss:selectedObjects) {
                            jData jdata = new jData();
                            // For each selected row, finds the unpaid posts of reskontrotype 0 on
                            // the same account that share its motpostnr. Each referansenr found is
                            // used as an invoice number. The jData handle is closed in finally
                            // even if the query fails.
                            try {jdata.query("select referansenr from reskontroposter where betalt = 0 and reskontrotype=0 and motpostnr='"+String.valueOf(ss.getMotpostnr()).replace("'", "''")+"' and reskontronr = "+ss.getKundenr());
                            if (jdata.gotoFirst()) {
                                // One service is reused for every invoice. Its filters are cleared
                                // each time so only the current kundeid and fakturanr apply.
                                DBService s = new DBService(stathodeObject.class);
                                do {
                                    s.clearPersistentWhere();
                                    s.addPersistentWhere("kundeid", ss.getKundenr(), "=");
                                    s.addPersistentWhere("fakturanr", jdata.getPropertyint("referansenr"), "=");
                                    try {
                                        // An invoice that cannot be found is logged and skipped,
                                        // so the other copies are still printed.
                                        JasperPrint p = FakturaKopi.getFakturakopi(s.getListFromModel());
                                        reportQueue.addReport(p,null,1);
                                    } catch (NotFoundException ex) {
                                        Logger.getLogger(AldersfordeltSaldoCustomerComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                } while (jdata.gotoNext());
                            }
                            } finally {jdata.close();}
                        }
                        
                        // Runs after every selected row has been processed. If nothing matched,
                        // the queue is empty but it is still passed on for display.
                        reportUtil.visRapportTilSkjerm(reportQueue.getReport(),"Fakturakopi");
                    }
                };
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SaldoDetailObject> selectionData, Runnable runnable) {
            }
        });
        
        // Adds "Koble og merk betalt" to the detail table's popup menu. It links the selected
        // posts together and marks them paid, then removes them from view.
        detailTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SaldoDetailObject>() {

            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<SaldoDetailObject> selectionData) {
                menu.add(
                        new AbstractAction("Koble og merk betalt") {

                    public void actionPerformed(ActionEvent e) {
                        
                        // Turns each selected detail row into its reskontroposterid, so the
                        // matching post entities can be loaded in one call.
                        EntityService.KeyExtractor keyExtractor = new EntityService.KeyExtractor<SaldoDetailObject>() {

                            public String getKey(SaldoDetailObject t) {
                                return Integer.toString(t.getReskoId());
                            }
                        };
                        
                        List<SaldoDetailObject> selectedObjects = selectionData.getSelectedObjects();
                        
                        List<reskontroposterObject> all = EntityService.getAll(reskontroposterObject.class, "reskontroposterid", selectedObjects, keyExtractor);
                        
                        Model[] toArray = all.toArray(new Model[all.size()]);
                        // Marking only happens after linking succeeds, and rows are only removed
                        // after both steps report success. If either fails, the table and the
                        // master row's list stay unchanged.
                        if (regnskapUtil.koblePoster(toArray)) {
                            if (regnskapUtil.merkPoster(toArray)) {
                                for (final SaldoDetailObject s : selectedObjects) {
                                    // The row is also removed from its master row's detail list,
                                    // so the post does not come back when that master row is
                                    // focused again.
                                    s.getParent().getDetailedList().remove(s);

                                    SwingUtilities.invokeLater(new Runnable() {

                                        public void run() {
                                            detailTable.getRowManager().removeRow(s);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates functions on the totals table
     * @param totalTable 
     */
    protected void setupTotalTable(GarrevexTable<saldoMasterObject> totalTable) {
        // Open action for totals rows. It shows a post query for the focused account in the
        // overlay, all within beforeRunnable.
        totalTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<saldoMasterObject>() {

            // Supplies only the caption, tooltip and icon, through getValue.
            Action template = new AbstractAction() {

                {
                    putValue(AbstractAction.NAME, "Åpne poster");
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Gå til poster");
                    putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
                }

                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            // Opens the post query for the focused row's account, restricted to reskontrotype 0
            // and that account number, and runs the query at once. It returns false whether or not
            // a row was focused.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData) {
                final saldolisteObject saldo =(saldolisteObject) selectionData.getFocusedRow();
                if (saldo!=null) {
                    ValueModel b = new ValueHolder(saldo.getKundenr());
                    formReskontrosporring reskontroSpørring = new formReskontrosporring(b) {

                        @Override
                        public int getType() {
                            return 0;
                        }

                        @Override
                        public void addWhere(ObjectData d) {
                            d.addPersistentWhere("reskontrotype", 0, "=");
                            d.addPersistentWhere("reskontronr", "" + saldo.getKundenr(), "=");
                        }
                    };
                    // The title and the overlay caption are built the same way from the account
                    // number and name.
                    String bb = "ID:";

                    reskontroSpørring.tittel = "Poster, " + bb + ": " + saldo.getKundenr() + " ," + saldo.getNavn();
                    reskontroSpørring.setKid("" + saldo.getKundenr());
                    getOverlay().showOverlay(reskontroSpørring, "Poster, " + bb + ": " + saldo.getKundenr() + " ," + saldo.getNavn());
                    reskontroSpørring.doQuery();
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        // Popup menu for the totals table. It offers opening the customer, the invoice report and
        // creating counter postings for the selected accounts.
        totalTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<saldoMasterObject>() {
            // Year and period remembered between uses of "Opprett motpost". They belong to this
            // customizer, which is created again on each generation, so the values reset when a
            // new report is generated.
            int aar=0;
            int periode=0;
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData) {
                final saldoMasterObject focusedRow = selectionData.getFocusedRow();
                // Nothing is added without a focused row.
                if (focusedRow != null) {
                    menu.addSeparator();
                    menu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

                        public void actionPerformed(ActionEvent e) {
                            // The customer form is loaded by setting the id on its model before it
                            // is shown in the overlay.
                            formKunde kundeForm = new formKunde();
                            ((kundeObject) kundeForm.data.getModel()).setKundeid(focusedRow.getKundenr());
                            getOverlay().showOverlay(kundeForm, "Kundevisning");
                        }
                    });
                    menu.add(new OpenInvoiceReport(focusedRow.getKundenr()));
                    menu.addSeparator();
                    menu.add(
                        new AbstractAction("Opprett motpost",GarrevexIcons.getIcon("images/16/money_envelope.png")) {

                            public void actionPerformed(ActionEvent evt) {
                                Calendar c = Calendar.getInstance();
                                
                                // The first use fills in the current year and month.
                                // Calendar.MONTH counts from 0, so 1 is added to get period 1 to
                                // 12.
                                if (aar==0) {
                                    aar=c.get(Calendar.YEAR);
                                    periode=c.get(Calendar.MONTH)+1;
                                }
                                
                                final ValueHolder vaar = new ValueHolder(aar);
                                final ValueHolder vperiode = new ValueHolder(periode);
                                // Voucher number 0 means one is assigned automatically. It is
                                // prefilled with the first distinct bilagsnr in the journal rows
                                // for the logged-in user's selgerid, if any exist.
                                final ValueHolder vbnr = new ValueHolder(0);
                                jData d = new jData();
                                try {d.query("select distinct bilagsnr from dagbok where dagbok.LOGINID='"+String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''")+"'");
                                if (d.gotoFirst()) {
                                    vbnr.setValue(d.getPropertyint("bilagsnr"));
                                }
                                } finally {d.close();}
                                JTextField faar = CustomComponentFactory.createIntegerField(vaar,true);
                                JTextField bnr = CustomComponentFactory.createIntegerField(vbnr,true);
                                // Rejects a year below 1990 or more than 20 years past the
                                // remembered year by restoring the previous value and moving focus
                                // back to the field.
                                vaar.addValueChangeListener(new PropertyChangeListener() {

                                    public void propertyChange(PropertyChangeEvent evt) {
                                        int newValue = (Integer)evt.getNewValue();
                                        if (newValue<1990 || newValue>aar+20) {
                                            vaar.setValue(evt.getOldValue());
                                            faar.requestFocus();
                                        }
                                    }
                                });
                                final JTextField fperiode = CustomComponentFactory.createIntegerField(vperiode,true);
                                vperiode.addValueChangeListener(
                                     new PropertyChangeListener() {

                                    // Period must be 1 to 12. Entering 13, for example, restores
                                    // the previous value and returns focus to the field.
                                    public void propertyChange(PropertyChangeEvent evt) {
                                        int newValue = (Integer)evt.getNewValue();
                                        if (newValue<1 || newValue>12) {
                                            vperiode.setValue(evt.getOldValue());
                                            fperiode.requestFocus();
                                        }
                                    }
                                });
                                ZInputDialog input = InputBox.createInputBox("Velg Periode / År");
                                input.addInputField("År: ", faar);
                                input.addInputField("Periode: ", fperiode);
                                input.addInputField("Bilagsnr (0=Auto): ",bnr);
                                
                                input.showDialog();
                                // Only OK applies the input. Cancelling leaves the remembered year
                                // and period unchanged.
                                if (input.getResult()==ZDialog.OK) {
                                    int xaar = vaar.intValue();
                                    int xperiode = vperiode.intValue();
                                    // The confirmed values become the defaults for the next use of
                                    // this menu.
                                    aar = vaar.intValue();
                                    periode = vperiode.intValue();
                                    int bilagsnr = vbnr.intValue();
                                    // Zero asks regnskapUtil for a voucher number for the chosen
                                    // period and year. That one number is then shared by the
                                    // counter postings of every selected account.
                                    if (bilagsnr==0) {
                                        bilagsnr = regnskapUtil.getBilagsNr(periode, xaar);
                                    }
                                    // Works on every selected account, even though the menu is
                                    // only offered when a row has focus.
                                    for (saldoMasterObject s:selectionData.getSelectedObjects()) {
                                        MotposUtil.createMotpostForCustomer(s.getKundenr(), xaar, xperiode, bilagsnr);
                                    }
                                }
                            }
                        });
                }
            }
        });
    }

    /**
     * Caption of the banner above the detail table. It is protected so subclasses can supply their
     * own title.
     */
    protected String getPostTableTitle() {
        return "Poster på kunden";
    }
}
