/*
 * Exposes one invoice web service as typed Java methods, covering outgoing and inbound invoices,
 * payment requests, customers, products, suppliers, ledgers, dimensions, assets, Cremul and OCR
 * data, and tasks. Each method passes a literal operation name, the result class and its
 * arguments, in order, to an inherited helper. It uses callList for lists, callVoid when nothing
 * comes back, callResponse for single results of a *Response type, and call otherwise. asLong and
 * asBoolean turn boxed results into primitives. Two different BatchResponseDTO classes are in use:
 * one is imported, and the other is written with its full package name.
 */
package com.garrevex.client;

import com.garrevex.client.bag.BatchResponseDTO;
import com.garrevex.client.bag.CustomerDTO;
import com.garrevex.client.bag.ProductDTO;
import com.garrevex.client.bag.SearchCriteriaDTO;
import com.garrevex.client.bag.SearchResultDTO;
import com.garrevex.client.bag.SupplierDTO;
import com.garrevex.client.bag.SupplierSearchCriteriaDTO;
import com.garrevex.client.bag.SupplierSearchResultDTO;
import com.garrevex.client.nets.CremulLineItemDTO;
import com.garrevex.client.nets.OcrHeaderDTO;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.invoice.AssetsDTO;
import com.garrevex.web.client.invoice.CountDTO;
import com.garrevex.web.client.invoice.CreateDimensionsResponse;
import com.garrevex.web.client.invoice.DimensionDTO;
import com.garrevex.web.client.invoice.DimensionListDTO;
import com.garrevex.web.client.invoice.EntityRelation;
import com.garrevex.web.client.invoice.GetInboundInvoiceHierarchyHistoryResponse;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.InboundInvoiceSearchCriteriaDTO;
import com.garrevex.web.client.invoice.InboundInvoiceSearchResultDTO;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoicePaymentDTO;
import com.garrevex.web.client.invoice.InvoiceSearchCriteriaDTO;
import com.garrevex.web.client.invoice.InvoiceSearchResultDTO;
import com.garrevex.web.client.invoice.IsoPaymentCancellationRequestDTO;
import com.garrevex.web.client.invoice.LedgerAccountDTO;
import com.garrevex.web.client.invoice.LedgerGroupDTO;
import com.garrevex.web.client.invoice.PaymentRequestSearchCriteriaDTO;
import com.garrevex.web.client.invoice.PaymentRequestSyncResponse;
import com.garrevex.web.client.invoice.PaymentRequestTransactionLogDTO;
import com.garrevex.web.client.invoice.RegisterPaymentResponse;
import com.garrevex.web.client.invoice.SearchPaymentRequestResponse;
import com.garrevex.web.client.invoice.TaskDTO;
import com.garrevex.web.client.invoice.UpdateDimensionsResponse;

import java.util.Date;
import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's InvoiceWS web service (http://ws.invoice.zerp.garrevex.com/).
 */
public class InvoiceClient extends ServiceClient {

    /**
     * The service name and namespace handed to the superclass choose the service that every method
     * below calls through this connection.
     */
    public InvoiceClient(ConnectionInformation connection) {
        super(connection, "InvoiceWS", "http://ws.invoice.zerp.garrevex.com/");
    }

    /**
     * The capital S is part of the literal that is sent. Like searchCustomer, this returns the
     * SearchResultDTO of the client.bag package.
     */
    public List<SearchResultDTO> SearchProduct(SearchCriteriaDTO arg0) throws SOAPException {
        return callList("SearchProduct", SearchResultDTO.class, arg0);
    }

    /**
     * Returns the BatchResponseDTO of web.client.invoice, spelled out in full because the imported
     * name means the client.bag class. The asset, ledger account and ledger group batch calls use
     * this one too.
     */
    public com.garrevex.web.client.invoice.BatchResponseDTO UpdateInboundInvoicesStage(int arg0, List<Long> arg1) throws SOAPException {
        return call("UpdateInboundInvoicesStage", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0, arg1);
    }

    /**
     * Two strings and a list of Long values are passed in that order. The Boolean answer becomes a
     * primitive through asBoolean.
     */
    public boolean authorizePayment(String arg0, String arg1, List<Long> arg2) throws SOAPException {
        return asBoolean(call("authorizePayment", Boolean.class, arg0, arg1, arg2));
    }

