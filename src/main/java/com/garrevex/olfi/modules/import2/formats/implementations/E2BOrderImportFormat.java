/*
 * Describes the E2B order format with a fixed id, name and description and an initially empty
 * parameter list, and reports itself as always enabled. The nested processor class keeps the
 * recipe it is given.
 */
package com.garrevex.olfi.modules.import2.formats.implementations;

import com.garrevex.core.transporter.importers.ImportRecipe;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.import2.formats.ImportFormat;
import com.garrevex.olfi.modules.import2.formats.ImportFormatParameter;
import com.garrevex.olfi.modules.import2.formats.ImportFormatProcessor;
import com.garrevex.olfi.modules.import2.formats.ProcessResult;
import com.garrevex.olfi.modules.import2.readers.ImportSourceReaderElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class E2BOrderImportFormat implements ImportFormat {

    /**
     * Starts empty and is returned live by getFormatParamters, so parameters added by callers stay
     * on this instance.
     */
    private List<ImportFormatParameter> parameters = new ArrayList<ImportFormatParameter>();

    @Override
    public String getId() {
        // ImportFormatHandler.getImportFormat compares this exact string with equals, so changing
        // it changes which id finds this format.
        return "e2bOrderImport";
    }

    @Override
    public String getName() {
        return "E2b ordre import";
    }

    @Override
    public String getDescription() {
        return "Import av e2b ordre fra X";
    }

    @Override
    public boolean isEnabled() {
        // Always enabled, which is why getDisabledReason returns null.
        return true;
    }

    @Override
    public String getDisabledReason() {
        return null;
    }

    @Override
    public List<ImportFormatParameter> getFormatParamters() {
        return parameters;
    }

    @Override
    public Icon get16x16Icon() {
        return GarrevexIcons.getIcon("images/logos/creno_logo16x16.png");
    }

    @Override
    public Icon get32x32Icon() {
        return GarrevexIcons.getIcon("images/32/shield.png");
    }

    @Override
    public ImportFormatProcessor getImportFormatProcessorInstance() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing E2BOrderImportFormat
     * instance, as in outer.new E2BOrderImportImportFormatProcessor().
     */
    public class E2BOrderImportImportFormatProcessor implements ImportFormatProcessor {

        /**
         * The core transporter recipe, held until another setImportRecipe call replaces it.
         */
        private ImportRecipe recipe;

        @Override
        public void setImportRecipe(ImportRecipe recipe) {
            this.recipe = recipe;
        }

        @Override
        public void start() throws IOException {
            //Do nothing
        }

        @Override
        public List<ProcessResult> processImportSourceReaderElement(ImportSourceReaderElement e) throws IOException {

            return new ArrayList<ProcessResult>();
        }

        @Override
        public void end() {
        }
    }
}
