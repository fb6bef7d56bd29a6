/*
 * JAXB binding of the TotalPackageQuantity element, which stores its quantity in the fields of
 * SchemaQuantityType because none are declared here.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalPackageQuantityType")
@XmlRootElement(name = "TotalPackageQuantity")
public class TotalPackageQuantityCommonBasic
    extends SchemaQuantityType
{


}
