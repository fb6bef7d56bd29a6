/*
 * Shows interest summary rows for a chosen date range and lets the user generate interest orders
 * from them. The "oppdater" action asks for a from and to date, stores them in fromDate and
 * tooDate, and calls hentData. hentData loads the viewer inside a progress task and then refreshes
 * the summary label through setText. The "ordre" action and the viewer's generateIntrestInvoice
 * both pass rows, tooDate and the overlay parent to IntrestOrderUtil. Both actions are enabled
 * only while the current company's getRentepaabetalt flag is true. Closing any overlay reloads the
 * data once a range has been chosen.
 */
package com.garrevex.olfi.modules.purre.intrest.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.purre.intrest.IntrestOrderUtil;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class IntrestViewerPanel2 extends dataForm{

	private IntrestViewer2 intrestView;
	/**
	 * Passed to intrestView.init on every load; it stays 0 unless setKundeid is called before
	 * hentData runs.
	 */
	private int kundeid = 0;
	
	public Action ordre = new AbstractAction("Generer rentenota"){
	   {
		  this.putValue(AbstractAction.SHORT_DESCRIPTION, "Generer rentenota");
	   }	  
	   public void actionPerformed(ActionEvent evt) {
		   ZProgressDialog pd = MessageBox.createProgressBar("Rentenota");
		   // Sends every row from getObjects, not only the selected ones, together with tooDate,
		   // which stays null until a range has been confirmed in oppdater.
		   pd.addTask(IntrestOrderUtil.generateIntrestOrderNew(intrestView.getObjects(),tooDate,pd,parent));
		   pd.showDialog();
	   }
	};
	
	public Action oppdater = new AbstractAction("Generer renteforslag"){
   	   {
   		  this.putValue(AbstractAction.SHORT_DESCRIPTION, "Generer renteforslag");
   	   }	  
   	   public void actionPerformed(ActionEvent evt) {  
   	   
   			  InputDialog idialog	= InputBox.createInputBox("Velg fra hvilken dato");
   			  // The default from date is the same day one year back; an earlier confirmed fromDate
   			  // replaces it, so the dialog reopens with the last range.
   			  Calendar c = Calendar.getInstance();
   			  c.set(Calendar.YEAR, c.get(Calendar.YEAR)-1);  
   			  if (fromDate != null)
   				  c.setTime(fromDate);
   			  
   			  ValueHolder vh = new ValueHolder(c.getTime());
   			  JComponent comp = CustomComponentFactory.createDateComboBox(vh, "fraDato");
   			  idialog.addInputField("Fra dato", comp);
   			  
   			  // The to date defaults to today unless a range was confirmed before.
   			  Calendar c2 = Calendar.getInstance();
   			  if (tooDate != null)
				  c2.setTime(tooDate);
   			  
   			  ValueHolder vh2 = new ValueHolder(c2.getTime()); 
   			  comp = CustomComponentFactory.createDateComboBox(vh2, "tilDato");
   			  idialog.addInputField("Til og med dato", comp);
   			  
   			  
   			  // 3 is the dialog's OK result
   			  if (idialog.showDialog() == ZDialog.OK)  {  
   				  // The fields change only on OK, so cancelling keeps the previous range and the
   				  // current rows.
   				  fromDate = (Date)vh.getValue();
   				  tooDate = (Date)vh2.getValue(); 
   				  hentData(fromDate,tooDate);
   			  }
   	   }
   	};
	
	
   	/**
   	 * A null fromDate means no range has been chosen yet; the overlay listener checks it to decide
   	 * whether to reload.
   	 */
   	private Date fromDate = null;
   	private Date tooDate = null;
   	
   	/**
   	 * Kept so that order generation can open its overlays on the same panel whose close events
   	 * trigger reloads.
   	 */
   	private Overlayable parent = null;
	
	public IntrestViewerPanel2(OverlayPanel pParent) {
		super(forms_2.getForm(forms_2.form_rente), new DBService(firmaObject.class), forms_2.form_rente, forms_2.form_rente, false);
		parent = pParent;
		parent.addOverlayListener(new OverlayListener(){

			@Override
			public void overlayClosed(JComponent overlay) {
				// Reloads with the last confirmed range each time an overlay closes; before any
				// range exists, nothing is loaded.
				if (fromDate != null){
					hentData(fromDate,tooDate);
				}
				
			}

			@Override
			public void overlayOpened(JComponent overlay) {
				
			}
						
		});
		
		
		
	try {
		 
		 intrestView = new IntrestViewer2()
		 {
			@Override
			public void updateText()
			{
				// Lets the viewer refresh the panel's count and total label whenever its rows
				// change.
				setText();
			}
			
			

			public void generateIntrestInvoice(Object[] objects) {
				List<Object> entitiesToPrint = new ArrayList<Object>();
				int i = 0;
				do {

					entitiesToPrint.add(objects[i]);

					i++;
				} while (i != objects.length);
				
					ZProgressDialog pd = MessageBox.createProgressBar("Rentenota");
				   	// The order is built from the viewer's getSelectedObjects and the stored
				   	// tooDate.
				   	pd.addTask(IntrestOrderUtil.generateIntrestOrderNew(intrestView.getSelectedObjects(),tooDate, pd, parent));
				   	pd.showDialog();
				
			}

			
		 };
		
		 // The viewer takes the place of the form component named "GRID"; the buttons below are
		 // also found by their form names.
		 replaceComponent("GRID",		     
				intrestView 	
		 );
		
		 
		 	getJButton("OPPDATER").setAction(oppdater);
		 
		 	getJButton("ORDRE").setAction(ordre);


		 	// Without the company flag, both buttons are disabled, so neither proposals nor orders
		 	// can be started.
		 	if (!Workbench.getFirma().getRentepaabetalt()){
			  oppdater.setEnabled(false);
			  ordre.setEnabled(false);
		 	}else {
		 		System.out.println("ENABLER");
		 		oppdater.setEnabled(true);
		 		ordre.setEnabled(true);
		 	}


		 	data.setCurrentModel(Workbench.getFirma());
		  
		} catch (Exception e) {
				
		}
		
		activate();

	}
	

	/**
	 * Both steps run inside one progress task, so the label is updated only after init has
	 * finished loading. The tooDate parameter shadows the field of the same name.
	 */
	public void hentData(final Date fromdate, final Date tooDate){
	    
	   final ZProgressDialog pd = MessageBox.createProgressBar("Henter data");
	   pd.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
	   pd.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
	   pd.addTask(new ProgressRunnable(pd){
		   public void run()
		   {
		    intrestView.init(kundeid,fromdate,tooDate);
		    setText();
		   }
	   });
	   pd.showDialog();
	}
  
	private void setText(){
		  // Counts the rows and adds up getRentebelop. For example, two rows of 100 and 50.5 give
		  // "Antall rentenota: 2, Totalsum renter: 150.5". A null list clears the label.
		  int sum = 0;
		  BigDecimal rentebelop = BigDecimal.ZERO;
		  
		  List l = intrestView.getObjects();
		  if (l!=null){
			  Iterator i = l.iterator();
		      while (i.hasNext()){
		    	  IntrestSumObject currObject = (IntrestSumObject)i.next();
		    	  sum++;
		    	  rentebelop = rentebelop.add(currObject.getRentebelop());
		      }
		      
		      this.getJLabel("TXT").setText("Antall rentenota: " + sum + ", " + "Totalsum renter: " + rentebelop);
		     }
		  else {
		     this.getJLabel("TXT").setText("");
		  }
	}
	
	/**
	 * The company flag is checked again on every activation, so a change to it takes effect the
	 * next time the panel is activated.
	 */
	public void activate(){
		super.activate();
		  if (!Workbench.getFirma().getRentepaabetalt()){
			  oppdater.setEnabled(false);
			  ordre.setEnabled(false);
		 	}else {
		 		oppdater.setEnabled(true);
		 		ordre.setEnabled(true);
		 	}
		
	
	}
	
	

	public void setKundeid(int kundeid) {
		this.kundeid = kundeid;
	}

	public int getKundeid() {
		return kundeid;
	}

	
}
