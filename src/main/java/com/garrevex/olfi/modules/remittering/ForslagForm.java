/*
 * Builds the payment proposal screen: a read-only grid of telepay rows filtered to proposal
 * status, a running total, a supplier selection panel and a payment date picker. The context menu
 * deletes selected rows, marks them paid through their ledger entries, or opens an edit dialog.
 * The generate button runs GenerateBatch in a progress dialog, which replaces every proposal row
 * with new telepay rows built from open ledger entries due by the chosen date. buildForeground
 * creates the table, total, date picker and selection panel that the other methods use, so the
 * constructor calls it first.
 */
package com.garrevex.olfi.modules.remittering;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.utvalg.utvalgPanel;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ForslagForm extends dataForm implements ContextPopupMenuListener{
    /**
     * Bound to data, which buildForeground restricts to proposal status; the popup and selection
     * listener read rows through its inner table t.
     */
    private dataGrid table=null;
    private ContextPopupMenu popupMenu=null;
    private JDatePicker betalingsdato=null;
    /**
     * Backs the read-only TOTALSUM field; updateTable resets it after each reload.
     */
    private ValueHolder totalsum=null;
    private utvalgPanel utvalg=null;

    public ForslagForm(DBService data) {
        super(forms_2.getForm(forms_2.form_remittering_forslag),data,forms_2.form_remittering+"1",forms_2.form_remittering,false);

        try {
            buildForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }		
    }

    /**
     * Dispatches on the command strings registered for the popup menu items in buildForeground.
     */
    public void popupClicked(ContextPopupEvent evt){
        if (evt.getCommand().equals("delete")){
            // Deletes every selected row by key, then reloads the grid and total.
            Model[] objects=table.t.getSelectedObjects();
            for(int i=0;i<objects.length;i++){
                telepayObject tpObj=(telepayObject)objects[i];
                data.slett(tpObj.getDbkey());
            }
            updateTable();
        } else if (evt.getCommand().equals("merkbetalt")){
            // For each selected telepay row, loads its ledger entry by reskontroposterid and
            // passes all of them to regnskapUtil.merkPoster; the telepay rows are deleted only
            // when that returns true, but the grid reloads either way.
            Model[] objs=table.t.getSelectedObjects();
            Model[] poster=new Model[objs.length];
            DBService reskoDAO=new DBService<>(reskontroposterObject.class);
            for(int i=0;i<objs.length;i++){
                telepayObject tpo=(telepayObject)objs[i];
                reskoDAO.hente(ModelObject.DATA_EQUAL,""+tpo.getReskontroposterid());
                // Each hente call replaces the DAO's loaded model, so it must be read here before
                // the next lookup.
                poster[i]=reskoDAO.getModel();
            }
            if (regnskapUtil.merkPoster(poster)){
                for(int i=0;i<objs.length;i++){
                    telepayObject tpo=(telepayObject)objs[i];
                    data.slett(tpo.getTelepayid());
                }
            }
            updateTable();
        } else if (evt.getCommand().equals("endrepost")){
            telepayObject tpo=(telepayObject)table.t.getSelectedObject();
            // Does nothing without a selection; the boolean given to the dialog follows
            // getInnlands, and the dialog also receives the date picker.
            if (tpo==null) return;
            EndrePostDialog endreDialog=null;
            if (tpo.getInnlands())
                endreDialog=new EndrePostDialog(betalingsdato,null,tpo,true);
            else
                endreDialog=new EndrePostDialog(betalingsdato,null,tpo,false);
            endreDialog.showPopup();
        }
    }

    public void updateTable(){
        // Saves the shared static limit, sets it to 0 for this reload and restores it afterwards.
        int lim=ModelObject.limit;
        ModelObject.limit=0;
        table.UpdateGrid();
        ModelObject.limit=lim;
        this.totalsum.setValue(getTotalsum());
    }

    /**
     * Adds getBelop of every grid row; returns ZERO when there are no rows. Example: rows of
     * 100.00 and -25.50 give 74.50.
     */
    private BigDecimal getTotalsum(){
        BigDecimal sum=BigDecimal.ZERO;
        Model[] m=table.t.getAllObjects();
        if (m!=null){
            for(int i=0;i<m.length;i++){
                telepayObject obj=(telepayObject)m[i];
                sum=sum.add(obj.getBelop());
            }
        }
        return sum;
    }

    /**
     * Makes buildForeground run its body once; later calls return at once, so listeners and
     * components are not added twice.
     */
    private boolean init=false;
    public void buildForeground(){
        if (!init){
            init=true;
        } else return;
        // Persistent filter, so every reload of the grid shows only rows with proposal status.
        data.addPersistentWhere("STATUS",RemitteringUtils.STATUS_FORSLAG+"","=");


        table=new dataGrid(data,true,true);
        table.setColumnProfile("ForslagForm");
        table.setReadOnly(true);

        popupMenu=new ContextPopupMenu("forslagform");
        popupMenu.setOwner(this);
        popupMenu.addMenuItem("merkbetalt","Merk betalt");
        popupMenu.addMenuItem("endrepost","Endre post");
        popupMenu.addSeparator();
        popupMenu.addMenuItem("delete","Slett");
        table.t.addMouseListener(popupMenu);
        table.t.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                // Skips intermediate selection events.
                if (evt.getValueIsAdjusting()) return;
                List poster=new Vector<>();
                try {
                    Model[] rows=table.t.getSelectedObjects();
                    if (rows==null) return;
                    // Editing works on one row only, so the edit item is disabled when more than
                    // one row is selected.
                    if (rows.length>1){
                        popupMenu.setMenuItemActive("endrepost",false);
                    } else{
                        popupMenu.setMenuItemActive("endrepost",true);
                    }

                    // Shows the sum of the selected amounts as a tooltip, e.g. 200 and 50 give
                    // "Sum: 250".
                    BigDecimal sum=BigDecimal.ZERO;
                    for(int i=0;i<rows.length;i++){
                        telepayObject ro=(telepayObject)rows[i];
                        sum=sum.add(ro.getBelop());
                        poster.add(ro);
                    }
                    table.t.setToolTipText("Sum: "+sum);
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        });

        replaceComponent("REMITTERIGSFORSLAGTABELL",table);

        AbstractButton btn=(AbstractButton)getComponent("GENERERNYTTFORSLAG");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog warns that the existing proposal is overwritten; GenerateBatch is its
                // task, and the grid and total are refreshed after showDialog returns.
                ZProgressDialog dialog=MessageBox.createProgressMessageBox(Workbench.getMainFrame(),"Forslag exsisterer","Eksisterende forslag vil bli overskrevet.\r\n\r\nVil du fortsette?");
                dialog.addTask(new GenerateBatch(dialog));
                dialog.showDialog();
                updateTable();
            }
        });
        btn=null;
        btn=(AbstractButton)getComponent("SKRIVUTOPPDRAG");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

            }
        });

        this.totalsum=new ValueHolder(BigDecimal.ZERO);
        // The field is named after replacement and set read-only; it shows whatever totalsum
        // holds.
        JFormattedTextField totalsumfield=CustomComponentFactory.createBigDecimalField(this.totalsum);
        replaceComponent("TOTALSUM",totalsumfield);
        totalsumfield.setName("TOTALSUM");
        totalsumfield.setEditable(false);
        totalsum.setValue(getTotalsum());

        this.utvalg=new utvalgPanel();
        // Selection on RESKONTRONR in reskontroposter; GenerateBatch adds its SQL to the ledger
        // query.
        utvalg.setUtvalg("reskontroposter","RESKONTRONR",null);
        replaceComponent("LEVERANDORUTVALG", utvalg);
        // GenerateBatch uses its date as the due-date cutoff, and the edit dialog receives it.
        this.betalingsdato=new JDatePicker();
        replaceComponent("BETALINGDATO", betalingsdato);
    }

    /**
     * Progress task that checks company settings, deletes the old proposal, loads and filters open
     * ledger entries and saves one telepay row per remaining entry.
     */
    private class GenerateBatch extends ProgressRunnable{
        StringBuffer errors=new StringBuffer();
        public GenerateBatch(ZProgressDialog ...dialog) {
            super("Generere ny batch", dialog);
        }
        @Override
            public void run() {
                setProgressText("Initaliserer generering...");
                setIndeterminate(true);
                // Honours a stop request before any work is done.
                if (isStop()) return;
                // Three configuration checks; any message aborts before the old proposal is
                // deleted.
                if (Workbench.getFirma().getRembankkontoidinnland()==0)
                    errors.append("Bankkonto innland er ikke angitt");
                if (Workbench.getFirma().getRembankkontoidutland()==0)
                    errors.append("Firma bankkonto utland er ikke angitt");
                if (regnskapUtil.getProvisjonskonto()==9999)
                    errors.append("Provisjonskonto er ikke angitt");
                if (errors.length()>0){
                    addCompletionMessage("Remittering\r\n\r\n"+errors.toString());
                    return;
                }

                // Deletes every proposal-status telepay row; jData is closed in finally even if
                // the delete throws.
                jData jdata=new jData();
                try {
                    jdata.queryUpdateInt("delete from telepay where status="+RemitteringUtils.STATUS_FORSLAG);
                } finally{
                    jdata.close();
                }
                DBService<reskontroposterObject> reskontroData=new DBService<>(reskontroposterObject.class);
                // Unpaid, type 1, not yet remitted, not blocked entries whose due date is on or
                // before the picked date; getSelectedDate must not be null, since getTime is
                // called on it.
                reskontroData.addWhere("BETALT","0","=");
                reskontroData.addWhere("RESKONTROTYPE","1","=");
                reskontroData.addWhere("REMITTERT","0","=");
                reskontroData.addWhere("FORFALLSDATO","'"+new Date(betalingsdato.getSelectedDate().getTime())+"'","<=");
                reskontroData.addWhere("sperreremiter","0","=");
                String utvalgSQL=utvalg.getSqlWithoutWhere();
                // The selection SQL is added only when non-empty, and useLimit(false) returns
                // every match.
                if (utvalgSQL.length()>0)
                    reskontroData.addPersistentWhere(utvalgSQL);
                reskontroData.setOrderBy("RESKONTRONR");
                reskontroData.useLimit(false);
                List<reskontroposterObject> linjer=reskontroData.getAll(false).getLinjer();
                // With no matches the method returns after the old proposal has already been
                // deleted.
                if (linjer.size()==0) return;
                List<reskontroposterObject> slettes=new ArrayList<>();
                // For each entry, collects all entries with the same motpostnr and reskontronr and
                // sums belop plus reklamasjon_belop; a group netting to zero is dropped whole.
                // Example: 1000 and -1000 for one supplier and motpostnr sum to 0, so both go. An
                // entry with null motpostnr matches nothing, so it is kept.
                for(reskontroposterObject object:linjer){
                    List<reskontroposterObject> calc_list=new ArrayList<>();
                    String fnr=object.getMotpostnr();
                    int levnr=object.getReskontronr();
                    for(reskontroposterObject object1:linjer){
                        if (object1.getMotpostnr()!=null&&object1.getMotpostnr().equals(fnr)&&object1.getReskontronr()==levnr)
                            calc_list.add(object1);
                    }
                    BigDecimal d=BigDecimal.ZERO;
                    for(reskontroposterObject object1:calc_list){
                        d=d.add(object1.getBelop().add(object1.getReklamasjon_belop()));
                    }
                    if (d.compareTo(BigDecimal.ZERO)==0)
                        slettes.addAll(calc_list);
                }
                linjer.removeAll(slettes);
                setIndeterminate(false);
                // Two progress steps per entry: one after conversion and one after saving.
                setMaximumProgress(linjer.size()*2);
                for(int i=0;i<linjer.size();i++){
                    setProgressText("Genererer teleplay "+(i+1)+" av "+linjer.size());
                    reskontroposterObject postObject=linjer.get(i);
                    telepayObject t=null;
                    try{
                        // A conversion failure ends the whole batch with an error dialog; rows
                        // saved before it remain.
                        t=TelePayFactory.createTelePayObject(postObject);
                    } catch(Exception e){
                        addCompletionMessage(e.getMessage());
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Feil",e.getMessage()).showDialog();return;
                    }
                    addProgress();
                    // A null result is skipped but still counted in the progress.
                    if (t!=null)
                        data.lagre(t);
                    addProgress();
                }
            }
    }
}
