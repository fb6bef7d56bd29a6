/*
 * Reads a UTF-8 merchandise import stream line by line and sorts each line into an ImportSummary
 * as a comment, a parsed merchandise line or a corrupt line, each tagged with its line number.
 * Double quotes are removed, blank lines are skipped, and lines starting with '#' become comments.
 * All other lines go to parseLine, which splits them on ';' and reads each column by the fixed
 * position and type in MerchandiseFormatFields. A parse failure is recorded as corrupt unless the
 * optional corrupt-line limit has been passed, in which case the whole import aborts with
 * CorruptSourceException.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedComment;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedCorruptLine;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * Has no fields, so one instance can import several streams in turn.
 */
public class MerchandiseFormatReader {

    /**
     *
     * @param streamToImport
     * @param corruptLineLimit If positive, the import is halted when the number of corrupt lines exceeds this number
     * @return
     * @throws IOException
     * @throws CorruptSourceException
     */
    public ImportSummary importStream(final InputStream streamToImport, final int corruptLineLimit) throws IOException,
            CorruptSourceException {

        final BufferedReader reader;

        // The file is read as UTF-8.
        reader = new BufferedReader(new InputStreamReader(streamToImport, "UTF-8"));

        String line;
        int lineNum = 0;
        // Collects comments, parsed lines and corrupt lines; its corrupt-line count drives the
        // limit check below.
        ImportSummary importSummary = new ImportSummary();

        while ((line = reader.readLine()) != null) {

            // Quotes are stripped rather than parsed.
            line = line.replaceAll("\"", "");

            // The counter is 1-based and counts blank and comment lines too, so reported numbers
            // match physical lines in the source.
            lineNum++;

            // A line of only spaces is not skipped here; parseLine rejects it because it lacks the
            // "100;" prefix.
            if (line.length() > 0) {
                if (isComment(line)) {
                    try {
                        // A lone "#" gives an empty comment, which is dropped.
                        final String comment = line.substring(1);
                        if (comment.isEmpty() == false) {
                            importSummary.addComment(new ImportedComment(comment, lineNum));
                        }
                        continue;
                    } catch (Throwable t) {
                        continue;
                    }
                }
                try {
                    importSummary.addMerchandiseLine(parseLine(line, lineNum));
                } catch (InvalidLineException ex) {
                    // A limit of zero or less disables the check. The count is read before the
                    // current line is added, so with a limit of 2 three corrupt lines are recorded
                    // and the fourth throws.
                    if (corruptLineLimit > 0 && corruptLineLimit < importSummary.getCorruptLines().size()) {

                        throw new CorruptSourceException();
                    }

                    importSummary.addCorrupLine(new ImportedCorruptLine(line, lineNum, ex));
                }
            }

        }

        // Reached only when every line was read without the corrupt-line limit aborting the
        // import.
        checkData(importSummary);

        return importSummary;
    }

    /**
     * Hook for checking the imported data. Currently does nothing.
     * @param importSummary
     */
    private void checkData(ImportSummary importSummary) {

    }

    private boolean isComment(String line) {
        return line.startsWith("#");
    }

    private ImportedLine parseLine(String line, int lineNum) throws InvalidLineException {

        try {
            // Only lines whose first column is the FORMAT_IDENTIFIER value 100 followed by a
            // separator are merchandise lines; "100" alone is rejected.
            if (line.startsWith("100;") == false) {
                throw new InvalidLineException("Not a merchandise line");
            }

            // split drops trailing empty columns, so short lines get the field defaults:
            // "100;A1;Name" gives three elements, and VAT_CODE at index 17 yields its default 10.
            final String[] elements = line.split(";");
            final ImportedLine model = new ImportedLine(lineNum);

            model.setBarCode((String)MerchandiseFormatFields.BAR_CODE.parseObjectByIndexFromArray(elements));
            // Spaces are removed and a decimal comma is accepted, so "1 250,50" becomes 1250.50;
            // text that still fails to parse becomes zero.
            model.setStandardSalesPrice((BigDecimal) MerchandiseFormatFields.STANDARD_SALES_PRICE.parseObjectByIndexFromArray(elements));
            model.setMerchandiseGroupId((String)MerchandiseFormatFields.MERCHANDISE_GROUP_ID.parseObjectByIndexFromArray(elements));
            model.setMerchandiseGroupName((String)MerchandiseFormatFields.MERCHANDISE_GROUP_NAME.parseObjectByIndexFromArray(elements));
            model.setMerchandiseId((String)MerchandiseFormatFields.ID.parseObjectByIndexFromArray(elements));
            model.setStandardName((String)MerchandiseFormatFields.STANDARD_NAME.parseObjectByIndexFromArray(elements));
            model.setPassive((Integer) MerchandiseFormatFields.PASSIVE.parseObjectByIndexFromArray(elements));
            model.setSupplier((Integer)MerchandiseFormatFields.SUPPLIER_GARREVEX_ID.parseObjectByIndexFromArray(elements));
            model.setSupplierCurrency((String)MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY.parseObjectByIndexFromArray(elements));
            model.setSupplierDiscount((BigDecimal)MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT.parseObjectByIndexFromArray(elements));
            model.setSupplierMerchandiseId((String)MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID.parseObjectByIndexFromArray(elements));
            model.setSupplierMerchandiseName((String)MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME.parseObjectByIndexFromArray(elements));
            model.setSupplierOrganizationNumber((String)MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER.parseObjectByIndexFromArray(elements));
            model.setSupplierName((String)MerchandiseFormatFields.SUPPLIER_NAME.parseObjectByIndexFromArray(elements));
            model.setSupplierSalesPrice((BigDecimal)MerchandiseFormatFields.SUPPLIER_SALES_PRICE.parseObjectByIndexFromArray(elements));
            model.setSupplierUnitSize((BigDecimal)MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE.parseObjectByIndexFromArray(elements));
            model.setSupplierUnitType((String)MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE.parseObjectByIndexFromArray(elements));
            model.setVatCode((Integer)MerchandiseFormatFields.VAT_CODE.parseObjectByIndexFromArray(elements));
            // Returns null only when column 19 is missing; an empty column 19 yields 0, so the
            // block still runs. Lines ending before column 19 leave the later fields unset.
            Object varetypeid = MerchandiseFormatFields.VARETYPE_ID.parseObjectByIndexFromArrayNoDefaultValue(elements);
            if (varetypeid != null) {
                model.setVaretypeid((Integer)varetypeid);
                model.setVarekatalogid((Integer)MerchandiseFormatFields.VAREKATALOG_ID.parseObjectByIndexFromArray(elements));
                // MELTARA is set only when its column exists, so an absent column leaves the
                // model's own value in place.
                Object meltara = MerchandiseFormatFields.MELTARA.parseObjectByIndexFromArrayNoDefaultValue(elements);
                if (meltara != null) {
                    model.setMeltara((Integer)meltara);
                }
                model.setVarer_tolltariff_id((String)MerchandiseFormatFields.TOLLTARIFF_ID.parseObjectByIndexFromArray(elements));
                model.setNobbnr((String)MerchandiseFormatFields.NOBBNR.parseObjectByIndexFromArray(elements));
            }
            return model;
        }catch (Exception t) {
            if (t instanceof InvalidLineException) {
                throw (InvalidLineException)t;
            }
            t.printStackTrace();
            throw new InvalidLineException(t.getMessage(), t);
        }
    }

    public static void main(String[] args) throws IllegalArgumentException, IllegalAccessException {
    }

}
