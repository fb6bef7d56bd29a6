/*
 * Converts records from the local database into Prilaren model objects, and creates local
 * customers from new customers read from Prilaren. Each convert method takes a list of local
 * records and returns a new list with one model object per record, and writes the local key as a
 * string into the *IDExt fields. Orders are passed through convertOrdreToPrilaren, and the
 * resulting Assignment then goes to convertOrdrelineToPrilaren, which copies its registering
 * employee onto each line. Several converters run extra database lookups per record, for EAN
 * codes, contact persons, messages, participants, project status and project sections.
 * createNewCustomers saves each new customer locally and then writes the new local id back to
 * Prilaren.
 */
package com.prilaren;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;
import com.garrevex.prilaren.model.AssignmentProduct;
import com.garrevex.prilaren.model.Customer;
import com.garrevex.prilaren.model.Dimension;
import com.garrevex.prilaren.model.Employee;
import com.garrevex.prilaren.model.Product;
import com.garrevex.prilaren.model.Service;
import com.garrevex.prilaren.model.Storage;
import com.garrevex.prilaren.model.Supplier;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Only static helpers, so the converters can be called without creating an instance.
 */
public class PrilarenObjectFactory {
	private static int maxtxtlength = 4096;


	/**
	 * Treats null and the empty string alike; whitespace-only text such as " " counts as not
	 * empty.
	 */
	private static boolean isNullOrEmpty(String testMe) {
		if (testMe == null || testMe.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps true to 1 and false to 0 for model fields that hold a flag as a number.
	 */
	private static BigInteger booleanBigIntegerValue(boolean value) {
		if (value) {
			return BigInteger.ONE;
		} else {
			return BigInteger.ZERO;
		}
	}

	/**
	 * Product ID and ID text both carry vareid, and each item costs one EAN lookup through
	 * vareUtil.
	 */
	public static List<Product> convertVarerToPrilaren(
			List<varerObject> liste) {
		List<Product> vareliste = new ArrayList<Product>();

		for (varerObject v : liste) {
			Product p = new Product();
			p.setProductIDExt(v.getVareid());
			p.setProductIDText(v.getVareid());
			p.setProductName(v.getVarenavn());
			// Concatenating with "" turns the sales unit into text whatever its type.
			p.setUnit(v.getEnhetsalg()+"");
			// Passive items are sent hidden: passivkode true gives showRecord false.
			p.setShowRecord(!(v.getPassivkode()));
			p.setPriceOut(v.getSalgspris().floatValue());
			// A supplier id of zero or below means no default supplier, so the field stays unset.
			if (v.getLeverandorid() > 0) {
				p.setDefaultSupplierIDExt(v.getLeverandorid()+"");
			}
			p.setEaNCode(vareUtil.getEanID(v.getVareid()) );
			vareliste.add(p);

		}
		return vareliste;
	}

	/**
	 * Each seller becomes an employee that is always visible, with its name sent as the last name
	 * only.
	 */
	public static List<Employee> convertSelgerToPrilaren(List<selgerObject> selgerliste){
		List<Employee> employeeList = new ArrayList<Employee>();
		for (selgerObject object : selgerliste) {
			Employee employee = new Employee();
			employee.setEmployeeIDExt(object.getSelgerid());
			employee.setEmployeeIDText(object.getSelgerid());
			employee.setLastname(object.getNavn());
			employee.setPhone(object.getTelefon());
			employee.setMobile(object.getMobil());
			employee.setEmail(object.getEmail());
			employee.setShowRecord(true);
			if (object.getAvdelingid() != null && !object.getAvdelingid().equalsIgnoreCase("0")) {
			}
			employeeList.add(employee);
		}
		return employeeList;
	}

	/**
	 * Suppliers take the int visibility flag: a passive supplier gets 0, an active one 1.
	 */
	public static List<Supplier> convertLeverandorToPrilaren(
			List<leverandorObject> ll) {
		List<Supplier> list = new ArrayList<Supplier>();
		for (leverandorObject l : ll) {
			Supplier s = new Supplier();
			s.setSupplierIDExt(l.getLeverandorid() + "");
			s.setSupplierIDText(l.getLeverandorid() + "");
			s.setOrganizationNumber(l.getOrgnr());
			s.setSupplierDescription(l.getNavn());
			s.setShowRecord(l.getPassiv() ?
				0 : 1);
			list.add(s);
		}
		return list;
	}

	/**
	 * Each text field is trimmed and null becomes "", so no field of the customer is left null.
	 */
	public static List<Customer> convertKundeToPrilaren(
			List<kundeObject> kundeliste) {
		List<Customer> clist = new ArrayList<Customer>();
		for (kundeObject o : kundeliste) {
			Customer customer = new Customer();
			customer.showRecord(!o.getPassiv());
			customer.setCustomerIDExt(o.getKundeid() + "");
			customer.setCustomerIDText(o.getKundeid() + "");
			customer.setCompanyLastname(getNoNullString(o.getNavn()));
			customer.setRegEmployeeIDExt(getNoNullString(o.getSelgerid()));
			customer.setOrganizationNumber(getNoNullString(o.getOrgnr()));
			customer.setPhone(getNoNullString(o.getTelefon()));
			customer.setMobile(getNoNullString(o.getMobil()));
			customer.setDepartmentIDExt(getNoNullString(o.getAvdelingid()));
			customer.setEmail(getNoNullString(o.getEmail()));
			String comment = getNoNullString(o.getNotater());
			// An empty note leaves notes unset; a longer one is cut to 255 characters, so a
			// 300-character note keeps only its first 255.
			if(comment != null && ! comment.equals("")){
				if(comment.length() > 255){
					comment = comment.substring(0, 255);
				}
				customer.setNotes(comment );
			}

			customer.setAddress(getNoNullString(o.getAdresse1()));
			customer.setAddress2(getNoNullString(o.getAdresse2()));
			customer.setPostalNumber(getNoNullString(o.getPostnrid()));
			customer.setPostalPlace(getNoNullString(o.getPoststed()));
			// Any exception from the contact lookup is printed and skipped, which leaves the
			// contact first name unset while the customer is still added.
			try {
				customer.setContactFirstname(KundeUtils.getDefaultKontaktperson(o.getKundeid()).getNavn());
			} catch (Exception e) {
				System.out.println("Finner ingen kontaktpersoner så hoppper over");
			}
			// UpdateInfoExt is set to one on every converted customer, the same value
			// createNewCustomers sets before saving back.
			customer.setUpdateInfoExt(BigDecimal.ONE);
			clist.add(customer);
		}
		return clist;
	}

	/**
	 * Returns the first supplier whose leverandorid matches, or null when the query finds none.
	 */
	private static leverandorObject getLeverandor(int leverandorid) {
		DBService<leverandorObject> s = new DBService<leverandorObject>(
				leverandorObject.class);
		s.addPersistentWhere("leverandorid", leverandorid, "=");
		List<leverandorObject> result = s.getResult();
		if (!result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Whitespace is trimmed only when the value is not empty, so "  Oslo " becomes "Oslo" and "
	 * " becomes "".
	 */
	private static String getNoNullString(String value) {

		if (value == null || value.length() == 0) {
			return "";
		} else {
			return value.trim();
		}
	}

	/**
	 * Returns true only when a selger row has this id and synkes=1; the connection is closed in
	 * finally on both paths.
	 */
	public static boolean isHandymanUser(String userID){
		jData d = new jData();
		try{
			// escape single quotes so the id cannot break out of the SQL literal
			String safeUserID = userID == null ? null : userID.replace("'", "''");
			d.queryNoWarning("select 1 from selger where selgerid='" + safeUserID + "' and synkes=1");
			if(d.gotoFirst()){
				return true;
			}else{
				return false;
			}
		}finally{
			d.close();
		}
	}

	/**
	 * AssignmentID takes fremmedref, and the ID text joins ordrenr and fremmedref, so order 15
	 * with fremmedref "A7" gives "15-A7".
	 */
	public static List<Assignment> convertOrdreToPrilaren(
			List<hodeObject> ll) {
		List<Assignment> list = new ArrayList<Assignment>();
		for (hodeObject h : ll) {
			Assignment a = new Assignment();
			a.setAssignmentID(h.getFremmedref());
			a.setAssignmentIDExt(h.getHodeid() + "");
			a.setAssignmentIDText(h.getOrdrenr() + "-" + h.getFremmedref());

			// For this order type both the ID text and completeness are replaced: an active
			// project gives AssignmentComplete false, and project 100 named "Bygg" gives the text
			// "P:100-Bygg".
			if(h.getOrdretypeid() == 20000){ //Ordre generert for prosjekt
				boolean projectActive = ProjectUtil.isProjectActive(h.getProsjektid());
				System.out.println("Prosjekt aktiv : " + projectActive+ "  setter showRecord="+projectActive);
				a.setAssignmentComplete(!projectActive);
				a.setAssignmentIDText("P:"+h.getProsjektid() + "-" + h.getProsjektnavn());
			}

			a.setCustomerIDExt(h.getKundeid() + "");
			a.setSiteName(StringUtils.defaultString(h.getLevertnavn()));
			a.setSiteAddress(StringUtils
					.defaultString(h.getLevertadresse1()));
			a.setSitePostalNumber(
					StringUtils.defaultString(h.getLevertpostnrid()));
			a.setSitePostalPlace(
					StringUtils.defaultString(h.getLevertpoststed()));

			a.setOurReferenceCode(
					StringUtils.defaultString(h.getVaaresref()));
			a.setDescription(
					StringUtils.defaultString(h.getContract()));
			a.setReference(StringUtils.defaultString(h.getPonumber()));
			a.setRegEmployeeIDExt(h.getSelgerid());

			// The first internal message (internt=1) becomes the job description; a failing lookup
			// is only printed so the order is still sent.
			try{
				meldingObject intern= EntityService.getFirst(meldingObject.class, " melding.hodeid="+h.getHodeid() + " and melding.internt=1");
				if(intern != null){
					a.setJobDescription(intern.getTekst());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// The first external message (internt=0) becomes the invoice comment, with the same
			// print-and-continue handling.
			try{
				meldingObject esktern= EntityService.getFirst(meldingObject.class, " melding.hodeid="+h.getHodeid() + " and melding.internt=0");
				if(esktern != null){
					a.setInvoiceComment(esktern.getTekst());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// The employee in charge comes from the first deltager row of the order with bas=1;
			// with no such row the field stays unset.
			jData d = new jData();
			try{
				d.queryNoWarning("select selgerid from deltager where HODEID = " + h.getHodeid()+ " and bas=1");
				if(d.gotoFirst()){
					a.setEmployeeInChargeIDExt(d.getPropertyString("selgerid"));
				}
			}finally{
				d.close();
			}

			a.setContact(StringUtils.defaultString(h.getKundensref()));
			a.setEmail(StringUtils.defaultString(h.getEpost()));
			a.setPhone(StringUtils.defaultString(h.getTelefon()));
			a.setMobile(StringUtils.defaultString(h.getMobil()));
			// Dates are sent as local time text without a zone, formatted by getParsedDate.
			a.setFromDate(getParsedDate(h.getStartdato()));
			a.setToDate(getParsedDate(h.getSluttdato()));
			// The office clerk is set only when saksbehandler is non-empty, so an empty value is
			// never sent as an id.
			if(h.getSaksbehandler() != null && ! h.getSaksbehandler().isEmpty()){
				a.setOfficeClerkIDExt(h.getSaksbehandler());
			}
			// The estimated time is narrowed to float as the model field requires.
			a.setTimeEstimate((float) h.getEstimerttid());

			list.add(a);
		}
		return list;

	}

	/**
	 * Takes the converted Assignment of the same order, so convertOrdreToPrilaren must have run
	 * first to supply the registering employee.
	 */
	public static List<AssignmentProduct> convertOrdrelineToPrilaren(
			List<linjeObject> ll, Assignment h) {

        // Company settings give the hour item and the partial-invoice item numbers, read once
        // before the loop and compared without regard to case.
        String timeVareNr = Workbench.getFirma().getTimevarenr() + "";
        String delfaktVareNr = Workbench.getFirma().getDelfakturavareid() + "";

		List<AssignmentProduct> list = new ArrayList<AssignmentProduct>();
		for (linjeObject l : ll) {
			// A line is sent only when it has an item id, is visible, its varetype is not 4, and
			// its item is neither the hour item nor the partial-invoice item.
			if (l.getVareid() != null && !l.getVareid().isEmpty() &&
					l.getSynlig() && l.getVaretype() !=4 &&
					! l.getVareid().equalsIgnoreCase(timeVareNr) &&
					! l.getVareid().equalsIgnoreCase(delfaktVareNr)) {
				AssignmentProduct a = new AssignmentProduct();
				// The remote line id is reused only when fremmedreflinjenr is non-empty and
				// fremmedref1 is above zero; if it is not a number the exception is swallowed and
				// the id stays unset.
				if(l.getFremmedreflinjenr() != null && ! l.getFremmedreflinjenr().isEmpty() && l.getFremmedref1() > 0){
					try{
						a.setAssignmentProductID(Integer.parseInt(l.getFremmedreflinjenr()));
					}catch(Exception e){

					}
				}
				a.setAssignmentProductIDExt(l.getLinjeid() + "");
				a.setAssignmentIDExt(l.getHodeid() + "");
				a.setProductIDExt(l.getVareid());
				a.setProductIDText(l.getVareid());
				// Store, quantity and unit price are copied per line; the BigDecimal values are
				// narrowed to float.
				a.setStorageIDExt(l.getLagerid() + "");
				a.setQuantity(l.getAntall().floatValue());
				a.setModPriceOut(l.getEnhetspris().floatValue());
				a.setModProductName(l.getVarenavn());
				a.setRegEmployeeIDExt(h.getRegEmployeeIDExt());
				// As with products, a supplier id of zero or below leaves the supplier unset.
				if(l.getLeverandorid() > 0){
					a.setSupplierIDExt(l.getLeverandorid()+"");
				}
				a.setShowRecord(true);
				list.add(a);
			}
		}
		return list;
	}

	/**
	 * Each store is sent visible with automatic ordering on, both as int flags set to 1.
	 */
	public static List<Storage> convertLagerToPrilaren(
			List<lagerObject> ll) {
		List<Storage> list = new ArrayList<Storage>();
		for (lagerObject l : ll) {
			Storage s = new Storage();
			s.setStorageIDExt(l.getLagerid() + "");
			s.setStorageDescription(l.getNavn());
			s.setStorageIDText(l.getLagerid() + "");
			s.setOrderAutoEnabled(1);
			s.setShowRecord(1);
			list.add(s);
		}
		return list;
	}

	/**
	 * Service ID and ID text both carry lonnsartid, and passive wage types are sent hidden.
	 */
	public static List<Service> convertLonnsartPrilaren(
			List<lonnsartObject> ll) {
		List<Service> list = new ArrayList<Service>();
		for (lonnsartObject l : ll) {
			Service s = new Service();
			s.setServiceIDExt(l.getLonnsartid());
			s.setServiceIDText(l.getLonnsartid());
			s.setServicePrice(l.getSalgspris().floatValue());
			s.setShowRecord(!l.getPassiv());
			s.setServiceDescription(l.getNavn());
			// Only enhet "0" or "4" puts the service in the total; a null or any other unit gives
			// false.
			if(l.getEnhet() != null && ("0".equalsIgnoreCase(l.getEnhet()) ||
										"4".equalsIgnoreCase(l.getEnhet()))){
				s.setIncludeInTotal(true);
			}else{
				s.setIncludeInTotal(false);
			}
			s.setServiceCostPrice(l.getKostpris().floatValue());
			list.add(s);
		}
		return list;
	}

	/**
	 * Returns a List of Dimension typed as Object, so callers must cast it. The first entry is the
	 * root "I:" with parent id 0 and passive flag 1, and each individual hangs under it.
	 */
	public static Object convertIndividToPrilaren(List<individObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();

		Dimension d = new Dimension();
		d.setDimensionIDExt("I:");
		d.setDimensionIDText("I:");
		d.setDescription("Velg ett individ");
		d.setParentDimensionID(0);
		d.setShowRecord(true);
		d.setUseOnAssignment(true);
		d.setUseOnAssignmentProduct(false);
		d.setUseOnAssignmentService(false);
		d.setUseOnCustomer(false);
		d.setUseOnEmployee(false);
		d.setColor("GREEN");
		d.setPassiveDimension(1);
		d.setSubSelectMin(0);
		d.setSubSelectMax(1);
		list.add(d);

		for(individObject l : ll){
			d = new Dimension();
			// Child keys add the individual id to the root key, so individual 12 becomes "I:12"
			// with parent "I:".
			d.setDimensionIDExt("I:" + l.getIndividid());
			d.setDimensionIDText("I:" + l.getIndividid());
			d.setParentDimensionIDExt("I:");
			// The description puts id, serial number, registration number and description on
			// separate lines.
			d.setDescription("INDIVIDID:" + l.getIndividid() +
					"\n SERIENR:" + l.getSerienr() +
					"\n REGNR:" + l.getRegnr() +
					"\n BESKRIVELSE:" + l.getBeskrivelse());
			d.setShowRecord(true);
			d.setUseOnAssignment(true);
			d.setUseOnAssignmentProduct(true);
			d.setUseOnAssignmentService(true);
			d.setUseOnCustomer(false);
			d.setUseOnEmployee(false);
			d.setSubSelectMin(0);
			d.setSubSelectMax(1);
			d.setColor("GREEN");
			list.add(d);
		}
		return list;
	}

	/**
	 * Built like the individual tree: root "A:" first, then one child per department, so
	 * department 3 becomes "A:3" with parent "A:".
	 */
	public static Object convertAvdelingToPrilaren(
			List<avdelingObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();

	Dimension d = new Dimension();
		d.setDimensionIDExt("A:");
		d.setDimensionIDText("A:");
		d.setDescription("Velg en avdeling");
		d.setParentDimensionID(0);
		d.setShowRecord(true);
		d.setUseOnAssignment(true);
		d.setUseOnAssignmentProduct(false);
		// Unlike the department children, the root is marked for use on assignment services.
		d.setUseOnAssignmentService(true);
		d.setUseOnCustomer(false);
		d.setUseOnEmployee(false);
		d.setColor("BLUE");
		d.setPassiveDimension(1);
		d.setSubSelectMin(0);
		d.setSubSelectMax(1);
		list.add(d);

		for(avdelingObject l : ll){
			d = new Dimension();
			d.setDimensionIDExt("A:" + l.getAvdelingid());
			d.setDimensionIDText("A:" + l.getAvdelingid());
			d.setParentDimensionIDExt("A:");
			d.setDescription(l.getNavn());
			d.setShowRecord(true);
			d.setUseOnAssignment(true);
			d.setUseOnAssignmentProduct(false);
			d.setUseOnAssignmentService(false);
			d.setUseOnCustomer(false);
			d.setUseOnEmployee(false);
			d.setSubSelectMin(0);
			d.setSubSelectMax(1);
			d.setColor("BLUE");
			list.add(d);
		}
		return list;
	}

	/**
	 * Builds a tree of up to three levels under root "P:": projects, their sections (avsnitt) and
	 * the sections' activities, each listed after its parent. It runs one query per project for
	 * sections and one per section for activities.
	 */
	public static Object convertProsjektToPrilaren(
			List<prosjektObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();
		String PROSJEKT="P:";
		Dimension p = new Dimension();
		p.setDimensionIDExt("P:");
		p.setDimensionIDText("PROSJEKT");
		p.setDescription("Velg evt.avsnitt/aktivitet");
		p.setParentDimensionID(0);
		p.setShowRecord(true);
		p.setUseOnAssignment(true);
		p.setUseOnAssignmentProduct(false);
		p.setUseOnAssignmentService(false);
		p.setUseOnCustomer(false);
		p.setUseOnEmployee(false);
		p.setPassiveDimension(1);
		p.setSubSelectMin(0);
		p.setSubSelectMax(1);
		list.add(p);
		for (prosjektObject l : ll) {
			// Visibility comes from the project alone and is copied to its sections and
			// activities, so a passive project hides its whole subtree.
			boolean showRecord = !l.getPassiv();
			p = new Dimension();
			p.setDimensionIDExt(PROSJEKT + l.getProsjektid());
			p.setDimensionIDText(l.getProsjektid());
			p.setParentDimensionIDExt(PROSJEKT);
			p.setDescription(l.getNavn());
			p.setShowRecord(showRecord);
			p.setUseOnAssignment(true);
			p.setUseOnAssignmentProduct(false);
			p.setUseOnAssignmentService(false);
			p.setUseOnCustomer(false);
			p.setUseOnEmployee(false);
			p.setPassiveDimension(0);
			p.setSubSelectMin(0);
			p.setSubSelectMax(1);
			list.add(p);

			// Sections are fetched by PROSJEKTID; for each one the activities are queried with
			// both AVSNITTID and PROSJEKTID, since a section id alone is matched only within its
			// project.
			List<avsnittObject> avsnittList = EntityService.getAll(avsnittObject.class, "PROSJEKTID=\'" + l.getProsjektid() + "'");
			for (avsnittObject av : avsnittList) {
				List<aktivitetObject> aktivitetList = EntityService.getAll(aktivitetObject.class, "AVSNITTID=\'" + av.getAvsnittid() + "' and PROSJEKTID='" + l.getProsjektid() + "'");

                                                                    // Dimension for avsnitt
                                                                    Dimension avsnitt = new Dimension();
                                                                    // Section keys extend the project key, so section 2
                                                                    // of project 100 becomes "P:100;AV:2".
                                                                    avsnitt.setDimensionIDExt(p.getDimensionIDExt() + ";AV:" + av.getAvsnittid());
                                                                    avsnitt.setDimensionIDText(av.getAvsnittid() + "-" + av.getNavn());
                                                                    avsnitt.setParentDimensionIDExt(p.getDimensionIDExt());
                                                                    avsnitt.setDescription(av.getNavn());
                                                                    avsnitt.setShowRecord(showRecord);
                                                                    avsnitt.setUseOnAssignment(false);
                                                                    // A section with activities is marked passive and
                                                                    // requires exactly one child (min 1, max 1), so the
                                                                    // choice falls to an activity.
                                                                    if ((aktivitetList != null) && (!aktivitetList.isEmpty()) ) {
                                                                        // hvis det finnes aktiviteter på avsnittet
                                                                        avsnitt.setPassiveDimension(1);
                                                                        avsnitt.setUseOnAssignmentProduct(true);
                                                                        avsnitt.setUseOnAssignmentService(true);
                                                                        avsnitt.setSubSelectMin(1);
                                                                        avsnitt.setSubSelectMax(1);


                                                                    } else {
                                                                        // hvis det ikke finnes aktiviteter på avsnittet
                                                                        avsnitt.setPassiveDimension(0);
                                                                        avsnitt.setUseOnAssignmentProduct(true);
                                                                        avsnitt.setUseOnAssignmentService(true);
                                                                        avsnitt.setSubSelectMin(0);
                                                                        avsnitt.setSubSelectMax(1);
                                                                        avsnitt.setDimensionIDText("AVSNITT:"+av.getAvsnittid() );
                                                                        avsnitt.setDescription(av.getNavn() + " (*)");
                                                                    }
                                                                    avsnitt.setUseOnCustomer(false);
                                                                    avsnitt.setUseOnEmployee(false);
                                list.add(avsnitt);

				for (aktivitetObject ak : aktivitetList) {

					Dimension aktivitet = new Dimension();
					// Activity keys extend the section key, so activity 5 becomes
					// "P:100;AV:2;AK:5".
					aktivitet.setDimensionIDExt(avsnitt.getDimensionIDExt() + ";AK:" + ak.getAktivitetid());
					aktivitet.setDimensionIDText(av.getAvsnittid() + "-" + av.getNavn() + "->" + ak.getAktivitetid().trim());
					// The parent is the avsnitt, whose key the activity's key embeds.
					aktivitet.setParentDimensionIDExt(avsnitt.getDimensionIDExt());
					String beskrivelse50 = ak.getNavn();
					// The description keeps at most the first 50 characters of the name, and
					// StringUtils.substring returns null for a null name instead of throwing.
					String desc50 = StringUtils.substring(beskrivelse50, 0, 50);
					aktivitet.setDescription(desc50);
					aktivitet.setShowRecord(showRecord);
					aktivitet.setUseOnAssignment(false);
					aktivitet.setUseOnAssignmentProduct(true);
					aktivitet.setUseOnAssignmentService(true);
					aktivitet.setUseOnCustomer(false);
					aktivitet.setUseOnEmployee(false);
					aktivitet.setPassiveDimension(0);
					aktivitet.setSubSelectMin(1);
					aktivitet.setSubSelectMax(1);
					list.add(aktivitet);
				}
                                                                    // slutt på avsnitt
			}

		}

		return list;
	}

	/**
	 * Formats with a new SimpleDateFormat on each call, so no formatter is shared between threads.
	 */
	public static String getParsedDate(Date dato) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			return sdf.format(dato);
		} catch (Exception e) {
			return sdf.format(new Date());
		}

	}

    /**
     * Reads the new customers from Prilaren and creates a local customer only for those whose
     * CustomerIDExt matches no existing customer. An IOException ends the whole loop and is
     * logged; other exceptions are not caught here.
     */
    public static void createNewCustomers(PrilarenClient client) {
        try {
                List<Customer> newCustomers = PrilarenUtil.getNewCustomers(client);
                for (Customer customer : newCustomers) {
                        String kundeid = customer.getCustomerIDExt();
                        kundeObject kunde = EntityService.get(kundeObject.class, kundeid);
                        if(kunde == null){
                                System.out.println("Kunden er ny. Eksternid: " + customer.getCustomerID());
                                kunde = new kundeObject();
                                try{
                                    // Template defaults are applied first so the fields set after
                                    // this call override them; a template failure is ignored and
                                    // the customer is built without defaults.
                                    MalStore.setDefaultMalOnObject(kunde);
                                }catch(Exception e){}
                                // The dbkey is cleared after the template is applied.
                                kunde.setDbkey(null);
                                // The name joins first name and company name when a first name
                                // exists. Without one, the company name alone is used if present.
                                String kundenavn = customer.getContactFirstname() + " " + customer.getCompanyLastname();
                                if(customer.getContactFirstname() != null && ! customer.getContactFirstname().isEmpty()){
                                    kunde.setNavn(kundenavn);
                                } else if (customer.getCompanyLastname() != null) {
                                    kunde.setNavn(customer.getCompanyLastname());
                                }

                                // Missing remote text fields are stored as empty strings.
                                kunde.setExternal_id(customer.getCustomerID()+"");
                                kunde.setOrgnr(StringUtils.defaultString(customer.getOrganizationNumber()));
                                kunde.setAdresse1(StringUtils.defaultString(customer.getAddress()));
                                kunde.setAdresse2(StringUtils.defaultString(customer.getAddress2()));
                                kunde.setPostnrid(StringUtils.defaultString(customer.getPostalNumber()));
                                kunde.setPoststed(StringUtils.defaultString(customer.getPostalPlace()));
                                kunde.setNotater(StringUtils.defaultString(customer.getNotes()));
                                kunde.setEdilokasjon(customer.getCustomerIDText());
                                kunde.setEmail(StringUtils.defaultString(customer.getEmail()));
                                kunde.setTelefon(StringUtils.defaultString(customer.getPhone()));
                                kunde.setMobil(StringUtils.defaultString(customer.getMobile()));
                                kunde.setSynkes(true);

                                String regEmployeeIDExt = customer.getRegEmployeeIDExt();
                                // The seller is set only when the remote employee id matches an
                                // existing selger record, so an unknown id leaves selgerid unset.
                                if (regEmployeeIDExt != null && ExistUtils.doRecordExist(regEmployeeIDExt, "selger")) {
                                        kunde.setSelgerid(regEmployeeIDExt);
                                    }

                                EntityService.save(kunde);
                                // This writes back the id the save gave the new kunde.
                                customer.setCustomerIDExt(kunde.getKundeid() + "");
                                customer.setCustomerIDText(kunde.getKundeid() + "");
                                customer.setUpdateInfoExt(BigDecimal.ONE);
                                // Saving back the new local id as CustomerIDExt lets the
                                // EntityService.get lookup find this customer on a later run, so
                                // it is not created twice.
                                PrilarenUtil.saveObject(customer, client);
                                System.out.println("Kunde lagret i speedy/garrevex med eksternid :"+kunde.getKundeid() + " navn : " + kunde.getNavn());
                        }
                }
        } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(PrilarenObjectFactory.class.getName())
                                .log(Level.SEVERE, null, ex);
        }
    }

}
