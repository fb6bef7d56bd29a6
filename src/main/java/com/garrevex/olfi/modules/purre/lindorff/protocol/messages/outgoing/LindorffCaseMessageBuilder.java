/*
 * Appends two per-case records to a caller's StringBuilder through
 * LindorffMessageHelper.appendField: an "RD" record carrying a payment transaction and an "MK"
 * record for cancelling a claim. Both begin with the same two case identifiers at the same widths,
 * and each field call is given the caller's warnings list.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing;

import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.LindorffMessageHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class LindorffCaseMessageBuilder {

	public static StringBuilder appendPaymentRecord(List<String> warnings, StringBuilder content, String lindorffCaseId, String lindorffCustomerCaseId, BigDecimal amount, String currencyCode, Date transactionDate, String transactionFreetextReference) {
		content.append("RD");
		LindorffMessageHelper.appendField(warnings, content, lindorffCaseId, 20, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, lindorffCustomerCaseId, 12, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatDate(transactionDate), 8, ' ', false); // Dato
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(amount), 10, ' ', true);
		LindorffMessageHelper.appendField(warnings, content, transactionFreetextReference, 20, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, currencyCode, 3, ' ', false);
		return content;
	}

	/**
	 * After the identifiers, it writes blank fields with the same widths as the RD date, amount,
	 * free-text and currency fields (8, 10, 20, 3), so both records share one layout. The amount
	 * and free-text positions use '0' as pad.
	 */
	public static StringBuilder appendCancelClaim(List<String> warnings, StringBuilder content, String lindorffCaseId, String lindorffCustomerCaseId) {
		content.append("MK");
		LindorffMessageHelper.appendField(warnings, content, lindorffCaseId, 20, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, lindorffCustomerCaseId, 12, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, "", 8, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, "", 10, '0', false);
		LindorffMessageHelper.appendField(warnings, content, "", 20, '0', false);
		LindorffMessageHelper.appendField(warnings, content, "", 3, ' ', false);
		return content;
	}

}
