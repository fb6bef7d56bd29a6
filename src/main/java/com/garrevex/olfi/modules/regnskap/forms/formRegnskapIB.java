/*
 * Edits inngbalanseObject records: fields bound to the form's data are saved with OK and listed in
 * a read-only grid, with a running total in SUM. Listeners on the presentation fill in derived
 * fields. A "new" event sets the year, a kontoid change fills navn when no reskontronr is set, and
 * a non-zero reskontronr sets kontotype, kontoid and navn from it. After each save, the next blank
 * record keeps the voucher date, due date, bilagsnr and year, so a batch can be typed in one run.
 * OPPDATER runs oppdateringIB only when the dagbok table has no rows.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.inngbalanseObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.ibMenu;
import com.garrevex.olfi.modules.regnskap.oppdateringIB;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

public final class formRegnskapIB extends dataForm {

    JTextField aar;
    JTextField art;
    JTextField bilagsnr;
    JTextField konto;
    JTextField reskontro;
    JTextField navn;
    JTextField bilagsdato;
    JTextField forfallsdato;
    JTextField belop;
    JTextField summen;
    JButton oppdater;
    /**
     * Public so other code can reach it; endre() and slette() read the selected rows through its t
     * member.
     */
    public dataGrid grid;

    public formRegnskapIB() {
        super(forms_2.getForm(forms_2.form_regnskapib), new DBService(
                inngbalanseObject.class), forms_2.form_regnskapib,
                forms_2.form_regnskapib, false);
        // Routes the presentation's "new" property change to nyEvent().
        data.getPresentation().addPropertyChangeListener(new IBEvent());
        setDefaultFocus("BILAGSNR");
        // The component lookups sit inside the try, so a failure here is only printed and
        // construction continues.
        try {
            // The grid has its own DBService, separate from the form's data, so it lists stored
            // rows and changes only when updateGridden() refreshes it.
            DBService ib = new DBService<inngbalanseObject>(
                    inngbalanseObject.class);
            grid = new dataGrid(ib);
            grid.setReadOnly(true);
            replaceComponent("IBTABELL", grid);
            reskontro = getJTextField("RESKONTRONR");
            navn = getJTextField("NAVN");
            summen = getJTextField("SUM");
            bilagsnr = getJTextField("BILAGSNR");

            // navn is filled in by the listeners, not typed by the user.
            navn.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JButton add = getJButton("OK");
        UiUtils.enterPressesWhenFocused(add);
        add.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                        lagreIB();
                }
        });
        oppdater = getJButton("OPPDATER");
        oppdater.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oppdaterIB();
            }
        });

        initSearch();
        // kontoid changes go to kontoIDEvent and reskontronr changes go to reskoIDEvent.
        ValueModel vid = ((DBService) super.data).getPresentation().getModel(
                "kontoid");
        vid.addValueChangeListener(new kontoIDEvent());
        ValueModel kid = ((DBService) super.data).getPresentation().getModel(
                "reskontronr");
        kid.addValueChangeListener(new reskoIDEvent());
        new ibMenu(this);
        // Called after all listeners are registered, so they are in place for the first blank
        // record.
        ny();
        summen.setText(regnskapUtil.getIBSum().toString());
        bilagsnr.requestFocus();
        bilagsnr.selectAll();
    }

    /**
     * Saves only when belop, bilagsdato and forfallsdato are set and kontoid is non-zero;
     * otherwise it returns silently without a message.
     */
    private void lagreIB() {
        inngbalanseObject dataObject = (inngbalanseObject) data.getModel();
	if (dataObject.getBelop() != null && dataObject.getBilagsdato() != null &&
		dataObject.getForfallsdato() != null && dataObject.getKontoid() != 0) {
        
		if (dataObject.getDbkey() == null) {
		}
		// A record without reskontronr never passes through reskoIDEvent, so its kontotype is
		// fixed here before saving.
		if (dataObject.getReskontronr() == 0) {
		    // denne setter kontotype for alt i hovedbokskontotype
		    dataObject.setKontotype(2);
		}
	
		data.lagre(data.getModel());
		// These values are read before data.ny() replaces the model, so they can be copied into
		// the fresh record.
		Date bilagsdato = dataObject.getBilagsdato();
		Date forfallsdato = dataObject.getForfallsdato();
		int aar = dataObject.getAar();
		int bilagsnr = dataObject.getBilagsnr();
	
		// Changed flags are cleared before and after the copy, so the carried-over fields do not
		// count as user edits.
		data.getPresentation().resetChanged();
		data.ny();
	
		inngbalanseObject newObject = (inngbalanseObject) data.getModel();
		newObject.setBilagsdato(bilagsdato);
		newObject.setForfallsdato(forfallsdato);
		newObject.setBilagsnr(bilagsnr);
		newObject.setAar(aar);
		data.getPresentation().resetChanged();
		updateGridden();
		// Focus moves to the reskontro field, the first field that usually differs between entries
		// in a batch.
		reskontro.requestFocus();
		reskontro.selectAll();
	}
	
    }

    private void initSearch() {
        // The KONTOID field searches kontoObject and writes the chosen id into the kontoid model.
        addSearch("KONTOID", kontoObject.class.getName(), ((DBService) super.data).getPresentation().getModel("kontoid"), "kontoid");
        ValueModel reskontronrModel = data.getPresentation().getModel("reskontronr");
        ValueModel kontotypeModel = data.getPresentation().getModel("kontotype");

        // The reskontro field searches both kundeObject and leverandorObject, and writes into the
        // reskontronr and kontotype models.
        sokObject.addSearch(data,
                reskontro,
                new Object[] {kundeObject.class.getName(), leverandorObject.class.getName()},
                reskontronrModel,
                kontotypeModel);
    }

    public class IBEvent implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equalsIgnoreCase("new")) {
                nyEvent();
            }
        }
    }

    public class kontoIDEvent implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            inngbalanseObject dataObject = (inngbalanseObject) data.
                    getModel();
            // The account name is used only while no reskontronr is set, so a name taken from
            // reskontro is not overwritten.
            if (dataObject.getReskontronr() == 0) {
                dataObject.setNavn(RecordNameUtil.getKontoNavn((Integer) evt.getNewValue()));
            }
        }
    }

     public class reskoIDEvent implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            int reskontoValue = (Integer)(evt.getNewValue());
            // A value of 0 changes nothing, so earlier kontotype, kontoid and navn stay as they
            // were.
            if (reskontoValue != 0) {
                inngbalanseObject dataObject = (inngbalanseObject) data.getModel();
                int type = regnskapUtil.getReskoType(((Integer) evt.getNewValue()));
                dataObject.setKontotype(type);

                // getKonto reads the kontotype set just above, so the type must be set first.
                int konto = regnskapUtil.getKonto(dataObject.getKontotype(), dataObject.getReskontronr());
                dataObject.setKontoid(konto);
                dataObject.setNavn(regnskapUtil.getReskonavn((Integer) evt.getNewValue(), dataObject.getKontotype()));
            }
        }
    }

     /**
      * Filled from the calendar on the first "new" event only, so every later record in this form
      * reuses that same year.
      */
     private int year = 0;
    private void nyEvent() {
        inngbalanseObject dataObject = (inngbalanseObject) data.getModel();

        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
        }
            dataObject.setAar(year);
        data.getPresentation().resetChanged();
    }

    public void endre() {
        if (grid.t.getSelectedObject() != null) {
            String key = ((inngbalanseObject) grid.t.getSelectedObject()).getDbkey();
            // Loads the record for the selected grid row by its dbkey.
            data.hente(4, key);
        }
    }

    @SuppressWarnings(value = "unchecked")
    public void slette() {
        if (grid.t.getSelectedObjects() != null) {
            DBService m = new DBService(
                    inngbalanseObject.class);
            Model[] selectedObjects = grid.t.getSelectedObjects();
            for (Model selectedObject : selectedObjects) {
                m.slett(((inngbalanseObject) selectedObject).getDbkey());
            }
            updateGridden();
        }
    }

    private void updateGridden() {
        grid.UpdateGrid();
        summen.setText(regnskapUtil.getIBSum().toString());
    }

    /**
     * Counts the rows in dagbok and runs oppdateringIB only on a count of 0, otherwise shows an
     * error. If the query returns no row, nothing happens. jdata is closed in every case.
     */
    private void oppdaterIB() {
         jData jdata = new jData();
        try {
            jdata.query("SELECT count(*) ant FROM dagbok");
            if (jdata.gotoFirst()) {
                if (jdata.getPropertyint("ant") == 0) {
                    oppdateringIB oppdatering = new oppdateringIB();
                    oppdatering.start();
                    updateGridden();
                } else {
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(),
                            "Dagbok inneholder poster.",
                            "Oppdater dagbok f\u00f8r du kj\u00f8rer denne rutinen.")
                            .showDialog();
                }
            }
        } finally {
            jdata.close();
        }
    }
}
