package com.garrevex.olfi.modules.export.forsendelse.converter.superconverter;

import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Klasse for konvertering
 */
public abstract class Converter {

    /**
     * For å vise frem en konvertert fil
     * @param j Job som skal bli konvertert
     * @return Konvertert data pakket i en holder
     * @throws Exception
     */
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // Converts the single job with its own converter recipe.
        ConvertedData convert = convert(j.getJob().getConverter(), j);

        // The file type is looked up by the fully qualified name of the concrete subclass.
        String filetype = JobHelper.getFileTypeForConverter(this.getClass().getName());

        // The suggested name becomes the simple class name plus the file type, for example
        // PurchasePDF.pdf, replacing whatever convert chose. A null result from convert fails
        // here.
        convert.setSuggestedFileName(this.getClass().getSimpleName() + "." + filetype);

        return convert;
    }

    /**
     * Konverterer all data til ett format
     * @param converterRecipeToUse Oppskrift som support data teller
     * @param j Job som skal bli konvertert
     * @return Konvertert data pakket i en holder
     * @throws Exception
     */
    public abstract ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper ... j) throws Exception;

    /**
     * Hvis man vil validere dataene før for kan man oberstyre denne metoden
     */
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper ... j) {
        // The default reports no validation errors.
        return new ArrayList<ValidationError>();
    }
    
    /**
     * Denne metoden kalles før konverteringen, mulighet for lagring av rapporter!
     */
    public List<ValidationError>  beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        // Runs before convert; subclasses can use it to create and store data that convert later
        // reads.
        return new ArrayList<ValidationError>();
    }
}
