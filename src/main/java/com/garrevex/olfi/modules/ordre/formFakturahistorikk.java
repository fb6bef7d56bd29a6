/*
 * Shows a read-only invoice history: a grid of stathodeObject heads with their statlinjeObject
 * lines in a sub-grid, optionally narrowed to one customer, plus a right-click menu of invoice
 * actions on the heads. The three line actions (leggtil, leggtilnyordre, krediterlinje) all work
 * the same way. Each takes the selected lines from the table in its "grid" value, fetches the head
 * again by the first line's stathodeid and journalnr, and hands both to OrdreUtils. Only leggtil
 * uses the ordre field, and it is attached to the sub-grid only when an OrdreForm was passed in.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.sms.SmsUtil;
import com.garrevex.olfi.modules.eniro.sms.actions.ShowSendSmsEditor;
import com.garrevex.olfi.modules.export.forsendelse.converter.EhfInvoice20DeliveryLocationSchemeID;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.klargjoring.OrdretypeTab;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.ui.EdiOrderDetails;
import com.garrevex.olfi.modules.ordre.actions.CreateOrderFromInvoice;
import com.garrevex.olfi.modules.ordre.actions.CreditOrderAction;
import com.garrevex.olfi.modules.ordre.actions.SaveInvoiceToPDF;
import com.garrevex.olfi.modules.ordre.actions.SeeNotesAction;
import com.garrevex.olfi.modules.ordre.actions.SendEmailInvoiceAction;
import com.garrevex.olfi.modules.ordre.actions.ShowInvoiceToScreen;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FakturahistorikkSyncHandlerProvider;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;
import com.garrevex.olfi.view.actions.OpenCustomer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class formFakturahistorikk extends dataForm {

    private dataGrid data;
    /**
     * Set only by the three-argument constructor; leggtil adds copied lines to this order and
     * refreshes it, so leggtil is offered only when this is non-null.
     */
    OrdreForm ordre = null;

    public formFakturahistorikk() {
        this(null);
    }

    public formFakturahistorikk(ValueModel kundeid) {
        this(kundeid, null);
    }

    /**
     * @return the data
     */
    public dataGrid getData() {
        return data;
    }

    /**
     * Both shorter constructors end up here, so every instance gets the same grid and menus;
     * kundeid and ordre only add the customer filter and the extra line action.
     */
    public formFakturahistorikk(ValueModel kundeid, OrdreForm ordre) {
        super(forms_2.form_fakturahistorikk, forms_2.form_fakturahistorikk, null, true);
        if (ordre != null) {
            this.ordre = ordre;
            if (kundeid == null) {
                // With no explicit customer, the customer id model of the open order's head is
                // used, so the history follows that order's customer.
                kundeid = ordre.hodedata.getPresentation().getModel("kundeid");
            }
        }
        DBService dbService = new DBService(stathodeObject.class);
        dbService.addPersistentWhere(((ObjectDataKey) dbService.getModel()).getKey(), "0", "<");
        data = new dataGrid(dbService, true);

        // The field initializers for leggtil, leggtilnyordre and krediterlinje have already run
        // after the super call, so the array below receives non-null actions.
        Action[] action = null;

        if (ordre != null) {
            // Copying lines into the current order only makes sense inside an order, so leggtil is
            // added only in that case.
            action = new Action[3];
            action[0] = krediterlinje;
            action[1] = leggtilnyordre;
            action[2] = leggtil;

        } else {
            action = new Action[2];
            action[0] = krediterlinje;
            action[1] = leggtilnyordre;
        }

        data.top.useUtvalg();
        if (kundeid != null) {
            // With a fixed customer, every selection entry named "kundeid" (case ignored, unnamed
            // entries skipped) is dropped, so the user cannot replace the customer filter set
            // below.
            List<UtvalgObject> bort = new ArrayList<UtvalgObject>();
            List<UtvalgObject> defaultutvalg = data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList();
            for (UtvalgObject utval : defaultutvalg) {
                if (utval.getName() != null) {
                    if (utval.getName().equalsIgnoreCase("kundeid")) {
                        bort.add(utval);
                    }
                }
            }
            // The matches are collected first and removed in a second loop because removing from
            // the list while iterating over it would throw a ConcurrentModificationException.
            for (UtvalgObject fjernes : bort) {
                data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList().remove(fjernes);
            }
        }

        // Lines are linked to their head on both stathodeid and journalnr, and the chosen actions
        // are attached to the sub-grid; those actions expect a "grid" value holding a tableView of
        // the selected lines.
        data.t.addSubGrid("stathodeid", "stathodeid", "journalnr", "journalnr", new DBService(statlinjeObject.class), true, action);
        data.setReadOnly(true);

        if (kundeid != null) {

            // The customer value is inserted straight into the SQL text and matches either the
            // ordering customer or the invoiced customer; with value 1234 the clause is " (
            // bestiltavid = 1234 or kundeid = 1234)".
            data.top.getMainUtvalgPanel().addDefaultWhere(" ( " + "bestiltavid" + " = " + kundeid.getValue() + " or " + "kundeid" + " = " + kundeid.getValue() + ")");
        }

        // Before opening, the customer id is taken from the selected head; with no selection the
        // id is left as it was and the base action still runs.
        data.t.getMouseMenu().addMouseMenu(new OpenCustomer(0, this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Handle the case where the selected row doesn't exsits
                Object selected = data.t.getSelectedObject();
                if (selected != null) {
                    stathodeObject selectedHode = (stathodeObject) selected;
                    setCustomerId(selectedHode.getKundeid());
                }
                super.actionPerformed(e);
            }

        });

        if (SmsUtil.showSMSMEnuPoint()) {
            // This placeholder item carries an empty number; on click it opens a new editor for
            // the selected row's mobile number, and does nothing if there is no selection or no
            // number.
            data.t.getMouseMenu().addMouseMenu(new ShowSendSmsEditor("") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object selected = data.t.getSelectedObject();

                    if (selected != null) {
                        stathodeObject curr = (stathodeObject) selected;

                        if (curr != null && curr.getMobil() != null) {
                            new ShowSendSmsEditor(curr.getMobil()).actionPerformed(e);

                        }
                    }
                }
            });
        }

        data.t.getMouseMenu().addMouseMenu(new CreateOrderFromInvoice(this));
        data.t.getMouseMenu().addMouseSeperator();
        data.t.getMouseMenu().addMouseMenu(new CreditOrderAction(this));
        data.t.getMouseMenu().addMouseMenu(new SaveInvoiceToPDF(this));
        data.t.getMouseMenu().addMouseMenu(new SendEmailInvoiceAction(this));
        data.t.getMouseMenu().addMouseMenu(new ShowInvoiceToScreen(this));
        data.t.getMouseMenu().addMouseMenu(new SeeNotesAction(this));

        // Opens the event log for the selected invoice, keyed by the "hode" table name and the
        // stathodeid as text.
        data.t.getMouseMenu().addMouseMenu(new AbstractAction("Hendelseslogg", GarrevexIcons.getIcon("images/16/text_code.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                stathodeObject selectedObject = (stathodeObject) data.t.getSelectedObject();
                GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("hode", "" + selectedObject.getStathodeid()).showDialog();

            }
        });

        data.t.getMouseMenu().addMouseSeperator();

        // Both entries look up the order's origin through the head's parent_master_id, and they
        // appear only for the customer center or in developer mode.
        if (Workbench.isKundesenter() || Workbench.isDeveloperMode()) {
            data.t.getMouseMenu().addMouseMenu(new AbstractAction("Ordre forsyningslinje", GarrevexIcons.getIcon("images/16/check_yellow.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    stathodeObject selectedStat = (stathodeObject) data.t.getSelectedObject();
                    // The overlay title shows the invoice number and order number separated by
                    // "/", e.g. invoice 100 and order 55 give "…: 100/55".
                    getMainForm().showOverlay(CustomerCenterUIUtils.getOrderActivityPanel(selectedStat.getParent_master_id(), this), "Ananlyse forsyningslinje for faktura/ordre : " + selectedStat.getFakturanr() + "/" + selectedStat.getOrdrenr());
                }
            });

            data.t.getMouseMenu().addMouseMenu(new AbstractAction("Se orginal", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    stathodeObject selectedStat = (stathodeObject) data.t.getSelectedObject();
                    EdiOrderDetails details = CustomerCenterUtil.viewOrginalMaster(selectedStat.getParent_master_id());
                    UpdateManager.INSTANCE.setCurrentView(details, "EdiOrdre Master");

                }
            });
        }

        // Developer-only test: it rebuilds the selected invoice as an EHF 2.0 document from the
        // copy saved in the CMS, then writes it to a temp file and opens it.
        if (Workbench.isDeveloperMode()) {
            data.t.getMouseMenu().addMouseSeperator();
            data.t.getMouseMenu().addMouseMenu(new AbstractAction("NB TEST! EHF Faktura 2.0 EhfInvoice20DeliveryLocationSchemeID", GarrevexIcons.getIcon("images/32/ehf.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object selectedObject = data.t.getSelectedObject();
                    if (selectedObject != null) {
                        if (selectedObject instanceof stathodeObject) {
                            try {
                                stathodeObject hodeStat = (stathodeObject) selectedObject;
                                int fakturanr = hodeStat.getFakturanr();
                                // The CMS path is built from the invoice date in dd-MM-yy form and
                                // the invoice number, so it finds only files named
                                // Faktura_<date>_<number>.xml in the invoicehistory folder.
                                String path = "/garrevexRoot/garrevexClient/invoicehistory/Faktura_" + new SimpleDateFormat("dd-MM-yy").format(hodeStat.getFakturadato()) + "_" + hodeStat.getFakturanr() + ".xml";
                                System.err.println("PATH : " + path);
                                rep_nodeObject rep = CmsDbTools.getFileOrFolderByPath(path);
                                DeletedOrderObject deletedOrder = CmsUtil.getObjectFromCms(rep, DeletedOrderObject.class);
                                hodeObject head = deletedOrder.getHead();
                                // The stored head becomes an EdiOrder, and each stored line is
                                // wrapped as an EanLineObject and added, so the EHF output holds
                                // the same lines as the saved invoice.
                                EdiOrder ediOrder = new EdiOrder(head);

                                List<linjeObject> lines = deletedOrder.getLines();
                                for (linjeObject line : lines) {
                                    EanLineObject eanLineObject = new EanLineObject(line);
                                    ediOrder.addOrderLines(eanLineObject);
                                }

                                // Converts with "ZZZ" as the delivery location scheme id; the
                                // resulting XML string is turned into bytes for writing.
                                byte[] convertToEHF = EhfInvoice20DeliveryLocationSchemeID.getEhfInvoice(ediOrder, true, null, "ZZZ").getBytes();

                                FileUtil.writeBytes(FileUtil.getTempFile("faktura_" + fakturanr + ".xml"), convertToEHF);
                                FileUtil.executeFile(FileUtil.getTempFile("faktura_" + fakturanr + ".xml"));

                            } catch (Exception ex) {
                                // Any failure in the lookup, conversion or file steps is only
                                // logged at SEVERE; no message is shown to the user.
                                Logger.getLogger(OrdretypeTab.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        }
                    }
                }
            });
        }

        hovedpanel.add(data, BorderLayout.CENTER);
        try {
            // Strips the form's toolbar down to its close button; a failure here is printed and
            // construction continues.
            removeAllButClose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (Workbench.isDeveloperMode()) {
            // Added after the toolbar is stripped and placed at index 0, so the sync button
            // survives and comes first.
            topMenu.addToolBarButton(new SyncRegisterAction(FakturahistorikkSyncHandlerProvider.getInstance(), null), 0);
        }

    }

    /**
     * Copies the selected history lines into the open order (ordre) as new order lines.
     */
    public Action leggtil = new AbstractAction("Legg til linje(r)") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Legg til linje(r)");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object selected = getValue("grid");
            if (selected != null) {
                tableView action = (tableView) selected;
                Model[] selectedObjects = action.getSelectedObjects();
                if (selectedObjects.length == 0) {
                    return;
                }
                // For hver valgt linje lages en ny linje i ordren
                DBService service = new DBService(stathodeObject.class);
                // The head is found from the first selected line only, so every selected line is
                // treated as belonging to that same invoice, as they do when picked in one head's
                // sub-grid.
                service.addPersistentWhere("stathodeid", ((statlinjeObject) selectedObjects[0]).getStathodeid() + "", "=");
                service.addPersistentWhere("journalnr", ((statlinjeObject) selectedObjects[0]).getJournalnr() + "", "=");
                service.hente(ModelObject.DATA_EQUAL, "0");
                try {
                    for (int i = 0; i < selectedObjects.length; i++) {
                        // Each order line is built from the fetched head and one history line,
                        // gets an EventOrdreLinje listener bound to the order head, has its sums
                        // calculated, and is then appended to the order's lines.
                        linjeObject linje = OrdreUtils.getNewOrdreLinjeFromStatLinje((stathodeObject) service.getModel(), ((statlinjeObject) selectedObjects[i]));
                        EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(ordre.hodedata);
                        linje.addPropertyChangeListener(eventOrdreLinje);
                        OrdreUtils.calcLinjeSummer(linje);
                        ordre.getOrdreLinjer().addLinje(linje);
                    }

                    // The table refresh and the order total are done once, after all lines are
                    // added, not once per line.
                    ordre.updateTable(true, false);
                    ordre.calculateOrdre();

                    if (selectedObjects.length != 0) {

                        // The message starts with the number of copied lines; with three lines
                        // selected it reads "3" followed by the resource text.
                        ZDialog mb = MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.invoiceCopy.title"), (selectedObjects.length + ResourceManager.getString("olfi.f.history.invoiceCopy.message")));
                        mb.showDialog();
                    }

                } catch (Exception e) {
                    // An exception is only printed; lines added before the failure stay in the
                    // order, and the refresh and message are skipped.
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Creates a new order holding the selected history lines, based on the invoice head they
     * belong to.
     */
    public Action leggtilnyordre = new AbstractAction("Legg til linje(r) i ny ordre") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Legg til linje(r) i ny ordre");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object selected = getValue("grid");
            if (selected != null) {
                tableView action = (tableView) selected;
                Model[] selectedObjects = action.getSelectedObjects();
                if (selectedObjects.length == 0) {
                    return;
                }
                // De valgte linjene legges i en ny ordre
                DBService service = new DBService(stathodeObject.class);
                service.addPersistentWhere("stathodeid", ((statlinjeObject) selectedObjects[0]).getStathodeid() + "", "=");
                service.addPersistentWhere("journalnr", ((statlinjeObject) selectedObjects[0]).getJournalnr() + "", "=");
                // Like leggtil, the head is found from the first selected line's stathodeid and
                // journalnr.
                service.hente(ModelObject.DATA_FIRST, "0");

                // A null result counts as failure; on success the order number of the new order is
                // reported, and either dialog's title carries the source invoice number.
                hodeObject nyOrdre = OrdreUtils.nyOrdreMedKredittsperre((stathodeObject) service.getModel(), selectedObjects, false, false, false);
                if (nyOrdre != null) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.invoiceCopy.title") + ((stathodeObject) service.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.success.message") + nyOrdre.getOrdrenr()).showDialog();
                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.f.history.invoiceCopy.title") + ((stathodeObject) service.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.fail.message")).showDialog();
                }

            }

        }
    };
    /**
     * Creates a credit order for the selected history lines of one invoice.
     */
    public Action krediterlinje = new AbstractAction("Krediter linje(r)") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Krediter linje(r)");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object selected = getValue("grid");
            if (selected != null) {
                tableView action = (tableView) selected;
                Model[] selectedObjects = action.getSelectedObjects();
                if (selectedObjects.length == 0) {

                    return;
                }
                // In the Trelast setup at least one selected line must have gruppeid 0; e.g. lines
                // with gruppeid 5 and 7 are refused, while 0 and 5 go ahead, and both lines are
                // then passed on.
                if (Workbench.isTrelast()) {
                    boolean isMainLineFound = false;
                    for (Model object : selectedObjects) {
                        if (((statlinjeObject) object).getGruppeid() == 0) {
                            isMainLineFound = true;
                            break;
                        }
                    }
                    if (!isMainLineFound) {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Linjetypen kan ikke krediteres", "Linjetypen kan ikke krediteres").showDialog();
                        return;
                    }

                }

                DBService service = new DBService(stathodeObject.class);
                service.addPersistentWhere("stathodeid", ((statlinjeObject) selectedObjects[0]).getStathodeid() + "", "=");
                service.addPersistentWhere("journalnr", ((statlinjeObject) selectedObjects[0]).getJournalnr() + "", "=");
                service.hente(ModelObject.DATA_FIRST, "0");

                // All selected lines, not only the gruppeid 0 ones, go to krediterOrdre with the
                // re-fetched head; a null result shows the failure box, otherwise the new credit
                // order's number is reported.
                hodeObject kreditOrdre = OrdreUtils.krediterOrdre((stathodeObject) service.getModel(), selectedObjects);
                if (kreditOrdre != null) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.credit.title") + ((stathodeObject) service.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.success.message") + kreditOrdre.getOrdrenr()).showDialog();
                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.f.history.credit.title") + ((stathodeObject) service.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.fail.message")).showDialog();
                }

            }

        }
    };

}
