package com.garrevex.frakt.kgh.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TItemTransaction complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TItemTransaction">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ItemTransactionType" type="{}EItemTransactionType"/>
 *         &lt;element name="Item" type="{}TTransactionItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TItemTransaction", propOrder = { "itemTransactionType", "item" })
public class TItemTransaction {

	// Required, but this field stays null until it is set or read from XML.
	@XmlElement(name = "ItemTransactionType", required = true)
	protected EItemTransactionType itemTransactionType;
	// The schema requires at least one Item, yet an empty or null list marshals with no Item
	// element unless schema validation runs.
	@XmlElement(name = "Item", required = true)
	protected List<TTransactionItem> item;

	/**
	 * Gets the value of the itemTransactionType property.
	 * 
	 * @return possible object is {@link EItemTransactionType }
	 * 
	 */
	public EItemTransactionType getItemTransactionType() {
		return itemTransactionType;
	}

	/**
	 * Sets the value of the itemTransactionType property.
	 * 
	 * @param value
	 *            allowed object is {@link EItemTransactionType }
	 * 
	 */
	public void setItemTransactionType(EItemTransactionType value) {
		this.itemTransactionType = value;
	}

	/**
	 * Gets the value of the item property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the item property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TTransactionItem }
	 * 
	 * 
	 */
	public List<TTransactionItem> getItem() {
		// The list is created lazily, so this getter never returns null. Once it has been called,
		// the field is no longer null, even if nothing was added.
		if (item == null) {
			// ArrayList keeps insertion order, and that order is the order in which Item elements
			// are written.
			item = new ArrayList<TTransactionItem>();
		}
		return this.item;
	}

}
