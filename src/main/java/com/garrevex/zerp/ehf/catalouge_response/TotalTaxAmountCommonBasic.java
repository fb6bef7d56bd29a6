/*
 * Binds the TotalTaxAmount element to an empty subclass of SchemaAmountType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type takes the package default namespace, since none is named.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalTaxAmountType")
@XmlRootElement(name = "TotalTaxAmount")
public class TotalTaxAmountCommonBasic
    extends SchemaAmountType
{


}
