/*
 * Shows the ledger postings of one account, filtered by period, year, voucher number, amount and
 * `art` range, together with three read-only totals: opening balance, movement in the selected
 * postings and closing balance. The OK button and the next/previous account buttons all end in
 * `sporring`, which runs `QueryRunnable` inside a progress dialog. That runnable rebuilds the
 * persistent where-filters on the shared `data` object, stores the padded period keys in
 * `pfrax`/`ptilx`, calls `saldo` (which reads both the filters and the keys), and then refreshes
 * whichever grid is active. Two grids share `data`: a standard one and an extended one with three
 * extra currency columns, chosen by a bookkeeping option. Both grids' Excel exports append a
 * summary block built from the same value models and filter fields, and a double-click on a row
 * opens that posting's details.
 */
package com.garrevex.olfi.view.forms;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.beans.Model;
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
import com.garrevex.olfi.modules.grid.ExcelXGrid;
import com.garrevex.olfi.modules.grid.GridColumnUtil;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.dataGridHeader;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.AccountPostDetailOpener;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.ExtendedKontoPosterRow;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.ExtendedKontoPosterRowBuilder;
import com.garrevex.olfi.modules.regnskap.options.MyBookkeepingOptionsController;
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class formKontoPoster extends dataForm {

    /**
     * The grid currently placed in `gridPanel`. `setActiveGrid` reassigns it, and the search reads
     * it to attach the double-click listener, so it must always point at the visible grid.
     */
    private dataGrid dataGrid;
    /**
     * Both grids are built once in the constructor and kept for the form's lifetime; switching
     * between them only swaps which one sits in `gridPanel`.
     */
    private dataGrid standardDataGrid;
    private dataGrid extendedDataGrid;
    private JPanel gridPanel;
    /**
     * Used only by the extended grid's `updateModelLocal` to turn loaded `kontoposterObject` rows
     * into `ExtendedKontoPosterRow` rows.
     */
    private final ExtendedKontoPosterRowBuilder extendedKontoPosterRowBuilder = new ExtendedKontoPosterRowBuilder();

    /**
     * Filter inputs looked up by name from the form panel in the constructor; `kontofra` is later
     * replaced by an integer field bound to `kontoIdModel`.
     */
    private JTextField periodefra;
    private JTextField periodetil;
    private JTextField aarfra;
    private JTextField aartil;
    private JTextField kontofra;
    private JTextField bilagsnrfra;
    private JTextField bilagsnrtil;
    private JTextField belopfra;
    private JTextField beloptil;
    private JTextField bilagsarttil;
    private JTextField bilagsartfra;
    private JTextField kontonavn;

    /**
     * Backing models for the three read-only amount fields. `saldo` writes them and the Excel
     * exports read them back, so exported totals are those of the last search.
     */
    private ValueModel iperiodeM = new ValueHolder(BigDecimal.ZERO);
    private ValueModel inngaendeM = new ValueHolder(BigDecimal.ZERO);
    private ValueModel utgaendeM = new ValueHolder(BigDecimal.ZERO);
    /**
     * Numeric period keys (year digits followed by a two-digit period) set by `QueryRunnable.run`
     * and read afterwards by `saldo`; they stay null until the first search.
     */
    String pfrax;
    String ptilx;

    /**
     * `invokeLater` moves the focus request to after the current event processing, so it lands
     * once the panel is displayable; `paintChildren` calls this on the first paint.
     */
    public void requestFocusProperly() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                periodefra.requestFocusInWindow();
                
            }
        });


    }

    /**
     * Builds the form from the `form_kontoposter` definition with a `DBService` over
     * `kontoposterObject`, wires inputs and buttons, fills defaults and performs the first grid
     * load.
     */
    public formKontoPoster() {
        super(forms_2.getForm(forms_2.form_kontoposter), new DBService<kontoposterObject>(kontoposterObject.class),
                forms_2.form_kontoposter, forms_2.form_kontoposter, false);

        // The standard grid overrides both Excel exports to add a balance and filter summary next
        // to the grid data.
        dataGrid = new dataGrid(data, false) {

            @Override
            public void exportToExcelXlsx() {
                // The temp file name is the table name of the row-0 object plus a random suffix,
                // so repeated exports don't overwrite each other.
                File myTempFil = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey) t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xlsx");


                // `ExcelXGrid.start` fills sheet 0 with the grid contents. The summary below
                // writes into existing rows 1–3 with `getRow`, which in POI returns null for rows
                // that were never created, so the sheet must already reach row index 3.
                Workbook wb = ExcelXGrid.start(this, null);

                CellStyle cs = wb.createCellStyle();
                DataFormat df = wb.createDataFormat();
                // This number format is attached only to the three amount cells in column
                // `kolnr2`.
                cs.setDataFormat(df.getFormat("# ##0.00"));

                // Zero-based POI column indexes: labels "Fra/Til/Konto" go in column 7 (H) with
                // their values in 8 (I), and balance labels go in column 10 (K) with amounts in 11
                // (L).
                int kolnr = 10;

                int kolnr2 = kolnr + 1;
                int foot = 7;
                int foot2 = foot + 1;

                Sheet sheet = wb.getSheetAt(0);

                sheet.getRow(1).createCell(kolnr).setCellValue("Inng. saldo");
                sheet.getRow(2).createCell(kolnr).setCellValue("I perioden");
                sheet.getRow(3).createCell(kolnr).setCellValue("Utg. saldo");

                // The BigDecimal is converted to double because POI numeric cells hold doubles;
                // the cast assumes the model still holds a BigDecimal, as `saldo` and the
                // constructor set.
                sheet.getRow(1).createCell(kolnr2).setCellValue(((BigDecimal) inngaendeM.getValue()).doubleValue());

                sheet.getRow(1).getCell(kolnr2).setCellStyle(cs);


                sheet.getRow(2).createCell(kolnr2).setCellValue(((BigDecimal) iperiodeM.getValue()).doubleValue());
                sheet.getRow(2).getCell(kolnr2).setCellStyle(cs);


                sheet.getRow(3).createCell(kolnr2).setCellValue(((BigDecimal) utgaendeM.getValue()).doubleValue());
                sheet.getRow(3).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(1).createCell(foot).setCellValue("Fra");
                sheet.getRow(2).createCell(foot).setCellValue("Til");
                sheet.getRow(3).createCell(foot).setCellValue("Konto");

                // Cell text is period, slash, year as typed, e.g. "3 / " followed by the year
                // field's text; the raw input is shown, not the padded key used in the query.
                sheet.getRow(1).createCell(foot2).setCellValue(periodefra.getText() + " / " + aarfra.getText());

                sheet.getRow(2).createCell(foot2).setCellValue(periodetil.getText() + " / " + aartil.getText());

                sheet.getRow(3).createCell(foot2).setCellValue(kontofra.getText() + " " + kontonavn.getText());

                // Autosizing runs after all summary cells are filled, so the widths fit the labels
                // and amounts.
                sheet.autoSizeColumn((short) foot);
                sheet.autoSizeColumn((short) foot2);
                sheet.autoSizeColumn((short) kolnr);
                sheet.autoSizeColumn((short) kolnr2);

                // The file is opened with the system's associated program; `deleteOnExit` defers
                // deletion to JVM exit, so the file still exists while that program reads it.
                ExcelXGrid.writeFile(wb, myTempFil, 0);
                FileUtil.executeFile(myTempFil.getAbsolutePath());
                myTempFil.deleteOnExit();
            }

            // Same summary layout as the .xlsx export, written through the HSSF (.xls) API.
            @Override
            public void exportToExcel() {
                File myTempFil = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey) t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");

                HSSFWorkbook wb = ExcelGrid.start(this, null);

                HSSFCellStyle cs = wb.createCellStyle();
                HSSFDataFormat df = wb.createDataFormat();
                cs.setDataFormat(df.getFormat("# ##0.00"));
                
                int kolnr=10;
                int kolnr2=kolnr+1;         
                int foot = 7;
                int foot2 = foot + 1;  


                HSSFSheet sheet = wb.getSheetAt(0);
                
                sheet.getRow(1).createCell(kolnr).setCellValue("Inng. saldo");
                sheet.getRow(2).createCell(kolnr).setCellValue("I perioden");
                sheet.getRow(3).createCell(kolnr).setCellValue("Utg. saldo");
                
                sheet.getRow(1).createCell(kolnr2).setCellValue(((BigDecimal) inngaendeM.getValue()).doubleValue());
                
                sheet.getRow(1).getCell(kolnr2).setCellStyle(cs);
                
                
                sheet.getRow(2).createCell(kolnr2).setCellValue(((BigDecimal) iperiodeM.getValue()).doubleValue());
                sheet.getRow(2).getCell(kolnr2).setCellStyle(cs);
                
                
                sheet.getRow(3).createCell(kolnr2).setCellValue(((BigDecimal) utgaendeM.getValue()).doubleValue());
                sheet.getRow(3).getCell(kolnr2).setCellStyle(cs);
                
                sheet.getRow(1).createCell(foot).setCellValue("Fra");
                sheet.getRow(2).createCell(foot).setCellValue("Til");
                sheet.getRow(3).createCell(foot).setCellValue("Konto");
                      
                sheet.getRow(1).createCell(foot2).setCellValue(periodefra.getText()+" / "+aarfra.getText());
                
                sheet.getRow(2).createCell(foot2).setCellValue(periodetil.getText()+" / "+aartil.getText());
                
                sheet.getRow(3).createCell(foot2).setCellValue(kontofra.getText()+" "+kontonavn.getText());
                
                sheet.autoSizeColumn((short) foot);
                sheet.autoSizeColumn((short) foot2);
                sheet.autoSizeColumn((short)kolnr);
                sheet.autoSizeColumn((short)kolnr2);
                
                ExcelGrid.writeFile(wb, myTempFil, 0);
                FileUtil.executeFile(myTempFil.getAbsolutePath());
                myTempFil.deleteOnExit();

            }
        };

        // `createExtendedDataGrid` builds the second grid on the same `data`. `dataGrid` stays on
        // the standard grid until `setActiveGrid` picks the grid at the end of the constructor.
        standardDataGrid = dataGrid;
        extendedDataGrid = createExtendedDataGrid();
        dataGrid = standardDataGrid;
        dataGrid.setVisualizeBigDecimalZeroValues(false);

        // Swaps the form's placeholder components for BigDecimal fields bound to the three models.
        // Any exception is only printed and construction continues without the bound fields.
        try {

            JFormattedTextField iperiode = CustomComponentFactory.createBigDecimalField(iperiodeM);

            JFormattedTextField inngaende = CustomComponentFactory.createBigDecimalField(inngaendeM);

            JFormattedTextField utgaende = CustomComponentFactory.createBigDecimalField(utgaendeM);

            iperiode.setFocusable(false);
            inngaende.setFocusable(false);
            utgaende.setFocusable(false);

            replaceComponent("IPERIODE", iperiode);
            replaceComponent("INNGAAENDE", inngaende);
            replaceComponent("UTGAAENDE", utgaende);

            // Disabled because the name is derived: `setKontonavn` and the step buttons fill it
            // from the account number.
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

        FormPanel formPanel = this.panel;

        // The OK button is taken from the form panel and its action is replaced further down, so
        // Enter/click runs `sporring`.
        JButton ok = (JButton) formPanel.getButton("OK");
        // Step-forward button. Its mnemonic is Page Down (Alt+Page Down per the tooltip). It
        // fetches the account after the current `kontofra` via `DATA_NEXT`, writes its id and name
        // into the fields and reruns the search.
        JButton neste = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_forward.png")) {

            {
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_PAGE_DOWN);
                putValue(AbstractAction.SHORT_DESCRIPTION, "Nest konto (ALT + PAGE DOWN)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {


                DBService kontoService = new DBService<kontoObject>(kontoObject.class);
                kontoService.hente(ModelObject.DATA_NEXT, kontofra.getText().trim());
                // The model of `kontoService` is cast to `kontoObject` because the service was
                // created for that class; `+ ""` turns the id into field text.
                kontofra.setText(((kontoObject) kontoService.getModel()).getKontoid() + "");
                kontonavn.setText(((kontoObject) kontoService.getModel()).getNavn());
                sporring();

            }
        });

        // Step-back button: same flow as the forward button but with `DATA_PREVIOUS`, bound to
        // Page Up.
        JButton forrige = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_back.png")) {

            {
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_PAGE_UP);
                putValue(AbstractAction.SHORT_DESCRIPTION, "Nest konto (ALT + PAGE UP)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                DBService kontoService = new DBService<kontoObject>(kontoObject.class);
                kontoService.hente(ModelObject.DATA_PREVIOUS, kontofra.getText().trim());
                kontofra.setText(((kontoObject) kontoService.getModel()).getKontoid() + "");
                kontonavn.setText(((kontoObject) kontoService.getModel()).getNavn());
                sporring();

            }
        });

        replaceComponent("NESTE", neste);
        replaceComponent("FORRIGE", forrige);



        // The names must match the components in the `form_kontoposter` definition.
        periodefra = formPanel.getTextField("PERIODEFRA");
        periodetil = formPanel.getTextField("PERIODETIL");
        aarfra = formPanel.getTextField("AARFRA");
        aartil = formPanel.getTextField("AARTIL");
        bilagsnrfra = formPanel.getTextField("BILAGSNRFRA");
        bilagsnrtil = formPanel.getTextField("BILAGSNRTIL");
        belopfra = formPanel.getTextField("BELOPFRA");
        beloptil = formPanel.getTextField("BELOPTIL");
        bilagsarttil = formPanel.getTextField("BILAGSARTTIL");
        bilagsartfra = formPanel.getTextField("BILAGSARTFRA");

        // Both year fields default to the current year and the periods to 1–12, so the defaults
        // cover the whole current year.
        Calendar kal = Calendar.getInstance();

        aarfra.setText("" + kal.get(Calendar.YEAR));
        aartil.setText("" + kal.get(Calendar.YEAR));

        // The looked-up field is replaced right away by an integer field bound to `kontoIdModel`
        // (starting at 1920); `replaceComponent` puts it in the form under the same name.
        kontofra = formPanel.getTextField("KONTOFRA");
        ValueHolder kontoIdModel = new ValueHolder(1920);
        kontofra = CustomComponentFactory.createIntegerField(kontoIdModel);
        replaceComponent("KONTOFRA", kontofra);
        // Registers a lookup on KONTOFRA against `kontoObject`, keyed on `kontoid`.
        addSearch("KONTOFRA", kontoObject.class.getName(), null, "kontoid");

        periodefra.setText("1");
        periodetil.setText("12");

        // The text and the name are set explicitly so the name field matches the default account
        // before any focus change.
        kontofra.setText("1920");
        setKontonavn();

        bilagsnrfra.setText("");
        bilagsnrtil.setText("");
        belopfra.setText("");
        beloptil.setText("");
        bilagsarttil.setText("");
        bilagsartfra.setText("");

        // Enter in any of these fields moves focus to the next component instead of submitting.
        addFocusTraversalKeys(periodefra, periodetil, kontofra, aarfra, aartil, bilagsnrfra, bilagsnrtil, belopfra, beloptil, bilagsarttil, bilagsartfra);
        // Selecting all on focus lets typing replace the previous value instead of appending to
        // it.
        addSelectAllOnFocus(bilagsartfra, bilagsarttil, beloptil, belopfra, bilagsnrtil, bilagsnrfra, aarfra, aartil, periodefra, periodetil, kontofra);

        // The auto search writes its result through `kontoIdModel`, the same model the integer
        // field is bound to.
        AutoSearchUtil.installDefaultAutoSearch(kontofra, new kontoObject(), kontoIdModel);
                
        // The name is refreshed whenever the account field loses focus, so it follows manual edits
        // and auto-search picks.
        kontofra.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {

                setKontonavn();

            }
        });

        // Lets Enter trigger the OK button while it has focus.
        UiUtils.enterPressesWhenFocused(ok);

        ok.setAction(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                sporring();
            }
        });

        // The search form goes at the top and `gridPanel` fills the rest; `gridPanel` is the
        // container that `setActiveGrid` swaps grids in.
        JPanel searchPanel = new JPanel(new BorderLayout());
        searchPanel.add(formPanel, BorderLayout.CENTER);

        gridPanel = new JPanel(new BorderLayout());
        gridPanel.add(dataGrid, BorderLayout.CENTER);

        tpanel.add(searchPanel, BorderLayout.NORTH);
        tpanel.add(gridPanel, BorderLayout.CENTER);

        // The models are zeroed again after the layout is built, so the fields start at zero even
        // if the earlier try block failed partway.
        try {
            iperiodeM.setValue(BigDecimal.ZERO);
            inngaendeM.setValue(BigDecimal.ZERO);
            utgaendeM.setValue(BigDecimal.ZERO);
        } catch (Exception e) {
            System.out.println("Går i feil " + e);
        }

        // The first load uses a fixed `kontoid` filter. `QueryRunnable.run` clears it with
        // `clearPersistentWhere` before adding the user's filters.
        data.addPersistentWhere("kontoid", "992200", "=");
        standardDataGrid.getTable(false);
        standardDataGrid.UpdateGrid();
        // The option is read here and again on every search, so a changed option takes effect at
        // the next search.
        setActiveGrid(isOpenExtendedModelSelected() ? extendedDataGrid : standardDataGrid);
        // Focus is requested here and again on the first paint, because the request may have no
        // effect before the form is shown.
        periodefra.requestFocusInWindow();
    }

    /**
     * The extended grid is typed on `ExtendedKontoPosterRow` but loads through the shared `data`,
     * so it sees the same filters as the standard grid. `updateModelLocal` converts each loaded
     * batch of rows through the builder.
     */
    private dataGrid createExtendedDataGrid() {
        dataGrid grid = new dataGrid(ExtendedKontoPosterRow.class) {
            @Override
            public Model[] updateModelLocal(Model[] rows) {
                return extendedKontoPosterRowBuilder.buildRows(toKontoposterRows(rows));
            }

            // Same summary export as the standard grid's .xlsx override, using this grid's own
            // sheet.
            @Override
            public void exportToExcelXlsx() {
                File myTempFil = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey) t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xlsx");


                Workbook wb = ExcelXGrid.start(this, null);

                CellStyle cs = wb.createCellStyle();
                DataFormat df = wb.createDataFormat();
                cs.setDataFormat(df.getFormat("# ##0.00"));

                int kolnr = 10;
                int kolnr2 = kolnr + 1;
                int foot = 7;
                int foot2 = foot + 1;

                Sheet sheet = wb.getSheetAt(0);

                sheet.getRow(1).createCell(kolnr).setCellValue("Inng. saldo");
                sheet.getRow(2).createCell(kolnr).setCellValue("I perioden");
                sheet.getRow(3).createCell(kolnr).setCellValue("Utg. saldo");

                sheet.getRow(1).createCell(kolnr2).setCellValue(((BigDecimal) inngaendeM.getValue()).doubleValue());
                sheet.getRow(1).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(2).createCell(kolnr2).setCellValue(((BigDecimal) iperiodeM.getValue()).doubleValue());
                sheet.getRow(2).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(3).createCell(kolnr2).setCellValue(((BigDecimal) utgaendeM.getValue()).doubleValue());
                sheet.getRow(3).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(1).createCell(foot).setCellValue("Fra");
                sheet.getRow(2).createCell(foot).setCellValue("Til");
                sheet.getRow(3).createCell(foot).setCellValue("Konto");

                sheet.getRow(1).createCell(foot2).setCellValue(periodefra.getText() + " / " + aarfra.getText());
                sheet.getRow(2).createCell(foot2).setCellValue(periodetil.getText() + " / " + aartil.getText());
                sheet.getRow(3).createCell(foot2).setCellValue(kontofra.getText() + " " + kontonavn.getText());

                sheet.autoSizeColumn((short) foot);
                sheet.autoSizeColumn((short) foot2);
                sheet.autoSizeColumn((short) kolnr);
                sheet.autoSizeColumn((short) kolnr2);

                ExcelXGrid.writeFile(wb, myTempFil, 0);
                FileUtil.executeFile(myTempFil.getAbsolutePath());
                myTempFil.deleteOnExit();
            }

            // Same summary export in HSSF (.xls) format for the extended grid.
            @Override
            public void exportToExcel() {
                File myTempFil = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey) t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");

                HSSFWorkbook wb = ExcelGrid.start(this, null);

                HSSFCellStyle cs = wb.createCellStyle();
                HSSFDataFormat df = wb.createDataFormat();
                cs.setDataFormat(df.getFormat("# ##0.00"));

                int kolnr = 10;
                int kolnr2 = kolnr + 1;
                int foot = 7;
                int foot2 = foot + 1;

                HSSFSheet sheet = wb.getSheetAt(0);

                sheet.getRow(1).createCell(kolnr).setCellValue("Inng. saldo");
                sheet.getRow(2).createCell(kolnr).setCellValue("I perioden");
                sheet.getRow(3).createCell(kolnr).setCellValue("Utg. saldo");

                sheet.getRow(1).createCell(kolnr2).setCellValue(((BigDecimal) inngaendeM.getValue()).doubleValue());
                sheet.getRow(1).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(2).createCell(kolnr2).setCellValue(((BigDecimal) iperiodeM.getValue()).doubleValue());
                sheet.getRow(2).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(3).createCell(kolnr2).setCellValue(((BigDecimal) utgaendeM.getValue()).doubleValue());
                sheet.getRow(3).getCell(kolnr2).setCellStyle(cs);

                sheet.getRow(1).createCell(foot).setCellValue("Fra");
                sheet.getRow(2).createCell(foot).setCellValue("Til");
                sheet.getRow(3).createCell(foot).setCellValue("Konto");

                sheet.getRow(1).createCell(foot2).setCellValue(periodefra.getText() + " / " + aarfra.getText());
                sheet.getRow(2).createCell(foot2).setCellValue(periodetil.getText() + " / " + aartil.getText());
                sheet.getRow(3).createCell(foot2).setCellValue(kontofra.getText() + " " + kontonavn.getText());

                sheet.autoSizeColumn((short) foot);
                sheet.autoSizeColumn((short) foot2);
                sheet.autoSizeColumn((short) kolnr);
                sheet.autoSizeColumn((short) kolnr2);

                ExcelGrid.writeFile(wb, myTempFil, 0);
                FileUtil.executeFile(myTempFil.getAbsolutePath());
                myTempFil.deleteOnExit();
            }
        };

        // The footer configuration is switched off while the data object and header are replaced,
        // then switched back on before `setFooter` builds the footer.
        grid.UseFooterConfig(false);
        grid.setDataObject(data);
        // An existing header is removed before a new `dataGridHeader` bound to `data` is added at
        // NORTH, so only one header remains.
        if (grid.top != null) {
            grid.remove(grid.top);
        }
        grid.top = new dataGridHeader(data, grid);
        grid.add(grid.top, BorderLayout.NORTH);
        grid.UseFooterConfig(true);
        grid.setFooter();
        // A separate column profile keeps the extended column layout apart from the standard
        // grid's.
        grid.setColumnProfile("KontoposterExtended");
        grid.setFormat(getExtendedGridFormat());
        grid.setVisualizeBigDecimalZeroValues(false);
        return grid;
    }

    /**
     * Does nothing for null. Otherwise it makes the grid current and, once `gridPanel` exists,
     * replaces the panel's content; `revalidate` and `repaint` make Swing lay out and draw the new
     * child.
     */
    private void setActiveGrid(dataGrid gridToShow) {
        if (gridToShow == null) {
            return;
        }
        dataGrid = gridToShow;
        if (gridPanel != null) {
            gridPanel.removeAll();
            gridPanel.add(dataGrid, BorderLayout.CENTER);
            gridPanel.revalidate();
            gridPanel.repaint();
        }
    }

    /**
     * Returns an empty array for null input. Each element is cast, so any row that is not a
     * `kontoposterObject` raises `ClassCastException`.
     */
    private kontoposterObject[] toKontoposterRows(Model[] rows) {
        if (rows == null) {
            return new kontoposterObject[0];
        }
        kontoposterObject[] result = new kontoposterObject[rows.length];
        for (int i = 0; i < rows.length; i++) {
            result[i] = (kontoposterObject) rows[i];
        }
        return result;
    }

    /**
     * Takes the standard "kontoposter" columns, falls back to the built-in list when they are null
     * or blank, then appends the three `calc_` currency columns; for a blank setting the result
     * ends
     * "…,kreditbelop,calc_group_currency_code,calc_group_currency_factor,calc_currency_amount".
     */
    private String getExtendedGridFormat() {
        String defaultGridFormat = GridColumnUtil.getColumns("kontoposter");
        if (defaultGridFormat == null || defaultGridFormat.trim().length() == 0) {
            defaultGridFormat = "kontoid,bilagsnr,foringsperiode,foringsdato,avdeling,prosjekt,mvakode,art,tekst,debetbelop,kreditbelop";
        }
        return defaultGridFormat + ",calc_group_currency_code,calc_group_currency_factor,calc_currency_amount";
    }

    /**
     * Picks the extended grid when the option to calculate currency on all bookkeeping posts is
     * on.
     */
    public boolean isOpenExtendedModelSelected() {
        return MyBookkeepingOptionsController.isCalculateCurrencyOnAllBookkeepingPosts();
    }
    /**
     * Ensures the focus request in `paintChildren` happens only on the first paint.
     */
    private boolean inited = false;
    /**
     * A single instance is kept so the search can remove the very listener it added before,
     * avoiding duplicates on the table.
     */
    private final MouseListener tableMouseListener = new MouseListener();

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        if (inited == false) {
            inited = true;
            requestFocusProperly();
        }

    }

    /**
     * Each component gets its own listener, which captures that component to select its text.
     */
    private void addSelectAllOnFocus(final JTextComponent... components) {
        for (final JTextComponent component : components) {
            component.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    component.selectAll();
                }
            });
        }
    }

    private void addFocusTraversalKeys(final JTextComponent... components) {
        for (final JTextComponent component : components) {
            UiUtils.enterNextFocus(component);
        }
    }

    /**
     * Wraps the query in a progress dialog; all filtering, balance and grid work happens in
     * `QueryRunnable.run`.
     */
    public void sporring() {
        ZProgressDialog progress = MessageBox.createProgressBar("Databasespørring");
        progress.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
        progress.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));

        progress.addTask(new QueryRunnable(progress));
        progress.showDialog();
    }

    /**
     * Runs one search: validates the account, builds the filters and period keys, computes the
     * balances and reloads the chosen grid.
     */
    private class QueryRunnable extends ProgressRunnable {

        public QueryRunnable(ProgressWorker... worker) {
            super("Databasespørring", worker);
        }

        @Override
        public void run() {

            setProgressText("Henter opp data fra databasen");

            // only query when the account number is a valid integer
            try {
                String konto = kontofra.getText();
                // `new Integer` throws for empty or non-numeric text. The catch then returns
                // without touching filters, grid or balances, so the previous results stay on
                // screen.
                new Integer(konto).intValue();
            } catch (Exception e) {
                return;
            }

            // Pads the period to two digits and prefixes the year: period "3" with a four-digit
            // year YYYY gives "YYYY03", and an empty period gives "YYYY00". Non-digits are
            // stripped afterwards, so a non-numeric year reduces to its digits.
            pfrax = periodefra.getText();

            if (pfrax.length() == 0) {
                pfrax = "00";
            }
            if (pfrax.length() == 1) {
                pfrax = "0" + pfrax;
            }
            pfrax = aarfra.getText() + pfrax;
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


            // Drops every earlier condition, including the constructor's initial `kontoid` filter,
            // so each search starts from the current field values only.
            data.clearPersistentWhere();

            // Each non-empty bound adds its own condition, so a range may be open at either end.
            if (bilagsnrfra.getText().length() != 0) {
                data.addPersistentWhere("bilagsnr", bilagsnrfra.getText(), ">=");
            }
            if (bilagsnrtil.getText().length() != 0) {
                data.addPersistentWhere("bilagsnr", bilagsnrtil.getText(), "<=");
            }
            if (belopfra.getText().length() != 0) {

                // A decimal comma is turned into a dot before filtering, e.g. "1234,50" becomes
                // "1234.50".
                String belop = belopfra.getText();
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

            // The `foring` bounds use the padded keys but are added only when the raw period field
            // is non-empty. `saldo` still uses `pfrax`/`ptilx` even when a bound is omitted.
            if (periodefra.getText().length() != 0) {
                data.addPersistentWhere("foring", pfrax, ">=");
            }
            if (periodetil.getText().length() != 0) {
                data.addPersistentWhere("foring", ptilx, "<=");
            }

            // The parse check above rejects empty text, so this condition holds whenever execution
            // reaches it.
            if (kontofra.getText().length() != 0) {
                data.addPersistentWhere("kontoid", kontofra.getText(), "=");
            }

            data.setOrderBy("foringsdato");

            // `saldo` must run after the filters are set, because its period-movement sum reuses
            // `data`'s where object and it reads `pfrax`/`ptilx`.
            saldo();

            // The extended grid only needs `UpdateGrid`; the standard grid calls `getTable(false)`
            // first, as the constructor's initial load does.
            if (isOpenExtendedModelSelected()) {
                setActiveGrid(extendedDataGrid);
                extendedDataGrid.UpdateGrid();
                extendedDataGrid.setVisualizeBigDecimalZeroValues(false);
            } else {
                setActiveGrid(standardDataGrid);
                standardDataGrid.getTable(false);
                standardDataGrid.setVisualizeBigDecimalZeroValues(false);
                standardDataGrid.UpdateGrid();
            }
            // One shared listener is removed and added again on every search, so repeated queries
            // leave only one on the active grid's table.
            dataGrid.t.removeMouseListener(tableMouseListener);
            dataGrid.t.addMouseListener(tableMouseListener);
        }
    }

    /**
     * Computes the three totals with direct SQL sums over `kontoposter`. The movement uses the
     * same where clause as the grid, so it matches the listed postings. Opening and closing depend
     * on the account's `resultatbalanse`: when it is 1, they sum everything before `pfrax` and up
     * to `ptilx`; otherwise they count only postings after YYYY00 of the `aarfra` year. Example
     * for the second case with periods 3–5: opening covers keys above YYYY00 and below YYYY03
     * (periods 1–2), and closing covers keys above YYYY00 up to YYYY05.
     */
    private void saldo() {
        // Zeroing first means a missing account row or an empty result leaves 0 rather than the
        // previous search's totals.
        iperiodeM.setValue(BigDecimal.ZERO);
        inngaendeM.setValue(BigDecimal.ZERO);
        utgaendeM.setValue(BigDecimal.ZERO);

        jData jdata = new jData();

        try {
            int type = 0;
            // If the account isn't found, `type` stays 0 and the year-limited branch is used.
            jdata.query("SELECT kontoid,navn,resultatbalanse FROM konto where kontoid=" + kontofra.getText());
            if (jdata.gotoFirst()) {
                type = jdata.getPropertyint("resultatbalanse");
            }
            if (type == 1) {
                jdata.query("SELECT sum(belop) sum FROM kontoposter " + WhereUtil.getWhere(((ModelObject) data).getWhereObject()));
                if (jdata.gotoFirst()) {
                    // A SUM over no rows yields SQL NULL, which is mapped to zero here.
                    if (jdata.getPropertyString("sum") != null) {
                        iperiodeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        iperiodeM.setValue(BigDecimal.ZERO);
                    }
                }

                // This opening balance has no lower year bound, so it carries every posting before
                // `pfrax`.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE  kontoid = " + kontofra.getText() + " and foring < " + pfrax);
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        inngaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        inngaendeM.setValue(BigDecimal.ZERO);
                    }
                }

                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE kontoid = " + kontofra.getText() + " and foring <= " + ptilx);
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

                // The `foring > YYYY00` bound limits the sum to the `aarfra` year and excludes
                // period 00 of that year itself.
                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE  kontoid = " + kontofra.getText() + " and foring < " + pfrax + " and foring > " + StringUtils.removeNonDigits(aarfra.getText()) + "00");
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        inngaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        inngaendeM.setValue(BigDecimal.ZERO);
                    }
                }

                jdata.query("SELECT sum(belop) sum FROM kontoposter  WHERE kontoid = " + kontofra.getText() + " and foring <= " + ptilx + " and foring > " + StringUtils.removeNonDigits(aarfra.getText()) + "00");
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyString("sum") != null) {
                        utgaendeM.setValue(jdata.getPropertyBigDecimalNotNull("sum"));
                    } else {
                        utgaendeM.setValue(BigDecimal.ZERO);
                    }
                }

            }
        } finally {
            // Closing in `finally` releases the query resources even when a query throws.
            jdata.close();
        }
    }

    /**
     * A number that fails `parseInt`, including empty text, blanks the name instead of raising an
     * error.
     */
    public void setKontonavn() {
        final String trim = kontofra.getText().trim();
        try {
            kontonavn.setText(RecordNameUtil.getKontoNavn(Integer.parseInt(trim)));
        } catch (NumberFormatException ex) {
            kontonavn.setText("");
        }
    }

    /**
     * Opens the details of a posting on double-click. The event source is cast to `tableView`, and
     * the row under the pointer is cast to `kontoposterObject` before it is passed to
     * `AccountPostDetailOpener`.
     */
    private class MouseListener extends MouseAdapter {

        @Override
        public synchronized void mouseClicked(MouseEvent evt) {
            try {
                // `>= 2` also accepts triple and further clicks in the same burst.
                if (evt.getClickCount() >= 2) {
                    Point p = evt.getPoint();
                    tableView table = (tableView) evt.getSource();
                    int row = table.rowAtPoint(p);

                    kontoposterObject o = (kontoposterObject) table.getObject(row);

                    AccountPostDetailOpener.openDetails(formKontoPoster.this, o);
                }

            } catch (Exception e) {
                // Any failure (bad cast, no row under the pointer, or an error while opening) is
                // only printed, and the table stays usable.
                e.printStackTrace();

            }
        }
    }
}
