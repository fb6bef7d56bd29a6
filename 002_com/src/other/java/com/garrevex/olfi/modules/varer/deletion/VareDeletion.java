/*
 * Checks whether an item can be deleted and, if it can, deletes it together with the rows in other
 * tables that refer to it. deleteVare gathers the item's movements, order lines, statistics lines,
 * fifo rows and structure links into a MerchandiseDeletionException. It throws that exception on
 * errors, or on warnings unless they are ignored, and otherwise issues the deletes.
 * merchandiseDeletionExceptionParser turns a caught exception into a Swing message box and, when
 * there are only warnings, can call deleteVare again with warnings ignored. All members are
 * static, and the private constructor keeps the class from being instantiated.
 */
package com.garrevex.olfi.modules.varer.deletion;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class VareDeletion {

    private VareDeletion(){

    }

    /**
     * Renders any value as a quoted SQL string by doubling backslashes and single quotes and
     * wrapping the result in single quotes, so O'Neil becomes 'O''Neil' and a null value becomes
     * 'null' through String.valueOf.
     */
    private static String sqlLiteral(Object value){
        String text = String.valueOf(value);
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Looks the item up by id and delegates to the object overload. It returns false for a null id
     * and also when the lookup does not match exactly one row, so zero or several matches delete
     * nothing.
     */
    public static boolean deleteVare(String merchandiseId, boolean ignoreWarnings) throws MerchandiseDeletionException{
        if(merchandiseId == null){
            return false;
        }

        DBService db = new DBService(varerObject.class);
        db.addWhere("VAREID", merchandiseId, "=");

        if(db.getAll().getAntLinjer() == 1){
            return deleteVare((varerObject) db.getAll().getLinje(0), ignoreWarnings);
        }

        return false;
    }

    /**
     * Returns false only for a null item; otherwise it either throws the collected exception or
     * runs every delete and returns true.
     */
    public static boolean deleteVare(varerObject merchandise, boolean ignoreWarnings) throws MerchandiseDeletionException{
        
        if(merchandise == null){
            return false;
        }

        MerchandiseDeletionException deletion = new MerchandiseDeletionException(merchandise);
        // The quoted id is reused in every lookup and delete statement below.
        String id = sqlLiteral(merchandise.getVareid());

        //Vare bevegelser
        DBService bevegelseDb = new DBService(varebevegelseObject.class);
        bevegelseDb.addWhere("VAREID", id, "=");

        ModelList bevegelser = bevegelseDb.getAll();
        for(int i = 0; i < bevegelser.getAntLinjer(); i ++){
            deletion.addVareBevegelser((varebevegelseObject)bevegelser.getLinje(i));
        }

        //Antall ordre med vare
        DBService linjeDb = new DBService(linjeObject.class);
        linjeDb.addWhere("VAREID", id, "=");

        ModelList linjer = linjeDb.getAll();
        // Several order lines can belong to the same order head, so head ids are kept distinct;
        // lines with heads 7, 7 and 9 give an order use count of 2.
        List<String> hodeIds = new ArrayList<String>();
        for(int i = 0; i < linjer.getAntLinjer(); i++){
            String hodeId = Integer.toString(((linjeObject)linjer.getLinje(i)).getHodeid());
            if(!hodeIds.contains(hodeId)){
                hodeIds.add(hodeId);
            }
        }
        deletion.setOrderUses(hodeIds.size());

        //Statistikk
        DBService statDb = new DBService(statlinjeObject.class);
        statDb.addWhere("VAREID", id, "=");

        ModelList statLines = statDb.getAll();
        for(int i = 0; i < statLines.getAntLinjer(); i++){
            deletion.addStatLines((statlinjeObject)statLines.getLinje(i));
        }

        //Varefifo
        DBService fifoDb = new DBService(varefifoObject.class);
        fifoDb.addWhere("VAREID",id,"=");

        ModelList fifos = fifoDb.getAll();
        for(int i = 0; i < fifos.getAntLinjer(); i ++){
            deletion.addVarefifo((varefifoObject)fifos.getLinje(i));
        }

        //Strukturvare
        DBService strukturDb = new DBService(strukturvareObject.class);
        strukturDb.addWhere("VAREID",id,"=");
        
        ModelList strukturer = strukturDb.getAll();
        for(int i = 0; i < strukturer.getAntLinjer(); i++){
            deletion.addStrukturVare((strukturvareObject) strukturer.getLinje(i));
        }

        //Er strukturvare
        DBService parentDb = new DBService(strukturvareObject.class);
        parentDb.addWhere("PARENTID",id,"=");

        if(parentDb.getAll().getAntLinjer() > 0){
            deletion.setIsStructure(true);
        }

        // Errors always stop the deletion, and warnings stop it only when ignoreWarnings is false;
        // nothing has been deleted yet when either throw happens.
        if(deletion.hasError()){
            throw deletion;
        }else if(!ignoreWarnings && deletion.hasWarning()){
            throw deletion;
        }

        // Each delete runs on its own jData that is closed in a finally block, so if a statement
        // throws, its handle is still closed and the later steps are skipped.
        jData jdata = new jData();
        try {
            jdata.queryUpdateInt("delete from rep_zindex where type='SYSTEM_ALTVARE' and node_id = " + id);
            jdata.queryUpdateInt("delete from rep_zindex where type='SYSTEM_ALTVARE' and id = " + id);
        } finally {
            jdata.close();
        }

        jData eanData = new jData();
        try {
            eanData.queryUpdateInt("delete from ean where vareid=" + id);
        } finally {
            eanData.close();
        }

        jData strukturData = new jData();
        try {
            strukturData.queryUpdateInt("delete from strukturvare where vareid=" + id);
        } finally {
            strukturData.close();
        }

        // Deleting by parentid removes the item's own structure definition, which matches the
        // warning text shown for a structure item.
        jData parentStrukturData = new jData();
        try {
            parentStrukturData.queryUpdateInt("delete from strukturvare where parentid=" + id);
        } finally {
            parentStrukturData.close();
        }

        jData levData = new jData();
        try {
            levData.queryUpdateInt("delete from varelev where vareid=" + id);
        } finally {
            levData.close();
        }

        jData prisData = new jData();
        try {
            System.out.println("Sletter fastpris");
            prisData.queryUpdateInt("delete from fastpris where vareid=" + id);
        } finally {
            prisData.close();
        }

        jData lokasjonData = new jData();
        try {
            lokasjonData.queryUpdateInt("delete from varelokasjon where vareid=" + id);
        } finally {
            lokasjonData.close();
        }

        jData vedleggData = new jData();
        try {
            // Attachments are matched on both the id and the item's table name, and the table name
            // is quoted the same way as the id.
            vedleggData.queryUpdateInt("delete from vedlegg where id=" + id + " and register = " + sqlLiteral(merchandise.getTable()));
        } finally {
            vedleggData.close();
        }

        // The item row itself is removed last, after the dependent rows in all the statements
        // above.
        DBService varerDb = new DBService(varerObject.class);
        varerDb.delete(merchandise);

        return true;
    }

    /**
     * Builds a report only when the exception carries an error or a warning; an exception with
     * neither shows nothing.
     */
    public static void merchandiseDeletionExceptionParser(MerchandiseDeletionException e){
        if(e.hasError() || e.hasWarning()){

            StringBuffer message = new StringBuffer();

            // The error text lists each blocking reason with its count, and the statistics line
            // picks gang for one line and ganger for several.
            if(e.hasError()){
                message.append("Varen kan ikke slettes:\r\n");
                if(e.getOrderUses() > 0){
                    message.append("Varen er i bruk i " + e.getOrderUses() + " ordre.\r\n");
                }
                if(e.getStatLines().size() > 0){
                    message.append("Varen er i bruk i statistikken " + e.getStatLines().size() + (e.getStatLines().size() == 1 ? " gang" : " ganger") + ".\r\n");
                }
                if(e.getVarefifo().size() > 0){
                    message.append("Det ligger fifo bevegelser p\u00e5 varen.\r\n");
                }
                if(e.getVareBevegelser().size() > 0){
                    message.append("Det ligger " + e.getVareBevegelser().size() +" bevegelser p\u00e5 varen\r\n");
                }

                message.append("\r\n");
            }

            if(e.hasWarning()){
                message.append("Advarseler til sletting:\r\n");
                if(e.isIsStructure()){
                    message.append("Varen er en strukturvare. Strukturvaren vil ogs\u00e5 bli slettet.\r\n");
                }
                if(e.getStrukturVare().size() > 0){
                    message.append("Varen er medlem av " + e.getStrukturVare().size() + " strukturvare" + (e.getStrukturVare().size() == 1 ? "" : "r") + ", denne varen vil bli fjernet fra sturkturen" + (e.getStrukturVare().size() == 1 ? "" : "e") + ".\r\n");
                }
            }

            // Errors take precedence: when both errors and warnings are present, only the error
            // box is shown and no retry is offered.
            if(e.hasError()){
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Sletting av vare", "Varen kan ikke slettes!\r\n\r\nSe detaljer for mer informasjon.",message.toString()).showDialog();
            }else if(e.hasWarning()){
                ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Sletting av vare", message.toString());
                dialog.showDialog();

                // A dialog result of 2 retries the deletion with warnings ignored, so the retry
                // can fail only on errors, which are then reported through this same method.
                if(dialog.getResult() == 2){
                    try{
                        deleteVare(e.getSource(), true);
                    } catch (MerchandiseDeletionException ex){
                        merchandiseDeletionExceptionParser(ex);
                    }
                }
            }
        }
    }
}
