/*
 * Binds the UBL-namespace BinaryObjectType, adding nothing to the byte-array value and mimeCode
 * attribute inherited from BinaryObjectType2.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryObjectType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Registers this subclass with any JAXB context built from this class.
    EmbeddedDocumentBinaryObjectCommonBasic.class
})
public class BinaryObjectType
    extends BinaryObjectType2
{


}
