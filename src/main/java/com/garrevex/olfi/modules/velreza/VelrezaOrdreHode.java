/*
 * Provides an order-header form that manages an order's participants and priority and the
 * documents the remote order service holds for that order. The constructor builds the whole form.
 * It binds a seller combo and a participant table filtered by the order's hodeid. It fetches the
 * order's documents through OrderApi, using the model's fremmedref as the remote order number. It
 * also wires the sync button, the SYNKES checkbox, the add button, a delete popup and a hodeid
 * listener. Every handler reads the hodeObject currently held by the shared DBService data. The
 * static getDocumentForOrder names and Base64-decodes a downloaded document for both the attach
 * menu and the open action.
 */
package com.garrevex.olfi.modules.velreza;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandyManReportUtil;
import com.velreza.utils.HandymanSyncUtil;
import com.obtenex.comjni.ComJniException;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.handyman.model.Report;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.handyman.wrapper.Exceptions.HandymanCommunicationException;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.handyman.wrapper.ehmInterface._Report;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.apache.commons.net.util.Base64;

/**
 * Each instance is bound to one DBService whose model is a hodeObject. Many casts below assume
 * that model type, so passing a service for another entity fails at the first cast in the
 * constructor.
 */
public class VelrezaOrdreHode extends dataForm {

    /**
     * Seller picker whose selected comboUnit id is what the LEGGTIL button passes to addDeltager.
     */
    private zCombo c2;
    private DBService data;
    /**
     * Participant table. Its rows come from deltagerService, and its popup offers deletion of the
     * selected rows.
     */
    private tableView grid;
    /**
     * Holds only the "Slette" item added in the constructor. PopupListener shows it over the
     * participant grid.
     */
    JPopupMenu popupMenu = new JPopupMenu();
    /**
     * Copied from the firm's timereg flag at construction. The SYNKES listener enables the sync
     * button only when this is true and the box is checked.
     */
    private boolean brukerTimeReg = false;
    private tableView documentView;
    private tableView reportView;
    private tableView checkListView;
    /**
     * Replaced by oppdaterDeltagere on each refresh, so the filter always carries exactly one
     * hodeid condition.
     */
    private DBService deltagerService = new DBService(deltagerObject.class);

    //Ny tabell :-)
    OrderApi orderApi;
    /**
     * Document table built from the order documents fetched at construction. openDocumentAction
     * reads its focused row.
     */
    GarrevexTable<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> documentTable;
    
    @Override
    public void closeOverlay() {
        System.out.println("Closer overlay");
        // Runs the parent's updatedata before the parent closes the overlay, so the refresh
        // happens while the overlay is still open.
        super.updatedata();
        super.closeOverlay();
    }

