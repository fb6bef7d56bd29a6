/*
 * Builds an export file name from resource-bundle templates keyed by the recipe's convert type.
 * Credit-note orders get a renamed template, placeholders are filled from the job's source object,
 * any "//unique" marker becomes the shipment id, and characters not allowed in file names are
 * replaced before the configured extension is appended.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class FileNameUtil {

    private FileNameUtil() {
        //not called
    }

    public static String getGenericFileName(ConvertRecipe recipe, JobWrapper job, String shipmentId) {
        String filetype = JobHelper.getBundle().getString("format." + recipe.getConvertType() + ".filetype");
        String filename = JobHelper.getBundle().getString("format." + recipe.getConvertType() + ".filename");
        try {
            if (job.getSource() instanceof EdiOrder) {
                EdiOrder ediOrder = (EdiOrder) job.getSource();
                // An EdiOrder with fakturatype "K" (case-insensitive) swaps the leading word, so
                // "faktura_x" becomes "kreditnota_x" and "invoice_x" becomes "creditnote_x".
                if ("K".equalsIgnoreCase(ediOrder.getFakturatype()) && filename.startsWith("faktura")) {
                    filename = filename.replaceFirst("faktura", "kreditnota");
                } else if ("K".equalsIgnoreCase(ediOrder.getFakturatype()) && filename.startsWith("invoice")) {
                    filename = filename.replaceFirst("invoice", "creditnote");
                }
            }
        } catch (Exception e) {
            // Errors in the credit-note step are printed, and the unmodified template is used.
            e.printStackTrace();
        }
        filename = BeanPropertyUtil.replaceText(job.getSource(), filename);
        if (filename.contains("//unique")) {
            filename = filename.replaceAll("//unique", shipmentId);
        }
        // Sanitising happens before the extension is added, so the dot separator is never altered.
        return toValidFileName(filename) + "." + filetype;
    }

    public static String toValidFileName(String input) {
        // Each of : \ / * " ? | < > ' becomes an underscore, so "a/b:c" becomes "a_b_c".
        return input.replaceAll("[:\\\\/*\"?|<>']", "_");
    }
}
