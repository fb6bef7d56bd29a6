package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The monetary amount that has been debited for this item.
 *
 * <p>Java class for DebitLineAmountType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DebitLineAmountType")
@XmlRootElement(name = "DebitLineAmount")
public class DebitLineAmountCommonBasic extends SchemaAmountType {}
