package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: An identifier of a data element that is used to identify contexts or customizations 
 * for a message in a specific situation.
 * 
 * @name Customization ID. Identifier_An identifier of a data element that is used to identify 
 * contexts or customizations for a message in a specific situation.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIDType")
@XmlRootElement(name = "CustomizationID")
public class CustomizationIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
