/*
 * Describes one importable field: the object name it maps to, a data type, a default value, an
 * optional validator and whether null is allowed. The data type is fixed by the constructor
 * overload Java picks from the default value's static type. A String, Integer, BigDecimal,
 * Boolean, Timestamp or Date default gives StringType, IntegerType, BigDecimalType, BooleanType,
 * DateTimeType or DateType. The two-argument constructors take no validator and allow null.
 * validateValue hands the value to the validator, or accepts it when there is none.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

import com.garrevex.core.config.ConfigManager;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class DefaultGarrevexImportField implements ImportField {

    /**
     * Object name used as the key for the translation lookup and for every per-field entry in
     * ImportRecipe.
     */
    private final String field;
    private final Object defaultValue;
    private final ImportFieldDataType type;
    private final DefaultGarrevexImportFieldValidator validator;
    private final boolean allowNull;

    /**
     * The two-argument forms delegate to the four-argument forms with no validator and null
     * allowed. A null default must be cast, as in (BigDecimal) null, because a bare null matches
     * several overloads and will not compile.
     */
    public DefaultGarrevexImportField(String field, String defaultValue) {
        this(field, defaultValue, null, true);
    }

    public DefaultGarrevexImportField(String field, Integer defaultValue) {
        this(field, defaultValue, null, true);
    }

    public DefaultGarrevexImportField(String field, BigDecimal defaultValue) {
        this(field, defaultValue, null, true);
    }

    public DefaultGarrevexImportField(String field, Boolean defaultValue) {
        this(field, defaultValue, null, true);
    }

    /**
     * Sets the fields directly but ends in the same state as the other short forms: DateTimeType,
     * no validator, null allowed. Because Timestamp extends Date, a Timestamp argument picks this
     * overload rather than the Date one, which would give DateType.
     */
    public DefaultGarrevexImportField(String field, Timestamp defaultValue) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.DateTimeType;
        validator = null;
        allowNull = true;
    }

    public DefaultGarrevexImportField(String field, Date defaultValue) {
        this(field, defaultValue, null, true);
    }

    public DefaultGarrevexImportField(String field, String defaultValue, DefaultGarrevexImportFieldValidator<String> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.StringType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    public DefaultGarrevexImportField(String field, Integer defaultValue, DefaultGarrevexImportFieldValidator<Integer> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.IntegerType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    public DefaultGarrevexImportField(String field, BigDecimal defaultValue, DefaultGarrevexImportFieldValidator<BigDecimal> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.BigDecimalType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    public DefaultGarrevexImportField(String field, Boolean defaultValue, DefaultGarrevexImportFieldValidator<Boolean> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.BooleanType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    public DefaultGarrevexImportField(String field, Timestamp defaultValue, DefaultGarrevexImportFieldValidator<Timestamp> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.DateTimeType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    public DefaultGarrevexImportField(String field, Date defaultValue, DefaultGarrevexImportFieldValidator<Date> validator, boolean allowNull) {
        this.field = field;
        this.defaultValue = defaultValue;

        type = ImportFieldDataType.DateType;
        this.validator = validator;
        this.allowNull = allowNull;
    }

    @Override
    public String getImportFieldTranslatedName() {
        // Looks up the display name in the table properties by object name, with null passed as
        // the table argument.
        return ConfigManager.getTableProperties().getTranslatedName(null, field);
    }

    @Override
    public String getImportFieldObjectName() {
        return field;
    }

    @Override
    public ImportFieldDataType getDataType() {
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public List getLimitedAvailableDefaultValues() {
        // Always null, so this field offers no fixed list of allowed defaults.
        return null;
    }

    @Override
    public boolean isNullAllowed() {
        return allowNull;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean validateValue(Object value) {
        // With no validator every value passes, including null; whether null is acceptable is
        // reported separately by isNullAllowed.
        if (validator != null) {
            return validator.validateValue(value);
        } else {
            return true;
        }
    }

}