    public boolean cancelISOPayment(IsoPaymentCancellationRequestDTO arg0) throws SOAPException {
        return asBoolean(call("cancelISOPayment", Boolean.class, arg0));
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO createAssets(List<AssetsDTO> arg0) throws SOAPException {
        return call("createAssets", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    /**
     * Uses the imported client.bag BatchResponseDTO, as the product and supplier batch calls do,
     * so the two batch types cannot be swapped without changing these signatures.
     */
    public BatchResponseDTO createCustomers(List<CustomerDTO> arg0) throws SOAPException {
        return call("createCustomers", BatchResponseDTO.class, arg0);
    }

    /**
     * Dimensions come back as a CreateDimensionsResponse through callResponse, not as a batch DTO
     * like the other list creates.
     */
    public CreateDimensionsResponse createDimensions(List<DimensionDTO> arg0) throws SOAPException {
        return callResponse("createDimensions", CreateDimensionsResponse.class, arg0);
    }

    public long createInboundInvoice(InboundInvoiceDTO arg0) throws SOAPException {
        return asLong(call("createInboundInvoice", Long.class, arg0));
    }

    /**
     * Passes the invoice and a separate long in that order, and returns the Long from call as a
     * primitive.
     */
    public long createInvoice(InvoiceDTO arg0, long arg1) throws SOAPException {
        return asLong(call("createInvoice", Long.class, arg0, arg1));
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO createLedgerAccounts(List<LedgerAccountDTO> arg0) throws SOAPException {
        return call("createLedgerAccounts", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO createLedgerGroups(List<LedgerGroupDTO> arg0) throws SOAPException {
        return call("createLedgerGroups", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    public long createPaymentRequest(InboundInvPaymentRequestDTO arg0) throws SOAPException {
        return asLong(call("createPaymentRequest", Long.class, arg0));
    }

    public BatchResponseDTO createProducts(List<ProductDTO> arg0) throws SOAPException {
        return call("createProducts", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO createSuppliers(List<SupplierDTO> arg0) throws SOAPException {
        return call("createSuppliers", BatchResponseDTO.class, arg0);
    }

    /**
     * Deleting an inbound invoice reports a boolean, while deletePaymentRequest below takes a
     * boxed Long and returns nothing.
     */
    public boolean deleteInboundInvoice(long arg0) throws SOAPException {
        return asBoolean(call("deleteInboundInvoice", Boolean.class, arg0));
    }

    public void deletePaymentRequest(Long arg0) throws SOAPException {
        callVoid("deletePaymentRequest", arg0);
    }

    public boolean generateOTP(String arg0, String arg1) throws SOAPException {
        return asBoolean(call("generateOTP", Boolean.class, arg0, arg1));
    }

    /**
     * Both arguments are reference types, so either may be given as null from Java.
     * getChangedAllAssets and getLedgerAccounts also take a Date.
     */
    public List<DimensionDTO> getAllDimensions(Long arg0, Date arg1) throws SOAPException {
        return callList("getAllDimensions", DimensionDTO.class, arg0, arg1);
    }

    public List<DimensionListDTO> getAllDimesionTypes() throws SOAPException {
        return callList("getAllDimesionTypes", DimensionListDTO.class);
    }

    public List<LedgerGroupDTO> getAllLedgerGroups() throws SOAPException {
        return callList("getAllLedgerGroups", LedgerGroupDTO.class);
    }

    public AssetsDTO getAsset(Long arg0) throws SOAPException {
        return call("getAsset", AssetsDTO.class, arg0);
    }

    public List<AssetsDTO> getChangedAllAssets(Date arg0) throws SOAPException {
        return callList("getChangedAllAssets", AssetsDTO.class, arg0);
    }

    public CustomerDTO getCustomer(Long arg0) throws SOAPException {
        return call("getCustomer", CustomerDTO.class, arg0);
    }

    public DimensionDTO getDimension(Long arg0) throws SOAPException {
        return call("getDimension", DimensionDTO.class, arg0);
    }

    /**
     * Three overloads send the same operation. getInboundInvoice(7) picks the int version,
     * getInboundInvoice(7L) the long version, and a Long object lands here.
     */
    public InboundInvoiceDTO getInboundInvoice(Long arg0) throws SOAPException {
        return call("getInboundInvoice", InboundInvoiceDTO.class, arg0);
    }

    public InboundInvoiceDTO getInboundInvoice(int arg0) throws SOAPException {
        return call("getInboundInvoice", InboundInvoiceDTO.class, arg0);
    }

    public InboundInvoiceDTO getInboundInvoice(long arg0) throws SOAPException {
        return call("getInboundInvoice", InboundInvoiceDTO.class, arg0);
    }

    /**
     * The first parameter is typed Object, so any value compiles. It goes before the Long, and a
     * String comes back.
     */
    public String getInboundInvoiceAttestationURL(Object arg0, Long arg1) throws SOAPException {
        return call("getInboundInvoiceAttestationURL", String.class, arg0, arg1);
    }

    /**
     * This history is fetched through callResponse as one object, while getPaymentRequestHistory
     * returns a plain list.
     */
    public GetInboundInvoiceHierarchyHistoryResponse getInboundInvoiceHierarchyHistory(long arg0) throws SOAPException {
        return callResponse("getInboundInvoiceHierarchyHistory", GetInboundInvoiceHierarchyHistoryResponse.class, arg0);
    }

    public InvoiceDTO getInvoiceDetails(Long arg0) throws SOAPException {
        return call("getInvoiceDetails", InvoiceDTO.class, arg0);
    }

    public LedgerAccountDTO getLedgerAccount(Long arg0) throws SOAPException {
        return call("getLedgerAccount", LedgerAccountDTO.class, arg0);
    }

    public List<LedgerAccountDTO> getLedgerAccounts(Date arg0) throws SOAPException {
        return callList("getLedgerAccounts", LedgerAccountDTO.class, arg0);
    }

    /**
     * The getNew methods send no argument and return lists, so nothing here filters which items
     * are returned.
     */
    public List<CremulLineItemDTO> getNewCremulData() throws SOAPException {
        return callList("getNewCremulData", CremulLineItemDTO.class);
    }

    public List<EntityRelation> getNewEntityRelations() throws SOAPException {
        return callList("getNewEntityRelations", EntityRelation.class);
    }

    /**
     * The list holds Long values directly rather than DTOs.
     */
    public List<Long> getNewInvoiceIds() throws SOAPException {
        return callList("getNewInvoiceIds", Long.class);
    }

    public List<OcrHeaderDTO> getNewOCRdata() throws SOAPException {
        return callList("getNewOCRdata", OcrHeaderDTO.class);
    }

    public List<InboundInvPaymentRequestDTO> getNewPaidPaymentRequests() throws SOAPException {
        return callList("getNewPaidPaymentRequests", InboundInvPaymentRequestDTO.class);
    }

    public List<PaymentRequestSyncResponse> getNonSyncPaymentRequests() throws SOAPException {
        return callList("getNonSyncPaymentRequests", PaymentRequestSyncResponse.class);
    }

    /**
     * A Long object selects this overload, and a long or int argument selects the next one; both
     * send getPaymentRequest.
     */
    public InboundInvPaymentRequestDTO getPaymentRequest(Long arg0) throws SOAPException {
        return call("getPaymentRequest", InboundInvPaymentRequestDTO.class, arg0);
    }

    public InboundInvPaymentRequestDTO getPaymentRequest(long arg0) throws SOAPException {
        return call("getPaymentRequest", InboundInvPaymentRequestDTO.class, arg0);
    }

    /**
     * Takes a primitive long and returns a list, so the result can hold several payment requests
     * or none.
     */
    public List<InboundInvPaymentRequestDTO> getPaymentRequestByTelepayId(long arg0) throws SOAPException {
        return callList("getPaymentRequestByTelepayId", InboundInvPaymentRequestDTO.class, arg0);
    }

    public List<CountDTO> getPaymentRequestCount() throws SOAPException {
        return callList("getPaymentRequestCount", CountDTO.class);
    }

    public List<PaymentRequestTransactionLogDTO> getPaymentRequestHistory(long arg0) throws SOAPException {
        return callList("getPaymentRequestHistory", PaymentRequestTransactionLogDTO.class, arg0);
    }

    /**
     * A Long object selects this overload, and a primitive or int argument selects the next one;
     * both send getProduct.
     */
    public ProductDTO getProduct(Long arg0) throws SOAPException {
        return call("getProduct", ProductDTO.class, arg0);
    }

    public ProductDTO getProduct(long arg0) throws SOAPException {
        return call("getProduct", ProductDTO.class, arg0);
    }

    public SupplierDTO getSupplier(Long arg0) throws SOAPException {
        return call("getSupplier", SupplierDTO.class, arg0);
    }

    public List<InboundInvoiceSearchResultDTO> getUserAttestationInboundInvoices(Long arg0) throws SOAPException {
        return callList("getUserAttestationInboundInvoices", InboundInvoiceSearchResultDTO.class, arg0);
    }

    /**
     * The whole list goes out in one request, and one boolean comes back for all of it.
     */
    public boolean markPaidPaymentRequestsAsSync(List<Long> arg0) throws SOAPException {
        return asBoolean(call("markPaidPaymentRequestsAsSync", Boolean.class, arg0));
    }

    /**
     * The overloads differ in result. movePaymentRequests(2, list) lands here and yields a boolean
     * via asBoolean, while movePaymentRequests(2L, list) picks the next one, which returns call's
     * result typed only as Object.
     */
    public boolean movePaymentRequests(int arg0, List<Long> arg1) throws SOAPException {
        return asBoolean(call("movePaymentRequests", Boolean.class, arg0, arg1));
    }

    public Object movePaymentRequests(long arg0, List<Long> arg1) throws SOAPException {
        return call("movePaymentRequests", Object.class, arg0, arg1);
    }

    /**
     * A payment is registered with one InvoicePaymentDTO, and the RegisterPaymentResponse comes
     * back through callResponse.
     */
    public RegisterPaymentResponse registerPayment(InvoicePaymentDTO arg0) throws SOAPException {
        return callResponse("registerPayment", RegisterPaymentResponse.class, arg0);
    }

    public List<SearchResultDTO> searchCustomer(SearchCriteriaDTO arg0) throws SOAPException {
        return callList("searchCustomer", SearchResultDTO.class, arg0);
    }

    public List<InboundInvoiceSearchResultDTO> searchInboundInvoice(InboundInvoiceSearchCriteriaDTO arg0) throws SOAPException {
        return callList("searchInboundInvoice", InboundInvoiceSearchResultDTO.class, arg0);
    }

    public List<InvoiceSearchResultDTO> searchInvoice(InvoiceSearchCriteriaDTO arg0) throws SOAPException {
        return callList("searchInvoice", InvoiceSearchResultDTO.class, arg0);
    }

    /**
     * Unlike the other searches, which return lists, this returns one SearchPaymentRequestResponse
     * through callResponse.
     */
    public SearchPaymentRequestResponse searchPaymentRequest(PaymentRequestSearchCriteriaDTO arg0) throws SOAPException {
        return callResponse("searchPaymentRequest", SearchPaymentRequestResponse.class, arg0);
    }

    public List<SupplierSearchResultDTO> searchSupplier(SupplierSearchCriteriaDTO arg0) throws SOAPException {
        return callList("searchSupplier", SupplierSearchResultDTO.class, arg0);
    }

    /**
     * An InvoiceDTO argument selects this overload, which returns nothing. A long, or an int that
     * widens to long, selects the next one, which returns an Object.
     */
    public void setSyncedInvoice(InvoiceDTO arg0) throws SOAPException {
        callVoid("setSyncedInvoice", arg0);
    }

    public Object setSyncedInvoice(long arg0) throws SOAPException {
        return call("setSyncedInvoice", Object.class, arg0);
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO updateAssets(List<AssetsDTO> arg0) throws SOAPException {
        return call("updateAssets", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    /**
     * Takes one Cremul line item per request and reports a boolean, as updateOCRdata does for one
     * OCR header.
     */
    public boolean updateCremulData(CremulLineItemDTO arg0) throws SOAPException {
        return asBoolean(call("updateCremulData", Boolean.class, arg0));
    }

    public BatchResponseDTO updateCustomers(List<CustomerDTO> arg0) throws SOAPException {
        return call("updateCustomers", BatchResponseDTO.class, arg0);
    }

    /**
     * The updated dimensions come back through callResponse as an UpdateDimensionsResponse.
     */
    public UpdateDimensionsResponse updateDimensions(List<DimensionDTO> arg0) throws SOAPException {
        return callResponse("updateDimensions", UpdateDimensionsResponse.class, arg0);
    }

    public boolean updateInboundInvoice(InboundInvoiceDTO arg0) throws SOAPException {
        return asBoolean(call("updateInboundInvoice", Boolean.class, arg0));
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO updateLedgerAccounts(List<LedgerAccountDTO> arg0) throws SOAPException {
        return call("updateLedgerAccounts", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    public com.garrevex.web.client.invoice.BatchResponseDTO updateLedgerGroups(List<LedgerGroupDTO> arg0) throws SOAPException {
        return call("updateLedgerGroups", com.garrevex.web.client.invoice.BatchResponseDTO.class, arg0);
    }

    public boolean updateOCRdata(OcrHeaderDTO arg0) throws SOAPException {
        return asBoolean(call("updateOCRdata", Boolean.class, arg0));
    }

    public void updatePaymentRequest(InboundInvPaymentRequestDTO arg0) throws SOAPException {
        callVoid("updatePaymentRequest", arg0);
    }

    /**
     * Sends a boxed Long and then an int, in that order, and returns nothing.
     */
    public void updatePaymentRequestsTelepayId(Long arg0, int arg1) throws SOAPException {
        callVoid("updatePaymentRequestsTelepayId", arg0, arg1);
    }

    /**
     * Updating a single product returns nothing, while updateProducts below takes a list and
     * returns the client.bag batch response.
     */
    public void updateProduct(ProductDTO arg0) throws SOAPException {
        callVoid("updateProduct", arg0);
    }

    public BatchResponseDTO updateProducts(List<ProductDTO> arg0) throws SOAPException {
        return call("updateProducts", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO updateSuppliers(List<SupplierDTO> arg0) throws SOAPException {
        return call("updateSuppliers", BatchResponseDTO.class, arg0);
    }

    /**
     * Sends one TaskDTO and expects no result.
     */
    public void uploadTask(TaskDTO arg0) throws SOAPException {
        callVoid("uploadTask", arg0);
    }

}
