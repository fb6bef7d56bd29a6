/*
 * Edits order types whose id is above 9999, showing name, next number and visibility in the grid.
 * When the id field changes to a value below 9999 on a record without a database key, the id is
 * reset to -1 and focus returns to the id field. An id of exactly 9999 neither passes the filter
 * nor triggers the reset.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

public class formInnkjoptype extends dataForm {
    
    public formInnkjoptype() {
        super(forms_2.getForm(forms_2.form_innkjoptype),
                new DBService(ordretypeObject.class),
            forms_2.form_innkjoptype, forms_2.form_innkjoptype);
        ((DBService)data).addPersistentWhere("ordretypeid", "9999", ">");
        Gridformat = "navn,neste,synlig";

        ((DBService)data).getPresentation().getModel("ordretypeid").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                int x=(Integer)evt.getNewValue();

                if (x<9999) {
                // The reset is queued on the Swing event thread, so the id is not changed from
                // inside its own change listener.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setNewStatus();
                    }
                });
                }
            }
        });
        forste();
        setFocus();
    }
    
    private void setNewStatus(){
        // Only records without a database key are reset, so existing types keep their id.
        if (((ordretypeObject)((DBService)data).getModel()).getDbkey()==null) {
            ((ordretypeObject)((DBService)data).getModel()).setOrdretypeid(-1);
            getComponent("ORDRETYPEID").requestFocus();       
        }
    }
}
