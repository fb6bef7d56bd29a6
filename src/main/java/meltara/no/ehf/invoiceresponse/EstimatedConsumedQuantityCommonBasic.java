package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The estimated quantity of the scheduled item (subject matter of the activity) consumed (resources supplied, services rendered, materials used, supplies expended) during the period performing the activity.
 * <p>
 * <p>Java class for EstimatedConsumedQuantityType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EstimatedConsumedQuantityType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2&gt;QuantityType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedConsumedQuantityType")
@XmlRootElement(name = "EstimatedConsumedQuantity")
public class EstimatedConsumedQuantityCommonBasic
        extends QuantityType {


}
