/*
 * Records stock adjustments for items on a data form over varejusteringObject rows, with a grid of
 * the adjustments that are still pending. Choosing a warehouse loads its location settings
 * (lagerEvent), and entering an item or EAN picks a location, a unit list and a cost price
 * (vareidEvent). Changes to quantity, cost and amount keep the line's figures in step through the
 * calc listeners. The ok button runs lagreJust, which saves either the entered line itself or one
 * line per serial number or batch chosen in a dialog, and then resets the form for the next entry.
 * Separate buttons commit the pending lines, print them, and mark them as printed.
 */
package com.garrevex.olfi.modules.lager;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.server.db.DbUtil;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.unregister.UnregisterBatchDialog;
import com.garrevex.olfi.modules.lager.unregister.UnregisterSeriesNumberDialog;
import com.garrevex.olfi.modules.lager.util.BatchObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public  class Varejustering  extends dataForm implements ContextPopupMenuListener{
/**
 * Set by lagerEvent from the selected warehouse. When false, getLokasjon skips the item's own
 * locations and vareidEvent moves focus to LOKASJONID instead of ANTALL.
 */
private   boolean           fastlokasjon = false;
/**
 * The selected warehouse's default location, loaded by lagerEvent. vareidEvent uses it when
 * getLokasjon returns 0.
 */
private int             lokasjon;
        JButton   bu =null;
        /**
         * Captured once in the constructor. vareidEvent writes the item id resolved from an EAN
         * into this object.
         */
        varejusteringObject vjObject;
        zCombo justeringstype ;
/**
 * Deletes the grid's current selection and then reloads the grid. The constructor, lagreJust and
 * startup each add it to the grid's mouse menu.
 */
public    Action     slette         = new AbstractAction("Slette") {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
                }

                @Override
                public void actionPerformed(ActionEvent evt) {
                    if( formGrid.t.getSelectedObjects() != null )
                    {
                        slette(formGrid.t.getSelectedObjects());
                        formGrid.UpdateGrid();
                      }

                }
            };
/**
 * Command string that popupClicked compares against. It matches this action's name.
 */
