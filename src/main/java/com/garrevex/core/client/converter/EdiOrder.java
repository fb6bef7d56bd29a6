/*
 * Holds one order header as a flat bean for conversion into an exchange message, extending
 * hodeObject with trading-partner fields, bank details, external notes, order lines and package
 * contents. The hodeObject constructor fills most of these fields in a fixed order: it copies the
 * header's bean properties, then collects order lines and their freight total, external notes, the
 * buyer organization number, packages with per-SSCC contents, and bank details. Last, it takes a
 * fresh conversion counter and loads the ordering customer. The no-argument constructor does no
 * database work, so callers fill that instance through the setters and add methods.
 */
package com.garrevex.core.client.converter;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class EdiOrder extends hodeObject {
	/**
	 * Kept apart from orderLines; the constructor never fills it, so it holds only lines given
	 * through setFreightLines or addFreightLines.
	 */
	private ArrayList<EanLineObject> freightLines = new ArrayList<>();
	private ArrayList<EanLineObject> orderLines = new ArrayList<>();
	private ArrayList<PackageDetails> packages = new ArrayList<>();
	private List <String>attachmentId = new ArrayList<>();
	private boolean unitPriceFromImportedFile = false;
	private boolean useMerchandiseNameFromFile = false;
	private String suppliersOrderNumber = null;
	private String contactPerson = null;
	private String foreignSalesPerson = null;
	private String e2bSupplierAddress = null;
	private String e2bSupplierAddressType = null;
	private String e2bSupplierAddressOrganization = null;
	private String e2bBuyerAddress = null;
	private String e2bBuyerAddressType = null;
	private String e2bBuyerAddressOrganization = null;
	private String e2bDeliveredAddress = null;
	private String e2bDeliveredAddressType = null;
	private String e2bDeliveredAddressOrganization = null;
	private String e2bOrderedByAddress = null;
	private String e2bOrderedByAddressType = null;
	private String e2bOrderedByAddressOrganization = null;
	private String avtaleGiroSupplierAddress = null;
	private String avtaleGiroSupplierAvtaleId = null;
	private String avtaleGiroBankAccount = null;
	private boolean avtaleGiroDeleteMessage =false;
	private String ediSupplierAddressNumber = null;
	private String ediSupplierAvsenderId = null;
	private String ediSupplierBehandlingsId = null;
	private String ediBuyerAddressNumber = null;
	private String ediDeliveredAddressNumber = null;
	private String buyerOrganizationNumber = null;
	private String sellerOrganizationNumber = null;
	private String orderedByOrganizationNumber = null; // Orgnr for your client (the customer of your customer)
	private String orderedByEanLocationNumber = null; // EAN Location No of your customer's Customer
	private String deliveredToOrganizationNumber = null;
	private String pickupOrganizationNumber = null;
	private String bankAccount = null;
	/**
	 * Starts at zero rather than null, so adding to it needs no null check.
	 */
	private BigDecimal fakturagebyr = BigDecimal.ZERO;
	private String bankSwiftNumber = null;
	private String bankIbanNumber = null;
	/**
	 * Set once per hodeObject construction from the shared ID broker; stays null for instances
	 * built with the no-argument constructor.
	 */
	private String uniqueOrderCounter = null;

	private ArrayList<String> externalNotes = new ArrayList<>();
	
	/**
	 * Sum of getBelop() over the order lines that report isFreightLine(); for example, freight
	 * lines of 100 and 50 give 150.
	 */
	private BigDecimal freightSum = BigDecimal.ZERO;
	private boolean sumFreightInHead = false;
	private String importedInvoiceId = null;
	private kundeObject orderedBy = null;
	private String nodeid = null;
	private String sourceid = null;
	private String type = null;
	/**
	 * Delivery days derived from the header id; the hodeObject constructor sets it before copying
	 * bean properties.
	 */
	private int additionalDaysForDelivery;
	public BigDecimal getFakturagebyr() {
		return fakturagebyr;
	}

	public void setFakturagebyr(BigDecimal fakturagebyr) {
		this.fakturagebyr = fakturagebyr;
	}

	/**
	 * Builds an empty order with empty lists and no database access; uniqueOrderCounter stays null
	 * until set.
	 */
	public EdiOrder (){
	}
	
	public ArrayList<PackageDetails> getPackages() {
		return packages;
	}

	public void setPackages(ArrayList<PackageDetails> packages) {
		this.packages = packages;
	}
	
	/**
	 * Appends to the live package list; there is no check for duplicates.
	 */
	public boolean addPackages(PackageDetails _package) {
		return packages.add(_package);
	}
	
	public String getPickupOrganizationNumber() {		
		return pickupOrganizationNumber;
	}

	public void setPickupOrganizationNumber(String pickupOrganizationNumber) {
		this.pickupOrganizationNumber = pickupOrganizationNumber;
	}
		
	public String getDeliveredToOrganizationNumber() {		
		return deliveredToOrganizationNumber;
	}

	public void setDeliveredToOrganizationNumber(String deliveredToOrganizationNumber) {
		this.deliveredToOrganizationNumber = deliveredToOrganizationNumber;
	}

	/**
	 * Reads an order header and its related rows from the database in a fixed order. If
	 * copyProperties throws IllegalAccessException or InvocationTargetException, the line, note,
	 * package and bank steps are skipped. Even then, the counter and orderedBy are still set. A
	 * failure while loading lines by header id leaves as an IllegalStateException.
	 */
	public EdiOrder(hodeObject ho) {
		try {
			// Changes the caller's header, so it keeps today's date as levdatobekreftet after this
			// call when it had none.
			if (ho.getLevdatobekreftet() == null) {ho.setLevdatobekreftet(new Date());}
			this.additionalDaysForDelivery = DeliveryDateUtil.getLeveringsdagerTilKundeFraLeveringsmate(ho.getHodeid());
			
			// Copies every readable property of the header whose name matches a writable property
			// here, including any inherited hodeObject fields. orderLines is filled only when the
			// source exposes such a property.
			BeanUtils.copyProperties(this, ho);
			
			// Rebuilds copied lines as new EanLineObject instances and restarts freightSum from
			// zero, so the total matches only the lines now held.
			if (this.orderLines.size()>0) {
				ArrayList<EanLineObject> newOrderLines = new ArrayList<EanLineObject>();
				freightSum = BigDecimal.ZERO;
				for (EanLineObject e:orderLines) {
					e = new EanLineObject( e );
					newOrderLines.add(e);
					if (e.isFreightLine()){
						freightSum = freightSum.add(e.getBelop());
					}
				}
				this.orderLines = newOrderLines;
			} else if (this.orderLines.size()==0 && ho.getHodeid()!=0) {
				try {
					OrdreDAO odao = new OrdreDAO();
					// Loads by header id. Any failure here aborts construction rather than
					// leaving orderLines partial and freightSum incomplete.
					odao.hente(ModelObject.DATA_EQUAL, Integer.toString(ho.getHodeid()));
					// Each stored line is wrapped as an EanLineObject in stored order, and freight
					// lines add their getBelop() to freightSum as they are read.
					for (int i = 0; i < odao.getOrdreLinjer().getLinjer().size(); i++) {
						EanLineObject o = new EanLineObject(odao.getOrdreLinjer().getLinjer().get(i));
						this.orderLines.add(o);
						if (o.isFreightLine()){
							freightSum = freightSum.add(o.getBelop());
						}
					}
					odao.calculateOrdre();
					if (ho.getOrdretypeid()<900){
						// TODO Hva skal vi med dette?
					}
				}catch(Exception ex){
					throw new IllegalStateException("Could not load order lines for hodeid " + ho.getHodeid(), ex);
				}
			}
			// Collects the texts of notes with INTERNT = 0 for this header, appending them in
			// query order to externalNotes. The finally block closes the query even when reading
			// fails.
			jData jdata = new jData();
			try {
				jdata.query("select TEKST from melding where HODEID = " +ho.getHodeid() + " and "
						+ "INTERNT = 0");
				if (jdata.gotoFirst()) {
					do {
						this.externalNotes.add(jdata.getPropertyString("TEKST"));
					} while (jdata.gotoNext());
				}
			
			} finally {
				jdata.close();
			}
			
			// Looks up the buyer's customer record by kundeid. Only reading the organization
			// number is guarded, so a failure there leaves buyerOrganizationNumber null.
			DBService db = new DBService<>(kundeObject.class);
	    	db.hente(ModelObject.DATA_EQUAL, ho.getKundeid());
	    	try {
	    		this.buyerOrganizationNumber = ((kundeObject) db.getModel()).getOrgnr();
	    	} catch (Exception e) {
	    		this.buyerOrganizationNumber = null;
	    		e.printStackTrace();
	    	}
	  
	    	// A levertkundeid of 0 leaves orderedByOrganizationNumber as it was after the copy.
	    	if (ho.getLevertkundeid()!=0){
	    		orderedByOrganizationNumber = KundeUtils.getOrganizationFromCustomer(ho.getLevertkundeid());
	    	}
			
			//Sjekker statusen for pakker
			DBService pakke = new DBService<>(frakt_ssccObject.class);
			pakke.addPersistentWhere("hodeid", ho.getHodeid(), "=");
			List linjer = pakke.getAll(false).getLinjer();
			int fi=0;
			// Clears any packages that came from the copy, so the list holds exactly one
			// PackageDetails per frakt_sscc row of this header.
			this.getPackages().clear();
			for (Object object : linjer){
				frakt_ssccObject s = (frakt_ssccObject) object;
				PackageDetails p = new PackageDetails();
				p.setFrakt_sscc_id(s.getFrakt_sscc_id());
				p.setHodeid(s.getHodeid());
				p.setPakketypeid(s.getPakketypeid());
				p.setSscc(s.getSscc());
				System.out.println(fi+"  frakt_ssccObject : "+s.getFrakt_sscc_id()+"  hodeid : "+ho.getHodeid()+"   SSCC : "+s.getSscc()+" s.getPakketypeid() : "+s.getPakketypeid());
				fi++;
				
				// Fetches contents only for pakketypeid of at least 2 with an SSCC longer than 10
				// characters. Pakketypeid 1, or an SSCC of 8 characters, skips the query, yet the
				// package is still added without contents.
				if (s.getPakketypeid()>=2 && s.getSscc()!=null && s.getSscc().length()>10){
					
					try {						     		        
						
						// Groups FIFO rows by order line, so each result row gives one line's
						// summed quantity in this SSCC with its batch, expiry and GTIN. The SSCC
						// is escaped before it is placed inside the quotes.
						String sql = "SELECT\n" + 
								"linje.HODEID as hodeid,\n" + 
								"linje.LINJEID as linjeid,\n" + 
								"linje.LINJENR as linjenummer,\n" + 
								"linje.VARENAVN as varenavn,\n" +
								"varefifo.VAREID AS vareid,\n" + 
								"sum( varefifo.antall ) antall,\n" +
								"linje.ENHET AS enhet,\n" + 
								"linje.ANTALLLEVERT AS antallBasisenhet,\n" +
								"linje.ENHETSFAKTOR AS enhetsfaktor,\n" +
								"varefifo.BATCHID AS batchid,\n" + 
								"varefifo.BATCHID2 AS batchid2,\n" + 
								"varefifo.UTLOPSDATO AS batchutlopsdato,\n" + 
								"frakt_sscc.SSCC AS sscc,\n" + 
								"frakt_sscc.PAKKETYPEID as sscctypeid,\n" + 
								"frakt_sscc.BESKRIVELSE AS ssccbeskrivelse,\n" + 								
								"v_enhet.GTIN_NR AS gtin\n" +
								"#,varefifo.*\n" + 
								"FROM\n" + 
								"varefifo\n" + 
								"left outer JOIN frakt_sscc ON (\n" + 
								"frakt_sscc.FRAKT_SSCC_ID = varefifo.FRAKT_SSCC_ID)\n" + 
								"left outer JOIN linje on (linje.LINJEID = varefifo.LINJEID)\n" + 
								"left outer JOIN v_enhet on (linje.VENHETID = v_enhet.VENHETID)\n" + 
								" WHERE varefifo.hodeid = frakt_sscc.HODEID\n" + 
								"AND frakt_sscc.SSCC ='"+escapeSql(p.getSscc())+"' \n" + 
								"AND varefifo.FRAKT_SSCC_ID > 0\n" +
								"GROUP BY linje.LINJEID\n" + 
								"order by SSCC";       
						
						jData d = new jData();  
						
						try {
							System.out.println(sql);
							d.query(sql);					          
							ArrayList<PackageDetailsLevel3> packagesLevel3 = new ArrayList<>();					         
					          // Sets packagesLevel3 only when at least one row comes back, so a
					          // package with no matching FIFO rows keeps whatever PackageDetails
					          // holds by default.
					          if (d.gotoFirst()) {
					          	int i = 0;
					             do {					            	 										
										System.out.println("    sql teller : "+i+"     SSCC"+d.getPropertyString("sscc"));
										i++;
										
										PackageDetailsLevel3 p3 = new PackageDetailsLevel3();
										p3.setSSCC(d.getPropertyString("sscc"));
										p3.setProductId(d.getPropertyString("vareid"));
										p3.setProductName(d.getPropertyString("varenavn"));
										p3.setLineId(d.getPropertyint("linjeid"));
										p3.setLineNr(d.getPropertyint("linjenummer"));
										p3.setGTIN(d.getPropertyString("gtin"));
										p3.setUnit(d.getPropertyString("enhet"));
										p3.setUnitFactor(d.getPropertyBigDecimal("enhetsfaktor"));
										p3.setQtyInPackage(d.getPropertyBigDecimal("antall"));									
										p3.setQtyInBasicUnit(d.getPropertyBigDecimal("antallBasisenhet"));										
										p3.setPoNumber(d.getPropertyString("ponumber"));
										p3.setBatchId(d.getPropertyString("batchid"));	
										p3.setBatchId2(d.getPropertyString("batchid2"));	
										p3.setBatchBestBeforeDate(d.getPropertyDate("batchutlopsdato"));
										
										packagesLevel3.add(p3);
					             } while(d.gotoNext());
					           p.setPackagesLevel3(packagesLevel3);	
					          }
					          
					     } finally {
					    	 d.close();
					     } 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				addPackages(p);
			}
					
		    // Uses the bank account id copied from the header. An id of 0, or any failure while
		    // reading the account, leaves all three bank fields null together.
		    if (this.getBankkontoid()!=0) {
		    	try {
		    		db = new DBService<>(bankkontoObject.class);
			    	db.hente(ModelObject.DATA_EQUAL, this.getBankkontoid());
			    	this.bankAccount = ((bankkontoObject) db.getModel()).getBankkontonr();
			    	this.bankSwiftNumber = ((bankkontoObject) db.getModel()).getSwift();
			    	this.bankIbanNumber = ((bankkontoObject) db.getModel()).getIban();
		    	} catch (Exception e) {
		    		this.bankAccount = null;
		    		this.bankSwiftNumber = null;
		    		this.bankIbanNumber = null;
		    	}
		    } else {
		    	this.bankAccount = null;
	    		this.bankSwiftNumber = null;
	    		this.bankIbanNumber = null;
		    }
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}
		// Runs outside the try, so every construction takes the next "unikOrdreKonverteringsId"
		// value, even when earlier steps failed.
		this.uniqueOrderCounter = Integer.toString(IDBroker.getInstance().getNextID("unikOrdreKonverteringsId"));
		
		try {
			// Loads the ordering customer by bestiltavid; 0 or any failure leaves orderedBy null.
			if (this.getBestiltavid()!=0) {
				DBService db = new DBService<>(kundeObject.class);
		    	db.hente(ModelObject.DATA_EQUAL, this.getBestiltavid());
		    	this.orderedBy = (kundeObject) db.getModel();
			} else {
				this.orderedBy = null;
			}
		} catch (Exception e) {
			this.orderedBy = null;
			e.printStackTrace();
		}
	}

	// Escapes backslashes and single quotes for use inside a quoted SQL literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Doubles each backslash and each single quote; for example, O'Neil\A becomes O''Neil\\A.
		// A null input returns null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	/**
	 * Returns the internal list itself, so changes a caller makes show up in this order.
	 */
	public ArrayList<EanLineObject> getOrderLines(){
		return orderLines;
	}
	public void setOrderLines(ArrayList<EanLineObject> orderLines) {
		this.orderLines = orderLines;
	}

	public boolean addOrderLines(EanLineObject line) {
		return this.orderLines.add(line);
	}

	/**
	 * Returns the live list, which holds the notes the constructor loaded plus any added later.
	 */
	public ArrayList<String> getExternalNotes() {
		return externalNotes;
	}

	public void setExternalNotes(ArrayList<String> externalNotes) {
		this.externalNotes = externalNotes;
	}
	
	public boolean addExternalNotes(String externalNote) {
		return externalNotes.add(externalNote);
	}

	public String getAvtaleGiroSupplierAddress() {
		return avtaleGiroSupplierAddress;
	}

	public void setAvtaleGiroSupplierAddress(String avtaleGiroSupplierAddress) {
		this.avtaleGiroSupplierAddress = avtaleGiroSupplierAddress;
	}

	public String getAvtaleGiroSupplierAvtaleId() {
		return avtaleGiroSupplierAvtaleId;
	}

	public void setAvtaleGiroSupplierAvtaleId(String avtaleGiroSupplierAvtaleId) {
		this.avtaleGiroSupplierAvtaleId = avtaleGiroSupplierAvtaleId;
	}
	
	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankIbanNumber() {
		return bankIbanNumber;
	}

	public void setBankIbanNumber(String bankIbanNumber) {
		this.bankIbanNumber = bankIbanNumber;
	}

	public String getBankSwiftNumber() {
		return bankSwiftNumber;
	}

	public void setBankSwiftNumber(String bankSwiftNumber) {
		this.bankSwiftNumber = bankSwiftNumber;
	}

	public String getBuyerOrganizationNumber() {
		return buyerOrganizationNumber;
	}

	public void setBuyerOrganizationNumber(String buyerOrganizationNumber) {
		this.buyerOrganizationNumber = buyerOrganizationNumber;
	}

	public String getE2bBuyerAddress() {
		return e2bBuyerAddress;
	}

	public void setE2bBuyerAddress(String e2bBuyerAddress) {
		this.e2bBuyerAddress = e2bBuyerAddress;
	}

	public String getE2bBuyerAddressOrganization() {
		return e2bBuyerAddressOrganization;
	}

	public void setE2bBuyerAddressOrganization(String e2bBuyerAddressOrganization) {
		this.e2bBuyerAddressOrganization = e2bBuyerAddressOrganization;
	}

	public String getE2bBuyerAddressType() {
		return e2bBuyerAddressType;
	}

	public void setE2bBuyerAddressType(String e2bBuyerAddressType) {
		this.e2bBuyerAddressType = e2bBuyerAddressType;
	}

	public String getE2bDeliveredAddress() {
		return e2bDeliveredAddress;
	}

	public void setE2bDeliveredAddress(String e2bDeliveredAddress) {
		this.e2bDeliveredAddress = e2bDeliveredAddress;
	}

	public String getE2bDeliveredAddressOrganization() {
		return e2bDeliveredAddressOrganization;
	}

	public void setE2bDeliveredAddressOrganization(String e2bDeliveredAddressOrganization) {
		this.e2bDeliveredAddressOrganization = e2bDeliveredAddressOrganization;
	}

	public String getE2bDeliveredAddressType() {
		return e2bDeliveredAddressType;
	}

	public void setE2bDeliveredAddressType(String e2bDeliveredAddressType) {
		this.e2bDeliveredAddressType = e2bDeliveredAddressType;
	}

	public String getE2bOrderedByAddress() {
		return e2bOrderedByAddress;
	}

	public void setE2bOrderedByAddress(String e2bOrderedByAddress) {
		this.e2bOrderedByAddress = e2bOrderedByAddress;
	}

	public String getE2bOrderedByAddressOrganization() {
		return e2bOrderedByAddressOrganization;
	}

	public void setE2bOrderedByAddressOrganization(String e2bOrderedByAddressOrganization) {
		this.e2bOrderedByAddressOrganization = e2bOrderedByAddressOrganization;
	}

	public String getE2bOrderedByAddressType() {
		return e2bOrderedByAddressType;
	}

	public void setE2bOrderedByAddressType(String e2bOrderedByAddressType) {
		this.e2bOrderedByAddressType = e2bOrderedByAddressType;
	}

	public String getE2bSupplierAddress() {
		return e2bSupplierAddress;
	}

	public void setE2bSupplierAddress(String e2bSupplierAddress) {
		this.e2bSupplierAddress = e2bSupplierAddress;
	}

	public String getE2bSupplierAddressOrganization() {
		return e2bSupplierAddressOrganization;
	}

	public void setE2bSupplierAddressOrganization(String e2bSupplierAddressOrganization) {
		this.e2bSupplierAddressOrganization = e2bSupplierAddressOrganization;
	}

	public String getE2bSupplierAddressType() {
		return e2bSupplierAddressType;
	}

	public void setE2bSupplierAddressType(String e2bSupplierAddressType) {
		this.e2bSupplierAddressType = e2bSupplierAddressType;
	}

	public String getEdiBuyerAddressNumber() {
		return ediBuyerAddressNumber;
	}

	public void setEdiBuyerAddressNumber(String ediBuyerAddressNumber) {
		this.ediBuyerAddressNumber = ediBuyerAddressNumber;
	}

	public String getEdiSupplierAddressNumber() {
		return ediSupplierAddressNumber;
	}

	public void setEdiSupplierAddressNumber(String ediSupplierAddressNumber) {
		this.ediSupplierAddressNumber = ediSupplierAddressNumber;
	}

	public String getEdiSupplierAvsenderId() {
		return ediSupplierAvsenderId;
	}

	public void setEdiSupplierAvsenderId(String ediSupplierAvsenderId) {
		this.ediSupplierAvsenderId = ediSupplierAvsenderId;
	}

	public String getEdiSupplierBehandlingsId() {
		return ediSupplierBehandlingsId;
	}

	public void setEdiSupplierBehandlingsId(String ediSupplierBehandlingsId) {
		this.ediSupplierBehandlingsId = ediSupplierBehandlingsId;
	}
	
	/**
	 * Holds the decimal string of the broker value taken in the hodeObject constructor, unless
	 * replaced through the setter.
	 */
	public String getUniqueOrderCounter() {
		return uniqueOrderCounter;
	}

	public void setUniqueOrderCounter(String uniqueOrderCounter) {
		this.uniqueOrderCounter = uniqueOrderCounter;
	}
	public String getAvtaleGiroBankAccount() {
		return avtaleGiroBankAccount;
	}

	public void setAvtaleGiroBankAccount(String avtaleGiroBankAccount) {
		this.avtaleGiroBankAccount = avtaleGiroBankAccount;
	}
	
	public String getEdiDeliveredAddressNumber() {
		return ediDeliveredAddressNumber;
	}

	public void setEdiDeliveredAddressNumber(String ediDeliveredAddressNumber) {
		this.ediDeliveredAddressNumber = ediDeliveredAddressNumber;
	}
		

	public boolean isAvtaleGiroDeleteMessage() {
		return avtaleGiroDeleteMessage;
	}

	public void setAvtaleGiroDeleteMessage(boolean avtaleGiroDeleteMessage) {
		this.avtaleGiroDeleteMessage = avtaleGiroDeleteMessage;
	}

	/**
	 * Not recomputed when lines are added or replaced later; it keeps the constructor's total or
	 * the last value set.
	 */
	public BigDecimal getFreightSum() {
		return freightSum;
	}

	public void setFreightSum(BigDecimal freightSum) {
		this.freightSum = freightSum;
	}

	public boolean isSumFreightInHead() {
		return sumFreightInHead;
	}

	/**
	 * Returns the same flag as isSumFreightInHead under a second getter name.
	 */
	public boolean getSumFreightnHead() {
		return sumFreightInHead;
	}
	public void setSumFreightInHead(boolean sumFreightInHead) {
		this.sumFreightInHead = sumFreightInHead;
	}

	/**
	 * Returns the live list, which is separate from orderLines.
	 */
	public ArrayList<EanLineObject> getFreightLines() {
		return freightLines;
	}

	public void setFreightLines(ArrayList<EanLineObject> freightLines) {
		this.freightLines = freightLines;
	}

	public boolean addFreightLines(EanLineObject freightLine) {
		return freightLines.add(freightLine);
	}

	public String getSellerOrganizationNumber() {
		return sellerOrganizationNumber;
	}

	public void setSellerOrganizationNumber(String sellerOrganizationNumber) {
		this.sellerOrganizationNumber = sellerOrganizationNumber;
	}

	public String getOrderedByOrganizationNumber() {
		return orderedByOrganizationNumber;
	}

	public void setOrderedByOrganizationNumber(String orderedByOrganizationNumber) {
		this.orderedByOrganizationNumber = orderedByOrganizationNumber;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getForeignSalesPerson() {
		return foreignSalesPerson;
	}

	public void setForeignSalesPerson(String foreignSalesPerson) {
		this.foreignSalesPerson = foreignSalesPerson;
	}

	public String getSuppliersOrderNumber() {
		return suppliersOrderNumber;
	}

	public void setSuppliersOrderNumber(String suppliersOrderNumber) {
		this.suppliersOrderNumber = suppliersOrderNumber;
	}

	public kundeObject getOrderedBy() {
		return orderedBy;
	}

	public void setOrderedBy(kundeObject orderedBy) {
		this.orderedBy = orderedBy;
	}

	public String getImportedInvoiceId() {
		return importedInvoiceId;
	}

	public void setImportedInvoiceId(String importedInvoiceId) {
		this.importedInvoiceId = importedInvoiceId;
	}

	/**
	 * Returns the live list of attachment ids, which starts empty.
	 */
	public List<String> getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(List<String> attachmentId) {
		this.attachmentId = attachmentId;
	}

	public boolean addAttachmentId(String e) {
		return attachmentId.add(e);
	}

	public boolean isUnitPriceFromImportedFile() {
		return unitPriceFromImportedFile;
	}

	public void setUnitPriceFromImportedFile(boolean unitPriceFromImportedFile) {
		this.unitPriceFromImportedFile = unitPriceFromImportedFile;
	}

	public String getOrderedByEanLocationNumber() {
		return orderedByEanLocationNumber;
	}

	public void setOrderedByEanLocationNumber(String orderedByEanLocationNumber) {
		this.orderedByEanLocationNumber = orderedByEanLocationNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isUseMerchandiseNameFromFile() {
		return useMerchandiseNameFromFile;
	}

	public void setUseMerchandiseNameFromFile(boolean useMerchandiseNameFromFile) {
		this.useMerchandiseNameFromFile = useMerchandiseNameFromFile;
	}

	/**
	 * Holds the value computed from the header id in the hodeObject constructor, or 0 for an empty
	 * order.
	 */
	public int getAdditionalDaysForDelivery() {
		return additionalDaysForDelivery;
	}

	public void setAdditionalDaysForDelivery(int additionalDaysForDelivery) {
		this.additionalDaysForDelivery = additionalDaysForDelivery;
	}
}
