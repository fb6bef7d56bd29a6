/*
 * Imports goods from a fixed-width ISO-8859-1 item file into the varer table, one item per line,
 * along with missing units, new EAN codes and, when a supplier id is set, a supplier delivery row.
 * Each line is sliced by column, prices are converted from hundredths, and the VAT code is checked
 * against a cached mvakode lookup. A new item is seeded from the chosen template before the parsed
 * values overwrite it. The caches and the unit set are instance fields, so they persist across
 * every file this object imports. An invalid VAT code aborts the file with InvalidFormatException.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PanduroMerchandiseImport extends AbstractPanduroImporter {

    /**
     * Looks up VAT codes by mvakodeid; it is used both to validate each line's code and to take
     * VAT out of the sales price.
     */
    private DBServiceCache<Integer, mvakodeObject> vatCache = new DBServiceCache<>("mvakodeid", mvakodeObject.class);
    /**
     * Maps a status letter to the text stored under the property PanduroStatus_<letter> in the
     * Panduro store; the result is stored on each item with setHyllenavn.
     */
    private AbstractCache<String, String> statusCache = new AbstractCache<String, String>() {

        @Override
        protected String loadObject(String key) {
            return ConfigManager.getPropertyStore().getValue(false, false, "PanduroStatus_" + key, "Panduro");
        }
    };
    private Set<String> unitsCreated = new HashSet<>();
    private DBService<enhetObject> unitService = new DBService<>(enhetObject.class);

    /**
     * Zero means unset: no template is merged into new items, and no supplier is written or
     * linked.
     */
    private int templateId;
    private int supplierId;

    public PanduroMerchandiseImport() {
    }

    public PanduroMerchandiseImport(int templateId, int supplierId) {
        this.templateId = templateId;
        this.supplierId = supplierId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public String getName() {
        return "Varer";
    }

    @Override
    public Collection<String> getFileNames() {
        return Arrays.asList("ARTIKLAR.TXT");
    }

    /**
     * Prints each sample EAN next to the value importFile adds after removing leading zeros, so
     * the regex can be checked by hand; for example 0123 gives 123 and 000000 gives 0.
     */
    public static void main(String[] args) {
        String[] eans = new String[]{"000000","1234","0123","12222","10000","001000000"};
        for (String ean : eans) {
            System.out.println("ean fra panduro: " + ean);
            System.out.println("\tskal importere: " + ean);
            if(ean.startsWith("0")){
                System.out.println("\tskal importere: " + ean.replaceFirst("^0+(?!$)", ""));                
            }
        }
    }

    @Override
    public void importFile(String importFileName, File localFile, String logIdentifier, StringBuilder report, ProgressRunnable progress) throws IOException, InvalidFormatException {
        try (FileInputStream stream = new FileInputStream(localFile); BufferedReader br = new BufferedReader(new InputStreamReader(stream, "ISO-8859-1"))) {
            String line;

            // The template is loaded once per file and only when a template id is set; otherwise
            // it stays null.
            DBService<varerObject> service = new DBService<>(varerObject.class);
            Object template = null;
            if (this.templateId != 0) {
                template = ObjectUtils.getObjectFromHsH(malData.getmal(this.templateId), varerObject.class);
            }
            while ((line = br.readLine()) != null) {
                // The columns are id 0-7, name 10-39, second name 40-64 and unit 65-67. Later
                // fields are sliced up to column 235 without length checks, so a shorter line
                // throws and ends the file.
                String id = line.substring(0, 8).trim();
                String name = line.substring(10, 40).trim();
                String name2 = line.substring(40, 65).trim();
                String unit = line.substring(65, 68).trim();
                // A unit missing from the enhet table is created with the unit code as both id and
                // name, so the item saved below can refer to it.
                if (!unitsCreated.contains(unit)) {
                    if (!ExistUtils.doRecordExist(unit, "enhet")) {
                        report.append(logIdentifier).append("\tenhet ").append(unit).append(" finnes ikke; oppretter").append("\r\n");
                        enhetObject enhet = new enhetObject();
                        enhet.setEnhetid(unit);
                        enhet.setEnhetnavn(unit);
                        unitService.lagre(enhet);
                    } else {
                        unitsCreated.add(unit);
                    }
                }
                BigDecimal perPackage = new BigDecimal(line.substring(68, 75));
                // Prices are stored in hundredths: a field of 000000012345 gives 123.45, rounded
                // half up to two decimals.
                BigDecimal cost = new BigDecimal(line.substring(75, 87)).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal salesPrice = new BigDecimal(line.substring(87, 99)).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                Set<String> eanCodes = new HashSet<>();
                // Six EAN slots of 17 characters each cover columns 99 to 200; blank slots are
                // skipped, and the set drops duplicates.
                for (int i = 0; i < 6; i++) {
                    String ean = line.substring(99 + (17 * i), 99 + (17 * i) + 17).trim();
                    if (!ean.isEmpty()) {
                        eanCodes.add(ean);
                    }
                    // An EAN with leading zeros is also stored without them, so 0001234 adds both
                    // 0001234 and 1234; the lookahead keeps the last digit, so an all-zero code
                    // becomes 0.
                    if(ean.startsWith("0")){
                        eanCodes.add(ean.replaceFirst("^0+(?!$)", ""));
                    }
                }
                String group = line.substring(207, 213).trim();
                int type = 0;
                // A non-numeric brand field is replaced by the absolute hash code of its raw two
                // characters, so the same text always maps to the same id, and the substitution is
                // reported.
                String typeSource = line.substring(213, 215);
                try {
                    type = Integer.parseInt(line.substring(213, 215).trim());
                } catch (Exception ex) {
                    type = Math.abs(typeSource.hashCode());
                    report.append(logIdentifier).append("\tmerke ").append(typeSource).append(" er ikke et heltall, oversettes til: ").append(type).append("\r\n");
                }
                int vatCode = 0;
                // The one-character VAT code at column 222 is parsed, and 0 is replaced by 5
                // before the lookup.
                String vatSource = line.substring(222, 223);
                try {
                    vatCode = Integer.parseInt(vatSource.trim());
                    if(vatCode==0){
                        vatCode = 5;
                    }
                    // Any failure here, whether a non-digit or a code without an mvakode row, ends
                    // in InvalidFormatException, which stops the whole file instead of skipping
                    // the line.
                    if (this.vatCache.get(vatCode) == null) {
                        throw new InvalidFormatException(vatSource + " er en ugyldig momskode!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new InvalidFormatException(vatSource + " er en ugyldig momskode!");
                }
                String searchGroup1 = line.substring(217, 222).trim();
                String searchGroup2 = line.substring(223, 224).trim();
                String catalogSource = line.substring(215, 217).trim();
                // Catalog name and page are kept only as text in the notes; an unreadable page
                // stays 0 and is then left out, so name X with page 00012 gives "Katalog: X Side:
                // 12".
                String catalogName = line.substring(224, 230);
                int catalogPage = 0;
                try {
                    catalogPage = Integer.parseInt(line.substring(230, 235));
                } catch (Exception ex) {
                }
                int catalog = 0;
                // A blank catalog code leaves 0, and a non-numeric one is reported and also leaves
                // 0.
                if (!catalogSource.isEmpty()) {
                    try {
                        catalog = Integer.parseInt(catalogSource);
                    } catch (Exception ex) {
                        report.append(logIdentifier).append("\t").append(catalogSource).append(" er ikke et heltall og kan ikke brukes som katalog! Ignorer feltet!").append("\r\n");
                    }
                }
                String status = line.substring(235, 236).trim();

                varerObject instance = new varerObject();
                // Existing items are loaded and updated in place; new items start empty and take
                // the template's values first, so the parsed fields below override template
                // defaults.
                boolean exist = ExistUtils.doRecordExist(id, "varer");
                if (exist) {
                    instance = service.getObjectbyId(id);
                    report.append(logIdentifier).append("Oppdaterer varen ").append(id).append("\r\n");
                } else {
                    report.append(logIdentifier).append("Oppretter varen ").append(id).append("\r\n");
                    ObjectUtils.mergeObjects(instance, template);
                }
                instance.setVareid(id);
                instance.setVarenavn(name);
                instance.setSokenavn(name2);
                instance.setEnhetsalg(unit);
                instance.setEnhetkjop(unit);
                instance.setVaregruppeid(group);
                instance.setMerkeid(type);
                instance.setAntipakning(perPackage);//TODO: sjekk om per package gjelder for bestilling
                instance.setAntipakningkjop(perPackage);
                instance.setAntienhetkjop(perPackage);
                instance.setKostpris(cost);
                instance.setInnkjopspris(cost);
                // The FIFO cost is set from the file only when it is missing or zero, so a value
                // already present on an existing item is kept.
                if (instance.getKostprisveidfifo() == null || instance.getKostprisveidfifo().signum() == 0) {
                    instance.setKostprisveidfifo(cost);
                }
                // The sales price from the file is stored with VAT removed, using the rate of the
                // validated VAT code.
                instance.setSalgspris(calcBeforeVat(salesPrice, vatCode));
                instance.setMvakodeid(vatCode);
                instance.setSokegruppe1id(searchGroup1);
                instance.setSokegruppe2id(searchGroup2);
                instance.setVarekatalogid(catalog);
                // Status U marks the item passive; other statuses leave the passive flag as it
                // was.
                if (status.equalsIgnoreCase("U")) {
                    instance.setPassivkode(true);
                }
                instance.setHyllenavn(statusCache.get(status));
                if (this.supplierId != 0) {
                    instance.setLeverandorid(this.supplierId);
                }
                if (!catalogName.trim().isEmpty()) {
                    String description = "Katalog: " + catalogName.trim();
                    if (catalogPage != 0) {
                        description += " Side: " + catalogPage;
                    }
                    instance.setNotater(description);
                }
                service.lagre(instance);
                // EAN rows are saved after the item and are only ever added: a code already in the
                // ean table keeps its current item.
                if (!eanCodes.isEmpty()) {
                    DBService<eanObject> eanService = new DBService<>(eanObject.class);
                    for (String ean : eanCodes) {
                        if (!ExistUtils.doRecordExist(ean, "ean")) {
                            eanObject eanInstance = new eanObject();
                            eanInstance.setEanid(ean);
                            eanInstance.setVareid(id);
                            eanService.lagre(eanInstance);
                        }
                    }
                }
                // With a supplier set, the first varelev row for this item and supplier is
                // updated, or a new one is created, with the price date set to now and the
                // purchase prices taken from the file.
                if (this.supplierId != 0) {
                    jData sql = new jData();
                    varelevObject onSupplier = null;
                    try {
                        DBService<varelevObject> servicex = new DBService<>(varelevObject.class);
                        // Single quotes in the id are doubled so the id can sit inside the SQL
                        // string literal.
                        servicex.addPersistentWhere("varelev.vareid = '" + id.replace("'", "''") + "' and varelev.leverandorid =" + this.supplierId);
                        List<varelevObject> result = servicex.getResult();
                        if (!result.isEmpty()) {
                            onSupplier = result.get(0);
                            report.append(logIdentifier).append("\tOppdaterer varelevering fra leverandør ").append(this.supplierId).append("\r\n");
                        } else {
                            onSupplier = new varelevObject();
                            report.append(logIdentifier).append("\tOppretter varelevering fra leverandør ").append(this.supplierId).append("\r\n");
                        }
                        onSupplier.setVareid(id);
                        onSupplier.setLeverandorid(supplierId);
                        onSupplier.setInnkjopspris(cost);
                        onSupplier.setKost(cost);
                        onSupplier.setEnhetkjop(unit);
                        onSupplier.setEnhetpakning(unit);
                        onSupplier.setEnhetsalg(unit);
                        onSupplier.setAnatllienhet(BigDecimal.ONE);
                        onSupplier.setAnatllienhet(BigDecimal.ONE);
                        onSupplier.setPrisdato(new Date());
                        servicex.lagre(onSupplier);
                        service.lagre(instance);
                    } finally {
                        sql.close();
                    }
                }
            }
        }
    }

    /**
     * Removes VAT by dividing by 1 plus the rate, at four decimals rounded half up: 125.00 with a
     * 25 percent code gives 125 / 1.2500 = 100.0000. An unknown code returns the price unchanged.
     */
    private BigDecimal calcBeforeVat(BigDecimal cost, int vatCode) {
        mvakodeObject vatObject = vatCache.get(vatCode);
        if (vatObject != null) {
            return cost.divide(vatObject.getProsent().divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE), 4, BigDecimal.ROUND_HALF_UP);
        } else {
            return cost;
        }
    }
}
