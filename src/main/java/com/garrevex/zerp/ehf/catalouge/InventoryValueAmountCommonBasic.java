package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The financial value of the asset (e.g. inventory)
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventoryValueAmountType")
@XmlRootElement(name = "InventoryValueAmount")
public class InventoryValueAmountCommonBasic
    extends AmountType
{


}
