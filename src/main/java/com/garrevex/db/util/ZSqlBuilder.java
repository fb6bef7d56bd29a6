package com.garrevex.db.util;

import org.apache.ddlutils.Platform;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.platform.mysql.MySqlBuilder;

/**
 * The MySQL SQL builder, opened up so that a single value can be written as a SQL literal of a
 * given JDBC type (java.sql.Types), the way the builder writes it into its own statements.
 */
public class ZSqlBuilder extends MySqlBuilder {

    public ZSqlBuilder(Platform platform) {
        super(platform);
    }

    public String getValueAsString(int typeCode, Object value) {
        // A throwaway column with only the type code set; every other column setting keeps its
        // default, so the literal depends on the type alone.
        Column column = new Column();
        column.setTypeCode(typeCode);
        return getValueAsString(column, value);
    }
}
