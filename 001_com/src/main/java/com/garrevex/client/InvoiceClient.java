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
import com.garrevex.web.client.invoice.AssetsDTO;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.CountDTO;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceClient {
    private List<DimensionListDTO> allDimesionTypes;
    private List<LedgerGroupDTO> allLedgerGroups;
    private List<CremulLineItemDTO> newCremulData;
    private List<EntityRelation> newEntityRelations;
    private List<Long> newInvoiceIds;
    private List<OcrHeaderDTO> newOCRdata;
    private List<InboundInvPaymentRequestDTO> newPaidPaymentRequests;
    private List<PaymentRequestSyncResponse> nonSyncPaymentRequests;
    private List<CountDTO> paymentRequestCount;
    private long syncedInvoice;

    public InvoiceClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<DimensionListDTO> getAllDimesionTypes() {
        if (allDimesionTypes == null) {
            allDimesionTypes = new ArrayList<DimensionListDTO>();
        }
        return allDimesionTypes;
    }

    public List<LedgerGroupDTO> getAllLedgerGroups() {
        if (allLedgerGroups == null) {
            allLedgerGroups = new ArrayList<LedgerGroupDTO>();
        }
        return allLedgerGroups;
    }

    public List<CremulLineItemDTO> getNewCremulData() {
        if (newCremulData == null) {
            newCremulData = new ArrayList<CremulLineItemDTO>();
        }
        return newCremulData;
    }

    public List<EntityRelation> getNewEntityRelations() {
        if (newEntityRelations == null) {
            newEntityRelations = new ArrayList<EntityRelation>();
        }
        return newEntityRelations;
    }

    public List<Long> getNewInvoiceIds() {
        if (newInvoiceIds == null) {
            newInvoiceIds = new ArrayList<Long>();
        }
        return newInvoiceIds;
    }

    public List<OcrHeaderDTO> getNewOCRdata() {
        if (newOCRdata == null) {
            newOCRdata = new ArrayList<OcrHeaderDTO>();
        }
        return newOCRdata;
    }

    public List<InboundInvPaymentRequestDTO> getNewPaidPaymentRequests() {
        if (newPaidPaymentRequests == null) {
            newPaidPaymentRequests = new ArrayList<InboundInvPaymentRequestDTO>();
        }
        return newPaidPaymentRequests;
    }

    public List<PaymentRequestSyncResponse> getNonSyncPaymentRequests() {
        if (nonSyncPaymentRequests == null) {
            nonSyncPaymentRequests = new ArrayList<PaymentRequestSyncResponse>();
        }
        return nonSyncPaymentRequests;
    }

    public List<CountDTO> getPaymentRequestCount() {
        if (paymentRequestCount == null) {
            paymentRequestCount = new ArrayList<CountDTO>();
        }
        return paymentRequestCount;
    }

    public void setSyncedInvoice(long syncedInvoice) {
        this.syncedInvoice = syncedInvoice;
    }

    public List<SearchResultDTO> SearchProduct(SearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO UpdateInboundInvoicesStage(int arg0, List<Long> arg1) {
        // TODO-PC
        return null;
    }

    public boolean authorizePayment(String arg0, String arg1, List<Long> arg2) {
        // TODO-PC
        return false;
    }

    public boolean cancelISOPayment(IsoPaymentCancellationRequestDTO arg0) {
        // TODO-PC
        return false;
    }

    public BatchResponseDTO createAssets(List<AssetsDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createCustomers(List<CustomerDTO> arg0) {
        // TODO-PC
        return null;
    }

    public Object createDimensions(List<DimensionDTO> arg0) {
        // TODO-PC
        return null;
    }

    public long createInboundInvoice(InboundInvoiceDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createInvoice(InvoiceDTO arg0, long arg1) {
        // TODO-PC
        return 0;
    }

    public BatchResponseDTO createLedgerAccounts(List<LedgerAccountDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createLedgerGroups(List<LedgerGroupDTO> arg0) {
        // TODO-PC
        return null;
    }

    public long createPaymentRequest(InboundInvPaymentRequestDTO arg0) {
        // TODO-PC
        return 0;
    }

    public BatchResponseDTO createProducts(List<ProductDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createSuppliers(List<SupplierDTO> arg0) {
        // TODO-PC
        return null;
    }

    public boolean deleteInboundInvoice(long arg0) {
        // TODO-PC
        return false;
    }

    public Object deletePaymentRequest(Long arg0) {
        // TODO-PC
        return null;
    }

    public boolean generateOTP(String arg0, String arg1) {
        // TODO-PC
        return false;
    }

    public List<DimensionDTO> getAllDimensions(Long arg0, Date arg1) {
        // TODO-PC
        return null;
    }

    public AssetsDTO getAsset(Long arg0) {
        // TODO-PC
        return null;
    }

    public List<AssetsDTO> getChangedAllAssets(Date arg0) {
        // TODO-PC
        return null;
    }

    public CustomerDTO getCustomer(Long arg0) {
        // TODO-PC
        return null;
    }

    public DimensionDTO getDimension(Long arg0) {
        // TODO-PC
        return null;
    }

    public InboundInvoiceDTO getInboundInvoice(Long arg0) {
        // TODO-PC
        return null;
    }

    public InboundInvoiceDTO getInboundInvoice(int arg0) {
        // TODO-PC
        return null;
    }

    public InboundInvoiceDTO getInboundInvoice(long arg0) {
        // TODO-PC
        return null;
    }

    public String getInboundInvoiceAttestationURL(Object arg0, Long arg1) {
        // TODO-PC
        return null;
    }

    public GetInboundInvoiceHierarchyHistoryResponse getInboundInvoiceHierarchyHistory(long arg0) {
        // TODO-PC
        return null;
    }

    public InvoiceDTO getInvoiceDetails(Long arg0) {
        // TODO-PC
        return null;
    }

    public LedgerAccountDTO getLedgerAccount(Long arg0) {
        // TODO-PC
        return null;
    }

    public List<LedgerAccountDTO> getLedgerAccounts(Date arg0) {
        // TODO-PC
        return null;
    }

    public InboundInvPaymentRequestDTO getPaymentRequest(Long arg0) {
        // TODO-PC
        return null;
    }

    public InboundInvPaymentRequestDTO getPaymentRequest(long arg0) {
        // TODO-PC
        return null;
    }

    public List<InboundInvPaymentRequestDTO> getPaymentRequestByTelepayId(long arg0) {
        // TODO-PC
        return null;
    }

    public List<PaymentRequestTransactionLogDTO> getPaymentRequestHistory(long arg0) {
        // TODO-PC
        return null;
    }

    public ProductDTO getProduct(Long arg0) {
        // TODO-PC
        return null;
    }

    public ProductDTO getProduct(long arg0) {
        // TODO-PC
        return null;
    }

    public SupplierDTO getSupplier(Long arg0) {
        // TODO-PC
        return null;
    }

    public List<InboundInvoiceSearchResultDTO> getUserAttestationInboundInvoices(Long arg0) {
        // TODO-PC
        return null;
    }

    public boolean markPaidPaymentRequestsAsSync(List<Long> arg0) {
        // TODO-PC
        return false;
    }

    public boolean movePaymentRequests(int arg0, List<Long> arg1) {
        // TODO-PC
        return false;
    }

    public Object movePaymentRequests(long arg0, List<Long> arg1) {
        // TODO-PC
        return null;
    }

    public RegisterPaymentResponse registerPayment(InvoicePaymentDTO arg0) {
        // TODO-PC
        return null;
    }

    public List<SearchResultDTO> searchCustomer(SearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public List<InboundInvoiceSearchResultDTO> searchInboundInvoice(InboundInvoiceSearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public List<InvoiceSearchResultDTO> searchInvoice(InvoiceSearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public List<InvoiceSearchResultDTO> searchInvoice(InvoiceSearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public SearchPaymentRequestResponse searchPaymentRequest(PaymentRequestSearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public List<SupplierSearchResultDTO> searchSupplier(SupplierSearchCriteriaDTO arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateAssets(List<AssetsDTO> arg0) {
        // TODO-PC
        return null;
    }

    public boolean updateCremulData(CremulLineItemDTO arg0) {
        // TODO-PC
        return false;
    }

    public BatchResponseDTO updateCustomers(List<CustomerDTO> arg0) {
        // TODO-PC
        return null;
    }

    public Object updateDimensions(List<DimensionDTO> arg0) {
        // TODO-PC
        return null;
    }

    public boolean updateInboundInvoice(InboundInvoiceDTO arg0) {
        // TODO-PC
        return false;
    }

    public BatchResponseDTO updateLedgerAccounts(List<LedgerAccountDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateLedgerGroups(List<LedgerGroupDTO> arg0) {
        // TODO-PC
        return null;
    }

    public boolean updateOCRdata(OcrHeaderDTO arg0) {
        // TODO-PC
        return false;
    }

    public Object updatePaymentRequest(InboundInvPaymentRequestDTO arg0) {
        // TODO-PC
        return null;
    }

    public Object updatePaymentRequestsTelepayId(Long arg0, int arg1) {
        // TODO-PC
        return null;
    }

    public Object updateProduct(ProductDTO arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateProducts(List<ProductDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateSuppliers(List<SupplierDTO> arg0) {
        // TODO-PC
        return null;
    }

    public Object uploadTask(TaskDTO arg0) {
        // TODO-PC
        return null;
    }

}
