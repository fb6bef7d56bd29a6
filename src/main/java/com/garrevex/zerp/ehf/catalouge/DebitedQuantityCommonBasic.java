package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The quantity that has been debited. This may be a whole or
 * partial quantity.
 * 
 * @name Debited Quantity. Quantity_The quantity that has been debited. This may
 *       be a whole or partial quantity.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DebitedQuantityType")
@XmlRootElement(name = "DebitedQuantity")
public class DebitedQuantityCommonBasic extends SchemaQuantityType {

}
