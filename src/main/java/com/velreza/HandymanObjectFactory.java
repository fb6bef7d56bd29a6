/*
 * Turns database records for departments, wage types, employees, customers, items, positions,
 * stores and orders into the generated list objects (DepartmentList, EmployeeList, OrderList and
 * the like) of the Handyman export format. Each public convert method walks its input list in
 * order and appends one output element per record. Several of them run further DBService queries
 * per record for addresses, contacts, suppliers, order lines, hours, messages and participants.
 * Settings read from HandymanOptionsPage choose the phase source and the pricing and filtering
 * rules. The class keeps no state between calls apart from the text length limit.
 */
package com.velreza;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.ui.options.HandymanPhaseType;
import com.velreza.utils.DateFormatter;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.velreza.customers.CustomerList;
import com.garrevex.velreza.departments.DepartmentList;
import com.garrevex.velreza.employees.EmployeeList;
import com.garrevex.velreza.groups.GroupList;
import com.garrevex.velreza.order_information.OrderList;
import com.garrevex.velreza.salary_codes.SalaryCodeItemList;
import com.garrevex.velreza.stores_and_storage_contents.StoreList;
import com.garrevex.velreza.wholesalers_and_items.WholesalerList;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

public class HandymanObjectFactory {

	/**
	 * Upper bound on the characters of one order description text; longer texts are cut to their
	 * first 4096 characters before export.
	 */
	private static int maxtxtlength = 4096;
	
	/**
	 * True for null or the empty string only; a blank string such as " " counts as filled, so
	 * callers trim it themselves where that matters.
	 */
	private static boolean isNullOrEmpty(String testMe) {
		return testMe != null && !testMe.equals("") ? false : true;
		
	}

	/**
	 * The export format carries flags as numbers, so true becomes 1 and false becomes 0.
	 */
	private static BigInteger booleanBigIntegerValue(boolean value) {
		return value ? BigInteger.ONE : BigInteger.ZERO;
	}

	/**
	 * One Department per record, in input order; an empty list gives an empty DepartmentList, and
	 * a null list throws NullPointerException from the for-each loop.
	 */
	public static DepartmentList convertAvdelingToHandyman(List<avdelingObject> avdelingliste) {
		DepartmentList d = new DepartmentList();
		for (avdelingObject object : avdelingliste) {
			DepartmentList.Department de = new DepartmentList.Department();
			de.setDepartmentID((object.getAvdelingid()));
			de.setDepartmentName(object.getNavn());
			d.getDepartment().add(de);
		}
		return d;
	}

	/**
	 * Each wage type becomes a salary code summed on the timesheet (1) with no mandatory info (0),
	 * priced from the sales price and taxed at the rate looked up for its VAT code.
	 */
	public static SalaryCodeItemList convertLonnsartToHandyman(List<lonnsartObject> lonnstartliste) {
		SalaryCodeItemList sl = new SalaryCodeItemList();
		for (lonnsartObject object : lonnstartliste) {
			SalaryCodeItemList.SalaryCodeItem salaryCode = new SalaryCodeItemList.SalaryCodeItem();
			salaryCode.setSalaryCode(object.getLonnsartid());
			salaryCode.setDescription(object.getNavn());
			salaryCode.setSumOnTimesheet(BigInteger.ONE);
			salaryCode.setInfoMandatory(BigInteger.ZERO);
			salaryCode.setPrice(object.getSalgspris().floatValue());
			try {
				// The unit is the wage type's unit text parsed as a number, so "3" gives 3; null
				// or non-numeric text throws here and the catch sends 0.
				BigInteger unitcode = new BigInteger(object.getEnhet());
				salaryCode.setUnit(unitcode);
				// Unit code 4 is sent as 0
				if (Integer.parseInt(object.getEnhet()) == 4)
					salaryCode.setUnit(BigInteger.ZERO);

			} catch (Exception e) {
				// Reached for any failure while parsing the unit, so an unparsable unit never
				// stops the export of the rest of the list.
				salaryCode.setUnit(BigInteger.ZERO);
			}
			salaryCode.setVATRate(OrdreUtils.getMvaProsent(object.getMvakodeid()).floatValue());
			sl.getSalaryCodeItem().add(salaryCode);
		}

		return sl;
	}

