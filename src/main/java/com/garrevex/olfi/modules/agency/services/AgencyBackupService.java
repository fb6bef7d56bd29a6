/*
 * Backs up and restores MySQL databases by running the external mysqldump and mysql tools as child
 * processes. The record-based overloads decrypt the stored password through AgencyPasswordService,
 * then delegate to the string-based overloads, turning decryption failures into IOException. A
 * backup streams the dump's stdout into a caller-supplied stream while a second thread collects
 * stderr, whose text is returned. A restore feeds a file to mysql's stdin and returns its merged
 * output. The tool folder is remembered per computer through FilePathManager, and helpers derive
 * and check the executables in its bin subfolder.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.core.FilePathManager;
import com.garrevex.dataObjects.byraa_klient_dbObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class AgencyBackupService {

    private static final String MYSQLEXE = "mysql.exe";
    private static final String MYSQLDUMPEXE = "mysqldump.exe";

    public static File getLocalMySqlFolder() {
        // Reads the folder stored under the mysqlfolder key, passing a default install path as the
        // fallback.
        return FilePathManager.getComputerStore().getFile("mysqlfolder", new File("C:\\Program Files (x86)\\MySQL\\MySQL Server 5.1\\"));
    }

    public static void setLocalMySqlFolder(File folder) {
        FilePathManager.getComputerStore().setFile("mysqlfolder", folder);
    }

    /**
     * Copies in 64 KiB chunks until end of stream and returns the byte count; it closes neither
     * stream, so callers keep ownership of both.
     */
    private static long pipe(InputStream is, OutputStream os) throws IOException {
        long written = 0;
        byte[] buffer = new byte[1024 * 64];
        int n;
        while ((n = is.read(buffer)) > -1) {
            written += n;
            os.write(buffer, 0, n);
        }
        return written;
    }

    public static String backupDatabase(File mysqldumpexe, byraa_klient_dbObject db, OutputStream output) throws IOException {
        try {
            // Decryption failures are rethrown as IOException, so callers deal with a single
            // exception type.
            return backupDatabase(mysqldumpexe, db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), output);
        } catch (IllegalBlockSizeException ex) {
            throw translateEncryptionErrorToIOException(ex);
        } catch (BadPaddingException ex) {
            throw translateEncryptionErrorToIOException(ex);
        }
    }

    /**
     * The dump goes to stream, which this method does not close; the returned string is whatever
     * mysqldump wrote to stderr, decoded with the platform charset.
     */
    public static String backupDatabase(File mysqlDumpExecutable, String address, String database, String mysqlUser, String password, final OutputStream stream) throws IOException {
        List<String> commands = new ArrayList<String>();
        commands.add(mysqlDumpExecutable.getAbsolutePath());
        commands.add("-h");
        commands.add(address);
        commands.add("-u" + mysqlUser);
        commands.add("--default-character-set=utf8");
        commands.add(database);
        ProcessBuilder builder = new ProcessBuilder().command(commands);
        // The password travels in the MYSQL_PWD environment variable instead of the command line;
        // with null, no password is set here.
        if (password != null) {
            builder.environment().put("MYSQL_PWD", password);
        }
        Process start = builder.start();
        // Closing the child's stdin at once means the tool never waits for input.
        start.getOutputStream().close();
        final InputStream stdout = start.getInputStream();
        final InputStream stdErr = start.getErrorStream();
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final IOException[] stdoutError = new IOException[1];
        // stdout and stderr are drained on separate threads, so neither pipe can fill up and stall
        // the child process while the other is being read.
        Thread stdoutPump = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pipe(stdout, stream);
                } catch (IOException ex) {
                    // The failure is kept for rethrow after the joins, and the process is killed
                    // so that waitFor returns.
                    stdoutError[0] = ex;
                    start.destroy();
                    Logger.getLogger(AgencyBackupService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        stdoutPump.start();
        Thread stdErrPump = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pipe(stdErr, byteArrayOutputStream);
                } catch (IOException ex) {
                    Logger.getLogger(AgencyBackupService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        stdErrPump.start();
        try {
            start.waitFor();
            // make sure both streams are fully copied before returning
            stdoutPump.join();
            stdErrPump.join();
        } catch (InterruptedException ex) {
            // On interrupt the error is only logged, and the method goes on to check stdoutError
            // and return the stderr collected so far.
            Logger.getLogger(AgencyBackupService.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only stdout copy failures are rethrown; the exit code is not inspected, so a failed dump
        // shows up only in the returned stderr text.
        if (stdoutError[0] != null) {
            throw stdoutError[0];
        }
        return new String(byteArrayOutputStream.toByteArray());
    }

    public static String restoreDatabase(File executable, byraa_klient_dbObject db, File backupFile) throws IOException {
        try {
            return restoreDatabase(executable, db.getIp_address(),
                    db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), backupFile);
        } catch (IllegalBlockSizeException ex) {
            throw translateEncryptionErrorToIOException(ex);
        } catch (BadPaddingException ex) {
            throw translateEncryptionErrorToIOException(ex);
        }
    }

    /**
     * Stderr is merged into stdout and read on the calling thread; with one pipe open, no helper
     * thread is needed, and the call returns once mysql closes its output.
     */
    public static String restoreDatabase(File executable, String address, String database, String mysqlUser, String password, File backupFile) throws IOException {
        List<String> commands = new ArrayList<String>();

        commands.add(executable.getAbsolutePath());
        commands.add("-h");
        commands.add(address);
        commands.add("-u" + mysqlUser);
        commands.add(database);

        ProcessBuilder builder = new ProcessBuilder().command(commands);
        if (password != null) {
            builder.environment().put("MYSQL_PWD", password);
        }
        // The backup file is attached directly as mysql's stdin.
        builder.redirectInput(backupFile);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdout = process.getInputStream();

        pipe(stdout, out);
        return new String(out.toByteArray());
    }

    /**
     * Manual round trip: dumps a local database to a temp file, restores that file into another
     * database, and prints each step's time in milliseconds.
     */
    public static void main(String[] args) {
        try {
            File mysqldumpFile1 = new File("C:\\Program Files (x86)\\MySQL\\MySQL Server 5.1\\bin\\mysqldump.exe");
            File mysqlFile1 = new File("C:\\Program Files (x86)\\MySQL\\MySQL Server 5.1\\bin\\mysql.exe");
            File backupFile = File.createTempFile("sample_company", ".sql");
            long startOfBackup = System.currentTimeMillis();
            // The file stream closes before the restore starts, so the dump is fully written
            // before mysql reads it.
            try (final FileOutputStream fileOutputStream = new FileOutputStream(backupFile)) {
                System.out.println("output: " + backupFile.getAbsolutePath());
                AgencyBackupService.backupDatabase(mysqldumpFile1, "localhost", "sample_company", "root", "root", fileOutputStream);
            }
            System.out.println("backup: " + (System.currentTimeMillis() - startOfBackup) + " ms");
            long startOfRestore = System.currentTimeMillis();
            System.out.println(AgencyBackupService.restoreDatabase(mysqlFile1, "localhost", "aaaaaa", "root", "root", backupFile));
            System.out.println("restore: " + (System.currentTimeMillis() - startOfRestore) + " ms");
        } catch (IOException ex) {
            Logger.getLogger(AgencyBackupService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static File getMysqldumpexe(File mysqlFolder) {
        // Both tool paths resolve to the folder's bin subfolder plus the executable name; nothing
        // checks here that the file exists.
        File binFolder = new File(mysqlFolder, "bin");
        return new File(binFolder, MYSQLDUMPEXE);
    }

    public static File getMysqlexe(File mysqlFolder) {
        File binFolder = new File(mysqlFolder, "bin");
        return new File(binFolder, MYSQLEXE);
    }

    /**
     * A folder is accepted only when both executables exist in its bin subfolder; mysql.exe is
     * checked only after mysqldump.exe is found.
     */
    public static boolean isCorrectMysqlFolder(File mysqlFolder) {
        File mysqldumpexe = getMysqldumpexe(mysqlFolder);
        if (mysqldumpexe.exists()) {
            return getMysqlexe(mysqlFolder).exists();
        }
        return false;
    }

    private static IOException translateEncryptionErrorToIOException(GeneralSecurityException ex) {
        // The cryptographic exception is kept as the cause, so it stays reachable through
        // getCause.
        return new IOException("Invalid password (encryption is broken)", ex);
    }
}
