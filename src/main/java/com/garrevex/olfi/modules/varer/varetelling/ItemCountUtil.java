/*
 * Derives counting status and totals for an item count. The instance form computes units per
 * warehouse from the count's unit and warehouse lists. The static methods classify each count unit
 * against returned count records, then aggregate stock values and a deviation ratio over all
 * units. The status numbers written by the classifying methods, ikke_talt 0 to talt_korrekt 3, are
 * the same numbers getFinished and getAvvik filter on, so those totals reflect whatever status the
 * units were last given.
 */
package com.garrevex.olfi.modules.varer.varetelling;

import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class ItemCountUtil {
	ItemCount c;
	/**
	 * Units per warehouse, set by update; it stays 0 if the first division fails.
	 */
	private int getStockUnitCount=0;
	private int warehouseCount=0;
	public ItemCountUtil(ItemCount c) {
		this.c=c;
		this.update();
	}

	public void update(){
		try {
			List<ItemCountUnit> ll = c.getItemCountUnitList();
			c.getWarehouseList().size();
			// Assumes the unit list holds one entry per stock item per warehouse, so 12 units over
			// 3 warehouses gives 4. With no warehouses this throws ArithmeticException, which is
			// printed and leaves the previous value.
			int v=ll.size()/ c.getWarehouseList().size();
			this.setGetStockUnitCount(v );
		} catch (Exception e) { e.printStackTrace(); }
		// A separate try, so the warehouse count is still set when the division above fails.
		try {
			int i=c.getWarehouseList().size();
			this.setWarehouseCount(i );

		} catch (Exception e) { e.printStackTrace(); }
	}
	public void setGetStockUnitCount(int getStockUnitCount) {
		this.getStockUnitCount = getStockUnitCount;
	}

	public void setWarehouseCount(int warehouseCount) {
		this.warehouseCount = warehouseCount;
	}
	public int getGetStockUnitCount() {
		return getStockUnitCount;
	}
	public int getWarehouseCount() {
		return warehouseCount;
	}
	/**
	 * Status codes written to ItemCountUnit by the classifying methods below and matched by number
	 * in getFinished and getAvvik.
	 */
	public static int ikke_talt=0, talt_mangler=1, talt_formye=2, talt_korrekt=3;

	public static void setStatusOnItemCountUnit (ItemCountUnit v, List<itemcountrecordObject> retur){
		// Copied into a HashSet so the filtering does not remove entries from the caller's list.
		Set set = new HashSet(retur);
		setStatusOnItemCountUnit(v,set);
	}
	/**
	 * Filters the given set in place down to records whose itemid and warhouseid equal the unit's.
	 * A null in a property path counts as no match, and the caller's set is left holding only the
	 * matches.
	 */
	public static void setStatusOnItemCountUnit (ItemCountUnit v, Set set){

		BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("itemid", v.getStockId(),true);
		CollectionUtils.filter(set, predicate);

		predicate = new BeanPropertyValueEqualsPredicate("warhouseid", v.getWarehouseId(),true);
		CollectionUtils.filter(set, predicate);
		setStatusOnItemCountUnitFinished(v,set);
	}

	/**
	 * No matching record means not counted. Otherwise the sign of the stock count difference
	 * decides, so a diff of -2 gives talt_mangler and 0 gives talt_korrekt.
	 */
	public static void setStatusOnItemCountUnitFinished (ItemCountUnit v, Set set){
		int x=set.size();
		if(x==0) {v.setStatus(ikke_talt); return;}

		if(v.getStockCountDiff().compareTo(BigDecimal.ZERO)==-1){
			v.setStatus(talt_mangler);
		}else if((v.getStockCountDiff().compareTo(BigDecimal.ZERO)==1)){
			v.setStatus(talt_formye);
		} else if (v.getStockCountDiff().compareTo(BigDecimal.ZERO)==0) {
			v.setStatus(talt_korrekt);
		}else v.setStatus(9);
	}
	/**
	 * Same rule as the Set version, with the match count passed in directly.
	 */
	public static void setStatusOnItemCountUnitFinished (ItemCountUnit v, int x){

		if(x==0) {v.setStatus(ikke_talt); return;}

		if(v.getStockCountDiff().compareTo(BigDecimal.ZERO)==-1){
			v.setStatus(talt_mangler);
		}else if((v.getStockCountDiff().compareTo(BigDecimal.ZERO)==1)){
			v.setStatus(talt_formye);
		} else if (v.getStockCountDiff().compareTo(BigDecimal.ZERO)==0) {
			v.setStatus(talt_korrekt);
		}else v.setStatus(9);
	}
	/**
	 * Returns how many units have status 0 (ikke_talt). Units that are equal by equals collapse in
	 * the HashSet and count once.
	 */
	public static int getFinished(ItemCount v){

		List<ItemCountUnit> vv = v.getItemCountUnitList();
		Set set = new HashSet(vv);
		BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("status", 0,true);
		CollectionUtils.filter(set, predicate);
		return set.size();
	}
	/**
	 * Sums pre-count quantity times item price over every unit, e.g. 4 at 2.50 plus 1 at 10 gives
	 * 20.00.
	 */
	public static BigDecimal getPreLagerverdi(ItemCount v){
		BigDecimal totalPre=new BigDecimal(0);
		List<ItemCountUnit> vv = v.getItemCountUnitList();
		for(int i=0; i<vv.size(); i++){
			ItemCountUnit u=vv.get(i);
			totalPre= totalPre.add(u.getPreStockCount().multiply(u.getItemPrice()));
		}
		return totalPre;
	}
	/**
	 * The same sum, using the counted quantity instead.
	 */
	public static BigDecimal getLagerverdi(ItemCount v){
		BigDecimal after=new BigDecimal(0);
		List<ItemCountUnit> vv = v.getItemCountUnitList();
		for(int i=0; i<vv.size(); i++){
			ItemCountUnit u=vv.get(i);
			after= after.add(u.getStockCount().multiply(u.getItemPrice()));
		}
		return after;
	}

	/**
	 * Ratio of pre-count to counted quantity over units with status 1 or 2, rounded half up to two
	 * decimals, so pre 12 and counted 8 give 1.50.
	 */
	public static BigDecimal getAvvik(ItemCount v) {
		List<ItemCountUnit> list = new ArrayList<ItemCountUnit>();
		Set set = new HashSet(v.getItemCountUnitList());
		BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("status", 1,true);
		CollectionUtils.filter(set, predicate);
		Object[] o= set.toArray();
		BigDecimal lager=BigDecimal.ZERO;
		BigDecimal count=BigDecimal.ZERO;
		for(int i=0;i<o.length;i++){
			ItemCountUnit h = (ItemCountUnit) o[i];
			lager=lager.add(h.getPreStockCount());
			count=count.add(h.getStockCount());					
		}			
		set = new HashSet(v.getItemCountUnitList());
		predicate = new BeanPropertyValueEqualsPredicate("status", 2,true);
		CollectionUtils.filter(set, predicate);
		o= set.toArray();
		for(int i=0;i<o.length;i++){
			ItemCountUnit h = (ItemCountUnit) o[i];
			lager=lager.add(h.getPreStockCount());
			count=count.add(h.getStockCount());					
		}
		// A zero counted total, including the case of no such units, makes divide throw, and that
		// case returns zero.
		try{
			return lager.divide(count,2,BigDecimal.ROUND_HALF_UP);
		}catch(Exception e){
			return BigDecimal.ZERO;
		}
	}
}
