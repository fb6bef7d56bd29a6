/*
 * Moves payment requests between the local remittance data and the invoice portal: it creates
 * portal payment requests from local telepay records, searches them by status, moves, updates,
 * rejects and deletes them, and requests and submits one-time codes to authorize payments. Each
 * method opens its own InvoiceClient on the connection from SyncConUtils, so there is no client or
 * session state shared between calls. Creating a post also changes local state: the telepay record
 * is saved with a new status and its portal id is stored through the FakturawebSyncIdCacher
 * singleton.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestRejectionDetailsDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.invoice.PaymentRequestSearchCriteriaDTO;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;
import com.garrevex.web.client.invoice.SearchPaymentRequestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyncRemit {
	/**
	 * Get payment requests with the given status from the portal
	 * 
	 * @param status the payment request status id to search for
	 * @return the matching payment requests
	 * @throws Exception
	 */
	public static List<PaymentRequestSearchResultDTO> getRemitsFromWeb(int status) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

		// Only the status id is set on the criteria, so the search is filtered by that status
		// alone.
		PaymentRequestSearchCriteriaDTO criteria = new PaymentRequestSearchCriteriaDTO();
		criteria.setPaymentRequestStatusId(status);
		SearchPaymentRequestResponse searchPaymentRequest = inv.searchPaymentRequest(criteria);
		return searchPaymentRequest.getPaymentRequestSearchResult();
	}

	public static void createPaymentPostsInPortalInbox(List<telepayObject> tpayList) throws Exception {
		// The bank account to payment mode mapping is fetched once here and reused for every
		// record in the loop.
		SetMap<bankkontoObject, PaymentModeEnum> agreementRows = null;
		try {
			agreementRows = FWRemittanceHelper.getPaymentModeMapping();
		}
		catch (Exception e) {
			// If the mapping cannot be fetched, an error dialog is shown and the method returns
			// without creating any posts, so the caller gets no exception.
			MessageBox.createErrorMessageBox("Feil ved bankhenting", "Kunne ikke hente bankavatler fra fakturaportal.example ", e).
			showDialog();
			return;			
		}
		
		for (telepayObject object : tpayList) {
			// Each record is created with its own portal call; an exception stops the loop, and
			// records handled before it stay created in the portal and saved locally.
			createPaymentPostInPortalInbox(object, agreementRows);
		}
	}

	public static boolean generateOTP(String username, String password) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		return inv.generateOTP(username, password);
	}

	public static boolean authorizePayments(List<Long> payments, String otp, String username) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		return inv.authorizePayment(username, otp, payments);
	}

	public static boolean movePost(PaymentRequestSearchResultDTO payment, FWRemittanceStatus status) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		// Wraps the single request id in a one-element list so the list overload does the move.
		ids.add(payment.getPaymentRequestId());
		return movePost(ids, status);
	}

	public static InboundInvPaymentRequestDTO getInboundInvPaymentRequestDTO(long paymentRequestId) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		return inv.getPaymentRequest(paymentRequestId);
	}

	public static void rejectPayment(long paymentRequestId, String reason) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		// The full request is fetched first so the update at the end sends it back with all its
		// other fields.
		InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(paymentRequestId);
		InboundInvPaymentRequestRejectionDetailsDTO inboundInvPaymentRequestRejectionDetailsDTO = new InboundInvPaymentRequestRejectionDetailsDTO();
		inboundInvPaymentRequestRejectionDetailsDTO.setReason(reason);
		// The reason is appended to the existing rejection details, and the status is then set to
		// rejected before one update sends both changes.
		paymentRequest.getInboundInvPaymentRequestRejectionDetailsDTOs().add(inboundInvPaymentRequestRejectionDetailsDTO);
		paymentRequest.setPaymentRequestStatusId(FWRemittanceStatus.rejected.getStatusId());
		inv.updatePaymentRequest(paymentRequest);
	}

	public static boolean movePost(long paymentRequestId, FWRemittanceStatus status) throws Exception {
		// The long is boxed into a fixed-size one-element List<Long> for the list overload.
		return movePost(Arrays.asList(paymentRequestId), status);
	}

	public static boolean movePost(List<Long> paymentRequestId, FWRemittanceStatus status) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		return inv.movePaymentRequests(status.getStatusId(), paymentRequestId);		
	}

	public static void UpdatePost(InboundInvPaymentRequestDTO paymentRequest) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		inv.updatePaymentRequest(paymentRequest);
	}

	public static void deletePayment(PaymentRequestSearchResultDTO payment) throws Exception {
		new InvoiceClient(SyncConUtils.getConnection()).deletePaymentRequest(payment.getPaymentRequestId());
	}
	
	public static void deletePayment(long paymentId) throws Exception {
		new InvoiceClient(SyncConUtils.getConnection()).deletePaymentRequest(paymentId);
	}
	
	public static long createPaymentPostInPortalInbox(telepayObject tpay, SetMap<bankkontoObject, PaymentModeEnum> bankAgreements) throws Exception {
		reskontroposterObject reskontroposter = null;
		// A ledger post id of 0 means no linked post, and null is passed on to the mapper in that
		// case.
		if (tpay.getReskontroposterid() != 0) {
			reskontroposter = EntityService.get(reskontroposterObject.class, tpay.getReskontroposterid());
		}
		return createPaymentPostInPortalInbox(tpay, reskontroposter, bankAgreements);
	}
	
	public static long createPaymentPostInPortalInbox(telepayObject tpay, reskontroposterObject reskontroposter, SetMap<bankkontoObject, PaymentModeEnum> bankAgreements) throws Exception {
		InboundInvPaymentRequestDTO paymentRequest = new InboundInvPaymentRequestDTO();
		FWRemittanceHelper.map(tpay, reskontroposter, paymentRequest, bankAgreements);
		// The inbox status is set after mapping, so any status the mapper put on the request is
		// replaced.
		paymentRequest.setPaymentRequestStatusId(FWRemittanceStatus.inbox.getStatusId());
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		long createPaymentRequest = inv.createPaymentRequest(paymentRequest);
		// Local state changes only after the portal has returned an id; if creation throws, the
		// telepay record keeps its old status and nothing is cached.
		tpay.setStatus(RemitteringUtils.STATUS_TILGODKJENNING);
		EntityService.save(tpay);
		// Records the portal request id as the external key of this telepay record.
		FakturawebSyncIdCacher.getInstance().setExternalKey(tpay, Long.valueOf(createPaymentRequest));
		return createPaymentRequest;
	}

}
