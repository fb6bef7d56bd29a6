/*
 * Shows the postings of one account in a grid, filtered by a period and year range and by optional
 * bounds on voucher number, amount and type, with three balance totals above the grid. The OK
 * button, Enter on OK and the two account-stepping buttons all call sporring, which runs
 * QueryRunnable inside a progress dialog. The runnable turns the fields into persistent where
 * conditions on the shared data object, reloads the grid and then calls saldo. saldo reads that
 * same where object and the pfrax/ptilx strings the runnable has just built, so it must run after
 * them. The Excel export copies the three totals and the chosen range onto the sheet.
 */
package com.garrevex.olfi.view.forms;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.ExcelGrid;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.passwordGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class formKontoPoster extends dataForm {

    private dataGrid dataGrid;
    private JTextField periodefra, periodetil, aarfra, aartil, kontofra, bilagsnrfra, bilagsnrtil, belopfra, beloptil, bilagsarttil, bilagsartfra, kontonavn;
    /**
     * Backs the read-only period total field; saldo resets it and refills it, and the Excel export
     * casts its value to BigDecimal, so it must always hold a BigDecimal.
     */
    private ValueModel iperiodeM = new ValueHolder(BigDecimal.ZERO);
    private ValueModel inngaendeM = new ValueHolder(BigDecimal.ZERO);
    private ValueModel utgaendeM = new ValueHolder(BigDecimal.ZERO);
    /**
     * Year followed by a two-digit period, digits only (for example 202403), written by
     * QueryRunnable.run and read by saldo; it is null until the first query runs.
     */
    String pfrax;
    String ptilx;
    /**
     * Set on the first paint so the deferred focus request happens only once.
     */
    private boolean inited = false;
    /**
     * A single instance, so QueryRunnable can remove it before adding it again.
     */
    private final MouseListener tableMouseListener = new MouseListener();

    /**
     * Defers the focus request until pending events have run, so it happens once the form is
     * actually on screen.
     */
    public void requestFocusProperly() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                periodefra.requestFocusInWindow();
            }
        });
    }
    
    public formKontoPoster() {
        super(forms_2.getForm(forms_2.form_kontoposter), new DBService(kontoposterObject.class), forms_2.form_kontoposter, forms_2.form_kontoposter, false);
        // The grid shows the form's own data object, so where conditions added to data decide its
        // rows.
        dataGrid = new dataGrid(data, false) {
            @Override
            public void exportToExcel() {
                // The file name is the temp dir plus the table name of the object in row 0 plus a
                // random string, so repeated exports don't overwrite each other.
                File f = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey) t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");
                HSSFWorkbook wb = ExcelGrid.start(this, null);
                HSSFCellStyle bigDecimal = wb.createCellStyle();
                HSSFDataFormat df = wb.createDataFormat();
                // Number format with a space as the thousands separator and two decimals, used for
                // the three totals.
                bigDecimal.setDataFormat(df.getFormat("# ##0.00"));

                // Columns 10 and 11 hold the labels and values of the totals, and columns 7 and 8
                // hold the range labels and values. All of them go into rows 1 to 3, which must
                // already exist after ExcelGrid.start because POI's getRow does not create rows.
                int r1, r2, y1, y2;
                r1 = 10;
                r2 = 11;
                y1 = 7;
                y2 = 8;

                HSSFSheet s = wb.getSheetAt(0);
                s.getRow(1).createCell(r1).setCellValue("Inng. saldo");
                s.getRow(2).createCell(r1).setCellValue("I perioden");
                s.getRow(3).createCell(r1).setCellValue("Utg. saldo");

                // Written as doubles so the cells are numeric and pick up the number format above.
                s.getRow(1).createCell(r2).setCellValue(((BigDecimal) inngaendeM.getValue()).doubleValue());
                s.getRow(1).getCell(r2).setCellStyle(bigDecimal);
                s.getRow(2).createCell(r2).setCellValue(((BigDecimal) iperiodeM.getValue()).doubleValue());
                s.getRow(2).getCell(r2).setCellStyle(bigDecimal);
                s.getRow(3).createCell(r2).setCellValue(((BigDecimal) utgaendeM.getValue()).doubleValue());
                s.getRow(3).getCell(r2).setCellStyle(bigDecimal);

                s.getRow(1).createCell(y1).setCellValue("Fra");
                s.getRow(2).createCell(y1).setCellValue("Til");
                s.getRow(3).createCell(y1).setCellValue("Konto");

                // Period and year joined, for example period 1 and year 2024 give "1 / 2024".
                s.getRow(1).createCell(y2).setCellValue(periodefra.getText() + " / " + aarfra.getText());
                s.getRow(2).createCell(y2).setCellValue(periodetil.getText() + " / " + aartil.getText());
                s.getRow(3).createCell(y2).setCellValue(kontofra.getText() + " " + kontonavn.getText());

                s.autoSizeColumn((short) y1);
                s.autoSizeColumn((short) y2);

                s.autoSizeColumn((short) r1);
                s.autoSizeColumn((short) r2);

                ExcelGrid.writeFile(wb, f, 0);
                // The file is opened first and only marked for deletion at JVM exit, so it stays
                // readable while the program runs.
                FileUtil.executeFile(f.getAbsolutePath());
                f.deleteOnExit();
            }
        };

        dataGrid.setVisualizeBigDecimalZeroValues(false);
        // Any failure while building the total fields is printed and construction continues.
        try {
            JFormattedTextField iperiode = CustomComponentFactory.createBigDecimalField(iperiodeM);
            JFormattedTextField inngaende = CustomComponentFactory.createBigDecimalField(inngaendeM);
            JFormattedTextField utgaende = CustomComponentFactory.createBigDecimalField(utgaendeM);
            // Not focusable, so Enter-driven focus traversal passes over the totals.
            iperiode.setFocusable(false);
            inngaende.setFocusable(false);
            utgaende.setFocusable(false);
            
            replaceComponent("IPERIODE", iperiode);
            replaceComponent("INNGAAENDE", inngaende);
            replaceComponent("UTGAAENDE", utgaende);
            
            kontonavn = getJTextField("KONTONAVN");
            kontonavn.setEnabled(false);

            iperiodeM.setValue(BigDecimal.ZERO);
            inngaendeM.setValue(BigDecimal.ZERO);
            utgaendeM.setValue(BigDecimal.ZERO);
            
            iperiode.setBackground(Color.WHITE);
            inngaende.setBackground(Color.WHITE);
            utgaende.setBackground(Color.WHITE);
            iperiode.setEditable(false);
            inngaende.setEditable(false);
            utgaende.setEditable(false);
        } catch (Exception e) {
            System.out.println("Går i feil " + e);
        }
        FormPanel p = panel;
        JButton ok = (JButton) p.getButton("OK");

        // Loads an account through DBService.hente with selector 2 and the current account number,
        // copies its id and name into the fields, then reruns the query.
        JButton neste = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_forward.png")) {

            {
                // Used with Alt, so Alt+Page Down triggers the button.
                this.putValue(MNEMONIC_KEY, KeyEvent.VK_PAGE_DOWN);
                this.putValue(SHORT_DESCRIPTION, "Nest konto (ALT + PAGE DOWN)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                DBService d = new DBService(kontoObject.class);
                d.hente(2, kontofra.getText().trim());
                kontofra.setText(((kontoObject) d.getModel()).getKontoid() + "");
                kontonavn.setText(((kontoObject) d.getModel()).getNavn());
                sporring();
            }
        });

        // Same as the button above, but with selector 3 and bound to Alt+Page Up.
        JButton forrige = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_back.png")) {

            {
                this.putValue(MNEMONIC_KEY, KeyEvent.VK_PAGE_UP);
                this.putValue(SHORT_DESCRIPTION, "Nest konto (ALT + PAGE UP)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                DBService d = new DBService(kontoObject.class);
                d.hente(3, kontofra.getText().trim());
                kontofra.setText(((kontoObject) d.getModel()).getKontoid() + "");
                kontonavn.setText(((kontoObject) d.getModel()).getNavn());
                sporring();
            }
        });

        replaceComponent("NESTE", neste);
        replaceComponent("FORRIGE", forrige);

        periodefra = p.getTextField("PERIODEFRA");
        periodetil = p.getTextField("PERIODETIL");
        aarfra = p.getTextField("AARFRA");
        aartil = p.getTextField("AARTIL");
        bilagsnrfra = p.getTextField("BILAGSNRFRA");
        bilagsnrtil = p.getTextField("BILAGSNRTIL");
        belopfra = p.getTextField("BELOPFRA");
        beloptil = p.getTextField("BELOPTIL");

        bilagsarttil = p.getTextField("BILAGSARTTIL");
        bilagsartfra = p.getTextField("BILAGSARTFRA");

        Calendar b = Calendar.getInstance();
        aarfra.setText("" + b.get(Calendar.YEAR));
        aartil.setText("" + b.get(Calendar.YEAR));

        // The text field taken from the panel is replaced at once by an integer field bound to v,
        // which starts at 1920.
        kontofra = p.getTextField("KONTOFRA");
        ValueHolder v = new ValueHolder(1920);
        kontofra = CustomComponentFactory.createIntegerField(v);
        replaceComponent("KONTOFRA", kontofra);

        addSearch("KONTOFRA", kontoObject.class.getName(), null, "kontoid");

        periodefra.setText("1");
        periodetil.setText("12");
        kontofra.setText("1920");
        // Fills the account name for the default account 1920 before the user edits anything.
        setKontonavn();
        bilagsnrfra.setText("");
        bilagsnrtil.setText("");
        belopfra.setText("");
        beloptil.setText("");

        bilagsarttil.setText("");
        bilagsartfra.setText("");

        // Enter in each of these fields moves focus to the next component.
        addFocusTraversalKeys(periodefra, periodetil, kontofra, aarfra, aartil, bilagsnrfra, bilagsnrtil,
                belopfra, beloptil, bilagsarttil, bilagsartfra);
        // Selecting all on focus makes typing replace the old value instead of appending to it.
        addSelectAllOnFocus(bilagsartfra, bilagsarttil, beloptil, belopfra, bilagsnrtil, bilagsnrfra, aarfra, aartil, periodefra, periodetil, kontofra);
        AutoSearchUtil.installDefaultAutoSearch(kontofra, new kontoObject(), v);

        // Refreshes the name whenever the account field loses focus; a non-numeric entry blanks
        // the name.
        kontofra.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                setKontonavn();
            }
        });
        // Enter presses OK while it has focus, and the replaced action makes OK run the query.
        UiUtils.enterPressesWhenFocused(ok);
        ok.setAction(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sporring();
            }
        });

        tpanel.add(p, BorderLayout.NORTH);
        tpanel.add(dataGrid, BorderLayout.CENTER);

        try {
            iperiodeM.setValue(BigDecimal.ZERO);
            inngaendeM.setValue(BigDecimal.ZERO);
            utgaendeM.setValue(BigDecimal.ZERO);
        } catch (Exception e) {
            System.out.println("Går i feil " + e);
        }

        // Condition used only for the first grid load; the first QueryRunnable run clears it.
        data.addPersistentWhere("kontoid", "992200", "=");
        dataGrid.getTable(false);
        dataGrid.UpdateGrid();
        
        // This may have no effect while the form is not yet shown; paintChildren repeats the
        // request after the first paint.
        periodefra.requestFocusInWindow();
    }
    
    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g); 
        if (!inited){
            inited = true;
            requestFocusProperly();
        }
    }

    private void addSelectAllOnFocus(JTextComponent... components) {
        for (final JTextComponent component : components) {
            component.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    component.selectAll();
                }
            });
        }
    }

    private void addFocusTraversalKeys(JTextComponent... components) {
        for (JTextComponent component : components) {
            UiUtils.enterNextFocus(component);
        }
    }

    /**
     * Each call creates a new QueryRunnable and shows it as the dialog's task.
     */
    public void sporring() {
        ZProgressDialog dialog = MessageBox.createProgressBar("Databasespørring");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));
        dialog.addTask(new QueryRunnable(dialog));
        dialog.showDialog();
    }

    /**
     * Fills the three totals for the account in kontofra. The period total uses the grid's full
     * where object. The opening and closing balances use only the account and the foring bounds
     * built in pfrax and ptilx.
     */
    private void saldo() {
        iperiodeM.setValue(BigDecimal.ZERO);
        inngaendeM.setValue(BigDecimal.ZERO);
        utgaendeM.setValue(BigDecimal.ZERO);
        jData jdata = new jData();
        // Stays 0 when no konto row matches, which sends the code into the else branch.
        int type = 0;
        try {
            // Throws NumberFormatException on a non-integer; QueryRunnable checks the account
            // field before calling saldo.
            int kontoid = Integer.parseInt(kontofra.getText());
            jdata.query("SELECT kontoid,navn,resultatbalanse FROM konto where kontoid=" + kontoid);
            if (jdata.gotoFirst()) {
                type = jdata.getPropertyint("resultatbalanse");
            }

            // For resultatbalanse 1, the balances add up every earlier posting with no lower year
            // limit.
            if (type == 1) {
                // This sum also honours the voucher number, amount and type bounds that the grid
                // uses.
                jdata.query("SELECT sum(belop) sum FROM kontoposter " + WhereUtil.getWhere(((ModelObject) data).getWhereObject()));
                if (jdata.gotoFirst()) {
                    // A sum over no rows comes back as null, so it is shown as zero.
                    if (jdata.getPropertyString("sum") != null) {
                        iperiodeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        iperiodeM.setValue(BigDecimal.ZERO);
                    }
                }

                // For example, pfrax 202403 counts every posting before March 2024, including all
                // earlier years.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE  kontoid = " + kontoid + " and foring < " + pfrax);
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        inngaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        inngaendeM.setValue(BigDecimal.ZERO);
                    }
                }

                // The closing balance includes the last period itself, because the comparison is
                // <= ptilx.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE kontoid = " + kontoid + " and foring <= " + ptilx);
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        utgaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        utgaendeM.setValue(BigDecimal.ZERO);
                    }
                }
            } else {
                jdata.query("SELECT sum(belop) sum FROM kontoposter " + WhereUtil.getWhere(((ModelObject) data).getWhereObject()));
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        iperiodeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        iperiodeM.setValue(BigDecimal.ZERO);
                    }
                }

                // Only digits of the year go into the SQL text
                String aar = StringUtils.removeNonDigits(aarfra.getText());
                // The lower bound is year plus "00". For example, year 2024 gives foring > 202400,
                // so with pfrax 202403 only January and February 2024 count.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE  kontoid = " + kontoid + " and foring < " + pfrax + " and foring > " + aar + "00");
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        inngaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        inngaendeM.setValue(BigDecimal.ZERO);
                    }
                }

                // Same yearly lower bound, up to and including ptilx.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE kontoid = " + kontoid + " and foring <= " + ptilx + " and foring > " + aar + "00");
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        utgaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        utgaendeM.setValue(BigDecimal.ZERO);
                    }
                }
            }
        } finally {
            // Closes the connection even when a query throws.
            jdata.close();
        }
    }

    /**
     * Looks up the account name for the number in kontofra; a non-numeric value blanks the name
     * instead of throwing.
     */
    public void setKontonavn() {
        String trim = kontofra.getText().trim();
        try {
            kontonavn.setText(RecordNameUtil.getKontoNavn(Integer.parseInt(trim)));
        } catch (NumberFormatException ex) {
            kontonavn.setText("");
        }
    }

    private class MouseListener extends MouseAdapter {

        @Override
        public synchronized void mouseClicked(MouseEvent evt) {
            try {
                // Double click opens the details of the posting
                if (evt.getClickCount() >= 2) {
                    Point p = evt.getPoint();
                    // The source is the grid's table, because the listener is attached to
                    // dataGrid.t.
                    tableView v = (tableView) evt.getSource();
                    int row = v.rowAtPoint(p);
                    kontoposterObject o = (kontoposterObject) v.getObject(row);
                    dataForm dataFrom = FormKontoReskontroDetails.getDetailsForm(o);
                    // The details form is linked back to the main form, then replaces the current
                    // main panel.
                    dataFrom.setSuperForm(getMainForm(), null);
                    getMainForm().setNewMainPanel(null, dataFrom);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class QueryRunnable extends ProgressRunnable {

        /**
         * Passes a fixed title and the given workers to ProgressRunnable.
         */
        public QueryRunnable(ProgressWorker... worker) {
            super("Databasespørring", worker);
        }

        @Override
        public void run() {
            setProgressText("Henter opp data fra databasen");
            
            try {
                // Stop if the account is not a valid number
                String konto = kontofra.getText();
                // A non-integer account makes this throw, and the return leaves the grid, the
                // where conditions and the totals as they were.
                int kast = new Integer(konto);
            } catch (Exception e) {
                return;
            }

            // Pads a one-digit period with a zero and puts the year in front, for example period
            // "3" with year "2024" gives "202403". An empty period becomes "00", and longer values
            // stay as typed.
            pfrax = periodefra.getText();
            if (pfrax.length() == 0) {
                pfrax = "00";
            }
            if (pfrax.length() == 1) {
                pfrax = "0" + pfrax;
            }
            pfrax = aarfra.getText() + pfrax;
            // Only digits remain, since saldo puts pfrax and ptilx directly into SQL text.
            pfrax = StringUtils.removeNonDigits(pfrax);

            ptilx = periodetil.getText();
            if (ptilx.length() == 0) {
                ptilx = "00";
            }
            if (ptilx.length() == 1) {
                ptilx = "0" + ptilx;
            }
            ptilx = aartil.getText() + ptilx;
            ptilx = StringUtils.removeNonDigits(ptilx);

            // Drops the previous conditions, including the initial kontoid condition from the
            // constructor.
            data.clearPersistentWhere();
            // Each bound is added only when its field is non-empty, so an empty field means no
            // limit on that side.
            if (bilagsnrfra.getText().length() != 0) {
                data.addPersistentWhere("bilagsnr", bilagsnrfra.getText(), ">=");
            }
            if (bilagsnrtil.getText().length() != 0) {
                data.addPersistentWhere("bilagsnr", bilagsnrtil.getText(), "<=");
            }
            if (belopfra.getText().length() != 0) {
                String belop = belopfra.getText();
                // Accepts a decimal comma, for example "12,50" becomes "12.50".
                belop = belop.replace(",", ".");
                data.addPersistentWhere("belop", belop, ">=");
            }
            if (beloptil.getText().length() != 0) {
                String belop = beloptil.getText();
                belop = belop.replace(",", ".");
                data.addPersistentWhere("belop", belop, "<=");
            }

            if (bilagsartfra.getText().length() != 0) {
                data.addPersistentWhere("art", bilagsartfra.getText(), ">=");
            }
            if (bilagsarttil.getText().length() != 0) {
                data.addPersistentWhere("art", bilagsarttil.getText(), "<=");
            }

            // With an empty period field the grid gets no foring bound, but saldo still uses the
            // year-plus-"00" value built above.
            if (periodefra.getText().length() != 0) {
                data.addPersistentWhere("foring", pfrax, ">=");
            }
            if (periodetil.getText().length() != 0) {
                data.addPersistentWhere("foring", ptilx, "<=");
            }

            if (kontofra.getText().length() != 0) {
                data.addPersistentWhere("kontoid", kontofra.getText(), "=");
            }

            data.setOrderBy("foringsdato");
            dataGrid.getTable(false);
            dataGrid.setVisualizeBigDecimalZeroValues(false);

            // Runs after getTable so it reads the where object that was just built, and before
            // UpdateGrid refreshes the view.
            saldo();
            dataGrid.UpdateGrid();
            // One shared listener is removed and added again on every run, so repeated queries
            // leave only one on the table.
            dataGrid.t.removeMouseListener(tableMouseListener);
            dataGrid.t.addMouseListener(tableMouseListener);
        }
    }
}
