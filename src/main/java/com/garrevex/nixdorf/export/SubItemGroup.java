package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order on output follows propOrder, so OrderNmbr is written first, then GroupName,
 * then the single SubItem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "orderNmbr",
    "groupName",
    "subItem"
})
@XmlRootElement(name = "SubItemGroup")
public class SubItemGroup {
	
	@XmlElement(name = "OrderNmbr", required = true)
    protected String orderNmbr;
    @XmlElement(name = "GroupName", required = true)
    protected String groupName;
    // Holds one SubItem, not a list, so a group with several sub items cannot be expressed by this
    // class.
    @XmlElement(name = "SubItem", required = true)
    protected SubItem subItem;
    
	
	
    /**
     * Gets the value of the orderNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */		
    public String getOrderNmbr() {
        return orderNmbr;
    }

    /**
     * Sets the value of the orderNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderNmbr(String value) {
        this.orderNmbr = value;
    }

    /**
     * Gets the value of the groupName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Sets the value of the groupName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupName(String value) {
        this.groupName = value;
    }

	/**
	 * @return the subItem
	 */
	public SubItem getSubItem() {
		return subItem;
	}

	/**
	 * @param subItem the subItem to set
	 */
	public void setSubItem(SubItem subItem) {
		this.subItem = subItem;
	}

}
