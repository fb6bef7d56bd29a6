/*
 * Edits every form record except id 1, using the same rapporter string format as the main form but
 * with its own verdier and antall maps. The combos and buttons are built on the event thread after
 * the constructor returns. They are rebuilt whenever the blankettid model changes, so the maps and
 * buttons always belong to the record shown. Each combo can be set back to a "Standard rapport"
 * entry, which removes that type from the string. lagre writes the maps into the model before the
 * base save runs.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public final class FormBlankettSubForm extends dataForm {

    public FormBlankettSubForm()
    {
        super(forms_2.getForm(forms_2.form_blankett_subform), new DBService(blankettObject.class),  forms_2.form_blankett_subform,  forms_2.form_blankett_subform );

        topMenu.removeButton(TopMenu.menuButton_grid);
        // Leaves out id 1, the record edited by FormBlankett2, then moves to the first remaining
        // record.
        data.addPersistentWhere("BLANKETTID","1","<>");
        forste();
        // The id is shown but cannot be edited; it is disabled again after every rebuild.
        getComponent("BLANKETTID").setEnabled(false);
        // Deferred with invokeLater, so readObject and the setField calls run on the event thread
        // after construction, once forste has loaded a record.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                readObject();
                setField(reportUtil.purrebrev, "Purrrebrev", "t6", "p6");
                setField(reportUtil.faktura, "FakturaB", "t1", "p1");
                setField(reportUtil.fakturakopi, "Fakturakopi", "t2", "p2");
                setField(reportUtil.fakturafaktoring, "Fakturafactoring","t3", "p3");
                setField(reportUtil.folgeseddel, "Folgeseddel","t5", "p5");
                setField(reportUtil.ordrebekreftelse, "Ordrebekreftelse","t4", "p4");
                setField(reportUtil.innkjop, "innkjopsordre","t7", "p7");
                setField(reportUtil.tilbud, "Tilbud","t8", "p8");

                setField(reportUtil.purrebrev_xml, "purrebrevxml", "t9", "p9");
                // A change of blankettid means the model now holds another record. readObject
                // makes fresh maps from that record's string, and each setField call rebuilds its
                // combo and buttons against them.
                data.getPresentation().getModel("blankettid").addPropertyChangeListener(new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        readObject();
                        setField(reportUtil.purrebrev, "Purrrebrev", "t6", "p6");
                        setField(reportUtil.faktura, "FakturaB", "t1", "p1");
                        setField(reportUtil.fakturafaktoring, "Fakturafactoring","t3", "p3");
                        setField(reportUtil.fakturakopi, "Fakturakopi", "t2", "p2");
                        setField(reportUtil.folgeseddel, "Folgeseddel","t5", "p5");
                        setField(reportUtil.ordrebekreftelse, "Ordrebekreftelse","t4", "p4");
                        setField(reportUtil.innkjop, "innkjopsordre","t7", "p7");
                        setField(reportUtil.tilbud, "Tilbud","t8", "p8");
                        setField(reportUtil.purrebrev_xml, "purrebrevxml", "t9", "p9");
                        
                        getComponent("BLANKETTID").setEnabled(false);
                    }

                });
            }

        });

    }
    
    @Override
    public void lagre() {
	lagreHSH();
	super.lagre();
    }

    /**
     * Unlike the main form, each call puts new buttons in place of the components named by button
     * and printer, so a rebuild leaves no earlier listeners on the visible buttons.
     */
    private void setField(String type, String field, String button, String printer)
    {
        com.jgoodies.binding.value.ValueHolder valueHolder = new com.jgoodies.binding.value.ValueHolder(verdier.get(type));
        zCombo combo = new zCombo(valueHolder, "select rapporterid, navn from rapporter where type='" + type + "'", null, true);
        // The combo allows no selection and shows it as "Standard rapport"; choosing it sets the
        // value to null.
        combo.setNullValue("Standard rapport");
        combo.setVerdi(verdier.get(type));
        replaceComponent(field, combo);
        final String key = type;

        JButton btnTxt = new JButton();
        replaceComponent(button, btnTxt);

        JButton btnPrint = new JButton();
        replaceComponent(printer, btnPrint);
        final String reportName = type;

        if( btnPrint == null ) { 
            System.err.println( "Error: " +  button );
        }
        else
        {
            btnPrint.setIcon( GarrevexIcons.getIcon("images/16/printer.png") );
            btnPrint.setBorder(null);
            btnPrint.setOpaque(false);
            btnPrint.setFocusable(true);
            btnPrint.setText("");
            btnPrint.setSize(16,16);
            btnPrint.doLayout();
            btnPrint.setToolTipText("Velg standard printer");            

            btnPrint.addActionListener(new ActionListener() 
            {
                 @Override
                 public void actionPerformed(ActionEvent evt) 
                 {
                     int blankett = 1;
                     String report = reportName;
                     java.awt.Frame mf = Workbench.getMainFrame();
                     // The printer popup is opened with form id 1, while the free-text popup below
                     // gets the id of the current record.
                     printerConfigPopUp cp = new printerConfigPopUp( (JComponent) evt.getSource(), mf, blankett, report, antall);
                     cp.showPopup();
                 }
            });
        }
        
        final String reportName2 = type;
        // Captured when the buttons are built; a rebuild after a record change makes new buttons
        // with the new id.
        final int blankettId = ((blankettObject) data.getModel()).getBlankettid();
        
        if( btnTxt == null ) { 
            System.err.println( "Error: " +  button );
        }
        else
        {        
            btnTxt.setIcon( GarrevexIcons.getIcon("images/16/edit.png") );
            btnTxt.setBorder(null);
            btnTxt.setOpaque(false);
            btnTxt.setFocusable(true);
            btnTxt.setText("");
            btnTxt.setSize(16,16);
            btnTxt.doLayout();
            btnTxt.setToolTipText("Editer fritekst");

            btnTxt.addActionListener(new ActionListener() 
            {
                 @Override
                 public void actionPerformed(ActionEvent evt) 
                 { 
                  int blankett = blankettId;
                  String report = reportName2;
                  java.awt.Frame mf = Workbench.getMainFrame();                         
                  FritextPopUp cp = new FritextPopUp( (JComponent) evt.getSource(), mf, blankett, report);
                  cp.showPopup();         
                 }
            });
        }
                
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                    // Hashtable rejects null values, so clearing the choice removes the type
                    // instead, and lagreHSH then leaves it out of the string.
                    if (evt.getNewValue() == null) {
                        verdier.remove(key);
                    } else {
                        verdier.put( key, evt.getNewValue());
                    }
                    lagreHSH();
            }
        });
    }
    
    
    /**
     * Maps each report type to its report id for the current record; each readObject replaces the
     * map.
     */
    Hashtable verdier = null;
    /**
     * Maps each report type to its copy count text as read from the string, or "0" where none was
     * given.
     */
    Hashtable antall = null;

    /**
     * Parses the string like the main form, but stores the count text unparsed. For example,
     * "A:12" gives antall "0", and "A:12:x" keeps "x". A malformed entry ends the parse the same
     * way.
     */
    private void readObject()
    {
        verdier = new Hashtable();
        antall = new Hashtable();
        blankettObject model = (blankettObject) data.getModel();
        String rapporter = model.getRapporter();

        if (rapporter == null) {
            return;
        }

        // Format: type:rapportid[:antall];...
        String[] a = rapporter.split(";");
        int b = a.length;
        int i = 0;

        if (b != 0) {
            try {
                do {
                    String s = a[i];
                    String[] c = s.split(":");
                    verdier.put(c[0], c[1]);
                    if(c.length >= 3) {
                        antall.put(c[0], c[2]);                    
                    } else {
                        antall.put(c[0], "0");                     
                    }
                    i++;
                } while (b != i);                
            } catch (Exception e) { }
        }
    }

    /**
     * Uses the same type:id:count; format as the main form, so saving "A:12" read earlier produces
     * "A:12:0;".
     */
    private void lagreHSH()
    {
        StringBuffer sb = new StringBuffer();
        blankettObject model = (blankettObject) data.getModel();
        
        Enumeration<String> e = verdier.keys();

        while(e.hasMoreElements()) {
            String k = e.nextElement();
            sb.append(k + ":" + verdier.get(k));
            sb.append(":" + antall.get(k));
            sb.append(";");
        }
               
        model.setRapporter(sb.toString());
    }
}
