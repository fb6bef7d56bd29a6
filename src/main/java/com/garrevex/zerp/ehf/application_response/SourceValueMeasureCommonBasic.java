/*
 * Represents SourceValueMeasure, schema type SourceValueMeasureType, as an empty SchemaMeasureType
 * subclass; the measure value and its attributes all come from the superclass mapping.
 */
package com.garrevex.zerp.ehf.application_response;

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
