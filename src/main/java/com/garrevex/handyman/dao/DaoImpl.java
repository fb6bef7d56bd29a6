/*
 * Moves data between the database tables (hode, linje, timer, melding, deltager, kunde, varer and
 * others) and the handyman model objects. The getUnsynchronized methods select rows with SYNKES =
 * 1 and SYNKET = 0 and map each row into a model object. They then set SYNKET = 1 for every key
 * they read, and they return null rather than an empty list when nothing is pending. An order is
 * built from a head row plus its participants, messages, material lines and approved hour rows.
 * The save methods take an Order and a hodeObject and insert material lines, hour registrations,
 * messages and participants for that head; after saving hours they rebuild the order lines from
 * them. Methods that open their own jData generally close it in a finally block, while the fetch
 * helpers that are handed a cursor leave it open for their caller.
 */
package com.garrevex.handyman.dao;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.handyman.exception.DataAccessException;
import com.garrevex.handyman.model.Address;
import com.garrevex.handyman.model.AddressList;
import com.garrevex.handyman.model.Category;
import com.garrevex.handyman.model.CategoryList;
import com.garrevex.handyman.model.Customer;
import com.garrevex.handyman.model.CustomerList;
import com.garrevex.handyman.model.Department;
import com.garrevex.handyman.model.DepartmentList;
import com.garrevex.handyman.model.Employee;
import com.garrevex.handyman.model.EmployeeList;
import com.garrevex.handyman.model.Group;
import com.garrevex.handyman.model.GroupList;
import com.garrevex.handyman.model.Item;
import com.garrevex.handyman.model.ItemList;
import com.garrevex.handyman.model.License;
import com.garrevex.handyman.model.Location;
import com.garrevex.handyman.model.Material;
import com.garrevex.handyman.model.MaterialList;
import com.garrevex.handyman.model.Order;
import com.garrevex.handyman.model.OrderDescription;
import com.garrevex.handyman.model.OrderDescriptionList;
import com.garrevex.handyman.model.OrderHead;
import com.garrevex.handyman.model.OrderList;
import com.garrevex.handyman.model.Participant;
import com.garrevex.handyman.model.ParticipantList;
import com.garrevex.handyman.model.SalaryCodeItem;
import com.garrevex.handyman.model.SalaryCodeItemList;
import com.garrevex.handyman.model.SalaryCodeRegistration;
import com.garrevex.handyman.model.SalaryCodeRegistrationList;
import com.garrevex.handyman.model.Store;
import com.garrevex.handyman.model.StoreList;
import com.garrevex.handyman.model.Wholesaler;
import com.garrevex.handyman.model.WholesalerList;
import com.garrevex.handyman.model.checklist.order.ChecklistList;
import com.garrevex.handyman.util.DateFormatter;
import com.garrevex.handyman.util.MaterialUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds two DBService instances and a row counter for each instance, so calls that go through
 * these fields share their model and filter state. Per-call lookups create their own jData or
 * DBService instead.
 */
public class DaoImpl implements Dao {

	/**
	 * Used only by saveSalaryCodeRegistrations, which runs resetChanged, ny and getModel for each
	 * hour row and then lagre, reusing this one service for the whole batch.
	 */
	private DBService timerDao;
	/**
	 * Shared by saveOrderHead, getOrderHead and getNewOrderHead, so the model created by
	 * getNewOrderHead is the one this service holds when saveOrderHead runs. getStoreIdByOrderHead
	 * declares its own local service with the same name and does not touch this one.
	 */
	private DBService hodeDao;

	/**
	 * Counts rows mapped by the unsynchronized fetches. The department, group, store and employee
	 * fetches reset it to zero first, while the customer and item fetches add to the current value
	 * without resetting it.
	 */
	private int counter = 0;

	/**
	 * Upper bound, in characters, for message text in fetchMessages and getOrderDescriptions; a
	 * 5000-character text is cut to its first 4096 characters.
	 */
	private static int maxtxtlength = 4096;

	public DaoImpl() {
		timerDao = new DBService(timerObject.class);
		hodeDao  = new DBService(hodeObject.class);
	}

	/** {@inheritDoc} */
	public SalaryCodeRegistrationList getSalaryCodeRegistrationList(int hodeid) {

		// Builds one SalaryCodeRegistration per timer row of the head, copying the foreign
		// reference, ids, date, info, hours and sales price. It returns an empty list, never null,
		// when the head has no matching rows.
		SalaryCodeRegistrationList list = new SalaryCodeRegistrationList();

		jData jdata = null;

		try {

			jdata = new jData ();
			// Only approved rows (GODKJENT = 1) are returned, so hours still awaiting approval do
			// not go out with the order.
			jdata.query("SELECT * FROM timer WHERE HODEID=" + hodeid + " AND GODKJENT = 1");

			if (jdata.gotoFirst()) {
				list = new SalaryCodeRegistrationList();

				do {
					SalaryCodeRegistration salaryCode = new SalaryCodeRegistration();
					salaryCode.setHSSalaryCodeID(jdata.getPropertyint("FREMMEDREF"));
					salaryCode.setSalaryCodeID(jdata.getPropertyString("TIMERID"));
					salaryCode.setEmployeeNo(jdata.getPropertyString("SELGERID"));
					salaryCode.setDate(jdata.getPropertyString("REGDATO"));
					salaryCode.setSalaryCode(jdata.getPropertyString("LONNSARTID"));
					String id =jdata.getPropertyString("AVDELINGID");
					// An AVDELINGID that is missing, empty or "0" (after trimming) is sent as the
					// placeholder "Ingen"; the same rule is applied to PROSJEKTID and DIMENSJON1ID
					// below.
					if (isNullOrEmpty(id)||id.trim().equals("0"))
						salaryCode.setKB1("Ingen");
					else
						salaryCode.setKB1(id);
					id=jdata.getPropertyString("PROSJEKTID");
					if (isNullOrEmpty(id)||id.trim().equals("0"))

						salaryCode.setKB2("Ingen");
					else
						salaryCode.setKB2(id);
					id=jdata.getPropertyString("DIMENSJON1ID");
					if (isNullOrEmpty(id)||id.trim().equals("0"))

						salaryCode.setPhase("Ingen");
					else
						salaryCode.setPhase(id);

					salaryCode.setInfo(jdata.getPropertyString("INFO"));
					// The NotNull getters keep doubleValue from failing on an empty column, so a
					// null TIDBRUKT or SALGSPRIS is expected to come through as a value rather
					// than null.
					salaryCode.setAmount(jdata.getPropertyBigDecimalNotNull("TIDBRUKT").doubleValue());
					salaryCode.setPrice(jdata.getPropertyBigDecimalNotNull("SALGSPRIS").doubleValue());
					list.addSalaryCodeRegistration(salaryCode);

				} while (jdata.gotoNext());

			}

		} catch (Exception e) {
			// Any failure, including a row that cannot be mapped, ends the whole read and is
			// rethrown as DataAccessException; the jData is still closed by the finally block.
			throw new DataAccessException("Exception in DaoImpl.getSalaryCodeRegistrationList: " + e.getMessage(), e);
		} finally {
			if (jdata != null) jdata.close();
		}


		return list;
	}

