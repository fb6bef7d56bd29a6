package com.garrevex.vat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The code lists of the VAT return: the names of the standard VAT codes and the rate of each rate
 * type by period. Both are read from resources beside this class.
 */
public class kodelisterUtil {

    private static Properties saftNames;
    private static List<String[]> rates;

    /**
     * The name of a standard VAT code; the lists hold Norwegian names, which are given for every
     * language. An unknown code gives the code itself.
     */
    public static String getSaftName(int code, String language) {
        // Loaded on first use and kept for the life of the class. A read error throws
        // IllegalStateException.
        if (saftNames == null) {
            Properties names = new Properties();
            try (InputStream in = kodelisterUtil.class.getResourceAsStream("saft_standard_tax_codes.properties")) {
                names.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("The list of standard VAT codes cannot be read", e);
            }
            saftNames = names;
        }
        // An unknown code falls back to its own digits, so 99 gives "99".
        return saftNames.getProperty(Integer.toString(code), Integer.toString(code));
    }

    /**
     * The rate in percent of the rate type in the month (1-12) of the year, or null for a rate
     * type the list does not hold.
     */
    public static BigDecimal getVatPercent(int year, int month, String satstype) {
        // Zero padding makes string order match time order. Month 3 becomes "-03", which sorts
        // before "-10"; an unpadded "-3" would sort after it.
        String yearMonth = String.format("%04d-%02d", year, month);
        for (String[] rate : getRates()) {
            // Each line is type;from;to;percent, with from and to inclusive as yyyy-MM. The type
            // matches ignoring case, and the first matching line wins.
            if (rate[0].equalsIgnoreCase(satstype) && rate[1].compareTo(yearMonth) <= 0 && rate[2].compareTo(yearMonth) >= 0) {
                return new BigDecimal(rate[3]);
            }
        }
        return null;
    }

    private static List<String[]> getRates() {
        if (rates == null) {
            List<String[]> list = new ArrayList<String[]>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(kodelisterUtil.class.getResourceAsStream("vat_rates.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    // Blank lines and lines starting with # are skipped. A line with fewer than
                    // four fields can throw ArrayIndexOutOfBoundsException when it is matched.
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(line.split(";"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("The list of VAT rates cannot be read", e);
            }
            rates = list;
        }
        return rates;
    }
}
