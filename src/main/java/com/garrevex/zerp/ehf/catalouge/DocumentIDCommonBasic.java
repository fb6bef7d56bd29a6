/*
 * Binds the DocumentID element to an identifier value whose content comes entirely from
 * SchemaUnqualifiedIdentifierType; it declares no members.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentIDType")
@XmlRootElement(name = "DocumentID")
public class DocumentIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
