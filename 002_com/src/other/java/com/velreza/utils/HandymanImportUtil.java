package com.velreza.utils;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.velreza.orders_and_registrations.OrderList;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class HandymanImportUtil {

    /**
     * Returnerer enhet for en løennsart
     *
     * @param salaryCodeId LønnsartID
     * @return Enhet for lønnsart
     */
    public static String getSalaryCodeUnit(int salaryCodeId) throws Exception {
        String unit = null;
        jData jdata = null;

        try {
            jdata = new jData();

            // Throws only when no lonnsart row matches. A row whose ENHET is null still returns
            // null rather than throwing.
            jdata.query("SELECT ENHET FROM lonnsart WHERE LONNSARTID = " + salaryCodeId);
            if (!jdata.gotoFirst()) {
                throw new Exception("Finner ikke lønnsart " + salaryCodeId);
            }

            unit = jdata.getPropertyString("ENHET");
        } finally {
            jdata.close();
        }

        // Trim, hvis ikke null
        if (unit != null) {
            return unit.trim();
        } else {
            return unit;
        }

    }

    /**
     * Sjekke om en int er 0 eller 1 og returnere boolean
     *
     * @param value Valuen som skal sjekkes
     * @return Returnerer false hvis value er satt til 0 - true hvis 1
     */
    public static boolean intBooleanValue(BigInteger value) {
        if (value == null) {
            return false;
        }
        // intValue keeps only the low 32 bits. Only a value whose low bits equal 1 gives true, so
        // 2 or -1 give false.
        if (value.intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returnerer en string - er strengen null returneres det et tomt tegn uten lengde
     *
     * @param text - Streng
     * @return Trimmet streng
     */
    public static String getNoNullString(String text) {
        // Whitespace-only input trims to an empty string as well.
        if ((text == null) || (text.length() == 0)) {
            return "";
        } else {
            return text.trim();
        }
    }

    /**
     * Returnerer hvilket lager en ordre tilhører ved å finne på ordrehodet sitt
     *
     * @param orderHeadId ID til orderhodet
     * @return ID til tilhørende lager. -1 ved ingen treff
     */
    public static int getStoreIdByOrderHead(int orderHeadId) {
        int storeId = -1;
        // Head id 0 returns -1 without querying the database.
        if (orderHeadId == 0) {
            return storeId;
        }

        DBService<hodeObject> hodeDao = new DBService<hodeObject>(hodeObject.class);
        hodeDao.setWhere("HODEID", orderHeadId);
        List<hodeObject> hodeList = hodeDao.getAll(false).getLinjer();

        // Only exactly one matching head gives a store. No match, or several, leaves the result at
        // -1.
        if (hodeList.size() == 1) {
            storeId = hodeList.get(0).getLagerid();
            // A stored LAGERID of 0 is reported as -1, so callers see a single "no store" value.
            if (storeId == 0) {
                storeId = -1;
            }
        }

        return storeId;
    }

    /**
     * Returnerer ID til lageret en ansatt tilhører
     *
     * @param employeeId SelgerID
     * @return ID til tilhørende lager eller -1 ved ingen treff
     */
    public static int getEployeeStoreId(String employeeId) {
        DBService<selgerObject> selgerDao = new DBService<selgerObject>(selgerObject.class);
        selgerDao.setWhere("SELGERID", employeeId);
        List<selgerObject> selgerList = selgerDao.getAll(false).getLinjer();
        selgerDao.clearWhere();
        // Unlike getStoreIdByOrderHead, a stored LAGERID of 0 is returned as 0, not mapped to -1.
        if (selgerList.size() == 1) {
            return selgerList.get(0).getLagerid();
        }

        return -1;
    }

    /**
     * Returnerer avdeling for en ansatt
     *
     * @param employeeId SelgerID
     * @return AvdelingID eller null
     */
    public static String getEployeeDepartment(String employeeId) {
        DBService<selgerObject> selgerDao = new DBService<selgerObject>(selgerObject.class);
        selgerDao.setWhere("SELGERID", employeeId);
        List<selgerObject> selgerList = selgerDao.getAll(false).getLinjer();
        selgerDao.clearWhere();
        if (selgerList.size() == 1) {
            return selgerList.get(0).getAvdelingid();
        }

        return null;
    }

    /**
     * Sjekker om ordre eksisterer
     *
     * @param order Ordre for sjekk
     * @return ID i Garrevex, 0 ved ingen treff
     */
    public static int doOrderExist(OrderList.Order order) {
        BigInteger hsOrderNumber = order.getHSOrderNumber();

        // When the order number is blank and the HS order number is zero or missing, there is nothing
        // to look up, so the result is 0.
        if ((order.getOrderNo() == null || order.getOrderNo().length() == 0)
                && (hsOrderNumber == null || BigInteger.ZERO.equals(hsOrderNumber))) {
            return 0;
        }

        // The earlier return means this branch runs exactly when the order number is non-blank.
        // Otherwise the HS number is matched against fremmedref as text.
        if ((order.getOrderNo() != null && order.getOrderNo().length() != 0)
                || BigInteger.ZERO.equals(hsOrderNumber)) {
            // Finn ID på ordrenummer
            BigInteger orderNo = new BigInteger(order.getOrderNo().trim());
            jData d = new jData();
            try {
                // Only heads with ORDRETYPEID below 600, or exactly 20000, count. The first
                // matching row's hodeid is returned.
                d.query("select hodeid from hode where ordrenr=" + orderNo.toString()
                        + " and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
                if (!d.gotoFirst()) {
                    return 0;
                }
                return d.getPropertyint("hodeid");
            } finally {
                d.close();
            }
        }

        // Finn ID på fremmedreferanse
        jData d = new jData();
        try {
            d.query("select hodeid from hode where fremmedref='" + hsOrderNumber.toString()
                    + "' and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
            if (!d.gotoFirst()) {
                return 0;
            }
            return d.getPropertyint("hodeid");
        } finally {
            d.close();
        }
    }

    /**
     * Returnerer Garrevex SalaryCode
     *
     * @param salaryCodeId LønnsartID for søk
     * @return lønnsartObject eller null
     */
    public static lonnsartObject getSalaryCode(String salaryCodeId) {
        DBService<lonnsartObject> lonnsartDao = new DBService<lonnsartObject>(lonnsartObject.class);
        // Concatenating with "" turns a null id into the text "null".
        lonnsartDao.hente(4, "" + salaryCodeId);
        return (lonnsartObject) lonnsartDao.getModel();
    }

    /**
     * Returnerer faktura-rabatt for en kunde
     *
     * @param customerId Kundens ID
     * @return Faktura-rabatt
     */
    public static BigDecimal getInvoiceDiscount(int customerId) {
        jData jdata = null;
        // The discount stays 0 when the customer row is missing. The NotNull getter covers a null
        // column.
        BigDecimal invoiceDiscount = BigDecimal.valueOf(0);

        try {
            jdata = new jData();

            jdata.query("SELECT FAKTURARABATT FROM kunde WHERE KUNDEID=" + customerId);
            if (jdata.gotoFirst()) {
                invoiceDiscount = jdata.getPropertyBigDecimalNotNull("FAKTURARABATT");
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // A failure while closing is printed, not thrown, so it never replaces the returned
            // value or the query's own exception.
            try {
                if (jdata != null)
                    jdata.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return invoiceDiscount;
    }

    /**
     * Returnerer ordrelinje-rabatt for en kunde
     *
     * @param customerId Kundens ID
     * @return Ordrelinje-rabatt
     */
    public static BigDecimal getOrderLineDiscount(int customerId) {
        jData jdata = null;
        // The same default and close handling as getInvoiceDiscount apply here, for LINJERABATT.
        BigDecimal orderLineDiscount = BigDecimal.valueOf(0);

        try {
            jdata = new jData();

            jdata.query("SELECT LINJERABATT FROM kunde WHERE KUNDEID=" + customerId);
            if (jdata.gotoFirst()) {
                orderLineDiscount = jdata.getPropertyBigDecimalNotNull("LINJERABATT");
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (jdata != null)
                    jdata.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return orderLineDiscount;
    }

}
