/*
 * Builds a readable and XML-serializable snapshot of a selection (UtvalgObject) for a named
 * report. The constructor walks the selection's own from/to default values, then its nested
 * selections. Nested selections on UtvalgUtil.parameterTable become enabled report parameters, and
 * all others become more from/to fields. It then copies the current user and firm from Workbench.
 * Getters and setters expose every collected value as bean properties, and toString renders a text
 * summary with the toXML output appended.
 */
package com.garrevex.olfi.modules.utvalg.summary;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

public class SelectionSummary {

    private String selectionName;
    private String description;
    private SelectionFields fields = new SelectionFields();
    private ReportParameters enabledParameters = new ReportParameters();
    private String userRealName;
    private String userLogin;
    private String userId;
    private String clientName;
    private String clientOrganizationNumber;
    private String reportName;
    private String enabledParametersAsString;

    /**
     * The no-argument constructor leaves every string null; fields and enabledParameters still
     * start as empty containers from their initializers.
     */
    public SelectionSummary() {
    }

    /**
     * Requires Workbench to have a current user and firm, because both are read at construction
     * time, after all selection values are collected.
     */
    public SelectionSummary(UtvalgObject selection, String reportName) {
        selectionName = selection.getName();
        description = selection.getDescription();
        // The from and to lists are paired by index and the loop runs over the from list's size,
        // so a to list shorter than the from list raises an exception inside the try for the
        // surplus indices.
        for (int i = 0; i < selection.getDefaultvalues().getFromValuesList().size(); i++) {
            try {
                final UtvalgField from = (UtvalgField) selection.getDefaultvalues().getFromValuesList().get(i);
                final UtvalgField to = (UtvalgField) selection.getDefaultvalues().getTooValuesList().get(i);
                fields.add(createSelectionField(from, to, selection.getTablename()));
            } catch (final Throwable t) {
                // fields that cannot be summarized are skipped
            }
        }

        // Nested selections have no try/catch, so a mismatched to list or a non-UtvalgField entry
        // here throws out of the constructor.
        for (int i = 0; i < selection.getUtvalgObjectList().size(); i++) {
            final UtvalgObject internalSelection = selection.getUtvalgObjectList().get(i);

            if (!internalSelection.getTablename().equals(UtvalgUtil.parameterTable)) {

                for (int j = 0; j < internalSelection.getDefaultvalues().getFromValuesList().size(); j++) {
                    final UtvalgField from = (UtvalgField) internalSelection.getDefaultvalues().getFromValuesList().get(j);
                    final UtvalgField to = (UtvalgField) internalSelection.getDefaultvalues().getTooValuesList().get(j);
                    fields.add(createSelectionField(from, to, internalSelection.getTablename()));
                }
            }
            else {
                // enabledParametersAsString is only assigned when a parameter table has entries,
                // and a later parameter-table selection overwrites it. enabledParameters instead
                // accumulates across all of them.
                if (internalSelection.getDefaultvalues().getFromValuesList().size() > 0) {
                    // The capacity of roughly 100 characters per entry is only a sizing hint; the
                    // buffer grows as needed.
                    final StringBuffer buffer = new StringBuffer(internalSelection.getDefaultvalues().getFromValuesList().size() * 100);
                    for (int j = 0; j < internalSelection.getDefaultvalues().getFromValuesList().size(); j++) {
                        final UtvalgField from = (UtvalgField) internalSelection.getDefaultvalues().getFromValuesList().get(j);

                        // Boolean.parseBoolean accepts only "true" in any letter case; null or any
                        // other text counts as disabled. For example, calculated values "true",
                        // "false" and "TRUE" for fields a, b, c give two parameters and the string
                        // "a\r\nc\r\n".
                        if (Boolean.parseBoolean(from.getCalculatedValue())) {
                            final ReportParameter param = new ReportParameter();
                            param.paramText = from.getFieldName();
                            enabledParameters.add(param);
                            buffer.append(param.getParamText() + "\r\n");
                        }
                    }

                    enabledParametersAsString = buffer.toString();
                }

            }
        }

        userRealName = Workbench.getUser().getNavn();
        userLogin = Workbench.getUser().getBrukernavn();
        userId = Workbench.getUser().getSelgerid();

        clientName = Workbench.getFirma().getNavn();
        clientOrganizationNumber = Workbench.getFirma().getOrgnr();

        this.reportName = reportName;
    }

    public ReportParameters getEnabledParameters() {
        return enabledParameters;
    }

    public void setEnabledParameters(ReportParameters enabledParameters) {
        this.enabledParameters = enabledParameters;
    }

    public SelectionFields getFields() {
        return fields;
    }

    public void setFields(SelectionFields fields) {
        this.fields = fields;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    /**
     * The summary field's name comes from the from value alone; only the calculated value of the
     * to entry is used.
     */
    private SummaryField createSelectionField(final UtvalgField from, final UtvalgField to, final String tableName) {
        final String fieldName = from.getFieldName();
        final String fromValue = from.getCalculatedValue();
        final String toValue = to.getCalculatedValue();

        final SummaryField field = new SummaryField();
        field.tableName = tableName;
        field.fieldName = fieldName;
        field.from = fromValue;
        field.to = toValue;

        return field;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * CleanXMLBeanMapper serializes this object, and toString calls this, so every toString call
     * serializes the whole summary again.
     */
    public String toXML() {
        return new CleanXMLBeanMapper().writeXML(this);
    }

    public String getEnabledParametersAsString() {
        return enabledParametersAsString;
    }

    public void setEnabledParametersAsString(String enabledParametersAsString) {
        this.enabledParametersAsString = enabledParametersAsString;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientOrganizationNumber() {
        return clientOrganizationNumber;
    }

    public void setClientOrganizationNumber(String clientOrganizationNumber) {
        this.clientOrganizationNumber = clientOrganizationNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer(350);
        buffer.append("Utvalg: " + selectionName + "\n");
        // Description is appended with no label; like the other string concatenations here, a null
        // value appears as the text "null".
        buffer.append(description);
        buffer.append("\n----\n");
        buffer.append("Utvalg oppsumering:\n");
        buffer.append("\tParametere:\n");
        // Reads the package-private lists directly rather than through the getters, in insertion
        // order: parameters first, then table.field from/to pairs.
        for (final ReportParameter param : enabledParameters.reportParameters) {
            buffer.append("\t\t" + param.paramText + "\n");
        }

        buffer.append("\tFra-Til verdier:\n");
        for (final SummaryField field : fields.fields) {
            buffer.append("\t\t" + field.tableName + "." + field.fieldName + " fra: '" + field.from + "' til: '" + field.to + "'\n");
        }

        buffer.append("\n\nXML:\n\n");
        System.out.println("mekker xml");
        buffer.append(toXML());

        return buffer.toString();
    }
}
