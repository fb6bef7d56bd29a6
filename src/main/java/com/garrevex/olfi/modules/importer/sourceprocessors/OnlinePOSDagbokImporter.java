/*
 * Reads journal lines from a text file in the configured encoding and parses each non-blank line
 * with OnlinePOSImporter.parseLine, keeping those with a non-zero amount. Every kept line's
 * account is then checked to exist, and all missing accounts are reported together in one
 * ProcessingException with nothing imported. Otherwise the kept lines are passed to
 * OnlinePOSImporter.importLines in file order.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.onlinepos.OnlinePOSImporter;
import com.garrevex.olfi.modules.imports.onlinepos.OnlinePOSModel;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Import av dagbok fra OnlinePos-systemet. Tomme linjer og linjer uten
 * beløp hoppes over.
 */
public class OnlinePOSDagbokImporter extends AbstractSourceProcessor {

    private static final String ENCODINGPARAM = "encoding";
    private static final String DATEFORMATPARAM = "dateFormat";
    private static final String FORMATID = "OnlinePOSDagbokImporter";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // A null or empty configured encoding falls back to the format's default value.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }

        String dateFormat = ImportJobUtil.getParameterValue(job.getFormat(), storage, DATEFORMATPARAM, FORMATID);
        if (dateFormat == null || dateFormat.length() < 1) {
            dateFormat = ImportJobUtil.getParameterFallbackValue(DATEFORMATPARAM, FORMATID, false);
        }
        List<OnlinePOSModel> importLines = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        // An encoding name the JVM does not support raises UnsupportedEncodingException, an
        // IOException, so it is reported as a read error.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines holding only whitespace become empty after trim and are skipped.
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                OnlinePOSModel d = OnlinePOSImporter.parseLine(line);
                System.out.println("konto : "+d.getKonto() + " belop: "+d.getBelop());
                // add only model with non-zero belop
                if (d != null) {
                    // signum ignores scale, so 0.00 counts as zero, whereas
                    // equals(BigDecimal.ZERO) would be false for it.
                    if(d.getBelop().signum() != 0)
                        importLines.add(d);
                }
                i++;
            }
        } catch (IOException e) {
            throw new ProcessingException(elementId, "Feil under lesing av kildefil: kan ikke fortsette!", e);
        } catch (Exception e) {
            throw new ProcessingException(elementId, "Feil i kildefil: " + e.toString() + " kan ikke fortsette!", e);
        }
        for (OnlinePOSModel d : importLines) {
            // sjekker kun ikke-null beløp
            if (!ExistUtils.doRecordExist(d.getKonto(), "konto") && (d.getBelop().signum() != 0)) {
                errors.add("Konto er feil / Eksisterer ikke. " + d.getKonto());
            }
        }

        // All account errors are joined, one per line, into a single exception message.
        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String e : errors) {
                sb.append(e + "\n");
            }
            throw new ProcessingException(elementId, sb.toString());
        }

        // Runs only when every kept line has an existing account.
        OnlinePOSImporter.importLines(importLines);

        return createImportResultWrapper(importLines, job, null);
    }
}
