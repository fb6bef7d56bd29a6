/*
 * Helpers that run one SQL statement through a jData obtained from a JDataProvider and read the
 * first column of the result, plus builders that turn collections into comma-separated SQL value
 * lists and generate a MySQL-style UPDATE that strips non-digit characters. Each reader and
 * execUpdate has an overload that takes DefaultJDataProvider.getInstance() and forwards to the
 * provider-taking version. That version opens the jData in try-with-resources, reads what it needs
 * before the close, and rethrows any SQLException as EntityService.RuntimeSQLException.
 * Single-value readers look only at the first row, while list readers walk every row.
 */
package com.garrevex.db;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SqlUtil {

    /**
     * Turns one element into the text that listToSqlListInStatement places in a SQL value list.
     */
    public static interface Converter<T> {

        String toString(T value);
    }

    /**
     * Default Converter that uses the element's own toString(); it implements the raw Converter
     * type so it accepts any object. listToSqlListInStatement never hands it null, because it
     * skips null elements first.
     */
    public static class ToStringConverter implements Converter {

        /**
         * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM
         * class initialisation makes that creation happen once even across threads.
         */
        private static class SingletonHolder {

            private static final ToStringConverter INSTANCE = new ToStringConverter();
        }

        public static ToStringConverter getInstance() {
            return ToStringConverter.SingletonHolder.INSTANCE;
        }

        public String toString(Object o) {
            return o.toString();
        }
    }

    /**
     * Looks up the column's declared character length in information_schema for the current
     * database, then builds the UPDATE for that many positions. If no row matches, or the length
     * is NULL, getIntFromFirstColumn yields 0 and the statement gets no IF terms.
     */
    public static String buildRemoveNonDigitsQuery(String tableName, String columnName) {
        int colLengt = getIntFromFirstColumn("select CHARACTER_MAXIMUM_LENGTH \n"
                + "from information_schema.columns \n"
                + "where \n"
                + "table_schema = DATABASE()  \n"
                + "AND table_name = ? \n"
                + "AND COLUMN_NAME = ?", tableName, columnName);
                // Prints the lookup with the names written inline for reading; the executed lookup
                // above binds them as the two ? parameters instead.
                System.out.println( "select CHARACTER_MAXIMUM_LENGTH \n"
                + "from information_schema.columns \n"
                + "where \n"
                + "table_schema = DATABASE()  \n"
                + "AND table_name = '" + tableName + "' \n"
                + "AND COLUMN_NAME = '" + columnName + "'");

        return buildRemoveNonDigitsQuery(tableName, columnName, colLengt);
    }

    /**
     * Example: table t, column c and length 2 give UPDATE t SET c= CONCAT(IF (SUBSTRING(c, 1, 1)
     * REGEXP '[0-9]', SUBSTRING(c, 1, 1), ''), IF (SUBSTRING(c, 2, 1) ...)), so the value a1
     * becomes 1.
     */
    public static String buildRemoveNonDigitsQuery(String tableName, String columnName, int columnLengt) {
        System.out.println("colLengt = " + columnLengt);
        // Builds an UPDATE that keeps only the digit characters of the column, checked one position at a time.

        StringBuilder sb = new StringBuilder();

        // The statement has no WHERE clause, so it applies to every row of the table.
        sb.append("UPDATE ").append(tableName).append("\n");
        sb.append("SET ").append(columnName).append("=\n");
        sb.append(" CONCAT(\n");
        // SQL SUBSTRING positions start at 1, so i runs from 1 to columnLengt inclusive; the comma
        // goes before every term except the first.
        for (int i = 1; i < columnLengt + 1; i++) {
            if (i > 1) {
                sb.append(",\n");
            }
            sb.append("  IF (SUBSTRING(").append(columnName).append(", ").append(i)
                    .append(", 1) REGEXP '[0-9]', SUBSTRING(").append(columnName).append(", ").append(i)
                    .append(", 1), '')");
        }
        sb.append("\n)\n");

        return sb.toString();
    }

    /**
     * Prints the statement for a 40-character column to standard error without running it.
     */
    public static void main(String args[]) {
        System.err.println(buildRemoveNonDigitsQuery("bankkonto_leverandor", "bankkonto", 40));
    }

    /**
     * Returns null, not an empty string, for an empty list.
     */
    public static String getStringFromList(List<String> liste) {
        String vnr;
        List<String> iVare = new ArrayList<String>();

        if (!liste.isEmpty()) {
            for (String i : liste) {
                iVare.add("'" + i + "'");
            }
            // For [a, b] this gives "['a', 'b']"; the two replace calls swap the brackets for
            // spaces, leaving " 'a', 'b' " with a space at each end.
            vnr = iVare.toString();
            vnr = vnr.replace('[', ' ');
            vnr = vnr.replace(']', ' ');

            return vnr;
        }

        return null;
    }

    /**
     * Quotes every element and uses the element's toString().
     */
    public static String listToSqlListInStatement(Collection inputWithToString) {
        return listToSqlListInStatement(inputWithToString, true);
    }

    public static String listToSqlListInStatement(Collection inputWithToString, boolean appendQuote) {
        return listToSqlListInStatement(inputWithToString, appendQuote, ToStringConverter.getInstance());
    }

    public static String listToSqlListInStatement(Collection input, Converter converter) {
        return listToSqlListInStatement(input, true, converter);
    }

    /**
     * Null elements are skipped and the rest are joined with ", ", each optionally wrapped in
     * single quotes. Example: [1, null, 2] gives '1', '2' with quotes and 1, 2 without; an empty
     * collection gives an empty string.
     */
    public static String listToSqlListInStatement(Collection input, boolean appendQuotes, Converter converter) {

        // size * 10 is only an initial capacity guess; the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(input.size() * 10);

        for (Object inString : input) {
            if (inString == null) {
                continue;
            }

            // The separator depends on the builder already holding text, not on the loop index, so
            // skipped nulls at the start add no leading comma.
            if (stringBuilder.length() != 0) {
                stringBuilder.append(", ");
            }

            if (appendQuotes) // Only add if wanted by caller.
            {
                stringBuilder.append("'");
            }

            stringBuilder.append(converter.toString(inString));

            if (appendQuotes) // Only add if wanted by caller.
            {
                stringBuilder.append("'");
            }
        }
        return stringBuilder.toString();
    }

    public static int execUpdate(String query, Object... params) {
        return execUpdate(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * Returns whatever updatePreparedStatment returns. RuntimeSQLException must be unchecked,
     * since none of these methods declares a throws clause, so callers are not forced to catch it.
     */
    public static int execUpdate(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData()) {
            return sql.updatePreparedStatment(query, params);
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static List<BigDecimal> getAllBigDecimalsFromFirstColumn(String query, Object... params) {
        return getAllBigDecimalsFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * rs.first() is false when there are no rows, so the result is then an empty list, never null;
     * a SQL NULL cell adds a null element.
     */
    public static List<BigDecimal> getAllBigDecimalsFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<BigDecimal> result = new ArrayList<>();
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    result.add(rs.getBigDecimal(1));
                } while (rs.next());
            }
            return result;
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static List<String> getAllStringsFromFirstColumn(String query, Object... params) {
        return getAllStringsFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static List<String> getAllStringsFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<String> result = new ArrayList<>();
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    result.add(rs.getString(1));
                } while (rs.next());
            }
            return result;
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static List<Integer> getAllIntegersFromFirstColumn(String query, Object... params) {
        return getAllIntegersFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * getInt reads a SQL NULL as 0, so NULL cells appear as 0 in the list.
     */
    public static List<Integer> getAllIntegersFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<Integer> result = new ArrayList<>();
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    result.add(rs.getInt(1));
                } while (rs.next());
            }
            return result;
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static String getStringFromFirstColumn(String query, Object... params) {
        return getStringFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * Reads the first row only and ignores any further rows. Returns null both for no row and for
     * a NULL cell, so callers cannot tell them apart.
     */
    public static String getStringFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return rs.getString(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static BigDecimal getBigDecimalFromFirstColumn(String query, Object... params) {
        return getBigDecimalFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static BigDecimal getBigDecimalFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return rs.getBigDecimal(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static java.util.Date getDateFromFirstColumn(String query, Object... params) {
        return getDateFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static java.util.Date getDateFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                // rs.getDate returns a java.sql.Date, a subtype of java.util.Date;
                // getDateTimeFromFirstColumn uses getTimestamp when the time of day matters.
                return rs.getDate(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static int getIntFromFirstColumnWithDefault(String query, int defaultValue, Object... params) {
        return getIntFromFirstColumnWithDefault(DefaultJDataProvider.getInstance(), query, defaultValue, params);
    }

    /**
     * No row gives defaultValue, but a row holding NULL gives 0, since getInt maps SQL NULL to 0.
     */
    public static int getIntFromFirstColumnWithDefault(JDataProvider provider, String query, int defaultValue, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                // If getInt throws for this column type, the value is read again as a boolean and
                // mapped to 1 or 0; a SQLException from that second read reaches the outer catch.
                try {
                    return rs.getInt(1);
                } catch (Exception e) {
                    //returnere true/false hvis drivers kaster exception.
                    return rs.getBoolean(1) ? 1 : 0;
                }
            } else {
                return defaultValue;
            }
        } catch (SQLException ex) {
            // Prints the failing query text to standard output before rethrowing.
            System.out.println("her: " + query);
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static int getIntFromFirstColumn(String query, Object... params) {
        return getIntFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static int getIntFromFirstColumn(JDataProvider provider, String query, Object... params) {
        // With 0 as the default, an empty result, a NULL cell and a real 0 all return 0.
        return getIntFromFirstColumnWithDefault(provider, query, 0, params);
    }

    public static boolean getBooleanFromFirstColumnWithDefault(String query, boolean defaultValue, Object... params) {
        return getBooleanFromFirstColumnWithDefault(DefaultJDataProvider.getInstance(), query, defaultValue, params);
    }

    /**
     * No row gives defaultValue; a row holding NULL gives false, as getBoolean maps SQL NULL to
     * false.
     */
    public static boolean getBooleanFromFirstColumnWithDefault(JDataProvider provider, String query, boolean defaultValue, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return rs.getBoolean(1);
            } else {
                return defaultValue;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static boolean getBooleanFromFirstColumn(String query, Object... params) {
        return getBooleanFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static boolean getBooleanFromFirstColumn(JDataProvider provider, String query, Object... params) {
        // With false as the default, an empty result reads as false.
        return getBooleanFromFirstColumnWithDefault(provider, query, false, params);
    }

    public static java.util.Date getDateTimeFromFirstColumn(String query, Object... params) {
        return getDateTimeFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static java.util.Date getDateTimeFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData()) {
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                // getTimestamp keeps the time of day, and the Timestamp is returned as a
                // java.util.Date.
                return rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }
}
