/*
 * Sets up the form that manages the closed accounting year stored on the firmaObject model.
 * AVSLUTT adds one to that year and ANGRE takes one away, and each change is saved through
 * lagre(). After a change, settInneverende shows the current year as closed + 1, and checkYear
 * enables AVSLUTT only while the closed year is not the calendar year minus 1. FINALE exports data
 * for the year picked in a combo filled from the distinct posting years (foringsaar).
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.util.ExportFinale;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formRegnskapsaar extends dataForm {
    
    JTextField avsluttet=null;
    
    JTextField inneverende=null;
    
    JButton finale=null;
    
    JButton avslutt=null;
    
    JButton angre=null;
    
    JComboBox year=null;
    
    zCombo combo=null;
    
    public formRegnskapsaar() {
        super(forms_2.getForm(forms_2.form_regnskapsaar),
            new DBService(firmaObject.class),
            forms_2.form_regnskapsaar,
            forms_2.form_regnskapsaar,false);
        this.setFocus();
        forste();
        avsluttet=getJTextField("AVSLUTTETREGNSKAPSAAR");
        inneverende=getJTextField("NAA");
        
        avslutt=getJButton("AVSLUTT");
         finale=getJButton("FINALE");
        angre=getJButton("ANGRE");
        
        avsluttet.setFocusable(false);
        inneverende.setFocusable(false);
        
        year= new JComboBox();
        
        jData jData1=new jData();
        try {
            // Every combo item uses the year text as both its label and its id, newest year first.
            jData1.query("SELECT distinct foringsaar , foringsaar FROM kontoposter order by foringsaar desc");
            if(jData1.gotoFirst())
                do {
                    year.addItem(new comboUnit(jData1.getPropertyString("foringsaar"),jData1.getPropertyString("foringsaar")));
                }while(jData1.gotoNext());
        } finally {
            jData1.close();
        }
        // Selecting only when items exist avoids setSelectedIndex(0) on an empty combo.
        if(year.getItemCount()>0) {
            year.setSelectedIndex(0);
        }
        replaceComponent("AAR",year);
        finale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboUnit valgt=(comboUnit)year.getSelectedItem();
                // The id is turned into text and parsed back to an Integer for the export call.
                Integer aarId=new Integer(""+valgt.getId());
                ExportFinale.exportFinaleData(aarId);
            }
        });
        
        avslutt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model is changed before lagre() so the save writes the new year, and the
                // display is refreshed from the model afterwards. For example, closed year 10
                // becomes 11, and the current year then shows 12.
                int aar=((firmaObject)((DBService)data).getModel()).getAvsluttetregnskapsaar();
                ((firmaObject)((DBService)data).getModel()).setAvsluttetregnskapsaar(aar+1);
                lagre();
                settInneverende();
                checkYear();
            }
        });
        angre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int aar=((firmaObject)((DBService)data).getModel()).getAvsluttetregnskapsaar();
                ((firmaObject)((DBService)data).getModel()).setAvsluttetregnskapsaar(aar-1);
                lagre();
                settInneverende();
                checkYear();
            }
        });
        // The initial display is set on the event thread after the constructor returns, reading
        // whatever the model holds at that point.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                checkYear();
                settInneverende();
            }
        });
    }
    
    private void checkYear() {
        Calendar kalender=Calendar.getInstance();
        int aar=kalender.get(Calendar.YEAR);
        // AVSLUTT is turned off once last calendar year is closed, so the closed year can't run
        // ahead of it through this button. ANGRE is never turned off here.
        if(((firmaObject)((DBService)data).getModel()).getAvsluttetregnskapsaar()==aar-1) {
            avslutt.setEnabled(false);
        }else
            avslutt.setEnabled(true);
        
    }
    private void settInneverende() {
        int aar=((firmaObject)((DBService)data).getModel()).getAvsluttetregnskapsaar();
        inneverende.setText(""+(aar+1));
    }
    
    
}
