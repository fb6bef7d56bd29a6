/*
 * Maps product and store data fetched through VmpClient onto local item (varerObject) and customer
 * (kundeObject) records, and offers two menu actions that run bulk imports in a progress dialog.
 * Each product goes through mapProductToVarer. It fills the item's fields and saves a new item
 * before barcodes and a deposit structure line are written against its vareid. It also links brand
 * and catalogue records, creating them if they are missing. Stores go through mapStoresToKunde and
 * are matched to existing customers by store id in the edilokasjon column through
 * getKundeByEdiLokasjon. Both actions fetch their lists inside actionPerformed, then queue one
 * task that matches, maps and saves each record.
 */
package com.garrevex.vinmonopolet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.vinmonopolet.api.model.Assortment;
import com.garrevex.vinmonopolet.api.model.Barcode;
import com.garrevex.vinmonopolet.api.model.Basic;
import com.garrevex.vinmonopolet.api.model.Classification;
import com.garrevex.vinmonopolet.api.model.Logistics;
import com.garrevex.vinmonopolet.api.model.Price;
import com.garrevex.vinmonopolet.api.model.Product;
import com.garrevex.vinmonopolet.api.model.Stores;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class VmpUtil {

	/**
	 * Progress task that refreshes one item: the constructor already fetches the product by the
	 * item's nobbnr with the restricted key, so the remote call happens when the task is built,
	 * and run only maps the result onto the item.
	 */
	private class UpdateFromVinmonopolet extends ProgressRunnable {

		varerObject v=null;
		Product p;
		public UpdateFromVinmonopolet(varerObject v,ZProgressDialog...progressDialogs) {
			super("Henter info fra Vinponopolet",progressDialogs);
			this.v=v;
			p=VmpClient.getProductSpecial(VmpClient.RESTRICTED_primary_subscription_key,v.getNobbnr());
			
		}

		@Override
		public void run() {
			setProgressText("Henter nye data");
			mapProductToVarer(v,p);
		}
		
	}

	/**
	 * Overwrites the customer's address, contact and group fields from the store and returns the
	 * same instance without saving it, so callers must save. Only a customer without a dbkey gets
	 * endretav set to VMP. The store status goes into the telefax field, and the whole store is
	 * written as pretty-printed JSON into notater.
	 */
	public static kundeObject mapStoresToKunde(kundeObject k, Stores s) {

		boolean ny = k.getDbkey() == null;
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		if (ny) {
			k.setEndretav("VMP");
		}
		k.setEdilokasjon(s.getStoreId());
		k.setOrgnr(s.getAddress().getOrganisationNumber());
		k.setEannr(s.getAddress().getGlobalLocationNumber());
		k.setNavn("Vinmonopol " +s.getStoreName());
		k.setAdresse1(s.getAddress().getStreet());
		k.setPostnrid(s.getAddress().getPostalCode());
		k.setPoststed(s.getAddress().getCity());
		k.setLand_kode("NO");
		k.setLandnavn("Norge");
		k.setMobil(s.getManagerPhoneNumber());
		k.setTelefax(s.getStatus());
		k.setEmail(s.getEmail());
		k.setTelefon(s.getTelephone());
		k.setFylke(s.getRegion());
		// The customer groups change only when the store gives a non-empty value, so a null or
		// empty value keeps what a template or an earlier import set.
		if(s.getStoreAssortment()!=null && !s.getStoreAssortment().isEmpty())
		   k.setKundegruppe1id(s.getStoreAssortment());
		if(s.getCategory()!=null && !s.getCategory().isEmpty())
		   k.setKundegruppe2id(s.getCategory());
		
		
		k.setDelleveranse(false);
		k.setSamlefaktura(false);
		k.setNotater(gson.toJson(s));
		
		return k;
	}
	
	/**
	 * Fills an item from a product and returns the same instance. A new item (no dbkey) takes its
	 * vareid from the product id and is saved partway through; existing items are not saved here.
	 * The logistics, classification and price, and assortment sections each run in their own try
	 * block whose exceptions are swallowed, so a failure stops only the rest of that section and
	 * keeps the fields set so far.
	 */
	public static varerObject mapProductToVarer(varerObject v, Product p) {

		boolean ny = v.getDbkey() == null;
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		Basic b = p.getBasic();
		
		if (ny) {
			v.setVareid(b.getProductId());
			v.setEndretav("VMP");
		}
		
		v.setNobbnr(b.getProductId());
		v.setVarenavn(b.getProductShortName());
		v.setSokenavn(b.getProductShortName());
		
	
		// For example, sale status id 1 with name X gives hyllenavn "1-X"; with a null id the
		// shelf name is left unchanged.
		if(b.getProductStatusSaleId()!=null)
		v.setHyllenavn(b.getProductStatusSaleId()+"-"+b.getProductStatusSaleName());
		v.setImageurl("https://bilder.vinmonopolet.no/cache/300x300-0/"+b.getProductId()+"-1.jpg");
		v.setNotater(gson.toJson(p));
		v.setLength_type("dm");
		v.setWeight_type("kg");
		v.setEnhetsalg("CU");
		if(b.getVolume()!=null)
		v.setVolum_c(new BigDecimal(b.getVolume()));
		if(b.getAlcoholContent()!=null)
		v.setAvgiftkode(b.getAlcoholContent().toString());
		// The sale status id is reused as the item type; a null or non-numeric id throws here and
		// the previous varetypeid stays.
		try {
		v.setVaretypeid(Integer.parseInt(b.getProductStatusSaleId()));
		}catch(Exception e) {
			
		}
		// The item becomes passive only when the status name equals "utgått", ignoring case.
		if(b.getProductStatusSaleName()!=null)
		v.setPassivkode(b.getProductStatusSaleName().equalsIgnoreCase("utgått"));
		
		// The new item is stored here so that its vareid exists before barcodes and the deposit
		// structure line below refer to it.
		if(ny)
		EntityService.save(v);
		
		try {
			Logistics l=p.getLogistics();
			if(l!=null) {
				
			// Supplier id and name are copied only when the current firm's orgnr equals this fixed
			// value. A non-numeric wholesaler id throws into the outer catch and skips brand,
			// barcodes and minimum order quantity.
			if(Workbench.getFirma().getOrgnr().equalsIgnoreCase("985920079")) {		
			v.setLeverandorid(Integer.parseInt(l.getWholesalerId()));
			v.setLeverandornavn(l.getWholesalerName());
			}
			try {
			// Loads the brand for the manufacturer id, or creates and saves one with that id
			// parsed as an integer; any failure only prints a message and leaves merkeid
			// unchanged.
			DBService<merkeObject> dbs=new DBService<>(merkeObject.class);
			merkeObject merke=new merkeObject();
			if(dbs.hente(4, l.getManufacturerId())) {
			  merke = dbs.getModel();
			}else {
				merke.setMerkeid(Integer.parseInt(l.getManufacturerId()));
				merke.setNavn(l.getManufacturerName());
				dbs.lagre(merke);
			}
			v.setMerkeid(merke.getMerkeid());
			}catch(Exception e) {
				System.err.println("Feil med produsent data VMP");
			}
			
			List<Barcode> barcodes = l.getBarcodes();
			
			// Each barcode is registered against the item's vareid with its main-GTIN flag; a null
			// barcode list throws and skips the minimum order quantity.
			for(Barcode barcode:barcodes) {
				vareUtil.addEanId(v.getVareid(), barcode.getGtin(), barcode.getIsMainGtin());
			}
			
			v.setAntipakning(new BigDecimal(l.getMinimumOrderQuantity()));
			
			}
		}catch(Exception e) {
			
		}
		
		try {
			p.getProperties();
			if(p!=null) {
			Classification c=p.getClassification();
			if(c!=null) {
			String varegruppeid=c.getProductTypeId();
			v.setVaregruppeid(varegruppeid);
			
			v.setSokegruppe1id(c.getProductGroupId());
			}
			}
			
			List<Price> prices = p.getPrices();
			boolean pant=false;
			int pantePris=0;
			// With several price entries the last one sets the sales price and pakkenrid, and
			// pantePris keeps the last positive bottle return value; return values 0 then 2 give
			// pantePris 2.
			for(Price price:prices) {
				System.out.println("Pant/salgspris : "+price.getBottleReturnValue()+"/"+price.getSalesPrice());
				v.setSalgsprisinkmva(new BigDecimal(price.getSalesPrice()));
				// pakkenrid holds the price per liter as text.
				v.setPakkenrid(price.getSalesPricePrLiter()+"");
			
				if(price.getBottleReturnValue()>0) {
					pantePris=price.getBottleReturnValue();
				}
			}
			// new products get a mandatory deposit article as structure line
			if(pantePris>0 && ny) {
				// The deposit article is chosen by amount: 2 picks one fixed id and 3 another. Any
				// other positive amount leaves vareid null, and the structure line is still
				// attempted.
				String vareid=null;
				try {
					if(pantePris==2)
						vareid="9999981";
					if(pantePris==3)
						vareid="9999982";
					try {
						DBService<strukturvareObject> dd=new DBService<>(strukturvareObject.class);
	
						// The structure line ties one unit of the deposit article to the item as a
						// mandatory line priced at the deposit amount; save failures are ignored.
						strukturvareObject st=new strukturvareObject();
						st.setParentid(v.getVareid());
						st.setAntall(BigDecimal.ONE);
						st.setVareok(true);
						st.setVareid(vareid);
						st.setTvungen(true);
						st.setBelop(new BigDecimal(pantePris));
						dd.lagre(st);
					} catch (Exception e) {
						
					}
					}catch(Exception ex) {
						ex.printStackTrace();
					}
				}
		}catch(Exception e) {
			
		}
		
		try {
		Assortment a=p.getAssortment();
		
			// A null, empty or "00" assortment id leaves varekatalogid unchanged. Otherwise the
			// catalogue record is loaded or created with the id parsed as an integer, so a
			// non-numeric id throws and is ignored.
			if(a!=null && a.getAssortmentId()!=null && !a.getAssortmentId().isEmpty() && !a.getAssortmentId().equals("00") ) {
				DBService<varekatalogObject> dbs=new DBService<>(varekatalogObject.class);
				varekatalogObject obj = new varekatalogObject();
				if(dbs.hente(4, a.getAssortmentId())) {
				  obj = dbs.getModel();
				}else {
					obj.setVarekatalogid(Integer.parseInt(a.getAssortmentId()));
					obj.setNavn(a.getAssortment());
					dbs.lagre(obj);
				}
			    v.setVarekatalogid(obj.getVarekatalogid());
			}
		}catch (Exception e) {
			
		}
		return v;
	}
	
	 /**
	  * Menu action that imports products for each comma-separated wholesaler id in the vendor
	  * setting; it refuses to run unless that setting is longer than four characters.
	  */
	 public static Action oppdaterAlleMineProdukterFraVinponopolet = new AbstractAction()
	    {
	        {
	            putValue(NAME, "Oppdater mine produkter fra Vinmonopolet");
	            putValue(SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
	            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
	            // The store action below registers the same accelerator and mnemonic.
	            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	            putValue(MNEMONIC_KEY, KeyEvent.VK_P);
	        }

	        public void actionPerformed(ActionEvent evt)
	        {
	        	if(VmpOptionsPage.getVendorId()!=null && VmpOptionsPage.getVendorId().length()>4) {
	        		
	        	
	        	ZProgressDialog dialog=MessageBox.createProgressBar("Oppdatere produktinformasjon fra Vinmonopolet wholesalerid : "+VmpOptionsPage.getVendorId());
	        	// For example, "12345,67890" gives two wholesaler ids, each with its own fetched
	        	// lists, queued task and completion messages.
	        	String[] wholesalerids = VmpOptionsPage.getVendorId().split(",");
	        	for(String wholsalerid:wholesalerids) {
	        	// Both lists are fetched here in actionPerformed, before the dialog is shown; only
	        	// matching and saving runs inside the queued task. The special call passes the
	        	// wholesaler id with the fixed arguments "1000" and "0".
	        	Product[] pList=VmpClient.getMyProductsNormalByWholesalerId(VmpOptionsPage.getRESTRICTED_primary_subscription_key(),wholsalerid);
	        	Product[] pListRestricted=VmpClient.getMyProductsSpecial(VmpOptionsPage.getRESTRICTED_primary_subscription_key(), null, null, null, null, null, null, wholsalerid, null, null, null, "1000", "0");


	                dialog.addTask(new ProgressRunnable(new ProgressWorker[0])
	    	        {

	    				@Override
	    				public void run() {
	    			    
	    				// The counters are reset after the first list, so each completion message
	    				// reports only its own list.
	    				int ny=0;
	    				int endret=0;
	    				int teller=0;
	    					dialog.setProgressText("Wholesalerid: "+wholsalerid+ " From OPEN key");
	    				varerObject v=null;
	    				
	    				for (Product p : pList ) {
	    					teller++;
	    					
	    					String type="OPEN";
	    					int totLength=pList.length;
	    					// Items are matched by product id; a match updates the existing item
	    					// and no match creates a new one.
	    					String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
	    					
	    					if(varenrFromNobb!=null) {
	    						endret++;
	    						v=vareUtil.getVare(varenrFromNobb);
	    						v = mapProductToVarer(v,p);
	    						EntityService.save(v);
	    						dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" <"+wholsalerid+"> " +v.getNobbnr()+"-"+v.getVarenavn());
	    					}else {
	    						ny++;
	    						v = new varerObject();
	    						// A new item is first filled from the selected item template when
	    						// one is set. A missing or unparsable template id, or a failed
	    						// merge, is ignored and the item starts empty. The product data is
	    						// then mapped on top and overrides template values.
	    						int varemal=0;
	    						try {
	    							if(VmpOptionsPage.varemal.getSelectedId()!=null) {
	    								varemal=Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
	    								try {
	    								Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal),varerObject.class);
	    								ObjectUtils.mergeObjects(v, malDataX);
	    								}catch(Exception ee) {}
	    							}
	    						}catch(Exception ee) {}
	    					
	    						v = mapProductToVarer(v,p);
	    						// mapProductToVarer already saved this new item once; this save
	    						// stores the fields it set after that point.
	    						EntityService.save(v);
	    						dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" <"+wholsalerid+"> " +v.getNobbnr()+"-"+v.getVarenavn());
	    					}
	    				}
	    				dialog.addCompletionMessage("Wholesalerid: "+wholsalerid+ " \nNye\tOPEN\tvarer\t: "+ny+"\nEndrede\tOPEN\tvarer\t: "+endret+"\nTot  \t: "+(endret+ny)+"\n-------------------------------------------------------");
	    				ny=0;
	    				endret=0;
	    				teller=0;
	    				
	    					dialog.setProgressText("Wholesalerid: "+wholsalerid+ " From RESTRICTED key");
	    					
	    					// Same match-or-create pass for the restricted list, labelled
	    					// RESTRICTED in progress texts.
	    					for (Product p : pListRestricted ) {
	    						teller++;
	    						
	    						String type="RESTRICTED";
	    						int totLength=pListRestricted.length;
	    						String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
	    						
	    						if(varenrFromNobb!=null) {
	    							endret++;
	    							v=vareUtil.getVare(varenrFromNobb);
	    							v = mapProductToVarer(v,p);
	    							EntityService.save(v);
	    							dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" <"+wholsalerid+"> " +v.getNobbnr()+"-"+v.getVarenavn());
	    						}else {
	    							ny++;
	    							v = new varerObject();
	    							int varemal=0;
	    							try {
	    								if(VmpOptionsPage.varemal.getSelectedId()!=null) {
	    									varemal=Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
	    									try {
	    									Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal),varerObject.class);
	    									ObjectUtils.mergeObjects(v, malDataX);
	    									}catch(Exception ee) {}
	    								}
	    							}catch(Exception ee) {}
	    							
	    							v = mapProductToVarer(v,p);
	    							EntityService.save(v);
	    							dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" <"+wholsalerid+"> " +v.getNobbnr()+"-"+v.getVarenavn());
	    							
	    						
	    						}
	    					}
	    				dialog.addCompletionMessage("Wholesalerid: "+wholsalerid+ " \nNye\tRESTRICTED\tvarer\t: "+ny+"\nEndrede\tRESTRICTED\tvarer\t: "+endret+"\nTot  \t: "+(endret+ny)+"\n-------------------------------------------------------");
	    				
	    			
	    			 	}  
	    	        });

	        	}
	        	// The dialog is shown once, after one task per wholesaler id has been added.
	        	dialog.showDialog();
	        	}else {
	        		// Reached when the vendor id is null or four characters or shorter.
	        		MessageBox.createErrorMessageBox("Mangler VMP kundeid", "Fyll ut kundeid").showDialog();
	        	}
	        }
	    };

	    
	    /**
	     * Updates the item matched by the product id, or creates one from the item template, then
	     * saves it and reports progress with the given counters and type label.
	     */
	    public void addOrChangeProduct(ZProgressDialog dialog, int endret, int ny, int teller, int totLength, Product p, String type) {
			String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
			varerObject v=null;
			if(varenrFromNobb!=null) {
				endret++;
				v=vareUtil.getVare(varenrFromNobb);
				v = VmpUtil.mapProductToVarer(v,p);
				EntityService.save(v);
				dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" " +v.getNobbnr()+"-"+v.getVarenavn());
			}else {
				ny++;
				v = new varerObject();
				int varemal=0;
				try {
					if(VmpOptionsPage.varemal.getSelectedId()!=null) {
						varemal=Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
						try {
						Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal),varerObject.class);
						ObjectUtils.mergeObjects(v, malDataX);
						}catch(Exception ee) {}
					}
				}catch(Exception ee) {}
			
				v = VmpUtil.mapProductToVarer(v,p);
				EntityService.save(v);
				dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" " +v.getNobbnr()+"-"+v.getVarenavn());
				
			
			}
			
		}

	    
	    /**
	     * Returns the first customer in the result whose edilokasjon equals the store id, or null
	     * when none match. Single quotes are doubled before the id enters the SQL literal, so O'X
	     * becomes 'O''X'; a null id becomes the text "null" through String.valueOf.
	     */
	    public static kundeObject getKundeByEdiLokasjon(String storeId) {
	    	kundeObject k=null;
	    	DBService<kundeObject> s=new DBService<>(kundeObject.class);
			s.addPersistentWhere("kunde.edilokasjon='"+String.valueOf(storeId).replace("'", "''")+"'");
			List<kundeObject> result = s.getResult();
			if(result!=null && !result.isEmpty()) {
				return result.get(0);
			}
			
			return k;
		}
	    

	 /**
	  * Menu action that fetches all store details once with the OPEN key, then queues a task that
	  * updates or creates one customer per store. It needs the same vendor id setting as the
	  * product import.
	  */
	 public static Action oppdaterStoresFraVinponopolet = new AbstractAction()
	    {
	        {
	            putValue(NAME, "Oppdater/opprett Vinmonopolet kunder");
	            putValue(SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
	            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
	            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	            putValue(MNEMONIC_KEY, KeyEvent.VK_P);
	        }

	        public void actionPerformed(ActionEvent evt)
	        {
	        	if(VmpOptionsPage.getVendorId()!=null && VmpOptionsPage.getVendorId().length()>4) {
	        		
	        	
	        	ZProgressDialog dialog=MessageBox.createProgressBar("Oppdater/opprett Vinmonopolet kunder");
	          	Stores[] pList = VmpClient.getStoreDetails(0, null, null, VmpOptionsPage.getOPEN_primary_subscription_key());
	        	
	        	
	                dialog.addTask(new ProgressRunnable(new ProgressWorker[0])
	    	        {

	    				@Override
	    				public void run() {
	    					
	    					// The progress maximum is the store count, so a list of 300 stores
	    					// gives a scale of 300.
	    					dialog.setMaximumProgress(pList.length);
	    			    
	    				int ny=0;
	    				int endret=0;
	    				int teller=0;
	    				kundeObject k=null;
	    				for (Stores p : pList ) {
	    					teller++;
	    					
	    					k = VmpUtil.getKundeByEdiLokasjon(p.getStoreId());
	    					
	    					if(k!=null) {
	    						endret++;
	    						k = VmpUtil.mapStoresToKunde(k,p);
	    						EntityService.save(k);
	    						dialog.setProgressText("Endrer "+teller+" av "+ pList.length+"  " +k.getKundeid()+"-"+k.getNavn()+" Butikkid: "+k.getEdilokasjon());
	    					}else {
	    						ny++;
	    						k = new kundeObject();
	    						// New customers start from the selected customer template when one
	    						// is set; template errors are ignored, and the store data is
	    						// mapped on top.
	    						int malid=0;
	    						try {
	    							if(VmpOptionsPage.kundemal.getSelectedId()!=null) {
	    								malid=Integer.parseInt(VmpOptionsPage.kundemal.getSelectedId());
	    								try {
	    								Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(malid),kundeObject.class);
	    								ObjectUtils.mergeObjects(k, malDataX);
	    								}catch(Exception ee) {}
	    							}
	    						}catch(Exception ee) {}
	    					
	    						k = VmpUtil.mapStoresToKunde(k,p);
	    						// mapStoresToKunde does not save, so each customer is saved here,
	    						// whether updated or new.
	    						EntityService.save(k);
	    						dialog.setProgressText("Oppretter "+teller+" av "+pList.length +"  " +k.getKundeid()+"-"+k.getNavn()+" Butikkid: "+k.getEdilokasjon());
	    					}
	    				}
	    				// One summary covers the whole store list, since all stores run in a
	    				// single task.
	    				dialog.addCompletionMessage("Nye kunder\t: "+ny+"\nEndrede kunder\t: "+endret+"\nTot  \t: "+(endret+ny));
	    				
	    			
	    			 	}  
	    	        });

	        	
	        	dialog.showDialog();
	        	}else {
	        		MessageBox.createErrorMessageBox("Mangler VMP kundeid", "Fyll ut kundeid").showDialog();
	        	}
	        }
	    };
	
}
