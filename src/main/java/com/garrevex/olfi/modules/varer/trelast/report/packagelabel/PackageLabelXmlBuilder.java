/*
 * Builds package-label XML from a list of packages. Each package is copied into a wrapper and
 * grouped under its product, which is loaded and enriched once per product number with code names,
 * NOBB module data and a GTIN; packages without a product record are dropped. Each wrapper gets a
 * barcode built from the product's unit GTIN and its running metres. The groups are then placed in
 * a PackageLabel with the current company and serialised.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.globalvalues.WoodMerchandiseGlobalConfigUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.betwixt.io.BeanWriter;

public class PackageLabelXmlBuilder {

    /**
     * Works only on maps local to the call, so separate calls share no state; an empty input gives
     * a label with the company and no products.
     */
    public static String createPackageLabelXML(List<PackageData> packagesToReportOn) {

        DBService<varerObject> dbService = new DBService<varerObject>(varerObject.class);
        // Keys are the product objects themselves; iterating keySet later yields products in hash
        // order, not input order.
        Map<PackageLabelMerchandise, List<PackageDataWrapper>> mapping = new HashMap<PackageLabelMerchandise, List<PackageDataWrapper>>();
        // Product number to enriched product, so each product is loaded and enriched once per
        // call.
        Map<String, PackageLabelMerchandise> merchandiseMapping = new HashMap<String, PackageLabelMerchandise>();

        Map<String, String> hashMap = new HashMap<String, String>();
        for (PackageData e : packagesToReportOn) {
            PackageDataWrapper d = new PackageDataWrapper();
            try {
                // Copies the package's bean properties onto the wrapper; a failure is logged and
                // the wrapper keeps whatever was copied.
                PropertyUtils.copyProperties(d, e);
            } catch (Exception ex) {
                Logger.getLogger(PackageLabelXmlBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }

            PackageLabelMerchandise get = merchandiseMapping.get(d.getProduktNr());

            if (get == null) {
                get = new PackageLabelMerchandise();
                varerObject objectbyId = dbService.getObjectbyId(d.getProduktNr());
                if (objectbyId == null) {
                    // A product number with no record drops this package; nothing is cached for
                    // it, so the lookup repeats for every such package.
                    continue;
                }
                try {
                    PropertyUtils.copyProperties(get, objectbyId);
                } catch (Exception ex) {
                    Logger.getLogger(PackageLabelXmlBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }

                // objectbyId is dereferenced here; a product number with no matching record was
                // skipped above.
                get.setVareid(objectbyId.getVareid());

                get.setVol_profilNavn(WoodMerchandiseGlobalConfigUtil.getName(get.getVol_profil(), "trelast_profil_map"));
                get.setVol_kvalitetNavn(WoodMerchandiseGlobalConfigUtil.getName(get.getVol_kvalitet(), "trelast_kvalitets_map"));
                get.setVol_behandlingNavn(WoodMerchandiseGlobalConfigUtil.getName(get.getVol_behandling(), "trelast_behandling_map"));
                get.setVol_treslagNavn(WoodMerchandiseGlobalConfigUtil.getName(get.getVol_treslag(), "trelast_treslag_map"));

                jData sql = new jData();
                try {

                    // Only the first row is read; with none, both NOBB fields stay null.
                    sql.query("select MODULNUMMER, MODULTEKST from nobb_varer where vareid = '" + escapeSqlLiteral(objectbyId.getVareid()) + "'");
                    if (sql.gotoFirst()) {
                        get.setNobbModulNr(sql.getPropertyString("MODULNUMMER"));
                        get.setNobbModulText(sql.getPropertyString("MODULTEKST"));
                    }

                } finally {
                    sql.close();
                }

                // Any failure leaves the GTIN null and the package is still labelled.
                try {
                    get.setGtin(vareUtil.getGTIN(d.getProduktNr(), "LM"));
                } catch (Exception eee) {
                };

                merchandiseMapping.put(d.getProduktNr(), get);
                mapping.put(get, new ArrayList<PackageDataWrapper>());
            }


            String createBarcode = createBarcode(get, hashMap);
            // Example: a unit GTIN of 7012345678901 and 123.456 running metres give
            // (01)07012345678901(3112) followed by 012346.
            String length = createLength(d.getLopeMeter());

            createBarcode = createBarcode + length;

            d.setBarcodeWithParentheses(createBarcode);
            // Keeps only digits, so the example above becomes 01070123456789013112012346.
            d.setBarcodeWithoutParentheses(createBarcode.replaceAll("[^0-9]", ""));


            List<PackageDataWrapper> get1 = mapping.get(get);
            get1.add(d);

        }

        PackageLabel packageLabel = new PackageLabel();
        packageLabel.setCompany(Workbench.getFirma());
        PackageLabelMerchandiseList list = packageLabel.getList();

        // Packages are attached to their product only here, after every input package has been
        // grouped.
        for (PackageLabelMerchandise p : mapping.keySet()) {
            list.addPackageLabelMerchandise(p);
            for (PackageDataWrapper p2 : mapping.get(p)) {
                p.getWoodworkDataList().addWoodworkData(p2);
            }
        }

        // Mapper for this call whose converter writes dates as dd.MM.yyyy.
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
            public void initCustomConverter(BeanWriter beanWriter) {
                beanWriter.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        String writeXML = xm.writeXML(packageLabel);
        if (Workbench.isDeveloperMode()) {
            System.out.println(writeXML);
        }

        return writeXML;

    }

    /**
     * Returns the cached prefix for the product id or builds it: the unit GTIN left-padded with
     * zeros to 14 characters between (01) and (3112). The product's sale unit is consulted only
     * the first time an id is seen.
     */
    private static String createBarcode(PackageLabelMerchandise get, Map<String, String> hashMap) {

        String rv = hashMap.get(get.getVareid());
        if (rv == null) {
            rv = getGTINFromUnit(get.getVareid(), get.getEnhetsalg());
            if (rv == null) {
                // A null lookup result falls back to 0, which pads to fourteen zeros.
                rv = "0";
            }
            // Only pads; a value of 14 or more characters is kept as it is.
            while (rv.length() < 14) {
                rv = "0" + rv;
            }

            rv = "(01)" + rv + "(3112)";

            hashMap.put(get.getVareid(), rv);
        }

        return rv;
    }

    /**
     * Reads the GTIN of the active unit row for this product and unit; with no row it returns "0".
     */
    private static String getGTINFromUnit(String vareid, String enhetsalg) {
        jData sql = new jData();
        try {
            sql.query("SELECT GTIN_NR FROM `v_enhet` where vareid = '" + escapeSqlLiteral(vareid) + "' and v_enhet.ENHETID='" + escapeSqlLiteral(enhetsalg) + "' and aktiv=1;");
            if (!sql.gotoFirst()) {
                return "0";
            }
            return sql.getPropertyNotNull("GTIN_NR");
        } finally {
            sql.close();
        }
    }

    /**
     * Doubles backslashes and single quotes so the value stays inside a quoted SQL literal, so a'b
     * becomes a''b; null becomes the text null through String.valueOf.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Turns running metres into hundredths without a decimal point, zero-padded to at least six
     * digits: 123.456 rounds half-up to 123.46, then becomes 12346 and 012346. Values of 10000 or
     * more give more than six digits.
     */
    private static String createLength(BigDecimal lopeMeter) {
        String length = lopeMeter.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        length = length.replaceAll("\\.", "");

        while (length.length() < 6) {
            length = "0" + length;
        }

        return length;
    }
}
