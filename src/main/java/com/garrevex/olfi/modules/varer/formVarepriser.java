/*
 * Shows, in a tab, the prices that apply to the item and computes a cost price for each price row.
 * The grid is built the first time the tab is selected. It is reloaded only while the tab is
 * selected and only when the item's vareid differs from the last one loaded. The rows shown are
 * the active prices of the item's price group plus the item-specific rows of group 0. setKostpris
 * fills each row's kostpris from the item's sales price, its purchase price (preferring the
 * supplier agreement's system-currency price) or its cost price. It runs when dataGrid calls
 * updateGridLocal and when the item's kostpris or salgspris changes.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.UUID;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringEscapeUtils;

public final class formVarepriser extends dataForm{

    dataGrid grid;
    /**
     * The item DBService passed to the constructor; its model is the varerObject read throughout.
     */
    DBService data;
    private JideTabbedPane tab;
    /**
     * Makes sure the grid and its listeners are created only once.
     */
    private boolean init = false;
    /**
     * vareid of the item last loaded into the grid; it is compared case-insensitively so the same
     * item is not reloaded.
     */
    private String masterDBKey = "";

    public formVarepriser(DBService data, JideTabbedPane tab) {
        super(forms_2.getForm(forms_2.form_varepriser),data,forms_2.form_varepriser,forms_2.form_varepriser,false);
        this.data = data;
        this.tab = tab;
        // Fills the PRISGRUPPEID combo with the price groups, ordered by name.
        putIntCombo("select prisgruppeid, navn from prisgruppe order by navn", "PRISGRUPPEID", "prisgruppeid", true,null, prisgruppeObject.class);
        //lisnere.
        tab.getModel().addChangeListener(new ChangeListener() {

            // Switching tabs and switching items both go through doUpdate, which does nothing
            // unless this tab is showing, so prices load only when the tab is viewed.
            public void stateChanged(ChangeEvent evt) {
                doUpdate();
            }
        });
        data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                doUpdate();
            }
        });
    }

    private void doUpdate(){
        // Any exception is printed and not rethrown.
        try{
            if(tab.getSelectedComponent()==this){
                if(!init){
                    build();
                    init = true;
                }
                // An item without a vareid loads nothing; masterDBKey is updated only after a
                // load.
                if(((varerObject) data.getModel()).getVareid()!=null){
                    if(masterDBKey==null || !masterDBKey.equalsIgnoreCase(((varerObject) data.getModel()).getVareid())){
                        updateGrid(((varerObject) data.getModel()).getPrisgruppeid());
                        masterDBKey = ((varerObject) data.getModel()).getVareid();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void build(){
        grid = new dataGrid(new DBService(priserObject.class),false){

            // Recomputes the cost prices whenever dataGrid calls this hook, so newly loaded rows
            // get their kostpris filled in.
            @Override
            public void updateGridLocal() {
                try{
                    setKostpris();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        };
        grid.t.setEditable(false);
        replaceComponent("PRISLISTE",grid);
        //lister
        data.getPresentation().getModel("prisgruppeid").addValueChangeListener(new PropertyChangeListener() {

            // A new price group gives the item a fresh random orginalHash and reloads the grid;
            // both steps are queued onto the event thread.
            public void propertyChange(final PropertyChangeEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        ((varerObject) data.getModel()).setOrginalHash(UUID.randomUUID().toString());
                        updateGrid(evt.getNewValue());
                    }
                });
            }
        });
        //pris lister
        data.getPresentation().getModel("kostpris").addValueChangeListener(new PropertyChangeListener() {

            // kostpris feeds the computed row costs, so a change to it recomputes every row.
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println(" -- changed: kostpris");
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        setKostpris();
                    }
                });

            }
        });
        data.getPresentation().getModel("salgspris").addValueChangeListener(new PropertyChangeListener() {

            // salgspris also feeds the row costs, so a change to it recomputes every row too.
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println(" -- changed: salgspris");
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        setKostpris();
                    }
                });

            }
        });
    }

    private void updateGrid(Object id) {
        try {

            grid.getObjectData().clearPersistentWhere();
            // Group rows are taken only for a non-zero group, plus the group-0 rows tied to this
            // item. For group 3 and item X, this gives the rows of group 3 and the group-0 rows
            // with vareid X. For group 0 the first clause can't match, which leaves only X's own
            // rows.
            grid.getObjectData().addPersistentWhere("((priser.prisgruppeid=" + id + " and priser.prisgruppeid!=0) or (priser.prisgruppeid=0 and priser.vareid = '" + escapeSqlLiteral(((varerObject) data.getModel()).getVareid()) + "') )and aktiv=1");
            grid.UpdateGrid();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Feil i grid: " + e);
        }
    }

    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return StringEscapeUtils.escapeSql(value.replace("\\", "\\\\"));
    }

    private void setKostpris(){
        TableModel model = grid.t.getModel();
        int ant = model.getRowCount();
        int i = 0;

        // The guard keeps the do-while from reading row 0 of an empty table, and ++i!=ant stops
        // after the last row.
        if(ant!=0){
            do {
                priserObject priser = (priserObject)grid.t.getObject(i);
                if(priser!=null){

                    BigDecimal faktor = BigDecimal.ZERO;
                    BigDecimal fastpris  = BigDecimal.ZERO;

                    if (priser.getFaktor() != null) {
                        faktor = priser.getFaktor();
                    }

                    if (priser.getFastpris() != null) {
                        fastpris = priser.getFastpris();
                    }

                    // A null factor or fixed price counts as zero. With both zero, for example
                    // faktor null and fastpris 0, the row's cost is the item's sales price.
                    if (faktor.compareTo(BigDecimal.ZERO)==0 && fastpris.compareTo(BigDecimal.ZERO)==0) {
                        priser.setKostpris(((varerObject) data.getModel()).getSalgspris());
                    }else if(priser.getInnkjpospris()){
                        BigDecimal kost = ((varerObject) data.getModel()).getInnkjopspris();
                        int levavtaleid = 0;
                        final jData jdata = new jData();
                        try {
                            jdata.query("SELECT varelev.varerlevid FROM varelev where varelev.LEVERANDORID = " + ((varerObject) data.getModel()).getLeverandorid() + " AND  varelev.vareid = '" + escapeSqlLiteral(((varerObject) data.getModel()).getVareid()) + "'");
                            if (jdata.gotoFirst()) {
                                // A null varerlevid leaves levavtaleid at 0, so the item's own
                                // purchase price is kept.
                                if (jdata.getPropertyString("varerlevid") != null) {
                                    levavtaleid = jdata.getPropertyint("varerlevid");
                                }
                                if (levavtaleid != 0) {
                                    DBService<varelevObject> vd = new DBService<varelevObject>(varelevObject.class);
                                    vd.hente(ModelObject.DATA_EQUAL, levavtaleid + "");
                                    if (vd.getModel().getDbkey() != null) {
                                        kost = vd.getModel().getInnkjopsprissystemvaluta();
                                    }
                                }
                            }
                        } finally {
                            jdata.close();
                        }

                        priser.setKostpris(kost);
                    }else{
                        // Any other row takes the item's cost price.
                        priser.setKostpris(((varerObject) data.getModel()).getKostpris());
                    }
                }else{
                    System.out.println("Klarer ikke loade prisobject fra grid... row : " + i);
                }

            } while(++i!=ant);
        }

        // Formats the table once all rows are updated; this also runs when the table is empty.
        grid.t.format();
    }
}
