/*
 * Binds the root element SourceValueMeasure, of schema type SourceValueMeasureType, to a measure
 * value whose content all comes from SchemaMeasureType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceValueMeasureType")
@XmlRootElement(name = "SourceValueMeasure")
public class SourceValueMeasureCommonBasic
    extends SchemaMeasureType
{


}
