/*
 * Top part of the purchase accounting form, where the user picks which purchase an incoming
 * invoice belongs to and sees its header. A purchase can be chosen in two ways. Typing its number
 * looks it up among records of order type 10030. Using the search on the same field puts a hodeid
 * into a local holder. Both paths replace the service's persistent filter, load the first match
 * with forste, copy the purchase's hodeid and number into the workflow invoice object and call the
 * dataUpdated hook. A VAT-type combo stays in step with the header's momskode and pushes the
 * chosen code onto each line returned by getLinjer.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.CustomerVATType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

public class HeaderForm extends dataForm {

	// Hook called after a purchase has been loaded; subclasses override.
	public void dataUpdated(int hodeid) {
		
		
		
	}

	public HeaderForm(wf_invoiceObject wf) {
		
		
		
		
		super("forms/INNKJOP_REGNSKAP.jfrm",new DBService(hodeObject.class),"Innkjøp","Innkjøp");
		
		
		
		
		removeAllToolbarIcons();
		setMalVisible(false);
		
		// Null lets the layout compute the size from the form's contents instead of using a fixed
		// size.
		setPreferredSize(null);
		
		JFormattedTextField innkjopsnr = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("innkjopsnr"));
		
		// Receives the hodeid picked in the search set up below; its listener loads that purchase.
		ValueHolder v = new ValueHolder(0);
		
	
		 this.data.getPresentation().addBeanPropertyChangeListener("innkjopsnr", new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					
					// Compares references, so an event whose old and new values are the same
					// object is skipped.
					if(evt.getNewValue()!=evt.getOldValue()) {

				    	int newValue;
						try {
							// Parsing the string form means a null or non-numeric value throws.
							// For example, null becomes "null" and fails, which lands in the catch
							// that shows the error and sets the number back to 0.
							newValue = Integer.parseInt(evt.getNewValue()+"");
							
							 
							 System.out.println("i : "+newValue);
						
							 
						
								// Checks that a purchase with this number and order type 10030
								// exists before the service filter is touched, so a failed lookup
								// leaves the current record loaded.
								hodeObject first = EntityService.getFirst(hodeObject.class, "hode.innkjopsnr="+newValue+" and hode.ordretypeid=10030");
								
								if(first!=null) {
									
									data.getPresentation().resetChanged();
									 getDBService().clearPersistentWhere();
								     // This cast needs the new value itself to be an Integer;
								     // anything else throws into the catch below.
								     getDBService().addPersistentWhere("innkjopsnr",  (Integer) evt.getNewValue() , "=");
								     getDBService().addPersistentWhere("ordretypeid",  10030 , "=");
							    	 forste();
							    	 
							    	 
							    	 
							    	 
							    	 
							    	 // After forste the service model is the loaded header, so its
							    	 // id and number are what the workflow object stores.
							    	 wf.setInnkjop_hodeid(((hodeObject)getDBService().getModel()).getHodeid());
									 wf.setInnkjopsnr(((hodeObject)getDBService().getModel()).getInnkjopsnr());
	
									 dataUpdated(((hodeObject)getDBService().getModel()).getHodeid());
								}else{
									 MessageBox.createErrorMessageBox("Finner ikke innkjøp", "Finner ikke noe gyldig innkjøp med nr: "+newValue).showDialog();
									 ((hodeObject)getDBService().getModel()).setInnkjopsnr(0);
								
								}
						} catch (Exception e) {
						
							 MessageBox.createErrorMessageBox("Finner ikke innkjøp", "Finner ikke noe gyldig innkjøp med nr: "+evt.getNewValue()).showDialog();
							 ((hodeObject)getDBService().getModel()).setInnkjopsnr(0);
						}
						
						
						
						

						
						
					}
				}
	        }); 
		 
		 
	final	JComboBox vatType = new JComboBox<>(CustomerVATType.values());
	vatType.setSelectedItem(CustomerVATType.getValue(((hodeObject)data.getPresentation().getBean()).getMomskode()));
	vatType.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// Only SELECTED events act, so the DESELECTED event Swing fires for the previous item
			// is ignored.
			if(e.getStateChange()==ItemEvent.SELECTED) {
				CustomerVATType v = (CustomerVATType) vatType.getSelectedItem();
				

				hodeObject k = (hodeObject) data.getPresentation().getBean();
	
				k.setMomskode(v.getId());
				
				List<linjeObject> linjer = getLinjer();
				
				for (linjeObject linjeObject : linjer) {
					
					linjeObject.setMvakodeid(v.getId());
				}
				// Repaints the lines table so the rewritten VAT codes show at once.
				getZTable().getView().updateUI();
				
				System.out.println("Sette på linjene??");
				
			}
			
		}
	});
	
	// Keeps the combo in step when the header's momskode changes, for example when another
	// purchase loads. If that picks a different item, Swing fires SELECTED and the listener above
	// rewrites the VAT code on every line as well.
	data.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener() {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			vatType.setSelectedItem(CustomerVATType.getValue(((Integer)evt.getNewValue())));
			
		}
	});

	replaceComponent("VATTYPE", vatType);
			 
      
      v.addPropertyChangeListener(new PropertyChangeListener() {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			 // Filters by hodeid rather than by number, because the search returns the id.
			 getDBService().clearPersistentWhere();
		     getDBService().addPersistentWhere("hodeid",  (Integer) evt.getNewValue() , "=");
	    	 forste();
	    	 
	    	 wf.setInnkjop_hodeid(    (Integer)  evt.getNewValue() );
			 wf.setInnkjopsnr(((hodeObject)getDBService().getModel()).getInnkjopsnr());
			 dataUpdated( (Integer)  evt.getNewValue() );
			
		}
	});
		replaceComponent("INNKJOPSNR", innkjopsnr);
		
		// Restricts the search to order type 10030, the same type the typed-number lookup
		// requires.
		List wherelist = new ArrayList();
		whereStatement vw = new whereStatement();
		vw.setField("ordretypeid");
		vw.setEqualtype("=");
		vw.setValue("10030");
		wherelist.add(vw);
		
	    addSearch("INNKJOPSNR", hodeObject.class.getName(), v, "hodeid",wherelist);
		
	    replaceComponent("ORDREDATO", CustomComponentFactory.createDateField(data.getPresentation().getModel("ordredato")));
		// The order date is shown but cannot take focus, so it is display-only.
		getComponent("ORDREDATO").setFocusable(false);
		
		// Zero means no purchase is linked yet. Otherwise the linked purchase is loaded when the
		// form opens, without writing to the workflow object or calling dataUpdated.
		if(wf.getInnkjop_hodeid()!=0) {
			this.getDBService().addPersistentWhere("hodeid",  wf.getInnkjop_hodeid() , "=");
			this.forste();
		
		}
		
		
		
	}

	// Lines of the purchase; supplied by subclasses.
	public List<linjeObject> getLinjer() {
		return null;
	}
	
	// Table showing the purchase lines; supplied by subclasses.
	public GarrevexTable getZTable() {
		return null;
	}
	
}
