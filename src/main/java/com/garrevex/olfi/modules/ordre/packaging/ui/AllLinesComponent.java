/*
 * Builds a Swing panel that lists the order lines of a PickingModel in a GarrevexTable, with one
 * OverviewItem per line that has a non-empty vareid. A row filter hides lines whose
 * getLagerstyring is false, and a checkbox in the top-left toolbar turns that filter on or off.
 * While the table is built, the parent OrderPickComponent's routine and report menus are cleared
 * and refilled, and a popup menu and a default open action are installed, all bound to the same
 * table. The panel registers as a PickingModelListener, so reservation add and remove events
 * update the OverviewItem with the matching line id. The report actions build WHERE clauses from
 * line, head and container ids, pass them to reportQue and show any result with pages in a viewer
 * dialog.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.BasicTableModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModelListener;
import com.garrevex.olfi.modules.ordre.packaging.service.OrderPackagingService;
import com.garrevex.olfi.modules.ordre.packaging.ui.model.OverviewItem;
import com.garrevex.olfi.modules.report.lexonline.LexOnlinePrinter;
import com.garrevex.olfi.modules.report.printer.reportQue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Panel showing every order line of one picking session. It lives as long as the parent's menus
 * that it fills.
 */
public class AllLinesComponent extends JPanel implements PickingModelListener{
    
    /**
     * Shared picking state. It supplies the lines, reservations and containers, and it receives
     * new containers and reservations.
     */
    private final PickingModel model;
    /**
     * Owner of the routine and report menus and of the pick dialogs opened from this panel.
     */
    private final OrderPickComponent parent;
    /**
     * Assigned only after createTable returns. Code that runs during construction must therefore
     * use the local table reference, not this field.
     */
    private final GarrevexTable<OverviewItem> table;

    

