/*
 * Binds XML element ManufactureDate, typed ManufactureDateType, to DateType; the empty body means
 * all bound content comes from the inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManufactureDateType")
@XmlRootElement(name = "ManufactureDate")
public class ManufactureDateCommonBasic extends DateType {

}
