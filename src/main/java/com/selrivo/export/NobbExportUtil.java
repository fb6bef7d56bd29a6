package com.selrivo.export;

import com.google.gson.reflect.TypeToken;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.api.invoker.ApiClient;
import com.garrevex.nobb.api.invoker.ApiException;
import com.garrevex.nobb.api.model.Item;
import com.garrevex.nobb.product.NobbProduct;
import com.garrevex.olfi.modules.varer.nobb.NobbUtil;
import com.selrivo.options.NobbOptionsPage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Imports products from NOBB into the item register and keeps the NOBB data of the items up to
 * date, through the NOBB API of the company's NOBB account.
 */
public class NobbExportUtil {

    public static final Icon ICON = GarrevexIcons.getIcon("images/16/index.png");

    /**
     * An assortment of NOBB products that the company follows.
     */
    public static class AssortmentV1 {

        /**
         * Filled by Gson from the JSON of the API; the class has no setter.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * A new item filled from the NOBB product; see importNobbVare for updateNobbData.
     */
    public static varerObject getVareObjectFromNobbNr(String nobbnr, boolean updateNobbData) throws IOException {
        varerObject v = new varerObject();
        importNobbVare(v, nobbnr, updateNobbData);
        return v;
    }

    /**
     * Stores the NOBB data (names, texts, dates, units) of the product on the item's NOBB record.
     */
    public static void updateNobbDataOnvare(String varenr, String nobbnr) throws IOException {
        // One NOBB request per call, so the product is read fresh each time.
        NobbProduct np = NobbVareService.getProduct(nobbnr);
        NobbUtil.updateNobbDataOnvare(varenr, np);
    }

    /**
     * Fills the item from the NOBB product; with updateNobbData the NOBB record of an item that
     * already has an item number is brought up to date as well.
     */
    public static void importNobbVare(varerObject v, String nobbnr, boolean updateNobbData) throws IOException {
        try {
            NobbUtil.importNobbVare(v, nobbnr);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        // Only an item that already has an item number gets its NOBB record updated. A new item is
        // only filled. The update fetches the product from NOBB a second time.
        if (updateNobbData && v.getVareid() != null && !v.getVareid().isEmpty()) {
            updateNobbDataOnvare(v.getVareid(), nobbnr);
        }
    }

    /**
     * As importNobbVare(v, nobbnr, updateNobbData), for a product picked from the NOBB API; with
     * importSalesPrice the recommended price of the product becomes the item's sales price.
     */
    public static void importNobbVare(varerObject v, String nobbnr, Item item, boolean updateNobbData, boolean importSalesPrice) throws IOException {
        if (item != null) {
            // The number of the picked item replaces the nobbnr argument.
            nobbnr = item.getNobbNumber() + "";
        }
        importNobbVare(v, nobbnr, updateNobbData);
        // Set after the import, so it replaces any sales price the import left on the item.
        if (importSalesPrice && item != null && item.getRecommendedPrice() != null) {
            v.setSalgspris(item.getRecommendedPrice());
        }
    }

    /**
     * Brings the package units of the item up to date from NOBB.
     */
    public static void updateNobbEnehetOnVare(varerObject v) throws IOException {
        NobbUtil.updateNobbEnehetOnVare(v);
    }

    /**
     * Puts the module text in front of the NOBB name of every NOBB record that belongs to a
     * module, so products of one module can be told apart by name; a name that already starts
     * with the module text is left as it is.
     */
    public static void updateVareNobbnavnWithModulenrName() {
        jData d = new jData();
        try {
            // With modultekst "M12" and nobbnavn "Skrue" the name becomes "M12 Skrue". The
            // not-like guard makes a second run leave it as it is. Errors are printed, not thrown,
            // and the connection is always closed.
            d.updatePreparedStatment("update nobb_varer set nobbnavn = concat(modultekst, ' ', nobbnavn) "
                    + "where modultekst is not null and modultekst <> '' and nobbnavn is not null and nobbnavn not like concat(modultekst, '%')");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d.close();
        }
    }

    /**
     * The assortments of the company's NOBB account.
     */
    public static List<AssortmentV1> getAssortmentList() throws ApiException {
        List<AssortmentV1> list = NobbOptionsPage.getNobbClient().getClient().get("/assortments", new TypeToken<List<AssortmentV1>>() {
        }.getType());
        // Null becomes an empty list, so callers never get null.
        return list == null ? new ArrayList<AssortmentV1>() : list;
    }

    /**
     * The products the participant (supplier) delivers.
     */
    public static List<Item> getNobbItemsBySuppliers(String participantId, ApiClient client) throws ApiException, NotFoundException {
        try {
            List<Item> items = client.get("/participants/" + encode(participantId) + "/items", new TypeToken<List<Item>>() {
            }.getType());
            return items == null ? new ArrayList<Item>() : items;
        } catch (ApiException e) {
            // Only 404 becomes a NotFoundException that names the participant; other API errors
            // are passed on as they are.
            if (e.getCode() == 404) {
                throw new NotFoundException("NOBB-deltager " + participantId);
            }
            throw e;
        }
    }

    /**
     * The products of the assortment with the name.
     */
    public static List<Item> getNobbItemsByAssortement(String assortmentName, ApiClient client) throws ApiException {
        List<Item> items = client.get("/assortments/" + encode(assortmentName) + "/items", new TypeToken<List<Item>>() {
        }.getType());
        return items == null ? new ArrayList<Item>() : items;
    }

    private static String encode(String value) throws ApiException {
        try {
            // Encoded so a name stays one path segment: "Bygg og anlegg" becomes "Bygg+og+anlegg".
            // Null becomes the empty string, giving "/assortments//items".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only for the checked exception.
            throw new ApiException(e.getMessage(), e);
        }
    }
}