    /**
     * Order matters here. The menus are emptied first, then the table and its menu entries are
     * created, then the filter and checkbox are wired, and the listener is registered last.
     */
    public AllLinesComponent(PickingModel model, OrderPickComponent parent) {
        super(new BorderLayout());        
        this.model = model;
        this.parent =parent;  
        
        // Both menus are cleared before createTable adds its actions. Without this, the entries a
        // previous panel put in the same parent menus would stay alongside the new ones.
        parent.getRutinesMenu().clearMenu();
        parent.getReportMenu().clearMenu();
        
                
        table = createTable();
        
        // The filter below works on root-model row indices, so it needs the unfiltered model to
        // map an index to its OverviewItem.
        final BasicTableModel<OverviewItem> rootModel = table.getRootModel();
        
        // Filters out lines that are not stock-controlled
        AbstractTableFilter abstractFilter = new AbstractTableFilter() {
            @Override
            public boolean isValueFiltered(Object t) {
                // A true result means the row is filtered out. Lines that are not stock-controlled
                // are therefore the ones hidden, and only while filters are applied.
                return !rootModel.getObject(getRowIndex()).getLagerstyring();
            }
        };
        
        
        // Adding the filter does not switch it on. Whether it takes effect is decided by
        // setFiltersApplied below.
        table.getFilterableTableModel().addFilter(abstractFilter);

        
        JToolBar toolbar = table.getToolbar(GarrevexTableToolbars.TopLeft); //Toolbar for viktige ting øverst til venstre
        
        // Built with the key "pickHideNonStorage", an initial value of true and its label. Its
        // selected state decides whether the stock-control filter is applied.
        final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("pickHideNonStorage", true, "Bare lagerstyrte");
        rememberingCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Each click copies the box state into the model. The refresh is what makes the
                // view re-run the filter, so without it the visible rows would not change.
                table.getFilterableTableModel().setFiltersApplied(rememberingCheckBox.isSelected());
                table.getFilterableTableModel().refresh();
            }
        });
        // Syncs the filter with the box's starting state once, so the first display already
        // matches the checkbox.
        table.getFilterableTableModel().setFiltersApplied(rememberingCheckBox.isSelected());
        table.getFilterableTableModel().refresh();
        // Keeps a click on the box from taking keyboard focus away from the table.
        rememberingCheckBox.setFocusable(false);
        toolbar.add(rememberingCheckBox);

        
        
        add(table.getView());
        
        // Registered only after table is assigned, because the listener callbacks search table
        // through findLine.
        model.addListener(this);
    }
    
    
    /**
     * Builds the rows, table settings and table, then fills the parent menus and the popup and
     * sets the open action. Every action is handed the new table directly, because the table field
     * is still unassigned at this point.
     */
    private GarrevexTable<OverviewItem> createTable(){
        List<OverviewItem> rows = new ArrayList<>();
        
        
        Collection<linjeObject> lines = model.getLines();
        for(linjeObject l : lines){
            
            // Null lines and lines without a vareid get no row. findLine therefore cannot find
            // them later.
            if(l != null && l.getVareid()!=null && !l.getVareid().isEmpty()) {
                
                // Each row holds its line together with the line's current reservations, taken
                // from the model when the table is built.
                rows.add(new OverviewItem(model,l,  model.getReservationsForLine(l)));
            }
        }
        // The recipe names the stored table settings. The list below sets which columns are
        // visible and in what order.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("PackAllLinesComponent1");
                  
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                      "vareid",
                      "varenavn",
                      "enhet",
                      "antall",
                      "inContainers",
                      "percentComplete",
                      "reserved",
                      "availableInStorage",
                      "availableInPurchase",
                      "remaning",
            "containerList",
            "batch",
                      "sscc"));
              // The completion percentage column is shown without decimals.
              garrevexTablePersistableRecipe.getColumnHideDecimal().put("percentComplete", Boolean.TRUE);
              garrevexTablePersistableRecipe.setShowRowCount(true);
                  // Alongside the rows, an OverviewItem built over a blank linjeObject with an
                  // empty reservation list is passed to the factory.
                  final GarrevexTable<OverviewItem> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,rows, new OverviewItem(model,new linjeObject(), new ArrayList<>()));
        

        
        parent.getRutinesMenu().setEmphasized(true);

        // Each menu gets its own action instance, built around the same table as the popup's
        // instance.
        parent.getRutinesMenu().addMenuAction(plukkTilSelvstendigSSCCAction(createTable));

        // The menus change after the parent may already be on screen, so Swing must lay them out
        // and paint them again.
        parent.getRutinesMenu().revalidate();
        parent.getRutinesMenu().repaint();
        
        
        
        
        
        
        
        parent.getReportMenu().addMenuAction(dpakEdiAction(createTable));
        parent.getReportMenu().addMenuAction(tpakEdiAction(createTable));

        parent.getReportMenu().addMenuAction(tpakEdiAllAction(createTable));
        parent.getReportMenu().addMenuAction(prodEtikettEdiAction(createTable));
        parent.getReportMenu().addMenuAction(pakkeetikettAction(createTable));
        parent.getReportMenu().addMenuAction(vareEtikettAction(createTable));

        // An empty label and container id 0 make folgeseddelAction skip its single-container
        // branch. It then uses either the selected rows or every container of the model.
        parent.getReportMenu().addMenuAction(folgeseddelAction("",0, createTable));
        
        parent.getReportMenu().revalidate();
        parent.getReportMenu().repaint();
        
        
        
        
        // The customizer runs each time the popup is filled. New actions are created on each call,
        // and the container list is read at that moment, so containers added since the table was
        // built appear too.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OverviewItem>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OverviewItem> selectionData) {
               
                
                menu.add(plukkTilSelvstendigSSCCAction(createTable));
                
                Collection<frakt_ssccObject> containers = model.getContainers();
                // The report and per-container entries appear only once at least one container
                // exists. With none, the popup holds just the new-SSCC action.
                if(containers.size() > 0){
                    menu.addSeparator();

                    menu.add(dpakEdiAction(createTable));
                    menu.add(tpakEdiAction(createTable));
                    menu.add(tpakEdiAllAction(createTable));
                    menu.add(prodEtikettEdiAction(createTable));
                    menu.addSeparator();

                    for(final frakt_ssccObject s : containers){
                        // The container's positive id sends folgeseddelAction into its
                        // single-container branch, ignoring the selection.
                        menu.add(AllLinesComponent.folgeseddelAction(s.getBeskrivelse(),s.getFrakt_sscc_id(),createTable));

                        menu.add(new AbstractAction("Plukk til " + s.getBeskrivelse()){
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Uses the selection captured when the popup was built, not the
                                // selection at the moment of the click.
                                for(OverviewItem c : selectionData.getSelectedObjects()){
                                       
                                    // compareTo is used instead of equals, so a remaining quantity
                                    // of 0.00 counts as zero even though its scale differs from
                                    // BigDecimal.ZERO. Rows with nothing left are skipped without
                                    // a message.
                                    if(c.getRemaning().compareTo(BigDecimal.ZERO) != 0){
                                        parent.showPickDialog(c._getLine(),s);
                                    }
                                }
                                
                            }
                        });
                    }
                }
                
                
            }

            
        });
        
        // Double-click or open acts only on the focused row. With no focused row nothing happens,
        // and a zero remainder shows an error box instead of the pick dialog.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Plukk") {
            @Override
            public void actionPerformed(ActionEvent e) {
                final OverviewItem focusedRow = createTable.getRowManager().getFocusedRow();
                if(focusedRow != null){
                    if(focusedRow.getRemaning().compareTo(BigDecimal.ZERO) != 0){
                        parent.showPickDialog(focusedRow._getLine());
                    } else {
                        MessageBox.createMessageBox(parent, "Feil", "Ingenting tilgjengelig for plukking").showDialog();
                    }
                }
            }
        });
        
        
        
        return createTable;
    }

    /**
     * Finds the row with the same line id and lets the OverviewItem drop the reservation from its
     * container data.
     */
    public  void removedFromContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {
        OverviewItem findLine = findLine(line);
        findLine.removeReservationFromContainer(reservation);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The counterpart of removedFromContainer. The matching row takes the reservation into its
     * container data.
     */
    public void addedToContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {
        OverviewItem findLine = findLine(line);
        findLine.addReservationToContainer(reservation);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Container creation and removal need no work in this panel. Only per-line reservation changes
     * are reflected.
     */
    @Override
    public void containerAdded(frakt_ssccObject container) {

    }

    @Override
    public void containerRemoved(frakt_ssccObject container) {

    }

    /**
     * Linear scan over all rows by line id. It returns the first match, or null when no row has
     * that id, for example a line that had no vareid when the table was built.
     */
    private OverviewItem findLine(linjeObject line) {
        for(OverviewItem i : table.getRowManager().getAllRows()){
            if(i._getLine().getLinjeid() == line.getLinjeid()){
                return i;
            }
        }
        return null;
    }

    public GarrevexTable<OverviewItem> getTable() {
        return table;
    }

    /**
     * For each selected row the checks run in this order: no existing SSCC, not serial-number
     * controlled, available units above zero, and reserved equal to antall. A row that fails any
     * check gets a message box, and the loop moves on to the next row. Only a row that passes all
     * of them gets a new standalone container with its reservations moved into it.
     */
    private AbstractAction plukkTilSelvstendigSSCCAction(final GarrevexTable createTable) {
        return new AbstractAction("Plukk til nytt selvstendig SSCC", GarrevexIcons.getIcon("images/16/tv.png")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
            
                List<OverviewItem> selectedRows = createTable.getRowManager().getSelectedRows();
            

                // An empty or null selection ends the action without any message.
                if (selectedRows == null || selectedRows.isEmpty()) {
                    return;
                }

                for (final OverviewItem selectedRow : selectedRows) {

                    System.out.println("Skal lage nytt sscc for  : " + selectedRow.getVareid() + " ant  : "+ selectedRow.getAntall());

                    // A row that already has an SSCC is skipped, so running the action twice on
                    // the same line creates only one container.
                    if (selectedRow.getSscc()!=null && !selectedRow.getSscc().isEmpty()) {
                        MessageBox.createMessageBox("Har allerede forpakning", "Denne linjen har allerede SSCC:" + selectedRow.getSscc()).showDialog();
                        continue;
                    }

                    if (selectedRow._getPickingModel().isSerienrStyrt(selectedRow.getVareid())) {
                        MessageBox.createMessageBox("Serienummer vare", "Håndter denne manuelt vareid:" + selectedRow.getVareid()).showDialog();
                        continue;
                    }
                    BigDecimal availableUnits = OrderPackagingService.getAvailableUnits(selectedRow._getLine());
                    // signum catches both zero and negative availability, for example -2 units
                    // after an over-reservation.
                    if (availableUnits.signum() <= 0) {
                        MessageBox.createMessageBox("Ingen på lager", "Det er ingen tilgjengelige for plukking for vareid:" + selectedRow.getVareid()).showDialog();
                        continue;
                    }
                    
                    System.out.println("\n====\n" +
                        "   getReserved()/getAntall:" + selectedRow.getReserved() + " / " + selectedRow.getAntall() 
                    );

                    // Uses compareTo so that reserved 5.000 and antall 5 count as equal. Partly or
                    // over-reserved lines get the missing-reservation message instead.
                    if(selectedRow.getReserved().compareTo( selectedRow.getAntall() )==0){
                        
                    
                        // The container is created for the line's head and for the head's
                        // customer, and it is added to the model before any reservation refers to
                        // it.
                        frakt_ssccObject containerSSCC = OrderPackagingService.createContainer(null, selectedRow._getLine().getHodeid(), true, model.getHead().getKundeid());
                        selectedRow._getPickingModel().addContainer(containerSSCC);

                        System.out.println("\n*****************************\n" +
                            "Har reservasjon på linje men ikke SSCC.. genrerer :" + containerSSCC.getSscc());

                        // The quantity to reserve is converted to base units. A line of 3 in a
                        // unit with enhetsfaktor 12 reserves 36, while a PAK line (case ignored)
                        // reserves antall unchanged.
                        BigDecimal toPick = selectedRow._getLine().getAntall();
                            BigDecimal antIBasisEnehet = toPick;
                            if (!selectedRow._getLine().getEnhet().equalsIgnoreCase("PAK")) {
                                System.out.println("Er vanlig linje / IKKE PAKKE");
                                antIBasisEnehet = toPick.multiply(selectedRow._getLine().getEnhetsfaktor());
                            }else{
                                antIBasisEnehet = selectedRow._getLine().getAntall();
                            }


                        System.out.println("MED RES  "+selectedRow._getLine().getEnhet()+"  Antall  : "+toPick+" antIBasisEnehet/ant pakker: "+antIBasisEnehet+" faktor : " + selectedRow._getLine().getEnhetsfaktor());

                        try {
                            // Every reservation returned for the new container is stamped with the
                            // container id, attached to the line in the model, and then saved one
                            // by one.
                            List<varefifoObject> reserverte = OrderPackagingService.reserve(selectedRow._getPickingModel(), selectedRow._getLine(), antIBasisEnehet, containerSSCC);

                            for(varefifoObject o : reserverte) {
                                o.setFrakt_sscc_id(containerSSCC.getFrakt_sscc_id());
                                linjeObject l = selectedRow._getLine();
                                selectedRow._getPickingModel().addReservationToLine(l, o, containerSSCC);
                            EntityService.save(o);
                            }
                                

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            MessageBox.createMessageBox("Feil", "Kunne ikke plukke til nytt SSCC " + containerSSCC.getSscc() + " for vareid:" + selectedRow.getVareid()).showDialog();
                        }

                        // The refresh is queued on the event thread, so it runs after this action
                        // returns and then repaints the row from its updated model data.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("\n\n######################\n\nrefresh item");
                                table.getRowManager().refreshRow(selectedRow);
                            }
                        });
                    }else{
                        MessageBox.createMessageBox("Mangler reservasjon", "Det er ingen tilgjengelige for plukking for vareid:" + selectedRow.getVareid()).showDialog();  
                    }
                }
            }
        };
    }

    /**
     * Prints the line-level product label for the focused row only, filtering the report by that
     * row's line id. Without a focused row nothing happens.
     */
    private AbstractAction dpakEdiAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("D-Pak etikett", GarrevexIcons.getIcon("images/16/tv.png")) {
            @Override
            public void actionPerformed(ActionEvent evt) {

                final OverviewItem focusedRow = createTable.getRowManager().getFocusedRow();
                if (focusedRow != null) {
                    String rapport = "Produktetikett_D-pak";

                    MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                    reportQue b = new reportQue();

                    System.out.println("D-pak skjerm: " + rapport);

                    String where2 = " where linje.linjeid='" + focusedRow._getLine().getLinjeid() + "'";

                    // The third argument is passed the same way by every report call in this
                    // class. The dialog opens only when a print with at least one page comes back.
                    JasperPrint p = b.addReport(rapport, where2, 3);

                    if (p != null && p.getPages().size() != 0) {

                        StandardDialog dialog = new StandardDialog("D-Pak : " + focusedRow._getLine().getVareid(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                        dialog.setPreferredSize(new Dimension(900, 700));
                        ViewerController documentViewer = ViewerFactory.createViewer("d-pak");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewObject("xreport.jrpxml", p);
                        dialog.add(documentViewer.getViewerComponent());

                        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        dialog.showDialogInCenter();

                    }
                }
            }
        };
    }

    /**
     * The report is filtered by the focused row's head id and by the container ids of all selected
     * rows.
     */
    private AbstractAction tpakEdiAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("T-Pak etikett Valgt(e)", GarrevexIcons.getIcon("images/16/tv.png")) {
            @Override
            public void actionPerformed(ActionEvent evt) {

                final OverviewItem focusedRow = createTable.getRowManager().getFocusedRow();
                if (focusedRow != null) {
                    String rapport = "TransportEtikett_pall";

                    MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                    reportQue b = new reportQue();

                    // The list is seeded with -1, so the IN clause always has a value. With
                    // selected rows whose container ids are 7 and 9 it becomes "-1,7,9".
                    String frakt_sscc_id_list = "-1";
                    List<OverviewItem> selectedRows = createTable.getRowManager().getSelectedRows();
                    for (final OverviewItem selectedRow : selectedRows) {
                        frakt_sscc_id_list += "," + selectedRow.getFrakt_sscc_id();
                    }

                    System.out.println("T-pak skjerm: " + rapport + "  frakt_sscc_id_list: " + frakt_sscc_id_list);

                    String where2 = " where hode.hodeid='" + focusedRow._getLine().getHodeid() + "' and frakt_sscc.FRAKT_SSCC_ID in(" + frakt_sscc_id_list + ")";

                    JasperPrint p = b.addReport(rapport, where2, 3);

                    if (p != null && p.getPages().size() != 0) {

                        StandardDialog dialog = new StandardDialog("T-Pak : " + focusedRow._getLine().getVareid(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                        dialog.setPreferredSize(new Dimension(900, 700));
                        ViewerController documentViewer = ViewerFactory.createViewer("d-pak");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewObject("xreport.jrpxml", p);

                        dialog.add(documentViewer.getViewerComponent());

                        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        dialog.showDialogInCenter();

                    }
                }
            }
        };
    }

    /**
     * Collects container ids from every row, not just the selection, and prints the pallet
     * transport labels for all of them in one report.
     */
    private AbstractAction tpakEdiAllAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("T-Pak etikett Alle", GarrevexIcons.getIcon("images/16/tv.png")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int frakt_sscc_id;

                List<OverviewItem> items = createTable.getRowManager().getAllRows();

                String frakt_sscc_id_list = "0";
                int hodeid = 0;

                // hodeid is overwritten on each pass, so the value of the last row is used. With
                // no rows it stays 0.
                for (OverviewItem focusedRow : items) {
                    hodeid = focusedRow._getLine().getHodeid();
                    try {
                        // A row counts only if it has reservations in a container and a positive
                        // container id. An exception on a row just skips that row.
                        if (!focusedRow._getReservationsInContainer().isEmpty()) {

                            frakt_sscc_id = focusedRow.getFrakt_sscc_id();
                            if (frakt_sscc_id > 0) {
                                System.out.println("T-pak skjerm  frakt_sscc_id: " + frakt_sscc_id);
                                // Ids are appended without removing duplicates. Rows with
                                // container ids 4, 0 and 4 give "0,4,4".
                                frakt_sscc_id_list += "," + frakt_sscc_id;
                            }
                        }
                    } catch (Exception e) {
                    }

                }
                String rapport = "TransportEtikett_pall";

                MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                reportQue b = new reportQue();

                String where2 = " where hode.hodeid='" + hodeid + "' and frakt_sscc.FRAKT_SSCC_ID in(" + frakt_sscc_id_list + ")";

                JasperPrint p = b.addReport(rapport, where2, 3);

                if (p != null && p.getPages().size() != 0) {

                    StandardDialog dialog = new StandardDialog("T-Pak : " + hodeid, null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                    dialog.setPreferredSize(new Dimension(900, 700));
                    ViewerController documentViewer = ViewerFactory.createViewer("d-pak");
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewObject("xreport.jrpxml", p);
                    dialog.add(documentViewer.getViewerComponent());

                    dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    dialog.showDialogInCenter();

                }

            }
        };
    }

    /**
     * Prints the pallet product label for the single container of the focused row, matched by
     * equality on its frakt_sscc_id.
     */
    private AbstractAction prodEtikettEdiAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("D-Pak palleetikett", GarrevexIcons.getIcon("images/16/tv.png")) {
            @Override
            public void actionPerformed(ActionEvent evt) {

                final OverviewItem focusedRow = createTable.getRowManager().getFocusedRow();
                if (focusedRow != null) {
                    String rapport = "Produktetikett_pall";

                    MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                    reportQue b = new reportQue();

                    int frakt_sscc_id = focusedRow.getFrakt_sscc_id();

                    System.out.println("Product palleetikett skjerm: " + rapport + "  frakt_sscc_id: " + frakt_sscc_id);

                    String where2 = " where hode.hodeid='" + focusedRow._getLine().getHodeid() + "' and frakt_sscc.FRAKT_SSCC_ID=" + frakt_sscc_id;

                    JasperPrint p = b.addReport(rapport, where2, 3);

                    if (p != null && p.getPages().size() != 0) {

                        StandardDialog dialog = new StandardDialog("Product palleetikett skjerm : " + focusedRow._getLine().getVareid(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                        dialog.setPreferredSize(new Dimension(900, 700));
                        ViewerController documentViewer = ViewerFactory.createViewer("p-pak");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewObject("xreport.jrpxml", p);
                        dialog.add(documentViewer.getViewerComponent());

                        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        dialog.showDialogInCenter();

                    }
                }
            }
        };
    }
	/**
	 * The head is taken from the first table row, so the action needs at least one row. The head
	 * object is loaded and passed to the package-label printer.
	 */
	private  Action pakkeetikettAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("LexOnline Pakkeetikett", GarrevexIcons.getIcon("images/16/tv.png")) {

			@Override
			public void actionPerformed(ActionEvent evt) {
				int hodeid = createTable.getRowManager().getRowAt(0)._getLine().getHodeid();
				try {
					// A missing head or a print failure is logged at SEVERE level, and nothing is
					// shown to the user.
					LexOnlinePrinter.printPackageLabels(EntityService.get(hodeObject.class, hodeid));
				} catch (NotFoundException ex) {
					Logger.getLogger(AllLinesComponent.class.getName()).log(Level.SEVERE, null, ex);
				} catch (PrintException ex) {
					Logger.getLogger(AllLinesComponent.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		};
	
    }
        
        /**
         * Prints the item label report for every distinct vareid on the head's lines, with the
         * head taken from the first table row.
         */
        private  Action vareEtikettAction(final GarrevexTable<OverviewItem> createTable) {
        return new AbstractAction("Etikett_29x90", GarrevexIcons.getIcon("images/16/tv.png")) {

			@Override
			public void actionPerformed(ActionEvent evt) {
                            int hodeid = createTable.getRowManager().getRowAt(0)._getLine().getHodeid();
                                String rapport = "Etikett_29x90";

                                MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                                reportQue b = new reportQue();
                                String vvv="";
                                // GROUP_CONCAT with DISTINCT returns one comma-separated string of
                                // quoted vareids, for example 'A1','B2', for lines that have a
                                // non-empty vareid present in varer.
                                String qry="SELECT GROUP_CONCAT(distinct CONCAT(\"'\",varer.vareid,\"'\")) as VVV FROM linje, varer WHERE varer.vareid=linje.vareid and linje.vareid  IS NOT NULL and linje.vareid!='' and  hodeid ="+hodeid;
                                    // Try-with-resources closes the query object even when the
                                    // query throws. On an error or an empty result, vvv stays
                                    // empty.
                                    try (jData sql = new jData()) {
                                        sql.query(qry);
                                        if (sql.gotoFirst()) {
                                            vvv = sql.getPropertyString("VVV");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                }
                                    
                                // The concatenated list is placed straight into the IN clause.
                                String where2 = " where varer.vareid in (" + vvv + ")";

                System.out.println("Etikett_29x90 skjerm: " + rapport+ "   "+where2);

                                    
                JasperPrint p = b.addReport(rapport, where2, 3);

                if (p != null && p.getPages().size() != 0) {

                    StandardDialog dialog = new StandardDialog("Etikett_29x90 skjerm", null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                    dialog.setPreferredSize(new Dimension(900, 700));
                    ViewerController documentViewer = ViewerFactory.createViewer("Etikett_29x90");
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewObject("xreport.jrpxml", p);
                    dialog.add(documentViewer.getViewerComponent());

                    dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    dialog.showDialogInCenter();

                }

                        }
                    };
	}
        
        
    /**
     * Static so that any caller with a table can build it. A positive frakt_sscc_id prints that
     * one container. Otherwise the selected rows are printed, or every container of the model when
     * nothing is selected.
     */
    public static Action folgeseddelAction(final String forpakning, final int frakt_sscc_id,final GarrevexTable<OverviewItem> createTable) {
                return new AbstractAction("Følgeseddel forpakning "+forpakning, GarrevexIcons.getIcon("images/16/column-chart.png")) {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        String rapportId = "folgeseddel_forpakning";
                        // One report queue gathers every addReport call from whichever branch
                        // runs. The result is read only once, through getReport, after all the
                        // calls.
                        reportQue b = new reportQue();
                        
                        // Needs at least one row in the table, because the head id comes from row
                        // 0.
                        int hodeid = createTable.getRowManager().getRowAt(0)._getLine().getHodeid();
                        
                        MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer følgeseddel : "+rapportId);
                        
                        List<OverviewItem> selectedRows = createTable.getRowManager().getSelectedRows();
                        
                        
                        if(frakt_sscc_id>0){
                            System.out.println("#### ALLE Følgeseddel blankett  : "+rapportId+"  bil/forpakning: "+frakt_sscc_id);
                            String where2 = " where hode.hodeid=" + hodeid+" and varefifo.FRAKT_SSCC_ID="+frakt_sscc_id;
                            b.addReport(rapportId, where2, 3);
                        }else if(selectedRows == null || selectedRows.isEmpty()){
                            // The container list is taken from row 0's picking model, and each
                            // container's getDbkey is used as its id in the filter.
                            Collection<frakt_ssccObject> containers = createTable.getRowManager().getRowAt(0)._getPickingModel().getContainers();

                            for(frakt_ssccObject container: containers){

                                System.out.println("#### ALLE Følgeseddel blankett  : "+rapportId+"  bil/forpakning: "+container.getDbkey());
                                String where2 = " where hode.hodeid=" + hodeid+" and varefifo.FRAKT_SSCC_ID="+container.getDbkey();
                            
                                b.addReport(rapportId, where2, 3);
                            }
                        }else{

                            for(OverviewItem row : selectedRows){
                                // Each selected row must have at least one reservation in a
                                // container. The first one supplies the container id, so two rows
                                // in the same container add two identical reports.
                                int ssccid = row._getReservationsInContainer().get(0).getFrakt_sscc_id();
                                System.out.println("#### Følgeseddel en forpakning blankett  : "+rapportId+"  bil/forpakning: "+ssccid);
                                String where2 = " where hode.hodeid=" + hodeid+" and varefifo.FRAKT_SSCC_ID="+ssccid;
                            
                            b.addReport(rapportId, where2, 3);
                            }
                        }
                                


                        
                        JasperPrint p = b.getReport();
                        System.out.println(" b.getReportCount()  : "+b.getReportCount());
                        // The dialog opens only when at least one report was queued and the
                        // combined print has pages.
                        if (b.getReportCount()>0 && p != null && p.getPages().size()!= 0) {

                            StandardDialog dialog = new StandardDialog("Følgeseddel "+rapportId, null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                            dialog.setPreferredSize(new Dimension(900, 700));
                            ViewerController documentViewer = ViewerFactory.createViewer("Følgeseddel");
                            documentViewer.addDefaultViewerCustomizers();
                            documentViewer.viewObject("folgeseddel_forpakning.jrxml",p);
                            dialog.add(documentViewer.getViewerComponent());
                            
                            dialog.setDefaultCloseOperation(StandardDialog.DISPOSE_ON_CLOSE);
                            dialog.showDialogInCenter();
                            
                        }
                
                    }
                };
	}
        

}
