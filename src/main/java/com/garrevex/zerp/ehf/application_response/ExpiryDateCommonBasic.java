package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpiryDateType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpiryDateType")
@XmlRootElement(name = "ExpiryDate")
public class ExpiryDateCommonBasic extends DateType {
}
