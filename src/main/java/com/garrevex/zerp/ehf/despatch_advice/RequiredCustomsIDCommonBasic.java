package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A local customs identification number used before  I_RotterdamBasic_RequiredNationalCustomsID has been adopted.
 * <p>
 *
 * <p>Java class for RequiredCustomsIDType type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RequiredCustomsIDType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2&gt;SchemaUnqualifiedIdentifierType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequiredCustomsIDType")
@XmlRootElement(name = "RequiredCustomsID")
public class RequiredCustomsIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
