/*
 * Holds item counts for separate stock states as ints, plus a last-in date typed as Object. The
 * fields are public and also have getters and setters, so direct field access and the accessors
 * read and change the same values.
 */
package com.zentano.model;

public class InventoryInfo {

    /**
     * Int fields default to 0, so a count that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    public int numberOfItems;
    public int numberOfBookedItems;
    public int numberOfLockedItems;
    public int toReceiveNumberOfItems;
    public int allocatedNumberOfItems;
    public int lockedForSaleNumberOfItems;
    public int pickedToBeCollectedNumberOfItems;
    public int receivedToBeFinishedNumberOfItems;
    /**
     * Typed as Object, so any value can be stored; callers must check its runtime type before they
     * use it as a date.
     */
    public Object lastInDate;
    /**
     * Stored on its own; nothing in this class derives it from the other counts.
     */
    public int sellableNumberOfItems;
    
	public int getNumberOfItems() {
		return numberOfItems;
	}
	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}
	public int getNumberOfBookedItems() {
		return numberOfBookedItems;
	}
	public void setNumberOfBookedItems(int numberOfBookedItems) {
		this.numberOfBookedItems = numberOfBookedItems;
	}
	public int getNumberOfLockedItems() {
		return numberOfLockedItems;
	}
	public void setNumberOfLockedItems(int numberOfLockedItems) {
		this.numberOfLockedItems = numberOfLockedItems;
	}
	public int getToReceiveNumberOfItems() {
		return toReceiveNumberOfItems;
	}
	public void setToReceiveNumberOfItems(int toReceiveNumberOfItems) {
		this.toReceiveNumberOfItems = toReceiveNumberOfItems;
	}
	public int getAllocatedNumberOfItems() {
		return allocatedNumberOfItems;
	}
	public void setAllocatedNumberOfItems(int allocatedNumberOfItems) {
		this.allocatedNumberOfItems = allocatedNumberOfItems;
	}
	public int getLockedForSaleNumberOfItems() {
		return lockedForSaleNumberOfItems;
	}
	public void setLockedForSaleNumberOfItems(int lockedForSaleNumberOfItems) {
		this.lockedForSaleNumberOfItems = lockedForSaleNumberOfItems;
	}
	public int getPickedToBeCollectedNumberOfItems() {
		return pickedToBeCollectedNumberOfItems;
	}
	public void setPickedToBeCollectedNumberOfItems(int pickedToBeCollectedNumberOfItems) {
		this.pickedToBeCollectedNumberOfItems = pickedToBeCollectedNumberOfItems;
	}
	public int getReceivedToBeFinishedNumberOfItems() {
		return receivedToBeFinishedNumberOfItems;
	}
	public void setReceivedToBeFinishedNumberOfItems(int receivedToBeFinishedNumberOfItems) {
		this.receivedToBeFinishedNumberOfItems = receivedToBeFinishedNumberOfItems;
	}
	public Object getLastInDate() {
		return lastInDate;
	}
	public void setLastInDate(Object lastInDate) {
		this.lastInDate = lastInDate;
	}
	public int getSellableNumberOfItems() {
		return sellableNumberOfItems;
	}
	public void setSellableNumberOfItems(int sellableNumberOfItems) {
		this.sellableNumberOfItems = sellableNumberOfItems;
	}

 
}
