/*
 * Writes OCR giro files record by record to a temp file and reads them with
 * OCRParser.parseOCRData. The first test checks that a well-formed transmission gives one
 * assignment whose amount items, their 31 and 32 follow-up records and the totals all come
 * through. The second checks that an amount item with no assignment start before it is refused
 * with FormatException. rec pads each record to 80 characters and file joins the records with
 * CRLF.
 */
package com.garrevex.parsers.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garrevex.parsers.ocr.model.OCRHeader;
import com.garrevex.parsers.ocr.model.OCRParsedSource;
import com.garrevex.parsers.ocr.model.OCRPostType30;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/**
 * The OCR giro file from the bank (80-character records: transmission 10/89, assignment 20/88,
 * amount items 30/31/32), read the way the OCR import screens read it (OCRParser.parseOCRData(file,
 * "UTF-8")).
 */
class OCRParserTest {

    /**
     * Joins the fields and pads on the right with '0' up to 80 characters; a record already 80 or
     * longer is left as it is. For example, START's fields make 8+8+7+8 = 31 characters, followed
     * by 49 zeros.
     */
    private static String rec(String... fields) {
        StringBuilder b = new StringBuilder(String.join("", fields));
        while (b.length() < 80) {
            b.append('0');
        }
        return b.toString();
    }

    /**
     * Right-justifies the KID in a 25-character field with leading spaces, so "0000531" becomes 18
     * spaces and then the digits. The assertions on getKidPaymentId expect it back without those
     * spaces.
     */
    private static String kid(String kid) {
        return String.format("%25s", kid);
    }

    /**
     * The transmission start, assignment start and transmission end are shared by both tests. The
     * start's "0170604" and "00123456" come back as shipment number 170604 and customer number
     * 123456.
     */
    private static final String START = rec("NY000010", "00008080", "0170604", "00123456");
    private static final String ASSIGNMENT = rec("NY090020", "001234567", "4170604", "99991042764");
    private static final String END = rec("NY000089", "00000002", "00000009", "00000000000127050", "200626");

    private static File file(String... lines) throws Exception {
        File f = Files.createTempFile("ocr", ".txt").toFile();
        // Every record is followed by CRLF, the last one included.
        Files.write(f.toPath(), (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    void paymentsAreReadFromTheAssignment() throws Exception {
        // The amount fields hold two decimals: 00000000000102000 reads as 1020.00 and
        // 00000000000025050 as 250.50. Together they make the 1270.50 that both the assignment end
        // and the transmission end carry.
        File f = file(START, ASSIGNMENT,
                rec("NY091330", "0000001", "200626", "00", "00", "0", "00001", "0", "00000000000102000", kid("0000531"), "00"),
                rec("NY091331", "0000001", "0000000000", "001234567", "0000000", "200626", "12345678901"),
                rec("NY091332", "0000001", String.format("%-40s", "Betaling faktura 531")),
                rec("NY091330", "0000002", "200626", "00", "00", "0", "00002", "0", "00000000000025050", kid("0000549"), "00"),
                rec("NY091331", "0000002", "0000000000", "001234567", "0000000", "200626", "12345678902"),
                rec("NY090088", "00000002", "00000007", "00000000000127050", "200626", "200626", "200626"),
                END);

        OCRParsedSource ocr = OCRParser.parseOCRData(f, "UTF-8");

        assertEquals(170604, ocr.getShipmentNumber());
        assertEquals(123456, ocr.getCustomerNumber());
        assertEquals(1, ocr.getHeaders().size());
        OCRHeader h = ocr.getHeaders().get(0);
        assertEquals(1234567, h.getAgreementId());
        assertEquals("99991042764", h.getBankAccount());
        assertEquals(2, h.getPostType30().size());
        OCRPostType30 first = h.getPostType30().get(0);
        assertEquals(new BigDecimal("1020.00"), first.getAmount());
        assertEquals("0000531", first.getKidPaymentId());
        assertEquals("20.06.2026", new SimpleDateFormat("dd.MM.yyyy").format(first.getRemittanceDate()));
        assertEquals(new BigDecimal("250.50"), h.getPostType30().get(1).getAmount());
        assertEquals("0000549", h.getPostType30().get(1).getKidPaymentId());
        assertEquals(2, h.getPostType31().size());
        // The second 31 record must link to the very object of the second 30 record, the amount
        // item read just before it.
        assertSame(h.getPostType30().get(1), h.getPostType31().get(1).getLastPost30());
        assertEquals("Betaling faktura 531", h.getPostType32().get(0).getText());
        // In the same way, the 32 record's text hangs on the first payment, which is the 30 record
        // before it.
        assertSame(first, h.getPostType32().get(0).getLastPost30());
        assertEquals(2, h.getTransactionCount());
        assertEquals(new BigDecimal("1270.50"), h.getTotalTransactionAmount());
        assertEquals(2, ocr.getTotalTransactions());
        assertEquals(new BigDecimal("1270.50"), ocr.getTotalAmount());
    }

    @Test
    void anAmountItemOutsideAnAssignmentIsRefused() throws Exception {
        // The start record is followed directly by an amount item, with no assignment start
        // between them.
        File f = file(START,
                rec("NY091330", "0000001", "200626", "00", "00", "0", "00001", "0", "00000000000102000", kid("0000531"), "00"),
                END);

        assertThrows(FormatException.class, () -> OCRParser.parseOCRData(f, "UTF-8"));
    }
}
