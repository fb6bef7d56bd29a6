/*
 * Lets JAXB read and write a ManufactureDate root element as ManufactureDateType, taking its whole
 * content from DateType unchanged.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManufactureDateType")
@XmlRootElement(name = "ManufactureDate")
public class ManufactureDateCommonBasic extends DateType {

}