	/** {@inheritDoc} */
	public int saveSalaryCodeRegistrations(hodeObject hode, Order order) {

		// Inserts one timer row for each registration in the order that is new and has a salary
		// code with a unit, then rebuilds the order lines of the head from its hours. Returns the
		// number of timer rows saved.
		SalaryCodeRegistrationList salaryCodeRegistrationList = order.getSalaryCodeRegistrationList();
		Collection salaryCodeList = salaryCodeRegistrationList.getSalaryCodeRegistrations();
		Iterator salaryIterator = salaryCodeList.iterator();
		int orderNo = 0;
		int customerNo = 0;
		timerObject timer = null;
		int rowsInserted = 0;
		String departmentNo = null;

		// This parse runs outside any try block, so a non-numeric order number throws
		// NumberFormatException straight to the caller before any row is written.
		if (!isNullOrEmpty(order.getOrderNo()))
			orderNo = Integer.valueOf(order.getOrderNo()).intValue();

		if (order.getCustomer() != null && !isNullOrEmpty(order.getCustomer().getCustomerNo())) {
			try {
				// The customer number goes through StringUtils.extractNumbers before parsing. If
				// parsing fails, a message is printed and customerNo stays 0, which is then also
				// used for the price agreement lookup.
				String custid=StringUtils.extractNumbers(order.getCustomer().getCustomerNo());
				customerNo = Integer.valueOf(custid).intValue();
			}catch(Exception e) {
				System.err.println("Ugyldig kundenummer "+order.getCustomer().getCustomerNo());
			}
		}
		// The department of the order head becomes the default department for every hour row in
		// this batch; it stays null when the head, its department or the department id is missing.
		if (order.getOrderHead() != null && order.getOrderHead().getDepartment() != null
				&& !isNullOrEmpty(order.getOrderHead().getDepartment().getDepartmentID())) {
			departmentNo = order.getOrderHead().getDepartment().getDepartmentID();
		}

		while (salaryIterator.hasNext()) {
			try {
				SalaryCodeRegistration salaryCode = (SalaryCodeRegistration)salaryIterator.next();
				boolean exist = false;
				// A foreign reference of 0 means the registration has none, so no duplicate check
				// is made and such registrations are inserted every time they arrive.
				int ID=salaryCode.getHSSalaryCodeID();
				if (ID!=0) {
					jData d=new jData();
					try {
						d.query("SELECT 1 FROM timer WHERE FREMMEDREF = '"+ID+"'");
						if (d.gotoFirst())
							exist=true;
					}finally {
						d.close();
					}
				}
				if (!exist) {

					// ny must run before getModel so that each registration fills a fresh
					// timerObject; the model created here is simply dropped when the unit check
					// below skips the registration.
					timerDao.getPresentation().resetChanged();
					timerDao.ny();
					timer = (timerObject) timerDao.getModel();

					// Salary codes without a unit are skipped
					String unit = isNullOrEmpty(salaryCode.getSalaryCode()) ? null : getSalaryCodeUnit(Integer.valueOf(salaryCode.getSalaryCode()));
					// The unit lookup above parses the salary code with Integer.valueOf, so a
					// non-numeric code throws, is wrapped at the catch below and stops the loop at
					// that registration.
					if (unit == null || unit.equals("") || salaryCode.getSalaryCode() == null || salaryCode.getSalaryCode().equals(""))
						continue;
					timer.setHodeid(hode.getHodeid());
					timer.setLonnsartid(salaryCode.getSalaryCode());
					timer.setTimerid(convertStringToInt(salaryCode.getSalaryCodeID()));
					timer.setOrdrenr(orderNo);
					timer.setKundeid(customerNo);
					timer.setPrisavtaleid(getPriceAgreementId(customerNo));
					timer.setStatus(1);
					timer.setGodkjent(false);
					// A head department of "0" means the department stored on the hode is used
					// instead; any other id is copied as given.
					if (departmentNo != null) {
						if (departmentNo.equalsIgnoreCase("0"))
							timer.setAvdelingid(hode.getAvdelingid());
						else
							timer.setAvdelingid(departmentNo);

					}
					// Negative amounts are not written here. If a date is present, the block below
					// writes the amount anyway, whatever its sign.
					if (salaryCode.getAmount() >= 0) {
						BigDecimal amount = BigDecimal.valueOf(salaryCode.getAmount());
						timer.setAntall(amount);
						timer.setTidbrukt(amount);
						timer.setTidfakturert(amount);
					}

					// The time window starts at the registration date and lasts the amount in
					// hours, rounded half up to whole minutes. Example: 1.5 hours starting 08:00
					// gives 90 minutes and ends at 09:30; 0.26 hours gives 15.6, which rounds to
					// 16 minutes.
					if (DateFormatter.format(salaryCode.getDate()) != null) {
						BigDecimal amount = BigDecimal.valueOf(salaryCode.getAmount());
						Date dd = DateFormatter.format(salaryCode.getDate());
						timer.setRegdato(dd);
						timer.setTidfra(new Timestamp(dd.getTime()));
						Date ds=addMinutes(dd, amount.multiply(new BigDecimal("60")).setScale(0,BigDecimal.ROUND_HALF_UP).intValue());
						timer.setTidtil(new Timestamp(ds.getTime()));
						timer.setAntall(amount);
						timer.setTidbrukt(amount);
						timer.setTidfakturert(amount);
					}
					// A non-empty KB1 on the registration overrides the department chosen above,
					// including the head default.
					if (isNullOrEmpty(salaryCode.getKB1()) == false)
						timer.setAvdelingid(salaryCode.getKB1());

					// Project and phase fall back to the values on the hode when the registration
					// leaves them empty, while dimension 2 is always taken from the hode.
					if (isNullOrEmpty(salaryCode.getKB2()) == false)
						timer.setProsjektid(salaryCode.getKB2());
					else
						timer.setProsjektid(hode.getProsjektid());

					if (isNullOrEmpty(salaryCode.getPhase()) == false)
						timer.setDimensjon1id(salaryCode.getPhase());
					else
						timer.setDimensjon1id(hode.getDimensjon1id());



					timer.setDimensjon2id(hode.getDimensjon2id());

					if (isNullOrEmpty(salaryCode.getEmployeeNo()) == false)
						timer.setSelgerid(salaryCode.getEmployeeNo());
					if (isNullOrEmpty(salaryCode.getInfo()) == false)
						timer.setInfo(salaryCode.getInfo());
					// Storing the foreign reference lets the existence check on FREMMEDREF skip
					// this registration if the same batch is received again.
					timer.setFremmedref(salaryCode.getHSSalaryCodeID());

					// Units other than "1" take their sales price and VAT code from the lonnsart
					// row and their cost from TimePrislisteUtil, leaving the model's cost
					// untouched if that lookup throws. Unit "1" uses the price sent with the
					// registration as both sales and cost price.
					if (!unit.equals("1")) {
						timer.setAntall(BigDecimal.valueOf(salaryCode.getAmount()));
						lonnsartObject lonnsart = getSalaryCode(timer.getLonnsartid());
						timer.setSalgspris(lonnsart.getSalgspris());
						timer.setMvakodeid(lonnsart.getMvakodeid());
						try {
							timer.setKostpris(TimePrislisteUtil.getKost(salaryCode.getEmployeeNo(), timer.getLonnsartid()));
						}catch(Exception e) {//ignored

						}
					}
					else {
						lonnsartObject lonnsart = getSalaryCode(timer.getLonnsartid());
						timer.setSalgspris(BigDecimal.valueOf(salaryCode.getPrice()));
						timer.setKostpris(BigDecimal.valueOf(salaryCode.getPrice()));
						timer.setMvakodeid(lonnsart.getMvakodeid());
					}


					// A price agreement match for the salary code, customer and agreement replaces
					// the sales price chosen above and sets the line discount; with no match the
					// earlier price stays.
					prisObject pris=prisavtaleOppslag.getPrisLonnsart(timer.getLonnsartid(), timer.getKundeid(), timer.getPrisavtaleid());
					if (pris!=null) {
						timer.setSalgspris(pris.getPris());
						timer.setRabattprosent(pris.getLinjerabatt());
					}
					// calculatePrices returns the timerObject to save, so the result must be
					// reassigned before lagre.
					timer=TimerUtil.calculatePrices(timer);
					// Save model
					timerDao.getPresentation().resetChanged();
					// Only saves that lagre reports as successful are counted; a failed save
					// neither throws here nor stops the loop.
					if (timerDao.lagre(timer)) {
						rowsInserted++;
					}
				}else {
					System.err.println("Prøvde å lese inn time med fremmedref "+ID+ " som eksisterer fra før. Ignorerer denne.");
				}
			} catch (Exception e) {
				// The first failing registration ends the loop; registrations already passed to
				// lagre are not rolled back by this method.
				throw new DataAccessException("Exception in DaoImpl.saveSalaryCodeRegistrations: " + e.getMessage(), e);
			}
		}

		// Order lines are regenerated for the head after every call, even when no timer row was
		// inserted, using EnkelTimeGruppering to group the hours.
		OrdreDAO ordreDAO=new OrdreDAO();
		ordreDAO.hente(ModelObject.DATA_EQUAL,""+hode.getHodeid());
		TimerUtil.generateOrdrelinjer(ordreDAO, new EnkelTimeGruppering(ordreDAO));
		return rowsInserted;
	}

	private static Date addMinutes(Date date, int minutter) {
		// Shifts the date by the given minutes through Calendar, so crossing midnight rolls over
		// the day; for example 23:30 plus 45 minutes gives 00:15 on the next day.
		Calendar b=Calendar.getInstance();
		b.setTime(date);
		b.add(Calendar.MINUTE, minutter);
		return b.getTime();
	}

	private lonnsartObject getSalaryCode(String salaryCodeId) {
		// A new DBService is created for every lookup and filled by hente with DATA_EQUAL on the
		// id, so the returned lonnsartObject is whatever model that service holds after the read.
		DBService lonnsartDao = new DBService(lonnsartObject.class);
		lonnsartDao.hente(ModelObject.DATA_EQUAL, ""+salaryCodeId);
		return (lonnsartObject) lonnsartDao.getModel();
	}

