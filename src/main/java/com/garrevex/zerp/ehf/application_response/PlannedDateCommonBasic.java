/*
 * Binds PlannedDate to JAXB as an empty DateType subclass, so its date value is parsed and written
 * through the fields that DateType binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlannedDateType")
@XmlRootElement(name = "PlannedDate")
public class PlannedDateCommonBasic extends DateType{

}
