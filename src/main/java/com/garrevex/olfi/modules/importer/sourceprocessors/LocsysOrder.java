/*
 * Imports semicolon-separated order lines and creates one saved order per customer. Each line is
 * parsed into raw fields, filtered by the cardOnly and vareidOnly settings, converted to typed
 * values and checked against the product and customer records. Errors from all lines are
 * collected, and if any occurred one combined ProcessingException is thrown before any order is
 * created. Valid lines are then grouped by customer number, and each group becomes one order.
 * Every line gets a product line plus any priced structure lines for that product. main is a
 * standalone timing loop for string truncation.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class LocsysOrder extends AbstractSourceProcessor {

    /**
     * When true, only lines whose payment type is "Kort" or "2868" are imported.
     */
    private static final String IMPORT_CARD_ONLY_PARAM = "cardOnly";
    private static final String ORDER_STATUS_PARAM = "orderStatus";

    private static final String FORMATID = "locsysOrder";
    /**
     * The three formats are assigned in the static block below. The two in-formats parse the
     * delivery date and the out-format writes it into the line name.
     */
    private static final SimpleDateFormat inDateFormat;
    private static final SimpleDateFormat outDateFormat;
    private static final SimpleDateFormat inDateFormat2;

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        boolean cardOnly = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, IMPORT_CARD_ONLY_PARAM, FORMATID));
        boolean vareidOnly = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "vareidOnly", FORMATID));
        // A missing or non-numeric orderStatus makes parseInt throw NumberFormatException before
        // any line is read.
        int orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));


        // The bytes are decoded by the base class before line splitting.
        String stringSource = convertByteSourceToString(source, job, elementId, storage);

        BufferedReader reader = new BufferedReader(new StringReader(stringSource));

        String line;
        // Counts every physical line, blank ones included, so error messages point at the line as
        // it appears in the file.
        int lineNumber = 0;

        ArrayList<ProcessingException> exceptions = new ArrayList<ProcessingException>();
        ArrayList<LocOrderData> dataToImport = new ArrayList<LocOrderData>();

        try {
            while ((line = reader.readLine()) != null) {
                lineNumber++;

                if (line.trim().isEmpty()) { // Ignore empty lines
                    continue;
                }

                // A line with fewer than eight fields is collected with the per-line errors.
                LocOrderBasic orderBasics;
                try {
                    orderBasics = parseOrderLine(line, lineNumber);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    exceptions.add(new ProcessingException("Korrupt kilde: For få felt på linje " + lineNumber));
                    continue;
                }


                // Lines filtered out here are skipped silently and produce no error.
                if (shouldImportLine(orderBasics, cardOnly, vareidOnly)) {
                    try {
                        LocOrderData orderData = translateBasicToData(orderBasics, lineNumber);

                        // Existence checks run only after conversion succeeds, so a bad customer
                        // number or quantity is reported without database lookups.
                        checkIfOrderDataExists(orderData, lineNumber);

                        dataToImport.add(orderData);
                    } catch (ProcessingException ex) {
                        exceptions.add(ex);
                    }
                }
            }
        } catch (IOException ex) {
            // Reading from a StringReader is in memory, so any IOException is reported as a read
            // failure of the source.
            throw new ProcessingException("Kunne ikke lese fra minne, RAM feil?");
        }


        // A single bad line aborts the whole import before any order is saved. The messages are
        // joined one per line into the exception for this element.
        if (!exceptions.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            for (ProcessingException ex : exceptions) {
                builder.append(ex.getMessage()).append("\n");
            }

            throw new ProcessingException(elementId, builder.toString());
        }

        int orders = 0;

        // One DAO is reused for all customers; ny() starts a fresh order for each group.
        OrdreDAO order = new OrdreDAO();

        // Lines are grouped by customer number. For example, lines for customers 10, 20 and 10
        // give two orders: customer 10 with two lines and customer 20 with one.
        Map<Integer, List<LocOrderData>> lineToCustomerMapping = new HashMap<Integer, List<LocOrderData>>();
        for (LocOrderData data : dataToImport) {
            if (!lineToCustomerMapping.containsKey(data.customer)) {
                lineToCustomerMapping.put(data.customer, new ArrayList<LocOrderData>());
            }

            lineToCustomerMapping.get(data.customer).add(data);
        }

        // HashMap iteration order is unspecified, so orders are saved in no particular customer
        // order.
        for (Integer i : lineToCustomerMapping.keySet()) {
            order.ny();

            for (LocOrderData data : lineToCustomerMapping.get(i)) {
                // The header fields get the same values on every pass within one group, so the
                // last write is harmless.
                order.getHodeModel().setKundeid(data.customer);
                order.getHodeModel().setOrdretypeid(orderType);

                linjeObject createLineFromData = createLineFromData(data, order);

                // The structure lines for the product are looked up in the order's warehouse.
                StrukturVareUtil svu = new StrukturVareUtil(createLineFromData.getVareid(), order.getHodeModel().getLagerid());
                List<linjeObject> varelinjer = svu.getVarelinjer(null, createLineFromData, order, false, true);

                // The product line is added before its structure lines.
                order.addLinjeObject(createLineFromData);
                for (linjeObject discount : varelinjer) {
                    // Each structure line takes the product line's quantity, is made visible and
                    // is priced through the price agreement lookup. Only lines with a non-zero
                    // unit price are added. For example, a price of 0.00 compares equal to zero
                    // and is dropped.
                    discount.setAntall(createLineFromData.getAntall());
                    discount.setSynlig(true);
                    prisavtaleOppslag.setPris(order, discount);
                    if (!(discount.getEnhetspris().compareTo(BigDecimal.ZERO) == 0)) {
                        order.addLinjeObject(discount);
                    }
                }
            }

            // Each customer group is calculated and stored before the next group is started with
            // ny().
            orders++;
            order.calculateOrdre();
            order.lagre(order.getHodeModel());

        }



        // The result reports the count of orders created, which is the number of distinct
        // customers.
        return createImportResultWrapper("Importerte " + orders + " ordre", job);
    }

    private static linjeObject createLineFromData(LocOrderData data, OrdreDAO order) {
        linjeObject line = order.getNewOrdreLinje();

        line.setVareid(data.merchandiseId);
        line.setAntall(data.numbersBought);

        try {
            // Appends the order date and card number to whatever name the new line already has. If
            // the date could not be parsed, formatting a null date throws, the exception is
            // swallowed and the name stays unchanged.
            line.setVarenavn(line.getVarenavn() + " - " + outDateFormat.format(data.orderDate) + " K: " + data.cardNumber);
            // Caps the name at 60 characters. For example, a 75-character combined name keeps only
            // its first 60.
            line.setVarenavn(line.getVarenavn().substring(0, Math.min(60, line.getVarenavn().length())));
        } catch (Exception e) {
        }

        return line;
    }

    /**
     * Fills a map with 2000 random keys mapped to lengths from 1 to 50. It then times 100 000
     * truncations of random UUID strings to the length of a randomly chosen key and prints the
     * elapsed milliseconds.
     */
    public static void main(String[] args) {
        Map<String, Integer> jalla = new HashMap<String, Integer>();

        Random random = new Random();
        for (int i = 0; i < 2000; i++) {
            jalla.put(UUID.randomUUID().toString(), random.nextInt(50) + 1);
        }
        Set<String> keySet = jalla.keySet();
        String[] toArray = keySet.toArray(new String[keySet.size()]);

        System.out.println("sjekker 100 000 random felter");

        long start = System.currentTimeMillis();
        for (int i = 0; i < 100000; i++) {
            String index = toArray[random.nextInt(jalla.size())];

            String value = UUID.randomUUID().toString();

            if (value != null) {
                value = value.substring(0, Math.min(jalla.get(index), value.length()));
            }

        }
        System.out.println("ferdig det tok: " + (System.currentTimeMillis() - start) + " ms");
    }

    private static LocOrderBasic parseOrderLine(String line, int lineNumber) {
        LocOrderBasic order = new LocOrderBasic();

        // String.split drops trailing empty fields, so a line whose quantity field at index 7 is
        // empty also ends up too short. Fields 2 and 5 are not read.
        String[] split = line.split(";");

        // 0: Innleveringsdato
        order.date = split[0];

        // 1: Kundenummer
        order.customer = split[1];

        // 3: Kortnummer
        order.cardNumber = split[3];

        // 4: Betalingstype
        order.paymentType = split[4];

        // 6: Varenummer
        order.merchandiseId = split[6];

        // 7: Antall
        order.numbersPurchased = split[7];

        // Only raw, untrimmed strings are stored; trimming and conversion happen in
        // translateBasicToData.
        return order;
    }

    private static boolean shouldImportLine(LocOrderBasic orderBasic, boolean cardOnly, boolean vareidOnly) {
        System.out.println("cardonly? " + cardOnly + " vareidOnly : " + vareidOnly);

        boolean validLine = true;
        // With vareidOnly, a blank product number rejects the line.
        if (vareidOnly && orderBasic.merchandiseId.trim().isEmpty()) {
            System.out.println("Vareid mangler hoppper over linje");
            validLine = false;
        }


        // With cardOnly, the result depends only on the payment type, compared with case ignored.
        // For example, "kort" or "2868" is imported, and "Kontant" is skipped.
        if (cardOnly && validLine) {
            System.out.println("import? Kort/2868: " + orderBasic.paymentType.equalsIgnoreCase("Kort") + " / " + orderBasic.paymentType.equalsIgnoreCase("2868"));
            return orderBasic.paymentType.equalsIgnoreCase("Kort") || orderBasic.paymentType.equalsIgnoreCase("2868");
        }

        return validLine;
    }

    private static LocOrderData translateBasicToData(LocOrderBasic basic, int lineNumber) throws ProcessingException {
        LocOrderData data = new LocOrderData();

        try {
            // The dashed format with seconds is tried first, then the dotted format without
            // seconds. If both fail, orderDate stays null and no error is raised.
            data.orderDate = inDateFormat2.parse(basic.date);
        } catch (Exception t) {
            try {
                data.orderDate = inDateFormat.parse(basic.date);
            } catch (Exception t2) {
            }
        }

        try {
            // The customer number must be an integer after trimming; anything else fails this
            // line.
            data.customer = Integer.parseInt(basic.customer.trim());
        } catch (NumberFormatException t) {
            throw new ProcessingException("Korrupt kilde: Ugyldig kunde på linje " + lineNumber + ": " + basic.customer);
        }

        data.merchandiseId = basic.merchandiseId.trim();
        try {
            // A decimal comma is accepted by replacing it with a dot. For example, " 2,5 " becomes
            // 2.5.
            data.numbersBought = new BigDecimal(basic.numbersPurchased.trim().replace(',', '.'));
        } catch (NumberFormatException t) {
            throw new ProcessingException("Korrupt kilde: Ugyldig antall på linje '" + lineNumber + "': " + basic.numbersPurchased);
        }

        data.cardNumber = basic.cardNumber;

        return data;
    }

    /**
     * The product is checked before the customer, so a line with both wrong reports only the
     * product.
     */
    private void checkIfOrderDataExists(LocOrderData orderData, int lineNumber) throws ProcessingException {
        if (!merchandiseExist(orderData.merchandiseId)) {
            throw new ProcessingException("Ugyldig vare på linje '" + lineNumber + "': " + orderData.merchandiseId);
        }

        if (!customerExist(orderData.customer)) {
            throw new ProcessingException("Ugyldig kunde på linje '" + lineNumber + "': " + orderData.customer);
        }
    }

    static {
        // Patterns such as dd.MM.yyyy HH:mm and dd-MM-yyyy HH:mm:ss must match the date text in
        // the first field.
        inDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        outDateFormat = new SimpleDateFormat("dd/MM-yy HH:mm");
        inDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    }

    /**
     * Holds the raw text of the fields read from one line.
     */
    static class LocOrderBasic {

        String date;
        String customer;
        String cardNumber;
        String paymentType;
        String merchandiseId;
        String numbersPurchased;
    }

    /**
     * Holds the converted values used to build order lines.
     */
    static class LocOrderData {

        Date orderDate;
        int customer;
        String cardNumber;
        String paymentType;
        String merchandiseId;
        BigDecimal numbersBought;
    }

    private static boolean merchandiseExist(String merchandise) {
        // Looks the product number up in the "varer" records.
        return ExistUtils.doRecordExist(merchandise, "varer");
    }

    private static boolean customerExist(int customer) {
        // Looks the customer number up in the "kunde" records.
        return ExistUtils.doRecordExist(customer, "kunde");
    }
}
