/*
 * Swing action that fetches handheld count results from the server and passes them to the details
 * form as count records. run gets the CountResult and splits each user's serialized rows on
 * newlines. It unserializes each row and translates it into an itemcountrecordObject, while it
 * collects the result ids. The records and the ids are then given to setImportCountForPDA. The
 * action is enabled only for counts that are already exported.
 */
package com.garrevex.olfi.modules.varer.varetelling.android.actions;

import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.inventory.shared.db.InventoryResultRow;
import com.garrevex.inventory.shared.protocol.messages.CountResult;
import com.garrevex.inventory.shared.protocol.messages.UserResult;
import com.garrevex.inventory.shared.serializer.Serializer;
import com.garrevex.inventory.shared.serializer.exception.SerializeException;
import com.garrevex.olfi.modules.varer.varetelling.android.PDATransferHelper;
import com.garrevex.olfi.modules.varer.varetelling.grid.runnables.GenerateNullRecord;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Imports a item count job that have been done on a andoid PDA
 */
public class ImportResult extends AbstractAction implements Runnable {
    private final ItemCount countingData;
    private final ItemCountDetails itemUI;

    public ImportResult(ItemCount countingData, ItemCountDetails itemUI) {
        this.countingData = countingData;
        putValue(Action.NAME, "Importer fra Håndholdt");
        putValue(Action.SHORT_DESCRIPTION, "Importer resultater fra Garrevex håndholdt terminal");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/android16.png"));
        setEnabled(countingData.isHandheld());
        this.itemUI = itemUI;
    }

    public void actionPerformed(ActionEvent e) {
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Håndholdt import");
        progressDialog.setProgressText("Overfører tellingsdata fra Garrevex server");
        progressDialog.addTask(this);
        progressDialog.showDialog();
    }

    public void run() {
        // Holds the row currently being parsed, so the SerializeException dialog can show the
        // exact text that failed.
        String currentRow = null;
        try {
            CountResult results = PDATransferHelper.getJobResultFromServer(countingData);

            Serializer serializer = new Serializer();

            List<itemcountrecordObject> importedList = new ArrayList<itemcountrecordObject>(100);
            // Collects one id per user result; these are the ids that can later be passed to
            // tagResultAsImported.
            HashSet<String> resultIDs = new HashSet<String>();

            for(UserResult result : results.getUserResults()) {
                resultIDs.add(result.getResultID());
                // String.split drops trailing empty strings, but an empty input still gives one
                // empty element, and that element goes to the unserializer.
                for(String serializedResultRow : result.getUTF8SerializedInventoryResultRows().split("\n")) {
                    currentRow = serializedResultRow;
                    importedList.add(translateUserResult(result, serializer.unSerializeInventoryResultRow(serializedResultRow)));
                }
            }

            // The form receives the records only when every row has parsed, so one bad row means
            // nothing is imported.
            itemUI.setImportCountForPDA(importedList, resultIDs);

        } catch (IOException ex) {
            ex.printStackTrace();
            if(QuestionDialogHelper.showQuestionMessageBox("Kommunikasjonsfeil", "Det oppstod en nettverksfeil. \n\nPrøv igjen?")) {
                // A retry calls run again recursively and fetches the whole result again from the
                // server.
                run();
            }
        } catch(SerializeException ex) {
            ErrorDialogHelper.showErrorMessageBox("Kritisk feil", "Kunne ikke unserialisere resultatet: \n" + currentRow, ex, true);
        }
    }

    /**
     * Maps one result row to a record. Every row from one upload gets the same timestamp, taken
     * from that user result's upload time. The user name is used as both the user id and the user
     * name. The item name is looked up locally from the merchandise id. If the storage id is not
     * numeric, Integer.parseInt throws a NumberFormatException, which run does not catch.
     */
    private itemcountrecordObject translateUserResult(UserResult result, InventoryResultRow row) {
        itemcountrecordObject v = new itemcountrecordObject();

        v.setDatetime(new Timestamp(result.getUploaded().getTime()));
        v.setUserid(result.getUserName());
        v.setUsername(result.getUserName());
        v.setKildeid("PDA");
        v.setItemname(GenerateNullRecord.clean(RecordNameUtil.getVareNavn(row.getMerchandiseID())));
        v.setItemcountid(countingData.getId());
        v.setItemcount(new BigDecimal(row.getMerchandiseCounted()));
        v.setItemid(row.getMerchandiseID());
        v.setWarhouseid(Integer.parseInt(row.getStorageID()));

        return v;
    }
}
