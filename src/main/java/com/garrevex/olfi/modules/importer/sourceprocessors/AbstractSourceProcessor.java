/*
 * Gives source processors shared helpers for reading format parameters with fallbacks, decoding
 * raw bytes with the configured encoding, and wrapping results as ImportResultWrapper arrays. Both
 * wrapper builders read the format's requireManualProcessing property. They choose
 * FURTHERUSERPROCESSING when it parses as true, and HISTORY when it is false or absent or when the
 * lookup throws.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSourceProcessor implements SourceProcessor {

    /**
     * Delegates using the parameter name "encoding", so subclasses that call this share the same
     * setting name.
     */
    protected String convertByteSourceToString(byte[] source, ImportJob job, String elementId, ImportStorage storage)
            throws ProcessingException {
        //fallback if not specified

        return convertByteSourceToString(source, job, elementId, "encoding", storage);
    }

    /**
     * Henter ut en paramverdi basert på gitt paramId
     *
     * @param job og paramId
     * @return paramverdi, eller defaultValue hvis den ikke er satt
     */
    public String getParam(ImportJob job, ImportStorage storage, String paramId, String defaultValue) {
        // Three-step lookup: the job's value, then the fallback value for the format id, then
        // defaultValue. Null and empty strings are both treated as unset at each step.
        String value = ImportJobUtil.getParameterValue(job.getFormat(), storage, paramId, job.getFormat().getId());
        if (value == null || value.length() < 1) {
            value = ImportJobUtil.getParameterFallbackValue(paramId, job.getFormat().getId(), false);
        }
        if (value == null || value.isEmpty()) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Henter ut enkoding (encoding) basert på gitt paramId
     *
     * @param job og paramId
     * @return enkodingsverdi, UTF-8 hvis den ikke er satt
     */
    public String getEncoding(ImportJob job, String encodingParam, ImportStorage storage) {
        // Unlike getParam, only null triggers the UTF-8 default and no fallback value is
        // consulted; when a value exists, the lookup is done twice.
        return ImportJobUtil.getParameterValue(job.getFormat(), storage, encodingParam, job.getFormat().getId()) == null ? "UTF-8"
                : ImportJobUtil.getParameterValue(job.getFormat(), storage, encodingParam, job.getFormat().getId());
    }

    protected String convertByteSourceToString(byte[] source, ImportJob job, String elementId, String encodingParam, ImportStorage storage)
            throws ProcessingException {
        String encoding = getEncoding(job, encodingParam, storage);
        try {
            // The unsupported-encoding case becomes a ProcessingException that names the rejected
            // encoding.
            return new String(source, encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }
    }

    /**
     * Produces one wrapper per list element, all with the same class name and format id; an empty
     * list gives an empty array. The manual-processing property is looked up again for each
     * element.
     */
    protected ImportResultWrapper[] createImportResultWrapper(List objects, ImportJob job, String objectClass) {
        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
        for (Object e : objects) {
            ImportResultWrapper imr = new ImportResultWrapper();
            try {
                if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))) {
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                } else {
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                }
            } catch (Exception ex) {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }

            imr.setClazz(objectClass);
            imr.setFormatId(job.getFormat().getId());
            imr.setResultObject(e);
            importResultWrapper.add(imr);
        }
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }

    /**
     * Wraps one report string as a single-element array, tagged with String's class name so the
     * result is handled as a text report.
     */
    protected ImportResultWrapper[] createImportResultWrapper(String report, ImportJob job) {
        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
        ImportResultWrapper imr = new ImportResultWrapper();
        try {
            if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))) {
                imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
            } else {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }
        } catch (Exception ex) {
            imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }

        imr.setClazz(String.class.getName()); // importerte rapporter ...
        imr.setFormatId(job.getFormat().getId());
        imr.setResultObject(report);
        importResultWrapper.add(imr);
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }
}
