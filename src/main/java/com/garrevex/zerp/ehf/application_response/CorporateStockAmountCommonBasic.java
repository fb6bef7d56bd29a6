/*
 * Binds CorporateStockAmount as a root element that inherits all of its content from
 * SchemaAmountType unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace follows the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateStockAmountType")
@XmlRootElement(name = "CorporateStockAmount")
public class CorporateStockAmountCommonBasic
    extends SchemaAmountType
{


}
