package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
            			A code signifying the type of emergency procedure. 
            			EXAMPLE
            			US DOT Emergency Response Guidebook (ERG), UK Tremcards, IMO MFAG procedures.
			
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmergencyProceduresCodeType")
@XmlRootElement(name = "EmergencyProceduresCode")
public class EmergencyProceduresCodeCommonBasic extends SchemaCodeType {


}