public static String     slett = "Slette";
         /**
          * Holds the BEVEGTXTID selection saved at the start of lagreJust and restored after the
          * form is reset, so consecutive entries keep the same adjustment type. startup applies
          * its initial 0.
          */
         int index =0;
	 public Varejustering(){
		super(forms_2.getForm(forms_2.form_varejustering), new DBService(varejusteringObject.class),forms_2.form_varejustering,
				forms_2.form_varejustering,false);

                vjObject = (varejusteringObject) ((DBService)data).getModel();
                setDefaultFocus("LAGERID");
                Gridformat  = "vareid,varenavn,antall,lagernavn,lokasjonsnavn";
                initGrid();
                formGrid.setDefaultReadOnly(false);
		// These filters stay on this service, so the grid shows only rows with OPPDATERT 0 and a
		// BEVEGTXTID other than 999999.
		data.addPersistentWhere("OPPDATERT", "0", "=");
		data.addPersistentWhere("BEVEGTXTID", "999999", "!=");
                // Quantity starts at zero, and the change flags are reset right after so this
                // default does not count as an edit.
                data.getPresentation().getModel("antall").setValue(new BigDecimal("0"));
		data.getPresentation().resetChanged();
		
		putIntCombo(zCombo.lager,"LAGERID","lagerid",lagerObject.class);
		 // Bound to the bevegtxtid model and put in the BEVEGTXTID slot, so later
		 // getJComboBox("BEVEGTXTID") calls reach this combo.
		 justeringstype = new zCombo(data.getPresentation()
				.getModel("bevegtxtid"));
                vareUtil.addToCombo(justeringstype);
		justeringstype.setSelectedIndex(5);
		replaceComponent("BEVEGTXTID", justeringstype);
		try{
		putDataField("SELECT varenavn FROM varer where vareid=?","VARENAVN","vareid",false);
                 ValueModel vareModel = data.getPresentation().getModel("vareid");
		addSearch("VAREID",varerObject.class.getName(),vareModel,"vareid");

		}catch (Exception e){
				e.printStackTrace();
		}
		// The query takes the lagerid model as its parameter, so the location list follows the
		// chosen warehouse.
		putIntCombo("select lokasjonid, navn from lokasjon where lagerid=? order by navn", "LOKASJONID", "lokasjonid", data.getPresentation().getModel("lagerid"), lokasjonObject.class);
		 bu = getJButton("ok");
		UiUtils.enterPressesWhenFocused(bu);
		bu.addActionListener( new ActionListener()
		   {
				@Override
			   public void actionPerformed(ActionEvent e)
			   {
			      lagreJust();

			   }
		   } );
		
		  JButton bg = getJButton("avslutt");  ;
		UiUtils.enterPressesWhenFocused(bg);
		if( bg != null )
                  {
                    bg.addActionListener( new ActionListener()
                       {
                                @Override
                       public void actionPerformed(ActionEvent e)
                       {
                          // Commits the pending adjustments and refreshes the grid.
                          commitAdjustments();
                       }
                       } );
		
	     }
		
		// Utskrift ==================
		   JButton ut = getJButton("utskrift");
		        ut.addActionListener(new ActionListener() {
		           public void actionPerformed(ActionEvent e) { 
		        	   reportQue q = new reportQue();
		        	   // The report covers only rows not yet marked printed. The UOK button marks
		        	   // them.
		        	   q.addReport(reportUtil.varejustering,"WHERE SKREVET = 0",3);
		        	   reportUtil.visRapportTilSkjerm(q.getReport(),reportUtil.varejustering);
		        	   }
		        });
		 
		        
		        JButton ust = getJButton("UOK");
		        ust.addActionListener(new ActionListener() {
		           public void actionPerformed(ActionEvent e) {
		                jData jdata = new jData();
		                try{
				 // Marks every row except those with BEVEGTXTID 999999 as printed, whatever their
				 // OPPDATERT value, not only the rows in the grid.
				 jdata.queryUpdateIntNoWarning("UPDATE varejustering SET SKREVET=1  " + 
				 		" where BEVEGTXTID != '999999'");
		                }finally{
		                    jdata.close();
		                }
		           }});
		   replaceComponent("tabell",getTable(false));
		   setfokus("VAREID");
			data.getPresentation().resetChanged();			
		    getJComboBox("LAGERID").setSelectedIndex(0);
		    getJComboBox("BEVEGTXTID").setSelectedIndex(0);
		    getComponent("VAREID").requestFocus();
			// Resets the change flags again after the initial selections, so these selections are
			// not treated as edits.
			data.getPresentation().resetChanged();
			ValueModel lagerModel= data.getPresentation().getModel("lagerid");
			// Registered after the initial warehouse selection, so lagerEvent runs only on later
			// warehouse changes. Until then fastlokasjon stays false and lokasjon stays 0.
			lagerModel.addValueChangeListener(new  lagerEvent());
			ValueModel vareidModel= data.getPresentation().getModel("vareid");
                        vareidModel.addValueChangeListener(new vareidEvent());                         
                        
                        // When a unit is picked, the line's cost price and unit factor are
                        // reloaded for that item and unit. A null unit leaves both unchanged.
                        data.getPresentation().getModel("enhet").addPropertyChangeListener(new PropertyChangeListener() {
                           @Override
                           public void propertyChange(PropertyChangeEvent evt) {
                               System.out.println("Enhet: " + evt.getNewValue());
                               
                               if( evt.getNewValue() != null ){
                                 
                                 String enhet = (String)evt.getNewValue();
                                 
                                 ((varejusteringObject)((DBService)data).getModel()).setKostpris(PrisUtil.getInnkjopspris(((varejusteringObject)((DBService)data).getModel()).getVareid(),enhet));
                                 ((varejusteringObject)((DBService)data).getModel()).setEnhetsfaktor(UnitUtil.getEnhetsfaktorForEnhet(((varejusteringObject)((DBService)data).getModel()).getVareid(),enhet));
                               }
                           }
                       });
                        
			// A negative quantity is an outgoing adjustment. Cost and amount fields are disabled,
			// and the quantity is checked against stock at the chosen warehouse and location.
			data.getPresentation().getModel("antall").addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if( ((varejusteringObject)((DBService)data).getModel()).getAntall().compareTo(BigDecimal.ZERO) == -1 ){
						
						setEnabled("KOSTPRIS",false);
						setEnabled("BELOP",false);                                              
                                                
                                                // Stock excluding purchases at the warehouse and
                                                // location. It reads lokasjonid as an Integer, so a
                                                // location must already be set.
                                                BigDecimal antlager =lager.antallPaaLagerUtenInnkjop(((varejusteringObject)((DBService)data).getModel()).getVareid(), 
                                                  ((varejusteringObject)((DBService)data).getModel()).getLagerid(),((Integer) data.getPresentation().getModel("lokasjonid").getValue()).intValue());
                                                lager.antallPaaInnkjop(((varejusteringObject)((DBService)data).getModel()).getVareid(), 
                                                  ((varejusteringObject)((DBService)data).getModel()).getLagerid());
                                                BigDecimal antbest =lager.getAntallReservertUtenInnkjop(((varejusteringObject)((DBService)data).getModel()).getVareid());
                                                
                                                
                                                // Example: with 5 in stock and -8 entered, 8 exceeds
                                                // 5, so a message showing stock and reserved counts
                                                // appears and the quantity becomes -5.
                                                if( ((varejusteringObject)((DBService)data).getModel()).getAntall().negate().compareTo(antlager) == 1 ){
                                                  String temp = ResourceManager.getString("olfi.stock.notEnoughMerchandise.message").replaceAll("__antlager__",antlager.toString()).replaceAll("__antbest__", antbest.toString());
                                                  
                                                  MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("olfi.stock.notEnoughMerchandise.title"),temp).showDialog();                                                                                                    
                                                  // The clamp is deferred to the event queue so antall
                                                  // changes only after this change notification has
                                                  // finished.
                                                  SwingUtilities.invokeLater(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                      ((varejusteringObject)((DBService)data).getModel()).setAntall(antlager.negate());
                                                    }
                                                  });                                                  
                                                }
					}else{							
						setEnabled("KOSTPRIS",true);
						setEnabled("BELOP",true);
					}					

					
					if( !evt.getNewValue().equals(evt.getOldValue())){
					}				
				}}); 
			
			
			 // Quantity or cost changes recompute the amount, and an amount change recomputes the
			 // cost through calc2.
			 data.getPresentation().getModel("kostpris").addValueChangeListener(new  calcEvent()); 
			 data.getPresentation().getModel("antall").addValueChangeListener(new  calcEvent());
			 data.getPresentation().getModel("belop").addValueChangeListener(new  belopEvent());
			 
                


                formGrid.t.getMouseMenu().addMouseMenu(slette);

                // Clears the form into a new record while keeping the selected warehouse.
                startup();
          } 
        @Override
         public void activate() {
                 this.setVisible(true);  }


	/**
	 * Inserts a location named Standard for the warehouse, then takes the first location row the
	 * query returns for it and makes that the warehouse's default. Returns 0 when no row comes
	 * back.
	 */
	private int insertDefaultLokasjonLager(int lagerid) {
		int lokasjonid = 0;
		jData jdata = new jData();
		try{

			jdata.queryUpdateInt("INSERT INTO lokasjon (lagerid,navn) VALUES(" + lagerid + ",'Standard')");
			jdata.query("select lokasjonid from lokasjon where lagerid=" + lagerid);
			if( jdata.gotoFirst() )
			{
				lokasjonid = jdata.getPropertyint("lokasjonid");
				jdata.queryUpdateInt("UPDATE lager set lokasjonid=" + lokasjonid + " where lagerid=" + lagerid);
				System.out.println("Oppretter standard loksjon " + lokasjonid + " p\u00e5 lager " + lagerid);
			}
			else
			{
				System.out.println("Fant ingen lokasjon for lager " + lagerid);
			}

		}finally
		{
			jdata.close();
		}
		return lokasjonid;
	}
	
	/**
	 * Copies the warehouse's fastlokasjon flag and default location into fields that vareidEvent
	 * and getLokasjon read. Because of that, the warehouse must be chosen before the item for them
	 * to apply.
	 */
	public class lagerEvent implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
        			jData jdata = new jData();
        			try{
        				jdata.query("SELECT lagerid, fastlokasjon, lokasjonid FROM lager where lagerid= " + evt.getNewValue());
            			// When no warehouse row matches, both fields keep their previous values.
            			if( jdata.gotoFirst() ){
            				fastlokasjon = jdata.getPropertyboolean("fastlokasjon");
            				lokasjon  		 = jdata.getPropertyint("lokasjonid");
         
            			}
        			}finally{
         			  jdata.close();
                }
        }
    }
	
	
	
