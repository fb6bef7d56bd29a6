/*
 * Shows closed offers as a read-only grid of order headers, with their lines in a sub-grid,
 * optionally limited to one customer. The customer id comes from the caller or, when only an order
 * form is passed, from that order's header. Default search entries for customer and closed state
 * are removed and replaced by fixed conditions: the customer as orderer or customer, avsluttet =
 * 1, and an order type no higher than the offer maximum. A right-click menu opens the customer,
 * sends an SMS, shows the event log, reopens the offer or previews it on screen.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.sms.SmsUtil;
import com.garrevex.olfi.modules.eniro.sms.actions.ShowSendSmsEditor;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;
import com.garrevex.olfi.view.actions.OpenCustomer;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import net.sf.jasperreports.engine.JasperPrint;

public class formTilbudhistorikk extends dataForm {

    /**
     * Grid of offer headers; it hides the dataForm field of the same name, so inside this class
     * data means the grid.
     */
    private dataGrid data;
    /**
     * Order form this history was opened from; null when opened on its own.
     */
    OrdreForm ordre = null;

    public formTilbudhistorikk() {
        this(null);
    }

    public formTilbudhistorikk(ValueModel kundeid) {
        this(kundeid, null);
    }

    public dataGrid getData() {
        return data;
    }

    public formTilbudhistorikk(ValueModel kundeid, OrdreForm ordre) {
        super(forms_2.form_tilbudhistorikk, forms_2.form_tilbudhistorikk, null, true);
        if (ordre != null) {
            this.ordre = ordre;
            // An explicitly passed customer id takes precedence over the one from the order
            // header.
            if (kundeid == null) {
                kundeid = ordre.hodedata.getPresentation().getModel("kundeid");
            }

        }
        DBService dbService = new DBService(hodeObject.class);
        dbService.addPersistentWhere(((ObjectDataKey) dbService.getModel()).getKey(), "0", "<");
        data = new dataGrid(dbService, true);
        Action b[] = null;
        if (ordre != null) {
            b = new Action[3];
        }

        data.top.useUtvalg();

        // Matching entries are collected first and removed after the loop, because removing from
        // the list inside the for-each over it could break the iteration. The customer entry is
        // dropped only when a customer id is given; the avsluttet entry is always dropped.
        List<UtvalgObject> bort = new ArrayList<UtvalgObject>();
        List<UtvalgObject> defaultutvalg = data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList();
        System.out.println("defaultutvalgsize" + defaultutvalg.size());
        for (UtvalgObject utvalgDefaultVerdier : defaultutvalg) {
            System.out.println("utvalgDefaultVerdier : " + utvalgDefaultVerdier.getName());
            if (kundeid != null && utvalgDefaultVerdier.getName() != null && utvalgDefaultVerdier.getName().equalsIgnoreCase("kundeid")) {
                bort.add(utvalgDefaultVerdier);
            }
            if (utvalgDefaultVerdier.getName() != null && utvalgDefaultVerdier.getName().equalsIgnoreCase("avsluttet")) {
                bort.add(utvalgDefaultVerdier);
            }
        }

        for (UtvalgObject utvalgDefaultVerdier : bort) {
            System.out.println("bort ... " + utvalgDefaultVerdier.getName());
            data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList().remove(utvalgDefaultVerdier);
        }


        // Order lines are loaded under each header row by matching hodeid.
        data.t.addSubGrid("hodeid", "hodeid", null, null, new DBService(linjeObject.class), true, b);

        data.setReadOnly(true);

        // The customer id is read once here, so later changes to the value model do not alter this
        // condition. Both columns are matched: id 42 gives ( bestiltavid = 42 or kundeid = 42).
        if (kundeid != null) {
            data.top.getMainUtvalgPanel().addDefaultWhere(" ( bestiltavid = " + kundeid.getValue() + " or " + "kundeid" + " = " + kundeid.getValue()+")");
        }
        // These fixed conditions take the place of the avsluttet entry removed above.
        data.top.getMainUtvalgPanel().addDefaultWhere("avsluttet = 1");

        data.top.getMainUtvalgPanel().addDefaultWhere("hode.ordretypeid<=" + OrderVisualController.getOfferOrdertypeIdMax());

        // The selected row's customer is set before the inherited action runs; with no selection
        // the action runs with whatever customer id it already held.
        data.t.getMouseMenu().addMouseMenu(new OpenCustomer(0, this) {

            @Override
            public void actionPerformed(ActionEvent e) {
                Object o = data.t.getSelectedObject();
                if (o != null) {
                    hodeObject sho = (hodeObject) o;
                    setCustomerId(sho.getKundeid());
                }
                super.actionPerformed(e);
            }
        });
        // Only offered when SmsUtil allows the SMS menu; a row without a mobile number does
        // nothing.
        if(SmsUtil.showSMSMEnuPoint()) {
            // The selection is read when the SMS entry is chosen, and the editor opens for that
            // row's mobile number.
            data.t.getMouseMenu().addMouseMenu(new ShowSendSmsEditor("") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Object o = data.t.getSelectedObject();
                    if(o != null) {
                        hodeObject curr = (hodeObject)o;
                        if(curr.getMobil() != null) 
                            new ShowSendSmsEditor(curr.getMobil()).actionPerformed(e);
                    }
                }
            });
        }
        
        data.t.getMouseMenu().addMouseSeperator();

        //Logg
        data.t.getMouseMenu().addMouseMenu(new AbstractAction("Hendelseslogg", GarrevexIcons.getIcon("images/16/text_code.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Opens the log for table hode keyed by the selected header's id.
                hodeObject selectedObject = (hodeObject) data.t.getSelectedObject();
                GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("hode", "" + selectedObject.getHodeid()).showDialog();
            }
        });
        // Reopens the selected offer by clearing avsluttet and saving it; after that it no longer
        // meets this list's avsluttet = 1 condition. The confirmation appears only if the flag is
        // still false after the save.
        data.t.getMouseMenu().addMouseMenu(new AbstractAction("Gjennopprett tilbud", GarrevexIcons.getIcon("images/16/refresh.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                hodeObject hode = (hodeObject) data.t.getSelectedObject();
                hode.setAvsluttet(false);
                EntityService.save(hode);
                if(!hode.getAvsluttet()) {
                    MessageBox.createDetailsMessageBox("Tilbud er gjennopprettet", "Tilbudsnr : " + hode.getTilbudsnr(), 
                                                        "Gjennopprettet til Ordretype : " + hode.getOrdretypeid()+"-"+hode.getOrdretypenavn()
                                ).showDialog();
                }

            }
        });
        data.t.getMouseMenu().addMouseSeperator();
        data.t.getMouseMenu().addMouseMenu(new AbstractAction("Tilbud til Skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The offer report for the selected header is both queued and rendered directly;
                // the rendered print is shown only when one was produced, and any exception is
                // printed and swallowed.
                try {
                    hodeObject hode = (hodeObject) data.t.getSelectedObject();
                    reportQue que = new reportQue();
                    // Selects only the chosen header: hodeid 7 gives WHERE hode.hodeid = 7.
                    String where = "WHERE hode.hodeid = " + hode.getHodeid();
                    que.addReport(reportUtil.tilbud, where, 3);
                    reportViewer rep = new reportViewer();
                    JasperPrint tilbud = rep.vis(reportUtil.tilbud, where, 3, new parameters());
                    System.err.println(reportUtil.tilbud + "  tilbud where : " + where);
                    if (tilbud != null) {
                        reportUtil.showReport(getThis(),tilbud, "Tilbud : " + hode.getTilbudsnr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        hovedpanel.add(data, BorderLayout.CENTER);

        try {
            // A failure here is printed and does not stop construction of the form.
            removeAllButClose();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Workbench.isDeveloperMode()) {
        }
    }
}
