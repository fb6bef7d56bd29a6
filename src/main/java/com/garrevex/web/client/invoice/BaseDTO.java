package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for baseDTO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="baseDTO">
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
@XmlType(name = "baseDTO")
@XmlSeeAlso({ TaskDTO.class, InvoiceSearchResultDTO.class, InboundInvoiceSearchResultDTO.class,
		BatchResponseDTO.class, InboundInvoiceHierarchyDTO.class, InvoiceDTO.class,
		CountDTO.class, PaymentRequestSearchCriteriaDTO.class, TimeEntrySearchResultDTO.class,
		InboundInvoiceDTO.class, InvoiceSearchCriteriaDTO.class, PropertyDTO.class, ResponseStatusDTO.class,
		InvoiceLineItemDTO.class, DimensionFloorDTO.class, BankAccountDTO.class, SearchCriteriaDTO.class,
		ProjectInvoiceDetailsDTO.class, LabelDTO.class, InboundInvoiceOCRDTO.class,
		InboundInvoiceSearchCriteriaDTO.class, EntityRelation.class, InvoicePaymentDTO.class,
		ProductLineItemSearchCriteriaDTO.class, AssetSearchCriteriaDTO.class, InboundInvPaymentRequestDTO.class,
		DimensionListDTO.class, PaymentRequestSearchResultDTO.class, TimeEntryMaterialDTO.class,
		RequestIdentifierDTO.class, TimeEntryAssertDTO.class, InboundInvoiceAttestationLineItemDTO.class,
		InboundInvoiceAttestationLineDistributionDTO.class, TimeEntryUnitsDTO.class, DimensionEntityDTO.class,
		RemarksDTO.class, EntityMap.class, LedgerAccountSettingsDTO.class, InboundInvoiceHistoryDTO.class })
public class BaseDTO {

}