	private String getSalaryCodeUnit(int salaryCodeId) {

		// Returns the trimmed ENHET of the salary code, or null when no lonnsart row has that id;
		// the caller treats both null and "" as no unit.
		String unit = null;

		jData jdata = null;

		try {

			jdata = new jData ();
			jdata.query("SELECT ENHET FROM lonnsart WHERE LONNSARTID = " + salaryCodeId);

			if (jdata.gotoFirst()) {
				unit = jdata.getPropertyString("ENHET");
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getSalaryCodeUnit: " + e.getMessage(), e);
		} finally {
			if (jdata != null) jdata.close();
		}

		if (unit != null)
			return unit.trim();
		else
			return unit;
	}

	/**
	 * Test for null or empty String.
	 *
	 * @param testMe The String to test
	 * @return true if null or empty String, otherwise false
	 */
	private boolean isNullOrEmpty(String testMe) {
		// Whitespace is not treated as empty, so " " returns false.
		if (testMe == null || testMe.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Doubles single quotes so the value can be used inside an SQL string literal.
	 *
	 * @param value the value to escape, may be null
	 * @return the escaped value, or null if value is null
	 */
	private String escapeSqlString(String value) {
		// Example: O'Brien becomes O''Brien, which the database reads back as a single quote
		// inside the literal.
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/** {@inheritDoc} */
	public int getPriceAgreementId(int customerId) {

		// Returns the customer's PRISAVTALEID, or 0 when no kunde row matches; customer 0
		// therefore normally yields 0.
		jData jdata = null;
		int priceAgreement = 0;

		try {

			jdata = new jData ();
			jdata.query("SELECT PRISAVTALEID FROM kunde WHERE KUNDEID=" + customerId);

			if (jdata.gotoFirst()) {
				priceAgreement = jdata.getPropertyint("PRISAVTALEID");
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getPriceAgreementId: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return priceAgreement;
	}

	/** {@inheritDoc} */
	public BigDecimal getInvoiceDiscount(int customerId) {

		jData jdata = null;
		// Starts at zero so that a customer with no kunde row gets no invoice discount.
		BigDecimal invoiceDiscount = BigDecimal.valueOf(0);

		try {

			jdata = new jData ();
			jdata.query("SELECT FAKTURARABATT FROM kunde WHERE KUNDEID=" + customerId);

			if (jdata.gotoFirst()) {
				invoiceDiscount = jdata.getPropertyBigDecimalNotNull("FAKTURARABATT");
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getInvoiceDiscount: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return invoiceDiscount;
	}

	/** {@inheritDoc} */
	public BigDecimal getOrderLineDiscount(int customerId) {

		jData jdata = null;
		// Same pattern as the invoice discount: zero when the customer is not found, otherwise
		// LINJERABATT read with the NotNull getter.
		BigDecimal orderLineDiscount = BigDecimal.valueOf(0);

		try {

			jdata = new jData ();
			jdata.query("SELECT LINJERABATT FROM kunde WHERE KUNDEID=" + customerId);

			if (jdata.gotoFirst()) {
				orderLineDiscount = jdata.getPropertyBigDecimalNotNull("LINJERABATT");
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getOrderLineDiscount: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return orderLineDiscount;
	}



	/**
	 * Convert string to int
	 * @param stringValue the string to convert
	 * @return The int value of the string
	 */
	private int convertStringToInt(String stringValue) {
		// Returns 0 for null, empty or non-numeric text; "12a" prints a stack trace and gives 0,
		// while "42" gives 42.
		int intValue = 0;

		if (stringValue != null && !stringValue.equals("")) {
			try {
				intValue = Integer.valueOf(stringValue).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return intValue;
	}

	/** {@inheritDoc} */
	public DepartmentList getUnsynchronizedDepartments() {

		// Maps each pending avdeling row to a Department, collects the AVDELINGID keys and marks
		// them synchronized before returning. Returns null when nothing is pending.
		jData jdata = null;
		DepartmentList departmentList = null;
		List<String> primaryKeyList = null;
		counter = 0;

		try {
			jdata = new jData();
			jdata.query("SELECT * FROM avdeling WHERE SYNKES = 1 AND SYNKET = 0");

			if (jdata.gotoFirst()) {

				departmentList = new DepartmentList();
				primaryKeyList = new ArrayList<String>();

				do {
					avdelingObject avdeling = new avdelingObject();
					Department department = new Department();

					avdeling.setAvdelingid(jdata.getPropertyString("AVDELINGID"));
					department.setDepartmentID(avdeling.getAvdelingid());


					avdeling.setNavn(jdata.getPropertyString("NAVN"));
					department.setDepartmentName(avdeling.getNavn());

					departmentList.addDepartment(department);

					primaryKeyList.add(avdeling.getAvdelingid());

					counter++;
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					// Rows are flagged SYNKET = 1 as soon as they are read, so a second call does
					// not return them again even if the caller has not yet sent them on.
					resetSyncStatusStringKey("avdeling", "avdelingid", primaryKeyList);
				}

			}
		}
		catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedDepartments: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return departmentList;
	}

	/** {@inheritDoc} */
	public CustomerList getUnsynchronizedCustomers(int maxRows) {

		// Reads at most maxRows pending customers; each Customer gets exactly one Address built
		// from the kunde address columns.
		jData jdata = null;
		CustomerList customerList = null;
		List<Integer> primaryKeyList = null;

		try {

			jdata = new jData ();
			jdata.query("SELECT * FROM kunde WHERE SYNKES = 1 AND SYNKET = 0", maxRows);

			if (jdata.gotoFirst()) {
				customerList = new CustomerList();
				primaryKeyList = new ArrayList<Integer>();

				do {
					Customer customer = new Customer();
					AddressList addressList = new AddressList();
					Address address = new Address();

					customer.setCustomerNo(jdata.getPropertyString("KUNDEID"));
					customer.setCustomerName(jdata.getPropertyString("NAVN"));
					customer.setTelephone1(jdata.getPropertyNotNull("TELEFON"));
					customer.setTelephone2(jdata.getPropertyString("MOBIL"));
					customer.setEmail(jdata.getPropertyString("EMAIL"));

					String comment = jdata.getPropertyString("NOTATER");

					if (comment != null && !comment.equals("")) {
						// Notes longer than 255 characters are cut to the first 255; empty or null
						// notes leave the comment unset.
						if (comment.length() > 255) {
							comment = comment.substring(0, 255);
						}
						customer.setComment(comment);
					}

					address.setAddress1(jdata.getPropertyString("ADRESSE1"));
					address.setAddress2(jdata.getPropertyString("ADRESSE2"));
					address.setPostalCode(jdata.getPropertyString("POSTNRID"));
					address.setPostalArea(jdata.getPropertyString("POSTSTED"));

					addressList.addAddress(address);

					customer.setAddressList(addressList);


					customerList.addCustomer(customer);

					// The key list needs an integer customer number, so a non-numeric KUNDEID
					// throws, ends the read, and leaves every row of the batch unmarked.
					primaryKeyList.add(Integer.valueOf(customer.getCustomerNo()));

					counter++;
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					resetSyncStatusIntKey("kunde", "kundeid", primaryKeyList);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedCustomers: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
				}
			}
		}


		return customerList;
	}

	/** {@inheritDoc} */
	public GroupList getUnsynchronizedGroups() {

		// Same flow as the department fetch, with the numeric STILLINGID sent as the group id
		// text.
		jData jdata = null;
		GroupList groupList = null;
		List<Integer> primaryKeyList = null;
		counter = 0;

		try {
			jdata = new jData();
			jdata.query("SELECT * FROM stilling WHERE SYNKES = 1 AND SYNKET = 0");

			if (jdata.gotoFirst()) {

				groupList = new GroupList();
				primaryKeyList = new ArrayList<Integer>();

				do {
					stillingObject stilling = new stillingObject();

					Group group = new Group();

					stilling.setStillingid(jdata.getPropertyint("STILLINGID"));

					if (String.valueOf(stilling.getStillingid()) != null)
						group.setGroupID(String.valueOf(stilling.getStillingid()));

					stilling.setNavn(jdata.getPropertyString("NAVN"));

					group.setGroupName(stilling.getNavn());

					groupList.addGroup(group);

					primaryKeyList.add(Integer.valueOf(stilling.getStillingid()));
					counter++;
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					resetSyncStatusIntKey("stilling", "stillingid", primaryKeyList);
				}
			}
		}
		catch (Exception e) {
			throw new DataAccessException("Exception in getUnsynchronizedGroups: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return groupList;
	}

	/** {@inheritDoc} */
	public StoreList getUnsynchronizedStores() {

		// Same flow for lager rows, with LAGERID sent as the store number text.
		jData jdata = null;
		StoreList storeList = null;
		List<Integer> primaryKeyList = null;
		counter = 0;

		try {
			jdata = new jData ();
			jdata.query("SELECT * FROM lager WHERE SYNKES = 1 AND SYNKET = 0");

			if (jdata.gotoFirst()) {

				storeList = new StoreList();
				primaryKeyList = new ArrayList<Integer>();

				do {
					lagerObject lager = new lagerObject();

					Store store = new Store();

					lager.setLagerid(jdata.getPropertyint("LAGERID"));

					if (String.valueOf(lager.getLagerid()) != null)
						store.setStoreNo(String.valueOf(lager.getLagerid()));

					lager.setNavn(jdata.getPropertyString("NAVN"));

					store.setStoreName(lager.getNavn());

					storeList.addStore(store);

					primaryKeyList.add(Integer.valueOf(lager.getLagerid()));
					counter++;
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					resetSyncStatusIntKey("lager", "lagerid", primaryKeyList);
				}

			}
		}
		catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedStores: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return storeList;
	}

	/** {@inheritDoc} */
	public EmployeeList getUnsynchronizedEmployees() {

		// Maps each pending selger row to an Employee carrying a Department that has only an id,
		// plus a License built from the handheld flags and the employee's LAGERID.
		jData jdata = null;
		EmployeeList employeeList = null;
		List<String> primaryKeyList = null;
		counter = 0;

		try {
			jdata = new jData();
			jdata.query("SELECT * FROM selger WHERE SYNKES = 1 AND SYNKET = 0");

			if (jdata.gotoFirst()) {

				employeeList = new EmployeeList();
				primaryKeyList = new ArrayList<String>();

				do {
					Employee employee = new Employee();
					Department department = new Department();
					License license = new License();

					employee.setEmployeeNo(jdata.getPropertyString("SELGERID"));
					employee.setEmployeeName(jdata.getPropertyString("NAVN"));
					employee.setTelephone(jdata.getPropertyString("TELEFON"));
					employee.setEmail(jdata.getPropertyString("EMAIL"));
					employee.setSMSEmail(jdata.getPropertyString("MOBIL"));

					department.setDepartmentID(jdata.getPropertyString("AVDELINGID"));
					employee.setDepartment(department);

					// The boolean columns become 1 or 0 through booleanIntValue.
					license.setHandheld(booleanIntValue(jdata.getPropertyboolean("PDABRUKER")));
					license.setInventoryControl(booleanIntValue(jdata.getPropertyboolean("PDALAGERSTYRING")));
					license.setAllowStoreChanges(booleanIntValue(jdata.getPropertyboolean("PDALAGERENDRING")));

					if (String.valueOf(jdata.getPropertyint("LAGERID")) != null)
						license.setStoreNo(String.valueOf(jdata.getPropertyint("LAGERID")));

					employee.setLicense(license);

					employeeList.addEmployee(employee);

					primaryKeyList.add(employee.getEmployeeNo());
					counter++;
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					resetSyncStatusStringKey("selger", "selgerid", primaryKeyList);
				}
			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedEmployees: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return employeeList;
	}


	/** {@inheritDoc} */
	public SalaryCodeItemList getUnsynchronizedSalaryCodes() {

		// Maps each pending lonnsart row to a SalaryCodeItem with its price, unit and VAT rate,
		// then marks the rows synchronized. Returns null when nothing is pending.
		jData jdata = null;
		SalaryCodeItemList salaryCodeList = null;
		List<Integer> primaryKeyList = null;

		try {
			jdata = new jData ();

			jdata.query("SELECT * FROM lonnsart WHERE SYNKES = 1 AND SYNKET = 0");

			if (jdata.gotoFirst()) {

				salaryCodeList = new SalaryCodeItemList();
				primaryKeyList = new ArrayList<Integer>();

				do {
					jdata.getPropertyint("PASSIV");

					SalaryCodeItem salaryCode = new SalaryCodeItem();


					salaryCode.setSalaryCode(jdata.getPropertyString("LONNSARTID"));
					salaryCode.setDescription(jdata.getPropertyString("NAVN"));
					salaryCode.setPrice(jdata.getPropertyBigDecimal("SALGSPRIS").doubleValue());
					salaryCode.setUnit(jdata.getPropertyint("ENHET"));
					// Unit code 4 is sent as 0; every other unit code is passed through unchanged.
					if (salaryCode.getUnit()==4) salaryCode.setUnit(0);
					// The VAT percentage is looked up from MVAKODEID through OrdreUtils, so the
					// item carries a rate, not a code.
					salaryCode.setVATRate(OrdreUtils.getMvaProsent(jdata.getPropertyint("MVAKODEID")).doubleValue());
					salaryCodeList.addSalaryCodeItem(salaryCode);

					primaryKeyList.add(Integer.valueOf(salaryCode.getSalaryCode()));
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					resetSyncStatusIntKey("lonnsart", "lonnsartid", primaryKeyList);
				}

			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedSalaryCodes: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				try {
					jdata.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return salaryCodeList;
	}


	/** {@inheritDoc} */
	public int saveOrderLines(hodeObject hode, Order order) {

		// Inserts one linje row per material, numbered after the current highest line of the head,
		// and an extra row for the rest of any name over 60 characters. Returns the number of rows
		// saved.
		if (order == null)
			throw new NullPointerException("NullPointerException in DaoImpl.saveOrderLines: order is null");

		if (hode == null)
			throw new NullPointerException("NullPointerException in DaoImpl.saveOrderLines: hode is null");

		com.garrevex.db.jData jdata = null;

		int rowsInserted = 0;
		MaterialList materials = order.getMaterialList();
		Collection materialList = materials.getMateriales();

		// An empty material list returns 0 without opening a connection.
		if (materialList.size() > 0) {

			Iterator iter = materialList.iterator();

			DBService linjeDAO = new DBService(linjeObject.class);
			jdata = new com.garrevex.db.jData();

			try {
				int maxLinjenr = fetchMaxLinjeNr(jdata, hode.getHodeid());

				while (iter.hasNext()) {
					String rest=null;
					// Reset model
					linjeDAO.getPresentation().resetChanged();
					linjeDAO.ny();
					linjeObject linje = (linjeObject) linjeDAO.getModel();

					Material material = (Material) iter.next();

					linje.setHodeid(hode.getHodeid());
					// An item number unknown to the item register is created from the material
					// first, so the line can refer to it.
					if(!vareUtil.doItemExist(material.getItemNo())) {
						MaterialUtil.createGarrevexVare(material);
					}
					linje.setVareid(material.getItemNo());
					maxLinjenr++;
					linje.setLinjenr(maxLinjenr);
					linje.setVarenavn(material.getDescription());
					linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));
					linje.setAntallbestilt(BigDecimal.valueOf(material.getQuantity()));
					linje.setAntall_1(BigDecimal.valueOf(material.getQuantity()));
					linje.setAntall(BigDecimal.valueOf(material.getQuantity()));

					linje.setFremmedref1(order.getHSOrderNumber());
					linje.setFremmedreflinjenr(String.valueOf(material.getHSMaterialID()));
					linje.setValutafaktor(BigDecimal.valueOf(1.0));
					// The structure id is set to the line's own number.
					linje.setStrukturid(linje.getLinjenr());

					if (DateFormatter.format(material.getDate()) != null){
						linje.setLeveringsdato(DateFormatter.format(material.getDate()));
						linje.setLevdatoonsket(DateFormatter.format(material.getDate()));
					}

					if (isNullOrEmpty(material.getKB1()) == false)
						linje.setAvdelingid(material.getKB1());

					if (isNullOrEmpty(material.getKB2()) == false)
						linje.setProsjektid(material.getKB2());

					if (isNullOrEmpty(material.getPhase()) == false)
						linje.setDimensjon1id(material.getPhase());

					// A non-empty wholesaler number is parsed as an integer, so non-numeric text
					// throws and ends the save with a DataAccessException.
					if (isNullOrEmpty(material.getWholesalerNo()) == false)
						linje.setLeverandorid(Integer.valueOf(material.getWholesalerNo()));

					else System.err.println("");

					if (isNullOrEmpty(material.getEmployeeNo()) == false)
						linje.setSelgerid(material.getEmployeeNo());



					// Materials with a real item number are priced from the item register; a null
					// item number or "DIV" goes to the else branch and uses the prices sent with
					// the material.
					if (material.getItemNo() != null && !material.getItemNo().equals("DIV")) {

						int varetype = 0;

						if (jdata == null)
							jdata = new com.garrevex.db.jData();

						jdata.query("SELECT VARENAVN, MVAKODEID, SALGSPRIS, KOSTPRIS, VARETYPEID FROM varer WHERE VAREID = '" + escapeSqlString(linje.getVareid()) + "'");

						if (jdata.gotoFirst()) {

							int mvakodeid = jdata.getPropertyint("MVAKODEID");

							// A non-zero momskode on the hode replaces the item's VAT code with 4
							// before the percentage is looked up.
							if (hode.getMomskode() != 0)
								mvakodeid = 4;

							linje.setMvakodeid(mvakodeid);

							varetype = jdata.getPropertyint("VARETYPEID");

							BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
							if(mvaProsent != null) {
								linje.setMvaprosent(mvaProsent);
							}

							BigDecimal pris =BigDecimal.ZERO;
							try {

								// Cost price comes from the given wholesaler when it exists in
								// leverandor, otherwise from the item's standard supplier; a null
								// result leaves the model's cost as it was.
								if (isNullOrEmpty(material.getWholesalerNo())==false && ExistUtils.doRecordExist(Integer.valueOf(material.getWholesalerNo()), "leverandor")) {
									pris = vareUtil.getKostPris(Integer.valueOf(material.getWholesalerNo()), linje.getVareid());
								}else {
									pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()), linje.getVareid());
								}
							}catch(Exception e){ //Catches usynkroniserte leverandørnr eller nr som ikke finnes i db
								pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()), linje.getVareid());
								System.out.println("Leverandørnr: "+material.getWholesalerNo());
								e.printStackTrace();
							}

							if(pris !=null){
								linje.setKostpris(pris);
							}



							// Agreed price 0 takes SALGSPRIS from the item row and 1 takes the
							// customer price from the material; any other value sets no unit price
							// here.
							if (material.getAgreedPrice() == 0) {
								pris = BigDecimal.valueOf(0);
								pris = jdata.getPropertyBigDecimal("SALGSPRIS");

								if (pris != null) {
									linje.setEnhetspris(pris);
									linje.setSalgsenhetspris(pris);
								}
							}else if (material.getAgreedPrice() == 1) {
								linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
								linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
							}
						}

						// varetype stays 0 when the item row is missing, so the price agreement
						// step still runs for that line.
						if(varetype != 2){
							if (material.getAgreedPrice() == 0) {
								prisObject pris = prisavtaleOppslag.getPris(linje.getVareid(), hode.getKundeid(), getPriceAgreementId(hode.getKundeid()));
								if (pris != null) {
									// A prisid of 0 means no agreement price was found; then the
									// head's line discount is used only if the line has no
									// discount yet.
									if (pris.getPrisid() != 0) {
										linje.setEnhetspris(pris.getPris());
										linje.setSalgsenhetspris(pris.getPris());
										if(Workbench.getFirma().getBruklinjerabatt()){
											linje.setRabattprosent(hode.getLinjerabatt());
										}else{
											linje.setRabattprosent(pris.getLinjerabatt());
										}

									} else if(linje.getRabattprosent().compareTo(new BigDecimal("0")) == 0){
										linje.setRabattprosent(hode.getLinjerabatt());
									}
								}
							} else {
								linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
								linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
							}
						}
					}
					else {
						// Quantities are set again here with the same values as above, and the
						// price comes entirely from the material: customer price as unit price,
						// material price as cost.
						linje.setAntallbestilt(BigDecimal.valueOf(material.getQuantity()));
						linje.setAntall_1(BigDecimal.valueOf(material.getQuantity()));
						linje.setAntall(BigDecimal.valueOf(material.getQuantity()));


						linje.setRabattkr(BigDecimal.valueOf(0));

						if (material.getItemNo() == null)
							linje.setVareid("DIV");

						linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
						linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
						linje.setKostpris(BigDecimal.valueOf(material.getPrice()));

						// The VAT code of the DIV item is used, with the same override to 4 when
						// the hode has a momskode; the code is set only when a percentage is
						// found.
						jdata.query("SELECT MVAKODEID FROM varer WHERE VAREID = 'DIV'");

						if (jdata.gotoFirst()) {
							int mvakodeid = jdata.getPropertyint("MVAKODEID");

							if (hode.getMomskode() != 0)
								mvakodeid = 4;

							BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
							if(mvaProsent != null) {
								linje.setMvaprosent(mvaProsent);
								linje.setMvakodeid(mvakodeid);
							}
						}
					}

					linje.setEnhet(material.getUnit());
					String storeNo = material.getStoreNo();
					// The store number goes through StringUtils.extractNumbers; an empty result,
					// "0", or a store missing from lager falls back to the company's default
					// storage.
					storeNo = StringUtils.extractNumbers(storeNo);

					if (storeNo != null && !storeNo.equals("") && !storeNo.equals("0"))
					{
						int storageId = Integer.parseInt(storeNo);



						if (storageExists(storageId))
							linje.setLagerid(storageId);
						else
							linje.setLagerid(getStorageId());
					}
					else
						linje.setLagerid(getStorageId());

					// Item names longer than 60 characters are split over an extra line
					String vn = linje.getVarenavn();
					// Example: a 75-character name whose last space in the first 60 characters is
					// at index 45 keeps characters 0 to 44, and the rest, starting with that
					// space, goes to a second line. With no space after index 30 the name is cut
					// hard at 60.
					if(vn != null && vn.length() > 60) {
						String u = vn.substring(0,60);
						int x = u.lastIndexOf(" ");
						if (x > 30) {
							linje.setVarenavn(vn.substring(0,x));
							rest=vn.substring(x,vn.length());
						}
						else {
							linje.setVarenavn(vn.substring(0,60));
							rest=vn.substring(60,vn.length());
						}

					} else {
						linje.setVarenavn(vn);
					}

					// Both the main line and any continuation line add to the count, so one
					// material can add 2.
					if (linjeDAO.lagre(linje)) {
						rowsInserted++;
					}
					// The continuation line carries only the name rest, the delivery dates and the
					// head, and takes the next line number, so following materials shift by one.
					if (rest!=null) {
						// Reset model
						linjeDAO.getPresentation().resetChanged();
						linjeDAO.ny();
						linjeObject lx = (linjeObject) linjeDAO.getModel();
						lx.setVarenavn(rest);
						lx.setLevdatoonsket(linje.getLevdatoonsket());
						lx.setLeveringsdato(linje.getLeveringsdato());
						lx.setLeveringsdatobekr(linje.getLeveringsdatobekr());
						lx.setHodeid(hode.getHodeid());
						maxLinjenr++;
						lx.setLinjenr(maxLinjenr);
						if (linjeDAO.lagre(lx)) {
							rowsInserted++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any error stops the remaining materials; lines already saved stay as they are,
				// and the finally block closes the shared jData.
				throw new DataAccessException("Exception in DaoImpl.saveOrderLines: " + e.getMessage(), e);
			}finally {
				if (jdata != null) {
					try {
						jdata.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return rowsInserted;
	}

	private boolean storageExists(int storageId) {

		// Queries lager with a LAGERID filter on a fresh DBService and reports whether any row
		// came back, clearing the filter afterwards.
		DBService lagerDao = new DBService(lagerObject.class);

		lagerDao.setWhere("LAGERID", storageId);

		List storageList = lagerDao.getAll(false).getLinjer();

		lagerDao.clearWhere();

		if (storageList.size() > 0)
			return true;
		else
			return false;

	}

	/**
	 * Runs the caller's query on hode, builds an Order per row with customer, location,
	 * participants, messages, materials and approved hours, and marks the heads synchronized. The
	 * query text is used as given, so it must select hode columns such as HODEID and FREMMEDREF.
	 */
	private OrderList getUnsynchronizedOrders(String query, int numberOfRecords, ChecklistList checklistList) {

		jData jdata = null;
		jData subQuery = null;

		OrderList orderList = null;
		List<Integer> primaryKeyList = null;

		try {
			jdata = new jData();
			subQuery = new jData();

			// numberOfRecords limits the rows read and is also the initial capacity of the key
			// list.
			jdata.query(query, numberOfRecords);

			if (jdata.gotoFirst()) {

				orderList = new OrderList();
				primaryKeyList = new ArrayList<Integer>(numberOfRecords);

				do {
					Order order = new Order();
					OrderHead orderHead = new OrderHead();
					Customer customer = new Customer();
					final AddressList addressList = new AddressList();
					final Address address = new Address();
					Location location = new Location();

					// The same ChecklistList instance is attached to every order in the batch.
					if (checklistList != null) {
						order.setChecklistList(checklistList);
					}

					int hodeid = jdata.getPropertyint("HODEID");

					order.setOrderNo(String.valueOf(jdata.getPropertyint("ORDRENR")));
					order.setHSOrderNumber(jdata.getPropertyint("FREMMEDREF"));
					order.setContactName(jdata.getPropertyString("KUNDENSREF"));


					final String phone=jdata.getPropertyString("TELEFON");
					order.setTelephone1(phone);
					orderHead.setTelephone1(phone);
					final String mobil=jdata.getPropertyString("MOBIL");
					order.setTelephone2(mobil);
					// The KB1, KB2 and phase usage flags are set to 1 for every order read here.
					orderHead.setUseKB1(1);
					orderHead.setUseKB2(1);
					orderHead.setUsePhase(1);
					orderHead.setTelephone2(mobil);
					orderHead.setFixedPrice(jdata.getPropertyBigDecimalNotNull("FASTPRIS").doubleValue());
					orderHead.setCompleted(booleanIntValue(jdata.getPropertyboolean("AVSLUTTET")));
					orderHead.setDef_KB1(jdata.getPropertyString("AVDELINGID"));
					orderHead.setDef_KB2(jdata.getPropertyString("PROSJEKTID"));
					orderHead.setDef_Phase(jdata.getPropertyString("DIMENSJON1ID"));
					orderHead.setInternalOrder(jdata.getPropertyint("INTERNKUNDE"));


					if (jdata.getPropertyTimeStamp("STARTDATO") != jdata.getPropertyTimeStamp("SLUTTDATO"))
					{
						// Start and finish dates are copied only when present, so a missing one
						// leaves that field of the head unset.
						if (jdata.getPropertyTimeStamp("STARTDATO") != null) {
							orderHead.setStartDate(DateFormatter.format(jdata.getPropertyTimeStamp("STARTDATO")));
						}
						if (jdata.getPropertyTimeStamp("SLUTTDATO") != null) {
							orderHead.setFinishDate(DateFormatter.format(jdata.getPropertyTimeStamp("SLUTTDATO")));
						}
					}

					orderHead.setEstimatedHours(jdata.getPropertyint("ESTIMERTTID"));
					orderHead.setPriority(jdata.getPropertyint("PRIORITETSKODE"));
					orderHead.setManager(jdata.getPropertyString("SAKSBEHANDLER"));

					if (jdata.getPropertyDate("ORDREDATO") != null) {
						orderHead.setOrderDate(DateFormatter.format(jdata.getPropertyDate("ORDREDATO")));
					}

					orderHead.setRequsition(jdata.getPropertyString("VAARESREF"));
					orderHead.setContactName(jdata.getPropertyString("KUNDENSREF"));

					// The delivery address columns (LEVERT...) fill the location, while the
					// customer's own address columns fill the customer address below.
					location.setAddressName(jdata.getPropertyString("LEVERTNAVN"));
					location.setAddress1(jdata.getPropertyString("LEVERTADRESSE1"));
					location.setAddress2(jdata.getPropertyString("LEVERTADRESSE2"));
					location.setPostalArea(jdata.getPropertyString("LEVERTPOSTSTED"));
					location.setPostalCode(jdata.getPropertyString("LEVERTPOSTNRID"));

					orderHead.setLocation(location);

					if(!hasLocationAddress(location)) {
						location.setAddress1(jdata.getPropertyString("ADRESSE1"));
						location.setAddress2(jdata.getPropertyString("ADRESSE2"));
						location.setPostalArea(jdata.getPropertyString("POSTSTED"));
						location.setPostalCode(jdata.getPropertyString("POSTNRID"));
					}

					address.setAddress1(jdata.getPropertyString("ADRESSE1"));
					address.setAddress2(jdata.getPropertyString("ADRESSE2"));
					address.setPostalArea(jdata.getPropertyString("POSTSTED"));
					address.setPostalCode(jdata.getPropertyString("POSTNRID"));

					addressList.addAddress(address);

					customer.setAddressList(addressList);
					customer.setCustomerNo(String.valueOf(jdata.getPropertyint("KUNDEID")));
					customer.setCustomerName(jdata.getPropertyString("NAVN"));
					customer.setTelephone1(jdata.getPropertyString("TELEFON"));
					customer.setTelephone2(jdata.getPropertyString("MOBIL"));

					order.setOrderHead(orderHead);
					order.setCustomer(customer);
					// Participants, messages and materials reuse the one subQuery cursor in turn,
					// while the hour registrations open and close their own jData.
					order.setParticipantList(fectchParticipantList(subQuery, hodeid));
					order.setOrderDescriptionList(fetchMessages(subQuery, hodeid));
					order.setMaterialList(fetchMaterialList(subQuery, hodeid));
					order.setSalaryCodeRegistrationList(getSalaryCodeRegistrationList(hodeid));
					orderList.addOrder(order);
					primaryKeyList.add(Integer.valueOf(hodeid));

				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					// Heads are marked synchronized for any query passed in, so fetching an order
					// through getOrder also removes it from later unsynchronized fetches.
					resetSyncStatusIntKey("hode", "hodeid", primaryKeyList);
				}
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getUnsynchronizedOrders: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				jdata.close();
			}
			if (subQuery != null) {
				subQuery.close();
			}
		}

		// An order list that ends up empty is returned as null, just as it is when no row matched.
		if (orderList != null) {
			List orders = (ArrayList) orderList.getOrders();
			if (orders !=null) {
				if (orders.size() == 0 ) {
					orderList = null;
				}
			}
		}
		return orderList;
	}

	/** {@inheritDoc} */
	public OrderList getUnsynchronizedOrders(String query, int numberOfRecords) {
		// Same as the three-argument form with no checklist attached.
		return getUnsynchronizedOrders(query, numberOfRecords, null);
	}

	/** {@inheritDoc} */
	public OrderList getOrder(int orderHeadId, ChecklistList checklistList) {
		// Reads exactly one head by HODEID; the result is null when no such head exists, and the
		// head is flagged SYNKET = 1 as a side effect.
		return getUnsynchronizedOrders("SELECT * FROM hode WHERE HODEID=" + orderHeadId, 1, checklistList);
	}

	/** {@inheritDoc} */
	public OrderList getOrder(int orderHeadId) {
		return getUnsynchronizedOrders("SELECT * FROM hode WHERE HODEID=" + orderHeadId, 1, null);
	}

	/** {@inheritDoc} */
	public WholesalerList getUnsynchronizedItems(int maxRows) {

		// Reads at most maxRows pending items and returns them grouped per supplier: each item row
		// becomes one Wholesaler entry holding that single item.
		int i = 0;

		jData jdata = null;
		jData subQuery = null;
		WholesalerList wholesalerList = null;
		List<String> primaryKeyList = null;

		try {

			jdata = new jData ();
			subQuery = new jData ();

			// Rows with a null or empty VAREID are excluded, since the item number is the key used
			// when marking rows synchronized.
			jdata.query("SELECT * FROM varer WHERE SYNKES = 1 AND SYNKET = 0 and varer.VAREID is not null and varer.VAREID!=''", maxRows);

			if (jdata.gotoFirst()) {
				wholesalerList = new WholesalerList();
				primaryKeyList = new ArrayList<String>(maxRows);

				do {

					Wholesaler wholesaler = new Wholesaler();
					ItemList itemList = new ItemList();
					Item item = new Item();


					wholesaler.setWholesalerNo(jdata.getPropertyString("LEVERANDORID"));

					item.setItemNo(jdata.getPropertyString("VAREID"));
					item.setDescription(jdata.getPropertyString("VARENAVN"));
					item.setUnit(jdata.getPropertyString("ENHETSALG"));
					item.setPrice(jdata.getPropertyBigDecimalNotNull("SALGSPRIS").doubleValue());
					item.setCostPrice(jdata.getPropertyBigDecimalNotNull("KOSTPRIS").doubleValue());
					// ANTIPAKNING is read with the NotNull variant, like the prices above it.
					item.setOrderUnit(jdata.getPropertyBigDecimalNotNull("ANTIPAKNING").doubleValue());
					item.setVATRate(OrdreUtils.getMvaProsent(jdata.getPropertyint("MVAKODEID")).doubleValue());
					itemList.addItem(item);

					// The name and email of the main supplier are filled in from leverandor; a
					// failed lookup leaves them unset.
					wholesaler = fetchWholesalerNameAndEMail(subQuery, wholesaler, jdata.getPropertyint("LEVERANDORID"));
					wholesaler.setItemList(itemList);
					// The category list holds the item group name when found, and is otherwise
					// empty.
					wholesaler.setCategoryList(fetchVaregruppenavn(subQuery, jdata.getPropertyString("VAREGRUPPEID")));

					wholesalerList.addWholesaler(wholesaler);

					primaryKeyList.add(item.getItemNo());

					i++;
					counter++;



					// Add the item once more for every other supplier of it
					try {
						// Example: an item whose main supplier is 10, with varelev rows for
						// suppliers 20 and 30, produces three Wholesaler entries, the last two
						// carrying a copy of the item with their own cost.
						DBService s = new DBService(varelevObject.class);
						s.addPersistentWhere("vareid", jdata.getPropertyString("VAREID"), "=");
						s.addPersistentWhere("leverandorid", jdata.getPropertyint("LEVERANDORID"), "!=");
						Model[] m=s.getListFromModel();
						if (m!=null && m.length!=0) {
							Item it;
							Wholesaler wh=null;
							ItemList itlist;
							for (Model x:m) {
								varelevObject h=(varelevObject)x;
								// cloneBean copies the item's bean properties, and only the cost
								// price is then changed, to the supplier's intake cost.
								it=(Item)BeanUtils.cloneBean(item);
								wh=new Wholesaler();
								itlist=new ItemList();
								it.setCostPrice(h.getInntakskost().doubleValue());
								itlist.addItem(it);
								wh.setWholesalerNo(h.getLeverandorid()+"");
								wh = fetchWholesalerNameAndEMail(subQuery, wh, h.getLeverandorid());
								wh.setItemList(itlist);
								wh.setCategoryList(fetchVaregruppenavn(subQuery, jdata.getPropertyString("VAREGRUPPEID")));
								wholesalerList.addWholesaler(wh);
							}
						}
					}catch(Exception e) {e.printStackTrace();}
				} while (jdata.gotoNext());

				if (primaryKeyList != null && primaryKeyList.size() > 0) {
					// Only the varer keys are marked; varelev rows are not flagged.
					resetSyncStatusStringKey("varer", "vareid", primaryKeyList);
				}

			}
		} catch (Exception e) {
			throw new DataAccessException("Exceptin in DaoImpl.getUnsynchronizedItems: " + e.getMessage(),e);
		} finally {
			if (jdata != null) {
				jdata.close();
			}
			if (subQuery != null) {
				subQuery.close();
			}
		}

		return wholesalerList;
	}

	private Wholesaler fetchWholesalerNameAndEMail(jData jdata, Wholesaler wholesaler, int levarandorId) {

		// Uses the cursor passed in, or a new one when given null, and returns the same
		// Wholesaler; errors are printed and leave the name and email unset.
		if (jdata == null)
			jdata = new jData();

		try {

			jdata.query("SELECT NAVN, EMAIL FROM leverandor WHERE LEVERANDORID = " + levarandorId);

			if (jdata.gotoFirst()) {
				wholesaler.setWholesalerName(jdata.getPropertyString("NAVN"));
				wholesaler.setEmail(jdata.getPropertyString("EMAIL"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return wholesaler;
	}

	private CategoryList fetchVaregruppenavn(jData jdata, String varegruppeId) {

		if (jdata == null)
			jdata = new jData();

		// Returns a list with at most one category; a null or empty id skips the query and yields
		// an empty list.
		CategoryList categoryList = new CategoryList();

		if (varegruppeId != null && !varegruppeId.equals("")) {
			try {
				jdata.query("SELECT NAVN FROM varegruppe WHERE VAREGRUPPEID = '" + escapeSqlString(varegruppeId) + "'");

				if (jdata.gotoFirst()) {
					Category category = new Category();
					category.setCategoryName(jdata.getPropertyString("NAVN"));
					categoryList.addCategory(category);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return categoryList;
	}

	/**
	 * resetSyncStatus:
	 * Set SYNKET = 1 for all primary keys in tableName.idFieldName
	 */
	private void resetSyncStatusIntKey(String tableName, String idFieldName, List primaryKeyList) {

		// An empty or null list returns at once. Otherwise one UPDATE is sent per key, and every
		// element must be an Integer, since any other type fails the cast and is rethrown as
		// DataAccessException.
		if (primaryKeyList == null || primaryKeyList.isEmpty()) {
			return;
		}

		jData jdata = null;
		Iterator iter = primaryKeyList.iterator();
		Integer id;

		try {
			jdata = new jData();

			while (iter.hasNext()) {
				id = (Integer) iter.next();
				jdata.queryUpdateInt("UPDATE " + tableName + " SET SYNKET = 1 WHERE " + idFieldName + "=" + id.intValue());
			}
		}
		catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.resetSyncStatusIntKey: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				jdata.close();
			}
		}
	}

	/**
	 * resetSyncStatusStringKey:
	 * Set SYNKET = 1 for all primary keys in tableName.idFieldName
	 */
	private void resetSyncStatusStringKey(String tableName, String idFieldName, List primaryKeyList) {

		// Same as the integer variant, but each key is escaped and quoted as an SQL string
		// literal.
		if (primaryKeyList == null || primaryKeyList.isEmpty()) {
			return;
		}

		jData jdata = null;
		Iterator iter = primaryKeyList.iterator();
		String id;

		try {
			jdata = new jData();

			while (iter.hasNext()) {
				id = (String) iter.next();
				jdata.queryUpdateInt("UPDATE " + tableName + " SET SYNKET = 1 WHERE " + idFieldName + "=" + "'"+ escapeSqlString(id) +"'");
			}
		}
		catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.resetSyncStatusStringKey: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				jdata.close();
			}
		}
	}

	public int fetchMaxLinjeNr(jData jdata, int hodeId) {

		// Returns whatever the MAX query yields for the head, or -1 when no row comes back. The
		// cursor passed in is left open for the caller to close.
		int linjeNr = -1;

		try {
			if (jdata == null)
				jdata = new jData();

			jdata.query("SELECT MAX(LINJENR) AS maxlinjenr FROM linje WHERE HODEID=" + hodeId);

			if (jdata.gotoFirst()) {
				linjeNr = jdata.getPropertyint("maxlinjenr");
			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.fetchMaxLinjeNr: " + e.getMessage(), e);
		}

		return linjeNr;
	}


	/**
	 * Method fetchParticipantList
	 * @return ParticipantList
	 */
	private ParticipantList fectchParticipantList(jData jdata, int hodeid) {

		// Maps every deltager row of the head into a Participant, turning the boolean columns into
		// 1 or 0 and formatting dates through DateFormatter.
		if (jdata == null)
			jdata = new jData ();

		ParticipantList participantList = new ParticipantList();

		try {

			jdata.query("SELECT * FROM deltager WHERE HODEID = " + hodeid);
			if (jdata.gotoFirst()) {

				do {
					Participant participant = new Participant();

					participant.setEmployeeNo(jdata.getPropertyString("SELGERID"));
					participant.setMainParticipant(booleanIntValue(jdata.getPropertyboolean("BAS")));
					participant.setMessage(jdata.getPropertyString("MELDING"));
					participant.setMessageRead(booleanIntValue(jdata.getPropertyboolean("MELDINGLEST")));
					participant.setFinished(booleanIntValue(jdata.getPropertyboolean("AVSLUTTET")));

					if (jdata.getPropertyDate("STARTDATO") != null) {
						participant.setStartDate(DateFormatter.format(jdata.getPropertyDate("STARTDATO")));
					}

					if (jdata.getPropertyDate("SLUTTDATO") != null) {
						participant.setFinishDate(DateFormatter.format(jdata.getPropertyDate("SLUTTDATO")));
					}

					participantList.addParticipant(participant);
				} while (jdata.gotoNext());
			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.fectchParticipantList: " + e.getMessage(), e);
		}

		return participantList;
	}

	/**
	 * Feetchig messages from db.
	 * Returns an empty list if no messages exist.
	 * An empty message will not be returned
	 * @return OrderDescriptionList, an empty list or an OrderDescription List with OrderDescription items.
	 */
	private OrderDescriptionList fetchMessages(jData jdata, int hodeid) {

		// Builds messages on the shared cursor, including the employee number, unlike
		// getOrderDescriptions.
		OrderDescriptionList orderDescriptionList = new OrderDescriptionList();

		try {

			if (jdata == null)
				jdata = new jData ();

			jdata.query("SELECT * FROM melding WHERE HODEID = " + hodeid);

			if (jdata.gotoFirst()) {
				do {
					OrderDescription orderDescription = null;

					String tekst = jdata.getPropertyString("TEKST");

					if (tekst != null && tekst.length() > 0) {

						if (tekst.length() > maxtxtlength) {
							tekst = tekst.substring(0, maxtxtlength);
						}

						orderDescription = new OrderDescription();
						orderDescription.setText(tekst);

						if (String.valueOf(jdata.getPropertyint("MELDINGID")) != null)
							orderDescription.setDescriptionID(String.valueOf(jdata.getPropertyint("MELDINGID")));

						// A non-null FREMMEDREF must be numeric; otherwise Integer.valueOf throws
						// and the whole read fails as DataAccessException.
						if (jdata.getPropertyString("FREMMEDREF") != null)
							orderDescription.setHSDescriptionID(Integer.valueOf(jdata.getPropertyString("FREMMEDREF")));

						if (jdata.getPropertyDate("REGDATO") != null) {
							orderDescription.setDateTime(jdata.getPropertyDate("REGDATO").toString());
						}

						orderDescription.setInternal(booleanIntValue(jdata.getPropertyboolean("INTERNT")));
						orderDescription.setEmployeeNO(jdata.getPropertyString("SELGERID"));

						orderDescriptionList.addOrderDescription(orderDescription);
					}
				} while (jdata.gotoNext());
			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.fetchMessages: " + e.getMessage(), e);
		}

		return orderDescriptionList;
	}

	/**
	 * Method fetchMaterialList
	 * @return MaterialList
	 */
	private MaterialList fetchMaterialList(jData jdata, int hodeid) {

		MaterialList materialList = new MaterialList();

		try {
			// The company must define an hour item number, because material reading excludes lines
			// with that VAREID as well as lines of VARETYPE 4.
			String timeVareNr = Workbench.getFirma().getTimevarenr();

			if(timeVareNr == null) {
				throw new NullPointerException(" timeVareNr can not be null! ");
			}

			if (jdata == null)
				jdata = new jData ();

			// Velg alle linjer som ikke er timevarer
			jdata.query("SELECT * FROM linje WHERE HODEID = " + hodeid + " AND VARETYPE NOT LIKE 4 AND VAREID NOT LIKE " + "'" + escapeSqlString(timeVareNr.trim()) + "'");

			// The linje columns map back onto the same Material fields that saveOrderLines reads:
			// KOSTPRIS as price, ENHETSPRIS as customer price, and FREMMEDREFLINJENR as the
			// foreign material id.
			if (jdata.gotoFirst()) {

				do {
					Material material = new Material();

					material.setItemNo(jdata.getPropertyString("VAREID"));

					if (String.valueOf(jdata.getPropertyint("LINJEID")) != null)
						material.setMaterialID(String.valueOf(jdata.getPropertyint("LINJEID")));

					material.setDescription(jdata.getPropertyString("VARENAVN"));
					material.setPrice(jdata.getPropertyBigDecimalNotNull("KOSTPRIS").doubleValue());
					material.setCustomerPrice(jdata.getPropertyBigDecimalNotNull("ENHETSPRIS").doubleValue());
					material.setUnit(jdata.getPropertyString("ENHET"));
					material.setWholesalerNo(jdata.getPropertyString("LEVERANDORID"));

					if (jdata.getPropertyDate("LEVERINGSDATO") != null) {
						material.setDate(jdata.getPropertyDate("LEVERINGSDATO").toString());
					}

					String fremmedrefLinjenr = jdata.getPropertyString("FREMMEDREFLINJENR");
					if (fremmedrefLinjenr != null)
						material.setHSMaterialID(Integer.valueOf(fremmedrefLinjenr));

					material.setEmployeeNo(jdata.getPropertyString("SELGERID"));

					if (String.valueOf(jdata.getPropertyint("LAGERID")) != null)
						material.setStoreNo(String.valueOf(jdata.getPropertyint("LAGERID")));

					material.setWholesalerNo(jdata.getPropertyString("LEVERANDORID"));
					material.setKB1(jdata.getPropertyString("AVDELINGID"));
					material.setKB2(jdata.getPropertyString("PROSJEKTID"));
					material.setPhase(jdata.getPropertyString("DIMENSJON1ID"));
					// The quantity comes from ANTALLBESTILT, one of the three quantity columns
					// that saveOrderLines fills with the same value.
					material.setVATRate(jdata.getPropertyBigDecimalNotNull("MVAPROSENT").doubleValue());
					material.setQuantity(jdata.getPropertyBigDecimalNotNull("ANTALLBESTILT").doubleValue());
					materialList.addMaterial(material);
				} while (jdata.gotoNext());
			}

		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.fetchMaterialList: " + e.getMessage(), e);
		}

		return materialList;
	}

	/**
	 * Returns an order list with descriptions for a given hode id
	 *
	 * @param hodeId
	 * @return OrderDescriptionList, a list with order descriptions, the list is never null but might be empty
	 */
	public OrderDescriptionList getOrderDescriptions(int hodeid) {

		// Same mapping as fetchMessages, except that it opens and closes its own jData and does
		// not set the employee number.
		OrderDescriptionList orderDescriptionList = new OrderDescriptionList();
		jData jdata = null;

		try {
			jdata = new jData ();
			jdata.query("SELECT * FROM melding WHERE HODEID = " + hodeid);

			if (jdata.gotoFirst()) {
				do {
					OrderDescription orderDescription = null;

					String tekst = jdata.getPropertyString("TEKST");

					if (tekst != null && tekst.length() > 0) {

						if (tekst.length() > maxtxtlength) {
							tekst = tekst.substring(0, maxtxtlength);
						}

						orderDescription = new OrderDescription();
						orderDescription.setText(tekst);

						if (String.valueOf(jdata.getPropertyint("MELDINGID")) != null)
							orderDescription.setDescriptionID(String.valueOf(jdata.getPropertyint("MELDINGID")));

						if (jdata.getPropertyString("FREMMEDREF") != null)
							orderDescription.setHSDescriptionID(Integer.valueOf(jdata.getPropertyString("FREMMEDREF")));
						if (jdata.getPropertyDate("REGDATO") != null)
							orderDescription.setDateTime(jdata.getPropertyDate("REGDATO").toString());

						orderDescription.setInternal(booleanIntValue(jdata.getPropertyboolean("INTERNT")));

						orderDescriptionList.addOrderDescription(orderDescription);
					}
				} while (jdata.gotoNext());
			}
		} catch (Exception e) {
			throw new DataAccessException("Exception in DaoImpl.getOrderDescriptions: " + e.getMessage(), e);
		} finally {
			if (jdata != null) {
				jdata.close();
			}
		}

		return orderDescriptionList;
	}

	/**
	 * Save order descriptions (messages)
	 * @param hodeid
	 * @param orderDescriptionList
	 * @return int rows inserted
	 */
	public int saveOrderDescriptions(int hodeid,
			OrderDescriptionList orderDescriptionList) {
		// For each description, updates the melding row with the same MELDINGID and head, or
		// inserts a new one when no such id exists. Returns updated plus inserted rows; a null or
		// empty list returns 0.
		int rowsInserted = 0;
		DBService meldingDao = null;
		meldingObject melding = null;
		jData jdata = null;

		if (orderDescriptionList != null) {
			Collection messageList = orderDescriptionList.getOrderDescriptions();

			if (messageList.size() > 0) {

				try {
					meldingDao = new DBService(meldingObject.class);

					Iterator iter = messageList.iterator();
					jdata = new jData();

					while (iter.hasNext()) {
						OrderDescription description = (OrderDescription)iter.next();

						// Reset model
						meldingDao.getPresentation().resetChanged();
						meldingDao.ny();
						melding = (meldingObject) meldingDao.getModel();

						// The existence check looks at MELDINGID alone, with no head restriction.
						jdata.query("select hodeid from melding where MELDINGID = '" + escapeSqlString(description.getDescriptionID()) + "'");

						// If record exists update the melding text
						if (jdata.gotoFirst()) {
							// The update also filters on the head, so a message id found under
							// another head updates 0 rows and adds nothing, and no insert is made
							// for it.
							rowsInserted += jdata.queryUpdateIntNoWarning("update melding set tekst = '" + escapeSqlString(description.getText()) + "'" + ", INTERNT = " +
									description.getInternal() + ", FREMMEDREF = " + description.getHSDescriptionID() +
									" where MELDINGID = '" + escapeSqlString(description.getDescriptionID()) + "'" + " and hodeid = " + hodeid);
						}
						// else create new
						else {
							// New messages store the foreign id as text, map internal value 1 to
							// true, and set the date only when one was sent.
							if (String.valueOf(description.getHSDescriptionID()) != null)
								melding.setFremmedref(String.valueOf(description.getHSDescriptionID()));

							melding.setTekst(description.getText());
							melding.setInternt(intBooleanValue(description.getInternal()));

							if (description.getDateTime() != null)
								melding.setRegdato(new Timestamp(DateFormatter.format(description.getDateTime()).getTime()));

							melding.setSelgerid(description.getEmployeeNO());
							melding.setHodeid(hodeid);

							if (meldingDao.lagre(melding)){
								rowsInserted++;
							}
						}
					}
				} catch (Exception e) {
					throw new DataAccessException("Exception in DaoImpl.saveOrderDescriptions: " + e.getMessage(), e);
				} finally {
					if (jdata != null) {
						jdata.close();
					}
				}
			}
		}
		return rowsInserted;
	}


	/**
	 * Method saveParticipants
	 * @param hodeId
	 * @param participants
	 */
	public int saveParticipants(int hodeId, ParticipantList participants) {

		// Stores each participant again for the head: any deltager rows for the same employee on
		// that head are deleted first, then a fresh row is inserted. Returns the number of inserts
		// that lagre reports as successful.
		jData jdata = null;
		Collection participantList = participants.getParticipants();
		Iterator iterator = null;
		DBService deltagerDAO = null;

		int newParticipantsSaved = 0;

		if (participantList.size() > 0 ) {
			iterator = participantList.iterator();

			deltagerDAO = new DBService (deltagerObject.class);
			try {
				jdata = new com.garrevex.db.jData();
				while (iterator.hasNext()) {
					Participant participant = (Participant) iterator.next();
					String participiantId = participant.getEmployeeNo();
					jdata.query("SELECT DELTAGERID FROM deltager WHERE SELGERID = '"+escapeSqlString(participiantId)+"'" +" AND HODEID = "+hodeId);
					if (jdata.gotoFirst()) {
						System.out.println("Eksisterer i oredren fra før... "+participiantId);

						// Deleting before inserting makes a resend replace the existing
						// participant; if the list names an employee twice, the later entry
						// replaces the earlier one.
						jdata.queryUpdateIntNoWarning("delete from deltager where deltager.HODEID="+hodeId+" and deltager.SELGERID='"+escapeSqlString(participiantId)+"'");
					}
					System.out.println("Skal opprette ny deltager: "+participiantId+" "+ intBooleanValue(participant.getMainParticipant()));
					deltagerObject deltager = new deltagerObject();
					deltager.setSelgerid(participiantId);
					deltager.setBas(intBooleanValue( participant.getMainParticipant()));
					deltager.setMelding(participant.getMessage());
					deltager.setMeldinglest(intBooleanValue(participant.getMessageRead()));
					deltager.setAvsluttet(intBooleanValue(participant.getFinished()));

					if (participant.getStartDate() != null)
						deltager.setStartdato(new Timestamp(DateFormatter.format(participant.getStartDate()).getTime()));

					if (participant.getFinishDate() != null)
						deltager.setSluttdato(new Timestamp(DateFormatter.format(participant.getFinishDate()).getTime()));

					deltager.setHodeid(hodeId);

					if(deltagerDAO.lagre(deltager)) {
						newParticipantsSaved++;
					}
				}
			} catch (Exception e) {
				throw new DataAccessException("Exception in DaoImpl.saveParticipants: " + e.getMessage(), e);
			} finally {
				if (jdata != null) {
					jdata.close();
				}
			}
		}
		return newParticipantsSaved;
	}

	/**
	 * Method getStoreIdByOrderHead
	 * @param orderHeadId
	 */
	public int getStoreIdByOrderHead(int orderHeadId) {

		// Returns the head's LAGERID, or -1 when the head is not found, is not unique, or has
		// LAGERID 0.
		int storeId = -1;
		DBService hodeDao = new DBService(hodeObject.class);

		hodeDao.setWhere("HODEID", orderHeadId);

		List hodeList = hodeDao.getAll(false).getLinjer();

		if (hodeList.size() == 1)
		{
			storeId = ((hodeObject)hodeList.get(0)).getLagerid();
			if(storeId == 0) {
				storeId = -1;
			}
		}

		return storeId;
	}

	/**
	 * Method getEployeeStoreId
	 * @param employeeId
	 */
	public int getEployeeStoreId(String employeeId) {

		// Returns -1 unless exactly one selger matches; a LAGERID of 0 is returned as 0, unlike
		// getStoreIdByOrderHead.
		DBService selgerDao = new DBService(selgerObject.class);
		selgerDao.setWhere("SELGERID", employeeId);

		List selgerList = selgerDao.getAll(false).getLinjer();

		selgerDao.clearWhere();

		if (selgerList.size() == 1)
			return ((selgerObject)selgerList.get(0)).getLagerid();
		else
			return -1;
	}

	/**
	 * Always reports that the location has an address.
	 *
	 * @param location
	 * @return boolean
	 */
	private boolean hasLocationAddress(Location location) {
		return true;
	}

	/**
	 * Henter lagerid.
	 * @return int lagerid
	 */

	private int getStorageId() {
		// The company's default storage, used when a material's store is missing, "0" or unknown.
		return Workbench.getFirma().getLagerid();
	}


	/** {@inheritDoc} */
	public boolean saveOrderHead(hodeObject hode)
	{
		// ENDRETAV is set to 'HND' on the head after the save attempt, whatever lagre returned;
		// the method returns the save result.
		hodeDao.getPresentation().resetChanged();
		boolean lagre=hodeDao.lagre(hode);
		jData d=new jData();
		try {
			d.queryUpdateIntNoWarning("UPDATE hode SET ENDRETAV='HND' WHERE (HODEID="+hode.getHodeid()+")");
		}finally {
			d.close();
		}
		return lagre;
	}


	/** {@inheritDoc} */
	public List getOrderHead(int orderNo)
	{
		// Uses the shared hodeDao with an ORDRENR filter and ordering by ordretypeid, so the first
		// element is the head that sorts lowest by order type.
		System.out.println("Henter ordrenr: "+orderNo);
		hodeDao.setWhere("ORDRENR", ""+orderNo);
		hodeDao.setOrderBy("ordretypeid");
		List list=hodeDao.getAll(false).getLinjer();
		if (list.size()!=0) {
			hodeObject h = (hodeObject)list.get(0);
			System.out.println(h.getOrdrenr() + "  antall: " + list.size() + "  hodeid: " + h.getHodeid());
		}
		hodeDao.clearWhere();
		return list;
    }


	/** {@inheritDoc} */
	public hodeObject getNewOrderHead()
	{
		// ny replaces the model held by the shared hodeDao, so the returned head is the same
		// object that service keeps until its next ny or read.
		hodeDao.ny();
		return (hodeObject) hodeDao.getModel();
	}

	/**
	 * Method booleanIntValue
	 * @param value
	 * @return int booleanValue
	 */
	private int booleanIntValue(boolean value) {
		// Maps true to 1 and false to 0 for the int fields of the model objects.
		return (value) ? 1 : 0;
	}

	/**
	 * Method intBooleanValue
	 * @param value
	 * @return boolean intBooleanValue
	 */
	private boolean intBooleanValue(int value) {
		// Only 1 maps to true; 0, 2 or -1 all give false.
		return (value == 1) ? true : false;
	}
}
