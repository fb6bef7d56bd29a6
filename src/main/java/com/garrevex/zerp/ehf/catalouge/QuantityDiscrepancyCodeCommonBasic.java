/*
 * Binds the QuantityDiscrepancyCode element and adds nothing to what SchemaCodeType provides.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is given here, so the type and element take the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityDiscrepancyCodeType")
@XmlRootElement(name = "QuantityDiscrepancyCode")
public class QuantityDiscrepancyCodeCommonBasic extends SchemaCodeType {


}
