package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A name or description of the owner of the supplier-owned inventory to be replenished, or the next supplier in the replenishment chain
 * <p>
 *
 * <p>Java class for ReplenishmentOwnerDescriptionType type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ReplenishmentOwnerDescriptionType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2&gt;TextType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplenishmentOwnerDescriptionType")
@XmlRootElement(name = "ReplenishmentOwnerDescription")
public class ReplenishmentOwnerDescriptionCommonBasic
    extends TextType
{


}
