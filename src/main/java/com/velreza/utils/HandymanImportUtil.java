/*
 * Static lookups used when importing Handyman data: salary code units, the store and department of
 * an employee or order head, whether an order already exists, and customer discounts. Each lookup
 * opens its own jData query or DBService and closes or drops it before returning, so no state is
 * shared between calls. Failed lookups return a sentinel: -1 for a store, 0 for an order head,
 * null for a department, zero for a discount.
 */
package com.velreza.utils;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.velreza.orders_and_registrations.OrderList;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class HandymanImportUtil {

	/**
	 * Throws when the id is null or empty, when no salary code is found, or when its unit is null;
	 * otherwise returns the unit trimmed.
	 */
	public static String getSalaryCodeUnit(String salaryCodeId) throws Exception{
		String unit = null;	
		if(salaryCodeId == null || salaryCodeId.length() == 0){
			throw new Exception("Mangler l\u00f8nnsart");
		}
		lonnsartObject salaryCode = getSalaryCode(salaryCodeId);
		if(salaryCode != null && salaryCode.getEnhet() != null){
			unit = salaryCode.getEnhet().trim();
		}
		else
			throw new Exception("Finner ikke l\u00f8nnsart " + salaryCodeId);
		return unit;
	}
	
	/**
	 * Unlike the String overload, this one queries the table directly and returns null, not an
	 * exception, when the row exists but ENHET is null.
	 */
	public static String getSalaryCodeUnit(int salaryCodeId) throws Exception{
		String unit = null;	
		jData jdata = null;

		try{
			jdata = new jData();
			jdata.query("SELECT ENHET FROM lonnsart WHERE LONNSARTID = " + salaryCodeId);
			if(jdata.gotoFirst())
				unit = jdata.getPropertyString("ENHET");
			else
				throw new Exception("Finner ikke l\u00f8nnsart " + salaryCodeId);
		}
		finally{
			jdata.close();
		}
		if(unit != null)
			unit = unit.trim();
		return unit;
	}

	/**
	 * Only a value whose intValue is exactly 1 counts as true; null, 0 and 2 all give false.
	 */
	public static boolean intBooleanValue(BigInteger value){
		if(value == null) 
			return false;
		if(value.intValue() == 1)
			return true;
		else
			return false;
	}

	/**
	 * Null or empty gives "", anything else is trimmed, so "  a " gives "a" and "   " gives "".
	 */
	public static String getNoNullString(String text){
		if(text != null && text.length() != 0){
			return text.trim();
		}else{
			return "";
		}
	}
	
	/**
	 * An id of 0 returns -1 without a query. The store is taken only when exactly one head row
	 * matches, and a stored lagerid of 0 is also reported as -1.
	 */
	public static int getStoreIdByOrderHead(int orderHeadId){
		int storeId = -1;
		
		if(orderHeadId == 0)
			return storeId;
		
		DBService hodeDao = new DBService<hodeObject>(hodeObject.class);
		hodeDao.setWhere("HODEID", orderHeadId);
		List<hodeObject> hodeList = hodeDao.getAll(false).getLinjer();
		
		if(hodeList.size() == 1){
			storeId = hodeList.get(0).getLagerid();
			if(storeId == 0){
				storeId = -1;
			}
		}
		return storeId;
		
	}

	/**
	 * -1 unless exactly one seller matches the id.
	 */
	public static int getEployeeStoreId(String employeeId){
		DBService selgerDao = new DBService<selgerObject>(selgerObject.class);
		selgerDao.setWhere("SELGERID", employeeId);
		List<selgerObject> selgerList = selgerDao.getAll(false).getLinjer();
		selgerDao.clearWhere();
		if(selgerList.size() == 1){
			return selgerList.get(0).getLagerid();
		}
		return -1;
	}
	
	/**
	 * Null unless exactly one seller matches the id.
	 */
	public static String getEployeeDepartment(String employeeId){
		DBService selgerDao = new DBService<selgerObject>(selgerObject.class);
		selgerDao.setWhere("SELGERID", employeeId);
		List<selgerObject> selgerList = selgerDao.getAll(false).getLinjer();
		selgerDao.clearWhere();
		if(selgerList.size() == 1){
			return selgerList.get(0).getAvdelingid();
		}
		return null;
	}
	
	/**
	 * Returns the hodeid of a matching order head, or 0 when neither an order number nor a
	 * non-zero Handyman order number is given, or when no row matches.
	 */
	public static int doOrderExist(OrderList.Order order){
		BigInteger hsOrderNumber = order.getHSOrderNumber();
		if(((order.getOrderNo() != null && order.getOrderNo().length() != 0) || (hsOrderNumber != null && !BigInteger.ZERO.equals(hsOrderNumber)))){

			   // Look up by order number when one is given, otherwise by the Handyman order number.
			   if (order.getOrderNo() != null && order.getOrderNo().length()!= 0 || BigInteger.ZERO.equals(hsOrderNumber)){
				   
				   // Parsing through BigDecimal normalises the number, for example " 00123 "
				   // becomes "123"; a non-numeric order number throws NumberFormatException.
				   String orderNo = new BigDecimal(order.getOrderNo().trim()).toPlainString();
				   jData d = new jData();
				   try{				   
					   // Only order types below 600, or exactly 20000, count as a match.
					   d.query("select hodeid from hode where ordrenr="+orderNo+ " and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
					   if (d.gotoFirst()){

						   return d.getPropertyint("hodeid");

					   }
					}finally{
						d.close();
					}
			   }
			   else{

					  jData d = new jData();
				   try{

					   // The Handyman order number is matched as text against fremmedref.
					   d.query("select hodeid from hode where fremmedref='"+hsOrderNumber.toString()+ "' and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
					   if (d.gotoFirst()){
						   return d.getPropertyint("hodeid");
					   }
					}finally{
						d.close();
					}
			   }

			}
		return 0;
	}
	
	/**
	 * Returns whatever model the DAO holds after the equality lookup; getSalaryCodeUnit treats
	 * null as not found.
	 */
	public static lonnsartObject getSalaryCode(String salaryCodeId){
		DBService lonnsartDao = new DBService<lonnsartObject>(lonnsartObject.class);
		lonnsartDao.hente(ModelObject.DATA_EQUAL, ""+salaryCodeId);
		return (lonnsartObject) lonnsartDao.getModel();
	}

	/**
	 * Zero when the customer row is missing; a failure while closing the query is printed and not
	 * thrown.
	 */
	public static BigDecimal getInvoiceDiscount(int customerId){
		jData jdata = null;
		BigDecimal invoiceDiscount = BigDecimal.valueOf(0L);
		try{
			jdata = new jData();
			jdata.query("SELECT FAKTURARABATT FROM kunde WHERE KUNDEID="+customerId);
			if(jdata.gotoFirst())
				invoiceDiscount = jdata.getPropertyBigDecimalNotNull("FAKTURARABATT");
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{
				if(jdata!=null)
				jdata.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return invoiceDiscount;
	}
	
	/**
	 * Same pattern as getInvoiceDiscount, reading LINJERABATT instead.
	 */
	public static BigDecimal getOrderLineDiscount(int customerId){
		jData jdata = null;
		BigDecimal orderLineDiscount = BigDecimal.valueOf(0L);
		try{
			jdata = new jData();
			jdata.query("SELECT LINJERABATT FROM kunde WHERE KUNDEID="+customerId);
			if(jdata.gotoFirst())
				orderLineDiscount = jdata.getPropertyBigDecimalNotNull("LINJERABATT");
		}
		catch(Exception e){
			throw e;
		}
		finally{
			try{
				if(jdata!=null)
				jdata.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return orderLineDiscount;
	}
}
