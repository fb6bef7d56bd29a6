/*
 * Lists interest on unpaid items up to a chosen date at the company's purrerentesats rate and
 * posts it, showing the resulting journal report. The oppdater action asks for a date, defaulting
 * to today or the last one used, stores it in lastusedDate and loads through hentData, which calls
 * the viewer's initNotPaied and then totals the rows in the summary label. Posting goes through
 * IntrestService.bokforRenter, either for every listed row via ordre or for the rows the viewer
 * hands to its invoice hook, and both paths reload the list afterwards.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.purre.intrest.IntrestService;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class IntrestViewerPanelNonPaid extends dataForm {

    private IntrestViewer intrestView;
    private int kundeid = 0;

    public Action ordre = new AbstractAction("Bokfør renter") {
        {
            putValue(SHORT_DESCRIPTION, "Bokfør renter");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Posts every listed row, not a selection; the reload uses lastusedDate, which is null
            // until a date has been picked once.
            JasperPrint report = IntrestService.bokforRenter(intrestView.getObjects());
            hentData(lastusedDate);
            showReport(report);

        }
    };

    /**
     * invokeLater defers the report window until the current event handling returns, so in the
     * invoice hook the report still opens after the reload that is called after it.
     */
    private void showReport(JasperPrint dagboksrapport) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                reportUtil.visRapportTilSkjerm(dagboksrapport, "Dagbok Renter");
            }
        });
    }

    public Action oppdater = new AbstractAction("Generer renteforslag") {
        {
            putValue(SHORT_DESCRIPTION, "Generer renteforslag");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            InputDialog i = InputBox.createInputBox("Velg til og med dato");
            Calendar c = Calendar.getInstance();
            if (lastusedDate != null) {
                c.setTime(lastusedDate);
            }
            ValueHolder vh = new ValueHolder(c.getTime());
            JComponent b = CustomComponentFactory.createDateComboBox(vh, "fraDato");
            i.addInputField("Fra dato", b);
            // The dialog's result is not checked, so data is loaded whichever way the dialog is
            // closed, using the date the holder contains at that point.
            i.showDialog();

            hentData((Date) vh.getValue());
            lastusedDate = (Date) vh.getValue();

        }
    };

    public IntrestViewerPanelNonPaid() {
        super(forms_2.getForm(forms_2.form_renteIkkeBetalt), new DBService(firmaObject.class),
                forms_2.form_renteIkkeBetalt, forms_2.form_renteIkkeBetalt, false);

        try {
            intrestView = new IntrestViewer() {
                @Override
                public void updateText() {
                    setText();
                }

                @Override
                public void generateIntrestInvoice(Object[] aObjects) {
                    List objects = new ArrayList();

                    for (int i = 0; i != aObjects.length; i++) {
                        // Each element is cast to IntrestSumObject as it is copied; an element of
                        // another type throws ClassCastException here.
                        objects.add((IntrestSumObject) aObjects[i]);
                    }

                    JasperPrint report = IntrestService.bokforRenter(objects);
                    showReport(report);
                    hentData(lastusedDate);

                }
            };

            replaceComponent("GRID", intrestView);
            getJButton("OPPDATER").setAction(oppdater);
            getJButton("ORDRE").setAction(ordre);
            if (!Workbench.getFirma().getRentepaabetalt()) {
                oppdater.setEnabled(false);
                ordre.setEnabled(false);
            } else {
                oppdater.setEnabled(true);
                ordre.setEnabled(true);
            }
            data.setCurrentModel(Workbench.getFirma());

        } catch (Exception ex) {

        }

        activate();

    }

    public void hentData(Date fromdate) {
        // The rate is read from the company settings on each call, so a changed purrerentesats
        // applies to the next load.
        intrestView.initNotPaied(fromdate,Workbench.getFirma().getPurrerentesats());
        setText();
    }

    private void setText() {
        BigDecimal intrestTotal = BigDecimal.ZERO;
        List selObj = intrestView.getObjects();
        if (selObj != null) {
            Iterator i = selObj.iterator();
            while (i.hasNext()) {
                IntrestSumObject b = (IntrestSumObject) i.next();
                intrestTotal = intrestTotal.add(b.getRentebelop());
            }
            getJLabel("TXT").setText("Totalsum renter: " + intrestTotal);
        } else {
            getJLabel("TXT").setText("");
        }
    }

    @Override
    public void activate() {
        super.activate();

        // Both actions are enabled on every activation whatever getRentepaabetalt says, so the
        // flag check in the constructor is overridden as soon as activate runs at its end.
        oppdater.setEnabled(true);
        ordre.setEnabled(true);

    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getKundeid() {
        return kundeid;
    }
    private Date lastusedDate = null;
}
