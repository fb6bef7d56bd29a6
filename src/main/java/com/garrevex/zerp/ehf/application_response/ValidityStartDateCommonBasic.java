/*
 * JAXB binding for the ValidityStartDate root element, schema type ValidityStartDateType; it adds
 * no fields and inherits its date value from DateType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidityStartDateType")
@XmlRootElement(name = "ValidityStartDate")
public class ValidityStartDateCommonBasic extends DateType {

}