/**
 * Runs when the item id changes. It resolves the id, places the line at a location, builds the
 * unit combo, loads the cost price, and handles items without stock control.
 */
public  	 class  vareidEvent implements PropertyChangeListener  {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
        	if( evt.getNewValue() == null )
        	  return;
        	
        	String vareid = evt.getNewValue().toString();
        	// An id that is not an existing item is treated as an EAN and replaced by the matching
        	// item number.
        	if (!ExistUtils.doRecordExist(vareid, "varer")) {
                    vareid = vareUtil.getVarenrFromEan(vareid);                    
                    vjObject.setVareid(vareid);
                }
        	try{
              int lokasjonc = getLokasjon(vareid);
                      // A nonzero location from getLokasjon is used directly. A zero falls back to
                      // the warehouse default, and focus then depends on fastlokasjon.
                      if( lokasjonc != 0 ){
                            data.getPresentation().getModel("lokasjonid").setValue(lokasjonc);
                            	setfokus("ANTALL");
                            	System.out.println("standard loksjon for vare : " + lokasjonc);

                      }else{
                    	  data.getPresentation().getModel("lokasjonid").setValue(lokasjon);
                    	  if( fastlokasjon)
                    		  setfokus("ANTALL");
                    	  else
                        	  setfokus("LOKASJONID");
          
                      }
        	}catch (Exception e){
        		e.printStackTrace();
        	}
            
        	
        