    public VelrezaOrdreHode(DBService dbData) {
        super(forms_2.getForm(forms_2.form_ordreepocket), dbData, forms_2.form_ordre + "6", forms_2.form_ordre, true);
        // Passing null makes Swing compute the preferred size from the layout again instead of
        // using a fixed value.
        this.setPreferredSize(null);
        // The participant list is first filtered by the hodeid present at construction. Later
        // refreshes filter by the current hodeid.
        deltagerService.addPersistentWhere("hodeid", ((hodeObject) dbData.getModel()).getHodeid() + "", "=");
        // Setter til form uten gamle knapper. 
        this.removeAllButClose();

        // Skal ikke ha menyen disse darama... 
        this.setMalVisible(false);
        this.data = dbData;
        // The combo lists only sellers flagged synkes = 1, sorted by name, from the current user's
        // database prefix.
        String h = "SELECT selgerid,navn FROM " + loginUtil.getUserDb() + "selger where synkes = 1 order by navn";
        c2 = new zCombo(null, h, null, true);
        // The combo is given an empty-string null entry, and index 0 is selected after the reload.
        c2.setNullValue("");
        c2.reloadData(null);
        this.replaceComponent("DELTAGER", c2);
        c2.setSelectedIndex(0);
        //<editor-fold defaultstate="collapsed" desc="grid...">
        this.brukerTimeReg = Workbench.getFirma().getTimereg();
        try {
            // The client comes from the options page. Any failure is logged, and orderApi stays
            // null.
            orderApi = new OrderApi(HandymanOptionsPage.getApiClient());
        } catch (Exception ex) {
            Logger.getLogger(VelrezaOrdreHode.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // grid is assigned before the later calls that can fail. The popup listener at the end
            // of the constructor depends on it existing.
            grid = new tableView(this.deltagerService.getListFromModel());
            grid.setEditable(true);

            // Shows only the selgerid, navn and bas columns, in that order.
            grid.setFormatString("selgerid,navn,bas");
            grid.format(false);
            JScrollPane p = new JScrollPane(grid);
            p.getViewport().setBackground(Color.white);
            // Removing the column header leaves the participant list without visible column
            // titles.
            p.setColumnHeader(null);
            grid.updateTable(this.deltagerService.getListFromModel());
            this.replaceComponent("DELTAGERTABELL", p);
            
            this.replaceComponent("SJEKKLISTELEGGTIL", new JLabel());
            this.replaceComponent("DOKUMENTLEGGTIL", new JLabel());
            this.replaceComponent("VEDLEGG_LABEL", new JLabel());

            //update tables :-) 
            int orderNO = (((hodeObject) data.getModel()).getFremmedref());
            // This is a blocking network call on the constructing thread. If it throws, the
            // document table and the priority combo are never built, because both come later in
            // the same try block.
            List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> orderGetOrderDocuments = orderApi.orderGetOrderDocuments(orderNO, true, false, null, null);
            // The recipe key names the persisted table settings. The listed columns become the
            // visible ones, in this order.
            GarrevexTablePersistableRecipe recDoc = new GarrevexTablePersistableRecipe("velrezaDocumentsGrid");
            recDoc.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] { "date", "name", "fileExtension", "syncStatus", "comment" }));
            documentTable = GarrevexTableFactory.createTable(recDoc, this, orderGetOrderDocuments, new HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument());
            // Field initializers run before the constructor body, so openDocumentAction already
            // exists when it is set as the table's default open action.
            documentTable.getFunctionManager().setDefaultOpenAction(openDocumentAction);
            documentTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> selectionData) {
                    // The menu entry is added only when a row has focus, so an empty table or no
                    // focus gives no extra item.
                    final HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument d = selectionData.getFocusedRow();
                    if (d != null) {
                        menu.add(new AbstractAction("Legg til som vedlegg på ordre") {
                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                try {
                                    rep_nodeObject repVedlegg = null;
                                    // A document's comment is treated as the key of an existing
                                    // CMS node. An empty or null comment means a new node is
                                    // created instead of updating one.
                                    String documentID = d.getComment();
                                    if (documentID != null && !documentID.isEmpty())
                                    {
                                        repVedlegg = EntityService.get (rep_nodeObject.class, documentID);
                                    }
                                    // This uses orderNO captured at construction, not the current
                                    // fremmedref. If the download returns null or empty data,
                                    // nothing is stored.
                                    Pair<String, byte[]> documentForOrder = getDocumentForOrder(orderNO, d, orderApi);
                                    //På prosjekt er dette sjekklisten. Da trenger vi en egen lagring! 
                                    if (documentForOrder != null && documentForOrder.getSecond() != null) {
                                        if (repVedlegg == null)
                                        {
                                            String externalId = null;
                                            // For order type 20000 the file goes into a CMS folder
                                            // built from prosjektid, with a relation to that
                                            // prosjekt. Any other type stores it as an order
                                            // attachment.
                                            if (((hodeObject) data.getModel()).getOrdretypeid() == 20000)//Prosjekt...! 
                                            {
                                                // Since it is null, the save project checklist to the project General directory...
                                                String projektPath = "/garrevexRoot/garrevexClient/garrevexDocuments/prosjekt/" + ((hodeObject) data.getModel()).getProsjektid();
                                                // The node is saved under the project path with the
                                                // generated file name, and the document's comment
                                                // becomes its description.
                                                rep_nodeObject saveNewFile = CmsUtil.saveByteToCms(documentForOrder.getSecond(), projektPath, documentForOrder.getFirst(), d.getComment());
                                                saveNewFile.setParentpath(projektPath);
                                                EntityService.save(saveNewFile);

                                                //add reltation :-) 
                                                CmsDbTools.addRelation(saveNewFile.getNode_id(), ((hodeObject) data.getModel()).getProsjektid(), "prosjekt");
                                                externalId = saveNewFile.getDbkey();
                                                
                                            } else {
                                                try {
                                                    String regEmployeeIDExt = Workbench.getUser().getSelgerid();
                                                    // The attachment is recorded against the current
                                                    // hodeid and the logged-in user's selgerid. A
                                                    // failure here is printed and leaves no attachment.
                                                    rep_nodeObject addAttachment = AttachmentUtil.addAttachment(documentForOrder.getSecond(), documentForOrder.getFirst(), ((hodeObject) data.getModel()).getHodeid(), regEmployeeIDExt);
                                                    EntityService.save(addAttachment);
                                                    externalId = addAttachment.getDbkey();
                                                    
                                                } catch (Exception e) {
                                                    System.err.println("Klarte ikke legge til vedlegg på ordren i Garrevex error : " + e.getMessage());
                                                }
                                            }
                                        } else {
                                            if (((hodeObject) data.getModel()).getOrdretypeid() == 20000)//Prosjekt...! 
                                            {
                                                System.err.println("Oppdaterer prosjekt sjekkliste : " + documentForOrder.getFirst());
                                                CmsDbTools.insertUpdateBinaryData(repVedlegg, documentForOrder.getSecond());
                                            } else {
                                                // Outside project orders, existing attachments are
                                                // refreshed with the PDF converted to TIFF, while
                                                // project nodes keep the raw bytes.
                                                byte[] convertPdfToTiff = ImageUtil.convertPdfToTiff(documentForOrder.getSecond());
                                                CmsDbTools.insertUpdateBinaryData(repVedlegg, convertPdfToTiff);
                                            }
                                            repVedlegg.setModified(new Timestamp(System.currentTimeMillis()));
                                            repVedlegg.setCreated(new Timestamp(System.currentTimeMillis()));
                                            // Each update prefixes another asterisk. For example,
                                            // "a.pdf" becomes "*a.pdf" after one update and
                                            // "**a.pdf" after the next.
                                            repVedlegg.setName("*" +repVedlegg.getName()); 
                                            repVedlegg.setDescription(d.getComment());
                                            EntityService.save(repVedlegg);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            });
            // The component keeps the form key as it is spelled here, so the replacement must
            // match that layout name.
            this.replaceComponent("DOKUMENTTABAELL", documentTable.getView());

           // Runs only if everything above succeeded, because a failed document fetch jumps
           // straight to the catch.
           initPrioritetsCombo();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Trigge med sync knapp :-) 
        final JButton sync = (JButton) this.getComponent("SYNC");
        sync.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                int hodeid = ((hodeObject) data.getModel()).getHodeid();
                // A hodeid of zero or less means the order has not been stored yet, so export is
                // refused with a warning instead.
                if (hodeid > 0) {
                    initOrderManager();

                    // The user sees one of two localized messages, depending on whether the save
                    // and export both finished without an exception.
                    if (exportOrderToHandyman()) {
                        MessageBox.createMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.message")).showDialog();
                    } else {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.fail.message")).showDialog();
                    }
                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.warning.message")).showDialog();
                }
            }
        });

        JCheckBox synkesCheckBox = (JCheckBox) this.getComponent("SYNKES");
        // This reacts only to changes. The button's state before the first toggle is whatever the
        // form layout set.
        synkesCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Checking the box enables sync only for firms with time registration. Unchecking
                // it always disables sync.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (brukerTimeReg) {
                        sync.setEnabled(true);
                    } else {
                        sync.setEnabled(false);
                    }
                }
                else 
                {
                    sync.setEnabled(false);
                }
            }
        });

        final JButton ny = (JButton) this.getComponent("LEGGTIL");
        ny.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The comboUnit id is turned into a string. addDeltager ignores "0" and any seller
                // already on the order.
                addDeltager("" + ((comboUnit) c2.getSelectedItem()).getId());
            }
        });
        // When the bound hodeid changes, for example when the form moves to another order, the
        // participant table is filtered again for the new id.
        this.data.getPresentation().getModel("hodeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                oppdaterDeltagere();
            }
        });
        JMenuItem menuItem = new JMenuItem("Slette");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                slette();
            }
        });
        popupMenu.add(menuItem);
        MouseListener popupListener = new PopupListener();
        // The delete popup is attached only to the participant grid.
        grid.addMouseListener(popupListener);

        //</editor-fold>
    }
    
    /**
     * Replaces the PRIORITETSKODE placeholder with a combo bound to the model's prioritetskode, so
     * the selection writes straight into the model.
     */
    private void initPrioritetsCombo() 
    {
        zCombo cmbPrioriteter = new zCombo(data.getPresentation().getModel("prioritetskode"));
                           
        // The stored codes are 0, 1 and 2, shown as Lav, Normal and Høy.
        cmbPrioriteter.addUnit(new comboUnit(new Integer(0),"Lav"));
        cmbPrioriteter.addUnit(new comboUnit(new Integer(1),"Normal"));
        cmbPrioriteter.addUnit(new comboUnit(new Integer(2),"Høy")); 
        this.replaceComponent("PRIORITETSKODE", cmbPrioriteter);
        // The name is set after replacement, so later lookups by component name find the new
        // combo.
        cmbPrioriteter.setName("PRIORITETSKODE");
    }

    private void initOrderManager() {
    }

    /**
     * Saves the model first and then exports it. Any exception from either step returns false,
     * which the sync handler reports as a failed export.
     */
    private boolean exportOrderToHandyman() {
        try {
            // Change tracking is cleared both before and after the save, so the save leaves the
            // presentation unmarked as changed.
            data.getPresentation().resetChanged();
            data.lagre(data.getModel());
            data.getPresentation().resetChanged();
            try {
                HandymanSyncUtil.exportOrderToHandyman((hodeObject) data.getModel());
                return true;

            } catch (Exception ex) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes every selected participant through a separate DBService and then reloads the table.
     * With no selection, the loop is skipped and only the reload runs.
     */
    private void slette() {
        DBService del = new DBService(deltagerObject.class);
        Model[] models = this.grid.getSelectedObjects();
        for (int i = 0; i < models.length; i++) {
            deltagerObject o = (deltagerObject) models[i];
            del.delete(o);
        }
        oppdaterDeltagere();

    }

    /**
     * Adds a seller to the current order unless the id is "0" or the seller is already a
     * participant. Only a new participant is saved and triggers a reload.
     */
    private void addDeltager(String selgerID) {
        if (selgerID.equals("0")) {
            return;
        }
        List<deltagerObject> l = VelrezaUtil.getDeltagere(((hodeObject) data.getModel()).getHodeid());
        for (int i = 0; i < l.size(); i++) {
            deltagerObject o = l.get(i);
            // The duplicate check ignores case, so "ab" matches an existing "AB" and nothing is
            // added.
            if (o.getSelgerid().equalsIgnoreCase(selgerID)) {
                return;
            }
        }
        DBService dtd = new DBService(deltagerObject.class);
        // ny() creates a fresh model in the new service. That model gets the seller and the
        // current hodeid before it is saved.
        dtd.ny();
        deltagerObject dt = (deltagerObject) dtd.getModel();
        dt.setSelgerid(selgerID);
        dt.setHodeid(((hodeObject) data.getModel()).getHodeid());
        dtd.lagre(dt);
        oppdaterDeltagere();
    }

    /**
     * Reloads filtered by the current hodeid. Failures are only printed.
     */
    private void oppdaterDeltagere() {
        try {
            // A new service is built instead of adding another where clause to the old one, which
            // would otherwise hold conditions for both the old and the new hodeid.
            deltagerService = new DBService(deltagerObject.class);
            deltagerService.addPersistentWhere("hodeid", ((hodeObject) data.getModel()).getHodeid() + "", "=");
            grid.updateTable(deltagerService.getListFromModel());
            grid.format(false);
        } catch (Exception e) {
            System.err.println("ex:" + e);
        }
    }

    /**
     * Listens for both press and release because Swing's isPopupTrigger is true on press on some
     * platforms and on release on others.
     */
    class PopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

    }

    /**
     * Adds a checklist to the order through the report bridge, then refreshes the checklist and
     * report tables. The bridge is obtained on the creating thread, and the rest runs on the
     * worker thread.
     */
    private class AddCheckListThread extends Thread {

        _Report r;

        private AddCheckListThread() {
            try {
                // If the bridge cannot be obtained, r stays null, and run fails inside its own
                // catch.
                r = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                // Unlike the document calls, the checklist is addressed by ordrenr, not
                // fremmedref.
                int orderNo = ((hodeObject) data.getModel()).getOrdrenr();

                r.checklist_Add(new String[]{String.valueOf(orderNo)});

                // The checklist table is refreshed before the report table. Because
                // updateReportView throws, a failed report fetch ends in this method's catch.
                updateCheckListView();
                updateReportView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the checklist worker when the order has a positive fremmedref. A value of -1 asks the
     * user to export first. Any other value, for example 0, is written back, the model is saved,
     * and the worker starts anyway.
     */
    private void addCheckListToOrder() {
        try {
            if (getFremmedref() > 0) {
                Thread thread = new AddCheckListThread();
                thread.start();
            } else {
                initOrderManager();
                int fremmedref = ((hodeObject) data.getModel()).getFremmedref();
                if (fremmedref == -1) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.velreza.checklist.title"), ResourceManager.getString("olfi.velreza.checklist.needExport.message")).showDialog();
                } else {
                    ((hodeObject) data.getModel()).getOrdrenr();
                    ((hodeObject) data.getModel()).setFremmedref(fremmedref);
                    // Change tracking is cleared before the save, in the same way as in
                    // exportOrderToHandyman.
                    data.getPresentation().resetChanged();
                    data.lagre(data.getModel());
                    Thread thread = new AddCheckListThread();
                    thread.start();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * If fetching the checklists fails, the error is logged and the table keeps its old rows, but
     * format still runs.
     */
    private void updateCheckListView() {
        try {
            checkListView.updateTable(HandyManReportUtil.getCheckLists(((hodeObject) data.getModel()).getOrdrenr()).toArray());
        } catch (Exception ex) {
            Logger.getLogger(VelrezaOrdreHode.class.getName()).log(Level.SEVERE, null, ex);
        }
        checkListView.format(false);
    }

    /**
     * Exceptions from the report fetch reach the caller, which catches them inside the worker
     * thread.
     */
    private void updateReportView() throws Exception {
        reportView.updateTable(getAllReports().toArray());
        reportView.format(false);
    }

    /**
     * Builds a new table view instead of updating the old one. If the fetch throws, documentView
     * keeps its previous instance before format runs.
     */
    private void updateDocumentView() {
        try {
            documentView = new tableView(HandyManReportUtil.getOrderDocuments(((hodeObject) data.getModel()).getOrdrenr()).toArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        documentView.format(false);
    }

    /**
     * Returns 0 when reading fremmedref throws a runtime exception. Callers treat 0 like any other
     * non-positive value, meaning the order is not yet linked remotely.
     */
    private int getFremmedref() {
        int fremmedref = 0;
        try {
            fremmedref = ((hodeObject) data.getModel()).getFremmedref();
        } catch (RuntimeException ignore) {
        }
        return fremmedref;
    }

    /**
     * Creates a fresh OrderApi for each call and reads the current fremmedref, so the result
     * follows the order now shown.
     */
    private List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> getAllReports() throws Exception {
        OrderApi orderApi = new OrderApi(HandymanOptionsPage.getApiClient());
        return orderApi.orderGetOrderDocuments(((hodeObject) data.getModel()).getFremmedref(), true, false, null, null);
    }

    /**
     * Follows the same steps as addCheckListToOrder, but shows an error box and starts
     * AddDocumentThread.
     */
    private void addDocumentToOrder() {
        try {
            if (getFremmedref() > 0) {
                Thread thread = new AddDocumentThread();
                thread.start();
            } else {
                int fremmedref = ((hodeObject) data.getModel()).getFremmedref();
                if (fremmedref == -1) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.velreza.addDocument.title"), ResourceManager.getString("olfi.velreza.addDocument.needExport.message")).showDialog();
                } else {
                    ((hodeObject) data.getModel()).getOrdrenr();
                    ((hodeObject) data.getModel()).setFremmedref(fremmedref);
                    data.getPresentation().resetChanged();
                    data.lagre(data.getModel());
                    Thread thread = new AddDocumentThread();
                    thread.start();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private class AddDocumentThread extends Thread {
    }

    /**
     * Opens the selected checklist report on a new thread, so the download does not block the UI.
     * No selection does nothing.
     */
    private Action openCheckListAction = new AbstractAction("Åpne") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Åpne");

        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Report report = (Report) checkListView.getSelectedObject();
            if (report != null) {
                Thread thread = new Thread(new DisplayFile(report));
                thread.start();
            }
        }

    };
    /**
     * Any exception from addCheckListToOrder is printed, so the action never propagates a failure
     * to Swing.
     */
    public Action addCheckListAction = new AbstractAction("Legg til") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Legg til");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                addCheckListToOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Opens the selected report on its own thread, and does nothing without a selection.
     */
    private Action openReportAction = new AbstractAction("Åpne") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Åpne");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Report report = (Report) reportView.getSelectedObject();
            if (report != null) {
                Thread thread = new Thread(new DisplayFile(report));
                thread.start();
            }
        }

    };
    public Action openDocumentAction = new AbstractAction("Åpne") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Åpne");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            //Bruk samme metode som er brukt over til å lage filnavn .... 
            try {
                // This reads the current fremmedref, unlike the attach menu, which uses the value
                // captured at construction.
                int orderNO = ((hodeObject) data.getModel()).getFremmedref();
                // The download runs on the event thread. Only ApiException is caught here, so
                // other runtime failures reach Swing.
                Pair<String, byte[]> documentForOrder = getDocumentForOrder(orderNO, documentTable.getRowManager().getFocusedRow(), orderApi);
                if (documentForOrder != null && documentForOrder.getSecond() != null)
                {
                    ViewerController createViewer = ViewerFactory.createViewer("velreZaRestDocument");
                    createViewer.addDefaultViewerCustomizers();
                    // The decoded bytes are given to the viewer under the generated file name.
                    // That name is also used as both constructor arguments of the MainForm that
                    // holds it.
                    createViewer.viewDocument(documentForOrder.getFirst(), documentForOrder.getSecond());
                    MainForm x = new MainForm(documentForOrder.getFirst(), documentForOrder.getFirst()) {
                        @Override
                        public String getParentId() {
                            return "";
                        }
                    };
                    x.setLayout(new BorderLayout());
                    x.add(createViewer.getViewerComponent(), BorderLayout.CENTER);
                    // The form is placed in the main page's view slot and activated, and the frame
                    // is repainted so the new view appears.
                    UpdateManager.INSTANCE.getMainPage().setTestView(x);
                    x.activate();
                    UpdateManager.mainFrame().repaint();
                    
                    
                }
            } catch (ApiException ex) {
                Logger.getLogger(VelrezaOrdreHode.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    };
    private Action deleteDocumentAction = new AbstractAction("Slett") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Slett");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            System.out.println("Sletter et dokument - ikke ferdig.");
        }

    };
    public Action addDocumentAction = new AbstractAction("Legg til") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Legg til");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                addDocumentToOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    public Action deleteCheckListAction = new AbstractAction("Slett") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Slett");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            System.out.println("Sletter dokument - ikke ferdig");
        }

    };

    /**
     * Opens the selected legacy document on a worker thread after a double click. Errors,
     * including a failed cast, are printed.
     */
    private class DocumentMouseClickedListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent event) {
            if (event.getClickCount() >= 2) {
                try {
                    OrderList.Order.DocumentList.Document document = (OrderList.Order.DocumentList.Document) documentView.getSelectedObject();
                    if (document != null) {
                        Thread thread = new Thread(new DisplayFile(document));
                        thread.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the selected report on a worker thread after a double click.
     */
    private class ReportMouseClickedListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent event) {
            if (event.getClickCount() >= 2) {
                try {
                    Report report = (Report) reportView.getSelectedObject();
                    if (report != null) {
                        Thread thread = new Thread(new DisplayFile(report));
                        thread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the selected checklist report on a worker thread after a double click.
     */
    private class CheckListMouseClickedListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent event) {
            if (event.getClickCount() >= 2) {
                try {
                    Report report = (Report) checkListView.getSelectedObject();
                    if (report != null) {
                        Thread thread = new Thread(new DisplayFile(report));
                        thread.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads one Report or legacy document to a file and shows it in a viewer on the main page.
     * Download errors are printed, and a null file leaves the view unchanged.
     */
    private class DisplayFile implements Runnable {

        private Object object;

        public DisplayFile(Object object) {
            this.object = object;
        }

        @Override
        public void run() {
            File file = null;
            // Both download paths use ordrenr. Reports pass it to getReport, while documents are
            // fetched by their own HSDocumentID.
            int orderNo = ((hodeObject) data.getModel()).getOrdrenr();
            if (isReport()) {
                try {
                    file = HandyManReportUtil.getReport(orderNo, (Report) object);
                } catch (ComJniException ex) {
                    ex.printStackTrace();
                } catch (HandymanCommunicationException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Any object that is not a Report is cast to this document type. Another type
                // would throw a ClassCastException that this method does not catch.
                OrderList.Order.DocumentList.Document handymanDocument = (OrderList.Order.DocumentList.Document) object;
                System.err.println("Her må vi åpne greia!!! " + handymanDocument.getName() + " " + handymanDocument.getFileExtension()); 
                try {
                    file = HandyManReportUtil.getDocument(handymanDocument.getHSDocumentID().intValue());
                } catch (ComJniException ex) {
                    ex.printStackTrace();
                } catch (HandymanCommunicationException ex) {
                    ex.printStackTrace();
                }
            }

            if (file != null) {
                try {
                    FileInputStream fileIn = new FileInputStream(file);
                    
                    ViewerController createViewer = ViewerFactory.createViewer("HandyManDocument");
                    createViewer.addDefaultViewerCustomizers();
                    // The viewer gets the whole file as a byte array and uses the file name as the
                    // document title.
                    createViewer.viewDocument(file.getName(), FileUtil.getBytesFromFile(file));
                    // The form title is always "Vedlegg", and its second argument is the
                    // downloaded file's name.
                    MainForm x = new MainForm("Vedlegg", file.getName()) {
                        @Override
                        public String getParentId() {
                            return "";
                        }
                    };
                    x.setLayout(new BorderLayout());
                    x.add(createViewer.getViewerComponent(), BorderLayout.CENTER);
                    UpdateManager.INSTANCE.getMainPage().setTestView(x);
                    x.activate();
                    UpdateManager.mainFrame().repaint();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("Her prosesserer vi en fil!! Burde vi ha arkivert disse dokumentene?? " + file.getAbsolutePath());
            }
        }

        private boolean isDocument() {
            return object instanceof HandymanDocument;
        }

        private boolean isReport() {
            return object instanceof Report;
        }

    }

    /**
     * Downloads one order document and returns the generated file name with the Base64-decoded
     * content, or null when the service returns no data. When hsId is null, hsDocumentID must be
     * non-null, because it is tested with contains.
     */
    public static Pair<String, byte[]> getDocumentForOrder(int orderNO, HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument d, OrderApi orderApi) throws ApiException {
        byte[] bytes = null;
        String type = "Vedlegg";
        // A non-null hsId marks an attachment. Attachments and checklists pass 0 and the document
        // id as extra arguments, while reports pass nulls.
        if (d.getHsId() != null) {
            type = "Vedlegg";
            bytes = orderApi.orderGetOrderDocumentData(orderNO, d.getHsDocumentID(), 0, d.getHsDocumentID(), null, null);
        } else if (d.getHsDocumentID().contains("checklist")) {
            type = "Sjekkliste";
            bytes = orderApi.orderGetOrderDocumentData(orderNO, d.getHsDocumentID(), 0, d.getHsDocumentID(), null, null);
        } else {
            type = "Rapport";
            bytes = orderApi.orderGetOrderDocumentData(orderNO, d.getHsDocumentID(), null, null, null, null);
        }
        System.out.println(type + " - Hente dokumente for ordre : " + orderNO + " documentid : " + d.getHsDocumentID());
        // The extension is always .pdf. For example, a document whose id contains "checklist",
        // such as "checklist-7", becomes "Sjekkliste_checklist-7.pdf".
        String filnavn = type + "_" + d.getHsDocumentID() + ".pdf";
        if (bytes != null) {
            // The service returns Base64 text as bytes, and it is decoded here, so callers receive
            // raw file content.
            return new Pair(filnavn, Base64.decodeBase64(bytes));
        }
        return null;
    }

}
