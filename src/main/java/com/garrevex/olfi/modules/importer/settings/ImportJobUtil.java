package com.garrevex.olfi.modules.importer.settings;

import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.sourcegetters.SourceGetter;
import com.garrevex.olfi.modules.importer.sourceprocessors.SourceProcessor;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.ManualProcessing;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.util.ArrayList;
import java.util.List;

public class ImportJobUtil {

    public static ImportFormat[] filterFormatsBasedOnGroup(ImportFormat[] formatList, String groupId) {
        List<ImportFormat> groupMembers = new ArrayList<>();
        for (ImportFormat format : formatList) {
            // Throws NullPointerException if a format has no "group" property.
            if (ImportPropertyUtil.getFormatValue(format.getId(), "group").equals(groupId)) {
                groupMembers.add(format);
            }
        }
        return groupMembers.toArray(new ImportFormat[groupMembers.size()]);
    }

    /*
     * Since the parameters for the import format and import source getter might
     * change between versions, these methods will remove the parameters not 
     * valid any more and add missing parameters.
     */
    public static ImportParameter[] processImportJobForParameters(ImportJob job, boolean sourceGetter) {
        // Collects removals and additions first and applies them afterwards, so the parameter list
        // is not changed while it is being iterated.
        List<ImportParameter> removedParameters = new ArrayList<>();
        List<ImportParameter> addedParameters = new ArrayList<>();

        String[] validParams;
        List<ImportParameter> parameters;
        if (sourceGetter) {
            // Returns the live list held by the job, so changes below also change the job itself.
            validParams = ImportPropertyUtil.listSourceGetterParamters(job.getSourceGetter().getId());
            parameters = job.getSourceGetter().getImportParamters();
        } else {
            validParams = ImportPropertyUtil.listFormatParamters(job.getFormat().getId());
            parameters = job.getFormat().getImportParamters();
        }

        //track elements that should be added and removed.
        if (validParams != null) {
            for (ImportParameter i : parameters) {
                //see if the element is here
                boolean found = false;
                for (String id : validParams) {
                    // Only reached when validParams is not null, like the add loop below.
                    if (i != null && i.getId() != null && i.getId().equals(id)) {
                        found = true;
                        break;
                    }
                }
                //If element is not found, mark for removal.
                if (!found && i != null) {
                    removedParameters.add(i);
                }
            }
        }

        //only run the add loop if there are actually any valid parameters in the properties!
        if (validParams != null) {
            for (String id : validParams) {
                //see if the element is here
                boolean found = false;
                for (ImportParameter i : parameters) {
                    // A parameter with a null id never matches here, so a valid id is added again.
                    if (id.equals(i.getId())) {
                        found = true;
                        break;
                    }
                }
                //If element is not found, mark for addition.
                if (!found) {
                    if (sourceGetter) {
                        addedParameters.add(ImportPropertyUtil.getSourceGetterParameter(job.getSourceGetter().getId(), id));
                    } else {
                        addedParameters.add(ImportPropertyUtil.getFormatParameter(job.getFormat().getId(), id));
                    }
                }
            }
        }
        //remove and add the available parameters
        for (ImportParameter ip : removedParameters) {
            //Backward compatibility code, to avoid having to update all imports
            if ("showOutside".equalsIgnoreCase(ip.getId())) {
                // showOutside is never removed even though it is not in the properties, because it
                // is added to every format below.
                continue;
            }
            System.err.println("En parameter ble fjernet!: " + ip.getId() + " ("+ ip.getDescription()+") - " + ip.getValue());
            // Uses the first equals() match, so one call removes a single occurrence.
            parameters.remove(ip);
        }
        for (ImportParameter ip : addedParameters) {            
            parameters.add(ip);
        }
        
        //Backward compatibility code, to avoid having to update all imports
        boolean formatFound = false;
        for (ImportParameter ip : parameters) {
            if ("showOutside".equals(ip.getId())) {
                formatFound = true;
            }
        }
        // Only formats get the default showOutside parameter; source getters never do.
        if (!formatFound && !sourceGetter) {
            ImportParameter param = new ImportParameter();
            param.setId("showOutside");
            param.setDescription("Vis utenfor importmodulen");
            // Scope 2 marks it as a complex parameter, which getParameterValue never lets be
            // overridden.
            param.setScope(2);
            param.setType(4);
            param.setValue("true");
            parameters.add(param);
        }

        return parameters.toArray(new ImportParameter[parameters.size()]);
    }

