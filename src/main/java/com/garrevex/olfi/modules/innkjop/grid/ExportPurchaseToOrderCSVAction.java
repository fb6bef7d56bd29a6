/*
 * After the user approves a save file, writes the lines of the purchase header selected in the
 * grid as semicolon-separated rows ending in CRLF, encoded as UTF-8. The header supplies the
 * purchase number, a supplier identifier and kundensref; each line adds its item id, unit price,
 * quantity, name, discount and unit. The supplier identifier is the organisation number from
 * leverandorUtil, or the header's kundeid when that lookup returns null. Lines come from a
 * DBService filtered on the header's hodeid, and the file is overwritten.
 */
package com.garrevex.olfi.modules.innkjop.grid;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.Icon;

class ExportPurchaseToOrderCSVAction extends FileChooserAction {
    // <editor-fold defaultstate="collapsed" desc="Fields">

    private static final String TITLE = "Eksporter innkjøp til CSV ordre";
    private static final String TOOLTIP = "Eksporter innkjøp til Garrevex csv ordre format";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/export.png");

    private final InnkjopGrid grid;
    // </editor-fold>

    ExportPurchaseToOrderCSVAction(InnkjopGrid grid) {
        super("ExportPurchaseToOrderCSVAction");
        putValue(NAME, TITLE);
        putValue(SHORT_DESCRIPTION, TOOLTIP);
        putValue(SMALL_ICON, ICON);
        this.grid = grid;
        setSaveDialog(true); // We intend to save to file
       
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if (isResultApproved()) {
            ZProgressDialog bar = MessageBox.createProgressBar("Eksporter innkjøp til Garrevex csv ordre format");
            bar.addTask(new ProgressRunnable(bar) {

                public void run() {
                    FileOutputStream f = null;
                    // The selection is read before the file is opened, so when nothing is selected
                    // the task returns without creating or truncating any file.
                    hodeObject hode = ((hodeObject)grid.datagrid.t.getSelectedObject());
                    if (hode == null) {
                        return;
                    }
                    try {
                        f = new FileOutputStream(getSelectedFile(),false);
                        String orgnr = leverandorUtil.getOrganizationNumberForSupplier(hode.getKundeid());
                        // Fallback example: kundeid 1234 with no organisation number writes "1234"
                        // in the second field.
                        if (orgnr == null){
                            orgnr = hode.getKundeid() + "";
                        }
                        DBService dd = new DBService<>(linjeObject.class);
                        dd.addPersistentWhere("hodeid", hode.getHodeid()+"", "=");
                        ModelList l = dd.getAll(false);

                        // Each row has 11 fields in this order: innkjopsnr; supplier id; vareid;
                        // enhetspris; antall; empty; empty; varenavn; kundensref; rabattprosent;
                        // enhet. Ten semicolons separate them, and the sixth and seventh fields
                        // are always empty.
                        for (int i = 0; i < l.getAntLinjer(); i++) {
                            linjeObject line = (linjeObject)l.getLinje(i);
                            // Concatenating with "" turns the purchase number into text; the same
                            // is done for kundensref further down.
                            f.write(toBytes(hode.getInnkjopsnr() + ""));
                            f.write(toBytes(";"));
                            f.write(toBytes(orgnr));
                            f.write(toBytes(";"));
                            f.write(toBytes(line.getVareid()));
                            f.write(toBytes(";"));
                            // Prices, quantities and discounts are rounded half-up to two
                            // decimals, e.g. 12.345 becomes "12.35" and 3 becomes "3.00".
                            f.write(toBytes(line.getEnhetspris().setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                            f.write(toBytes(";"));
                            f.write(toBytes(line.getAntall().setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                            f.write(toBytes(";"));
                            f.write(toBytes(";"));
                            f.write(toBytes(";"));
                            f.write(toBytes(line.getVarenavn()));
                            f.write(toBytes(";"));
                            f.write(toBytes(hode.getKundensref() + ""));
                            f.write(toBytes(";"));
                            f.write(toBytes(line.getRabattprosent().setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                            f.write(toBytes(";"));
                            f.write(toBytes(line.getEnhet()));
                            
                            // CRLF ends every row, including the last one.
                            f.write(toBytes("\r\n"));
                        }
                    } catch (IOException ex) {
                        // Only IOException is caught and reported through the progress task; rows
                        // written before the failure remain in the file.
                        addErrorMessage("Feil under skriving av fil",
                                ex);
                    }finally{
                        if (f!=null){
                            try {
                                f.close();
                            } catch (IOException ex) {
                            }
                        }
                    }
                }
            });
            bar.showDialog();
        }

    }

    /**
     * Converts a string to its UTF-8 byte representation.
     */
    private byte[] toBytes(String source) throws java.io.IOException {
        // The charset is named as a string, which is why the method declares IOException.
        return source.getBytes("UTF-8");
    }

}
