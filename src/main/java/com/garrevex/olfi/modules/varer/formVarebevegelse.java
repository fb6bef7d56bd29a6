/*
 * Shows stock movements (varebevegelseObject) for the item in the form's main model, filtered by
 * warehouse, adjustment type and start date. inits builds the filter widgets and the read-only
 * grid on the first activate, putting them in the layout's TABELL, LAGERNAVN, JUSTERINGSTYPE and
 * DATOFRA places. sporring turns the current filter choices into persistent where-clauses and
 * reloads the grid; it runs on every activate and when OK is pressed.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Calendar;

import javax.swing.JButton;

public final class formVarebevegelse extends dataForm {
    varebevegelseObject varebevegelse;
    DBService varebevegelseService;
    dataGrid grid;
    JDatePicker datoPicker;
    zCombo justeringCombo, lagerCombo;

    /**
     * Set by inits so the widgets are built only once.
     */
    boolean init = false;

    public formVarebevegelse() {


        super(forms_2.getForm(forms_2.form_varebevegelse), new DBService(varebevegelseObject.class), forms_2.form_varebevegelse, forms_2.form_varebevegelse, false);

    }

    private void inits() {
        init = true;

        varebevegelseService = new DBService<varebevegelseObject>(varebevegelseObject.class);

        // setOrderType(1) sets the sort order the grid rows are listed in.
        varebevegelseService.setOrderType(1);

        grid = new dataGrid(varebevegelseService, false);
        grid.setReadOnly(true);

        grid.addFilter(true);
        // Until sporring runs, the grid only asks for vareid '0'.
        varebevegelseService.addWhere("vareid", "'0'", "=");
        replaceComponent("TABELL", grid);

        // Warehouse list with "Alle" as the null choice; index 0 is selected below, which sporring
        // treats as no warehouse filter.
        lagerCombo = new zCombo(null, "select lagerid, NAVN from lager order by NAVN",null,true);
        lagerCombo.setNullValue("Alle");
        lagerCombo.reloadData(null);
        replaceComponent("LAGERNAVN", lagerCombo);
        lagerCombo.setSelectedIndex(0);

        justeringCombo = new zCombo(null);
        vareUtil.addToCombo(justeringCombo);
        // "Alle" gets id 0 at position 0, and sporring adds no type filter for id 0.
        justeringCombo.addUnit(new comboUnit(new Integer(0), "Alle"), 0);
        replaceComponent("JUSTERINGSTYPE", justeringCombo);
        justeringCombo.setSelectedIndex(0);

        datoPicker = new JDatePicker(true);
        lagerCombo.setName("DATOFRA");
        // Default start date is the first day of the current year, with today's time of day kept.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        datoPicker.getDateModel().setDate(cal.getTime());
        replaceComponent("DATOFRA", datoPicker);

        JButton ok = getJButton("OK");
        UiUtils.enterPressesWhenFocused(ok);
        ok.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
                    ValueModel m = getMainModel();
                    sporring(m.getValue().toString());
            }
        });
        forste();
        setFocus();

    }

    /**
     * Resets the changed flag before anything else, then queries for the main model's current
     * value; an exception, e.g. from a null value, is ignored.
     */
    public void activate() {
        data.getPresentation().resetChanged();
        if (!init) {
            inits();
        }
        ValueModel m = getMainModel();
        try {
            sporring(m.getValue().toString());
        }catch(Exception e){}
    }
    public void deactivate() {
    }



    /**
     * Rebuilds the filter from scratch: vareid, then warehouse and adjustment type when their id
     * is not 0, then REGDATO on or after the chosen date.
     */
    private void sporring(String vareid) {
        varebevegelseService.getPresentation().resetChanged();
        varebevegelseService.clearPersistentWhere();

        varebevegelseService.addPersistentWhere("VAREID", quote(vareid), "=");
        try{
        // If the selected id can't be parsed as an int, the error is printed and no warehouse
        // filter is added.
        if(Integer.parseInt(((comboUnit)lagerCombo.getSelectedItem()).getId()+"") !=0)
        varebevegelseService.addPersistentWhere("LAGERID", quote(String.valueOf(((comboUnit)lagerCombo.getSelectedItem()).getId())), "=");
        }catch (Exception e){
            System.out.println("Varebevegelse: " + e);
        }

        // java.sql.Date.toString gives yyyy-mm-dd, which is the text quoted into the REGDATO
        // clause.
        Date sqldate = new Date(datoPicker.getDateModel().getDate().getTime());

        try{
            if(Integer.parseInt(""+((comboUnit)justeringCombo.getSelectedItem()).getId()) !=0)
                varebevegelseService.addPersistentWhere("BEVEGTXTID", quote(String.valueOf(((comboUnit)justeringCombo.getSelectedItem()).getId())), "=");
        }catch(Exception e){
            e.printStackTrace();
        }
        varebevegelseService.addPersistentWhere("REGDATO", "'" + sqldate.toString() + "'", ">=");

        grid.UpdateGrid();
    }

    /**
     * Doubles embedded single quotes and wraps the result in quotes, e.g. 12'3 becomes '12''3'.
     */
    private static String quote(String value) {
        return "'" + value.replace("'", "''") + "'";
    }
}
