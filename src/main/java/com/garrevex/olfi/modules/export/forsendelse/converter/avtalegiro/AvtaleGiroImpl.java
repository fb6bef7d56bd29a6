/*
 * Builds a fixed-width text file of 80-character records from a batch of orders and returns it as
 * one string. dataDropOff drives the whole run. It writes an init record and a start record, then
 * for each order (sorted by numeric counter) two payment records and any spec records taken from
 * the order's external notes. It closes with an end record and a final record. The count fields in
 * those last two records are read from the lines already in the shared OrderedFlatFileDocument, so
 * the order of calls decides their values.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.avtalegiro;

import com.garrevex.core.client.converter.BasicOrderCalculator;
import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.flatfile.Line;
import com.garrevex.core.util.flatfile.OrderedFlatFileDocument;
import com.garrevex.olfi.modules.export.forsendelse.avtalegiro.AvtalegiroOptionsPage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class AvtaleGiroImpl {

	/**
	 * Amounts are written as whole hundredths with half-up rounding: 12.345 becomes 1234.5, then
	 * 1235.
	 */
	private final BigDecimal hundred = new BigDecimal("100");

	public AvtaleGiroImpl() {
		super();
	}

	public String dataDropOff(final BasicOrderData ediData) {
		String bankAccount = null;
		// The bank account comes from the first order in list order (not sorted order) that has
		// one; it stays null if no order has one.
		for (final EdiOrder o : ediData.getOrders()) {
			if (o.getAvtaleGiroBankAccount() != null) {
				bankAccount = o.getAvtaleGiroBankAccount();
				break;
			}
		}

		final Comparator c = new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				final EdiOrder order1 = (EdiOrder) o1;
				final EdiOrder order2 = (EdiOrder) o2;
				// The counters are parsed as ints, so leading zeros are ignored ("0010" sorts
				// after "0009"), and a non-numeric counter throws NumberFormatException.
				final int first = Integer.parseInt(order1.getUniqueOrderCounter());
				final int second = Integer.parseInt(order2.getUniqueOrderCounter());
				return first - second;
			}
		};

		// Sorting a copied array leaves the order of ediData's own list unchanged.
		final EdiOrder[] orders = ediData.getOrders().toArray(new EdiOrder[ediData.getOrders().size()]);
		Arrays.sort(orders, c);

		final OrderedFlatFileDocument offd = new OrderedFlatFileDocument();
		initRecord(ediData, offd);
		startRecord(ediData, bankAccount, offd);

		for (final EdiOrder e : orders) {
			final boolean notice = AvtalegiroOptionsPage.isMessageSentToCustomer();
			firstPaymentPost(e, offd, notice);
			secondPaymentPost(e, offd, notice);
			specRecord(e, offd);
		}

		// The end record must follow all order records, and the final record must follow the end
		// record, because both count the lines present when they run.
		endRecord(ediData, offd);
		finalRecord(ediData, offd);

		return offd.toString();
	}

	/**
	 * Each appendChars2 call fills columns from start up to end; columns that no call touches keep
	 * the '0' fill. The agreement id is the first non-null one among the orders, in list order.
	 */
	public void initRecord(final BasicOrderData ediData, final OrderedFlatFileDocument offd) {
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("00", 2, 4, Line.RIGHTALIGN); // Trans type
		l.appendChars2("00", 4, 6, Line.RIGHTALIGN); // Trans subtype
		l.appendChars2("10", 6, 8, Line.RIGHTALIGN); // Record type
		String avtaleId = null;
		for (final EdiOrder o : ediData.getOrders()) {
			if (o.getAvtaleGiroSupplierAvtaleId() != null) {
				avtaleId = o.getAvtaleGiroSupplierAvtaleId();
				break;
			}
		}
		l.appendChars2(avtaleId, 8, 16, Line.RIGHTALIGN);
		l.appendChars2(ediData.getUniqueShipmentId(), 16, 23, Line.RIGHTALIGN); // Wouldn't normally be numeric but we know it is
		l.appendChars2("00008080", 23, 31, Line.RIGHTALIGN);
		offd.addLine(l);
	}

	/**
	 * The subtype depends only on the first order's delete flag, so the orders list must not be
	 * empty.
	 */
	public void startRecord(final BasicOrderData ediData, final String bankAccount, final OrderedFlatFileDocument offd) {
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("21", 2, 4, Line.RIGHTALIGN);
		// delete avtaleGiro = 36
		if (ediData.getOrders().get(0).isAvtaleGiroDeleteMessage()) {
			l.appendChars2("36", 4, 6, Line.RIGHTALIGN);
		} else {
			l.appendChars2("00", 4, 6, Line.RIGHTALIGN);
		}
		l.appendChars2("20", 6, 8, Line.RIGHTALIGN);
		// 0 - Filler
		l.appendChars2("0", 8, 17, Line.RIGHTALIGN);
		// trans id - Transmission id max 7 digits
		l.appendChars2(ediData.getUniqueShipmentId(), 17, 24, Line.RIGHTALIGN);
		// The bank account fills 11 columns, 24 to 35.
		l.appendChars2(bankAccount, 24, 35, Line.RIGHTALIGN);
		offd.addLine(l);
	}

	/**
	 * Worked count: with two orders that each yield two spec lines, there are 2 header lines plus
	 * 2×(2+2) order lines, so this record writes 10.
	 */
	public void endRecord(final BasicOrderData ediData, final OrderedFlatFileDocument offd) {
		final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");

		final BasicOrderCalculator boc = new BasicOrderCalculator(ediData);
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("21", 2, 4, Line.RIGHTALIGN);
		if (ediData.getOrders().get(0).isAvtaleGiroDeleteMessage()) {
			l.appendChars2("36", 4, 6, Line.RIGHTALIGN);
		} else {
			l.appendChars2("00", 4, 6, Line.RIGHTALIGN);
		}
		l.appendChars2("88", 6, 8, Line.RIGHTALIGN);
		l.appendChars2(Integer.toString(boc.getNumberOfOrders()), 8, 16, Line.RIGHTALIGN);
		// Total number of records minus this one
		l.appendChars2(Integer.toString(offd.getNumberOfLines()), 16, 24, Line.RIGHTALIGN);
		l.appendChars2(boc.getTotalSum().multiply(hundred).setScale(0, BigDecimal.ROUND_HALF_UP).toString(), 24, 41, Line.RIGHTALIGN);
		l.appendChars2(sdf.format(boc.getFirstDueDate()), 41, 47, Line.RIGHTALIGN);

		// Not needed if delete message
		if (!ediData.getOrders().get(0).isAvtaleGiroDeleteMessage()) {
			// For a delete message, columns 47 to 53 keep the '0' fill.
			l.appendChars2(sdf.format(boc.getLastDueDate()), 47, 53, Line.RIGHTALIGN);
		}
		offd.addLine(l);
	}

	/**
	 * The delete flag takes priority over bankNotify when the subtype is chosen.
	 */
	public void firstPaymentPost(final EdiOrder orderData, final OrderedFlatFileDocument offd, final boolean bankNotify) {
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("21", 2, 4, Line.RIGHTALIGN); // Transaction type
		if (orderData.isAvtaleGiroDeleteMessage()) {
			l.appendChars2("93", 4, 6, Line.RIGHTALIGN); // Sub type
		} else if (bankNotify) {
			l.appendChars2("21", 4, 6, Line.RIGHTALIGN); // Sub type
		} else {
			l.appendChars2("02", 4, 6, Line.RIGHTALIGN); // Sub type
		}

		l.appendChars2("30", 6, 8, Line.RIGHTALIGN); // Record type
		l.appendChars2(orderData.getUniqueOrderCounter(), 8, 15, Line.RIGHTALIGN);
		final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
		l.appendChars2(sdf.format(orderData.getForfallsdato()), 15, 21, Line.RIGHTALIGN); // Due date
		// These columns are blanked with spaces instead of the default zeros.
		l.appendChars2(" ", 21, 32, Line.RIGHTALIGN, ' ');
		l.appendChars2(orderData.getFakturabelop().multiply(hundred).setScale(0, BigDecimal.ROUND_HALF_UP).toString(), 32, 49, Line.RIGHTALIGN); // Amount in øre
		l.appendChars2(orderData.getKidreferanse(), 49, 74, Line.RIGHTALIGN, ' ');
		offd.addLine(l);
	}

	/**
	 * The second record carries the name in 10 columns and the customer reference in 25, both
	 * left-aligned and padded with spaces, with blanks in between.
	 */
	public void secondPaymentPost(final EdiOrder orderData, final OrderedFlatFileDocument offd, final boolean bankNotify) {
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("21", 2, 4, Line.RIGHTALIGN);
		if (orderData.isAvtaleGiroDeleteMessage()) {
			l.appendChars2("93", 4, 6, Line.RIGHTALIGN);
		} else if (bankNotify) {
			l.appendChars2("21", 4, 6, Line.RIGHTALIGN);
		} else {
			l.appendChars2("02", 4, 6, Line.RIGHTALIGN); // Sub type
		}
		l.appendChars2("31", 6, 8, Line.RIGHTALIGN);
		l.appendChars2(orderData.getUniqueOrderCounter(), 8, 15, Line.RIGHTALIGN);
		l.appendChars2(orderData.getNavn(), 15, 25, Line.LEFTALIGN, ' ');
		l.appendChars2(" ", 25, 50, Line.LEFTALIGN, ' ');
		l.appendChars2(orderData.getKundensref(), 50, 75, Line.LEFTALIGN, ' ');
		offd.addLine(l);
	}

	/**
	 * This record counts itself: following the example in endRecord, 11 lines exist here, so it
	 * writes 12.
	 */
	public void finalRecord(final BasicOrderData ediData, final OrderedFlatFileDocument offd) {

		final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");

		final BasicOrderCalculator boc = new BasicOrderCalculator(ediData);
		final Line l = new Line(80, '0');
		l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
		l.appendChars2("00", 2, 4, Line.RIGHTALIGN);
		l.appendChars2("00", 4, 6, Line.RIGHTALIGN);
		l.appendChars2("89", 6, 8, Line.RIGHTALIGN);
		l.appendChars2(Integer.toString(boc.getNumberOfOrders()), 8, 16, Line.RIGHTALIGN);
		// Total number of records
		l.appendChars2(Integer.toString(offd.getNumberOfLines() + 1), 16, 24, Line.RIGHTALIGN);
		l.appendChars2(boc.getTotalSum().multiply(hundred).setScale(0, BigDecimal.ROUND_HALF_UP).toString(), 24, 41, Line.RIGHTALIGN);
		l.appendChars2(sdf.format(boc.getFirstDueDate()), 41, 47, Line.RIGHTALIGN);
		offd.addLine(l);
	}

	/**
	 * Turns the order's notes into 40-character spec lines. It drops the two blank lines that
	 * fixLineLength appends after the last entry and writes at most 80 lines. Blank lines between
	 * entries stay in. The returned count is not used by dataDropOff.
	 */
	public int specRecord(final EdiOrder orderData, final OrderedFlatFileDocument offd) {
		boolean column = true;
		final String[] s = fixLineLength(orderData.getExternalNotes(), 40);

		int recordCount = 0;
		/* Skip the last 2 padding lines */
		int length = s.length - 2;

		/* At most 80 spec lines */
		if (s.length - 2 > 80) {
			length = 80;
		}
		for (int i = 0; i < length; i++) {
			recordCount++;
			final Line l = new Line(80, '0');
			l.appendChars2("NY", 0, 2, Line.LEFTALIGN);
			l.appendChars2("21", 2, 4, Line.RIGHTALIGN);
			l.appendChars2("21", 4, 6, Line.RIGHTALIGN);
			l.appendChars2("49", 6, 8, Line.RIGHTALIGN);
			l.appendChars2(orderData.getUniqueOrderCounter(), 8, 15, Line.RIGHTALIGN);
			l.appendChars2("4", 15, 16, Line.RIGHTALIGN);

			l.appendChars2(Integer.toString(i / 2 + 1), 16, 19, Line.RIGHTALIGN);
			if (column) {
				l.appendChars2(Integer.toString(1), 19, 20, Line.RIGHTALIGN);
			} else {
				l.appendChars2(Integer.toString(2), 19, 20, Line.RIGHTALIGN);
			}
			// The text occupies columns 20 to 60, left-aligned and padded with spaces.
			l.appendChars2(s[i], 20, 60, Line.LEFTALIGN, ' ');
			column = !column;
			offd.addLine(l);
		}
		return recordCount;
	}

	/**
	 * Splits each source string into lines of at most lineLength characters,
	 * pads each entry to an even number of lines and appends two blank lines
	 * after it.
	 */
	public static String[] fixLineLength(final ArrayList<String> src, final int lineLength) {

		final ArrayList<String> out = new ArrayList<String>();
		// The odd flag tracks the parity of the lines added for the current entry; the padding
		// step below resets it to false.
		boolean odd = false;

		for (final String s : src) {
			try {
				final BufferedReader reader = new BufferedReader(new StringReader(s));

				for (String temp = reader.readLine(); temp != null;) {

					int lastOffset = 0;
					// Lines that fit, including empty ones, are kept whole.
					if (temp.length() <= lineLength) {
						out.add(temp);
						odd = !odd;
					} else {
						while (lastOffset < temp.length()) {
							int newOffset;
							// Example: a 95-character line with lineLength 40 splits into 40, 40
							// and 15 characters, and the flag toggles three times.
							if (lastOffset + lineLength > temp.length()) {
								newOffset = temp.length();
							} else {
								newOffset = lastOffset + lineLength;
							}
							out.add(temp.substring(lastOffset, newOffset));
							lastOffset = newOffset;
							odd = !odd;
						}
					}

					temp = reader.readLine();
				}
			} catch (final IOException ex) {
				// A read failure is printed, and the entry still gets its padding lines.
				ex.printStackTrace();
			}

			// Padding to an even count lets each entry fill whole column-1/column-2 pairs in
			// specRecord.
			if (odd) {
				out.add(" ");
				odd = !odd;
			}

			out.add(" ");
			out.add(" ");
		}

		final String[] result = new String[out.size()];
		out.toArray(result);
		return result;
	}

	public static void main(final String[] args) {
		System.out.println(Integer.parseInt("0001"));
	}
}
