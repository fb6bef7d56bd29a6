package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequiredCustomsIDType complex type.
 * <p>
 * This is the identifier of a piece of information that has to be quoted in the custom documents required in the transaction.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequiredCustomsIDType")
@XmlRootElement(name = "RequiredCustomsID")
public class RequiredCustomsIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
