/*
 * Static helpers that run one parameterised statement or query per call and reduce the result to a
 * single value or a list taken from the first column, plus builders for SQL text. Each query
 * method has a variant that uses DefaultJDataProvider's instance and one that takes an explicit
 * JDataProvider. The provider's jData is opened in try-with-resources, so it is closed on return.
 * Any SQLException is rethrown unchecked as EntityService.RuntimeSQLException. The single-value
 * readers return null, or a given default for int and boolean, when the query yields no row.
 */
package com.garrevex.db;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SqlUtil {

    /**
     * Looks up the column's maximum character length in information_schema for the current schema,
     * then builds the update with one digit test per character position. If no column matches, or
     * its length is NULL, getIntFromFirstColumn gives 0 and the loop adds no terms.
     */
    public static String buildRemoveNonDigitsQuery(String tabelName, String kolNavn) {
        int colLengt = getIntFromFirstColumn("select CHARACTER_MAXIMUM_LENGTH \n"
                + "from information_schema.columns \n"
                + "where \n"
                + "table_schema = DATABASE()  \n"
                + "AND table_name = ? \n"
                + "AND COLUMN_NAME = ?", tabelName, kolNavn);
        System.out.println("select CHARACTER_MAXIMUM_LENGTH \n"
                + "from information_schema.columns \n"
                + "where \n"
                + "table_schema = DATABASE()  \n"
                + "AND table_name = ? \n"
                + "AND COLUMN_NAME = ?");
        return buildRemoveNonDigitsQuery(tabelName, kolNavn, colLengt);
    }

    /**
     * Builds an UPDATE that rewrites the column as the concatenation of its characters at
     * positions 1 to colLengt, keeping each one only if it matches [0-9] and using '' otherwise.
     * The statement has no WHERE clause, so it applies to every row. For example, colLengt 4 and
     * value 'a1b2' give '' + '1' + '' + '2' = '12'. Positions past the end of a shorter value
     * yield '' and add nothing.
     */
    public static String buildRemoveNonDigitsQuery(String tabelName, String kolNavn, int colLengt) {
        System.out.println("colLengt = " + colLengt);
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(tabelName).append("\n");
        sb.append("SET ").append(kolNavn).append("=\n");
        sb.append(" CONCAT(\n");
        // Positions are 1-based, as SUBSTRING expects, and run up to and including colLengt; a
        // comma goes before every term except the first.
        for (int i = 1; i < colLengt + 1; i++) {
            if (i > 1) {
                sb.append(",\n");
            }
            sb.append("  IF (SUBSTRING(").append(kolNavn).append(", ").append(i).append(", 1) REGEXP '[0-9]', SUBSTRING(").append(kolNavn).append(", ").append(i).append(", 1), '')");
        }
        sb.append("\n)\n");
        return sb.toString();
    }

    /**
     * Prints the generated statement for a fixed table and column with length 40, without touching
     * the database.
     */
    public static void main(String args[]) {
        System.err.println(buildRemoveNonDigitsQuery("bankkonto_leverandor", "bankkonto", 40));
    }

    /**
     * Wraps each element in single quotes and reuses List.toString's ", " separator, then blanks
     * out the enclosing brackets. For example, a and b give " 'a', 'b' ", with a leading and a
     * trailing space. An empty list returns null rather than an empty string.
     */
    public static String getStringFromList(java.util.List<String> vn) {
        java.util.List<String> n = new java.util.ArrayList();
        if (!vn.isEmpty()) {
            for (String s : vn) {
                n.add("'" + s + "'");
            }
            String vnr = n.toString();
            vnr = vnr.replace('[', ' ');
            vnr = vnr.replace(']', ' ');
            return vnr;
        } else {
            return null;
        }
    }

    /**
     * Defaults to quoting each element and rendering it with toString().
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
     * Joins the non-null elements with ", " and can wrap each one in single quotes, for use inside
     * an SQL IN (...). Nulls are skipped before the separator check, so they leave no empty slot:
     * [1, null, 2] gives '1', '2'. An empty or all-null collection returns an empty string. The
     * initial capacity of ten characters per element only sets the builder's starting size.
     */
    public static String listToSqlListInStatement(Collection input, boolean appendQuotes, Converter converter) {
        StringBuilder sb = new StringBuilder(input.size() * 10);
        for (Object inString : input) {
            if (inString == null) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(", ");
            }
            if (appendQuotes) {
                sb.append("'");
            }
            sb.append(converter.toString(inString));
            if (appendQuotes) {
                sb.append("'");
            }
        }
        return sb.toString();
    }

    public static int execUpdate(String query, Object... params) {
        return execUpdate(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * Returns the count reported by updatePreparedStatment; the jData is closed when the try block
     * exits, whether it returns or throws.
     */
    public static int execUpdate(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData();) {
            return sql.updatePreparedStatment(query, params);
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static List<BigDecimal> getAllBigDecimalsFromFirstColumn(String query, Object... params) {
        return getAllBigDecimalsFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * first() both moves to row one and reports whether any row exists, which lets the do/while
     * read that row before next() advances. A query with no rows yields an empty list, never null,
     * and SQL NULL values are added as null entries.
     */
    public static List<BigDecimal> getAllBigDecimalsFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<BigDecimal> returnList = new ArrayList<BigDecimal>();

        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                do {
                    BigDecimal propertyString = res.getBigDecimal(1);
                    returnList.add(propertyString);
                } while (res.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return returnList;
    }

    public static List<String> getAllStringsFromFirstColumn(String query, Object... params) {
        return getAllStringsFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static List<String> getAllStringsFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<String> returnList = new ArrayList<String>();
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                do {
                    String propertyString = res.getString(1);
                    returnList.add(propertyString);
                } while (res.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return returnList;
    }

    public static List<Integer> getAllIntegersFromFirstColumn(String query, Object... params) {
        return getAllIntegersFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * getInt maps SQL NULL to 0, so NULL cells appear in the list as 0 rather than null.
     */
    public static List<Integer> getAllIntegersFromFirstColumn(JDataProvider provider, String query, Object... params) {
        List<Integer> returnList = new ArrayList<Integer>();
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                do {
                    int propertyString = res.getInt(1);
                    returnList.add(propertyString);
                } while (res.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return returnList;
    }

    public static String getStringFromFirstColumn(String query, Object... params) {
        return getStringFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * Reads only the first row and ignores any further rows. It returns null both when there is no
     * row and when that row's value is NULL.
     */
    public static String getStringFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                String propertyString = res.getString(1);
                return propertyString;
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
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                BigDecimal propertyString = res.getBigDecimal(1);
                return propertyString;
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

    /**
     * getDate returns a java.sql.Date, which holds only the date; getDateTimeFromFirstColumn keeps
     * the time of day as well.
     */
    public static java.util.Date getDateFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                java.util.Date propertyString = res.getDate(1);
                return propertyString;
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
     * An empty result gives defaultValue, but a row whose value is SQL NULL gives 0 through
     * getInt, not the default.
     */
    public static int getIntFromFirstColumnWithDefault(JDataProvider provider, String query, int defaultValue, Object... params) {
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                int val = res.getInt(1);
                return val;
            } else {
                return defaultValue;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static int getIntFromFirstColumn(String query, Object... params) {
        return getIntFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    /**
     * Uses 0 as the default, so the caller cannot tell no row apart from a zero or NULL value.
     */
    public static int getIntFromFirstColumn(JDataProvider provider, String query, Object... params) {
        return getIntFromFirstColumnWithDefault(provider, query, 0, params);
    }

    public static boolean getBooleanFromFirstColumnWithDefault(String query, boolean defaultValue, Object... params) {
        return getBooleanFromFirstColumnWithDefault(DefaultJDataProvider.getInstance(), query, defaultValue, params);
    }

    /**
     * No row gives defaultValue, while a NULL value in the first row gives false through
     * getBoolean.
     */
    public static boolean getBooleanFromFirstColumnWithDefault(JDataProvider provider, String query, boolean defaultValue, Object... params) {
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                boolean val = res.getBoolean(1);
                return val;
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
        return getBooleanFromFirstColumnWithDefault(provider, query, false, params);
    }

    public static java.util.Date getDateTimeFromFirstColumn(String query, Object... params) {
        return getDateTimeFromFirstColumn(DefaultJDataProvider.getInstance(), query, params);
    }

    public static java.util.Date getDateTimeFromFirstColumn(JDataProvider provider, String query, Object... params) {
        try (jData sql = provider.createJData();) {
            ResultSet res = sql.queryPreparedStatment(query, params);
            if (res.first()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned directly with its
                // time part.
                java.sql.Timestamp propertyString = res.getTimestamp(1);
                return propertyString;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    /**
     * Renders one collection element as text for listToSqlListInStatement.
     */
    public interface Converter<T> {

        public String toString(T val);
    }

    /**
     * Default converter that calls toString() on the element; nulls never reach it because
     * listToSqlListInStatement skips them first.
     */
    public static class ToStringConverter implements Converter {

        /**
         * The JVM initialises the holder class on the first getInstance call, which gives one
         * lazily created instance without explicit locking.
         */
        private static class SingletonHolder {

            private static final ToStringConverter INSTANCE = new ToStringConverter();
        }

        public static ToStringConverter getInstance() {
            return SingletonHolder.INSTANCE;
        }

        @Override
        public String toString(Object o) {
            return o.toString();
        }
    }
}
