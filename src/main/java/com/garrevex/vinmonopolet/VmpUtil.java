/*
 * Maps product and store records fetched through VmpClient onto the local article (varerObject)
 * and customer (kundeObject) models and persists them. Two Swing actions drive the sync. Each one
 * fetches its list first, then queues a ProgressRunnable on a ZProgressDialog. That runnable looks
 * each record up locally, merges a template into new records, maps the record with
 * mapProductToVarer or mapStoresToKunde, saves it with EntityService and reports counts. Besides
 * the article itself, mapProductToVarer also writes brand, barcode, catalogue and deposit
 * structure rows.
 */
package com.garrevex.vinmonopolet;

import com.garrevex.dataObjects.utils.ModelObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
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
import com.garrevex.vinmonopolet.model.Assortment;
import com.garrevex.vinmonopolet.model.Barcode;
import com.garrevex.vinmonopolet.model.Basic;
import com.garrevex.vinmonopolet.model.Classification;
import com.garrevex.vinmonopolet.model.Logistics;
import com.garrevex.vinmonopolet.model.Price;
import com.garrevex.vinmonopolet.model.Product;
import com.garrevex.vinmonopolet.model.Stores;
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
	 * Runs one restricted product query for a fixed wholesaler id and discards the returned array.
	 */
	public static void main(String[] args) {
		VmpClient.getMyProductsSpecial( "YOUR_SUBSCRIPTION_KEY", 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				"2349007", //wholesalerId 
				null, 
				null, 
				null, 
				"1000", 
				"0");
	} 
	
	/**
	 * The product is fetched by the article's nobbnr in the constructor, so the remote call
	 * happens when the task is built, not when it runs. run does not call EntityService.save
	 * itself; mapProductToVarer saves only an article whose dbkey is null.
	 */
	private class UpdateFromVinmonopolet extends ProgressRunnable {
		varerObject v = null;
		Product p = null;
		public UpdateFromVinmonopolet(varerObject v,ZProgressDialog... dialog) {
			super("Henter info fra Vinponopolet", dialog);
			this.v = v;
			p = VmpClient.getProductSpecial(VmpClient.RESTRICTED_primary_subscription_key, v.getNobbnr());
		}

		@Override
		public void run() {
			setProgressText("Henter nye data");
			mapProductToVarer(v, p);
		}
		
	}
	
	/**
	 * Copies the store's id, address, contact fields and region onto the given customer and
	 * returns the same instance without saving it. A null dbkey marks a new customer, and only
	 * then is endretav set to VMP, so existing customers keep their last editor.
	 */
	public static kundeObject mapStoresToKunde(kundeObject k,Stores s) {
		boolean ny = false;
		
		if(k.getDbkey() == null) {
			ny = true;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		
		if(ny) {
			k.setEndretav("VMP");
		}
		// The store id becomes edilokasjon, which getKundeByEdiLokasjon later matches on to find
		// this customer again.
		k.setEdilokasjon(s.getStoreId());
		k.setOrgnr(s.getAddress().getOrganisationNumber());
		k.setEannr(s.getAddress().getGlobalLocationNumber());
		
		k.setNavn("Vinmonopol "+s.getStoreName());
		k.setAdresse1(s.getAddress().getStreet());
		k.setPostnrid(s.getAddress().getPostalCode());
		k.setPoststed(s.getAddress().getCity());
		k.setLand_kode("NO");
		k.setLandnavn("Norge");
		k.setMobil(s.getManagerPhoneNumber());
		// The store status is written into the telefax field.
		k.setTelefax(s.getStatus());
		k.setEmail(s.getEmail());
		k.setTelefon(s.getTelephone());
		k.setFylke(s.getRegion());
		// When the current firm's name starts with this prefix (compared in lower case), the
		// customer groups are left as they are. Otherwise assortment and category fill groups 1
		// and 2, and a null or empty value never overwrites an existing group.
		boolean salikatt = Workbench.getFirma().getNavn().toLowerCase().startsWith("salikatt".toLowerCase());
		if(!salikatt) {
			if(s.getStoreAssortment()!= null && !s.getStoreAssortment().isEmpty())k.setKundegruppe1id(s.getStoreAssortment());
			if(s.getCategory()!= null && !s.getCategory().isEmpty())k.setKundegruppe2id(s.getCategory());	
		}
		k.setDelleveranse(false);
		k.setSamlefaktura(false);
		
		
		// Notes are replaced on every sync with the full store as pretty-printed JSON.
		k.setNotater(gson.toJson(s));
		return k;
	}
	
	/**
	 * Fills the article from the product's basic, logistics, classification, price and assortment
	 * sections and returns the same instance. Each later section sits in its own try block that
	 * swallows exceptions, so a failure skips only that section's remaining fields. A new article
	 * (null dbkey) gets vareid from the product id and is saved once before the logistics step.
	 * Barcodes and the deposit structure row refer to v.getVareid(). Callers save the final state.
	 */
	public static varerObject mapProductToVarer(varerObject v,Product p) {
		boolean ny = false;
		
		if(v.getDbkey() == null) {
			ny = true;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		Basic b = p.getBasic();
		if(ny) {
			v.setVareid(b.getProductId());
			v.setEndretav("VMP");
		}
		v.setNobbnr(b.getProductId());
		// Combines status id and name, e.g. id "2" and name "aktiv" give "2-aktiv". With a null id
		// the previous shelf name stays.
		if(b.getProductStatusSaleId() != null) {
			v.setHyllenavn(b.getProductStatusSaleId()+"-"+b.getProductStatusSaleName());
		}
		
		
		
		v.setImageurl("https://bilder.vinmonopolet.no/cache/300x300-0/"+b.getProductId()+"-1.jpg");
		
		
		v.setNotater(gson.toJson(p));
	
		v.setLength_type("dm");
		v.setWeight_type("kg");
		v.setEnhetsalg("CU");
		// The volume goes through double, so the BigDecimal holds the double's exact binary value;
		// for example, 0.7 becomes 0.6999999999999999555910790149937383830547332763671875.
		if(b.getVolume() != null) {
			v.setVolum_c(new BigDecimal(b.getVolume().doubleValue()));
		}
		if(b.getAlcoholContent() !=null) {
			v.setAvgiftkode(b.getAlcoholContent().toString());
		}
		
		if(b.getProductStatusSaleName() != null) {
			// Only a status name equal to "utgått", ignoring case, sets passivkode true. Any other
			// non-null name sets it false, and a null name leaves it unchanged.
			v.setPassivkode(b.getProductStatusSaleName().equalsIgnoreCase("utgått"));
		}
		
		if(ny) {
			EntityService.save(v);
		}
		//logistics to varemerke
		try {
			Logistics l = p.getLogistics();
			if(l != null) {
				// Supplier data is only taken over for this one company
				if(Workbench.getFirma().getOrgnr().equalsIgnoreCase("985920079")) {
					
					// parseInt throws on a non-numeric wholesaler id. The outer catch swallows
					// that, which also skips the brand, barcode and pack-size steps below.
					v.setLeverandorid(Integer.parseInt(l.getWholesalerId()));
					v.setLeverandornavn(l.getWholesalerName());
				}
				
				try {
					// Looks the brand up by manufacturer id. If none exists, a merkeObject with
					// that numeric id and name is saved, so later products from the same
					// manufacturer reuse it. Errors here are only logged and do not stop barcode
					// handling.
					DBService<merkeObject> dbs = new DBService<>(merkeObject.class);
					merkeObject merke = new merkeObject();
					if(dbs.hente(ModelObject.DATA_EQUAL, l.getManufacturerId())) {
						merke = dbs.getModel();
					}else {
						merke.setMerkeid(Integer.parseInt(l.getManufacturerId()));
						merke.setNavn(l.getManufacturerName());
						dbs.lagre(merke);
					}
					v.setMerkeid(merke.getMerkeid());
				}catch (Exception e) {
					System.err.println("Feil med produsent data VMP");
				}
				
				List<Barcode> barcodes = l.getBarcodes();
				// Each barcode is registered against the article with its main-GTIN flag. A null
				// list throws inside this try, so the minimum order quantity is then not set.
				for (Barcode barcode : barcodes) {
					
					vareUtil.addEanId(v.getVareid(), barcode.getGtin(), barcode.getIsMainGtin());
				}
				
				// The pack size is the product's minimum order quantity, converted through double
				// like the volume.
				v.setAntipakning(new BigDecimal(l.getMinimumOrderQuantity().doubleValue()));
			}
		}catch (Exception e) {
		}	
		
		
		// Same firm-prefix check as in mapStoresToKunde. Outside that firm, the sale status id is
		// parsed as the article type, and a non-numeric id leaves the type unchanged.
		boolean salikatt = Workbench.getFirma().getNavn().toLowerCase().startsWith("salikatt".toLowerCase());
		if(!salikatt) {
			
			try {
				v.setVaretypeid(Integer.parseInt(b.getProductStatusSaleId()));	
			}catch (Exception e) {
			}
			
			
		}
		
		
		
		try {
			p.getProperties();
			if(p != null) {
				// Names and groups are set only outside the prefix firm. A positive vintage is
				// appended after a space to the article name, while the search name stays the bare
				// short name; a null or zero vintage adds nothing.
				Classification c =  p.getClassification();
				if(!salikatt) {
					String vintage = "";
					if(b.getVintage() != null && b.getVintage() > 0 ) {
						vintage = " "+b.getVintage();
					}
					v.setVarenavn(b.getProductShortName()+vintage);
					v.setSokenavn(b.getProductShortName());
					if(c != null) {
						v.setVaregruppeid(c.getProductTypeId());
						v.setSokegruppe1id(c.getProductGroupId());
					}
				}
				
				
			}
			// Each price entry overwrites the sales price and pakkenrid, so the last entry wins.
			// pantePris keeps the last positive bottle return value seen.
			List<Price> prices = p.getPrices();
			int pantePris = 0;
			boolean pant = false;
			for (Price price : prices) {
				System.out.println("Pant/salgspris : "+price.getBottleReturnValue()+"/"+price.getSalesPrice());
				v.setSalgsprisinkmva(new BigDecimal(price.getSalesPrice().doubleValue()));
				// The price per liter is stored as text; a null value becomes the string "null".
				v.setPakkenrid(price.getSalesPricePrLiter()+"");
				if(price.getBottleReturnValue() >0 ) {
					pantePris = price.getBottleReturnValue();
				}
			}
			// New products get a mandatory deposit article as structure item
			if(pantePris > 0 ) {
				if(ny) {
					String vareid = null;
					try {
						// Only deposit values 2 and 3 select a deposit article id; for other
						// positive values vareid stays null.
						if(pantePris == 2) {
							vareid = "9999981";
						}
						if(pantePris == 3) {
							vareid = "9999982";
						}
						try {
							DBService<strukturvareObject> dd = new DBService<>(strukturvareObject.class);
							// The structure row links this article as parent, with quantity 1,
							// marked mandatory and with an amount equal to the deposit, e.g.
							// deposit 3 gives belop 3. It is written only for new articles, so
							// re-syncing does not add it again.
							strukturvareObject st = new strukturvareObject();
							st.setParentid(v.getVareid());
							
							st.setAntall(BigDecimal.ONE);
							st.setVareok(true);
							st.setVareid(vareid);
							st.setTvungen(true);
							st.setBelop(new BigDecimal(pantePris));
							dd.lagre(st);
						}catch (Exception e) {
							
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}	
			}
		
		}catch (Exception e) {
		}
		
		try {
				Assortment a = p.getAssortment();
				// Null, empty and "00" assortment ids are skipped. Otherwise the catalogue is
				// found or created in the same way as the brand. A non-numeric id throws in
				// parseInt and leaves the catalogue id unchanged.
				if(a != null && a.getAssortmentId() != null && !a.getAssortmentId().isEmpty() && !a.getAssortmentId().equals("00")) {
					DBService<varekatalogObject> dbs = new DBService<>(varekatalogObject.class);
					varekatalogObject obj = new varekatalogObject();
					if(dbs.hente(ModelObject.DATA_EQUAL, a.getAssortmentId())) {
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
	 * Syncs all products for the configured wholesaler ids. The setting must be longer than four
	 * characters and may hold several ids separated by commas. Both product lists for each id are
	 * fetched inside actionPerformed before the dialog shows, and one task per id is queued.
	 */
	public static Action oppdaterAlleMineProdukterFraVinponopolet = new AbstractAction() {

		{
			putValue(NAME, "Oppdater mine produkter fra Vinmonopolet");
			putValue(SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
			 putValue(SMALL_ICON,GarrevexIcons.getIcon("images/16/refresh.png"));
			 putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			 putValue(MNEMONIC_KEY, KeyEvent.VK_P);

		}
		
		@Override
		public void actionPerformed(ActionEvent evt) {
			if(VmpOptionsPage.getVendorId() != null && VmpOptionsPage.getVendorId().length() > 4) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatere produktinformasjon fra Vinmonopolet wholesalerid : "+VmpOptionsPage.getVendorId());
				String[] wholesalerids = VmpOptionsPage.getVendorId().split(",");
				for (String wholsalerid : wholesalerids) {
					// Two lists are fetched per wholesaler: the normal listing and the restricted
					// query, both with the restricted subscription key.
					Product[] pList = VmpClient.getMyProductsNormalByWholesalerId(VmpOptionsPage.getRESTRICTED_primary_subscription_key(), wholsalerid);
					Product[] pListRestricted = VmpClient.getMyProductsSpecial(VmpOptionsPage.getRESTRICTED_primary_subscription_key(), 
							null, 
							null, 
							null, 
							null, 
							null, 
							null, 
							wholsalerid, //wholesalerId 
							null, 
							null, 
							null, 
							"1000", 
							"0"); 
					dialog.addTask(new  ProgressRunnable() {

						@Override
						public void run() {
							// The counters belong to this task. They are reset between the two
							// lists, so each list gets its own completion message.
							int ny = 0;
							int endret = 0;
							int teller = 0;
							dialog.setProgressText("Wholesalerid: "+wholsalerid+" From OPEN key");
							if(pList != null) {
								for (Product p : pList) {
									teller ++;
									String type = "OPEN";
									int totLength = pList.length;
									// An existing article is found through the product id stored
									// as nobbnr. A match is updated; otherwise a new article is
									// built.
									String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
									varerObject v = null;
									if(varenrFromNobb != null) {
										endret ++;
										v = vareUtil.getVare(varenrFromNobb);
										
										varerObject mapProductToVarer = mapProductToVarer(v, p);
										// For a new article mapProductToVarer has already saved it
										// once; this save stores the fields set after that first
										// save.
										EntityService.save(mapProductToVarer);
										
										dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" <"+wholsalerid+"> "+v.getNobbnr()+"-"+v.getVarenavn());
									}else {
										ny ++;
										v = new varerObject();
										int varemal = 0;
										try {
											// A missing template id leaves the article empty. A
											// non-numeric id or a failed merge is ignored. The
											// merge runs before mapping, so product fields
											// override template values.
											if(VmpOptionsPage.varemal.getSelectedId() != null) {
												varemal = Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
												try {
													Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal), varerObject.class);
													ObjectUtils.mergeObjects(v, malDataX);
												} catch (Exception e) {
												}
											}
										} catch (Exception e) {
										}
										varerObject mapProductToVarer = mapProductToVarer(v, p);
										EntityService.save(mapProductToVarer);
										
										dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" <"+wholsalerid+"> "+v.getNobbnr()+"-"+v.getVarenavn());
									}
									
								}
							}else {
								System.err.println("OPEN liste er tom");
							}
							// The total is built left to right: endret+ny is added as numbers
							// before the string is appended, e.g. 3 and 2 give "5" followed by the
							// separator line.
							dialog.addCompletionMessage("Wholesalerid: "+wholsalerid+" \nNye\tOPEN\tvarer\t: "+ny
									  +"\nEndrede\tOPEN\tvarer\t: "+endret
									  +"\nTot  \t: "+(endret+ny+"\n"+"-------------------------------------------------------"));
							ny = 0;
							endret = 0;
							teller = 0;
							dialog.setProgressText("Wholesalerid: "+wholsalerid+" From RESTRICTED key");
							// The restricted list is handled like the open one; a null list is
							// skipped without the error print used for the open list.
							if(pListRestricted != null) {
								for (Product p : pListRestricted) {
									teller++;
									String type = "RESTRICTED";
									int totLength = pListRestricted.length;
									String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
									varerObject v = null;
									if(varenrFromNobb != null) {
										endret ++;
										v = vareUtil.getVare(varenrFromNobb);
										
										varerObject mapProductToVarer = mapProductToVarer(v, p);
										EntityService.save(mapProductToVarer);
										
										dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" <"+wholsalerid+"> "+v.getNobbnr()+"-"+v.getVarenavn());
									}else {
										ny ++;
										v = new varerObject();
										int varemal = 0;
										try {
											if(VmpOptionsPage.varemal.getSelectedId() != null) {
												varemal = Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
												
												try {
													Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal), varerObject.class);
													ObjectUtils.mergeObjects(v, malDataX);
												} catch (Exception e) {
												}
												
											}
										} catch (Exception e) {
										}
										varerObject mapProductToVarer = mapProductToVarer(v, p);
										EntityService.save(mapProductToVarer);
										
										dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" <"+wholsalerid+"> "+v.getNobbnr()+"-"+v.getVarenavn());
										
									}
								}
							}
				
							dialog.addCompletionMessage("Wholesalerid: "+wholsalerid+" \nNye\tRESTRICTED\tvarer\t: "+ny
									  +"\nEndrede\tRESTRICTED\tvarer\t: "+endret
									  +"\nTot  \t: "+(endret+ny+"\n"+"-------------------------------------------------------"));
						}

						
					});
				}
				
				
				dialog.showDialog();
			}else {
				MessageBox.createErrorMessageBox("Mangler VMP kundeid", "Fyll ut kundeid").showDialog();
			}
		}

	};
	
	/**
	 * Runs the same create-or-update step as the loops in the product action, for one product,
	 * without the wholesaler id in the progress text.
	 */
	public void addOrChangeProduct(ZProgressDialog dialog,  int endret, int ny, int teller, int totLength, Product p, String type) {
		String varenrFromNobb = vareUtil.getVarenrFromNobb(p.getBasic().getProductId());
		varerObject v = null;
		if(varenrFromNobb != null) {
			endret ++;
			v = vareUtil.getVare(varenrFromNobb);
			
			varerObject mapProductToVarer = mapProductToVarer(v, p);
			EntityService.save(mapProductToVarer);
			
			dialog.setProgressText(type+" Endrer "+teller+" av "+totLength+" "+v.getNobbnr()+"-"+v.getVarenavn());
		}else {
			ny ++;
			v = new varerObject();
			int varemal = 0;
			try {
				if(VmpOptionsPage.varemal.getSelectedId() != null) {
					varemal = Integer.parseInt(VmpOptionsPage.varemal.getSelectedId());
					try {
						Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(varemal), varerObject.class);
						ObjectUtils.mergeObjects(v, malDataX);
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			varerObject mapProductToVarer = mapProductToVarer(v, p);
			EntityService.save(mapProductToVarer);
			
			dialog.setProgressText(type+" Oppretter "+teller+" av "+totLength+" "+v.getNobbnr()+"-"+v.getVarenavn());
		}
	}
	
	/**
	 * Returns the first customer whose edilokasjon equals the store id, or null when none match. A
	 * null id is written as the text null inside the quotes, so it matches only that literal
	 * value.
	 */
	public static kundeObject getKundeByEdiLokasjon(String storeId) {
		kundeObject k = null;
		
		DBService<kundeObject> s = new DBService<>(kundeObject.class);
		// Quotes are doubled so the id cannot break out of the SQL literal
		String safeStoreId = storeId == null ? null : storeId.replace("'", "''");
		s.addPersistentWhere("kunde.edilokasjon='"+safeStoreId+"'");
		List<kundeObject> result = s.getResult();
		if(result != null && !result.isEmpty()) {
			return result.get(0);
		}
		
		
		return k;
	}
	
	/**
	 * Creates or updates one customer per store. The same vendor-id length check guards it,
	 * although the store query uses the open subscription key and is not filtered by vendor id.
	 */
	public static Action oppdaterStoresFraVinponopolet = new AbstractAction() {

		{
			putValue(NAME, "Oppdater/opprett Vinmonopolet kunder");
			putValue(SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
			 putValue(SMALL_ICON,GarrevexIcons.getIcon("images/16/refresh.png"));
			 putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			 putValue(MNEMONIC_KEY, KeyEvent.VK_P);

		}
		
		@Override
		public void actionPerformed(ActionEvent evt) {
			if(VmpOptionsPage.getVendorId() != null && VmpOptionsPage.getVendorId().length() > 4) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Oppdater/opprett Vinmonopolet kunder");
				Stores[] pList = VmpClient.getStoreDetails(0, null, null, VmpOptionsPage.getOPEN_primary_subscription_key());
						
					dialog.addTask(new  ProgressRunnable() {

						@Override
						public void run() {
							dialog.setMaximumProgress(pList.length);
							int ny = 0;
							int endret = 0;
							int teller = 0;
							
							for (Stores p : pList) {
								
								teller++;
								
								// Stores are matched to customers by edilokasjon. mapStoresToKunde
								// never saves, so EntityService.save here is the only write for
								// each store.
								kundeObject k = getKundeByEdiLokasjon(p.getStoreId());
								
								if(k != null) {
									endret ++;
									
									kundeObject mapStoresToKunde = mapStoresToKunde(k, p);
									EntityService.save(mapStoresToKunde);
									
									dialog.setProgressText("Endrer "+teller+" av "+pList.length+"  "+k.getKundeid()+"-"+k.getNavn()+" Butikkid: "+k.getEdilokasjon());
								}else {
									ny ++;
									k  = new kundeObject();
									int malid = 0;
									try {
										if(VmpOptionsPage.kundemal.getSelectedId() != null) {
											malid = Integer.parseInt(VmpOptionsPage.kundemal.getSelectedId());
											try {
												// For new customers, the customer template chosen on
												// the options page is merged in before mapping, so
												// store fields override template values. A
												// non-numeric id or a failed merge is ignored.
												Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(malid), kundeObject.class);
												ObjectUtils.mergeObjects(k, malDataX);
											} catch (Exception e) {
											}
										}
									} catch (Exception e) {
									}
									kundeObject mapStoresToKunde = mapStoresToKunde(k, p);
									EntityService.save(mapStoresToKunde);
									
									dialog.setProgressText("Oppretter "+teller+" av "+pList.length+"  "+k.getKundeid()+"-"+k.getNavn()+" Butikkid: "+k.getEdilokasjon());
								}
								
							}
							// Unlike the product totals, the parentheses hold only ints, so Tot is
							// the numeric sum.
							dialog.addCompletionMessage("Nye kunder\t: "+ny
									  +"\nEndrede kunder\t: "+endret
									  +"\nTot  \t: "+(endret+ny));
						}

						
					});
				
				dialog.showDialog();
			}else {
				MessageBox.createErrorMessageBox("Mangler VMP kundeid", "Fyll ut kundeid").showDialog();
			}
		}

	};
}
