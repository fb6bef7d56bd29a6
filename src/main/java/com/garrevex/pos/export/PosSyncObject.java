/*
 * Collects POS master data into one JAXB transaction object and marshals it to XML bytes. The
 * constructor builds the JAXB marshaller and object factory, then clear() starts a fresh
 * transaction carrying a header with the firm's name. Each sync method creates or receives export
 * objects, fills them through PosSyncUtil and appends them to the matching list of the shared
 * transaction. getXml() serialises whatever has been added since the last clear(), so a caller
 * adds records, reads the XML, then clears before the next batch.
 */
package com.garrevex.pos.export;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prislisteObject;
import com.garrevex.nixdorf.export.Address;
import com.garrevex.nixdorf.export.Customer;
import com.garrevex.nixdorf.export.CustomerAccount;
import com.garrevex.nixdorf.export.CustomerGroup;
import com.garrevex.nixdorf.export.CustomerGroupID;
import com.garrevex.nixdorf.export.CustomerPrice;
import com.garrevex.nixdorf.export.Employee;
import com.garrevex.nixdorf.export.Item;
import com.garrevex.nixdorf.export.ItemCategory;
import com.garrevex.nixdorf.export.ItemGroup;
import com.garrevex.nixdorf.export.ItemGroupLevel;
import com.garrevex.nixdorf.export.ItemSerialNumber;
import com.garrevex.nixdorf.export.ObjectFactory;
import com.garrevex.nixdorf.export.PaymentMedia;
import com.garrevex.nixdorf.export.Tax;
import com.garrevex.nixdorf.export.Trans;
import com.garrevex.nixdorf.util.XmlUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

public class PosSyncObject {

	/**
	 * The transaction that every sync method appends to; clear() replaces it with a new one, and
	 * setT can swap it from outside.
	 */
	private Trans t;

	private Marshaller marshaller;
	private ObjectFactory factory;

	public ObjectFactory getFactory() {
		return this.factory;
	}

	public void setFactory(ObjectFactory factory) {
		this.factory = factory;
	}

	public Trans getT() {
		return t;
	}

	public void setT(Trans t) {
		this.t = t;
	}

