/*
 * Maps TotalPackagesQuantity to a SchemaQuantityType subclass that adds nothing of its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Differs from TotalPackageQuantity only in its type name and element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalPackagesQuantityType")
@XmlRootElement(name = "TotalPackagesQuantity")
public class TotalPackagesQuantityCommonBasic
    extends SchemaQuantityType
{


}
