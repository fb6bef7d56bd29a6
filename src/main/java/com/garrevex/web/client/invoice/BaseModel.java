package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for baseModel complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="baseModel">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseModel")
@XmlSeeAlso({ ComplaintDTO.class, File.class, IsoPaymentCancellationRequestDTO.class, PaymentRequestTelepayDTO.class,
		Address.class, InboundInvoiceAttestationLineItemLog.class, PaymentRequestSyncResponse.class,
		InboundInvoiceLog.class, VatDetailsDTO.class, InboundInvPaymentRequestRejectionDetailsDTO.class,
		DimensionFloor.class, InvoiceLineItemDimensionSettingsDTO.class, InvoiceDimensionSettingsDTO.class,
		Dimension.class })
public class BaseModel {

}
