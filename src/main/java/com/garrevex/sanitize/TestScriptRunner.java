/*
 * Starts a standalone window that runs one SQL script resource against a JDBC connection. CliArgs
 * takes defaults from system properties and overrides them with --key=value arguments. main then
 * loads the driver class, prints the text of SqlScriptRunner.DEFAULT_RESOURCE to stderr, and on
 * the Swing event thread opens the connection and builds the frame. If connecting fails, an error
 * dialog is shown and the process exits before any frame exists. The connection is closed when the
 * window closes, and the frame's content is a SqlScriptRunner for the chosen resource.
 */
package com.garrevex.sanitize;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Utility to spawn a Swing window with a SqlScriptRunner running a chosen resource.
 * Connection parameters are taken from system properties, defaulting to a local database:
 * - jdbc.url (default: jdbc:mariadb://localhost:3306/sampledb)
 * - jdbc.user (default: root)
 * - jdbc.pass (default: root)
 * - jdbc.driver (default: org.mariadb.jdbc.Driver)
 * - sql.resource (default: sanerData.sql)
 */
public class TestScriptRunner {

    public static void main(String[] args) throws IOException {
        final CliArgs cliArgs = CliArgs.parse(args);

        // Load driver if provided
        try {
            // An empty --driver= skips explicit loading and leaves driver lookup to DriverManager.
            if (cliArgs.driver != null && !cliArgs.driver.isEmpty()) {
                Class.forName(cliArgs.driver);
            }
        } catch (ClassNotFoundException e) {
            System.err.println("Driver class not found: " + cliArgs.driver);
            e.printStackTrace();
            System.exit(1);
        }

        // Print the script resource to stderr
        String resourcePath = SqlScriptRunner.DEFAULT_RESOURCE;
        // The printed text comes from DEFAULT_RESOURCE, independent of the --resource value that
        // is actually run.
        String readFileAsString = SqlScriptRunner.loadFromClasspath(resourcePath);
        System.err.println(readFileAsString);

        // The connection and all Swing objects are created on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            Connection conn = null;
            try {
                conn = DriverManager.getConnection(cliArgs.url, cliArgs.user, cliArgs.pass);
            }
            catch (SQLException connectException) {
                connectException.printStackTrace();
                JOptionPane.showMessageDialog(null, connectException.toString(), "Connection failed", JOptionPane.ERROR_MESSAGE);

                // Exits here, so a null connection never reaches the frame.
                System.exit(1);
            }

            JFrame f = new JFrame("SQL Script Runner");
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // Effectively final copy so the anonymous listener can capture it.
            final Connection finalConn = conn;
            // windowClosing runs before EXIT_ON_CLOSE ends the process, giving the connection a
            // chance to close; close errors are ignored.
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        if (finalConn != null && !finalConn.isClosed()) {
                            finalConn.close();
                        }
                    }
                    catch (SQLException ignore) {
                    }
                }
            });

            // Falls back when the value is empty, e.g. --resource= with nothing after the sign.
            String resource = (cliArgs.resource != null && !cliArgs.resource.isEmpty()) ? cliArgs.resource : "sanerData.sql";

            f.setContentPane(new SqlScriptRunner(finalConn, resource));
            f.setSize(900, 600);
            f.setLocationByPlatform(true);

            f.setVisible(true);
        });
    }


    /** Simple container for CLI args parsed from --key=value pairs. */
    static final class CliArgs {
        /**
         * Initializers read system properties when a CliArgs is constructed, so parse's argument
         * values take precedence over them.
         */
        String url = System.getProperty("jdbc.url", "jdbc:mariadb://localhost:3306/sampledb?useSSL=false&serverTimezone=Europe/Oslo&characterEncoding=utf8");
        String user = System.getProperty("jdbc.user", "root");
        String pass = System.getProperty("jdbc.pass", "root");
        String driver = System.getProperty("jdbc.driver", "org.mariadb.jdbc.Driver");
        String resource = System.getProperty("sql.resource", "sanerData.sql");

        /**
         * Arguments are applied left to right, so "--user=a --user=b" gives "b"; unrecognized
         * arguments are ignored, and everything after the first '=' is kept verbatim.
         */
        static CliArgs parse(String[] args) {
            CliArgs a = new CliArgs();
            for (String s : args) {
                if (s.startsWith("--url=")) {
                    a.url = s.substring("--url=".length());
                }
                else if (s.startsWith("--user=")) {
                    a.user = s.substring("--user=".length());
                }
                else if (s.startsWith("--pass=")) {
                    a.pass = s.substring("--pass=".length());
                }
                else if (s.startsWith("--driver=")) {
                    a.driver = s.substring("--driver=".length());
                }
                else if (s.startsWith("--resource=")) {
                    a.resource = s.substring("--resource=".length());
                }
            }
            return a;
        }
    }
}
