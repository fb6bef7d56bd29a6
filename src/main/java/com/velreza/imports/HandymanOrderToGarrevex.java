/*
 * Imports orders from an XML order list into the order system. getOrderListFromXML unmarshals the
 * XML. importOrderList validates the salary codes and checks the lock on every order that already
 * exists. It rejects the whole list if any order is locked, otherwise claims the free orders, runs
 * importOrder for each order and releases the claims afterwards. importOrder loads or creates the
 * header, fills it from the customer and order head, and saves it. It then replaces the
 * participants, upserts the descriptions, saves order lines and upserts hour registrations,
 * reloading between steps because each later step reads the stored header id. It finishes by
 * generating order lines from the hours.
 */
package com.velreza.imports;

import com.garrevex.dataObjects.utils.ModelObject;
import com.velreza.imports.orderline.OrderLineImporter;
import com.velreza.imports.orderline.OrderLineUtil;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.ui.options.HandymanPhaseType;
import com.velreza.utils.HandymanImportUtil;
import com.velreza.utils.HandymanValidator;
import com.velreza.utils.XmlConverter;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.Customer.AddressList.Address;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.MaterialList.Material;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.OrderDescriptionList;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.OrderDescriptionList.OrderDescription;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.OrderHead.Location;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.ParticipantList;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.ParticipantList.Participant;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

import static com.velreza.ui.options.HandymanOptionsPage.getPhaseType;
import static com.velreza.ui.options.HandymanOptionsPage.isUseDepartmentFromEmployee;
import static com.velreza.utils.HandymanImportUtil.getNoNullString;
import static com.velreza.utils.HandymanImportUtil.getSalaryCodeUnit;

public class HandymanOrderToGarrevex {

	/**
	 * The replace matches only a bare "<OrderList>" tag, so a root element that already carries
	 * attributes is passed to the converter unchanged.
	 */
	public static OrderList getOrderListFromXML(String xml) {
		// the unmarshaller expects the API namespace on the root element
		xml = xml.replace("<OrderList>", "<OrderList  xmlns=\"http://api.example/Handyman62/Api\">");

		return (OrderList) XmlConverter.convertToObject(xml, OrderList.class);
	}
	
	
	
    public static void importOrderList(OrderList orderList)  throws Exception {
    	
       // Validation runs before any lock is checked or claimed, so a list with a bad salary code
       // touches nothing in the database.
       List<String>  validateLonnsart = HandymanValidator.validateLonnsart(orderList);
        
       if(!validateLonnsart.isEmpty())
       {
           // The loop throws on its first element, so only the first validation problem is printed
           // and reported, however many there are.
           for (Iterator<String> iterator = validateLonnsart.iterator(); iterator.hasNext();) {
       			String validProblem = iterator.next();
       			System.out.println(validProblem);
       			throw new Exception("Validering av Ordre feilet " + validProblem );
           }
       }
       
    	// doOrderExist gives the existing header id, or 0 for an order that is not stored yet. New
    	// orders need no lock, so they go into neither collection.
    	List<Integer> freeOrders = new ArrayList<>();
    	Map<Integer, String> lockedOrders = new HashMap<>();

    	List<OrderList.Order> order = orderList.getOrder();
    	
    	
    	for (OrderList.Order orderItem : order) {
			int doOrderExist = HandymanImportUtil.doOrderExist(orderItem);
			
			if (doOrderExist != 0) {
				 
				 // The pair's first value says whether the order is free. The second is the lock
				 // holder's id, which the error message below prints next to that holder's name.
				 Pair<Boolean, String> orderFree = OrderLockerUtil.isOrderFree(doOrderExist);
				 if(!orderFree.getFirst())
					 lockedOrders.put(doOrderExist, orderFree.getSecond());
				 else
					 freeOrders.add(doOrderExist);
				 
			} 
		}
    	
    	// If even one order is locked, the whole list is rejected before anything is claimed or
    	// imported, so a list is never partly imported because of locks. The message has one line
    	// per locked order, giving its order number, header id and holder.
    	if (!lockedOrders.isEmpty()) {
			String ex = "";
			for (Integer i : lockedOrders.keySet()) {
				String lockedBy = lockedOrders.get(i);
				ex = ex + "Ordre med ordrenr " + OrdreUtils.getordrenrForHode(i.intValue()) + 
							" og hodeid " + i + " er l\u00e5st av en annen bruker" + 
							" ( " + lockedBy + " " + RecordNameUtil.getSelgerNavn(lockedBy) + " )\n";
			}

			throw new Exception(ex);
		}
    	
    	
    	// This stays null when every order in the list is new, and the finally block then has
    	// nothing to release.
    	Map<String, String> claimOrders = null; 
    	if (!freeOrders.isEmpty()) {
    		claimOrders = OrderLockerUtil.claimOrders(freeOrders);
    	}
    	
    	// The finally block releases the claims even when an import throws. Nothing in this loop
    	// undoes orders that were already imported before the failing one.
    	try {
    		for (OrderList.Order orderItem : order) {
    			System.out.println("Importerer ordre!! " + orderItem.getOrderNo());
    			importOrder(orderItem);
    		}	
		}  finally {
			if (claimOrders != null) {
				OrderLockerUtil.releaseOrders(claimOrders);
			}
		}
    	
    }


