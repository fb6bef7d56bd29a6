/*
 * Shows interest proposals for kundeid in an embedded interest viewer and turns them into interest
 * notes through progress dialogs. The oppdater action asks for a start date, stores it in
 * lastusedDate and calls hentData, which runs the viewer's init inside a progress task and then
 * rewrites the summary label through setText. The ordre action sends every object in the viewer to
 * IntrestOrderUtil and reloads with the stored date. Both actions are enabled only while the
 * company's getRentepaabetalt flag is true, checked at construction and on every activate.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.purre.intrest.IntrestOrderUtil;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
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

public class IntrestViewerPanel extends dataForm {

    private IntrestViewer intrestView;
    private int kundeid = 0;

    /**
     * Builds notes from all listed objects, not just a selection, then reloads with lastusedDate,
     * which is still null if no date has been confirmed yet.
     */
    public Action ordre = new AbstractAction("Generer rentenota") {
        {
            putValue(SHORT_DESCRIPTION, "Generer rentenota");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog pb = MessageBox.createProgressBar("Rentenota");
            pb.addTask(IntrestOrderUtil.generateIntrestOrder(intrestView.getObjects(), pb));
            pb.showDialog();
            intrestView.init(kundeid, lastusedDate);
        }
    };

    public Action oppdater = new AbstractAction("Generer renteforslag") {
        {
            putValue(SHORT_DESCRIPTION, "Generer renteforslag");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final InputDialog i = InputBox.createInputBox("Velg fra hvilken dato");
            // The default start date is one year before today, so a run on the 10th of a month
            // proposes the 10th of that month a year earlier; a previously confirmed date replaces
            // it.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
            if (lastusedDate != null) {
                c.setTime(lastusedDate);
            }
            ValueHolder vh = new ValueHolder(c.getTime());
            JComponent b = CustomComponentFactory.createDateComboBox(vh, "fraDato");
            i.addInputField("Fra dato", b);
            int response = i.showDialog();
            // Only an OK answer loads data and updates lastusedDate; cancelling keeps the previous
            // date and the current list.
            if (response == ZDialog.OK) {
                hentData((Date) vh.getValue());
                lastusedDate = (Date) vh.getValue();
            }

        }
    };

    public IntrestViewerPanel() {
        super(forms_2.getForm(forms_2.form_rente), new DBService(firmaObject.class),
                forms_2.form_rente, forms_2.form_rente, false);

        // Any exception while building the viewer or wiring the buttons is caught and ignored, and
        // activate below still runs.
        try {
            // The viewer's hooks route back here: updateText refreshes the label, and
            // generateIntrestInvoice generates notes for just the objects it is given, without the
            // reload that ordre does afterwards.
            intrestView = new IntrestViewer() {
                @Override
                public void updateText() {
                    setText();
                }

                @Override
                public void generateIntrestInvoice(Object[] aObjects) {
                    List objects = new ArrayList();

                    for (int i = 0; i != aObjects.length; i++) {
                        objects.add(aObjects[i]);
                    }

                    ZProgressDialog pb = MessageBox
                            .createProgressBar("Rentenota");
                    pb.addTask(IntrestOrderUtil.generateIntrestOrder(
                            objects, pb));
                    pb.showDialog();

                }
            };

            // The GRID placeholder and the OPPDATER and ORDRE buttons are looked up by name in the
            // form layout.
            replaceComponent("GRID", intrestView);
            getJButton("OPPDATER").setAction(oppdater);
            getJButton("ORDRE").setAction(ordre);

            if (!Workbench.getFirma().getRentepaabetalt()) {
                oppdater.setEnabled(false);
                ordre.setEnabled(false);
            } else {
                System.out.println("ENABLER");
                oppdater.setEnabled(true);
                ordre.setEnabled(true);
            }
            data.setCurrentModel(Workbench.getFirma());

        } catch (Exception ex) {

        }

        activate();

    }

    public void hentData(final Date fromdate) {
        ZProgressDialog pb = MessageBox.createProgressBar("Henter data");
        pb.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        pb.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

        pb.addTask(new ProgressRunnable(new ProgressWorker[]{pb}) {
            @Override
            public void run() {
                intrestView.init(kundeid, fromdate);
                setText();
            }
        });
        pb.showDialog();
    }

    /**
     * Counts the objects and adds up their getRentebelop amounts; two objects of 100 and 25.50
     * give Antall rentenota: 2, Totalsum renter: 125.50. A null list clears the label.
     */
    private void setText() {
        int count = 0;
        BigDecimal intrestTotal = BigDecimal.ZERO;
        List selObj = intrestView.getObjects();
        if (selObj != null) {
            Iterator i = selObj.iterator();
            while (i.hasNext()) {
                IntrestSumObject b = (IntrestSumObject) i.next();
                count++;
                intrestTotal = intrestTotal.add(b.getRentebelop());
            }
            getJLabel("TXT").setText(
                    "Antall rentenota: " + count + ", Totalsum renter: "
                    + intrestTotal);
        } else {
            getJLabel("TXT").setText("");
        }
    }

    @Override
    public void activate() {
        // Reapplies the getRentepaabetalt gate on each activation, so the actions follow the
        // flag's value at that moment and not only at construction.
        super.activate();
        if (!Workbench.getFirma().getRentepaabetalt()) {
            oppdater.setEnabled(false);
            ordre.setEnabled(false);
        } else {
            oppdater.setEnabled(true);
            ordre.setEnabled(true);
        }
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getKundeid() {
        return kundeid;
    }
    /**
     * Shared by both actions; null until the date dialog has been confirmed with OK.
     */
    private Date lastusedDate = null;
}