			 jData jdata = new jData();
	        		try{
	        			vareid = DbUtil.addEscapes(String.valueOf(vareid), false);
	        			jdata.query("SELECT vareid, lagerstyring,innkjopspris, enhetsalg FROM varer where vareid='" + vareid + "'");
	        			if( jdata.gotoFirst() ){
	        				
	        				
	        				zCombo enhetcombo = new zCombo(data.getPresentation().getModel("enhet"));
	        				
	        				  jData d = new jData();
	        			        try{
	        					// The first part of the union returns the item's sales unit with
	        					// basis 1. The second part adds other active, stocked units for
	        					// the item with basis 0.
	        					d.query("select 1 as basis, varer.ENHETSALG, varer.ENHETSALG from varer where varer.vareid='" +  vareid + "' " +
	        					 " union " + 
	        					" SELECT 0 as basis, v_enhet.ENHETID,   v_enhet.ENHETID  from v_enhet, varer  WHERE " + 
	        					" v_enhet.AKTIV = 1 AND v_enhet.LAGERFORT = 1 " + 
	        					" AND v_enhet.VAREID = '" + vareid + "' " + 
	        					" and v_enhet.vareid=varer.vareid and v_enhet.ENHETID!=varer.ENHETSALG");
	        					if (d.gotoFirst()) {	        						
	        						do {	
	        							comboUnit c = new comboUnit(d.getPropertyString("ENHETSALG"), d.getPropertyString("ENHETSALG"));
	        							// The basis unit gets a " * " suffix and goes in at
	        							// position 0, so it is first whatever order the union
	        							// returns rows in. Selecting index 0 below then picks it.
	        							if ((d.getPropertyint("basis"))==1) {
	        								c.setName(c.getName() + " * ");	        								
	        								enhetcombo.addUnit(c,0);
	        							} else
	        							{
	        								enhetcombo.addUnit(c);
	        							}
	        						} while (d.gotoNext());
	        						
	        					} else {
	        						// When the query returns no rows, a single STK unit is
	        						// offered.
	        						comboUnit c = new comboUnit("STK", "STK");
	        						enhetcombo.addUnit(c);
	        					}
	        					
	        			        }finally{
	        			        d.close();
	        			        }
	        				
	        				
	        				replaceComponent("ENHET",enhetcombo);
	        				enhetcombo.setSelectedIndex(0);

	        				
	        				// The cost price comes from the item's purchase price, and the item id
	        				// is set to the stored form of the id.
	        				data.getPresentation().getModel("kostpris").setValue(jdata.getPropertyBigDecimal("innkjopspris"));
	        				data.getPresentation().getModel("vareid").setValue(jdata.getPropertyString("vareid"));
	        				// An item without stock control asks the user first. Result 2 turns
	        				// stock control on for the item, and any other result clears the item
	        				// id.
	        				if( jdata.getPropertyint("lagerstyring") == 0 ){
	                                                String vareidx = vareid;
	        						ZDialog dialog = Messages.getLagerJustering();
	        						dialog.showDialog();
	        						if( dialog.getResult() == 2){
	        							setLagerstyrt(vareidx);
	        						}else{
		            						setfokus("VAREID");
                                                                        data.getPresentation().getModel("vareid").setValue("");
	        						}         				
	        					
	        				}
	        				
	        			}else{
	        			  
	        			  // An unknown item id is cleared and focus returns to VAREID.
	        			  setfokus("VAREID");
                                  data.getPresentation().getModel("vareid").setValue("");
	        			}
	        		}finally
	        		{
	        			jdata.close();
	        		}
	        	
	        	
                }
}
	
	/**
	 * Any failure, such as no component under that name, is ignored so focus changes never
	 * interrupt the caller.
	 */
	private void setfokus(String componentName){
		try{
		getComponent(componentName).requestFocusInWindow();
		}catch (Exception ex){
			
		}
	}
/**
 * Like setfokus, failures are ignored.
 */
private void setEnabled(String componentName, boolean enabled){
		
		try{
		getComponent(componentName).setEnabled(enabled);
		}catch (Exception ex){
			
			
		}
	}


/**
 * Picks a location for the item in the selected warehouse. It tries the item's standard location,
 * then any location linked to the item, and then the warehouse default. The first two count only
 * when fastlokasjon is true.
 */