	/**
	 * One Employee per seller record, with contact data and the licence flags for handheld use,
	 * inventory control and store changes.
	 */
	public static EmployeeList convertSelgerToHandyman(List<selgerObject> selgerliste) {
		EmployeeList employeeList = new EmployeeList();

		for (selgerObject object : selgerliste) {
			EmployeeList.Employee employee = new EmployeeList.Employee();
			employee.setEmployeeNo(object.getSelgerid());
			employee.setEmployeeName(object.getNavn());
			employee.setTelephone(object.getTelefon());
			employee.setEmail(object.getEmail());
			employee.setSMSEmail(object.getMobil());
			// A department is attached only when the id is present and not "0", so "0" means no
			// department and the element is left out.
			if (object.getAvdelingid() != null && object.getAvdelingid().equalsIgnoreCase("0") == false) {
				EmployeeList.Employee.Department department = new EmployeeList.Employee.Department();
				department.setDepartmentID(object.getAvdelingid());
				employee.setDepartment(department);
			}
			EmployeeList.Employee.License license = new EmployeeList.Employee.License();
			license.setHandheld(booleanBigIntegerValue(object.getPdabruker())); // Boolean
			license.setInventoryControl(booleanBigIntegerValue(object.getPdalagerstyring())); // Boolean
			license.setAllowStoreChanges(booleanBigIntegerValue(object.getPdalagerendring())); // Boolean
			// Store 0 means no store, so StoreNo stays unset; for example store 7 is sent as "7".
			if (object.getLagerid() != 0) {
				license.setStoreNo(String.valueOf(object.getLagerid()));
			}
			employee.setLicense(license);
			employeeList.getEmployee().add(employee);
		}
		return employeeList;
	}

	/**
	 * Builds each customer from its own record plus two queries, one for delivery addresses and
	 * one for contact persons, both keyed on the customer id.
	 */
	public static CustomerList convertKundeToHandyman(List<kundeObject> kundeliste) {
		CustomerList clist = new CustomerList();
		for (kundeObject o : kundeliste) {
			CustomerList.Customer customer = new CustomerList.Customer();
			CustomerList.Customer.AddressList addressList = new CustomerList.Customer.AddressList();
			customer.setCustomerNo(Integer.toString(o.getKundeid()));
			customer.setCustomerName(getNoNullString(o.getNavn()));
			customer.setVATNumber(o.getOrgnr());
			customer.setTelephone1(getNoNullString(o.getTelefon()));
			customer.setTelephone2(getNoNullString(o.getTelefax()));
			// Only the code "P", in any case, marks a private customer (Company 0); any other
			// code, null included, is sent as a company (1).
			if (o.getVirkekode() != null && o.getVirkekode().equalsIgnoreCase("P"))
				customer.setCompany(BigInteger.ZERO);
			else {
				customer.setCompany(BigInteger.ONE);
			}
			customer.setEmail(o.getEmail());
			String comment = o.getNotater();
			// Null or empty notes leave the comment unset; longer notes are cut to 255 characters,
			// so a 300-character note keeps characters 0 to 254.
			if (comment != null && !comment.equals("")) {
				if (comment.length() > 255) {
					comment = comment.substring(0, 255);
				}
				customer.setComment(comment);
			}

			// The main address comes from the customer record itself and always comes first in the
			// address list.
			CustomerList.Customer.AddressList.Address address = new CustomerList.Customer.AddressList.Address();
			address.setAddressName(getNoNullString(o.getNavn()));
			address.setAddress1(getNoNullString(o.getAdresse1()));
			address.setAddress2(getNoNullString(o.getAdresse2()));
			address.setPostalCode(getNoNullString(o.getPostnrid()));
			address.setPostalArea(getNoNullString(o.getPoststed()));
			// The prefixes keep ids from the two address sources apart: customer 12 gets "Ad12",
			// while delivery address 12 of any customer gets "lev12".
			address.setAddressID("Ad" + o.getKundeid());
			addressList.getAddress().add(address);
			// Every delivery address stored for the customer is appended after the main address.
			DBService<leveringsadrObject> s = new DBService<leveringsadrObject>(leveringsadrObject.class);
			s.addPersistentWhere("kundeid", o.getKundeid(), "=");
			List<leveringsadrObject> result = s.getResult();
			for (leveringsadrObject object : result) {
				CustomerList.Customer.AddressList.Address address2 = new CustomerList.Customer.AddressList.Address();
				address2.setAddressName(getNoNullString(object.getNavn()));
				address2.setAddress1(getNoNullString(object.getAdresse1()));
				address2.setAddress2(getNoNullString(object.getAdresse2()));
				address2.setPostalCode(getNoNullString(object.getPostnrid()));
				address2.setPostalArea(getNoNullString(object.getPoststed()));
				address2.setAddressID("lev" + object.getLeveringsadrid());
				addressList.getAddress().add(address2);
			}

			DBService<kontaktpersObject> s2 = new DBService<kontaktpersObject>(kontaktpersObject.class);
			s2.addPersistentWhere("kundeid", o.getKundeid(), "=");
			List<kontaktpersObject> result1 = s2.getResult();
			CustomerList.Customer.ContactList c = new CustomerList.Customer.ContactList();
			for (kontaktpersObject object : result1) {
				CustomerList.Customer.ContactList.Contact ca = new CustomerList.Customer.ContactList.Contact();
				ca.setContactID(object.getKontaktpersid() + "");
				ca.setContactName(getNoNullString(object.getNavn()));
				ca.setTelephone1(getNoNullString(object.getTelefon()));
				ca.setTelephone2(getNoNullString(object.getMobilnr()));
				ca.setEmail(getNoNullString(object.getEmail()));
				c.getContact().add(ca);
			}
			// The contact list is attached only when at least one contact person exists, so
			// customers without contacts carry no empty ContactList element.
			if (!result1.isEmpty()) {
				customer.setContactList(c);
			}
			customer.setAddressList(addressList);
			// Every exported customer is marked with SendToAll 2 and as not deleted.
			customer.setSendToAll(new BigInteger("2"));
			customer.setDeleted(BigInteger.ZERO);
			clist.getCustomer().add(customer);
		}
		return clist;
	}

