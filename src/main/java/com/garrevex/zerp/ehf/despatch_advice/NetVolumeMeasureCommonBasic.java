/*
 * Wraps the NetVolumeMeasure element in its own JAXB class built entirely on SchemaMeasureType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-level access means JAXB binds the superclass fields directly when reading or writing this
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetVolumeMeasureType")
@XmlRootElement(name = "NetVolumeMeasure")
public class NetVolumeMeasureCommonBasic
    extends SchemaMeasureType
{


}
