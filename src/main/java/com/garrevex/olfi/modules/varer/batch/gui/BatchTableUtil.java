/*
 * Fills derived, display-only fields on batch objects. It first builds text labels for item and
 * producer, then sets sold, bought, stock and flag values from one aggregate SQL query over
 * varefifo and varefifohistorikk. Query rows are matched back to the list by item id and batch id,
 * ignoring case. The list is changed in place and nothing is returned.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.dataObjects.batchObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Klasse for oppregning av utregnete verdier på batcher
 */
public class BatchTableUtil {

    /**
     * Regner ut informasjon om solgt og påslager for variabel batch
     *
     * @param batches
     * @param visibleColumns
     */
    public static void fixCostCalc(List<batchObject> batches, List<String> visibleColumns) {
        
        for (batchObject b: batches) {
            
            // A null id or name becomes empty text, so item "T5" with no name shows as "T5 ".
            String vareid = "";
            String varenavn = "";
            
            if(b.getVareid() != null){
                vareid = b.getVareid();
            }            
            if(b.getVarenavn() != null){
                varenavn = b.getVarenavn();
            }       
            b.setVare_visual_field(vareid + " " + varenavn);
            
            // A producer of 0 leaves the producer field as it was.
            if(b.getProdusent() != 0){
                b.setProdusent_visual_field(b.getProdusent() + " " + b.getProdusentnavn());
            }    
        }
        
        // For each item and batch, received varefifo rows with status2 other than 2 add to stock,
        // and rows with status2 equal to 2 add to sold. varefifohistorikk rows of type 1 also add
        // to sold. The outer query totals these as lager and sold.
        String sql = "select vareid, batchid,batchid2,sum(paa_lager) as lager, sum(solgt) as sold from(\n" +
        "select varefifo.vareid, varefifo.batchid,varefifo.batchid2,sum(antall) paa_lager, 0 as solgt from batch, varefifo where batch.BATCHID=varefifo.BATCHID and batch.VAREID=varefifo.vareid and motatt=1 and status2!=2 group by varefifo.vareid,varefifo.batchid\n" +
        "union all\n" +
        "select varefifo.vareid, varefifo.batchid,varefifo.batchid2,0 paa_lager, sum(antall) as solgt from batch, varefifo where batch.BATCHID=varefifo.BATCHID and batch.VAREID=varefifo.vareid and motatt=1 and status2=2 group by varefifo.vareid,varefifo.batchid\n" +
        "union all\n" +
        "select varefifohistorikk.vareid, varefifohistorikk.batchid,varefifohistorikk.batchid2,0 paa_lager, sum(antall) as solgt from batch, varefifohistorikk where batch.BATCHID=varefifohistorikk.BATCHID and batch.VAREID=varefifohistorikk.vareid and varefifohistorikk.type=1 group by varefifohistorikk.vareid,varefifohistorikk.batchid\n" +        
        ") as b where vareid is not null  group by vareid, batchid ";
        
        System.out.println(sql);       

        jData d = new jData();

        try {

            d.query(sql);

            if (d.gotoFirst()) {

                do {
                                        
                    String vareid = d.getPropertyString("vareid");
                    String batchid = d.getPropertyString("batchid");
                    
                    // A result row without an item or batch id ends the do-while, so no later rows
                    // are applied.
                    if (vareid == null || batchid == null) {
                        break;
                    }

                    // Only the first batch matching both ids takes the values. Batches with no
                    // result row keep the values they had.
                    for (batchObject b : batches) {

                        if (b.getVareid() != null && b.getBatchid() != null && b.getVareid().equalsIgnoreCase(vareid)
                                && b.getBatchid().equalsIgnoreCase(batchid)) {
                            
                            b.setSolgt(d.getPropertyBigDecimal("sold"));
                            // Bought is stock plus sold, and lager is bought minus sold, so lager
                            // equals the stock sum. For example, stock 7 and sold 3 give kjopt 10
                            // and lager 7.
                            b.setKjopt(d.getPropertyBigDecimalNotNull("lager").add(b.getSolgt()));

                            b.setLager(b.getKjopt().subtract(b.getSolgt()));
                            
                            // The expiry flag is only ever set to true here, when the expiry date
                            // lies before now.
                            if(b.getUtlopsdato() != null && b.getUtlopsdato().before(new Date())){
                                b.setUtlopt(true);
                            }
                            
                            // In stock means lager above zero; zero or a negative value gives
                            // false.
                            if(b.getLager().compareTo(BigDecimal.ZERO) == 1){
                                b.setPaa_lager(true);
                            } else{
                                b.setPaa_lager(false);
                            }

                            break;
                        }
                    }
                } while (d.gotoNext());
            }

        } finally {
            // The query handle is closed even when reading fails.
            d.close();
        }

    }
}
