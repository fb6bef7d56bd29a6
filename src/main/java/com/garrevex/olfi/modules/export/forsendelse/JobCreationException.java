/*
 * Checked exception raised when an order head fails shipment-format validation. It keeps the head
 * and the list of failed format validations, and builds its message from the order number, the
 * name, the head id and every validation error.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;

import java.util.List;

public class JobCreationException extends Exception {
    private final hodeObject hode;
    private final List<FormatValidation> validationErrors;

    public JobCreationException(final hodeObject hode, final List<FormatValidation> validationErrors) {
        super("Validering av ordre " + hode.getOrdrenr() + " " + hode.getNavn() + "(" + hode.getHodeid() + ") feilet grunnet forsendelesvalideringsfeil: " + createErrorMessage(validationErrors));
        this.hode = hode;
        this.validationErrors = validationErrors;
    }

    /**
     * Each validation becomes a block "format (job): " preceded by a blank line, followed by one
     * tab-indented line per error. One format with two errors gives "\n\nformat (job):
     * \n\terr1\n\terr2", and an empty list gives an empty string.
     */
    private static String createErrorMessage(final List<FormatValidation> validationErrors) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (FormatValidation v : validationErrors) {
            stringBuilder.append("\n\n")
                    .append(v.getFormatName())
                    .append(" (").append(v.getJobName()).append("): ");

            for (ValidationError e : v.getErrors()) {
                stringBuilder.append("\n\t").append(e.getErrorMessage());
            }
        }

        return stringBuilder.toString();
    }

    public List<FormatValidation> getValidationErrors() {
        return validationErrors;
    }

    public hodeObject getHode() {
        return hode;
    }
}