	/**
	 * The existing header id is looked up again here, so the same order resolves to the same
	 * header that importOrderList checked. Id 0 creates a new order with the Handyman order type.
	 */
	public static void importOrder(OrderList.Order o) throws Exception {
		OrdreDAO d = new OrdreDAO();
		int doOrderExist = HandymanImportUtil.doOrderExist(o);
		
		if(doOrderExist != 0)
		{
			d.hente(ModelObject.DATA_EQUAL, Integer.toString(doOrderExist));
		}
		else
		{
			d.ny();
			d.getHodeModel().setOrdretypeid(OrderVisualController.getHandymanOrderType());
		}
		
		// The third argument is true only for a header without a database key, i.e. a new order.
		// setCustomerOnHode uses it to set the price agreement on first creation only.
		setCustomerOnHode(o, d.getHodeModel(), d.getDbkey() == null);

		// A null or empty order number takes the next id from IDBroker. Any other value must parse
		// as an int, so a value such as "A12" throws NumberFormatException and aborts this order.
		if(o.getOrderNo() == null || o.getOrderNo().length() == 0 )
		{
			d.getHodeModel().setOrdrenr(IDBroker.getInstance().getNextOrdreID());
		}
		else
		{
			d.getHodeModel().setOrdrenr(Integer.parseInt(o.getOrderNo()));
		}
		
		// The header is saved before the child records because participants, descriptions, lines
		// and hours are all keyed on its header id.
		d.lagre(d.getHodeModel());
		
		fixDeltagere(d.getHodeModel().getHodeid(), o.getParticipantList());
		
		saveOrderDescriptions(d.getHodeModel().getHodeid(), o.getOrderDescriptionList());
		
		OrderLineImporter.saveOrderLines(d.getHodeModel(), o, d.getOrdreLinjer().getLinjer());

		// The order is reloaded so that the hours step works on the stored header and lines. It is
		// reloaded again after the hours so that generateOrdrelinjer sees the newly saved
		// registrations.
		d.hente(ModelObject.DATA_EQUAL, d.getHodeModel().getHodeid());
		
		saveTimer(d.getHodeModel(), o);
		d.hente(ModelObject.DATA_EQUAL, d.getHodeModel().getHodeid());
		
		TimerUtil.generateOrdrelinjer(d, new EnkelTimeGruppering(d));
		
	}


