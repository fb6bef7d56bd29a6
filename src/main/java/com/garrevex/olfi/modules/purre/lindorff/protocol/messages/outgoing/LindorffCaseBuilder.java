/*
 * Writes fixed-width text records into a caller's StringBuilder, each opening with a two-character
 * type code ("01", "02" and so on, "99", "XX") followed by fields passed to
 * LindorffMessageHelper.appendField with a width and a pad character. Some methods add text to the
 * caller's warnings list instead of failing. No record method writes its own line break; only the
 * comment routine calls appendLineBreakIfNeeded between its lines. The claim record returns its
 * amount and the comment routine returns its record count, values the case sum record takes as
 * inputs.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.LindorffMessageHelper;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffInvoiceService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LindorffCaseBuilder {

	/**
	 * Adds a newline only when the buffer is non-empty and does not already end with one. The
	 * first record therefore gets no leading blank line, and two calls in a row still leave a
	 * single separator.
	 */
	public static StringBuilder appendLineBreakIfNeeded(StringBuilder content) {
		if (content.length() > 0 && !content.toString().endsWith("\n"))
			content.append("\n");
		return content;
	}

	// record 01
	public static StringBuilder appendStartRecord(List<String> warnings, StringBuilder content, String lindorffCustomerId,
			boolean company, String default1, String default2) {
		content.append("01");
		LindorffMessageHelper.appendField(warnings, content, lindorffCustomerId, 12, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, "P", 1, ' ', false);
		// A null default is treated as empty, and each default is cut to its first 20 characters
		// before being handed over, so a 25-character value keeps only its first 20.
		default1 = default1 == null ? "" : default1;
		LindorffMessageHelper.appendField(warnings, content, default1.substring(0, Math.min(default1.length(), 20)), 20, ' ', false);
		default2 = default2 == null ? "" : default2;
		LindorffMessageHelper.appendField(warnings, content, default2.substring(0, Math.min(default2.length(), 20)), 20, ' ', false);
		return content;
	}

	// record 02
	public static StringBuilder appendOwerInformationRecord(List<String> warnings, StringBuilder content, kundeObject kunde, String caseReference, String ocr) {
		content.append("02");
		String orgNo = kunde.getOrgnr() == null ? "" : kunde.getOrgnr();
		// Strips every non-digit, so "987 654 321" becomes "987654321", while "12-34" shrinks to
		// "1234".
		orgNo = orgNo.replaceAll("[^0-9]", "");
		// Only a nine-digit or eleven-digit number is written; anything else leaves the field
		// blank and adds a warning.
		if (orgNo.length() == 9 || orgNo.length() == 11)
			LindorffMessageHelper.appendField(warnings, content, orgNo, 11, ' ', false);
		else {
			System.out.println("Mangler orgnummer/personnummer på kunde: " + kunde.getKundeid());
			warnings.add("Mangler orgnummer/personnummer på kunde: " + kunde.getKundeid());
			LindorffMessageHelper.appendField(warnings, content, "", 11, ' ', false);
		}
		LindorffMessageHelper.appendField(warnings, content, caseReference, 20, ' ', false);
		// The account number is also reduced to digits and passed with '0' as pad. A null account
		// adds a warning and writes an empty field with the same width and pad, so the record
		// keeps its layout. An empty string passes this check with no warning.
		if (kunde.getBankkontonr() != null)
			LindorffMessageHelper.appendField(warnings, content, kunde.getBankkontonr().replaceAll("[^0-9]", ""), 11, '0', false);
		else {
			warnings.add("Mangler kontonummer på kunde: " + kunde.getKundeid());
			LindorffMessageHelper.appendField(warnings, content, "", 11, '0', false);
		}
		LindorffMessageHelper.appendField(warnings, content, "", 8, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, ocr, 25, ' ', false);
		return content;
	}

	// record 03
	public static StringBuilder appendOwerNameRecord(List<String> warnings, StringBuilder content, kundeObject kunde, boolean company) {
		content.append("03");
		// For a person, a null name reaches split and throws a NullPointerException.
		String name = kunde.getNavn();
		// For a person, the name is split on single spaces; the last token goes into the first
		// 36-wide field and the rest into the second, so "Anne Marie Hansen" gives "Hansen", then
		// "Anne Marie".
		if (!company) {
			String[] nameParts = name.split(" ");
			if (nameParts.length > 1) {
				LindorffMessageHelper.appendField(warnings, content, nameParts[nameParts.length - 1], 36, ' ', false);
				// The substring drops the last token and the single space before it. split
				// discards trailing empty parts, so "Ola " yields one part and takes the
				// single-name branch.
				LindorffMessageHelper.appendField(warnings, content, name.substring(0, name.length() - nameParts[nameParts.length - 1].length() - 1), 36, ' ', false);
			} else {
				LindorffMessageHelper.appendField(warnings, content, kunde.getNavn(), 36, ' ', false);
				LindorffMessageHelper.appendField(warnings, content, "", 36, ' ', false);
			}
		} else {
			LindorffMessageHelper.appendField(warnings, content, kunde.getNavn(), 36, ' ', false);
			LindorffMessageHelper.appendField(warnings, content, "", 36, ' ', false);
		}
		// The record ends with an unpadded "F" for a company or "P" for a person, outside any
		// field.
		content.append(company ? "F" : "P");
		return content;
	}

	// record 04
	public static StringBuilder appendOwerAddressRecord(List<String> warnings, StringBuilder content, kundeObject kunde) {
		content.append("04");
		LindorffMessageHelper.appendField(warnings, content, kunde.getAdresse1(), 30, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, kunde.getAdresse2(), 24, ' ', false);
		return content;
	}

	// record 05
	public static StringBuilder appendOwerEmailRecord(List<String> warnings, StringBuilder content, kundeObject kunde) {
		content.append("05");
		LindorffMessageHelper.appendField(warnings, content, kunde.getEmail(), 60, ' ', false);
		return content;
	}

	// record 07
	public static StringBuilder appendOwerAddressExtraInformationRecord(List<String> warnings, StringBuilder content, kundeObject kunde) {
		content.append("07");
		LindorffMessageHelper.appendField(warnings, content, kunde.getPostnrid(), 5, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, kunde.getPoststed(), 24, ' ', false);
		String landCode = kunde.getLandid();
		// A null, empty or blank country code is replaced by "NO" with a warning, so a non-blank
		// code is always passed on.
		if (landCode == null || landCode.trim().isEmpty()) {
			warnings.add("Ingen landkode på kunde " + kunde.getKundeid() + " defaulter til NO");
			landCode = "NO";
		}
		LindorffMessageHelper.appendField(warnings, content, landCode, 2, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, kunde.getMobil(), 14, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, kunde.getTelefon(), 14, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, kunde.getTelefon(), 14, ' ', false);
		return content;
	}

	// Record 08 Forfallsinformasjon
	public static BigDecimal appendClaimAmountRecord(List<String> warnings, StringBuilder content, kundeObject kunde, reskontroposterObject reskontropost,
			BigDecimal interestPercentag, Date interestCalculatedToDate, boolean company) {
		content.append("08");
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatDate(reskontropost.getForingsdato()), 8, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatDate(reskontropost.getForfallsdato()), 8, ' ', false);
		// compareTo rather than equals treats 0, 0.00 and other zero scales alike, so any zero or
		// missing rate writes "STD" instead of a number.
		if (interestPercentag == null || interestPercentag.compareTo(BigDecimal.ZERO) == 0)
			LindorffMessageHelper.appendField(warnings, content, "STD", 4, ' ', true);
		else
			LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(interestPercentag), 4, ' ', true);
		BigDecimal amount;
		String currencyCode;
		// The currency choice also picks the amount. A post the invoice service treats as default
		// currency writes getBelop with "NOK". Any other post writes getValutabelop with its own
		// code upper-cased, or "NOK" when that code is null or blank.
		boolean isNOK = LindorffInvoiceService.isPostDefaultCurrency(reskontropost);
		if (isNOK) {
			amount = reskontropost.getBelop();
			currencyCode = "NOK"; // Set to default
		} else {
			amount = reskontropost.getValutabelop();
			currencyCode = reskontropost.getValutakode() == null || reskontropost.getValutakode().trim().isEmpty() ? "NOK" : reskontropost.getValutakode();
			currencyCode = currencyCode.toUpperCase();
		}
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(amount), 10, ' ', true);
		// The reference joins two post fields with an underscore: referansenr "1001" and bilagsnr
		// "55" give "1001_55". A null part appears as "null" through string concatenation.
		LindorffMessageHelper.appendField(warnings, content, reskontropost.getReferansenr() + "_" + reskontropost.getBilagsnr(), 20, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, currencyCode, 3, ' ', false);
		content.append(company ? "B" : "C"); // "C" if private person
		String freetextReference = reskontropost.getTekst();
		freetextReference = freetextReference == null ? "" : freetextReference;
		LindorffMessageHelper.appendField(warnings, content, freetextReference.substring(0, Math.min(20, freetextReference.length())), 20, ' ', false);
		// A negative amount is marked "KREDN"; zero and positive amounts are marked "HKRAVO".
		LindorffMessageHelper.appendField(warnings, content, amount.compareTo(BigDecimal.ZERO) < 0 ? "KREDN" : "HKRAVO", 6, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, "", 6, ' ', false);
		if (interestCalculatedToDate != null) {
			LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatDate(interestCalculatedToDate), 8, ' ', false);
		} else
			LindorffMessageHelper.appendField(warnings, content, "", 8, ' ', false);
		// Returns the amount actually written, in whichever currency was chosen above, so a total
		// built from it matches the currency codes in the records.
		return amount;
	}

	// Record 09 Case comment
	public static int appendCaseCommentOverManyLines(List<String> warnings, StringBuilder content, String caseComment, Date commentDate) {
		int commentRecordsAppended = 0;
		// Each line from breakTextIntoLines, requested with width 60 to match the comment field,
		// becomes its own 09 record. A line break is inserted before each one whenever the buffer
		// already holds text.
		List<String> commentLines = LineBreakUtil.breakTextIntoLines(caseComment, 60);
		for (String singleLineComment : commentLines) {
			commentRecordsAppended++;
			appendLineBreakIfNeeded(content);
			appendSingleLineCaseComment(warnings, content, singleLineComment, commentDate);
		}
		// The count equals the number of lines produced, zero for text that yields no lines, and
		// is the figure record 99 takes as its comment count.
		return commentRecordsAppended;
	}

	// Record 09 Case comment
	public static StringBuilder appendSingleLineCaseComment(List<String> warnings, StringBuilder content, String caseComment, Date caseDate) {
		// A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
		// calls.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		content.append("09");
		LindorffMessageHelper.appendField(warnings, content, caseComment, 60, ' ', false);
		// A null date falls back to the current date, so the date field is always filled.
		LindorffMessageHelper.appendField(warnings, content, dateFormat.format(caseDate == null ? new Date() : caseDate), 8, '0', false);
		return content;
	}

	// Record 99 Case sum
	public static StringBuilder appendCaseSumRecord(List<String> warnings, StringBuilder content, BigDecimal sumTotal, String currencyCode, int numberOfInvoices,
			int numberOfComments) {
		// The total, the invoice and comment counts (7 is passed as "7" with width 3 and pad '0'),
		// two zero amounts around the currency, and the upper-cased currency follow. A null
		// currencyCode throws a NullPointerException.
		content.append("99");
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(sumTotal), 10, ' ', true);
		LindorffMessageHelper.appendField(warnings, content, Integer.toString(numberOfInvoices), 3, '0', true);
		LindorffMessageHelper.appendField(warnings, content, Integer.toString(numberOfComments), 3, '0', true);
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(BigDecimal.ZERO), 10, ' ', true);
		LindorffMessageHelper.appendField(warnings, content, currencyCode.toUpperCase(), 3, ' ', false);
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(BigDecimal.ZERO), 10, ' ', true);
		return content;
	}

	// Record XX Shipment total
	public static StringBuilder appendShipmentSumRecord(List<String> warnings, StringBuilder content, BigDecimal sumTotal, int numberOfRecords) {
		content.append("XX");
		LindorffMessageHelper.appendField(warnings, content, Integer.toString(numberOfRecords), 6, '0', true); // 01-999999
		LindorffMessageHelper.appendField(warnings, content, LindorffMessageHelper.formatBigDecimal(sumTotal), 10, ' ', true);
		return content;
	}

}
