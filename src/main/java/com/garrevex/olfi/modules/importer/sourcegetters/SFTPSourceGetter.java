/*
 * Fetches import files from an SFTP server for the import job framework through the SourceGetter
 * interface. init reads connection and post-processing settings from the job's parameters once per
 * instance. getImportIds connects, lists the remote directory and filters it by pattern; when
 * unzip is set, it downloads each archive and extracts its single entry into a local temp folder,
 * returning those relative paths as ids. getImportSource returns bytes either from that folder or
 * from a fresh download, and completeImport deletes, moves or renames the remote original. The
 * channel and session are static, so every instance shares them; each connectAndLogin closes the
 * previous ones before opening new ones, and endImport closes them.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.export.forsendelse.transporter.SFtp;
import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class SFTPSourceGetter implements SourceGetter {
    /**
     * Parameter keys looked up in the job's source getter settings; GETTERID is passed as the
     * getter id in every lookup.
     */
    private static final String HOSTPARAMETERID = "host";
    private static final String PORTPARAMETERID = "port";
    private static final String PATHPARAMETERID = "absolutePath";
    private static final String USERPARAMETERID = "ftpuser";
    private static final String PASSPARAMETERID = "ftppass";
    private static final String DELETEPARAMETERID = "deleteWhenDone";
    private static final String RENAMEPARAMETERID = "renameWhenDone";
    private static final String MOVEPARAMETERID = "moveWhenDone";
    private static final String FILEPATTERNPARAMETERID = "filePattern";
    private static final String ZIPPARAMETERID = "unzip";
    private static final String GETTERID = "sftp";
    private static final String PRIVATEKEY = "privateKey";

    private String host;
    private String port;
    private String path;
    private String user;
    private String pass;
    private String renameWhenDone;
    private String moveWhenDone;
    private String deleteWhenDone;
    private String filePattern;
    private String privateKey;

    /**
     * The same JSch instance serves every reconnect, so identities added in connectAndLogin stay
     * registered on it.
     */
    private final JSch ssh = new JSch();

    /**
     * Retry limit for the recursive helpers: they start their counter at 0 and retry while it is
     * below 3, so an operation gets up to four attempts in all.
     */
    private final int tries = 3;
    /**
     * Makes completeImport try to create the move directory only once per instance.
     */
    private boolean createMoveDir = false;
    /**
     * Settings are read only on the first init call; later calls, even for another job, keep the
     * first values.
     */
    private boolean init = false;

    /**
     * Static, so every SFTPSourceGetter instance uses and replaces the same connection.
     */
    static ChannelSftp channelSftp = null;
    static Session session = null;
    /**
     * Remote paths always use "/", while local paths built for zip extraction use File.separator.
     */
    static String PATHSEPARATOR = "/";

    private void init(ImportJob job, ImportStorage storage) throws NoSourceFoundException, NoAccessToSourceException {
        if (!init) {
            init = true;

            // The host is required; a missing value stops the import before any connection is
            // tried.
            host = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, HOSTPARAMETERID, GETTERID);
            if (host == null) {
                throw new NoSourceFoundException("Tom ftp adresse", true);
            }
            port = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, PORTPARAMETERID, GETTERID);
            if (host == null) {
                throw new NoSourceFoundException("Tom ftp port", true);
            }

            // A missing path becomes "", so later concatenation and length checks work and
            // changeWorkingDirectory stays in the login directory.
            path = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, PATHPARAMETERID, GETTERID);
            if (path == null) {
                path = "";
            }

            // A user is required, but pass may stay null, for instance when a private key is used.
            user = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, USERPARAMETERID, GETTERID);
            if (user == null) {
                throw new NoAccessToSourceException(host + "grunnet tomt brukernavn");
            }
            pass = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, PASSPARAMETERID, GETTERID);

            renameWhenDone = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, RENAMEPARAMETERID, GETTERID);
            moveWhenDone = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, MOVEPARAMETERID, GETTERID);
            deleteWhenDone = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, DELETEPARAMETERID, GETTERID);
            filePattern = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, FILEPATTERNPARAMETERID, GETTERID);
            privateKey = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, PRIVATEKEY, GETTERID);

            // For two fixed host and user pairs, the stored password is encrypted and is decrypted
            // with the company's EDI location from Workbench. Delete and rename are cleared so a
            // move is the only completion action, and the move target defaults to path plus
            // "/importert"; for path "/out" that is "/out/importert".
            if (("edi.partner.example".equalsIgnoreCase(host.trim()) || "203.0.113.10".equalsIgnoreCase(host.trim()))
                    && ("GARREVEX".equalsIgnoreCase(user) || "GARREVEX-TP1".equalsIgnoreCase(user))) {
               String companyGLN = Workbench.getFirma().getEdilokasjon();
               user = user.toUpperCase();
               try {
                   pass = SFtp.decryptGlnPassword(pass, companyGLN);
               } catch (Exception ex) {
                   ex.printStackTrace();
                   throw new NoAccessToSourceException("Ikke gyldig passord for GLN : " + companyGLN);
               }
               deleteWhenDone = null;
               renameWhenDone = null;

               if (moveWhenDone == null || moveWhenDone.isEmpty()) {
                   moveWhenDone = path + PATHSEPARATOR + "importert";
               }

               // The "gln" prefix makes getImportIds match by substring instead of through
               // FilePatternUtil; with location 123 it keeps "order_gln123.xml".
               filePattern = "gln" + companyGLN;
               System.out.println("VMP " + host + "  : SFTPSourceGetter filePattern : " + filePattern + " moveWhenDone-->" + moveWhenDone);
           }

            // An alias host name is rewritten to the partner host and gets the same password and
            // move handling, but with no file pattern, so every file in the directory is listed.
            if ("VINLAGERET".equalsIgnoreCase(host.trim()) && "GARREVEX".equalsIgnoreCase(user)) {

                String companyGLN = Workbench.getFirma().getEdilokasjon();

                user = user.toUpperCase();
                host = "edi.partner.example";

                try {

                    pass = SFtp.decryptGlnPassword(pass, companyGLN);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new NoAccessToSourceException("Ikke gyldig passord for GLN : " + companyGLN);
                }

                deleteWhenDone = null;
                renameWhenDone = null;
                if (moveWhenDone == null || moveWhenDone.isEmpty()) {
                    moveWhenDone = path + PATHSEPARATOR + "importert";
                }

                filePattern = null;
                System.out.println("VINALGERET SPESIAL VMP " + host + "  : SFTPSourceGetter filePattern : " + filePattern + " moveWhenDone-->" + moveWhenDone);
            }
        }
    }


    /**
     * Returns remote file names, or extracted-entry ids when unzip is on; returns null if the
     * directory listing fails.
     */
    @Override
    public String[] getImportIds(ImportJob job, ImportStorage storage) throws NoSourceFoundException, NoAccessToSourceException {
        init(job, storage);
        List<String> listedFiles = new ArrayList<String>();
        try {
            // changeWorkingDirectory opens a fresh connection; an IOException can only come from
            // converting the private key in connectAndLogin, which explains the message.
            changeWorkingDirectory(path,0);
        } catch (IOException ex) {
            throw new NoAccessToSourceException("Feil med privateKey : " + ex.getMessage());
        }

        try {
            Vector<ChannelSftp.LsEntry> fileAndFolderList = channelSftp.ls(path);  // Let list of folder content
            for (ChannelSftp.LsEntry item : fileAndFolderList) {
                // Directories are skipped, and only the listed directory is read, not its
                // subdirectories.
                if (!item.getAttrs().isDir()) {
                    if (filePattern != null && filePattern.length() > 0) {
                        if (filePattern.startsWith("gln")) {
                            if (item.getFilename().contains(filePattern)) {
                                listedFiles.add(item.getFilename());
                            }
                        } else if (FilePatternUtil.matchPattern(item.getFilename(), filePattern)) {
                            listedFiles.add(item.getFilename());
                        }
                    } else {
                        listedFiles.add(item.getFilename());
                    }
                }

            }

        } catch (SftpException ex) {
            Logger.getLogger(SFTPSourceGetter.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

        String parameterValue = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, ZIPPARAMETERID, GETTERID);
        // Only "true" in any letter case enables unzip; any other value or null returns the plain
        // file names.
        if (!Boolean.parseBoolean(parameterValue)) {
            return listedFiles.toArray(new String[listedFiles.size()]);
        }
        List<String> allElements = new ArrayList<String>();
        for (String zipFileId : listedFiles) {
            //vi tolker denne som zip fil. hent den som en fil med bytes.
            String prefix = UUID.randomUUID().toString();
            File FTPUnzipFolder = new File(FileUtil.getTempDir(), "ziriusftp");
            try {
                // Passing the retry limit as the starting counter means a failed download here is
                // not retried.
                File zipFile = new File(downloadFile(zipFileId, tries));
                zipFile.deleteOnExit();
                List<String> elements = new ArrayList<String>();
                try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
//get the zipped file list entry
                    byte[] buffer = new byte[1024];
                    ZipEntry ze = zis.getNextEntry();
                    while (ze != null) {
                        // Ids look like "uuid/orders.zip/data.xml" with the local separator;
                        // completeImport depends on this three-part form to recover the archive
                        // name.
                        String id = prefix + File.separator + zipFileId + File.separator + ze.getName();
                        File newFile = new File(FTPUnzipFolder, id);
                        // Canonical paths resolve ".." so an entry such as "../x" that lands
                        // outside the extraction folder is refused; the IOException becomes a
                        // NoSourceFoundException below.
                        String basePath = FTPUnzipFolder.getCanonicalPath() + File.separator;
                        if (!newFile.getCanonicalPath().startsWith(basePath)) {
                            throw new IOException("Zip-innlegg " + ze.getName() + " peker utenfor utpakkingsmappen");
                        }
                        new File(newFile.getParent()).mkdirs();
                        try (FileOutputStream fos = new FileOutputStream(newFile)) {
                            int len;
                            // Copies the current entry in 1 KB chunks until read returns no more
                            // data for that entry.
                            while ((len = zis.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                        // Archives must hold exactly one entry: a second entry fails the whole
                        // call after the first has been written, and an empty archive adds no ids.
                        ze = zis.getNextEntry();
                        if (ze != null) {
                            throw new NoSourceFoundException("filen " + zipFileId + " inneholder flere zipinnlegg, dette støttes ikke av importsystemet");
                        }
                        elements.add(id);
                    }
                    System.err.println("returnerer: " + Arrays.toString(elements.toArray()));
                    allElements.addAll(elements);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw new NoSourceFoundException("filen " + zipFileId + " kan ikke tolkes som zip fil", ex);
            }
        }

        return allElements.toArray(new String[allElements.size()]);
    }

    /**
     * In unzip mode this reads the extracted file locally, with no connection and no init, so
     * fileId must be an id returned by getImportIds. Otherwise it downloads with retries and reads
     * the temp file.
     */
    @Override
    public byte[] getImportSource(ImportJob job, ImportStorage storage, String fileId) throws NoSourceFoundException, NoAccessToSourceException {
        System.err.println("fileId: " + fileId);
        String parameterValue = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, ZIPPARAMETERID, GETTERID);
        if (Boolean.parseBoolean(parameterValue)) {
            File FTPUnzipFolder = new File(FileUtil.getTempDir(), "ziriusftp");
            try {
                File file = new File(FTPUnzipFolder, fileId);
                System.err.println("skal hente ut: " + file.getAbsolutePath());
                return FileUtil.readBytes(file);
            } catch (IOException ex) {
                throw new NoSourceFoundException("Filen " + fileId + " ble ikke pakket ut korrekt fra Zip fil", ex);
            }
        }
        init(job, storage);
        try {
            // The download goes to a temp file that is deleted at JVM exit, not right after
            // reading.
            final File f = new File(downloadFile(fileId, 0));
            f.deleteOnExit();
            return FileUtils.readFileToByteArray(f);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new NoAccessToSourceException(fileId);
        }
    }

    /**
     * Closes the shared channel and session, then opens new ones using key authentication when
     * privateKey is longer than 100 characters, otherwise the password. On a JSchException it
     * calls itself with tries + 1 until the limit, so it returns true or throws, never false.
     */
    private boolean connectAndLogin(String host, String port, String user, String pass, int tries) throws NoAccessToSourceException, IOException {
        try {
            if (channelSftp != null) channelSftp.exit();
            if (session != null) session.disconnect();
            if (privateKey != null && privateKey.length() > 100) {
                // The key text is turned into bytes and registered as an identity named after the
                // user, with no passphrase.
                ssh.addIdentity(user, IOUtils.toByteArray(privateKey), null, null);
                session = ssh.getSession(user, host, Integer.parseInt(port));
                Properties config = new Properties();
                config.put("StrictHostKeyChecking", "no");
                session.setConfig(config);
                System.out.println("using privateKey");
            } else {
                session = ssh.getSession(user, host, Integer.parseInt(port));
                Properties config = new Properties();
                config.put("StrictHostKeyChecking", "no");
                session.setConfig(config);
                session.setPassword(pass);
                System.out.println("using password");
            }
            
            /*
             * Enable legacy ssh-rsa for this host
             */
            if("sftp.vendor.example".equalsIgnoreCase(host.trim())){
                // Appending to the current values keeps the default algorithms and adds ssh-rsa
                // last, so it is only used when the server offers nothing earlier in the list.
                session.setConfig("server_host_key", session.getConfig("server_host_key") + ",ssh-rsa");
                session.setConfig("PubkeyAcceptedAlgorithms", session.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-rsa");
                System.err.println("Adding ssh-rsa for host :"+host);
            }
            System.err.println("connecting : " + tries);
            session.connect();

            // The sftp channel can only be opened on a session that is already connected, so this
            // order is needed.
            channelSftp = (ChannelSftp) session.openChannel("sftp");

            channelSftp.connect();

            return true;
        } catch (JSchException ex) {
            if (tries < this.tries) {
                return connectAndLogin(host, port, user, pass, tries + 1);
            }
            ex.printStackTrace();
            throw new NoAccessToSourceException("Kunne ikke koble til SFTP " + host + ":" + port + " med bruker " + user + ": " + ex.toString(), true);
        }
    }

    /**
     * Every call reconnects before changing directory, and each retry after a failed cd reconnects
     * again.
     */
    private boolean changeWorkingDirectory(String path, int tries) throws NoAccessToSourceException, IOException {
        if (connectAndLogin(host, port, user, pass, 0)) {
            try {
                if (path == null || path.isEmpty()) {
                    return true;
                }
                channelSftp.cd(path);
                return true;
            } catch (SftpException ex) {
                if (tries < this.tries) {
                    return changeWorkingDirectory(path, tries + 1);
                }
                throw new NoAccessToSourceException("Kunne ikke bytte til SFTP '" + path + "' på " + host + ":" + port + ": " + ex.toString(), true);
            }
        }
        return false;
    }

    /**
     * Downloads fileId from the configured path into a uniquely named file in java.io.tmpdir and
     * returns that local path. The caller owns the file. An SFTP failure is retried with the
     * counter incremented.
     */
    private String downloadFile(final String fileId, int tries) throws NoSourceFoundException, NoAccessToSourceException, IOException {
        if (connectAndLogin(host, port, user, pass, 0)) {
            try {
                changeWorkingDirectory(path, 0);
                String localFileName = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString()).getPath();
                String filePath = "";
                // A separator is added only when needed: "/in" gives "/in/a.xml", "/in/" stays
                // "/in/a.xml", and an empty path leaves "a.xml" relative to the login directory.
                filePath = path + (path.length() > 0 && !path.endsWith(PATHSEPARATOR) ? PATHSEPARATOR : "");
                channelSftp.get(filePath+fileId, localFileName);
                return localFileName;
            } catch (SftpException ex) {
                ex.printStackTrace();
                if (tries < this.tries) {
                    return downloadFile(fileId, tries + 1);
                }
                throw new NoSourceFoundException("Kunne ikke hente ned filen " + fileId + " fra " + path + " på " + host + ":" + port + ": " + ex.toString(), true);
            }
        }
        throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user, true);
    }

    /**
     * A target containing ":" is treated as a local absolute path: the file is downloaded, moved
     * there and deleted on the server. If the local move fails, control falls through to the
     * exception at the end.
     */
    private boolean renameFile(String fileId, String path, int tries) throws NoSourceFoundException, NoAccessToSourceException, IOException {
        if (path.contains(":")) {
            // indikerer absolutt path, flytt/lagre lokalt og slett original
            File file = new File(downloadFile(fileId, 0));
            File dest = new File(path);
            new File(dest.getParent()).mkdirs();
            if (file.renameTo(dest)) {
                //slett original
                deleteFile(fileId, 0);
                return true;
            }
        } else {
            if (connectAndLogin(host, port, user, pass, 0)) {
                changeWorkingDirectory(this.path, 0);
                try {
                    // The rename works relative to the configured directory that was just entered,
                    // so a relative target such as "importert/a.xml" lands under it.
                    channelSftp.rename(fileId, path);
                    return true;
                } catch (SftpException ex) {
                    if (tries >= this.tries) {
                        throw new NoAccessToSourceException("Kunne ikke flytte fileid til " + path + ": " + ex.getMessage(), true);
                    }
                    // Each retry appends a random UUID to the target, so "importert/a.xml" becomes
                    // "importert/a.xml" plus a UUID when the first name cannot be used.
                    return renameFile(fileId, path + UUID.randomUUID().toString(), tries+1);
                }
            }
        }
        throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user, true);
    }

    /**
     * Reconnects, enters the configured directory and removes fileId there, retrying until the
     * counter reaches the limit.
     */
    private boolean deleteFile(String fileId, int tries) throws NoAccessToSourceException, IOException {
        changeWorkingDirectory(this.path, 0);
        try {
            channelSftp.rm(fileId);
            return true;
        } catch (SftpException ex) {
            if (tries >= this.tries) {
                throw new NoAccessToSourceException("Kunne ikke slette " + fileId);
            }
            return deleteFile(fileId, tries+1);
        }
    }

    /**
     * Only one completion action runs, checked in this order: delete, then move, then rename. With
     * none configured, the file is left in place.
     */
    @Override
    public void completeImport(ImportJob job, ImportStorage storage, String fileId) throws NoSourceFoundException, NoAccessToSourceException {
        init(job, storage);
        String parameterValue = ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, ZIPPARAMETERID, GETTERID);
        if (Boolean.parseBoolean(parameterValue)) {
            // id er prefix/zipfil/innlegg; hent ut navnet på den opprinnelige zip-filen
            int start = fileId.indexOf(File.separator);
            int end = fileId.indexOf(File.separator, start+1);
            fileId = fileId.substring(start+1,end);
        }
        // Deletion needs the exact lowercase text "true", unlike unzip, which Boolean.parseBoolean
        // reads in any case.
        if (deleteWhenDone != null && deleteWhenDone.length() > 0 && deleteWhenDone.equals(Boolean.TRUE.toString())) {
            try {
                if (!deleteFile(fileId, 0)) {
                    throw new NoAccessToSourceException("Kunne ikke slette " + fileId);
                }
            } catch (IOException ex) {
                throw new NoAccessToSourceException("Feil med privateKey : " + ex.getMessage());
            }
            return;
        }

        if (moveWhenDone != null && moveWhenDone.length() > 0) {

            // A failed mkdir is ignored, for example when the directory already exists, and the
            // flag stops later attempts. It uses the channel left from the previous connection.
            if (!createMoveDir) {
                try {
                    channelSftp.mkdir(moveWhenDone);
                } catch (SftpException ex) {
                }
                createMoveDir = true;
            }

            try {
                // The target is moveWhenDone plus "/" plus the file name; with the default it is,
                // for example, "/in/importert/a.xml".
                if (!renameFile(fileId, moveWhenDone + "/" + fileId, 0)) {
                    throw new NoAccessToSourceException("Kunne ikke flytte " + fileId + " til " + moveWhenDone, true);
                }
            } catch (IOException ex) {
                throw new NoAccessToSourceException("Noe gikk feil med privateKey : " + ex.getMessage(), true);
            }
            return;
        }

        if (renameWhenDone != null && renameWhenDone.length() > 0) {
            try {
                // The suffix is added to the full name, so "a.xml" with ".done" becomes
                // "a.xml.done" in the same directory.
                if (!renameFile(fileId, fileId + renameWhenDone, 0)) {
                    throw new NoAccessToSourceException("Kunne ikke flytte " + fileId + " til " + moveWhenDone, true);
                }
            } catch (IOException ex) {
                throw new NoAccessToSourceException("Noe gikk feil med privateKey : " + ex.getMessage(), true);
            }
        }

    }

    /**
     * Closes the shared channel and session, and ignores any exception raised while closing.
     */
    @Override
    public void endImport() {
        try {
            if (channelSftp != null) {
                channelSftp.exit();
                session.disconnect();
            }
        } catch (Exception ex) {

        }

    }


}
