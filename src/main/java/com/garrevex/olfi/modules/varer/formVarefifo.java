/*
 * Form whose RYDDFIFO button runs the ryddVarefifo clean-up as a task inside a progress dialog.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.utils.ryddVarefifo;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class formVarefifo extends dataForm {
    JButton ryddfifo=null;
    public formVarefifo(){
        super(forms_2.form_varefifo,forms_2.form_varefifo,forms_2.getForm(forms_2.form_varefifo));

        // Each click builds a new progress dialog and a new ryddVarefifo bound to it, adds the
        // task and shows the dialog, so repeated clicks start separate runs.
        ryddfifo=getJButton("RYDDFIFO");
        ryddfifo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                ZProgressDialog progressDialog=MessageBox.createProgressBar("Rydder Varefifo");
                ryddVarefifo rydder=new ryddVarefifo(progressDialog);
                progressDialog.addTask(rydder);
                progressDialog.showDialog();
            }
        });

    }
}
