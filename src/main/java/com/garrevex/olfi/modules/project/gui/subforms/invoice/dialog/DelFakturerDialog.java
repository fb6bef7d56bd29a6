/*
 * Collects the input for a partial invoice of a project. The amount, percentage and message fields
 * are bound to ValueHolders, and DelFakturerAction reads them back through this dialog's getters.
 * Listeners tie amounts and percentage together. Editing an amount recomputes percent = (belopfri
 * + beloppliktig) × 100 / project amount. Editing the percentage recomputes belopfri from it,
 * capped at maxAmount. When the project head's momskode is 1 or 2, two amount fields are shown;
 * otherwise one amount field is shown. Each getter turns a null value into zero (or the current
 * date).
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.actions.DelFakturerAction;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JScrollPane;

public class DelFakturerDialog extends InputDialog
{
	private ProjectComponent parent;

	private ValueModel belopfri;
	private ValueModel beloppliktig;
	private ValueModel prosent;
	private ValueModel fakturaDato;
	private ValueModel txt;
	
	/**
	 * Upper limit for the amount derived from the percentage; only the prosent listener applies
	 * it.
	 */
	private final BigDecimal maxAmount;
	/**
	 * Only stored and handed back through getEarlierInvoicedAmount.
	 */
	private final BigDecimal earlierInvoicedAmount;
	
	public DelFakturerDialog(ProjectComponent parent,BigDecimal maxAmount,BigDecimal earlierInvoicedAmount)
	{
		super(Workbench.getMainFrame());
		System.out.println("inn: "+maxAmount+" - "+earlierInvoicedAmount);
		this.parent = parent;
		this.earlierInvoicedAmount=earlierInvoicedAmount;
		this.maxAmount=maxAmount;
		
		
	
		setTitleAndIcons("Delfakturering", "Delfakturering", "images/16/project_edit.png", "images/32/project_edit.png");
		setColumnWidth(756);
		
		// Value holders start at zero so the listener sums can add both amounts before the user
		// has typed anything.
		belopfri  	= new ValueHolder(BigDecimal.ZERO);
		beloppliktig = new ValueHolder(BigDecimal.ZERO);
		prosent = new ValueHolder(BigDecimal.ZERO);
		fakturaDato = new ValueHolder(new Date());
		txt=new ValueHolder("");;
		
		
		// Runs after the holders exist because the fields bind to them. The listeners are attached
		// only after the fields are added.
		addInputFields();
		addListeners();
	}
	
	
	public String getMelding()
	{
		return (String)txt.getValue();
	}
	private void addInputFields()
	{
		
		// Labels in both branches take the names of the two mvakode records fetched; only getNavn
		// is used from them.
		if(parent.getProjectHode().getMomskode()==1)
		{
			mvakodeObject fri=(mvakodeObject)DBService.getObjectById(4, mvakodeObject.class);
			mvakodeObject pliktig=(mvakodeObject)DBService.getObjectById(1, mvakodeObject.class);
			addInputField("Beløp, "+fri.getNavn()+":", CustomComponentFactory.createBigDecimalField(belopfri, true));
			addInputField("Beløp, "+pliktig.getNavn()+":", CustomComponentFactory.createBigDecimalField(beloppliktig, true));
		}
		else if(parent.getProjectHode().getMomskode()==2)
		{
			mvakodeObject fri=(mvakodeObject)DBService.getObjectById(7, mvakodeObject.class);
			mvakodeObject pliktig=(mvakodeObject)DBService.getObjectById(1, mvakodeObject.class);
			addInputField("Beløp, "+fri.getNavn()+":", CustomComponentFactory.createBigDecimalField(belopfri, true));
			addInputField("Beløp, "+pliktig.getNavn()+":", CustomComponentFactory.createBigDecimalField(beloppliktig, true));
		}
		else
		{
			// With a single field beloppliktig stays zero, so the percentage is computed from
			// belopfri alone.
			addInputField("Beløp:", CustomComponentFactory.createBigDecimalField(belopfri, true));
		}
		
		
		addInputField("Prosent: ", CustomComponentFactory.createBigDecimalField(prosent, true));

		JScrollPane pane=new JScrollPane(CustomComponentFactory.createTextArea(txt));
		pane.setPreferredSize(new Dimension(150, 100));
		addInputField("Melding: ", pane);
		addCancelButton();
		
		// The action receives this dialog to read the entered values back.
		addButton(new DelFakturerAction(this));
	}
	
	private void addListeners()
	{
		final prosjektObject project=parent.getProsjektObject();
		
		belopfri.addValueChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt) 
			{
				BigDecimal vs=(BigDecimal)evt.getNewValue();
				
				// A project amount of zero would make the division fail, so the percentage is then
				// left unchanged.
				if(project.getProsjektbelop().signum()!=0)
				{
					try
					{
						// Scale 4, HALF_UP. E.g. project 200000 with belopfri 30000 and
						// beloppliktig 20000 gives 50000 × 100 / 200000 = 25.0000. Setting prosent
						// then fires the prosent listener, which derives belopfri again from it.
						prosent.setValue(((BigDecimal)belopfri.getValue()).add((BigDecimal)beloppliktig.getValue()).multiply(new BigDecimal("100")).divide(project.getProsjektbelop(),4,BigDecimal.ROUND_HALF_UP));
					}
					catch(Exception ex)
					{
						
					}
					
				}
				
				
				belopfri.setValue(vs);
			}
		});
		
		
		beloppliktig.addValueChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt) 
			{
				BigDecimal vs=(BigDecimal)evt.getNewValue();
				
				if(project.getProsjektbelop().signum()!=0)
				{
					// Same percentage formula as the belopfri listener, triggered from the other
					// amount.
					prosent.setValue(((BigDecimal)belopfri.getValue()).add((BigDecimal)beloppliktig.getValue()).multiply(new BigDecimal("100")).divide(project.getProsjektbelop(),4,BigDecimal.ROUND_HALF_UP));
				}
				beloppliktig.setValue(vs);
			}
		});
		
		prosent.addValueChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt) 
			{
				// Amount for the percentage, e.g. project 100000 at 25 gives 25000.0000.
				BigDecimal b=project.getProsjektbelop().multiply((BigDecimal)prosent.getValue()).divide(new BigDecimal("100"),4,BigDecimal.ROUND_HALF_UP);
				
				// Over the cap, belopfri is set to maxAmount minus beloppliktig and prosent to
				// maxAmount's share. E.g. project 100000, maxAmount 40000, prosent 50 and
				// beloppliktig 10000 give belopfri 30000 and prosent 40.0000.
				if(b.compareTo(maxAmount)>0)
				{
					belopfri.setValue(maxAmount.subtract((BigDecimal)beloppliktig.getValue()));
					
					if(project.getProsjektbelop().signum()!=0)
					{
						prosent.setValue(maxAmount.multiply(new BigDecimal("100")).divide(project.getProsjektbelop(),4,BigDecimal.ROUND_HALF_UP));
					}
					
					
				}
				else
				{
					// Below the cap, belopfri takes the rest, so belopfri + beloppliktig equals
					// the percentage amount.
					belopfri.setValue(b.subtract((BigDecimal)beloppliktig.getValue()));
				}
			}
		});
		
		
		
	}
	
	
	
	public ProjectComponent getPc() 
	{
		return parent;
	}

	/**
	 * Stores the text as a meldingObject on the given head, tagged with the current user's
	 * selgerid. A null or empty text saves nothing.
	 */
	public static void addMelding(hodeObject hode, String txts) 
	{
		if(txts!=null&&txts.length()!=0)
		{
			meldingObject melding=new meldingObject();
			
			
			melding.setHodeid(hode.getHodeid());
			melding.setTekst(txts);
			melding.setSelgerid(Workbench.getUser().getSelgerid());
			new DBService<meldingObject>(meldingObject.class).lagre(melding);	
		}	
		
	}

	
	/**
	 * Null becomes zero so callers can do arithmetic without checks; the two getters below follow
	 * the same rule.
	 */
	public BigDecimal getBelopFri()
	{
		BigDecimal bd=(BigDecimal)belopfri.getValue();
		
		if(bd!=null)
		{
			return bd;
		}
		return BigDecimal.ZERO;
	}
	
	public BigDecimal getBelopPliktig()
	{
		BigDecimal bd=(BigDecimal)beloppliktig.getValue();
		
		if(bd!=null)
		{
			return bd;
		}
		return BigDecimal.ZERO;
	}
	
	public BigDecimal getProsent()
	{
		BigDecimal bd=(BigDecimal)prosent.getValue();
		
		if(bd!=null)
		{
			return bd;
		}
		return BigDecimal.ZERO;
	}
	
	/**
	 * Falls back to the current time when no date is held.
	 */
	public Date getFakturaDato()
	{
		Date rd=(Date)fakturaDato.getValue();
		if(rd!=null)
		{
			return rd;
		}
		return new Date();
	}

	public BigDecimal getEarlierInvoicedAmount() {
		return earlierInvoicedAmount;
	}
	
	
}
