package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A date the document is effective from. The meaning is dependent on the
 * Document Type in which it is used.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectiveDateType")
@XmlRootElement(name = "EffectiveDate")
public class EffectiveDateCommonBasic extends DateType {

}
