/*
 * Shows a read-only price grid for the item held in the shared DBService, as one tab of a
 * JideTabbedPane. The grid is built the first time this panel is the selected tab. After that, it
 * is reloaded when the tab selection or vareid changes, but only if vareid differs from
 * masterDBKey. Each load filters priser rows by the item's prisgruppeid or by its own vareid.
 * setKostpris then fills each row's kostpris from the item's prices or from a varelev record.
 */
package com.garrevex.olfi.modules.varer;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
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

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

public final class formVarepriser extends dataForm{

    /**
     * Null until build runs. updateGrid and setKostpris dereference it, and they are reached only
     * through doUpdate or through listeners that build registers after creating it.
     */
    dataGrid grid;
    DBService data;
    private JideTabbedPane tab;
    private boolean init = false;
    /**
     * Holds the vareid of the last loaded grid. doUpdate compares it case-insensitively so that it
     * skips a reload when the item is unchanged.
     */
    private String masterDBKey = "";

    public formVarepriser(final DBService data, JideTabbedPane tab) {
        super(forms_2.getForm(forms_2.form_varepriser), data, forms_2.form_varepriser, forms_2.form_varepriser,false);
        this.data = data;
        this.tab = tab;

        // Fills the PRISGRUPPEID combo from the prisgruppe table, sorted by navn.
        this.putIntCombo("select prisgruppeid, navn from prisgruppe order by navn", "PRISGRUPPEID", "prisgruppeid", true, null, prisgruppeObject.class);
        // Every selection change in the tab model runs doUpdate. doUpdate checks for itself
        // whether this panel is the visible tab.
        tab.getModel().addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent evt) {
                try{
                    doUpdate();
                }
                catch (Exception e)
                {

                }
            }
        });

        data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                doUpdate();
            }
        });

    }


    private void doUpdate()
    {

            try{
                // When another tab is showing, the change is ignored and masterDBKey keeps its old
                // value, so the reload happens once this tab is selected.
                if(tab.getSelectedComponent()==this)
                {
                    if(!init)
                    {
                        build();
                        init=true;
                    }
                    // Reloads only when vareid is non-null and differs from masterDBKey ignoring
                    // case: "A1" followed by "a1" does not reload.
                    if(((varerObject)data.getModel()).getVareid() != null
                            && (masterDBKey == null || !masterDBKey.equalsIgnoreCase(((varerObject)data.getModel()).getVareid())))
                    {
                        updateGrid(((varerObject)data.getModel()).getPrisgruppeid());
                        // Recorded even when updateGrid failed, because updateGrid catches and
                        // prints its own exceptions.
                        masterDBKey=((varerObject)data.getModel()).getVareid();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

    }

    /**
     * Creates the grid with its own priserObject service and puts it in the PRISLISTE slot. It
     * then listens on prisgruppeid to reload rows and on kostpris to recompute row costs without a
     * reload.
     */
    private void build()
    {

        grid = new dataGrid(
				new DBService(priserObject.class),true);
		grid.t.setEditable(false);
		
		replaceComponent("PRISLISTE", grid);
		data.getPresentation().getModel("prisgruppeid").addValueChangeListener(new PropertyChangeListener()
		{

            public void propertyChange(PropertyChangeEvent evt)
            {
                
                updateGrid(evt.getNewValue());
            }
        });
		data.getPresentation().getModel("kostpris").addValueChangeListener(new PropertyChangeListener()
		{
			 public void propertyChange(PropertyChangeEvent evt)
            {
                setKostpris();
            }
		});


    }
    
    private void updateGrid(Object id)
    {
    	try
    	{
    		// Clears the previous filter first; otherwise each item's condition would be added on
    		// top of the last.
    		grid.getObjectData().clearPersistentWhere();

    		// Example: with prisgruppeid 5 and vareid X, this keeps active rows of group 5 plus
    		// active group-0 rows tied to X. The id is inserted as its string form, and quotes in
    		// vareid are doubled.
    		grid.getObjectData().addPersistentWhere("((priser.prisgruppeid="+id+" and priser.prisgruppeid!=0) or (priser.prisgruppeid=0 and priser.vareid = '"+String.valueOf(((varerObject)data.getModel()).getVareid()).replace("'", "''")+"') )and aktiv=1");
    		grid.UpdateGrid();
            // Row costs depend on the freshly loaded rows, so they are recomputed after every
            // load.
            setKostpris();
    		
    	}
    	catch(Exception e)
    	{
    		System.out.println("Feil i grid: "+e);
    	}

    }

    /**
     * Sets kostpris on each grid row object in memory and then reformats the table. The count
     * check is needed because the do-while would otherwise read row 0 of an empty grid.
     */
    private void setKostpris()
    {
        TableModel model = grid.t.getModel();
        int ant = model.getRowCount();
        int i=0;
        if(ant!=0)
        {
        	do
        	{
        		
        		priserObject priser = (priserObject)grid.t.getObject(i);
        		// compareTo ignores scale, so 0.00 counts as zero here. A row with no faktor and
        		// no fastpris takes the item's salgspris.
        		if(priser.getFaktor().compareTo(BigDecimal.ZERO)==0 && priser.getFastpris().compareTo(BigDecimal.ZERO)==0)
        			priser.setKostpris(((varerObject)data.getModel()).getSalgspris());
        		else if(priser.getInnkjpospris())
        		{
	     			// Starts from the item's innkjopspris. It is replaced only when a varelev row
	     			// exists for the item's leverandorid and vareid, its id is non-zero, and the
	     			// loaded varelev model has a dbkey.
	     			BigDecimal kost = ((varerObject)data.getModel()).getInnkjopspris();
	     			int levavtaleid = 0;
					jData jdata = new jData();
					try
					{
						jdata.query("SELECT varelev.varerlevid FROM varelev where varelev.LEVERANDORID = "+((varerObject)data.getModel()).getLeverandorid()+" AND  varelev.vareid = '"+String.valueOf(((varerObject)data.getModel()).getVareid()).replace("'", "''")+"'");
						if(jdata.gotoFirst())
						{
							// The string check keeps a null varerlevid from being read as an int;
							// levavtaleid then stays 0 and the lookup is skipped.
							if(jdata.getPropertyString("varerlevid")!=null)
								levavtaleid = jdata.getPropertyint("varerlevid");
							if(levavtaleid!=0)
							{
								DBService varelevService = new DBService<varelevObject>(varelevObject.class);
								varelevService.hente(4, levavtaleid+"");
								if(((ObjectDataKey)varelevService.getModel()).getDbkey()!=null)
									kost = ((varelevObject)varelevService.getModel()).getInnkjopsprissystemvaluta();
							}
						}
					}
					finally
					{
						// Closes the query in finally so the connection is released even when the
						// varelev lookup throws.
						jdata.close();
					}
	     			priser.setKostpris(kost);
        		}
        		else
        			priser.setKostpris(((varerObject)data.getModel()).getKostpris());
        	}while(++i!=ant);
        }
        // Redraws the table so the new kostpris values show without reloading.
        grid.t.format();

    }


}
