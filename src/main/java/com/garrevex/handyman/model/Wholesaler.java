/*
 * Holds one wholesaler's number, name, email and an int addToAllGroups flag, together with its own
 * CategoryList and ItemList. The constructor creates both lists, so their getters return non-null
 * values until a setter or a direct assignment replaces them.
 */
package com.garrevex.handyman.model;

public class Wholesaler {
	private String wholesalerNo;
	
	private String wholesalerName;
	
	private String email;
	
	private int addToAllGroups;
	
	/**
	 * Public, so callers can reassign it directly as well as through setCategoryList; the itemList
	 * field below is public in the same way.
	 */
	public CategoryList categoryList;
	
	public ItemList itemList;

	/**
	 * Sets addToAllGroups to 0, which matches the int default, and creates empty category and item
	 * lists.
	 */
	public Wholesaler() {
		setAddToAllGroups(0);
		categoryList = new CategoryList();
		itemList = new ItemList();
		setAddToAllGroups(0);
	}
	
	public int getAddToAllGroups() {
		return addToAllGroups;
	}

	public void setAddToAllGroups(int addToAllGroups) {
		this.addToAllGroups = addToAllGroups;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWholesalerName() {
		return wholesalerName;
	}

	public void setWholesalerName(String wholesalerName) {
		this.wholesalerName = wholesalerName;
	}

	public String getWholesalerNo() {
		return wholesalerNo;
	}

	public void setWholesalerNo(String wholesalerNo) {
		this.wholesalerNo = wholesalerNo;
	}

	public CategoryList getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(CategoryList categoryList) {
		this.categoryList = categoryList;
	}

	public ItemList getItemList() {
		return itemList;
	}

	public void setItemList(ItemList itemList) {
		this.itemList = itemList;
	}
}
