package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Admission Code
 * 
 * A code specifying an admission.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmissionCodeType")
@XmlRootElement(name = "AdmissionCode")
public class AdmissionCodeCommonBasic extends SchemaCodeType {

  

}
