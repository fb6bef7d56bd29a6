/*
 * Maps the unqualified SchemaBinaryObjectType onto a class that adds nothing to BinaryObjectType2.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the unqualified SchemaBinaryObjectType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaBinaryObjectType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Listed so that JAXB binds this element class whenever this type is bound, letting a context
    // built from here read and write it.
    EmbeddedDocumentBinaryObjectCommonBasic.class
})
public class SchemaBinaryObjectType extends BinaryObjectType2
{


}