	/**
	 * Returns true only when the customer, employee, item, item category, item group, group level,
	 * payment media and tax lists are all empty.
	 */
	public boolean isTransEmpty() {
		if (t.getCustomer().size() == 0
				&& t.getEmployee().size() == 0
				&& t.getItem().size() == 0
				&& t.getItemCategory().size() == 0
				&& t.getItemGroup().size() == 0
				&& t.getItemGroupLevel().size() == 0
				&& t.getPaymentMedia().size() == 0
				&& t.getTax().size() == 0) {
		return true;	
		}
		return false;
	}
	public PosSyncObject() {
		try {
			JAXBContext JContext = JAXBContext
					.newInstance(com.garrevex.nixdorf.export.ObjectFactory.class);

			factory = new ObjectFactory();
			marshaller = JContext.createMarshaller();
			
			// Must run after factory is assigned, because clear() uses it to create the
			// transaction.
			clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void clear() {
		this.t = factory.createTrans();
		
		XmlUtils.SetHeader(t, "Garrevex export" ,
				Workbench.getFirma().getNavn());
	}
	
	

	/**
	 * Marshals the current transaction as indented XML into memory; the transaction is not
	 * cleared, so repeated calls return the same content plus anything added in between.
	 */
	public byte[] getXml() throws PropertyException, JAXBException {
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		marshaller.marshal(t, bOut);
		return bOut.toByteArray();
	}

	/**
	 * Each call appends three group levels, keyed "0", "1" and "2"; calling it twice yields six
	 * entries.
	 */
	public void syncVaregruppeLevel() {
		ItemGroupLevel i =  this.factory.createItemGroupLevel();
		
		PosSyncUtil.getVaregruppeLevelZero(i,"0");
		t.getItemGroupLevel().add(i);
		i =  this.factory.createItemGroupLevel();
		PosSyncUtil.getVaregruppeLevelZero(i,"1");
		t.getItemGroupLevel().add(i);
		i =  this.factory.createItemGroupLevel();
		PosSyncUtil.getVaregruppeLevelZero(i,"2");
		t.getItemGroupLevel().add(i);
	}

	public void syncPaymentMedia(int id) throws Exception {
		PaymentMedia i =  this.factory.createPaymentMedia();
		PosSyncUtil.getPayMentMedia(id, i);
		
		
		
		
		t.getPaymentMedia().add(i);
		
	}
	
	
	public void syncVaregruppe(String id, int level) throws Exception{
		ItemGroup i =  this.factory.createItemGroup();
		PosSyncUtil.getVaregruppe(i,id,level);
		t.getItemGroup().add(i);
	}

	public void syncEmpoyee(String id) throws Exception {
		Employee i =  this.factory.createEmployee();
		PosSyncUtil.getEmployee(id,i);
		t.getEmployee().add(i);
		
	}

	public void syncTax(int id) throws Exception {
		Tax i =  this.factory.createTax();
		PosSyncUtil.getTax(id,i);
		t.getTax().add(i);
		
	}
	/**
	 * Appends every item the util returns for the id, in order, with no check for items already
	 * present; the delete variants below follow the same pattern.
	 */
	public void syncItem(String id) throws Exception {
		List<Item> li = PosSyncUtil.getItem(id);
		for (Item i : li) {
			t.getItem().add(i);
		} 
	}

	public void syncDeletedItem(String id) throws Exception {
		List<Item> li = PosSyncUtil.getDeletedItem(id);
		for (Item i : li) {
			t.getItem().add(i);
		} 
		
		
	}

	public void syncDeletedCustomer(String id) throws Exception {
		List<Customer> li = PosSyncUtil.getDeletedCustomer(id);
		for (Customer i : li) {
			t.getCustomer().add(i);
		} 
	}

	public void syncDeletedItemGroup(String id) throws Exception {
		List<ItemGroup> li = PosSyncUtil.getDeletedItemGroup(id);
		for (ItemGroup i : li) {
			t.getItemGroup().add(i);
		} 
		
	}

	public void syncDeletedItemCategory(String id) throws Exception {
		List<ItemCategory> li = PosSyncUtil.getDeletedItemCategory(id);
		for (ItemCategory i : li) {
			t.getItemCategory().add(i);
		} 
		
	}

	public void syncDeletedEmployee(String id) throws Exception {
		List<Employee> li = PosSyncUtil.getDeletedEmployee(id);
		for (Employee i : li) {
			t.getEmployee().add(i);
		} 
		
		
	}
	public void syncDeletedItemSerialNumber(String id ,String itemid) throws Exception {
		List<ItemSerialNumber> li = PosSyncUtil.getDeletedItemSerialNumber(id ,itemid);
		for (ItemSerialNumber i : li) {
			t.getItemSerialNumber().add(i);
		} 
		
		
	}
	
	public void syncItemCategory(int id) throws Exception {
		ItemCategory i =  this.factory.createItemCategory();
		PosSyncUtil.getItemCategory(id,i);
		t.getItemCategory().add(i);
	}

	/**
	 * Sends a delete for the price row, keyed by the same "K" plus customer id group that
	 * syncCustomer creates, so the POS can match it to the customer's own group.
	 */
	public void syncDeleteCustomerPrice(prislisteObject p) throws Exception {
		
		CustomerPrice  wp =  this.factory.createCustomerPrice();
		wp.setAction("delete");
		
		CustomerGroupID id = new CustomerGroupID(); 
		id.setvalue("K"+p.getKundeid());
		
		
		wp.setCustomerGroupID(id);
		wp.setItemID(p.getVareid());
		wp.setItemOrGroup("1");

		t.getCustomerPrice().add(wp);
		
	}
	
	/**
	 * Up to two decimals, no grouping separators, with a plain minus sign; for example 1234.5
	 * becomes "1234.5" and 100.00 becomes "100".
	 */
	public void syncCustomerPrice(prislisteObject p) throws Exception {
		DecimalFormat formatter = new DecimalFormat("###.##");
		formatter.setNegativePrefix("-");
		formatter.setGroupingUsed(false);

		
		
		CustomerPrice  wp =  this.factory.createCustomerPrice();
		
		CustomerGroupID id = new CustomerGroupID(); 
		id.setvalue("K"+p.getKundeid());
		
		
		wp.setCustomerGroupID(id);
		wp.setItemID(p.getVareid());
		wp.setItemOrGroup("1");
		
		// A non-zero discount takes precedence over the price: type "2" and the discount itself is
		// sent, e.g. 12.5 gives "12.5".
		if (p.getRabatt().compareTo(BigDecimal.ZERO) != 0) {
			wp.setPercentOrPrice("2");
			wp.setPriceReduction(formatter.format(p.getRabatt()));
			
		}else {
			wp.setPercentOrPrice("1");
			// Turns the VAT percentage into a multiplier rounded to two decimals: 25 gives 125/100
			// = 1.25, while 12.5 gives 1.125, rounded to 1.13.
			BigDecimal faktor = vareUtil.getMvaprosent(p.getVareid()).add(new BigDecimal("100")).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
			// Net price times the multiplier at two decimals, e.g. 80 × 1.25 = 100.00, exported as
			// "100".
			BigDecimal prisen = p.getPris().multiply(faktor).setScale(2,BigDecimal.ROUND_HALF_UP);
			wp.setPriceReduction(formatter.format(prisen));
		}
			
		
		t.getCustomerPrice().add(wp);
	}
	/**
	 * The account and address objects are only handed to the util; this method itself adds just
	 * the customer and a matching customer group to the transaction.
	 */
	public void syncCustomer(int custid) throws Exception {
		Customer cust =  this.factory.createCustomer();
		CustomerAccount acc =  this.factory.createCustomerAccount();
		Address d = this.factory.createAddress();
		
		PosSyncUtil.getCustomer(custid, cust,acc,d); 
		t.getCustomer().add(cust);
		
		CustomerGroup c = this.factory.createCustomerGroup();
		
		CustomerGroupID i = new CustomerGroupID();
		i.setvalue("K" + custid);
		
		c.setCustomerGroupID(i);
		// Reads the name after getCustomer has filled the customer, so this must stay after that
		// call.
		c.setName(cust.getName());
		
		t.getCustomerGroup().add(c);
	}

	public void syncSerialnumber(int serialnumberid) throws Exception {
		ItemSerialNumber serial = this.factory.createItemSerialNumber();
		PosSyncUtil.getSerialNumber(serialnumberid,serial);
		t.getItemSerialNumber().add(serial);
	}

}