    /**
     *
     * @param formatId this can be the id of a storage format, or the string
     * which the properties files sub section is based on
     */
    public static String getParameterValue(ImportFormat importFormat, ImportStorage storage, String paramId, String formatId) {
        return getParameterValue(importFormat.getImportParamters(), storage, paramId, formatId, false);
    }

    private static String getParameterValue(List<ImportParameter> parameters, ImportStorage storage, String paramId, String id, boolean sourceGetter) {
        if (parameters != null) {
            for (ImportParameter p : parameters) {
                if (p != null && p.getId() != null && p.getId().equals(paramId)) {
                    // With scope 2 the local value always wins, whatever the override flag says.
                    if (ImportPropertyUtil.getParameterScope(id, paramId, sourceGetter) == 2) {
                        //complex parameters cannot be overridden
                        return p.getValue();
                    }
                    // The local value is used only when it is flagged as overriding and the
                    // properties allow overriding; otherwise the value comes from the global
                    // importer.
                    if (p.isOverride() && ImportPropertyUtil.isParameterOverridable(id, paramId, sourceGetter)) {
                        return p.getValue();
                    } else {
                        //Look up the corresponding parameter in the super importer getter/importer format
                        if (sourceGetter) {
                            // Returns null when no global entry holds the parameter; the caller
                            // can then use getParameterFallbackValue.
                            ImportSourceGetter globalImportSourceGetter = storage.getSuperImportSourceGetter(id);
                            if (globalImportSourceGetter != null ) {
                                for (ImportParameter p2 : globalImportSourceGetter.getImportParamters()) {
                                    if (p.getId().equals(p2.getId())) {
                                        return p2.getValue();
                                    }
                                }
                            }
                        } else {
                            ImportFormat globalImportFormat = storage.getSuperImportFormat(id);
                            if (globalImportFormat != null ) {
                                for (ImportParameter p2 : globalImportFormat.getImportParamters()) {
                                    if (p.getId().equals(p2.getId())) {
                                        return p2.getValue();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also returns null when paramId is not in the list at all.
        return null;
    }

    public static String getParameterFallbackValue(String paramId, String formatId, boolean sourceGetter) {
        if (sourceGetter) {
            // Takes the default from the properties file; throws if the parameter is not defined
            // there.
            return ImportPropertyUtil.getSourceGetterParameter(formatId, paramId).getValue();
        } else {
            return ImportPropertyUtil.getFormatParameter(formatId, paramId).getValue();
        }
    }

    public static String getParameterValue(ImportSourceGetter importSourceGetter, ImportStorage storage, String paramId, String formatId) {
        return getParameterValue(importSourceGetter.getImportParamters(), storage, paramId, formatId, true);
    }

    public static boolean parameterIsOverridden(List<ImportParameter> parameters, String paramId) {
        for (ImportParameter p : parameters) {
            // Throws NullPointerException if a parameter has a null id; only the first parameter
            // with that id counts.
            if (p.getId().equals(paramId)) {
                return p.isOverride();
            }
        }
        return false;
    }

    /**
     * Verification of the ImportFormat is not implemented.
     *
     * @return always true
     */
    public static boolean verifyImportFormat(ImportJob importJob, ImportJobException ije) {
        return true;
    }

    public static boolean verifyImportSourceGetter(ImportJob importJob, ImportJobException ije) {
        return true;
    }

    public static boolean verifyImportJob(ImportJob importJob) throws ImportJobException {
        return true;
    }

    /**
     * Check license has not yet been implemented for import formats.
     *
     * @param format
     * @return always true
     */
    public static boolean checkLicense(ImportFormat format) {
        return true;
    }

    /**
     * Check license has not yet been implemented for source getters.
     *
     * @param format
     * @return always true
     */
    public static boolean checkLicense(ImportSourceGetter format) {
        return true;
    }

    public static SourceGetter getSourceGetter(ImportSourceGetter sourceGetter) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The implementing class is named under the "class" property and must have a public
        // no-argument constructor.
        return (SourceGetter) Class.forName(ImportPropertyUtil.getSourceGetterValue(sourceGetter.getId(), "class")).newInstance();
    }

    public static SourceProcessor getSourceProcessor(ImportFormat format) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        return (SourceProcessor) Class.forName(ImportPropertyUtil.getFormatValue(format.getId(), "class")).newInstance();
    }

    public static ManualProcessing getManualSourceProcessor(ImportFormat format) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        return ImportJobUtil.getManualSourceProcessor(format.getId());
    }

    public static ManualProcessing getManualSourceProcessor(String formatId) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Uses the separate "manualProcessingClass" property, not "class".
        return (ManualProcessing) Class.forName(ImportPropertyUtil.getFormatValue(formatId, "manualProcessingClass")).newInstance();
    }
}