	/**
	 * Replaces the order's participants: it deletes every participant row for the header, then
	 * inserts one row per incoming participant. It returns how many saves reported success. A
	 * participant whose employee number is not in selger gets a placeholder selger record first. A
	 * null participant list throws after the delete has already run.
	 */
	private static int fixDeltagere(int hodeId, ParticipantList participants) {
		
		jData deleteJdata = new jData();
		try {
			deleteJdata.queryUpdateIntNoWarning("delete from deltager where deltager.HODEID="+hodeId+" ");
		} finally {
			deleteJdata.close();
		}
		
		jData jdata = null;

		DBService deltagerDAO = new DBService<deltagerObject>(deltagerObject.class);
		int newParticipantsSaved = 0;
		
		List<Participant> participanxt = participants.getParticipant();
		
		try {		
			jdata = new jData();
			for (Participant participant : participanxt) {
			
				String participiantId = participant.getEmployeeNo();
				
				deltagerObject deltager = new deltagerObject();
				
				if (!ExistUtils.doRecordExist(participiantId, "selger")) {
					selgerObject s = new selgerObject();
					s.setSelgerid(participiantId);
					s.setNavn("N/A" + " Auto opprettet Handyman");
					
					DBService<selgerObject> sd = new DBService<selgerObject>(selgerObject.class);
					sd.lagre(s);
				}
				
				
				deltager.setSelgerid(participiantId);
				
				deltager.setBas(HandymanImportUtil.intBooleanValue(participant.getMainParticipant()));
				deltager.setMelding(participant.getMessage());
				deltager.setMeldinglest(HandymanImportUtil.intBooleanValue(participant.getMessageRead()));
				
				// Only status 2 marks the participant as finished. A null status or any other
				// value gives false.
				if (participant.getStatus() != null &&  participant.getStatus().intValue() == 2)
					deltager.setAvsluttet(true);
				else
					deltager.setAvsluttet(false);
				
				// Dates are converted through the calendar's millisecond time. A missing start or
				// finish date leaves that field unset on the new row.
				if(participant.getStartDate() != null)
				{
					deltager.setStartdato(new java.sql.Timestamp(participant.getStartDate().toGregorianCalendar().getTime().getTime()));
				}
				
				if(participant.getFinishDate() != null)
				{
					deltager.setSluttdato(new java.sql.Timestamp(participant.getFinishDate().toGregorianCalendar().getTime().getTime()));
				}
				
				deltager.setHodeid(hodeId);
				if (deltagerDAO.lagre(deltager))
					newParticipantsSaved++;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (jdata != null)
				jdata.close();
		}
		return newParticipantsSaved;
	}

	
	
	/**
	 * Copies customer and order-head data onto the header. The customer id is the digits extracted
	 * from the customer number. If that text does not parse as an int, the error is printed and
	 * the method returns at once, leaving every later field unset, while importOrder still saves
	 * the header.
	 */
	private static void setCustomerOnHode(OrderList.Order o, hodeObject h, boolean firstTimeCreation) {
	
		OrderList.Order.Customer customer = o.getCustomer();
		
		String custid = StringUtils.extractNumbers(customer.getCustomerNo());
		try {
			h.setKundeid(Integer.parseInt(custid));
		} catch (Exception e) {
			System.err.println("Kundeid er ugyldig: " +customer.getCustomerNo());
			return;
		}
		
		
		
		if(o.getOrderHead().getOrderDate() != null)
		{
			h.setOrdredato(o.getOrderHead().getOrderDate().toGregorianCalendar().getTime());
		}
		
		
		
		// Failures while setting the email are swallowed, so an email problem never stops the
		// import.
		try{
			if(customer.getEmail() != null)
				h.setEpost(customer.getEmail());
		}
		catch(Exception e){}
		
		// Only the first address is used. Street name and number are joined with a space, and
		// getNoNullString is applied to each part. The address list itself must not be null.
		List<Address> addresses = customer.getAddressList().getAddress();
		if (!addresses.isEmpty()) {
			Address firstAddress = addresses.get(0);
			h.setAdresse1(getNoNullString(firstAddress.getAddress1()) + " " + getNoNullString(firstAddress.getStreetNo()));
			h.setAdresse2(getNoNullString(firstAddress.getAddress2()));
			h.setPoststed(getNoNullString(firstAddress.getPostalArea()));
			h.setPostnrid(getNoNullString(firstAddress.getPostalCode()));
 		}

		// The delivery street number is appended only when it is non-empty, so an empty number
		// leaves no trailing space.
		Location location = o.getOrderHead().getLocation();
		if (location != null) {
			h.setLevertadresse1(location.getAddress1());
			if (location.getStreetNo() != null && location.getStreetNo().length() != 0) {
				h.setLevertadresse1(h.getLevertadresse1() + " " + location.getStreetNo());
			}
			
			h.setLevertadresse2(location.getAddress2());
			h.setLevertadresse3(location.getAddress3());
			h.setLevertpostnrid(location.getPostalCode());
			h.setLevertpoststed(location.getPostalArea());
			h.setLevertnavn(location.getAddressName());
		}
			
		// internalOrder must not be null. A value of 1 marks an internal customer, and every other
		// value clears the flag.
		BigInteger internalOrder = o.getOrderHead().getInternalOrder();
		
		if(internalOrder.intValue() == 1)
		{
			h.setInternkunde(true);
		}
		else
		{
			h.setInternkunde(false);
		}
		
		// The customer name is written only when the header has none, so re-importing an existing
		// order keeps its stored name.
		if(h.getNavn() == null || h.getNavn().length() == 0 )
		{
			h.setNavn(customer.getCustomerName());
		}
		
		// The delay becomes -1 when it is missing, or when reading it throws.
		try{
			if(o.getOrderHead().getOrderDelay() != null){
				System.out.println("BigInteger:" + o.getOrderHead().getOrderDelay());
				h.setDelay(o.getOrderHead().getOrderDelay().intValue());
				System.out.println("Int:" + o.getOrderHead().getOrderDelay().intValue());
			}
			else
				h.setDelay(-1);
		}catch(Exception e){
			e.printStackTrace();
			h.setDelay(-1);
		}
			
		
		if(o.getHSOrderNumber() != null)
			h.setFremmedref(o.getHSOrderNumber().intValue());
		h.setAnnenref1(o.getOrderHead().getContactName());
		h.setKundensref(o.getOrderHead().getCustomerReference());
		h.setVaaresref(o.getOrderHead().getRequsition());
		h.setTelefon(o.getOrderHead().getTelephone1());
		h.setMobil(o.getOrderHead().getTelephone2());
		
		// The price agreement is set only on first creation. The line discount and the invoice
		// discount are looked up again on every import.
		if(firstTimeCreation)
			h.setPrisavtaleid((OrderLineUtil.getPriceAgreementId(Integer.parseInt(custid))));
		
		h.setLinjerabatt(HandymanImportUtil.getOrderLineDiscount(Integer.parseInt(custid))); 
		h.setRabattprosent(HandymanImportUtil.getInvoiceDiscount(Integer.parseInt(custid)));
		h.setFastpris(new BigDecimal(o.getOrderHead().getFixedPrice()));
		
		// Fixed-price status is true for any non-zero fixed price. For example, 0.0 compares equal
		// to ZERO and gives false, while 1500.0 gives true.
		try{
			if(new BigDecimal(o.getOrderHead().getFixedPrice()).compareTo(BigDecimal.ZERO) == 0 ){
				h.setFastprisstatus(false);
			}
			else
				h.setFastprisstatus(true);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		h.setAvsluttet(HandymanImportUtil.intBooleanValue(o.getOrderHead().getCompleted()));
		// The double is truncated toward zero, so 7.9 estimated hours is stored as 7.
		h.setEstimerttid(new Double(o.getOrderHead().getEstimatedHours()).intValue());
		
		h.setSaksbehandler(o.getOrderHead().getManager());
		
		OrderList.Order.OrderHead orderHead = o.getOrderHead();
		
		// When the header's seller is unknown, the loop keeps overwriting on each main
		// participant, so the last participant with value 1 wins. If there is none, the manager is
		// used. A null MainParticipant throws here.
		if (!UserUtil.doSelgerExist(h.getSelgerid())) {
			
			boolean found = false;
			
			List<Participant> participant = o.getParticipantList().getParticipant();
			for (Participant participant2 : participant) {
				if(participant2.getMainParticipant().intValue() == 1){
					h.setSelgerid(participant2.getEmployeeNo());
					found = true;
				}
			}
			
			if(!found)
				h.setSelgerid(o.getOrderHead().getManager());
		}
		
			
		
		// Invoice type is "P" only for order type 20000, and "F" for every other type.
		if(h.getOrdretypeid() != 20000){
			h.setFakturatype("F");
		}
		else
			h.setFakturatype("P");
		
		h.setSynkes(true);
		h.setSynket(false);
		
		
		// Only the first non-empty list among materials, hours and participants is searched. For
		// example, if materials exist but none of their employees has a positive store id, the
		// hours and participants are not tried and the company store is used.
		int orderHeadStoreId = HandymanImportUtil.getStoreIdByOrderHead(h.getHodeid());
		
		// no store on the order yet: take it from the first employee found on materials, hours or participants
		if(orderHeadStoreId == -1){
			int storeId = -1;
			String employeeId = "";
			if(!o.getMaterialList().getMaterial().isEmpty()){
				List<Material> material = o.getMaterialList().getMaterial();
				for (Material material2 : material) {
					employeeId = material2.getEmployeeNo();
					if(employeeId != null && !employeeId.equals("")){
						storeId = HandymanImportUtil.getEployeeStoreId(employeeId);
						if(storeId > 0){
							h.setLagerid(storeId);
							break;
						}
					}
				}
			}
			else if(!o.getSalaryCodeRegistrationList().getSalaryCodeRegistration().isEmpty()){
				List<SalaryCodeRegistration> salaryCodeRegistration = o.getSalaryCodeRegistrationList().getSalaryCodeRegistration();
				for (SalaryCodeRegistration salaryCodeRegistration2 : salaryCodeRegistration) {
					employeeId = salaryCodeRegistration2.getEmployeeNo();
					if(employeeId != null && !employeeId.equals("")){
						storeId = HandymanImportUtil.getEployeeStoreId(employeeId);
						if(storeId > 0){
							h.setLagerid(storeId);
							break;
						}
					}
				}
			}
			else if(!o.getParticipantList().getParticipant().isEmpty()){
				List<Participant> participant = o.getParticipantList().getParticipant();
				for (Participant participant2 : participant) {
					employeeId = participant2.getEmployeeNo();
					if(employeeId != null && !employeeId.equals("")){
						storeId = HandymanImportUtil.getEployeeStoreId(employeeId);
						if(storeId > 0){
							h.setLagerid(storeId);
							break;
						}
					}
				}
			}
			
			// storeId stays -1 or 0 unless some employee gives a positive store id, and then the
			// company's default store applies.
			if(storeId <= 0){
				h.setLagerid(Workbench.getFirma().getLagerid());
			}
		}
		
		// This overwrites the earlier estimate with the same truncated value.
		h.setEstimerttid((int) o.getOrderHead().getEstimatedHours());
		
		if(o.getOrderHead().getStartDate() != null)
		{
			h.setStartdato(new java.sql.Timestamp(o.getOrderHead().getStartDate().toGregorianCalendar().getTimeInMillis())); 
		}
		
		if(o.getOrderHead().getFinishDate() != null)
		{
			h.setSluttdato(new java.sql.Timestamp(o.getOrderHead().getFinishDate().toGregorianCalendar().getTimeInMillis())); 
		}
		
		// The employee's department is used when the option is on and a department id is present.
		// Otherwise DefKB1 is used when present. In both cases a bank account is set only when the
		// department exists, uses a bank account and returns a non-zero account.
		if(isUseDepartmentFromEmployee() && orderHead.getDepartment() != null && orderHead.getDepartment().getDepartmentID() != null){ 
			
			String departmentID = orderHead.getDepartment().getDepartmentID(); 
			h.setAvdelingid(departmentID);
			
			
			if (AvdelingUtils.doAvdelingExsist(h.getAvdelingid())) {
				if (AvdelingUtils.doAvdelingUseBankaccount(h.getAvdelingid())) {
					int konto = AvdelingUtils.getBankaccountForAvdeling(h.getAvdelingid());
					if (konto != 0)
						h.setBankkontoid(konto);
				}
			}
			
		}else if(orderHead.getDefKB1() != null){
			
			h.setAvdelingid(orderHead.getDefKB1());
			
			if (AvdelingUtils.doAvdelingExsist(h.getAvdelingid())) {
				if (AvdelingUtils.doAvdelingUseBankaccount(h.getAvdelingid())) {
					int konto = AvdelingUtils.getBankaccountForAvdeling(h.getAvdelingid());
					if (konto != 0)
						h.setBankkontoid(konto);
				}
			}
			
		}
		

		// orderType must not be null. Only types 10, 11 and 12 take the installation and contract
		// path, and every other type uses DefKB2 as the project directly.
		BigInteger orderType = orderHead.getOrderType();
		
		if(orderType.intValue() == 10 || orderType.intValue() == 11 || orderType.intValue() == 12 ){
		
			if(orderHead != null && orderHead.getInvoiceInfo() != null &&
				orderHead.getInvoiceInfo().getInstallationID() != null && 
				orderHead.getInvoiceInfo().getInstallationID().length() != 0){
				
				String  installationID = orderHead.getInvoiceInfo().getInstallationID();
				String  contractID = orderHead.getInvoiceInfo().getContractID();
				
				// A missing installation record is created on the fly with a generated name, so
				// the header's reference always points at an existing row.
				if (installationID != null && installationID.length() != 0) {
					
					if (!ExistUtils.doRecordExist(installationID,"anleggsregister")) {
						anleggsregisterObject a = new anleggsregisterObject();
						a.setAnleggsregisterid(installationID);
						a.setNavn("Installation " + installationID);
						a.setNotat("Opprettet fra Handyman");
						
						DBService s = new DBService<anleggsregisterObject>(anleggsregisterObject.class);
						s.lagre(a);
					}
					
					h.setAnleggsregisterid(installationID);
				}
				
				// The contract id is read only when an installation id is present. Without one,
				// the project comes from DefKB2 instead.
				if(contractID != null && contractID.length() != 0){
					
					if (!ExistUtils.doRecordExist(contractID,"prosjekt")) {
						
						prosjektObject p = new prosjektObject();
						
						p.setProsjektid(contractID);
						p.setNavn("Contract " + contractID);
						
						DBService s = new DBService<prosjektObject>(prosjektObject.class);
						s.lagre(p);
					}
					
					h.setProsjektid(contractID);
				}
				
					
			}
			else if (orderHead.getDefKB2() != null) {
				h.setProsjektid(orderHead.getDefKB2());
			}
		}
		else {

			if (orderHead.getDefKB2() != null) {
				h.setProsjektid(orderHead.getDefKB2());
			}
			
			
		}
		
		// The phase goes into dimension one or into the section field, depending on the configured
		// phase type.
		if (orderHead.getDefPhase() != null) {
			
			if (getPhaseType() == HandymanPhaseType.DIMENSIONONE) {
				h.setDimensjon1id(orderHead.getDefPhase());
			} else {
				h.setAvsnittid(orderHead.getDefPhase());
			}

		}
		
		
        System.out.println("99. FERDIG: " + h.getNavn());

	}
	
	
	
	
	/**
	 * Upserts the order's descriptions and returns the sum of rows updated and descriptions
	 * inserted. Each description is matched against existing messages for the header by its
	 * external id or its own id.
	 */
	public static int saveOrderDescriptions(int hodeid, OrderDescriptionList orderDescriptionList) {
		int rowsInserted = 0;
		DBService meldingDao = null;
		meldingObject melding = null;
		jData jdata = null;

		List<OrderDescription> orderDescription = orderDescriptionList.getOrderDescription();
		System.out.println("Her f\u00e5r vi antall meldinger: " + orderDescription.size());

		if (orderDescription != null && !orderDescription.isEmpty()) {
			
			jdata = new jData();
			try {
				for (OrderDescription description : orderDescription) {
					meldingDao = new DBService<meldingObject>(meldingObject.class);
					meldingDao.ny();
					melding = (meldingObject) meldingDao.getModel();

					// line breaks arrive as escaped BR tags
					String txt = description.getText();
					txt = txt.replaceAll("&amp;amp;lt;BR/&amp;amp;gt;", "\n");

					// Ids are quoted with sqlLiteral, so a null id is compared as the text 'null'.
					jdata.query("select hodeid from melding where hodeid=" + hodeid + " and (FREMMEDREF = "
							+ sqlLiteral(description.getHSDescriptionID()) + " or MELDINGID = "
							+ sqlLiteral(description.getDescriptionID()) + ")");

					if (jdata.gotoFirst()) {
						// The update matches on FREMMEDREF or MELDINGID, like the lookup above.
						rowsInserted += jdata.queryUpdateIntNoWarning("update melding set tekst = " + sqlLiteral(txt)
								+ ", INTERNT = " + description.getInternal() + ", FREMMEDREF = "
								+ sqlLiteral(description.getHSDescriptionID()) + " where (FREMMEDREF = "
								+ sqlLiteral(description.getHSDescriptionID()) + " or MELDINGID = "
								+ sqlLiteral(description.getDescriptionID()) + ") and hodeid = " + hodeid);

						// Skipping the rest of the loop means a matched description is updated
						// only and never also inserted.
						continue;
					}

					if (String.valueOf(description.getHSDescriptionID()) != null) {
						melding.setFremmedref(String.valueOf(description.getHSDescriptionID()));
					}

					melding.setTekst(txt);
					melding.setInternt(HandymanImportUtil.intBooleanValue(description.getInternal()));

					if (description.getDateTime() != null) {
						melding.setRegdato(new java.sql.Timestamp(description.getDateTime().toGregorianCalendar()
								.getTimeInMillis()));
					}

					melding.setSelgerid(description.getEmployeeNo());
					melding.setHodeid(hodeid);

					if (meldingDao.lagre(melding)) {
						rowsInserted++;
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				if (jdata != null)
					jdata.close();
			}
		}
		return rowsInserted;
	}
	
	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so the value it's becomes
	 * 'it''s'. A null value becomes the text 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	

	/**
	 * Upserts one hour registration per salary code entry and attaches it to the header. A header
	 * id of 0 means the header was not stored, so nothing is written. An existing registration is
	 * found by its external id first, then by treating SalaryCodeID as a timer id. Otherwise a
	 * new, unapproved one is created.
	 */
	private static void saveTimer(hodeObject hode, OrderList.Order order) throws Exception {
		
		if(hode.getHodeid() == 0)
			return;
		
		List<SalaryCodeRegistration> salaryCodeRegistration = order.getSalaryCodeRegistrationList().getSalaryCodeRegistration();
		
		if (salaryCodeRegistration != null && !salaryCodeRegistration.isEmpty()) {
			
			for (SalaryCodeRegistration salaryCode : salaryCodeRegistration) {
				 DBService<timerObject> timerDao = new DBService<timerObject>(timerObject.class);
				 timerObject timer = null;
				 
				 boolean exist = false;
				 int timerid = 0;
				 
				// getHSSalaryCodeID must not be null. A value of 0 means there is no external id,
				// and the lookup falls through to SalaryCodeID.
				int ID  = salaryCode.getHSSalaryCodeID().intValue();
				
				// look up an existing registration, first by the Handyman id, then by our own timer id
				if(ID != 0) {
					jData d = new jData();
					try {

						d.query("SELECT timerid FROM timer WHERE FREMMEDREF = '" + ID + "'");
						if (d.gotoFirst()) {
							 timerid = d.getPropertyint("timerid");
							
							d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='"+hode.getHodeid()+
											"'"+" WHERE (TIMERID="+timerid+")");
							exist = true;
						}
					}finally {
						d.close();
					}
				}
				
				
				if(!exist){
					String salaryCodeID = salaryCode.getSalaryCodeID();
					if(salaryCodeID != null && salaryCodeID.length() != 0){
						jData d = new jData();
						try {
		
								// SalaryCodeID is trimmed and parsed as an int. A non-numeric
								// value throws and aborts the rest of the order's import.
								d.query("SELECT timerid FROM timer WHERE timerid = "+Integer.parseInt(salaryCodeID.trim())+"");
								if (d.gotoFirst()) {
									 timerid = d.getPropertyint("timerid");										    
									
									d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='"+hode.getHodeid()+
													"'"+" WHERE (TIMERID="+timerid+")");
									exist = true;
								}
								
							}finally {
								d.close();
							}
						}
					
					}	
					
				 if (exist) {
					 timer = timerDao.getObjectbyId(timerid);
					 

				 } else {
					 timerDao.ny();
					 timer = timerDao.getModel();
					 timer.setGodkjent(false);
				 }
				
				// Integer.valueOf runs before the empty checks, so a null or non-numeric salary
				// code throws here. A code whose unit is empty is skipped without saving.
				String unit =  getSalaryCodeUnit(Integer.valueOf(salaryCode.getSalaryCode()));
				if (unit != null && !unit.equals("") && salaryCode.getSalaryCode() != null && !salaryCode.getSalaryCode().equals("")) {
					
					timer.setHodeid(hode.getHodeid());
					timer.setLonnsartid(salaryCode.getSalaryCode());
					
					// When SalaryCodeID is present, it overwrites the timer id, so the
					// registration keeps the id given in the import.
					if(salaryCode.getSalaryCodeID() != null && salaryCode.getSalaryCodeID().length() != 0)
						timer.setTimerid(Integer.parseInt(salaryCode.getSalaryCodeID()));
					
					timer.setOrdrenr(hode.getOrdrenr());
					timer.setKundeid(hode.getKundeid());
					timer.setPrisavtaleid(hode.getPrisavtaleid());
					timer.setStatus(1);
					
					if(hode.getAvdelingid() != null){
						if (hode.getAvdelingid().equalsIgnoreCase("0")) {
							timer.setAvdelingid(hode.getAvdelingid()); 
						} else {
							timer.setAvdelingid(hode.getAvdelingid());

						}
					}
					
					// Non-negative amounts fill quantity, time used and time billed. A negative
					// amount leaves them unset unless the date branch below runs.
					if(salaryCode.getAmount() >= 0.0f){
						BigDecimal amount = BigDecimal.valueOf(salaryCode.getAmount());
						timer.setAntall(amount);
						timer.setTidbrukt(amount);
						timer.setTidfakturert(amount);
					}
					
					if(salaryCode.getDate() != null){
						BigDecimal amount = BigDecimal.valueOf(salaryCode.getAmount());
						
						java.util.Date dd = salaryCode.getDate().toGregorianCalendar().getTime();
						timer.setRegdato(dd);
						timer.setTidfra(new java.sql.Timestamp(dd.getTime()));
						
						// The end time is the start time plus the amount in hours, converted to
						// minutes and rounded half up. For example, 1.75 hours gives 105 minutes
						// and 0.01 hours gives 0.6, which rounds to 1 minute.
						java.util.Date ds = DateUtils.addMinutes(dd, amount.multiply(new BigDecimal("60")).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
						timer.setTidtil(new java.sql.Timestamp(ds.getTime()));

						timer.setAntall(amount);
						timer.setTidbrukt(amount); 
						timer.setTidfakturert(amount);
						
					}
					
					if (salaryCode.getKB1() != null && salaryCode.getKB1().length() != 0)
						timer.setAvdelingid(salaryCode.getKB1());
					
					// The registration's own KB2 wins. Otherwise the header's project is copied.
					if (salaryCode.getKB2() != null && salaryCode.getKB2().length() != 0)
						timer.setProsjektid(salaryCode.getKB2());
					else
						timer.setProsjektid(hode.getProsjektid());
				
					// In dimension-one mode an empty phase falls back to the header's dimension.
					// In section mode an empty phase leaves the section unchanged.
					if (getPhaseType() == HandymanPhaseType.DIMENSIONONE) {
						if(salaryCode.getPhase() != null && salaryCode.getPhase().length() != 0)
							timer.setDimensjon1id(salaryCode.getPhase());
						else{
							timer.setDimensjon1id(hode.getDimensjon1id());
						}
					}
					else {
						if(salaryCode.getPhase() != null && salaryCode.getPhase().length() != 0)
							timer.setAvsnittid(salaryCode.getPhase());
					}
					
					timer.setDimensjon2id(hode.getDimensjon2id());
							
					if (salaryCode.getEmployeeNo() != null && salaryCode.getEmployeeNo().length() != 0)
						timer.setSelgerid(salaryCode.getEmployeeNo());

					if (salaryCode.getInfo() != null && salaryCode.getInfo().length() != 0)
						timer.setInfo(salaryCode.getInfo());
					
					timer.setFremmedref(salaryCode.getHSSalaryCodeID().intValue());
					
					// For every unit other than "1", sale price and VAT code come from the salary
					// code record, and cost comes from the employee's price list. A failed cost
					// lookup is ignored and leaves cost as it was. For unit "1", the imported
					// price is used as both sale and cost.
					if(!unit.equals("1")){
						timer.setAntall(BigDecimal.valueOf(salaryCode.getAmount()));
					
						lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());
		
						timer.setSalgspris(lonnsart.getSalgspris());
						timer.setMvakodeid(lonnsart.getMvakodeid());
						
						try {
							timer.setKostpris(TimePrislisteUtil.getKost(salaryCode.getEmployeeNo(),timer.getLonnsartid()));
						} catch (Exception e) {}
					}
					else
					{
						lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());
						timer.setSalgspris(BigDecimal.valueOf(salaryCode.getPrice()));
						timer.setKostpris(BigDecimal.valueOf(salaryCode.getPrice()));
						timer.setMvakodeid(lonnsart.getMvakodeid());
					}
					
					// A customer price-agreement hit overrides the sale price chosen above and
					// also sets the line discount.
					prisObject pris = prisavtaleOppslag.getPrisLonnsart(timer.getLonnsartid(), timer.getKundeid(), timer.getPrisavtaleid());
					
					if(pris != null){
						timer.setSalgspris(pris.getPris());
						timer.setRabattprosent(pris.getLinjerabatt());
					}
					
					// If price calculation fails, the error is printed and the registration is
					// saved with the values set before the call.
					try {
						timer = TimerUtil.calculatePrices(timer);
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
					timerDao.lagre(timer);
				}
				
			}
		}
	}
	
	
}
