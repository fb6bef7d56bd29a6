/*
 * Swing action that opens an order by its order number. It looks up the hodeid in table hode,
 * filters a new OrdreForm to that header, activates it, and shows it either as the current view or
 * inside a parent form. If orderId is zero or negative, or no hode row matches, nothing is shown,
 * although an OrdreForm is still created. An OrderLockedException raised while the form is built
 * or activated is reported to the user in an error dialog.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenOrderAction extends AbstractAction {

    private dataForm superForm;
    private int orderId;

    public OpenOrderAction(int orderId) 
    {
        this(orderId, null);
    }

    public OpenOrderAction(int orderId, dataForm superForm) 
    {
        this.orderId = orderId;
        this.superForm = superForm;

        this.putValue(NAME, "Åpne Ordre");
        this.putValue(SHORT_DESCRIPTION, "Gå til Ordre");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void actionPerformed(ActionEvent e) 
    {
         try
        {
            final OrdreForm form = new OrdreForm(true);
            if(orderId > 0)
            {
                jData jdbcConnection = new jData();
                try
                {
                    jdbcConnection.query("SELECT hodeid FROM hode WHERE ordrenr = " + orderId);
                    if(jdbcConnection.gotoFirst())
                    {
                        // The filter is added before activate is called, so it is already in place
                        // when the form activates.
                        form.data.addPersistentWhere("hodeid", jdbcConnection.getPropertyNotNull("hodeid"), "=");
                        form.activate();

                        if (superForm == null)
                        {
                            UpdateManager.INSTANCE.setCurrentView(form);
                        }
                        else
                        {
                            form.setSuperForm(superForm, null);
                            superForm.setNewMainPanel(null, form);
                        }
                    }
                }
                finally
                {
                    // Closed in finally, so the result set is released on every path, including a
                    // lock exception thrown from activate.
                    jdbcConnection.close();
                }
            }
        }catch(OrderLockerUtil.OrderLockedException ex)
        {
            // The exception's own message is shown in a dialog titled "Låst".
            MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
        }
    }
}
