/*
 * Links one order line with the stock records booked against it in a delivery. It keeps three
 * quantities for that line: the line's quantity, the part in this delivery, and the rest left for
 * other deliveries. The constructor that takes links derives all three from the records. After
 * that, the totals change only through their setters; adding or removing links leaves them as they
 * are.
 */
package com.garrevex.olfi.modules.innkjop.delivery.model;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This class represents an item of a delivery, a link between a
 * linjeObject and one or more fifo or movement records.
 * 
 * TODO : linkage between order records and line records?
 *
 */
public class DeliveryItem {

	public static final String EVENT_FIFO_REMOVED = "fifoRemoved";
	public static final String EVENT_FIFO_ADDED = "fifoAdded";
	private final List<varefifoObject> fifoLink;
	private final linjeObject lineLink;
	private final BigDecimal totalInPurchase;
	private BigDecimal totalInDelivery = BigDecimal.ZERO;
	private BigDecimal totalInOtherDeliveries;
	private Date orignalDeliveryDate;
	private Delivery delivery;	 
	
	public DeliveryItem(){
		fifoLink = new ArrayList<varefifoObject>();
		lineLink = null;
		totalInPurchase = null;
	}
	
	/**
	 * lineLink must be non-null and each record must return a quantity. The given list is copied,
	 * so later changes to it do not affect this item.
	 */
	public DeliveryItem(List<varefifoObject> fifoLink, linjeObject lineLink, Delivery delivery){
		this.fifoLink = new ArrayList<varefifoObject>();
		if(fifoLink != null)
			this.fifoLink.addAll(fifoLink);
		this.lineLink = lineLink;
		if(fifoLink != null){
			for(varefifoObject object : fifoLink){
				totalInDelivery = totalInDelivery.add(object.getAntall());
			}
		}
		this.totalInPurchase = lineLink.getAntall();
		this.delivery = delivery;
		// For example, a line quantity of 10 with records of 3 and 4 gives 7 in this delivery and
		// 3 in other deliveries. The result goes negative when the records add up to more than the
		// line.
		this.totalInOtherDeliveries = this.totalInPurchase.subtract(this.totalInDelivery);
	}
	
	public BigDecimal getTotalInPurchase() {
		return totalInPurchase;
	}
	public BigDecimal getTotalInDelivery() {
		return totalInDelivery;
	}
	public void setTotalInDelivery(BigDecimal totalInDelivery) {
		this.totalInDelivery = totalInDelivery;
	}
	
	public BigDecimal getTotalInOtherDeliveries() {
		return totalInOtherDeliveries;
	}
	public void setTotalInOtherDeliveries(BigDecimal totalInOtherDeliveries) {
		this.totalInOtherDeliveries = totalInOtherDeliveries;
	}
	public Date getOrignalDeliveryDate() {
		return orignalDeliveryDate;
	}
	public void setOrignalDeliveryDate(Date orignalDeliveryDate) {
		this.orignalDeliveryDate = orignalDeliveryDate;
	}
	
	public boolean addFifoLink(varefifoObject fifo){
		return fifoLink.add(fifo);
	}
	
	/**
	 * Removes only the first record whose id matches, and returns false when none matches.
	 */
	public boolean removeFifoLink(int fifoId){
		varefifoObject objectToRemove = null;
    	for(varefifoObject v : fifoLink){
    		if(v.getVarefifoid() == fifoId){
    			objectToRemove =v;
    			break;
    		}
    	}
    	if(objectToRemove != null && fifoLink.remove(objectToRemove)){
    		return true;
    	}
    	return false;
	}
	
	public Delivery getDelivery() {
		return delivery;
	}
	
	public void setDelivery(Delivery delivery) {
		this.delivery = delivery;
	}
	
	public List<varefifoObject> getFifoLink() {
		return Collections.unmodifiableList(fifoLink);
	}
	
	public linjeObject getLineLink() {
		return lineLink;
	}
}
