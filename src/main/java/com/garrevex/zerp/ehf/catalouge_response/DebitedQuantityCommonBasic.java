package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity that has been debited for this item.
 *
 * <p>Java class for DebitedQuantityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DebitedQuantityType")
@XmlRootElement(name = "DebitedQuantity")
public class DebitedQuantityCommonBasic extends SchemaQuantityType {}
