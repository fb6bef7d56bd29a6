/*
 * Merchandise record built on varerObject that also holds four in-memory lists: EAN codes,
 * alternates, structure items and suppliers. DataUtil.getMerchandise fills these lists, and
 * DataUtil.saveMerchandise walks each of them to store or delete the entries. The getters return
 * the live lists, which is why getMerchandise can add alternates through getAlternates().add. The
 * lists start empty, and the setters replace the reference.
 */
package com.garrevex.extendedataobjects;

import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;

import java.util.ArrayList;
import java.util.List;

public class Merchandise extends varerObject {

	private List<eanObject> eanCodes = new ArrayList<eanObject>();
	
	/**
	 * Alternates are not DBService objects. DataUtil writes them as rep_zindex rows, each holding
	 * the main and alternate ids and the interchangeable flags.
	 */
	private List<MerchandiseAlternate> alternates = new ArrayList<MerchandiseAlternate>();
	
	private List<strukturvareObject> additional = new ArrayList<strukturvareObject>();
	
	private List<varelevObject> suppliers = new ArrayList<varelevObject>();

	/**
	 * An entry whose dbkey is DELETEDDBKEY stays in the list until saveMerchandise deletes it from
	 * the database.
	 */
	public List<strukturvareObject> getAdditional() {
		return additional;
	}

	public void setAdditional(List<strukturvareObject> additional) {
		this.additional = additional;
	}

	public List<MerchandiseAlternate> getAlternates() {
		return alternates;
	}

	public void setAlternates(List<MerchandiseAlternate> alternates) {
		this.alternates = alternates;
	}

	public List<eanObject> getEanCodes() {
		return eanCodes;
	}

	public void setEanCodes(List<eanObject> eanCodes) {
		this.eanCodes = eanCodes;
	}

	public List<varelevObject> getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(List<varelevObject> suppliers) {
		this.suppliers = suppliers;
	}
	
	/**
	 * Each add method returns the List.add result, which is always true for an ArrayList.
	 */
	public boolean addAdditional(strukturvareObject e)
	{
		return additional.add(e);
	}
	
	public boolean addAlternates(MerchandiseAlternate e)
	{
		return alternates.add(e);
	}
	
	public boolean addEanCodes(eanObject e)
	{
		return eanCodes.add(e);
	}
	
	public boolean addSuppliers(varelevObject e)
	{
		return suppliers.add(e);
	}
}
