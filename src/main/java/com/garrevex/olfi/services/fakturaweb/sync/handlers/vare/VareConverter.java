/*
 * Converts product data in both directions between local product rows (varerObject) and remote
 * ProductDTO objects. References such as account code, product group, unit and dimensions are
 * translated between local keys and remote ids through SyncUtils and FakturawebSyncIdCacher.
 * updateVarerObject copies remote fields onto a local row and hands each dimension setting whose
 * type id matches an FWDimensionTypes value to addDimension. updateProductDTO fills a DTO from a
 * local row, may save a row with a blank name back to the database, attaches a thumbnail and
 * writes dimension entries through setDimension. The getWebIdFor helpers return 0 or the "NA"
 * group's id when a local key has no usable remote id, and getNaVaregruppe can create that group
 * and push it to the server on demand.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.vare;

import com.garrevex.client.ConfigClient;
import com.garrevex.client.bag.File;
import com.garrevex.client.bag.ProductDTO;
import com.garrevex.client.bag.ProductDimensionSettingsDTO;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.varer.picture.MerchandiseImageUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncProductGroup;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FWDimensionTypes;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.soap.SOAPException;

public class VareConverter {

    /**
     * Overwrites fields of v from p, and the caller saves v afterwards. The product group id and
     * the sales unit are set to whatever getIntId returns, with no fallback when a remote id has
     * no local mapping.
     */
    public static void updateVarerObject(ProductDTO p, varerObject v) throws SOAPException {

        // A row without a dbkey is treated as new, so it first gets the default template values,
        // and the remote fields below then overwrite the ones they cover.
        if (v.getDbkey() == null) {
            MalStore.setDefaultMalOnObject(v);
        }

        if (p.getAccountingCodeId() != null) {
            String intId = SyncUtils.getIntId(p.getAccountingCodeId(), "kontokode");

            System.out.println(intId + " " + v.getKontokodeid());

            // A remote account code that maps to a local one always wins. When it can't be mapped,
            // an existing local code is kept, and only a row without any code takes the first code
            // the query returns.
            if (intId != null) {
                v.setKontokodeid(intId);
            } else {
                if (v.getKontokodeid() == null) {
                    // Fall back to the first available account code
                    DBService<kontokodeObject> s = new DBService<kontokodeObject>(kontokodeObject.class);
                    List<kontokodeObject> result = s.getResult();
                    if (result != null && !result.isEmpty()) v.setKontokodeid(result.get(0).getKontokodeid());
                }
            }
            System.out.println(v.getKontokodeid());
        }

        if (p.getDeactivatedDateTime() != null) {
            v.setPassivdato(p.getDeactivatedDateTime().toGregorianCalendar().getTime());
        }

        // The passive flag is the inverse of the remote active flag. The passive date is only
        // written when the remote product has a deactivation date, so reactivating a product
        // leaves an old passivdato in place.
        v.setPassivkode(!p.isIsActive());

        // The price is built from the double's decimal string form, so it holds the decimal
        // amount rather than the binary expansion of that double.
        v.setSalgspris(BigDecimal.valueOf(p.getPriceExcTax()));
        String intId = SyncUtils.getIntId(p.getProductGroupId(), "varegruppe");
        v.setVaregruppeid(intId);
        v.setVarenavn(p.getProductName());
        v.setSokenavn(p.getProductIntName());
        v.setVareid(p.getProductNo());

        String intId1 = SyncUtils.getIntId(p.getUnitId(), "enhet");
        v.setEnhetsalg(intId1);

        List<ProductDimensionSettingsDTO> vareDimensjoner = p.getProductDimensionSettingsDTO();
        // Each remote dimension setting is matched against FWDimensionTypes by its numeric type
        // id. A setting whose type id matches no enum value is skipped.
        for (ProductDimensionSettingsDTO dim : vareDimensjoner) {
            int dimensionTypeId = dim.getDimensionTypeId().intValue();
            for (FWDimensionTypes dimType : FWDimensionTypes.values()) {
                if (dimensionTypeId == dimType.getIntId()) {
                    addDimension(v, dimType, dim);
                    break;
                }
            }
        }

        // The remote tax code string is parsed as the local VAT code id. A non-numeric code throws
        // NumberFormatException out of this method, after the other fields have already been
        // changed on v.
        v.setMvakodeid(Integer.parseInt(p.getTaxSlabCode()));
    }

    /**
     * Looks up the local primary key for the remote entity id in the table named for the dimension
     * type and stores it on the matching field of vare. Types handled by the default branch leave
     * vare unchanged.
     */
    private static void addDimension(varerObject vare, FWDimensionTypes dimType, ProductDimensionSettingsDTO dim) {
        switch (dimType) {
            case DIM1: {
                vare.setDimensjon1id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon1", dim.getDimensionEntityId()));
                break;
            }
            case DIM2: {
                vare.setDimensjon2id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon2", dim.getDimensionEntityId()));
                break;
            }

            case PROSJEKT: {
                vare.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", dim.getDimensionEntityId()));
                break;
            }
            case AVDELING: {
                vare.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", dim.getDimensionEntityId()));
                break;
            }
            case AKTIVITET: {
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("projectactivity", dim.getDimensionEntityId());
                if (primaryKeyFromSyncKey != null && !primaryKeyFromSyncKey.isEmpty()) {
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills p from the local row. The caller passes either a fresh DTO for a create or one fetched
     * from the server for an update, so fields not set here keep their existing values.
     */
    public static void updateProductDTO(ProductDTO p, varerObject v) throws Exception {
        p.setIsActive(!v.getPassivkode());

        // A negative local price sends 0 as both prices. For example, -50 becomes 0 and 0, while
        // 100.00 is sent as 100.0 excluding tax with the stored price including VAT alongside it.
        if (v.getSalgspris().signum() < 0) {
            p.setPriceExcTax(0);
            p.setPriceIncTax(0);
        } else {
            p.setPriceExcTax(v.getSalgspris().doubleValue());
            p.setPriceIncTax(v.getSalgsprisinkmva().doubleValue());
        }

        p.setProductGroupId(getWebIdForVaregruppe(v.getVaregruppeid()));
        // A blank name is replaced by "N/A" and saved to the local database as a side effect. The
        // remote product therefore always gets a non-empty name, which is used for both the name
        // and the internal name.
        if (v.getVarenavn() == null || v.getVarenavn().isEmpty()) {
            v.setVarenavn("N/A");
            EntityService.save(v);
        }
        p.setProductName(v.getVarenavn());
        p.setProductIntName(v.getVarenavn());
        p.setProductNo(v.getVareid());

        List<ProductDimensionSettingsDTO> invoiceDimensionSettingsDTO = p.getProductDimensionSettingsDTO();
        for (ProductDimensionSettingsDTO productDimensionSettingsDTO : invoiceDimensionSettingsDTO) {
            String dimensionEntityCode = productDimensionSettingsDTO.getDimensionEntityCode();
            System.out.println("dim: " + dimensionEntityCode);
        }

        // Each dimension with a mapped external key replaces any entry of the same type in the
        // DTO's existing list. The DTO may already hold entries, for example when it was fetched
        // from the server before an update.
        setDimension(v.getAvdelingid(), FWDimensionTypes.AVDELING, p);
        setDimension(v.getDimensjon1id(), FWDimensionTypes.DIM1, p);
        setDimension(v.getDimensjon2id(), FWDimensionTypes.DIM2, p);
        setDimension(v.getAnleggsregisterid(), FWDimensionTypes.ANNLEGGSMIDDEL, p);
        setDimension(v.getProsjektid(), FWDimensionTypes.PROSJEKT, p);

        // The tax code is sent as the decimal string of the local VAT code id, for example 3
        // becomes "3". The slab id is always sent as 0.
        p.setTaxSlabCode(Integer.toString(v.getMvakodeid()));
        p.setTaxSlabId(0);

        byte[] logoBytes = MerchandiseImageUtil.getMerchandiseImageThumbnailBytes(v.getVareid());


        // An image is attached only when the thumbnail has at least one byte. Its file name comes
        // from the workbench logo's description.
        if (logoBytes != null && logoBytes.length != 0) {
            File file = new File();
            file.setFileContent(logoBytes);
            file.setFileName(Workbench.getLogo().getDescription());
            p.setProductImage(file);
        }


        p.setAccountingCodeId(getWebIdForKontokode(v.getKontokodeid()));
        p.setUnitId(getWebIdForEnhet(v.getEnhetsalg()));
    }

    /**
     * Returns without touching the DTO when the local id is blank or the cache has no external
     * key, or a key of 0, for that table. In those cases any existing entry of that type stays in
     * the list.
     */
    private static void setDimension(String id, FWDimensionTypes fwDimensionTypes, ProductDTO productDto) {
        if (id == null || id.isEmpty()) {
            return;
        }
        String table = fwDimensionTypes.getGarrevexTable();
        Long l = FakturawebSyncIdCacher.getInstance().getExternalKey(table, id);
        if (l != null && l != 0) {
            ProductDimensionSettingsDTO prodDimension = new ProductDimensionSettingsDTO();
            prodDimension.setDimensionTypeId((long) fwDimensionTypes.getIntId());
            prodDimension.setDimensionEntityId(l);
            productDto.getProductDimensionSettingsDTO().removeIf(d -> d.getDimensionTypeId() != null && d.getDimensionTypeId().longValue() == fwDimensionTypes.getIntId());
            productDto.getProductDimensionSettingsDTO().add(prodDimension);
        }
    }

    /**
     * An empty unit falls back to "STK". A unit with no remote mapping returns 0, and a
     * non-numeric mapping makes the Long constructor throw NumberFormatException.
     */
    private static long getWebIdForEnhet(String enhetid) {
        if (enhetid == null || enhetid.length() == 0) enhetid = "STK";
        String extId = SyncUtils.getExtId(enhetid, "enhet");
        if (extId == null){
            System.out.println("NULL unit ID: " + enhetid);
            return 0;
        }
        return new Long(extId);
    }

    /**
     * Both a missing mapping and a non-numeric one fall back to the id of the "NA" product group.
     */
    private static long getWebIdForVaregruppe(String varegruppeid) {

        String s = SyncUtils.getExtId(varegruppeid, "varegruppe");

        if (s == null) return getNaVaregruppe();

        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return getNaVaregruppe();
        }

    }

    /**
     * When "NA" has no remote id, this method makes sure a local "NA" group exists, creating it
     * with parent "0" if the loaded object has no dbkey. It then syncs that group to the server
     * and reads the mapping again. Any exception returns 0, including parsing a mapping that is
     * still null after the sync.
     */
    public static long getNaVaregruppe() {

        try {
            ConfigClient ccon = new ConfigClient(SyncConUtils.getConnection());

            String ss = SyncUtils.getExtId("NA", "varegruppe");
            long id = 0;

            if (ss == null) {
                System.out.println("Eksisterer lokalt - men må opprette på server");
                DBService s = new DBService(varegruppeObject.class);
                varegruppeObject en = (varegruppeObject) s.getObjectbyId("NA");

                if (en.getDbkey() == null) {
                    en = new varegruppeObject();
                    en.setNavn("NA");
                    en.setParentid("0");
                    en.setVaregruppeid("NA");
                    s.lagre(en);
                }

                SyncProductGroup.syncVaregrupper("NA");

                ss = SyncUtils.getExtId("NA", "varegruppe");
            }
            return Long.parseLong(ss);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returns 0 when there is no mapping, when the stored value is the literal text "null", or
     * when the value is not numeric.
     */
    private static long getWebIdForKontokode(String kontokodeid) {
        String s = SyncUtils.getExtId(kontokodeid, "kontokode");


        if (s == null || s.equalsIgnoreCase("null")) return 0;

        try {
            return Long.parseLong(s);

        } catch (Exception e) {
            return 0;
        }

    }
}
