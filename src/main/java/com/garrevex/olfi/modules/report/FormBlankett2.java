/*
 * Edits the standard form record. For each report type, it stores which report to use, a copy
 * count, a free-text button and a printer button, and it hosts a sub-form for the other form
 * records in a tab. readObject parses the record's rapporter string into the verdier and antall
 * maps. setField binds one combo and two buttons per type to those maps, and every combo change or
 * save writes the maps back into the string through lagreHSH. readObject must run before any
 * setField, because setField reads verdier. A toolbar button on the sub-form gathers alternative
 * item names for the sub-form's current record on a progress task, then shows them in a modal
 * dialog.
 */
package com.garrevex.olfi.modules.report;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.altname.MerchandiseAltNameComponent;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public final class FormBlankett2 extends dataForm {

    public FormBlankett2() {
        super(forms_2.getForm(forms_2.form_blankett), new DBService(blankettObject.class), forms_2.form_blankett, forms_2.form_blankett);

        // Only this one record is edited, so the buttons for creating, deleting, copying,
        // browsing, searching and the grid view are removed.
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        data.hente(4, "1");

        // If the load gave a model with no name, a new model is made with id 1 and a default name,
        // so the form always has a standard record to edit.
        if (((blankettObject) data.getModel()).getNavn() == null) {
            data.ny();
            ((blankettObject) data.getModel()).setBlankettid(1);
            ((blankettObject) data.getModel()).setNavn("Standard blankett");
        }

        // Must come before the setField calls, which read verdier; verdier stays null until
        // readObject creates it.
        readObject();

        // Each call links one report type to the combo that replaces the component named by the
        // second argument, the free-text button named by the third and the printer button named by
        // the fourth. For example, faktura uses "FakturaB", "t1" and "p1".
        setField(reportUtil.faktura, "FakturaB", "t1", "p1");
        setField(reportUtil.fakturakopi, "Fakturakopi", "t2", "p2");
        setField(reportUtil.fakturafaktoring, "Fakturafactoring", "t3", "p3");
        setField(reportUtil.ordrebekreftelse, "Ordrebekreftelse", "t4", "p4");
        setField(reportUtil.folgeseddel, "Folgeseddel", "t5", "p5");
        setField(reportUtil.purrebrev, "Purrebrev", "t6", "p6");
        setField(reportUtil.plukkliste, "Plukkliste", "t7", "p7");
        setField(reportUtil.prisetikett, "Prisetikett", "t8", "p8");
        setField(reportUtil.hovedboksjournal, "Hovedboksjournal", "t9", "p9");
        setField(reportUtil.fakturajournal, "Fakturajournal", "t10", "p10");
        setField(reportUtil.purreliste, "purreliste", "t11", "p11");
        setField(reportUtil.dagbok, "dagbok", "t12", "p12");
        setField(reportUtil.revisjonsjournal1, "revisjonsjournal", "t13", "p13");
        setField(reportUtil.revisjonsjournal2, "revisjonsjournal2", "t14", "p14");
        setField(reportUtil.innkjop, "innkjopsordre", "t15", "p15");
        setField(reportUtil.omsetningsoppgave, "Omsetningsoppgave", "t16", "p16");
        setField(reportUtil.oppdragsliste, "Oppdragsliste", "t17", "p17");
        setField(reportUtil.Factoringjournal, "Factoringjournal", "t18", "p18");
        setField(reportUtil.faktura_kontant, "Fakturakontant", "t19", "p19");
        setField(reportUtil.varejustering, "Varejusteringsliste", "t20", "p20");
        setField(reportUtil.timeliste, "timeliste", "t21", "p21");
        setField(reportUtil.arbeidsordre, "arbeidsordre", "t22", "p22");
        setField(reportUtil.faktura_fastpris, "Fastprisfaktura", "t23", "p23");
        setField(reportUtil.mottaksliste, "Mottaksliste", "t24", "p24");
        setField(reportUtil.vareoverforing, "Vareoverforingsliste", "t25", "p25");
        setField(reportUtil.utleie_innlevering, "utleie_innlevering", "t30", "p30");
        setField(reportUtil.utleie_utlevering, "utleie_utlevering", "t31", "p31");
        setField(reportUtil.prosjekt_timeliste, "prosjekttimeliste", "t32", "p32");
        setField(reportUtil.prosjekt_materialliste, "prosjektmaterialliste", "t33", "p33");
        setField(reportUtil.prosjekt_tilbud, "prosjekttilbud", "t34", "p34");
        setField(reportUtil.prosjekt_arbeidsordre, "prosjektarbeidsordre", "t35", "p35");
        setField(reportUtil.trelast_pakkeetikett, "pakkeetikett", "t36", "p36");
        setField(reportUtil.prosjekt_plukkliste, "prosjektplukkliste", "t37", "p37");

        setField(reportUtil.purrebrev_xml, "purrebrevxml", "t26", "p26");
        setField(reportUtil.purreliste_xml, "purrelistexml", "t27", "p27");

        setField(reportUtil.tilbud, "Tilbud", "t28", "p28");
        
        
        // The sub-form has its own model and maps, and holds every record except id 1. It is
        // placed in the "Blanketter" tab, which takes the place of the component named "tab".
        final dataForm form = new FormBlankettSubForm();
        JideTabbedPane tabbedPane = new JideTabbedPane();

        replaceComponent("tab", tabbedPane);
        tabbedPane.add("Blanketter", form);
        
        // The button is appended at the end of the sub-form's toolbar, so it works on the record
        // the sub-form shows.
        form.topMenu.addToolBarButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/text_binary.png")) {

            {
                putValue(SHORT_DESCRIPTION, "Alternativt varenavn");
            }
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // The record is read once, at click time; the task keeps using this record's id
                // even if the sub-form moves to another record meanwhile.
                final blankettObject blankett = (blankettObject) form.data.getPresentation().getBean();
                
                ZProgressDialog dialog = MessageBox.createProgressBar("Generer grunnlag");
        
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                
                dialog.addTask(new ProgressRunnable(dialog) {
                    
                    @Override
                    public void run() {
                        // Starts from the rows already generated for this form id, copied into a
                        // mutable list so that rows found by the query can be appended.
                        List<vare_blankett_navnObject> rows = new ArrayList<>(MerchandiseAltNameComponent.genereateRowsForBlankett(blankett.getBlankettid()));
                        
                        try (jData sql = new jData()) {
                            
                            // Add every active item that has no alternative name for this form yet
                            ResultSet rs = sql.queryPreparedStatment("select vareid, varenavn from varer where varer.passivkode = 0 and varer.vareid not in (" + SqlUtil.listToSqlListInStatement(EntityService.getKeys(rows, new EntityService.KeyExtractor<vare_blankett_navnObject>() {

                                @Override
                                public String getKey(vare_blankett_navnObject t) {
                                    // The item ids of the existing rows form the not-in list, so
                                    // items that already have a row for this form are skipped.
                                    return t.getVareid();
                                }
                            })) + ")");

                            // If first() is false there are no result rows and nothing is added.
                            // Each added row carries only the item id and this form's id.
                            if (rs.first()) {
                                do {
                                    vare_blankett_navnObject row = new vare_blankett_navnObject();
                                    row.setVareid(rs.getString(1));
                                    row.setBlankettid(blankett.getBlankettid());
                                    rows.add(row);
                                } while(rs.next());
                            }
                            
                            
                        } catch(SQLException ex) {
                            // On an SQL failure the error is logged and the dialog still opens
                            // with the rows gathered so far.
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        }

                        // The component is built on the task's thread; only creating and showing
                        // the dialog is passed to the event thread.
                        final MerchandiseAltNameComponent merchandiseAltNameComponent = new MerchandiseAltNameComponent(rows, true, false);
                        
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                // A modal 640x480 dialog owned by this form, with only a close
                                // button.
                                StandardDialog standardDialog = new StandardDialog(FormBlankett2.this, "Alternativ varenavn", "Vedlikehold alternativ varenavn", GarrevexIcons.getIcon("images/32/text_binary.png"), true);
                                standardDialog.setView(merchandiseAltNameComponent);
                                standardDialog.addDefaultAbortButton("Lukk");
                                standardDialog.setPreferredSize(new Dimension(640, 480));
                                standardDialog.showDialogInCenter();
                            }
                        });
                    }
                });
                // Shows the progress dialog, which runs the task added above.
                dialog.showDialog();
            }
        }, form.topMenu.getButtonCount());
        
    }

    @Override
    public void lagre() {
        // The maps are written into the model's rapporter string first, so the saved record
        // includes the combo choices and copy counts.
        lagreHSH();
        super.lagre();
    }

    /**
     * Replaces the field component with a combo of the reports of the given type, preset to the
     * stored id. It also turns the existing buttons named by button and printer into 16x16 icon
     * buttons. Any exception is printed with the field and button names, and the rest of the form
     * is still built.
     */
    private void setField(String type, String field, String button, String printer) {

        try {
            com.jgoodies.binding.value.ValueHolder valueHolder = new com.jgoodies.binding.value.ValueHolder(verdier.get(type));
            // The combo lists the id and name of each rapporter row whose type matches; its value
            // is the chosen report id.
            zCombo combo = new zCombo(valueHolder, "select rapporterid, navn from rapporter where type='" + type + "'", null, false);
            combo.setVerdi(verdier.get(type));
            replaceComponent(field, combo);
            final String key = type;

            final JButton btnTxt = getJButton(button);
            final JButton btnPrint = getJButton(printer);
            final String reportName = type;

            if( btnPrint == null ) {
                System.err.println( "Error: " +  button );

            } else {
                btnPrint.setIcon( GarrevexIcons.getIcon("images/16/printer.png") );
                btnPrint.setBorder(null);
                btnPrint.setOpaque(false);
                btnPrint.setFocusable(true);
                btnPrint.setText("");
                btnPrint.setSize(16,16);
                btnPrint.doLayout();
                btnPrint.setToolTipText("Velg standard printer");

                btnPrint.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                            // The main form passes form id 1 and the antall map itself, so the
                            // printer popup works with this record's copy counts.
                            int blankett = 1;
                            String report = reportName;
                            java.awt.Frame mf = Workbench.getMainFrame();
                            printerConfigPopUp cp = new printerConfigPopUp( (JComponent) evt.getSource(), mf, blankett, report, antall);
                            cp.showPopup();
                    }
                });
            }

            if(btnTxt == null) {
                System.err.println( "Error: " +  button );
            } else {
                btnTxt.setIcon( GarrevexIcons.getIcon("images/16/edit.png") );
                btnTxt.setBorder(null);
                btnTxt.setOpaque(false);
                btnTxt.setFocusable(true);
                btnTxt.setText("");
                btnTxt.setSize(16,16);
                btnTxt.doLayout();
                btnTxt.setToolTipText("Editer fritekst");

                btnTxt.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                            // The free-text popup is likewise always opened for form id 1.
                            int blankett = 1;
                            String report = reportName;
                            java.awt.Frame mf = Workbench.getMainFrame();
                            FritextPopUp cp = new FritextPopUp( (JComponent) evt.getSource(), mf, blankett, report);
                            cp.showPopup();
                    }
                });
            }

            valueHolder.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Each selection stores the new id under its type and rewrites the model
                    // string at once, so the model matches the combos even before lagre.
                    verdier.put(key, evt.getNewValue());
                    lagreHSH();
                }
            });

        } catch (Exception e) {
            System.err.println(field + " " + button);
            e.printStackTrace();
        }
    }

    /**
     * Maps each report type to its chosen report id. It is filled by readObject and by combo
     * changes, and is null until readObject runs.
     */
    Hashtable verdier = null;
    /**
     * Maps each report type to its copy count as decimal text; in this form the count is never
     * below "1". It is handed to every printer popup.
     */
    Hashtable antall = null;

    /**
     * Rebuilds both maps from the model's string. For example, "A:12:3;B:5" gives verdier {A=12,
     * B=5} and antall {A=3, B=1}. A null string leaves both maps empty.
     */
    private void readObject() {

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

        // split drops trailing empty strings, so a string made only of semicolons gives a
        // zero-length array.
        if (b != 0) {
            try
            {
                do
                {
                    String s = a[i];
                    String[] c = s.split(":");
                    // An entry without a colon makes c[1] throw, and the empty catch then ends the
                    // loop, keeping the entries read before it. An empty string splits into one
                    // empty entry, so it yields empty maps.
                    verdier.put(c[0], c[1]);
                    
                    if(c.length >= 3) {  /*Om vin har satt antall */
                        String s1 = c[2];
                        int ival = 1;
                        ival = NumberUtil.extractInt(s1);
                        // A count that extracts to 0 is raised to 1; for example, "A:12:0" stores
                        // antall "1".
                        if(ival == 0) ival = 1;
                        antall.put(c[0], Integer.toString(ival));
                    } else {
                        antall.put(c[0], "1"); /* 1 er standard antall kopier */
                    }
                    i++;
                } while(b != i);
            }catch(Exception e) {}
        }
    }

    /**
     * Writes one type:id:count; entry for each key in verdier. For example, {A=12} with {A=3}
     * gives "A:12:3;". Hashtable key order is unspecified, so the order of entries in the string
     * can differ between saves.
     */
    private void lagreHSH() {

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
