package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class FileNameUtil {
    private FileNameUtil() {
    }

    /**
     * Returns a generic file name for a converted job.
     *
     * @param recipe   the convert recipe.
     * @param job      the job object.
     * @param shipmentId unique shipment identifier.
     * @return  the file name.
     */
    public static String getGenericFileName(ConvertRecipe recipe, JobWrapper job, String shipmentId) {
        // Both filetype and filename pattern come from the bundle keyed by convert type, for
        // example format.invoiceToPDF.filetype; a missing key throws.
        String filetype = JobHelper.getBundle().getString("format." + recipe.getConvertType() + ".filetype");
        String filename = BeanPropertyUtil.replaceText(job.getSource(), JobHelper.getBundle().getString("format." + recipe.getConvertType() + ".filename"));
        // The pattern token //unique is replaced by shipmentId, so that shipments from the same
        // source get distinct names.
        if (filename.contains("//unique")) {
            filename = filename.replaceAll("//unique", shipmentId);
        }
        return filename + "." + filetype;
    }
}
