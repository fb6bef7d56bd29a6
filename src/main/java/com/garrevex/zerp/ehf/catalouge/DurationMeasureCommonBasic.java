/*
 * Gives the DurationMeasure element a JAXB class whose measure content comes entirely from
 * SchemaMeasureType, with nothing added.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DurationMeasureType")
@XmlRootElement(name = "DurationMeasure")
public class DurationMeasureCommonBasic
    extends SchemaMeasureType
{


}
