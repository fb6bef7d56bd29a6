/*
 * Maps LoadingLengthMeasure, typed LoadingLengthMeasureType, to a SchemaMeasureType subclass so
 * JAXB reads and writes it through inherited fields only.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoadingLengthMeasureType")
@XmlRootElement(name = "LoadingLengthMeasure")
public class LoadingLengthMeasureCommonBasic extends SchemaMeasureType {

}
