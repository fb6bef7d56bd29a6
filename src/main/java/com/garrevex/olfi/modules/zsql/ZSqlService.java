package com.garrevex.olfi.modules.zsql;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads .zsql maintenance files: the password the runner must type, a message from the author and
 * the statements to run. The file is a UTF-8 properties text with the keys password, message and
 * query.
 */
public class ZSqlService {

    public static ZSql fromBytes(byte[] data) throws IOException {
        Properties p = new Properties();
        p.load(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.UTF_8));
        ZSql zsql = new ZSql();
        zsql.password = p.getProperty("password", "");
        zsql.message = p.getProperty("message", "");
        zsql.query = p.getProperty("query", "");
        return zsql;
    }

    public static class ZSql {

        private String password;
        private String message;
        private String query;

        public String getPassword() {
            return password;
        }

        public String getMessage() {
            return message;
        }

        public String getQuery() {
            return query;
        }
    }
}
