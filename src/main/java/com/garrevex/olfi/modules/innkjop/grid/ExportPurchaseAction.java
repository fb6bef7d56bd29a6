/*
 * Asks for a save file, then in a task added to a progress dialog writes the lines of the purchase
 * header selected in the grid to that file. Lines are loaded through a DBService filtered on the
 * header's hodeid, and each one becomes a "vareid,antall" row ending in CRLF, encoded as UTF-8.
 * The file is opened in overwrite mode, so earlier contents are replaced.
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

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.Icon;

class ExportPurchaseAction extends FileChooserAction {
    // <editor-fold defaultstate="collapsed" desc="Fields">

    private static final String TITLE = "Eksporter innkjøp";
    private static final String TOOLTIP = "Eksporter innkjøp til Garrevex format";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/export.png");

    private final InnkjopGrid grid;
    // </editor-fold>

    ExportPurchaseAction(InnkjopGrid grid) {
        super("ExportPurchaseAction");
        putValue(NAME, TITLE);
        putValue(SHORT_DESCRIPTION, TOOLTIP);
        putValue(SMALL_ICON, ICON);
        this.grid = grid;
        setSaveDialog(true); // We intend to save to file
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The export continues only when isResultApproved reports true after the parent action has
        // run.
        super.actionPerformed(e);
        if (isResultApproved()) {
            ZProgressDialog bar = MessageBox.createProgressBar("Eksporterer innkjøp");
            bar.addTask(new ProgressRunnable(bar) {

                public void run() {
                    FileOutputStream f = null;
                    try {
                        // The false flag opens the file for overwrite rather than append.
                        f = new FileOutputStream(getSelectedFile(),false);
                        // The grid's selected object is cast to hodeObject; its hodeid decides
                        // which lines are exported.
                        hodeObject objectToWorkWith =  ((hodeObject)grid.datagrid.t.getSelectedObject());
                        DBService dd = new DBService<>(linjeObject.class);
                        // The id is passed as text, e.g. hodeid 42 becomes the filter hodeid =
                        // "42".
                        dd.addPersistentWhere("hodeid", objectToWorkWith.getHodeid()+"", "=");
                        ModelList l = dd.getAll(false);

                        // Each line gives one row in DBService result order, e.g. vareid "A1" with
                        // antall 3.50 gives "A1,3.50" followed by CRLF.
                        for (int i = 0; i < l.getAntLinjer(); i++) {
                            linjeObject line = (linjeObject)l.getLinje(i);
                            f.write(toBytes(line.getVareid()));
                            f.write(toBytes(","));
                            f.write(toBytes(line.getAntall().toString()));
                            f.write(toBytes("\r\n"));
                        }
                    } catch (IOException ex) {
                        addErrorMessage("Feil under skriving av fil",
                                ex);
                    }finally{
                        // Closing in finally releases the file on both success and error; a
                        // failure to close is ignored.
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
