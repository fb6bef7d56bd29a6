/*
 * Converts rows from the garrevex data objects (products, salespeople, suppliers, customers, order
 * heads and lines, stores, wage types, individuals, departments and projects) into Prilaren model
 * objects, one static method per source list, each returning a new list in input order. Most
 * converters copy fields straight across, turn numeric ids into strings for the external id fields
 * and invert a passive flag into showRecord. Some steps query the database for every row: orders
 * fetch their messages and responsible participant, customers look up a default contact, and
 * projects load sections and activities to build a dimension tree. The dimension converters emit a
 * root record first, then children that point to it by external id. getParsedDate supplies the
 * date text format that orders and projects share.
 */
package com.prilaren;

import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentProduct;
import com.prilaren.model.Customer;
import com.prilaren.model.Department;
import com.prilaren.model.Dimension;
import com.prilaren.model.Employee;
import com.prilaren.model.Product;
import com.prilaren.model.Project;
import com.prilaren.model.Service;
import com.prilaren.model.Storage;
import com.prilaren.model.Supplier;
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
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PrilarenObjectFactory {
	private static int maxtxtlength = 4096;

	/**
	 * True for null or the empty string only; a string of spaces counts as non-empty.
	 */
	private static boolean isNullOrEmpty(String testMe) {
		if (testMe == null || testMe.equals(""))
			return true;
		return false;
	}

	/**
	 * Maps a flag to a numeric 1 or 0, so true gives BigInteger.ONE and false gives
	 * BigInteger.ZERO.
	 */
	private static BigInteger booleanBigIntegerValue(boolean value) {
		if (value) {
			return BigInteger.ONE;
		}
		return BigInteger.ZERO;
	}

	/**
	 * Builds one Product per row, using the vareid as both the external and the text id. The sales
	 * unit becomes text through string concatenation, the passive code is inverted into
	 * showRecord, and the sales price is narrowed to float.
	 */
	public static List<Product> convertVarerToPrilaren(List<varerObject> liste) {
		
		List<Product> vareliste = new ArrayList<Product>();
		for (varerObject v : liste) {
			Product p = new Product();

			p.setProductIDExt(v.getVareid());
			p.setProductIDText(v.getVareid());
			p.setProductName(v.getVarenavn());
			p.setUnit(v.getEnhetsalg() + "");
			p.setShowRecord(!v.getPassivkode());
			p.setPriceOut(v.getSalgspris().floatValue());
			
			// A supplier id of 0 or below leaves the default supplier unset.
			if(v.getLeverandorid() > 0)
				p.setDefaultSupplierIDExt(v.getLeverandorid()+"");
			
		         // The EAN is looked up once per product, so the cost of this loop grows with the
		         // size of the list.
		         p.setEaNCode(vareUtil.getEanID(v.getVareid()));
			
			vareliste.add(p);
		}

		return vareliste;
	}

	/**
	 * Collapses runs of whitespace, then treats the last word as the surname and every earlier
	 * word as the first name. For example, "Ola  Kari Nordmann" gives ["Ola Kari", "Nordmann"],
	 * "Ola" gives ["Ola", ""], and null or blank gives two empty strings. The result always has
	 * exactly two elements.
	 */
	private static String[] splitName(String navn) {

		if (navn == null || navn.trim().isEmpty()) {
			return new String[] { "", "" };
		}

		String[] parts = navn.trim().replaceAll("\\s+", " ").split(" ");

		if (parts.length == 1) {
			return new String[] { parts[0], "" };
		}

		return new String[] { String.join(" ", Arrays.copyOf(parts, parts.length - 1)),
				parts[parts.length - 1] };
	}

	/**
	 * Maps each salesperson to an Employee whose external and text ids are the selgerid. Every
	 * employee is marked visible and given updateInfoExt 2.
	 */
	public static List<Employee> convertSelgerToPrilaren(List<selgerObject> selgerliste) {

		List<Employee> employeeList = new ArrayList<Employee>();
		for (selgerObject o : selgerliste) {
			Employee employee = new Employee();

			employee.setEmployeeIDExt(o.getSelgerid());
			employee.setEmployeeIDText(o.getSelgerid());
			// The full name is stored as the last name first, so if the split below throws, the
			// employee still carries the whole name.
			employee.setLastname(o.getNavn());
			try {
				String[] nameParts = splitName(o.getNavn());
				employee.setFirstname(nameParts[0]);
				employee.setLastname(nameParts[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			employee.setPhone(o.getTelefon());
			employee.setMobile(o.getMobil());
			employee.setEmail(o.getEmail());
			employee.setShowRecord(true);
			employee.setUpdateInfoExt(2);
			if(!(o.getAvdelingid() == null || o.getAvdelingid().equalsIgnoreCase("0"))){
				
			}
				
			employeeList.add(employee);
		}

		return employeeList;

	}

	

	/**
	 * Turns the numeric supplier id into text for both id fields, uses the name as the description
	 * and inverts the passive flag into showRecord.
	 */
	public static List<Supplier> convertLeverandorToPrilaren(List<leverandorObject> ll) {
		List<Supplier> list = new ArrayList<Supplier>();
		for (leverandorObject l : ll) {
			Supplier s = new Supplier();

			s.setSupplierIDExt(l.getLeverandorid() + "");
			s.setSupplierIDText(l.getLeverandorid() + "");
			s.setOrganizationNumber(l.getOrgnr());
			s.setSupplierDescription(l.getNavn());
			s.setShowRecord(!l.getPassiv());

			list.add(s);
		}

		return list;
	}


	/**
	 * Passes every text field through getNoNullString, so nulls become "" and other values are
	 * trimmed before they are set. Notes are capped at 255 characters, and the contact first name
	 * is the default contact person's full name.
	 */
	public static List<Customer> convertKundeToPrilaren(List<kundeObject> kundeliste) {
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
			// Empty notes are never set. Longer notes are cut, so a 300-character note keeps its
			// first 255 characters.
			if (comment != null && !comment.equals("")) {
				if (comment.length() > 255) {

					comment = comment.substring(0, 255);
				}
				customer.setNotes(comment);
			}
			customer.setAddress(getNoNullString(o.getAdresse1()));
			customer.setAddress2(getNoNullString(o.getAdresse2()));
			customer.setPostalNumber(getNoNullString(o.getPostnrid()));
			customer.setPostalPlace(getNoNullString(o.getPoststed()));

			// Any exception from the contact lookup or from reading its name is caught. A message
			// is printed, the contact stays unset, and the customer is still added.
			try {
				customer.setContactFirstname(KundeUtils.getDefaultKontaktperson(o.getKundeid()).getNavn());
			} catch (Exception e) {
				System.out.println("Finner ingen kontaktpersoner så hoppper over");
			}
			customer.setUpdateInfoExt(BigDecimal.ONE);

			clist.add(customer);
		}

		return clist;
	}

	/**
	 * Returns the first supplier row whose leverandorid equals the argument, or null when no row
	 * matches.
	 */
	private static leverandorObject getLeverandor(int leverandorid) {

		DBService<leverandorObject> s = new DBService<leverandorObject>(leverandorObject.class);
		s.addPersistentWhere("leverandorid", leverandorid, "=");
		List<leverandorObject> result = s.getResult();
		if (!result.isEmpty()) {

			return result.get(0);
		}
		return null;
	}

	

	/**
	 * Null and "" both give "", and other values are trimmed, so "  abc " gives "abc" and "   "
	 * gives "".
	 */
	private static String getNoNullString(String a) {
		if (a == null || a.length() == 0) {
			return "";
		}
		return a.trim();
	}

	/**
	 * True only when a salesperson row with this id exists and has synkes=1. The query handle is
	 * closed in finally, even when the query throws.
	 */
	public static boolean isHandymanUser(String userID) {
		String sql;
		jData d = new jData();
		try {
			// Quotes in the id are doubled so they stay inside the SQL literal
			sql = "select 1 from selger where selgerid='" + StringUtils.replace(userID, "'", "''") + "' and synkes=1";
			d.queryNoWarning(sql);
			if (!d.gotoFirst()) {
				return false;
			}
			return true;
		} finally {
			d.close();
		}
	}



	/**
	 * Builds one Assignment per order head from its ids, label, site, references, messages,
	 * responsible participant, contact, dates and estimate. Each order costs three extra database
	 * lookups.
	 */
	public static List<Assignment> convertOrdreToPrilaren(List<hodeObject> ll) {
		List<Assignment> list = new ArrayList<Assignment>();
		for (hodeObject h : ll) {
			Assignment a = new Assignment();

			// The foreign reference becomes the assignment id, while the order head id becomes the
			// external id.
			a.setAssignmentID(h.getFremmedref());

			a.setAssignmentIDExt(h.getHodeid() + "");
			
			// The default label is "ordrenr-fremmedref", so order 1001 with reference X7 gives
			// "1001-X7".
			String txt = h.getOrdrenr() + "-" + h.getFremmedref();
			
			// For order type 20000, the label becomes "P:<prosjektid>-<prosjektnavn>" and the
			// assignment is marked complete when its project is not active.
			if(h.getOrdretypeid() == 20000){
				boolean projectActive = ProjectUtil.isProjectActive(h.getProsjektid());
				System.out.println("Prosjekt aktiv : " + projectActive  + "  setter showRecord=" + projectActive);
				a.setAssignmentComplete(!projectActive);
				txt ="P:" + h.getProsjektid() + "-" + h.getProsjektnavn();
			}
			
			// Labels longer than 50 characters are cut to 47 characters plus "...".
			a.setAssignmentIDText(StringUtils.abbreviate(txt,50));
			a.setCustomerIDExt(h.getKundeid() + "");
			
			
			// defaultString turns a null into "", so the site and reference fields are never null.
			a.setSiteName(StringUtils.defaultString(h.getLevertnavn()));
			a.setSiteAddress(StringUtils.defaultString(h.getLevertadresse1()));
			a.setSitePostalNumber(StringUtils.defaultString(h.getLevertpostnrid()));
			a.setSitePostalPlace(StringUtils.defaultString(h.getLevertpoststed()));

			a.setOurReferenceCode(StringUtils.defaultString(h.getVaaresref()));
			a.setDescription(StringUtils.defaultString(h.getContract()));
			a.setReference(StringUtils.defaultString(h.getPonumber()));
			
			a.setRegEmployeeIDExt(h.getSelgerid());
			
			// The message with internt=1 becomes the job description and the one with internt=0
			// becomes the invoice comment. A failure in either lookup is logged and leaves only
			// that field unset.
			try {
				// Intern melding
				meldingObject intern = EntityService.getFirst(meldingObject.class, " melding.hodeid="+h.getHodeid()+" and melding.internt=1");
				if(intern != null){
					a.setJobDescription(intern.getTekst());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Ekstern melding
				meldingObject esktern = EntityService.getFirst(meldingObject.class, " melding.hodeid="+h.getHodeid()+" and melding.internt=0");
				if(esktern != null){
					a.setInvoiceComment(esktern.getTekst());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The participant flagged bas=1 becomes the employee in charge. When there is none,
			// the field stays unset, and the handle is closed either way.
			jData d = new jData();
			try{
				//Hodeansvalig
				d.queryNoWarning("select selgerid from deltager where HODEID = " + h.getHodeid() + " and bas=1");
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
			
			// A date that fails to format, such as a null date, turns into the current time
			// through getParsedDate.
			a.setFromDate(getParsedDate(h.getStartdato()));
			a.setToDate(getParsedDate(h.getSluttdato()));
			
			// The clerk is set only when the saksbehandler is non-empty.
			if(h.getSaksbehandler() != null && !h.getSaksbehandler().isEmpty())
				a.setOfficeClerkIDExt(h.getSaksbehandler()); //Saksbehandler
			a.setTimeEstimate((float) h.getEstimerttid());

			list.add(a);
		}

		return list;
	}

	/**
	 * Skips lines that have no product id, are not visible, have varetype 4, or use the company's
	 * hour product or partial-invoice product, and maps the rest. The registering employee comes
	 * from the given Assignment, so that assignment must already have been converted.
	 */
	public static List<AssignmentProduct> convertOrdrelineToPrilaren(List<linjeObject> ll, Assignment h) {
		// Both company product numbers are read once and turned into text, so they can be compared
		// with vareid ignoring case.
		String timeVareNr = Workbench.getFirma().getTimevarenr()+"";
		String delfaktVareNr = Workbench.getFirma().getDelfakturavareid()+"";
		
		List<AssignmentProduct> list = new ArrayList<AssignmentProduct>();
		for (linjeObject l : ll) {
			
			if(l.getVareid() == null|| l.getVareid().isEmpty()) { //Hopper over linjer som mangler vare id
				continue;
			}
			if(!l.getSynlig()) continue;
			if(l.getVaretype() == 4) continue;
			if(l.getVareid().equalsIgnoreCase(timeVareNr)) continue; //Time
			if(l.getVareid().equalsIgnoreCase(delfaktVareNr)) continue; //delfaktura
			
			
			AssignmentProduct a = new AssignmentProduct();
			
			// The foreign line number becomes the product id only when both foreign numbers are
			// present. A non-numeric value is swallowed and leaves the id unset.
			if(l.getFremmedreflinjenr() == null ||l.getFremmedreflinjenr().isEmpty() || l.getFremmedrefordrenr() == null || l.getFremmedrefordrenr().isEmpty()){
				
			}else{
				try{
				a.setAssignmentProductID(Integer.parseInt(l.getFremmedreflinjenr()));
				}catch(Exception e){}
			}
			
			a.setAssignmentProductIDExt(l.getLinjeid() + "");
			a.setAssignmentIDExt(l.getHodeid() + "");
			a.setProductIDExt(l.getVareid());
			a.setProductIDText(l.getVareid());
			a.setStorageIDExt(l.getLagerid() + "");
			a.setQuantity(l.getAntall().floatValue());
			a.setModPriceOut(l.getEnhetspris().floatValue());
			a.setModProductName( l.getVarenavn());
			
			a.setRegEmployeeIDExt(h.getRegEmployeeIDExt());
			
			// A supplier id is set only when it is positive.
			if(l.getLeverandorid() > 0)
			a.setSupplierIDExt(l.getLeverandorid() + "");
			a.setShowRecord(true);
			list.add(a);
		}

		return list;
	}

	/**
	 * Uses the store id as both the external and the text id, and marks every store visible with
	 * automatic ordering enabled.
	 */
	public static List<Storage> convertLagerToPrilaren(List<lagerObject> ll) {
		List<Storage> list = new ArrayList<Storage>();
		for (lagerObject l : ll) {
			Storage s = new Storage();

			s.setStorageIDExt(l.getLagerid() + "");
			s.setStorageDescription(l.getNavn());
			s.setStorageIDText(l.getLagerid() + "");
			s.setOrderAutoEnabled(true);
			s.setShowRecord(true);
			list.add(s);
		}

		return list;
	}

	/**
	 * Maps each wage type to a Service, using the id for both id fields and converting prices to
	 * float.
	 */
	public static List<Service> convertLonnsartPrilaren(List<lonnsartObject> ll) {
		List<Service> list = new ArrayList<Service>();
		for (lonnsartObject l : ll) {
			Service s = new Service();

			s.setServiceIDExt(l.getLonnsartid());
			s.setServiceIDText(l.getLonnsartid());
			s.setServicePrice(l.getSalgspris().floatValue());
			s.setShowRecord(!l.getPassiv());
			s.setServiceDescription(l.getNavn());
			// includeInTotal is true only for unit "0" or "4". A null unit or any other value
			// gives false.
			if(l.getEnhet() != null && ("0".equalsIgnoreCase(l.getEnhet()) || "4".equalsIgnoreCase(l.getEnhet()))){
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
	 * Returns a List<Dimension> typed as Object. The list starts with a passive root "I:",
	 * followed by one child "I:<individid>" per individual, each pointing to that root through its
	 * parent external id.
	 */
	public static Object convertIndividToPrilaren(List<individObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();
		Dimension d = new Dimension();
		d.setUpdateInfoExt(1);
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
		for (individObject l : ll) {
			d = new Dimension();
			d.setUpdateInfoExt(1);
			d.setDimensionIDExt("I:" + l.getIndividid());
			d.setDimensionIDText( "I:" + l.getIndividid());
			d.setParentDimensionIDExt("I:");
			// The description puts the id, serial number, registration number and description on
			// separate lines, joined with "\n".
			d.setDescription("INDIVIDID:"+ l.getIndividid()+"\n SERIENR:"+l.getSerienr()+"\n REGNR:"+l.getRegnr() +"\n BESKRIVELSE:"+ l.getBeskrivelse()  );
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
	 * Builds the same two-level shape as the individual tree, but with the "A:" prefix, the colour
	 * BLUE and the department name as each child's description.
	 */
	public static Object convertAvdelingToPrilaren(List<avdelingObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();
		Dimension d = new Dimension();
		d.setUpdateInfoExt(1);
		d.setDimensionIDExt("A:");
		d.setDimensionIDText("A:");
		d.setDescription("Velg en avdeling");
		d.setParentDimensionID(0);
		d.setShowRecord(true);
		d.setUseOnAssignment(true);
		d.setUseOnAssignmentProduct(false);
		d.setUseOnAssignmentService(false);
		d.setUseOnCustomer(false);
		d.setUseOnEmployee(false);
		d.setColor("BLUE");
		d.setPassiveDimension(1);
		d.setSubSelectMin(0);
		d.setSubSelectMax(1);
		list.add(d);
		for (avdelingObject l : ll) {
			d = new Dimension();
			d.setUpdateInfoExt(1);
			d.setDimensionIDExt("A:" + l.getAvdelingid());
			d.setDimensionIDText( "A:" + l.getAvdelingid());
			d.setParentDimensionIDExt("A:");
			d.setDescription(l.getNavn());
			d.setShowRecord(true);
			d.setUseOnAssignment(true);
			d.setUseOnAssignmentProduct(true);
			d.setUseOnAssignmentService(true);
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
	 * The text id combines id and name, so department 10 named Salg gives "10-Salg".
	 */
	public static List<Department> convertAvdelingToDepartment(List<avdelingObject> ll) {
		List<Department> list = new ArrayList<Department>();
		for (avdelingObject l : ll) {
			Department d = new Department();
			d.setUpdateInfoExt(1);
			d.setDescription(l.getNavn());
			d.setEmail(l.getEmail());
			d.setPhone(l.getTelefon());
			d.setDepartmentIdext(l.getAvdelingid());
			d.setDepartmentIdtext(l.getAvdelingid() + "-" + l.getNavn());
			d.setAddress(l.getAdresse1());
			d.setPostalNumber(l.getPostnrid());
			d.setPostalPlace(l.getPoststed());
			d.setResponsibleEmployeeIdext(l.getAnsvarlig());
			d.setShowRecord(true);
			list.add(d);
		}

		return list;
	}
	
	/**
	 * Both dates go through getParsedDate, so a missing date becomes the current time. The text id
	 * is "prosjektid-navn".
	 */
	public static List<Project> convertProsjektToProject(List<prosjektObject> ll) {
		List<Project> list = new ArrayList<Project>();
		for (prosjektObject l : ll) {
			Project d = new Project();
			d.setUpdateInfoExt(1);
			d.setDescription(l.getNavn());
			d.setStartDate(getParsedDate(l.getStartdato()));
			d.setEndDate(getParsedDate(l.getSluttdato()));
			
			d.setProjectIDExt(l.getProsjektid());
			d.setProjectIDText(l.getProsjektid() + "-" + l.getNavn());
			d.setName(l.getNavn());
			d.setReference(l.getKontraktstypenavn());
			list.add(d);
		}

		return list;
	}
	/**
	 * Builds a three-level dimension tree under the root "P:". Projects become "P:<id>", sections
	 * become "P:<id>;AV:<sec>" and activities become "...;AK:<act>", so project 100, section 2,
	 * activity 5 gives "P:100;AV:2;AK:5". Each project runs one section query and one activity
	 * query per section.
	 */
	public static Object convertProsjektToPrilaren(List<prosjektObject> ll) {
		List<Dimension> list = new ArrayList<Dimension>();
		String PROSJEKT = "P:";
		Dimension p = new Dimension();
		p.setUpdateInfoExt(1);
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
			
			// Visibility is computed once per project and reused for its sections and activities,
			// so a passive project hides its whole subtree.
			boolean showRecord = !l.getPassiv();
			
			p = new Dimension();
			p.setUpdateInfoExt(1);
			// The project id is trimmed in the external id but kept as it is in the text id.
			p.setDimensionIDExt("P:" + l.getProsjektid().trim());
			p.setDimensionIDText( l.getProsjektid());
			p.setParentDimensionIDExt("P:");
			p.setDescription(l.getNavn().trim());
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
			// Sections are matched by PROSJEKTID, and each section's activities by both AVSNITTID
			// and PROSJEKTID.
			List<avsnittObject> avsnittList = EntityService.getAll(avsnittObject.class, "PROSJEKTID='"+l.getProsjektid()+"'");
			for (avsnittObject av : avsnittList) {
				List<aktivitetObject> aktivitetList = EntityService.getAll(aktivitetObject.class, "AVSNITTID='"+av.getAvsnittid()+"' and PROSJEKTID='"+l.getProsjektid()+"'");
				Dimension avsnitt = new Dimension();
				avsnitt.setUpdateInfoExt(1);
				
				// A section's external id extends the project's id, so the full path is unique
				// across projects.
				avsnitt.setDimensionIDExt(p.getDimensionIDExt() + ";AV:" + av.getAvsnittid().trim());
				avsnitt.setDimensionIDText( av.getAvsnittid() + "-" + av.getNavn());
				
				avsnitt.setParentDimensionIDExt(p.getDimensionIDExt());
				avsnitt.setDescription( av.getNavn().trim());
				avsnitt.setShowRecord(showRecord);
				avsnitt.setUseOnAssignment(false); //not ever
				
					
				// A section with activities becomes passive with subSelectMin 1. A section without
				// activities is not passive, has subSelectMin 0, gets the text "AVSNITT:<id>" and
				// has " (*)" appended to its description.
				if(aktivitetList != null && !aktivitetList.isEmpty()){
					avsnitt.setPassiveDimension(1);
					avsnitt.setUseOnAssignmentProduct(true);
					avsnitt.setUseOnAssignmentService(true);
					avsnitt.setSubSelectMin(1);
					avsnitt.setSubSelectMax(1);					
				}else{
					avsnitt.setPassiveDimension(0);
					avsnitt.setUseOnAssignmentProduct(true);
					avsnitt.setUseOnAssignmentService(true);
					avsnitt.setSubSelectMin(0);
					avsnitt.setSubSelectMax(1);
					avsnitt.setDimensionIDText("AVSNITT:" + av.getAvsnittid().trim());
					avsnitt.setDescription( av.getNavn().trim() + " (*)");					
				}
				
				avsnitt.setUseOnCustomer(false);
				avsnitt.setUseOnEmployee(false);
				
				// Each section is added before its activities, so a parent is sent before its
				// children.
				list.add(avsnitt);
				for (aktivitetObject ak : aktivitetList) {
					Dimension aktivitet = new Dimension();
					aktivitet.setUpdateInfoExt(1);
					
					
					aktivitet.setDimensionIDExt(avsnitt.getDimensionIDExt()  + ";AK:" + ak.getAktivitetid().trim());
					// The text id reads "section-name->activity", for example "2-Grunn->5".
					aktivitet.setDimensionIDText(av.getAvsnittid() + "-" + av.getNavn() + "->" +ak.getAktivitetid().trim() );
					
					// The parent is the section, whose path the ext id embeds.
					aktivitet.setParentDimensionIDExt(avsnitt.getDimensionIDExt());
					String desc = ak.getNavn();
					// The activity description is cut to its first 50 characters, and a null name
					// stays null.
					String desc50 = org.apache.commons.lang.StringUtils.substring(desc, 0, 50 );
					aktivitet.setDescription(desc50);
					aktivitet.setShowRecord(showRecord);
					aktivitet.setUseOnAssignment(false); //not ever
					aktivitet.setUseOnAssignmentProduct(true);
					aktivitet.setUseOnAssignmentService(true);
					aktivitet.setUseOnCustomer(false);
					aktivitet.setUseOnEmployee(false);
					aktivitet.setPassiveDimension(0);
					aktivitet.setSubSelectMin(1);
					aktivitet.setSubSelectMax(1);
					
					list.add(aktivitet);
				}
			}
		}

		return list;
	}
	/**
	 * Formats as "yyyy-MM-dd'T'HH:mm:ss" in the default time zone. A new formatter is created on
	 * every call, and any formatting failure falls back to the current time.
	 */
	public static String getParsedDate(Date dato) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try{
			return sdf.format(dato);
		}catch(Exception e){}
		return sdf.format(new Date());
	}
}