private int getLokasjon(String id){
            id = DbUtil.addEscapes(String.valueOf(id), false);
            jData jdata = new jData();
            try {
              //se om varen har standard lokasjon
              jdata.query("SELECT lokasjonid FROM varelokasjon where lagerid="+data.getPresentation().getModel("lagerid").getValue()+" and vareid='"+id+"' and STANDARD=1");
              if( jdata.gotoFirst() && fastlokasjon){
                int lager  		 = jdata.getPropertyint("lokasjonid");
                return lager;
              }
              ///hvis ikke finn den forste som er knytta til varen
              jdata.query("SELECT lokasjonid FROM varelokasjon where lagerid="+data.getPresentation().getModel("lagerid").getValue()+" and vareid='"+id+"' ");
              if( jdata.gotoFirst() && fastlokasjon){
                int lager  		 = jdata.getPropertyint("lokasjonid");
                return lager;
              }
                      // The warehouse default may itself be 0, and 0 is also returned when the
                      // warehouse row is missing.
                      jdata.query(" SELECT lokasjonid FROM lager where lagerid = " + data.getPresentation().getModel("lagerid").getValue() +"");
                                  if( !jdata.gotoFirst()){
                                         return 0;
                                  }
                        return jdata.getPropertyint("lokasjonid");
            } finally{
              jdata.close();
            }

}



		/**
		 * Registered on both antall and kostpris, so either change recomputes the amount.
		 */
		public class calcEvent implements PropertyChangeListener {
	        @Override
	        public void propertyChange(final PropertyChangeEvent evt) {
	        	calc();
	        	
	        }
		}
		
		
		/**
		 * Registered on belop, so an amount typed by the user recomputes the unit cost.
		 */
		public class belopEvent implements PropertyChangeListener {
	        @Override
	        public void propertyChange(final PropertyChangeEvent evt) {
	        	calc2();
	        	
	        }
		}
		
		/**
		 * The amount is quantity times cost, rounded half up to 2 decimals. Example: 3 × 12.345 =
		 * 37.035, which gives 37.04. Both values must be non-null BigDecimals.
		 */
		private void calc()
		{
	        ValueModel ant = data.getPresentation().getModel("antall");
	        ValueModel belop= data.getPresentation().getModel("belop");
	        ValueModel kost = data.getPresentation().getModel("kostpris");
	        BigDecimal amount  = (BigDecimal)ant.getValue();
	        BigDecimal cost = (BigDecimal)kost.getValue();
	        BigDecimal product = amount.multiply(cost);
	        product = product.setScale(2,BigDecimal.ROUND_HALF_UP);
	        belop.setValue(product); 
				
		}
		
		/**
		 * The cost is amount divided by quantity, rounded half up to 2 decimals. Example: 100 / 3
		 * gives 33.33. A zero quantity leaves the cost unchanged.
		 */
		private void calc2()
		{
	        ValueModel ant = data.getPresentation().getModel("antall");
	        ValueModel belop= data.getPresentation().getModel("belop");
	        ValueModel kost = data.getPresentation().getModel("kostpris");
	        BigDecimal amount  = (BigDecimal)ant.getValue();
	        BigDecimal a =(BigDecimal)belop.getValue();
	        if( amount.compareTo(BigDecimal.ZERO) !=0 )
	           kost.setValue( a.divide(amount, 2, BigDecimal.ROUND_HALF_UP) );
	        
		}
		
	

		/**
		 * Saves the entered adjustment. It fills in the display names, makes sure the location
		 * exists and is linked to the item, and then chooses a save path from the item's serial
		 * and batch flags.
		 */
		private  void lagreJust(){
                    // Saved now so the adjustment type can be restored after the form is reset.
                    index =  getJComboBox("BEVEGTXTID").getSelectedIndex();
                    Object lager = data.getPresentation().getModel("lagerid").getValue();
                    int location  = ((Integer)data.getPresentation().getModel("lokasjonid").getValue()).intValue();
                    System.out.println("lager/location : " + lager + "/" + location );
                    BigDecimal enteredAmount =(BigDecimal) data.getPresentation().getModel("antall").getValue();

                      // A zero quantity saves nothing and leaves the form as it is.
                      if (enteredAmount.signum() == 0 )
                      {
                        System.err.println("0 i antall");
                        return;
                      }
                      
                      // Outgoing lines carry no cost or amount here. The serial and batch paths
                      // take cost from the stock records instead.
                      if( enteredAmount.compareTo(BigDecimal.ZERO) == -1)    //hvis negativt antall
                      {                        
                        data.getPresentation().getModel("kostpris").setValue(BigDecimal.ZERO);
                        data.getPresentation().getModel("belop").setValue(BigDecimal.ZERO);
                      }
                      
			boolean serienummervare = false;
			boolean batchnummervare = false;
			jData jdata = new jData();
			try {				

				jdata.query("SELECT navn FROM lager  where lagerid=" + lager);
				if (jdata.gotoFirst()) {
					data.getPresentation().getModel("lagernavn").setValue(jdata.getPropertyString("navn"));
				}
				data.getPresentation().getModel("bevegtxtnavn").setValue(vareUtil.getVareBevegelseTxt(((varejusteringObject)((DBService)data).getModel()).getBevegtxtid()));
				// When the selected location is not found, a Standard location is created and used
				// instead. If that fails, the user is told and nothing is saved.
				jdata.query("SELECT navn FROM lokasjon where lokasjonid=" + data.getPresentation().getModel("lokasjonid").getValue());
				if (jdata.gotoFirst()) {
					data.getPresentation().getModel("lokasjonsnavn").setValue(jdata.getPropertyString("navn"));
				} else {
					location = insertDefaultLokasjonLager((Integer) lager);
					if( location == 0 ) {
						this.getComponent("LOKASJONID").requestFocus();
						MessageBox.createErrorMessageBox("Ingen lokasjon for lager", "Klarte ikke autoopprette Standardlokasjon").showDialog();
						return;
					}
					data.getPresentation().getModel("lokasjonid").setValue(location);
					data.getPresentation().getModel("lokasjonsnavn").setValue("Standard");
				}

				// The item's serial and batch flags decide the save path below.
				jdata.query("select varenavn, serienr,batchnr from varer where vareid='" + DbUtil.addEscapes(String.valueOf(data.getPresentation().getModel("vareid").getValue()), false) + "'");
				if (jdata.gotoFirst()) {
					if (jdata.getPropertyint("serienr") != 0) {
						serienummervare = true;
					}
					if (jdata.getPropertyint("batchnr") != 0) {
						batchnummervare = true;
					}
					data.getPresentation().getModel("varenavn").setValue(jdata.getPropertyString("varenavn"));
					
					String lagerx = lager + "";
					// Links the item to the location if it is not linked yet.
					jdata.query("SELECT vareid  FROM varelokasjon where LOKASJONID = " + location + " and vareid = '"
							+ DbUtil.addEscapes(String.valueOf(data.getPresentation().getModel("vareid").getValue()), false) + "'");
					if (!jdata.gotoFirst()) {
						giLagerTilhorighet(lagerx, data.getPresentation().getModel("lokasjonid").getValue(),
								(String) data.getPresentation().getModel("vareid").getValue());
					}
				} else {
					// An item that is not found stops the save without clearing the form.
					System.err.println("Finner ikke varen!");
					return;
				}
			} catch (Exception e) {
				System.err.println("Feil i varejustering: " + e);

			}finally
			{
				jdata.close();
			}

			if (serienummervare) {				
				// setScale(0) without a rounding mode requires a whole quantity. A fractional
				// quantity throws ArithmeticException here.
				BigDecimal tmpant = ((BigDecimal) data.getPresentation().getModel("antall").getValue()).setScale(0);
				int ant = tmpant.intValue();
                                if( ant > 0 ){
                                    // Incoming serial items: the dialog collects up to ant numbers
                                    // and checks them against existing stock.
                                    SerienummerDialog seriedialog = new SerienummerDialog(this, ant,((varejusteringObject) data.getModel()).getVareid());
                                    seriedialog.showDialogInCenter();

                                    if (seriedialog.isApproved()) {
                                            List serienumre = seriedialog.getSerienummer();
                                            varejusteringObject varelinje = ((varejusteringObject) data.getModel());	
                                            boolean neg = false;
                                            int nyant = ant;
                                            if( ant < 0){
                                                neg =true;
                                                nyant  = ant * -1;
                                            }

                                            // Writes one line per unit instead of the entered
                                            // line. The entered line itself is never saved on this
                                            // path.
                                            for (int i = 0; i < nyant; i++) {			
                                                    try {
                                                            varejusteringObject nylinje = null;
                                                            try
                                                            {
                                                              nylinje =  (varejusteringObject) BeanUtils.cloneBean(varelinje);
                                                            } catch (NoSuchMethodException ex){
                                                            }catch (InvocationTargetException ex){  
                                                            }catch (InstantiationException ex){
                                                            }catch (IllegalAccessException ex){
                                                            }
                                                            // Each clone has quantity 1, so its amount equals
                                                            // its unit cost.
                                                            nylinje.setAntall(new BigDecimal("1.0"));
                                                            nylinje.setBelop(nylinje.getKostpris());
                                                            
                                                            if( neg ){
                                                                nylinje.setSerienrid((String) serienumre.get(i));
                                                                if( seriedialog.getBatch() != null && seriedialog.getBatch().toString().length() != 0 )
                                                                   nylinje.setBatchnr(seriedialog.getBatch().toString());
                                                                
                                                                nylinje.setAntall(new BigDecimal("-1.0"));
                                                                varefifoObject fc = fifoUtils.getVarefifoObjectWithSerienr(nylinje.getVareid() , nylinje.getSerienrid());
                                                                if( fc != null){
                                                                  nylinje.setLagerid(fc.getLagerid());
                                                                  nylinje.setLokasjonid(fc.getLokasjonid());
                                                                  nylinje.setKostpris(fc.getKostpris());
                                                                }else
                                                                {
                                                                  new Exception("finner ikke greia").printStackTrace();
                                                                }
                                                                
                                                                
                                                            }
                                                            // If fewer numbers were accepted than units, the
                                                            // extra lines get an empty serial. Example: ant 3
                                                            // with 2 numbers gives lines with the first number,
                                                            // the second number, and "".
                                                            if( i < serienumre.size()){
                                                                nylinje.setSerienrid((String) serienumre.get(i));
                                                            }else{
                                                                nylinje.setSerienrid("");
                                                            }
                                                              // The expiry date is copied only when at least one
                                                              // batch field was filled in.
                                                              boolean b = false;
                                                              if( seriedialog.getBatch() != null && seriedialog.getBatch().toString().length() != 0 ){
                                                                  nylinje.setBatchnr(seriedialog.getBatch().toString());
                                                                            b = true;
                                                               }
                                                              
                                                              if( seriedialog.getBatch2() != null && seriedialog.getBatch2().toString().length() != 0 ){
                                                                  nylinje.setBatchnr2(seriedialog.getBatch2().toString());
                                                                  b = true;
                                                              }
                                                              
                                                              if( b == true ){
                                                                try{
                                                                nylinje.setUtlopsdato(seriedialog.getUtlopsdato());                                                              
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                                }

                                                            data.lagre(nylinje);	
                                                    } catch (Exception ex) {
                                                        // A failing line is reported, and the loop goes on
                                                        // with the next unit.
                                                        ex.printStackTrace();
                                                        MessageBox.createErrorMessageBox("Feil i varejustering", ex.toString()).showDialog();
                                                    }

                                            }
                                    }
                        } else {

                          // Outgoing serial items: the user picks stock records to remove, and the
                          // positive count ant * -1 tells the dialog how many.
                          int storage = (Integer) data.getPresentation().getModel("lagerid").getValue();

                          UnregisterSeriesNumberDialog unregisterSeriesNumberDialog = new UnregisterSeriesNumberDialog(main, ((varejusteringObject) data.getModel()).getVareid(), ant * -1,storage);
                          unregisterSeriesNumberDialog.showDialogInCenter();

                          // Only exit value 1337 writes lines. Any other exit saves nothing, but
                          // the form is still reset below.
                          if ((Integer) unregisterSeriesNumberDialog.getExitValue() == 1337)
                          {	
                            varejusteringObject varelinje = (varejusteringObject) data.getModel();

                            List<varefifoObject> selectedRecords = unregisterSeriesNumberDialog.getSelectedRecords();
                            for (varefifoObject v : selectedRecords)
                            {
                              varejusteringObject nylinje = null;
                              try {
                                nylinje = (varejusteringObject) BeanUtils.cloneBean(varelinje);
                              } catch (NoSuchMethodException | InvocationTargetException | InstantiationException 
                              | IllegalAccessException ex) {
                              }
                              // Each chosen record becomes a -1 line that takes serial, batches,
                              // warehouse, location and cost from that stock record.
                              nylinje.setAntall(new BigDecimal("-1.0"));
                              nylinje.setSerienrid(v.getSerienrid());
                              nylinje.setBatchnr(v.getBatchid());
                              nylinje.setBatchnr2(v.getBatchid2());
                              nylinje.setLagerid(v.getLagerid());
                              nylinje.setLokasjonid(v.getLokasjonid());

                              nylinje.setKostpris(v.getKostpris());

                              data.lagre(nylinje);
                            }
                          }
                        }
                    }
                       else if( (serienummervare == false) && batchnummervare) {
                              BigDecimal ant = (BigDecimal) data.getPresentation().getModel("antall").getValue();
                              if( ant.signum() > 0) {
                                // Incoming batch items: the dialog edits the entered line, and
                                // result 3 saves it as a single line.
                                BatchDialog seriedialog = new BatchDialog(((varejusteringObject) data.getModel()));
                                seriedialog.showDialog();

                                if( seriedialog.getResult() ==   3)   {
                                  data.lagre(data.getModel());
                                } else {
                                  // Any other result keeps the entry on screen and skips the
                                  // reset.
                                  bu.requestFocus();
                                  return;
                                }
                                
                              } else {
                                // Outgoing batch items: the dialog gets the quantity as a positive
                                // value and returns an amount per batch.
                                int storage = (Integer) data.getPresentation().getModel("lagerid").getValue();
                                UnregisterBatchDialog unregisterBatchDialog = new UnregisterBatchDialog(main,((varejusteringObject) data.getModel()).getVareid(),storage,ant.abs());
                                unregisterBatchDialog.showDialogInCenter();
                                if( ((Integer)unregisterBatchDialog.getExitValue()) == 1337 )
                                {
                                  varejusteringObject varelinje = (varejusteringObject) data.getModel();
                                  Map<BatchObject,ValueHolder> rowMap = unregisterBatchDialog.getRowMap();
                                  for( BatchObject b : rowMap.keySet() ){

                                    ValueHolder v = rowMap.get(b);
                                    BigDecimal amount = (BigDecimal) v.getValue();
                                      // Batches left at zero are skipped. Example: amounts 2 and 0
                                      // give one line of -2 for the first batch.
                                      if( amount.signum() != 0)
                                      {    
                                        varejusteringObject nylinje = null;
                                            try {
                                              nylinje = (varejusteringObject) BeanUtils.cloneBean(varelinje);
                                            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException                                            | IllegalAccessException ex) {
                                            }

                                          nylinje.setAntall(amount.negate());
                                          nylinje.setBatchnr(b.getBatchnr());
                                          nylinje.setBatchnr2(b.getBatchnr2());
                                          // The warehouse comes from the selection, while the
                                          // location is the one cloned from the entered line.
                                          nylinje.setLagerid(storage);

                                          data.lagre(nylinje);
                                      }                                      
                                    }
                                  }
                              
                              }
                      }  
                       else {
                          // Items without serial or batch tracking are saved as entered.
                          data.lagre(data.getModel());
                       }




			// Runs after every path that did not return, including a cancelled serial dialog. It
			// starts a new record, rebuilds the table, restores the warehouse and the adjustment
			// type, and refocuses VAREID.
			data.getPresentation().resetChanged();
			data.ny();
			replaceComponent("tabell",getTable(false));
			data.getPresentation().getModel("lagerid").setValue( lager);
			data.getPresentation().getModel("bevegtxtid").setValue(((varejusteringObject)((DBService)data).getModel()).getVarejusteringid());
			getComponent("VAREID").requestFocus();
			data.getPresentation().resetChanged();			
		        getJComboBox("BEVEGTXTID").setSelectedIndex(index);
		        setfokus("VAREID");
        formGrid.t.getMouseMenu().addMouseMenu(slette);


	}
        
        /**
         * Performs the same reset as the end of lagreJust, for the form's first record.
         */
        private void startup(){
			Object lager = data.getPresentation().getModel("lagerid").getValue();
			data.getPresentation().resetChanged();
			data.ny();
			replaceComponent("tabell",getTable(false));
			data.getPresentation().getModel("lagerid").setValue( lager);
			data.getPresentation().getModel("bevegtxtid").setValue(((varejusteringObject)((DBService)data).getModel()).getVarejusteringid());
			getComponent("VAREID").requestFocus();
			data.getPresentation().resetChanged();
		        getJComboBox("BEVEGTXTID").setSelectedIndex(index);
		        setfokus("VAREID");
                        formGrid.t.getMouseMenu().addMouseMenu(slette);

	}
		
	/**
	 * Commits the pending adjustments, then rebuilds the table and reloads the grid so the filter
	 * on OPPDATERT 0 is applied again.
	 */
	private void commitAdjustments() 
	{
        LagerJusteringUtil.commitLagerJustering(true);
        replaceComponent("tabell", getTable(false));
        formGrid.UpdateGrid();        
    }

		/**
		 * Links the item to the warehouse and location in varelokasjon. Only the item id is
		 * escaped before it goes into the SQL text.
		 */
		private void giLagerTilhorighet(String lager,Object lokasjon,String vareid) {
			vareid = DbUtil.addEscapes(String.valueOf(vareid), false);
			jData jdata = new jData();
			try{
			jdata.queryUpdateInt("INSERT INTO varelokasjon (lagerid,vareid,lokasjonid) " +
					" VALUES(" + lager + ",'" + vareid + "'," + lokasjon + ")");
			}finally
			{
				jdata.close();
			}
		}
		
		/**
		 * Turns on stock control for the item, called when the user agrees in vareidEvent.
		 */
		private void setLagerstyrt(String vareid) {
			jData jdata = new jData();
			try{
					jdata.queryUpdateInt(" UPDATE varer SET lagerstyring=1  " + 
			          " where vareid='" + vareid  + "'");
			}finally{
				jdata.close();
			}
		}

                /**
                 * The context menu path to the same delete as the slette action.
                 */
                @Override
                public void popupClicked(ContextPopupEvent evt) {
                    if( evt.getCommand().equals(slett) ){
                        if( formGrid.t.getSelectedObjects() != null )
                        {
                          slette(formGrid.t.getSelectedObjects());
                          formGrid.UpdateGrid();
                        }
                    }
                }
                
                /**
                 * Deletes each selected row by its database key through a new service, in
                 * selection order. An exception ends the loop at that row without a message.
                 */
                private void slette(Model[] models) {
            DBService d;
            try {
                d = new DBService<varejusteringObject>(varejusteringObject.class);                
                for (int i = 0; i < models.length; i++) {
                    varejusteringObject o = (varejusteringObject) models[i];                    
                    d.slett(o.getDbkey());                    
                }                
            } catch (Exception e) {                
            }            
        }
	
}
