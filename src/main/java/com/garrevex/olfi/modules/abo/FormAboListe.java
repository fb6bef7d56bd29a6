/*
 * Lists subscriptions with their item lines as a subgrid joined on aboid, filtered by group,
 * active state and evaluation flag. Three combos write into ValueHolders, and the OK button turns
 * those values into persistent where clauses and reloads the grid. After each reload, sum, count
 * and average price are filled in. The Detaljer action opens the selected subscription in
 * FormAboEdit.
 */
package com.garrevex.olfi.modules.abo;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FormAboListe extends dataForm
{
	dataGrid grid=null;
	DBService data=new DBService(aboObject.class);
	JButton ok=null;
	ValueModel abogruppeid=null;
	ValueModel aktiv=null;
	ValueModel eval=null;
	JTextField sum,antall,snitt=null;
	public FormAboListe()
	{
		super(forms_2.form_aboliste,forms_2.form_aboliste,forms_2.getForm(forms_2.form_aboliste));
		// Until OK is pressed the grid is queried with abogruppeid equal to -1; the default combo
		// choices only apply on OK.
		data.addPersistentWhere("abogruppeid", "-1", "=");
		grid=new dataGrid(data);
		grid.setReadOnly(true);
		grid.setColumnProfile("ABOLISTE");
		grid.t.addSubGrid("aboid","aboid",new DBService(abovarerObject.class),true);
		grid.t.getMouseMenu().addMouseMenu(action);
		// All holders start at zero; the setSelectedIndex calls below then pick the starting
		// choices.
		abogruppeid=new ValueHolder(new Integer(0));
		aktiv=new ValueHolder(new Integer(0));
		eval=new ValueHolder(new Integer(0));
		sum=getJTextField("SUM");
		sum.setEditable(false);
		sum.setHorizontalAlignment (SwingConstants.RIGHT);
		antall=getJTextField("ANTALL");
		antall.setEditable(false);
		antall.setHorizontalAlignment (SwingConstants.RIGHT);
		snitt=getJTextField("SNITT");
		snitt.setEditable(false);
		snitt.setHorizontalAlignment (SwingConstants.RIGHT);
		zCombo abogruppeCombo=new zCombo(abogruppeid,zCombo.abogruppe,null,true);
		abogruppeCombo.setNullValue("Alle");
		replaceComponent("ABOGRUPPE",abogruppeCombo);
		abogruppeCombo.setSelectedIndex(0);
		zCombo abin=new zCombo(aktiv);
		abin.addUnit(new comboUnit(new Integer(0),"Alle"));
		abin.addUnit(new comboUnit(new Integer(1),"Aktive"));
		abin.addUnit(new comboUnit(new Integer(2),"Passive"));
		abin.addUnit(new comboUnit(new Integer(3),"utgått på dato"));
		abin.addUnit(new comboUnit(new Integer(4),"Aktiv men sagt opp / siste periode"));
		replaceComponent("AKTIV",abin);
		// Index 1 is Aktive, value 1.
		abin.setSelectedIndex(1);
		zCombo evalin=new zCombo(eval);
		evalin.addUnit(new comboUnit(new Integer(2),"Alle"));
		evalin.addUnit(new comboUnit(new Integer(0),"Fakturerbare"));
		evalin.addUnit(new comboUnit(new Integer(1),"Evaluering"));
		replaceComponent("EVALUERING",evalin);
		// Index 1 is Fakturerbare, which maps to value 0, not 1.
		evalin.setSelectedIndex(1);
		replaceComponent("ABOLISTE",grid);
		grid.UpdateGrid();
		ok=getJButton("OK");
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt)
			{
				// Clearing first lets each OK press start from no filter, so earlier choices never
				// pile up.
				data.clearPersistentWhere();
				// Group value 0 means no group filter.
				if(((Integer)abogruppeid.getValue()).intValue()!=0)
					data.addPersistentWhere("abogruppeid", ""+abogruppeid.getValue(), "=");
				if(((Integer)aktiv.getValue()).intValue()!=0)
				{
					// Active: flagged active, expiry after now, and expiry after the period end.
					if(((Integer)aktiv.getValue()).intValue()==1)//aktive
					{
						data.addPersistentWhere("aktiv", "1", "=");
						data.addPersistentWhere("utgdato", "now()", ">");
						data.addPersistentWhere("abo.utgdato > abo.periodetil");
					}
					else if(((Integer)aktiv.getValue()).intValue()==2)//passive
						data.addPersistentWhere("aktiv", "0", "=");
					else if(((Integer)aktiv.getValue()).intValue()==3)//utgått på dato
					{
						data.addPersistentWhere("aktiv", "1", "=");
						data.addPersistentWhere("utgdato", "now()", "<=");
					}
					else if(((Integer)aktiv.getValue()).intValue()==4)//Aktive, sagt opp denne periode
					{
						// Active but ending: flagged active, expiry after now, but expiry at or
						// before the period end.
						data.addPersistentWhere("aktiv", "1", "=");
						data.addPersistentWhere("utgdato", "now()", ">");
						data.addPersistentWhere("abo.utgdato <= abo.periodetil");
					}
				}
				// Value 2 is Alle and adds no evaluation filter.
				if(((Integer)eval.getValue()).intValue()!=2)
				{
					if(((Integer)eval.getValue()).intValue()==1)
						data.addPersistentWhere("evaluering", "1", "=");
					else if(((Integer)eval.getValue()).intValue()==0)
						data.addPersistentWhere("evaluering", "0", "=");
				}
				grid.UpdateGrid();updateSum();
			}
		});

	}
	/**
	 * Sums abopris over every row in the grid and divides by the row count, rounded half-up to two
	 * decimals: rows of 100, 200 and 50 give sum 350, count 3 and average 116.67.
	 */
	private void updateSum()
	{
		try
		{
			BigDecimal summen=BigDecimal.ZERO;
			List l=grid.t.getAllObjectsAsList();
			for(int i=0;i<l.size();i++)
			{
				aboObject a=(aboObject)l.get(i);
				summen=summen.add(a.getAbopris());
			}
			sum.setText(summen.toPlainString());
			antall.setText(l.size()+"");
			// With no rows the division throws and is caught after sum and count are already set
			// to 0, so the average keeps its old text.
			snitt.setText(summen.divide(new BigDecimal(l.size()),2,BigDecimal.ROUND_HALF_UP)+"");
		} catch(Exception e){}
	}
	/**
	 * Added to the grid's mouse menu; opens the selected subscription in the main panel, titled
	 * with its aboid and customer name.
	 */
	public javax.swing.Action action=new javax.swing.AbstractAction("Detaljer") 
    {
		{
			putValue( Action.SHORT_DESCRIPTION, "Gå til abonnement" );
		}		
	    public void actionPerformed(ActionEvent evt)
        {
			aboObject o=(aboObject)grid.t.getSelectedObject();
			FormAboEdit d=new FormAboEdit(){public void updateMainGrid(){FormAboListe.this.grid.UpdateGrid();}};
			d.data.setCurrentModel(o);
			d.tittel="Abonnement, Aboid: "+o.getAboid()+", "+ o.getKundenavn();
			d.setSuperForm(getMainForm(), null);
			getMainForm().setNewMainPanel(null,d);
			d.updateGrid();
        }
    };    
}
