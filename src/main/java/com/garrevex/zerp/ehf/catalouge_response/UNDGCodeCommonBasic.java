package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A United Nation classification code of dangerous goodcommodities per sub-class.
 *         The combination of United Nations
 *         Dangerous Goods List (UNDG List) and class code.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNDGCodeType")
@XmlRootElement(name = "UNDGCode")
public class UNDGCodeCommonBasic extends SchemaCodeType {

}
