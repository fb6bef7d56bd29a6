package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Definition: "Coded indication of the type of emergency procedure, which
 * should be taken in case of accident."
 * 
 * Reference to the eSENS Data Dictionary:
 * 
 * The EmS Code as described in the IMDG Code, Application of the Index Chapter
 * of the IMDG Code and Emergency Response Guidance.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmergencyProceduresCodeType")
@XmlRootElement(name = "EmergencyProceduresCode")
public class EmergencyProceduresCodeCommonBasic extends SchemaCodeType {

}
