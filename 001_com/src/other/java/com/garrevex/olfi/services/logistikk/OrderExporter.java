/*
 * Builds an export list of orders with their lines, headed by the company name, organisation
 * number and build number. getOrders runs one query on hode with the caller's where text, then a
 * second query per order for its lines, and closes each jData in a finally block. moveOrder and
 * setTilLageridPaaInternordre load one order header by delivery number through OrdreDAO, change
 * one field, save it and return whether the save succeeded.
 */
package com.garrevex.olfi.services.logistikk;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.logistikk.pojo.Order;
import com.garrevex.olfi.services.logistikk.pojo.OrderLine;
import com.garrevex.olfi.services.logistikk.pojo.OrderList;

public class OrderExporter {


	/**
	 * This method is deprecated.
	 * 
	 */
	@Deprecated
	public static OrderList getOrders(String where) {

		OrderList orderList=new OrderList();
		orderList.setCompanyName(Workbench.getFirma().getNavn());
		orderList.setOrganizationnbr(Workbench.getFirma().getOrgnr());
		orderList.setVersion(Workbench.getBuildNumber());

		jData d=new jData();
		try{
			// The where text is appended directly after "from hode", so it must be a clause that
			// is valid at that point.
			d.query("select ordrenr,hodeid,'' as deliveryNotes, LEVERTNAVN, LEVERTADRESSE1,LEVERTADRESSE2,LEVERTADRESSE3,LEVERTPOSTNRID,LEVERTPOSTSTED,\n" +
					"LEVERTLAND_KODE,KUNDENSREF,LEVDATOONSKET, NAVN, ADRESSE1,ADRESSE2,ADRESSE3,POSTNRID,POSTSTED,\n" +
					"LAND_KODE,KILDE, EPOST \n" +
					"from hode "+ where);
			if (d.gotoFirst()){
				do {
					Order o=new Order();

					// All seven delivery fields come from the LEVERT columns only when
					// LEVERTADRESSE1 is non-null and non-empty. Otherwise they all fall back to
					// the main address, so the two address sets are never mixed.
					if (d.getPropertyString("LEVERTADRESSE1")!=null&&(d.getPropertyString("LEVERTADRESSE1")).length()!=0) {
						o.setDeliveryname(d.getPropertyString("LEVERTNAVN"));
						o.setDeliveryaddress1(d.getPropertyString("LEVERTADRESSE1"));
						o.setDeliveryaddress2(d.getPropertyString("LEVERTADRESSE2"));
						o.setDeliveryaddress3(d.getPropertyString("LEVERTADRESSE3"));
						o.setDeliverycity(d.getPropertyString("LEVERTPOSTSTED"));
						o.setDeliveryzipcode(d.getPropertyString("LEVERTPOSTNRID"));
						o.setDeliverycountry(d.getPropertyString("LEVERTLAND_KODE"));
					} else {
						o.setDeliveryname(d.getPropertyString("NAVN"));
						o.setDeliveryaddress1(d.getPropertyString("ADRESSE1"));
						o.setDeliveryaddress2(d.getPropertyString("ADRESSE2"));
						o.setDeliveryaddress3(d.getPropertyString("ADRESSE3"));
						o.setDeliverycity(d.getPropertyString("POSTSTED"));
						o.setDeliveryzipcode(d.getPropertyString("POSTNRID"));
						o.setDeliverycountry(d.getPropertyString("LAND_KODE"));
					}

					o.setOrdernumber(d.getPropertyString("ordrenr"));
					o.setDeliverynumber(d.getPropertyString("hodeid"));
					o.setReference(d.getPropertyString("KUNDENSREF"));
					o.setDeliverydate(d.getPropertyDate("LEVDATOONSKET"));
					// deliveryNotes is a constant empty column written in the query, not a field
					// read from the hode table.
					o.setDeliverynotes(d.getPropertyString("deliveryNotes"));
					o.setEmail(d.getPropertyNotNull("EPOST"));
					o.setSource(d.getPropertyNotNull("KILDE"));

					jData d2=new jData();
					try{
						// The inner join with varer leaves out any line whose VAREID has no row in
						// varer. The hodeid value is appended to the SQL exactly as it was read
						// from the header row.
						String sql="select linjeid,linje.vareid,linje.enhet,ANTALLBESTILT, ANTALLLEVERT from linje,varer where linje.VAREID=varer.VAREID and hodeid="+d.getPropertyString("hodeid");
						d2.query(sql);
						System.out.println(sql);
						if (d2.gotoFirst()){
							do {
								OrderLine orderLine=new OrderLine();
								
								orderLine.setLineid(d2.getPropertyint("linjeid"));
								orderLine.setProductnumber(d2.getPropertyString("vareid"));
								orderLine.setQuantity(d2.getPropertyBigDecimal("ANTALLBESTILT"));
								orderLine.setQuantityDelivered(d2.getPropertyBigDecimalNotNull("ANTALLLEVERT"));
								orderLine.setUnit(d2.getPropertyString("enhet"));
								o.getOrderLines().add(orderLine);
							}while (d2.gotoNext());

							// An order is added only inside the gotoFirst branch, so an order with
							// no matching lines is left out of the export.
							orderList.getOrderList().add(o);
						}
					}finally{
						d2.close();
					}
 
				}while (d.gotoNext());
			}

		}finally{
			d.close();
		}

		return orderList;
	}

	@Deprecated
	public static boolean moveOrder(String deliveryNumber,int ordretypeid) {
		OrdreDAO dao=new OrdreDAO();
		// The header is read by delivery number, given the new order type id and saved, and the
		// save result is returned unchanged.
		dao.getObjectbyId(deliveryNumber);
		hodeObject hodeModel = dao.getHodeModel();
		hodeModel.setOrdretypeid(ordretypeid);
		boolean lagre = dao.lagre(hodeModel);
		return lagre;
	}
	
	@Deprecated
	public static boolean setTilLageridPaaInternordre(String deliveryNumber,int lagerid) {
		OrdreDAO dao=new OrdreDAO();
		// Follows the same load, change and save steps as moveOrder, but sets Lagerid_intern
		// instead.
		dao.getObjectbyId(deliveryNumber);
		hodeObject hodeModel = dao.getHodeModel();
		hodeModel.setLagerid_intern(lagerid);
		boolean lagre = dao.lagre(hodeModel);
		return lagre;
	}

}
