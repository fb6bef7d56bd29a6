/*
 * Reads semicolon-separated order lines from the uploaded bytes and appends them to orders that
 * already exist. The bytes are decoded with a configured encoding. Each line becomes an
 * ImportedOrderLine, and the lines are grouped by order number. Two validation passes then check
 * that every referenced order and every merchandise id exists, and either failure throws before
 * any order is written. After both checks pass, each order is loaded once, all of its lines are
 * added, and the order is recalculated and saved.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Lesing av ordrelinjer som legges til eksisterende ordre
 */
public class NordkontaktOrderLineImport extends AbstractSourceProcessor {

    /**
     * Key passed to ImportJobUtil when looking up this format's parameters, both the configured
     * value and the fallback.
     */
    private static final String FORMATID = "nordKontaktOrderLineImport";
    private static final String ENCODINGPARAM = "encoding";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        
        // A null or empty configured encoding falls back to the format's default value.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        
        String input = null;
        try {
            // An encoding name the JVM does not support surfaces as UnsupportedEncodingException,
            // which is turned into a ProcessingException naming the encoding.
            input = new String(source, encoding); // bytes[] -> String via en gitt encoding.
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new ProcessingException("Ugyldig encoding: " + encoding);
        }
        
        BufferedReader bufferedReader = new BufferedReader(new StringReader(input));
        String line;
        // The HashMap gives no particular order between orders, but within one order the lines
        // keep their file order because each is appended to that order's list.
        Map<Integer, List<ImportedOrderLine>> orderToLineMapping = new HashMap<>();
        try {
            // Each line needs at least five fields. String.split drops trailing empty fields, so
            // "s1;1;100;V1;" yields only four entries and split[4] throws
            // ArrayIndexOutOfBoundsException. A blank line fails at split[1] the same way.
            // Non-numeric storage id or order number, or a count BigDecimal cannot parse, throws
            // NumberFormatException. None of these is caught here.
            while ((line = bufferedReader.readLine()) != null) {
                // Split line on ;
                String[] split = line.split(";");
                ImportedOrderLine importedOrderLine = new ImportedOrderLine();
                // Tokenize line, set values
                importedOrderLine.setUser(split[0]);
                importedOrderLine.setStorageId(Integer.parseInt(split[1]));
                importedOrderLine.setOrderNumber(Integer.parseInt(split[2]));
                importedOrderLine.setMerchandiseId(split[3]);
                importedOrderLine.setCount(new BigDecimal(split[4]));
                // Store in hashmap
                if(!orderToLineMapping.containsKey(importedOrderLine.getOrderNumber())) {
                    orderToLineMapping.put(importedOrderLine.getOrderNumber(), new ArrayList<ImportedOrderLine>());
                }
                orderToLineMapping.get(importedOrderLine.getOrderNumber()).add(importedOrderLine);
            }            
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ProcessingException(elementId, "Lesefeil: "+ ex.getMessage());
        } 

        
        // Any order number that cannot be resolved to a head id aborts the whole import with the
        // full list of missing numbers. Nothing has been written at this point.
        List<Integer> ensureAllOrdersExist = ensureAllOrdersExist(orderToLineMapping.keySet());
        if(!ensureAllOrdersExist.isEmpty()) {
            throw new ProcessingException(elementId, "Følgende ordre mangler: " + Arrays.toString(ensureAllOrdersExist.toArray()));            
        }
        // Runs only after all orders are known to exist, so a file with both problems reports only
        // the missing orders.
        List<String> ensureAllMerchandiseExists = ensureAllMerchandiseExists(orderToLineMapping);
        if(!ensureAllMerchandiseExists.isEmpty()) {
            throw new ProcessingException(elementId, "Følgende varer mangler: " + Arrays.toString(ensureAllMerchandiseExists.toArray()));            
        }
        OrdreDAO dao = new OrdreDAO();
        for(Integer orderNumber : orderToLineMapping.keySet()) {
            try {
                // Loads the existing order into the DAO, so the lines added below attach to that
                // order's model rather than to a new one.
                dao.hente(ModelObject.DATA_EQUAL, OrdreUtils.getHodeIdFromOrdrenr(orderNumber));
                for(ImportedOrderLine l : orderToLineMapping.get(orderNumber)) {
                    linjeObject newOrdreLinje = dao.getNewOrdreLinje();
                    newOrdreLinje.setVareid(l.getMerchandiseId());
                    newOrdreLinje.setLagerid(l.getStorageId());
                    newOrdreLinje.setSelgerid(l.getUser());
                    newOrdreLinje.setAntall(l.getCount());
                    dao.addLinjeObject(newOrdreLinje);
                    // Line sums are computed after the line is added to the DAO. The order totals
                    // are computed once per order, after all its lines.
                    OrdreUtils.calcLinjeSummer(newOrdreLinje);
                }
                dao.calculateOrdre();
                // Saves once per order. Orders saved earlier in this loop stay saved if a later
                // order fails.
                dao.lagre(dao.getModel());
            } catch (NotFoundException ex) {
                // Should never happen. ensureAllOrdersExist ensures that all orders exists...
                throw new ProcessingException("Kritisk feil, en av orderene ble slettet mens importen kjørte!");
            }
        }
        // The reported count is the number of distinct orders touched, not the number of lines.
        return createImportResultWrapper("Importerte linjer til  " + orderToLineMapping.keySet().size() + " ordre", job);
    }

    /**
     * Resolves each order number through OrdreUtils.getHodeIdFromOrdrenr and collects those that
     * throw NotFoundException. An empty result means all exist.
     */
    private List<Integer> ensureAllOrdersExist(Set<Integer> orderIds) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for(int i : orderIds) {
            try {
                OrdreUtils.getHodeIdFromOrdrenr(i);
            } catch (NotFoundException ex) {
                arrayList.add(i);
            }
        }
        return arrayList;
    }

    /**
     * Caches one existence lookup per distinct merchandise id, so an id repeated on many lines is
     * queried only once. It returns the ids whose lookup was false, in no defined order.
     */
    private List<String> ensureAllMerchandiseExists(Map<Integer, List<ImportedOrderLine>> orderToLineMapping) {
        Map<String, Boolean> exists = new HashMap<>();
        for(int i : orderToLineMapping.keySet()) {
            for(ImportedOrderLine l : orderToLineMapping.get(i)) {
                if(exists.containsKey(l.getMerchandiseId())) {
                    continue;
                }
                exists.put(l.getMerchandiseId(), ExistUtils.doRecordExist(l.getMerchandiseId(), "varer"));
            }
        }
        List<String> merchandiseThatDoesNotExist = new ArrayList<>();
        for(String s : exists.keySet()) {
            if(!exists.get(s)) {
                merchandiseThatDoesNotExist.add(s);
            }
        }
        return merchandiseThatDoesNotExist;
    }

    // Linjene som kan leses inn har denne strukturen
    // Selger ID;Lager ID;Ordrenr;Vareid;Antall
    private static class ImportedOrderLine {
        private String user;
        private int storageId;
        private int orderNumber;
        private String merchandiseId;
        /**
         * Parsed with new BigDecimal, so "2.5" is accepted while "2,5" throws
         * NumberFormatException.
         */
        private BigDecimal count;

        public BigDecimal getCount() {
            return count;
        }

        public void setCount(BigDecimal count) {
            this.count = count;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getStorageId() {
            return storageId;
        }

        public void setStorageId(int storageId) {
            this.storageId = storageId;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
                
    }
}
