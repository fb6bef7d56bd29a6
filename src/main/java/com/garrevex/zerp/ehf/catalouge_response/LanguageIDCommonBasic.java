package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Language ID for a property value
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LanguageIDType")
@XmlRootElement(name = "LanguageID")
public class LanguageIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
