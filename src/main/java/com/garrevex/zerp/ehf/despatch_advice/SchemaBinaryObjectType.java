/*
 * Maps the UBL unqualified BinaryObjectType for JAXB as an empty subclass of BinaryObjectType,
 * which supplies all of its content, and registers its one element subclass.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BinaryObjectType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryObjectType",
        namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Listing this class makes the embedded document element known to any JAXB context built from
    // this type.
    EmbeddedDocumentBinaryObjectCommonBasic.class
})
public class SchemaBinaryObjectType
        extends BinaryObjectType {

}
