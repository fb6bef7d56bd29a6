/*
 * Reads a fixed-width campaign price file, keeps the type 191 records whose barcode names an
 * existing item, and stores them as fixed prices grouped into one price change per campaign key.
 * Records are first collected in a SetMap keyed by the trimmed campaign key. After the whole file
 * is read, each group gets a prisendringObject saved once, and then each record in the group is
 * saved with that price change's id. All records join the company's standard fixed-price
 * agreement, and the result text reports how many were collected.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NobbCampaignImport extends AbstractSourceProcessor {
    private static final String ENCODING_PARAM = "encoding";
    private static final String FORMATID = "nobbCampaignImport";
    
    public NobbCampaignImport() { }
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String filepath, ImportStorage storage) throws ProcessingException {
        // The encoding parameter is looked up twice, and UTF-8 is used when it is null. An unknown
        // charset name makes InputStreamReader throw UnsupportedEncodingException, an IOException
        // that the catch below turns into a ProcessingException.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID)))) {
            String line;
            String recType;
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            SetMap<String,fastprisObject> campaigns = new SetMap<>();
            int fastprisavtaleid = Workbench.getFirma().getStdfastprisavtaleid();
            
            while ((line = br.readLine()) != null) {
                // read line by line
                
                recType = line.substring(0, 3);
                
                // The record type is the first three characters. A line shorter than that makes
                // substring throw StringIndexOutOfBoundsException, which is not caught here.
                switch (recType) {
                    // Only type 191 is handled, and lines of any other type are passed over.
                    case "191":
                        // The columns are fixed: barcode 3–22, campaign key 23–42, start date
                        // 58–65 and end date 66–73 as yyyyMMdd, price 74–85. A line too short for
                        // a column it reaches throws StringIndexOutOfBoundsException.
                        String barcode = line.substring(3, 23);
                        // A barcode with no matching row in the item table skips the whole record.
                        if (!ExistUtils.doRecordExist(barcode.trim(), "varer"))
                            continue;
                        String campaignKey = line.substring(23, 43);
                        String startDateStr = line.substring(58, 66);
                        String endDateStr = line.substring(66, 74);
                        String priceStr = line.substring(74, 86);

                        try {
                            fastprisObject campaign = new fastprisObject();
                            campaign.setVareid(barcode.trim());
                            campaign.setBeskrivelse(campaignKey.trim());
                            campaign.setFra_dato(df.parse(startDateStr));
                            campaign.setTil_dato(df.parse(endDateStr));
                            // The price field holds hundredths: the first comma is removed and the
                            // value divided by 100, rounding half up to two decimals. Both
                            // "000000012950" and "0000001295,0" give 129.50.
                            campaign.setPris(new BigDecimal(priceStr.replaceFirst(",", "")).divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_HALF_UP));
                            campaign.setKampanje(true);
                            campaign.setKamanjeid(campaignKey.trim());
                            campaign.setAktiv(true);
                            campaign.setFastprisavtaleid(fastprisavtaleid);

                            campaigns.add(campaignKey.trim(), campaign);
                        } catch (ParseException ex) {
                            Logger.getLogger(NobbCampaignImport.class.getName()).log(Level.SEVERE, null, ex);
                        }

                        break;
                }
            }
            
            DBService<prisendringObject> prisendringService = new DBService<>(prisendringObject.class);
            DBService<fastprisObject> fastprisService = new DBService<>(fastprisObject.class);
            
            for (String s : campaigns.keySet()) {
                prisendringObject prisendring = new prisendringObject();
                prisendring.setNavn(s);
                boolean first = true;
                for (fastprisObject p : campaigns.get(s)) {
                    // The first record of each group supplies the price change's dates, so later
                    // records in the group with other dates do not change them.
                    if (first) {
                        prisendring.setFra_dato(p.getFra_dato());
                        prisendring.setTil_dato(p.getTil_dato());
                        prisendring.setKampanje(true);
                        prisendring.setFastprisavtaleid(fastprisavtaleid);
                        prisendring.setBeskrivelse(s);
                        prisendring.setAktiv(true);
                        // This overrides the name set above, so the saved name is the campaign key
                        // with a fixed prefix.
                        prisendring.setNavn("Nobb kampanje " + s);
                        
                        prisendringService.lagre(prisendring);
                        
                        first = false;
                    }
                    
                    // Read only after the header's save, so each fixed price in the group carries
                    // the id present once it is stored.
                    p.setPrisendringid(prisendring.getPrisendringid());
                    fastprisService.lagre(p);
                }
            }

            // The count covers every record collected across all campaign groups.
            return createImportResultWrapper("Importere " + campaigns.getAllValues().size() + " kampanjepriser", job);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ProcessingException(filepath, ex.getMessage());
        }
    }
    
}
