/*
 * Shows the priser rows for one price agreement or one price group in a grid, filtered to kundeid
 * 0. The constructor listens to the parent data's prisgruppeid model when its key is prisgruppeid,
 * and otherwise to prisavtaleid. Each new value goes to updateGrid, which first runs ChechRecords
 * to fill in missing price rows and then rebuilds the grid filter.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class formPriser extends dataForm{
    public dataGrid grid;
    /**
     * Parent form's data. Its model key picks both the field listened to and the column that the
     * counts and the grid filter use.
     */
    ObjectData nydata;

    public formPriser( ObjectData data ){
        super( forms_2.getForm( forms_2.form_priser ), new DBService( priserObject.class ), forms_2.form_priser, forms_2.form_priser, false );
        this.nydata = data;
        
        // The grid has its own DBService, separate from the form's, and takes the PRISLISTE slot.
        grid = new dataGrid(new DBService(priserObject.class), false);
        replaceComponent("PRISLISTE", grid);
        
        if( nydata != null && nydata.getModel() != null && ((ObjectDataKey)nydata.getModel()).getKey() != null && ((ObjectDataKey)nydata.getModel()).getKey().equalsIgnoreCase("prisgruppeid")){
            nydata.getPresentation().getModel("prisgruppeid").addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updateGrid( evt.getNewValue() );
                }
            });
        }else{
            nydata.getPresentation().getModel("prisavtaleid").addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updateGrid( evt.getNewValue() );
                }
            });            
        }
    }
        
    /**
     * Fills in price rows when the price count for avtaleid differs from the number of prisgruppe
     * rows. For example, with 6 groups but 4 prices on agreement 3, it deletes orphaned price rows
     * and then inserts one row with paaslag 3 for each of the 2 missing groups. A null id does
     * nothing.
     */
    private void ChechRecords( Object avtaleid ){
        if( avtaleid == null )
            return;
        
        jData jdata = new jData();
        jData jdata2 = new jData();
        jData jdata3 = new jData();
        
        try{
            int countPrisgruppe=0;
            int countPriser=0;
            //Get count i prisgruppe
            jdata.query("select count(*) as ant from prisgruppe");
            if(jdata.gotoFirst()){
                countPrisgruppe = jdata.getPropertyint("ant");
            }
            //Get count i priser
            jdata.query("select count(*) as ant from priser where " + ((ObjectDataKey) nydata.getModel() ).getKey() + " = " + avtaleid );
            if(jdata.gotoFirst()){
                countPriser = jdata.getPropertyint("ant");
            }
            //Hvis count i begge er likt skjer ikke noe
            if(countPrisgruppe != countPriser){
                    // This sweep is not limited to avtaleid. It removes every kundeid 0 price row
                    // whose prisavtaleid matches no prisavtale, and the deletes go through jdata2
                    // while jdata walks this result.
                    jdata.query("SELECT priser.priserid as id,prisavtale.prisavtaleid FROM prisavtale  RIGHT OUTER JOIN priser ON (prisavtale.prisavtaleid = " +
                            "priser.prisavtaleid)WHERE (prisavtale.prisavtaleid IS NULL) and priser.kundeid=0");
                    if(jdata.gotoFirst()){
                        do{
                        jdata2.queryUpdateInt("DELETE FROM priser WHERE priserid = " + jdata.getPropertyint("id"));
                        }while(jdata.gotoNext());
                     }

                    // An id of 0 gets no new rows. The check compares the text form, so both
                    // Integer 0 and "0" match.
                    if(!(avtaleid+"").equalsIgnoreCase("0")){
                        if(!((ObjectDataKey) nydata.getModel() ).getKey().equalsIgnoreCase("prisgruppeid")){
                            jdata3.query("select * from prisgruppe where prisgruppeid not in ( select prisgruppeid from priser where prisavtaleid=" + avtaleid + ")");
                             if( jdata3.gotoFirst() ){
                                 do{
                                     // The inserts run on jdata while jdata3 walks the missing
                                     // groups.
                                     jdata.queryUpdateInt(("INSERT INTO priser (prisavtaleid,prisgruppeid,paaslag) VALUES(" + avtaleid + "," + jdata3.getPropertyString("prisgruppeid") + ",3)"));
                                 }while(jdata3.gotoNext());
                             }
                        }else{
                            // For a price group the direction flips: one row is added for each
                            // agreement that has no price for this group.
                            jdata3.query("select * from prisavtale where prisavtaleid not in ( select prisavtaleid from priser where prisgruppeid=" + avtaleid + ")");
                            if(jdata3.gotoFirst()){
                                do{
                                   jdata.queryUpdateInt(("INSERT INTO priser (prisgruppeid,prisavtaleid,paaslag) VALUES(" + avtaleid + "," + jdata3.getPropertyString("prisavtaleid") + ",3)"));
                                }while(jdata3.gotoNext());
                            }
                        }
                    }
            }
         
        }finally{
            // All three jData objects are closed even when a query throws.
            jdata.close();
            jdata2.close();
            jdata3.close();
        }
    }    
    
    /**
     * ChechRecords runs first so that rows it inserts show up in the reload. The filter is cleared
     * and rebuilt on each call, so only the latest id applies, and a null id filters on the text
     * "null". Errors are only printed.
     */
    public void updateGrid( Object id ){
        try{
            ChechRecords( id );
            grid.getObjectData().clearPersistentWhere();
            grid.getObjectData().addPersistentWhere( ( (ObjectDataKey)nydata.getModel() ).getKey(), id + "", "=" );
            grid.getObjectData().addPersistentWhere( "kundeid", "0", "=" );
            grid.UpdateGrid();
        }catch( Exception e ){
            System.err.println( "Feil i grid: " + e );
        }
    }
}