	/**
	 * Returns the first supplier row with the given id, or null when none matches.
	 */
	private static leverandorObject getLeverandor(int leverandorid) {
		DBService<leverandorObject> s = new DBService<leverandorObject>(leverandorObject.class);
		s.addPersistentWhere("leverandorid", leverandorid, "=");
		List<leverandorObject> result = s.getResult();
		if (!result.isEmpty()) {
			return result.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Finds the wholesaler with the given number in the list, or creates one and appends it, so
	 * each supplier id appears only once however many items refer to it.
	 */
	private static WholesalerList.Wholesaler getWholesaler(WholesalerList list, int id) {
		List<WholesalerList.Wholesaler> wholesalerList = list.getWholesaler();
		for (WholesalerList.Wholesaler wholesaler1 : wholesalerList) {
			// Existing numbers are parsed back to int for the comparison, so each stored
			// WholesalerNo must be numeric text.
			if (!(Integer.parseInt(wholesaler1.getWholesalerNo()) == id))
				continue;
			return wholesaler1;
		}
		// A new wholesaler starts with an empty item list, so callers can add items to it at once.
		WholesalerList.Wholesaler wholesaler = new WholesalerList.Wholesaler();
		WholesalerList.Wholesaler.ItemList itemList = new WholesalerList.Wholesaler.ItemList();
		wholesaler.setItemList(itemList);
		wholesaler.setWholesalerNo(Integer.toString(id));

		leverandorObject leverandor = getLeverandor(id);
		if (leverandor != null) {
			wholesaler.setEmail(leverandor.getEmail());
			wholesaler.setWholesalerName(leverandor.getNavn());
		} else {
			// When no supplier row matches the id, the wholesaler is named "Ukjent" and gets no
			// e-mail.
			wholesaler.setWholesalerName("Ukjent");
		}

		list.getWholesaler().add(wholesaler);
		return wholesaler;
	}

	/**
	 * Groups items by supplier: an item with three suppliers is listed under three wholesalers,
	 * once under each, with cost price, order unit and supplier item number taken from that
	 * supplier's record.
	 */
	public static WholesalerList convertVarerToHandyman(List<varerObject> vareliste) {

		WholesalerList vlist = new WholesalerList();
		for (varerObject o : vareliste) {
			List<Integer> suppliers = vareUtil.getSuppliers(o.getVareid());
			// Items without any supplier are filed under wholesaler 0, so they still appear in the
			// export.
			if (suppliers.isEmpty()) {
				suppliers.add(0);
			}
			// The purchase price used for the markup comes from the main supplier's record when it
			// exists, otherwise from the item itself.
			varelevObject hovedVarelev = vareUtil.getVareLevForVare(o.getVareid(), o.getLeverandorid());
			BigDecimal innkjopspris = BigDecimal.ZERO;
			if (hovedVarelev != null) {
				innkjopspris = hovedVarelev.getInnkjopspris();
			} else {
				innkjopspris = o.getInnkjopspris();
			}
			BigDecimal salgsprisx = o.getSalgspris();
			BigDecimal faktorx = BigDecimal.ONE;
			// The markup factor is sales price divided by purchase price, at 10 decimals; for
			// example 150 / 100 gives 1.5. It stays 1 when either price is null or zero, which
			// also avoids dividing by zero.
			if (innkjopspris != null && innkjopspris.compareTo(BigDecimal.ZERO) != 0 && salgsprisx != null
					&& salgsprisx.compareTo(BigDecimal.ZERO) != 0) {
				faktorx = salgsprisx.divide(innkjopspris, 10, BigDecimal.ROUND_HALF_UP);
			}
			for (Integer integer : suppliers) {
				varelevObject vareLevForVare = vareUtil.getVareLevForVare(o.getVareid(), integer);
				WholesalerList.Wholesaler wholesaler = getWholesaler(vlist, integer);
				WholesalerList.Wholesaler.ItemList.Item item = new WholesalerList.Wholesaler.ItemList.Item();
				item.setItemNo(o.getVareid());
				item.setDescription(o.getVarenavn());
				item.setUnit(o.getEnhetsalg());
				// The item's own sales price is the default; it is replaced below only for
				// secondary suppliers when the option allows it.
				item.setPrice(o.getSalgspris());

				if (vareLevForVare != null) {
					item.setCostPrice(vareLevForVare.getInntakskost());
					item.setOrderUnit(vareLevForVare.getAntallipakning().floatValue());
					item.setItemNo2(getNoNullString(vareLevForVare.getLeverandorvarenr()));
					// For secondary suppliers the price is derived from their purchase price and the main supplier's markup
					if (HandymanOptionsPage.isUseVeilPriceOnAllSuppliers() == false && o.getLeverandorid() != integer) {
						try {
							BigDecimal salgspris = vareLevForVare.getInnkjopspris()
									.multiply(faktorx)	
								.setScale(2, BigDecimal.ROUND_HALF_UP);
								item.setPrice(salgspris);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else {

					// Without a supplier record, which includes the supplier 0 case, cost price
					// and package quantity come from the item record.
					item.setCostPrice(o.getKostpris());
					item.setOrderUnit(o.getAntipakning().floatValue());
				}
				item.setVATRate(OrdreUtils.getMvaProsent(o.getMvakodeid()).floatValue());
				String varegruppeNavn = RecordNameUtil.getVaregruppeNavn(o.getVaregruppeid());
				// A null or empty group name leaves the wholesaler's categories untouched.
				if (!(varegruppeNavn == null || varegruppeNavn.length() == 0)) {
					WholesalerList.Wholesaler.CategoryList.Category c = new WholesalerList.Wholesaler.CategoryList.Category();
					c.setCategoryName(varegruppeNavn);
					// The category list is replaced for each such item, so after the loop it holds
					// the group of the last item added that had a group name.
					WholesalerList.Wholesaler.CategoryList cat=new WholesalerList.Wholesaler.CategoryList();
					wholesaler.setCategoryList(cat);
					wholesaler.getCategoryList().setCategory(c);
				}
				wholesaler.getItemList().getItem().add(item);
			}
		}

		return vlist;
	}

	/**
	 * Each position becomes a group with HSGroupID 1, group type 4, its id as text and a fixed
	 * description.
	 */
	public static GroupList convertStillingToHandyman(List<stillingObject> stillingliste) {

		GroupList g = new GroupList();
		for (stillingObject o : stillingliste) {
			GroupList.Group gr = new GroupList.Group();
			gr.setHSGroupID(BigInteger.ONE);
			gr.setGroupID(String.valueOf(o.getStillingid()));
			gr.setGroupName(o.getNavn());
			gr.setGroupType(new BigInteger("4"));
			gr.setDescription("Opprettet fra Garrevex");
			g.getGroup().add(gr);
		}

		return g;
	}

	/**
	 * One Store per stock location, using the location id as text and its name with null turned
	 * into "".
	 */
	public static StoreList convertLagerToHandyman(List<lagerObject> lagerliste) {
		StoreList s = new StoreList();
		for (lagerObject o : lagerliste) {
			StoreList.Store store = new StoreList.Store();
			store.setStoreNo(Integer.toString(o.getLagerid()));
			store.setStoreName(getNoNullString(o.getNavn()));
			s.getStore().add(store);
		}
		return s;
	}

	/**
	 * Builds one Order per order head: head fields, customer and delivery location from the head
	 * record, then participants, descriptions, materials and hour registrations from four further
	 * queries on the head id.
	 */
	public static OrderList convertOrdreToHandyman(List<hodeObject> ordreliste) {

		OrderList ol = new OrderList();

		for (hodeObject o : ordreliste) {
			OrderList.Order order = new OrderList.Order();
			OrderList.Order.OrderHead orderHead = new OrderList.Order.OrderHead();
			// Orders start as new; only an existing external order number marks them as already
			// known, which later decides whether the priority is sent.
			boolean ny = true;
			OrderList.Order.Customer customer = new OrderList.Order.Customer();
			OrderList.Order.Customer.AddressList addressList = new OrderList.Order.Customer.AddressList();
			OrderList.Order.Customer.AddressList.Address address = new OrderList.Order.Customer.AddressList.Address();
			OrderList.Order.OrderHead.Location location = new OrderList.Order.OrderHead.Location();

			int hodeid = o.getHodeid();

			order.setOrderNo(Integer.toString(o.getOrdrenr()));
			try {
				order.setHSOrderNumber(new BigInteger(Integer.toString(o.getFremmedref())));
				// compareTo returns 1 only when the number is above zero, so 0 or a negative
				// reference keeps the order new.
				if (order.getHSOrderNumber().compareTo(BigInteger.ZERO) == 1) {
					ny = false;
				}
			} catch (Exception e) {
				// Any failure building the external number sends 0 instead, and the order stays
				// new.
				order.setHSOrderNumber(BigInteger.ZERO);
				e.printStackTrace();
			}

			OrderList.Order.ContactList cl = new OrderList.Order.ContactList();
			OrderList.Order.ContactList.Contact cont = new OrderList.Order.ContactList.Contact();
			cont.setContactName(o.getAnnenref1());

			orderHead.setUsePhase(BigInteger.ONE);
			customer.setTelephone1(o.getTelefon());
			customer.setTelephone2(o.getMobil());

			orderHead.setUseKB1(BigInteger.ONE);
			orderHead.setUseKB2(BigInteger.ONE);
			orderHead.setKBInputRequired(BigInteger.ZERO);
			
			orderHead.setDefKB1("");
			orderHead.setDefKB2("");
			orderHead.setDefPhase("");
			orderHead.setUsePhase(BigInteger.ONE);

			orderHead.setTelephone1(getNoNullString(o.getTelefon()));
			orderHead.setTelephone2(getNoNullString(o.getMobil()));

			// A fixed price is sent only when the fixed price status is set; otherwise 0.0 is
			// sent. Quote is 0 in both branches.
			if (o.getFastprisstatus()) {
				orderHead.setFixedPrice(o.getFastpris().floatValue());
				orderHead.setQuote(BigInteger.ZERO);

			} else {
				orderHead.setQuote(BigInteger.ZERO);
				orderHead.setFixedPrice(0.0f);
			}

			// Placeholder value; the order's own estimate replaces it further down.
			orderHead.setEstimatedHours(0.0f);
			orderHead.setVATRate(0.0f);
			orderHead.setCompleted(booleanBigIntegerValue(o.getAvsluttet()));
			orderHead.setDefKB1(getNoNullString(o.getAvdelingid()));
			orderHead.setDefKB2(getNoNullString(o.getProsjektid()));
			
			// The phase setting decides the phase source: dimension 1 of the order, or its
			// section. The same choice is made for materials and hour registrations.
			if(HandymanOptionsPage.getPhaseType() == HandymanPhaseType.DIMENSIONONE) {
				orderHead.setDefPhase(o.getDimensjon1id());
				orderHead.setLabelPhase("Dimensjon 1");
				
			}else {
				orderHead.setUsePhase(BigInteger.ONE);
				// A missing section id keeps the empty default phase set above.
				if(!(o.getAvsnittid() == null || o.getAvsnittid().length() == 0)) {
					orderHead.setDefPhase(o.getAvsnittid());
				}
				orderHead.setLabelPhase("Avsnitt");
				// For this order type the project's sections are offered as level 2 values, and
				// input is required only when the project has at least one section.
				if(o.getOrdretypeid() == 20000) {
					OrderList.Order.OrderHead.KBValueList k = new OrderList.Order.OrderHead.KBValueList();
					List<avsnittObject> avsnittForProsjekt = getAvsnittForProsjekt(o.getProsjektid());
					if(!avsnittForProsjekt.isEmpty()) {
						orderHead.setKBInputRequired(BigInteger.ONE);
					}else {
						orderHead.setKBInputRequired(BigInteger.ZERO);
					}
					
					for (avsnittObject object : avsnittForProsjekt) {
						OrderList.Order.OrderHead.KBValueList.KBValue value = new OrderList.Order.OrderHead.KBValueList.KBValue();
						value.setLevel(new BigInteger("2"));
						value.setValue(object.getAvsnittid());
						value.setDescription(object.getNavn());
						value.setParent("");
						System.out.println("Legger til fase: "+value.getValue());
						k.getKBValue().add(value);
					}
					orderHead.setKBValueList(k);
				}
			}

			orderHead.setInternalOrder(booleanBigIntegerValue(o.getInternkunde()));
			if (!(o.getStartdato() == o.getSluttdato())) {
				if (o.getStartdato() != null) {
					orderHead.setStartDate(DateFormatter.format(o.getStartdato()));
				}
				if (o.getSluttdato() != null) {
					orderHead.setFinishDate(DateFormatter.format(o.getSluttdato()));
				}
			}
			orderHead.setEstimatedHours(o.getEstimerttid());
			// Priority is sent only for orders not yet known externally, so it is not sent again
			// once the order carries an external number.
			if (ny) {
				orderHead.setPriority(Integer.toString(o.getPrioritetskode()));
			}
			orderHead.setManager(o.getSaksbehandler());
			if (o.getOrdredato() != null) {

				// If the order date cannot be formatted, today's date is sent instead; if that
				// fails too, the date stays unset.
				try {
					orderHead.setOrderDate(DateFormatter.format(o.getOrdredato()));
				} catch (Exception ex) {
					try {
						orderHead.setOrderDate(DateFormatter.format(new Date()));
					} catch (Exception ex1) {
						ex1.printStackTrace();
					}
					ex.printStackTrace();
				}
			}
			orderHead.setRequsition(getNoNullString(o.getVaaresref()));
			orderHead.setCustomerReference(getNoNullString(o.getKundensref()));
			orderHead.setContactName(getNoNullString(o.getAnnenref1()));
			orderHead.setMessage(" ");
			// ShowInCalendar is sent only for orders without an external number whose calendar
			// flag is off, so in practice only the value 0 is sent, and only for new orders.
			if (o.getFremmedref() == 0 && !o.getShowinhandymancalendar()) {
				orderHead.setShowInCalendar(booleanBigIntegerValue(o.getShowinhandymancalendar()));
			}
			int delay = o.getDelay();
			// A delay of 0 is sent as -1; any other value, for example 3, is sent unchanged.
			if (delay != 0) {
				orderHead.setOrderDelay(delay);
			} else {
				orderHead.setOrderDelay(-1);
			}

			// The job location is built from the delivery fields of the head, while the customer
			// address below uses the head's main customer fields.
			location.setAddressName(getNoNullString(o.getLevertnavn()));
			location.setAddress1(getNoNullString(o.getLevertadresse1()));
			location.setAddress2(getNoNullString(o.getLevertadresse2()));
			location.setAddress3(getNoNullString(o.getLevertadresse3()));
			location.setPostalArea(getNoNullString(o.getLevertpoststed()));
			location.setPostalCode(getNoNullString(o.getLevertpostnrid()));

			orderHead.setLocation(location);

			address.setAddressName(getNoNullString(o.getNavn()));
			address.setAddress1(getNoNullString(o.getAdresse1()));
			address.setAddress2(getNoNullString(o.getAdresse2()));
			address.setPostalArea(getNoNullString(o.getPoststed()));
			address.setPostalCode(getNoNullString(o.getPostnrid()));

			addressList.getAddress().add(address);

			customer.setAddressList(addressList);
			customer.setCustomerNo(Integer.toString(o.getKundeid()));
			customer.setCustomerName(getNoNullString(o.getNavn()));
			customer.setTelephone1(getNoNullString(o.getTelefon()));
			customer.setTelephone2(getNoNullString(o.getMobil()));

			order.setOrderHead(orderHead);
			order.setCustomer(customer);
			// Each child list is fetched by the head id and is never null, so an order without
			// rows carries empty lists.
			order.setParticipantList(fectchParticipantList(hodeid));
			order.setOrderDescriptionList(fetchMessages(hodeid));
			order.setMaterialList(fetchMaterialList(hodeid));
			order.setSalaryCodeRegistrationList(getSalaryCodeRegistrationList(hodeid));
			ol.getOrder().add(order);
		}
		return ol;
	}

	/**
	 * All sections of the given project; the result is used as-is by the caller, which treats an
	 * empty list as no required input.
	 */
	private static List<avsnittObject> getAvsnittForProsjekt(String prosjektid) {
		DBService<avsnittObject> s = new DBService<avsnittObject>(avsnittObject.class);
		s.addPersistentWhere("prosjektid", prosjektid, "=");
		return s.getResult();
	}

	/**
	 * Reads every participant of the order head; the main participant, read and finished flags are
	 * sent as 1 or 0.
	 */
	private static OrderList.Order.ParticipantList fectchParticipantList(int hodeid) {
		OrderList.Order.ParticipantList participantList = new OrderList.Order.ParticipantList();
		DBService<deltagerObject> s = new DBService<deltagerObject>(deltagerObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		List<deltagerObject> result = s.getResult();
		if (!result.isEmpty()) {
			for (deltagerObject o : result) {
				OrderList.Order.ParticipantList.Participant participant = new OrderList.Order.ParticipantList.Participant();
				participant.setEmployeeNo(o.getSelgerid());
				participant.setMainParticipant(booleanBigIntegerValue(o.getBas()));
				participant.setMessage(o.getMelding());
				participant.setMessageRead(booleanBigIntegerValue(o.getMeldinglest()));
				participant.setFinished(booleanBigIntegerValue(o.getAvsluttet()));
				// A null date, or one that fails XML calendar conversion, leaves that participant
				// date unset without dropping the participant.
				if (o.getStartdato() != null) {
					try {
						participant.setStartDate(XmlUtils
								.getXMLGregorianCalendarFromDate(o.getStartdato()));
					} catch (DatatypeConfigurationException ex) {
						ex.printStackTrace();
					}
				}
				if (o.getSluttdato() != null) {
					try {
						participant.setFinishDate(XmlUtils
								.getXMLGregorianCalendarFromDate(o.getSluttdato()));
					} catch (DatatypeConfigurationException ex) {
						ex.printStackTrace();
					}
				}
				participantList.getParticipant().add(participant);
			}
		}
		return participantList;
	}

	/**
	 * Turns the order's messages into descriptions, skipping null or empty texts so that no empty
	 * description is sent.
	 */
	private static OrderList.Order.OrderDescriptionList fetchMessages(int hodeid) {
		OrderList.Order.OrderDescriptionList orderDescriptionList = new OrderList.Order.OrderDescriptionList();

		DBService<meldingObject> s = new DBService<meldingObject>(meldingObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		List<meldingObject> result = s.getResult();
		if (!result.isEmpty()) {
			for (meldingObject o : result) {
				String tekst = o.getTekst();

				if (tekst != null && tekst.length() > 0) {
					if (tekst.length() > maxtxtlength) {
						tekst = tekst.substring(0, maxtxtlength);
					}
					OrderList.Order.OrderDescriptionList.OrderDescription orderDescription = new OrderList.Order.OrderDescriptionList.OrderDescription();

					orderDescription.setText(tekst);
					orderDescription.setDescriptionID(Integer.toString(o.getMeldingid()));
					// The external id is set only when one is stored; new BigInteger throws
					// NumberFormatException on non-numeric text, and only the date conversion
					// below is guarded.
					if (!(o.getFremmedref() == null || o.getFremmedref().length() == 0)) {
						orderDescription.setHSDescriptionID(new BigInteger(o.getFremmedref()));
					}
					try {
						orderDescription.setDateTime(
								XmlUtils.getXMLGregorianCalendarFromDate(o.getRegdato()));
					} catch (DatatypeConfigurationException ex) {
						ex.printStackTrace();
					}
					orderDescription.setInternal(booleanBigIntegerValue(o.getInternt()));
					orderDescriptionList.getOrderDescription().add(orderDescription);
				}

			}
		}
		return orderDescriptionList;
	}

	// MaterialsList
	private static OrderList.Order.MaterialList fetchMaterialList(int hodeid) {
		OrderList.Order.MaterialList materialList = new OrderList.Order.MaterialList();
		// The hour item number is turned into text so it can be compared with each line's item id
		// regardless of case.
		String timeVareNr = Workbench.getFirma().getTimevarenr() + "";

		DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		s.addPersistentWhere("prosjektres", 0, "=");
		List<linjeObject> result = s.getResult();
		if (!result.isEmpty()) {
			for (linjeObject o : result) {
				if (o == null || o.getVareid() == null) {
					continue;
				}
				if (o.getVaretype() == 4)
					continue;
				// Hour lines are not sent as material
				if (o.getVareid().equalsIgnoreCase(timeVareNr))
					continue;
				OrderList.Order.MaterialList.Material material = new OrderList.Order.MaterialList.Material();
				material.setItemNo(getNoNullString(o.getVareid()));
				material.setMaterialID(Integer.toString(o.getLinjeid()));
				// Starts at 0 and is replaced below only when the line's external line number
				// gives a nonzero int.
				material.setHSMaterialID(BigInteger.ZERO);
				material.setStoreNo(getNoNullString(""));
				material.setDescription(getNoNullString(o.getVarenavn()));
				// Price carries the line's cost price and CustomerPrice its unit price; the 0.0
				// set first is always overwritten.
				material.setPrice(o.getKostpris().floatValue());
				material.setCustomerPrice(0.0f);
				material.setCustomerPrice(o.getEnhetspris().floatValue());
				material.setUnit(getNoNullString(o.getEnhet()));

				material.setWholesalerNo(Integer.toString(o.getLeverandorid()));
				try {
					// A date that cannot be formatted is logged and left unset; the material is
					// still added.
					material.setDate(DateFormatter.format(o.getLeveringsdato()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String fremmedrefLinjenr = o.getFremmedreflinjenr();
				if (fremmedrefLinjenr != null) {
					int extractInt = NumberUtil.extractInt(fremmedrefLinjenr);
					// The external line number is used only when an int can be extracted from it
					// and that int is not 0. The extracted int is then sent as the id.
					if (extractInt != 0) {
						material.setHSMaterialID(BigInteger.valueOf(extractInt));
					}
				}

				material.setEmployeeNo(o.getSelgerid());
				// Replaces the empty store number set above with the line's store id.
				material.setStoreNo(Integer.toString(o.getLagerid()));
				material.setKB1(getNoNullString(o.getAvdelingid()));
				material.setKB2(getNoNullString(o.getProsjektid()));
				if(HandymanOptionsPage.getPhaseType() == HandymanPhaseType.DIMENSIONONE)
				{
					material.setPhase(getNoNullString(o.getDimensjon1id()));
				}else {
					material.setPhase(getNoNullString(o.getAvsnittid()));
				}
				material.setVATRate(o.getMvaprosent().floatValue());
				material.setQuantity(o.getAntallbestilt().floatValue());
				if (o.getAgreed_price()) {
					material.setAgreedPrice(BigInteger.ONE);
				} else {
					material.setAgreedPrice(BigInteger.ZERO);
				}
				material.setReference(getNoNullString(""));
				materialList.getMaterial().add(material);
			}
		}

		return materialList;
	}

	// Timer pr. order
	private static OrderList.Order.SalaryCodeRegistrationList getSalaryCodeRegistrationList(int hodeid) {
		OrderList.Order.SalaryCodeRegistrationList list = new OrderList.Order.SalaryCodeRegistrationList();
		DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		List<timerObject> result = s.getResult();
		if (!result.isEmpty()) {
			for (timerObject o : result) {
				OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration salaryCode = new OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration();
				// The external id is sent as a number; 0 means the row has no external counterpart
				// yet.
				salaryCode.setHSSalaryCodeID(new BigInteger(Integer.toString(o.getFremmedref())));
				salaryCode.setSalaryCodeID(Integer.toString(o.getTimerid()));
				if (!(o.getSelgerid() == null || o.getSelgerid().length() == 0)) {
					salaryCode.setEmployeeNo(o.getSelgerid());
				} else {
					// Rows without an employee id are sent under employee number "99".
					salaryCode.setEmployeeNo("99");
				}
				salaryCode.setDeleted(BigInteger.ZERO);
				try {
					salaryCode.setDate(DateFormatter.format(o.getRegdato()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				salaryCode.setSalaryCode(o.getLonnsartid());
				String id = o.getAvdelingid();
				// Null, empty or "0" ids, surrounding spaces included, are sent as "", so " 0 "
				// also clears KB1; the same rule applies to KB2 and the phase.
				if (!isNullOrEmpty(id) && !id.trim().equals("0")) {
					salaryCode.setKB1(id);
				} else {
					salaryCode.setKB1("");
				}
				id = o.getProsjektid();
				if (!isNullOrEmpty(id) && !id.trim().equals("0")) {
					salaryCode.setKB2(id);
				} else {
					salaryCode.setKB2("");
				}
				// Same phase source choice as for order heads and materials.
				if(HandymanOptionsPage.getPhaseType() == HandymanPhaseType.DIMENSIONONE)
				{
					id=o.getDimensjon1id();
				}else {
					id=o.getAvsnittid();
				}
				if (!isNullOrEmpty(id) && !id.trim().equals("0")) {
					salaryCode.setPhase(id);
				} else {
					salaryCode.setPhase("");
				}
				
				salaryCode.setDeleted(BigInteger.ZERO);
				salaryCode.setAmount(o.getTidbrukt().floatValue());
				salaryCode.setPrice(o.getSalgspris().floatValue());
				salaryCode.setInfo(getNoNullString(o.getInfo()));
				salaryCode.setResetSyncStatus(BigInteger.ZERO);
				// With the option to use only registered users on, a row is kept only when its
				// employee is synced, which costs one extra query per row; otherwise every row is
				// sent.
				if (HandymanOptionsPage.isOnlyUseRegUsers()) {
					if (isHandymanUser(o.getSelgerid())) {
						list.getSalaryCodeRegistration().add(salaryCode);
					}
				} else {
					list.getSalaryCodeRegistration().add(salaryCode);
				}

			}
		}

		return list;
	}

	/**
	 * Null or empty becomes ""; any other value is trimmed, so "  A1 " becomes "A1" and an
	 * all-space value also ends up as "".
	 */
	private static String getNoNullString(String a) {
		if (a == null || a.length() == 0) {
			return "";
		} else {
			return a.trim();
		}
	}

	/**
	 * True when a seller with this exact id exists and has synkes set to 1; any matching row is
	 * enough.
	 */
	public static boolean isHandymanUser(String userID) {
		jData d = new jData();
		try {
			// Single quotes are doubled so the id stays inside the quoted SQL literal, for example
			// O'Neil becomes O''Neil; a null id is written into the query as the text null.
			String escapedUserID = userID == null ? null : userID.replace("'", "''");
			d.queryNoWarning("select 1 from selger where selgerid='" + escapedUserID + "' and synkes=1");
			if (d.gotoFirst()) {
				return true;
			}
			return false;
		} finally {
			d.close();
		}
	}

}
