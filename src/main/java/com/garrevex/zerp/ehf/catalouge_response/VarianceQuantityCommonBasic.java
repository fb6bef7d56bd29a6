package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The quantity that is the difference between the requested quantity and ordered
 *         quantity.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VarianceQuantityType")
@XmlRootElement(name = "VarianceQuantity")
public class VarianceQuantityCommonBasic
    extends SchemaQuantityType {

}
