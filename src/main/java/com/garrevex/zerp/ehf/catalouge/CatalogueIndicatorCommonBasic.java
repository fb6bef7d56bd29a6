package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An indication that the document is a catalogue.
 * 
 * <p>Java class for CatalogueIndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogueIndicatorType")
@XmlRootElement(name = "CatalogueIndicator")
public class CatalogueIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
