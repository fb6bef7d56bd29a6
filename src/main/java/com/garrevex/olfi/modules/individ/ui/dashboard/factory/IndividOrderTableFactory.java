/*
 * Static builders for the tables on the individ dashboard. Each builder fetches its rows through a
 * DBService with a persistent where clause, or takes them from the caller. It wraps them in a
 * GarrevexTable through a recipe that names the visible columns in order. It then attaches popup
 * menu items and a default open action. The order table opens a project service view or an order
 * form in the caller's overlay. The two invoice tables look up the single invoice and show its
 * Jasper invoice copy in a separate dialog.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard.factory;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.service.ServiceComponent;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;

public class IndividOrderTableFactory {

    /**
     * Unlike the other builders, this one runs no query: the rows are supplied by the caller, and
     * the columns shown are serienr, serienrhistorikkdato, bevegtxtid, kundeid and vareid, in that
     * order.
     */
    public static GarrevexTable<serienrhistorikkObject> createSerialHistoryTable(List<serienrhistorikkObject> rows) {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("indivdSerienrhistTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"serienr", "serienrhistorikkdato", "bevegtxtid", "kundeid", "vareid"}));

        // The third argument is a fresh instance of the row type, passed alongside the rows.
        final GarrevexTable<serienrhistorikkObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new serienrhistorikkObject());
        //Set default open action
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<serienrhistorikkObject>() {
            // The factory's getValue delegates to this action, so the action's properties, such as
            // its name, come from here.
            Action template = new AbstractAction("Test") {
                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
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
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<serienrhistorikkObject> selectionData) {
                System.out.println("trykket på rad: " + selectionData.getFocusedRow().getSerienr());
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<serienrhistorikkObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<serienrhistorikkObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        //Set popup menu
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<serienrhistorikkObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<serienrhistorikkObject> selectionData) {
                menu.add(new AbstractAction("Jallamekk") {
                    public void actionPerformed(ActionEvent e) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                });
            }
        });

        return createTable;
    }

    /**
     * The where clause joins three conditions: the individ id as a quoted literal with doubled
     * quotes, ordretypeid below 900, and ordretypeid compared to the given number. The operand is
     * placed into the SQL text as it is, so it must be a comparison operator such as "=" or "<".
     */
    public static GarrevexTable<hodeObject> createOrderTable(final String individId, final int ordretypeid, final String operand, final Overlayable overlay) {

        final DBService<hodeObject> dBService = new DBService<hodeObject>(hodeObject.class);
        String where = "hode.individId = '" + String.valueOf(individId).replace("'", "''") + "' and hode.ordretypeid < 900 and hode.ordretypeid " + operand + " " + ordretypeid;
        dBService.addPersistentWhere(where);

        // The rows are fetched once, when the table is built.
        List<hodeObject> result = dBService.getResult();

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("indivdOrdreTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"ordrenr", "ordretypeid", "navn", "kundeid"}));

        final GarrevexTable<hodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new hodeObject());
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<hodeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData) {
                // The notes action uses the row focused in the selectionData passed in, and is
                // only added when there is such a row.
                hodeObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    menu.add(ServiceUtil.notesAction(focusedRow.getHodeid(), overlay));
                }
            }
        });
        // The open action reads the selection from createTable at the moment it runs. createTable
        // is final so that the anonymous classes can capture it.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<hodeObject>() {
            AbstractOpenAction openAction = new AbstractOpenAction("Åpne ordre") {
                public void actionPerformed(ActionEvent e) {
                    GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData = createTable.getFunctionManager().getSelectionData();
                    hodeObject focusedRow = selectionData.getFocusedRow();
                    if (focusedRow != null) {
                        // Rows with ordretypeid 20000 open through their project; all other rows
                        // open as an order form loaded by hodeid.
                        if (focusedRow.getOrdretypeid() == 20000) {
                            // If no project is found for the row's prosjektid, a message box names
                            // the missing id instead of opening an overlay.
                            final prosjektObject prosjekt = EntityService.get(prosjektObject.class, focusedRow.getProsjektid());
                            if (prosjekt != null) {
                                // The panel builds its content lazily in initializeContent and
                                // passes itself to ServiceComponent along with the project.
                                final RefreshableProgressPanel refreshableProgressPanel = new RefreshableProgressPanel() {

                                    @Override
                                    public Component initializeContent() {
                                        return new ServiceComponent(new ProjectComponent(prosjekt), this);
                                    }
                                };
                                // The overlay title joins the project id and name, for example
                                // "Servicedetaljer: 12 - Navn".
                                overlay.showOverlay(refreshableProgressPanel, "Servicedetaljer: " + prosjekt.getProsjektid() + " - " + prosjekt.getNavn());
                            } else {
                                MessageBox.createMessageBox("Finner ikke prosjekt", "Prosjektid " + focusedRow.getProsjektid() + " finnes ikke!").showDialog();
                            }
                        } else {
                            // A new order form is created for each open and loaded with the row's
                            // hodeid before it is shown.
                            final OrdreForm of = OrdreGuiTools.nyOrdreForm();
                            of.setOrdre(focusedRow.getHodeid());
                            overlay.showOverlay(of, "Individ Ordre");
                        }
                    }
                }
            };

            @Override
            public Object getValue(String key) {
                return openAction.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            // The open action runs directly here, before any runnable; actionPerformed ignores its
            // event, so passing null is accepted. The method then returns false.
            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData) {
                openAction.actionPerformed(null);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        return createTable;
    }

    /**
     * kundeid is an int placed into the SQL text without quotes. The condition individid>0 keeps
     * only invoices linked to an individ. For example, kundeid 42 gives "stathode.kundeid = 42 and
     * stathode.individid>0 ".
     */
    public static GarrevexTable<stathodeObject> createCutomerInvoiceHistoryTable(int kundeid, Overlayable overlay) {

        final DBService<stathodeObject> dBService = new DBService<stathodeObject>(stathodeObject.class);
        String where = "stathode.kundeid = " + kundeid + " and stathode.individid>0 ";
        dBService.addPersistentWhere(where);

        List<stathodeObject> result = dBService.getResult();

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("indivdInvoiceHistoryTable_");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"fakturanr", "navn", "kundeid", "individid"}));

        final GarrevexTable<stathodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new stathodeObject());
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<stathodeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<stathodeObject> selectionData) {
                // The notes action is keyed by the focused row's stathodeid and is added only when
                // a row has focus.
                stathodeObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    menu.add(ServiceUtil.notesAction(focusedRow.getStathodeid(), overlay));
                }
            }
        });
        // This table sets a plain Action as its default open action, rather than an action factory
        // as the order table does.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Fakturakopi til skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {

            public void actionPerformed(ActionEvent evt) {
                try {
                    GarrevexTableFunctionManagerSelectionData<stathodeObject> selectionData = createTable.getFunctionManager().getSelectionData();
                    stathodeObject focusedRow = selectionData.getFocusedRow();
                    if (focusedRow != null) {
                        // A second lookup, run when the action fires, narrows to one invoice by
                        // matching both fakturanr and the customer id this table was built for.
                        // hente with DATA_FIRST loads the first match into the service's model.
                        DBService<stathodeObject> sd = new DBService(stathodeObject.class);
                        sd.addPersistentWhere("fakturanr", "" + focusedRow.getFakturanr(), "=");
                        sd.addPersistentWhere("kundeid", "" + kundeid, "=");
                        sd.hente(ModelObject.DATA_FIRST, null);
                        // A non-null dbkey on the model means a matching invoice was loaded;
                        // otherwise nothing is shown.
                        if (sd.getModel().getDbkey() != null) {
                            try {
                                JasperPrint p = FakturaKopi.getFakturakopi(sd.getModel());
                                // The dialog opens only when the invoice copy exists and has at
                                // least one page.
                                if (p != null && p.getPages().size() != 0) {
                                    // The dialog is sized 900 by 700, holds a viewer created under
                                    // the name "individInvoice", and is disposed when closed.
                                    StandardDialog dialog = new StandardDialog("Fakturakopi : " + focusedRow.getFakturanr(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                                    dialog.setPreferredSize(new Dimension(900, 700));
                                    ViewerController documentViewer = ViewerFactory.createViewer("individInvoice");
                                    documentViewer.addDefaultViewerCustomizers();
                                    documentViewer.viewObject("xreport.jrpxml", p);
                                    dialog.add(documentViewer.getViewerComponent());
                                    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                                    dialog.showDialogInCenter();
                                }
                            } catch (NotFoundException ex) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return createTable;
    }

    /**
     * The same as the customer invoice table, but filtered by individid as a quoted literal with
     * doubled quotes. The invoice copy lookup matches fakturanr together with individid instead of
     * kundeid. The overlay is used only by the notes action.
     */
    public static GarrevexTable<stathodeObject> createIndividInvoiceHistoryTable(final String individid, Overlayable overlay) {

        final DBService<stathodeObject> dBService = new DBService<stathodeObject>(stathodeObject.class);
        String where = "stathode.individid='" + String.valueOf(individid).replace("'", "''") + "'";
        dBService.addPersistentWhere(where);

        List<stathodeObject> result = dBService.getResult();

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("createIndividInvoiceHistoryTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"fakturanr", "navn", "kundeid", "individid"}));

        final GarrevexTable<stathodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new stathodeObject());
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<stathodeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<stathodeObject> selectionData) {
                stathodeObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    menu.add(ServiceUtil.notesAction(focusedRow.getStathodeid(), overlay));
                }
            }
        });
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Fakturakopi til skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {
            public void actionPerformed(ActionEvent evt) {
                try {
                    GarrevexTableFunctionManagerSelectionData<stathodeObject> selectionData = createTable.getFunctionManager().getSelectionData();
                    stathodeObject focusedRow = selectionData.getFocusedRow();
                    if (focusedRow != null) {
                        DBService<stathodeObject> sd = new DBService(stathodeObject.class);
                        sd.addPersistentWhere("fakturanr", "" + focusedRow.getFakturanr(), "=");
                        // String concatenation turns a null individid into the text "null" for
                        // this lookup.
                        sd.addPersistentWhere("individid", "" + individid, "=");
                        sd.hente(ModelObject.DATA_FIRST, null);
                        if (sd.getModel().getDbkey() != null) {
                            try {
                                // A NotFoundException from the invoice copy lookup is caught
                                // below, and the action ends without a dialog.
                                JasperPrint p = FakturaKopi.getFakturakopi(sd.getModel());
                                if (p != null && p.getPages().size() != 0) {
                                    StandardDialog dialog = new StandardDialog("Fakturakopi : " + focusedRow.getFakturanr(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                                    dialog.setPreferredSize(new Dimension(900, 700));
                                    ViewerController documentViewer = ViewerFactory.createViewer("individInvoice");
                                    documentViewer.addDefaultViewerCustomizers();
                                    documentViewer.viewObject("xreport.jrpxml", p);
                                    dialog.add(documentViewer.getViewerComponent());
                                    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                                    dialog.showDialogInCenter();
                                }
                            } catch (NotFoundException ex) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return createTable;
    }

}
