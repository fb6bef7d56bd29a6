/*
 * Refuses conversion: convert throws IllegalStateException whatever arguments it gets, so a job
 * that reaches this converter through the normal export path always fails with the message below.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

/**
 * Docs leveres av Send dokument-rutinen; denne konverteren kan ikke brukes direkte.
 */
public class BelmenoCustomerDocument extends Converter {

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
        // The message tells the user that the document job must be set up through the Send
        // dokument routine.
        throw new IllegalStateException("Dokumentjobben må opprettes via Send dokument-rutinen.");
    }
}
