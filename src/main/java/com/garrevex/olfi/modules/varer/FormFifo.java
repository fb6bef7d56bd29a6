/*
 * Read-only list of the head records (hode) that have FIFO rows for one item, each of which
 * expands into that item's varefifo rows for the head. The item id is read once while the form is
 * built, so later changes to the id model do not refilter the grid.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.lang.StringEscapeUtils;

public class FormFifo extends dataForm {

    private dataGrid data;
    private ValueModel vareidx;

    public FormFifo() {
        this(null, null);
    }

    public FormFifo(ValueModel vareid) {
        this(vareid, null);
    }

    formVarer vareform = null;
    public FormFifo(ValueModel vareid, formVarer vareform) {
        super(forms_2.form_fakturahistorikk,forms_2.form_fakturahistorikk,null,true);
        // When a parent item form is given without an id model, the id model is taken from that
        // form's vareid field; vareid is dereferenced below, so it must not be null past this
        // point.
        if (vareform != null) {
            this.vareform = vareform;
            if(vareid == null) {
                vareid = vareform.data.getPresentation().getModel("vareid");
            }
        }
        this.vareidx = vareid;
        DBService d = new DBService(hodeObject.class);


        // Joins hode to varefifo on hodeid and keeps only heads whose FIFO rows belong to the
        // item.
        d.addPersistentWhere("hode.hodeid = varefifo.hodeid");
        d.addPersistentWhere("varefifo.vareid = '" + StringEscapeUtils.escapeSql(String.valueOf(vareid.getValue())) + "'");
        this.data = new dataGrid(d,"HodeVareFifo");
        data.setShowAllRecords(true);

        data.remove(data.top);
        data.t.getMouseMenu().addMouseMenu(ordre);

        DBService v= new DBService(varefifoObject.class);
        v.addPersistentWhere("vareid",vareid.getValue()+"","=");
        // Each head row gets a subgrid of the varefifo rows with the same hodeid, filtered on the
        // same item.
        data.t.addSubGrid("hodeid","hodeid",v,true);
        data.UpdateGrid();
        data.setReadOnly(true);
        hovedpanel.add(data, BorderLayout.CENTER);
        try {
            removeAllButClose();
            setMalVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public Action ordre = new AbstractAction("Frigjør varer fra ordre") {

        {

            putValue(Action.SHORT_DESCRIPTION, "Frigjør varer fra ordre");
        }

        public void actionPerformed(ActionEvent evt) {

            Object[] o = data.t.getSelectedObjects();

        }
    };
}
