package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedDespatchDateType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDespatchDateType")
@XmlRootElement(name = "EstimatedDespatchDate")
public class EstimatedDespatchDateCommonBasic extends DateType {
}
