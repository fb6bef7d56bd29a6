/*
 * Reads and reconciles export parameters from three sources: global per-format parameters stored
 * as CMS objects under the system path, the definitions and defaults in JobHelper, and the
 * FormatParameters carried by a ConvertRecipe. getParameter resolves one value for a recipe and
 * prefers the recipe's own value only when it overrides the global one. removeOldParameters drops
 * recipe parameters that the converter bundle no longer defines. updateParameters adds missing
 * system parameters, syncs name, scope and type, and refreshes global values. Both of these walk a
 * job's converter first, then its subformats.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.cms.CmsUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.zip.DataFormatException;

public class ParamUtil {

   /**
    * CMS folder that holds one FormatParameters object per format, named by the format id.
    */
   private static final String SYSTEM_BASEPATH = "/garrevexRoot/forsendelse/system";

   public static void saveGlobalFormatParameters(FormatParameters formatParameters) {
      // The object is saved under its own format id, which is the name getGlobalFormatParameters
      // loads by.
      CmsUtil.saveObjectToCms(formatParameters, SYSTEM_BASEPATH, formatParameters.getFormatId());
   }


   /**
    * Henter parametre knytte til et format. Dette vil være parametre for konvertereren man skal kjøre, og vil kunne være
    * parametre knytta til en jobb av samme format
    * @throws DataFormatException
    */
   public static FormatParameters getGlobalFormatParameters(String formatType) throws DataFormatException {

      // Stored parameters whose id JobHelper no longer defines for this format are dropped from
      // the returned object; the stored copy is not rewritten here.
      FormatParameters formatParameters = CmsUtil.getObjectFromCms(SYSTEM_BASEPATH, formatType, FormatParameters.class);
      List<Parameter> toRemove = new ArrayList<Parameter>();

      if (formatParameters != null) {
         for (Parameter param : formatParameters.getParams()) {
            if (JobHelper.getParam(formatParameters.getFormatId(), param.getId()) == null) {
               toRemove.add(param);
            }
         }
         formatParameters.getParams().removeAll(toRemove);
      }

      // Never returns null: when nothing is stored, an empty FormatParameters carrying the
      // requested format id comes back.
      if (formatParameters == null) {
         formatParameters = new FormatParameters();
         formatParameters.setFormatId(formatType);
      }
      return formatParameters;

   }

   /**
    * Henter en parameter som er definert i et system. Finnes ikke parameteren, lages det som oftest en default parameter
    * @throws DataFormatException
    */
   public static Parameter getGlobalParameter(String format, String id) throws DataFormatException {
      FormatParameters formatParameters = ParamUtil.getGlobalFormatParameters(format);
      // A stored global value wins; otherwise the JobHelper default is returned, and callers such
      // as getParameter check it for null.
      for (Parameter param: formatParameters.getParams()) {
         if (param.getId().equals(id)) return param;
      }
      return JobHelper.getDefaultParameter(format, id);
   }

   /**
    * Returns null for a null recipe, when no parameter id matches, or when reading the globals
    * throws DataFormatException.
    */
   public static String getParameter(ConvertRecipe recipe, String paramId) {

      try {
         if (recipe == null) return null;
         // A recipe without its own parameters uses the global value directly.
         if (recipe.getFormatParameters() == null) {
            Parameter globalParam = ParamUtil.getGlobalParameter(recipe.getConvertType(), paramId);
            return globalParam != null ? globalParam.getValue() : null;
         }

         for (Parameter param : recipe.getFormatParameters().getParams()) {
            if (param.getId() != null && param.getId().equals(paramId)) {
               // Without overrideGlobal the global parameter replaces the recipe's, and the
               // recipe's own parameter is used only if neither a global nor a default exists.
               if (!param.isOverrideGlobal()) {
                  Parameter globalParam = ParamUtil.getGlobalParameter(recipe.getConvertType(), paramId);
                  param = globalParam != null ? globalParam : param;
               }

               // Only values longer than one character are returned. A shorter value lets the loop
               // move on to any later parameter with the same id, ending in null if none
               // qualifies.
               if (param.getValue() != null && param.getValue().length() > 1) return param.getValue();
            }
         }
         return null;
      } catch (DataFormatException ex) {
      }

      return null;

   }

   /**
    * sjekker om en parameter finnes i konverterren
    */
   public static boolean converterParamExist(String converterId, String paramId) {
      try {
         // Looks up the bundle key "param.<converterId>.<paramId>". A missing key throws
         // MissingResourceException, which is reported as false.
         return JobHelper.bundle.getString("param." + converterId + "."+paramId) != null;
      } catch (MissingResourceException ex) {
         return false;
      }
   }

   /**
    * Fjerner alle parametre som ikke falles oppå et system param. Bruker converterParamExist for å sjekke
    * I mailer fjernes parametre som finnes i converter, men ikke i mail
    */
   public static boolean removeOldParameters (ExportJob job) {
      if (job == null) return false;

      // Every recipe is processed; changed only records whether any call removed something. For
      // example, if the converter returns false and the first subformat true, the result stays
      // true while the remaining subformats are still cleaned.
      boolean changed = false;
      changed = removeOldParameters(job.getConverter());
      for (ConvertRecipe recipe : job.getSubFormats()) {
         if (!changed) {
            changed =  removeOldParameters(recipe);
         } else {
            removeOldParameters(recipe);
         }
      }
      return changed;
   }

   /**
    * Fjerner alle parametre som ikke falles oppå et system param.
    */
   public static boolean removeOldParameters (ConvertRecipe recipe) {
      // Recipes without parameters are left alone. The result is true only if at least one
      // parameter was removed.
      if (recipe == null || recipe.getFormatParameters() == null) return false;
      ArrayList<Parameter> paramsToRemove = new ArrayList<Parameter>();
      for (Parameter parameter : recipe.getFormatParameters().getParams()) {
         if (!converterParamExist(recipe.getConvertType(), parameter.getId())) {
            paramsToRemove.add(parameter);
         }
      }
      return recipe.getFormatParameters().getParams().removeAll(paramsToRemove);
   }

   /**
    * Sjekker om parameterne i job'en til stemmer med de som presenteres i systemet.
    * Metoden kontrollerer alle parametere i job- og alle i mails(subFormats)
    */
   public static boolean updateParameters (ExportJob job) {
      if (job == null) return false;

      // Accumulates the result the same way as removeOldParameters: every recipe is updated, and
      // the result is true if any of them changed.
      boolean changed = false;
      changed = updateParameters(job.getConverter());
      for (ConvertRecipe recipe : job.getSubFormats()) {
         if (!changed) {
            changed =  updateParameters(recipe);
         } else {
            updateParameters(recipe);
         }
      }
      return changed;
   }

   public static boolean updateParameters(ConvertRecipe recipe) {
      if (recipe == null) return false;

      // A recipe without parameters gets an empty set, so every system parameter is then added as
      // new.
      if (recipe.getFormatParameters() == null) {
         recipe.setFormatParameters(new FormatParameters());
      }

      ArrayList<Parameter> paramsToAdd = new ArrayList<Parameter>();
      Parameter[] params = JobHelper.getParameters(recipe.getConvertType());
      boolean anyChange = false;
      // Legger til de nye parameterne
      for (Parameter parameterFromSystem : params) {
         boolean exist = false;
         for (Parameter jobParameter : recipe.getFormatParameters().getParams()) {
            if (parameterFromSystem.getId().equals(jobParameter.getId())) {
               exist = true;
               break;
            }
         }

         if (!exist) {
            paramsToAdd.add(parameterFromSystem);
            anyChange = true;
         } else {
            exist = false;
         }
      }
      recipe.getFormatParameters().getParams().addAll(paramsToAdd);

      // Oppdaterer navn, scope, og type
      for (Parameter parameterFromSystem : params) {
         for (Parameter jobParameter : recipe.getFormatParameters().getParams()) {
            if (!parameterFromSystem.getId().equals(jobParameter.getId())) continue;

            if (!jobParameter.getName().equals(parameterFromSystem.getName())) {
               jobParameter.setName(parameterFromSystem.getName());
               anyChange = true;
            }
            if (jobParameter.getScope() != parameterFromSystem.getScope()) {
               jobParameter.setScope(parameterFromSystem.getScope());
               anyChange = true;
            }
            if (jobParameter.getType() != parameterFromSystem.getType()) {
               jobParameter.setType(parameterFromSystem.getType());
               anyChange = true;
            }
            break;
         }
      }


      // Kun parametre med scope 3 som ikke overstyrer den globale verdien hentes fra systemet
      for (Parameter jobParameter : recipe.getFormatParameters().getParams()) {
         if (jobParameter.getScope() == 1) continue;
         if (jobParameter.getScope() == 3 && jobParameter.isOverrideGlobal()) continue;
         if (jobParameter.getScope() != 3) continue;
         // anyChange is set for each such parameter once the lookup returns, even when the value
         // was already equal or the lookup gave null. A DataFormatException leaves both the
         // parameter and the flag untouched.
         try {
            Parameter param = ParamUtil.getGlobalParameter(recipe.getConvertType(), jobParameter.getId());
            if (param!= null) jobParameter.setValue(param.getValue());
            anyChange = true;
         } catch (DataFormatException ex) {}

      }

      return anyChange;
   }

}
