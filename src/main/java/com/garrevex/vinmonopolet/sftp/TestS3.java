/*
 * Connects to an SFTP server with JSch using key authentication, makes sure a per-GLN directory
 * and a fixed set of subfolders exist, uploads a local PDF into it and copies the folder's plain
 * files to a local inbox. main drives the whole sequence on one Session. Each helper opens,
 * connects and exits its own SFTP channel on that session, except downloadFromFolder, which reuses
 * the channel main opened. The directory check has to run before the upload, because a put into a
 * missing gln directory would fail.
 */
package com.garrevex.vinmonopolet.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.Vector;

public class TestS3 {

    /**
     * Connection settings read by setupJsch and the accessors; the static main uses its own local
     * values instead.
     */
    private String remoteHost = "HOST_NAME_HERE";
    private String username   = "USERNAME_HERE";
    private String password   = "PASSWORD_HERE";

    public static void main(String[] args) throws JSchException, SftpException {
        String username = "sftpuser";
        String remoteHost = "sftp.example";

        JSch jsch = new JSch();

        jsch.addIdentity("c:\\sftp\\private.ppk");
        // With StrictHostKeyChecking set to yes below, connect throws JSchException unless the
        // server's key is already in this known_hosts file.
        jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");

        // Here we create the session
        Session session = jsch.getSession(username, remoteHost);
        // Restricts authentication to the public-key method, so only the identity added above is
        // offered.
        session.setConfig("PreferredAuthentications", "publickey");
        session.setConfig("StrictHostKeyChecking", "yes");
        session.connect();
        // The session must be connected before a channel can be opened; this channel is later cast
        // to ChannelSftp and reused by downloadFromFolder.
        Channel openChannel = session.openChannel("sftp");
        openChannel.connect();

        String gln="GLN123";
        // Creates the gln directory and its default subfolders first, so the upload into gln/ has
        // a target directory.
        checkGlnFolder(session, gln);
        updloadFile(session, gln);
        downloadFromFolder((ChannelSftp) openChannel, gln);

    }

    /**
     * Builds a password-authenticated session from the instance fields and returns an SFTP channel
     * that is opened but not yet connected, so callers must call connect on it.
     */
    private ChannelSftp setupJsch() throws JSchException {
        JSch jsch = new JSch();
        jsch.setKnownHosts("c:/stftp/private.ppk");
        Session jschSession = jsch.getSession(username, remoteHost);
        jschSession.setPassword(password);
        jschSession.connect();
        return (ChannelSftp) jschSession.openChannel("sftp");
    }

    public static void checkGlnFolder(Session jschSession, String gln) throws JSchException, SftpException {

        ChannelSftp channelSftp = null;

        channelSftp = (ChannelSftp) jschSession.openChannel("sftp");
        channelSftp.connect();

        String currentDirectory = channelSftp.pwd();
        SftpATTRS attrs = null;
        // Any failure of stat, not only a missing path, is treated as the directory being absent
        // and leaves attrs null.
        try {
            attrs = channelSftp.stat(currentDirectory + "/" + gln);
        } catch (Exception e) {
            System.out.println(currentDirectory + "/" + gln + " not found");
        }

        // Print about status of directory
        if (attrs != null) {
            System.out.println("Directory exists IsDir=" + attrs.isDir());
        } else {
            System.out.println("Creating dir " + gln);
            System.err.println("Her m\u00c3\u00a5 vi ogs\u00c3\u00a5 lage en bruker med ppk fil, og gjerne gln som brukernavn ...");
            // mkdir takes the relative name gln, which resolves against the same starting
            // directory that pwd reported.
            channelSftp.mkdir(gln);
        }
        // Closes only this helper's channel; the session stays open for the following steps.
        channelSftp.exit();

        checkDefaultFolders(jschSession, gln);

    }

    public static void checkDefaultFolders(Session jschSession, String gln) throws JSchException, SftpException {
         ChannelSftp channelSftp = null;
         channelSftp = (ChannelSftp) jschSession.openChannel("sftp"); 
         channelSftp.connect();
         // Subfolder paths are built relative to gln, so gln GLN123 and folder name F give
         // GLN123/F.
         String currentDirectory = gln;
         System.out.println(" Current dir  : " + currentDirectory);
         
         
         
        // Checks one subfolder per constant of Util.SftpFolders, creating each that stat cannot
        // find; existing ones are only reported.
        for(Util.SftpFolders folderEnum : Util.SftpFolders.values()) {
            String folder = folderEnum.folder();
            SftpATTRS attrs = null;
            try {
                attrs = channelSftp.stat(currentDirectory + "/" + folder);
            } catch (Exception e) {
                System.out.println(currentDirectory + "/" + folder + " not found");
            }
            
            // Print about status of directory
            if (attrs != null) {
                System.out.println("Directory exists IsDir=" + attrs.isDir());
            } else {
                System.out.println("Creating dir " + folder);
                System.err.println("Her m\u00c3\u00a5 vi ogs\u00c3\u00a5 lage en bruker med ppk fil, og gjerne gln som brukernavn ...");
                channelSftp.mkdir(currentDirectory + "/" + folder);
            }
        }
        
        channelSftp.exit();
    }

    public static void updloadFile(Session jschSession, String gln) throws JSchException, SftpException {
        ChannelSftp channelSftp = null;

        channelSftp = (ChannelSftp) jschSession.openChannel("sftp");
        // Open a channel for SFTP
        channelSftp.connect();

        //Now we are ready to upload a local file to the server.
        String localFile = "c:/sftp/outbox/demo.pdf";
        String remoteDir = gln + "/" ;
        // The random UUID is prefixed straight onto demo.pdf, so repeated uploads land under
        // distinct names, such as GLN123/ followed by a 36-character UUID and demo.pdf, instead of
        // overwriting one another.
        channelSftp.put(localFile, remoteDir + UUID.randomUUID().toString() + "demo.pdf");

        channelSftp.exit();
    }

    public static void downloadFile(Session jschSession, String folder) throws JSchException, SftpException {
        ChannelSftp channelSftp = null;

        channelSftp = (ChannelSftp) jschSession.openChannel("sftp"); 
        // Open a channel for SFTP
        channelSftp.connect();
        
        //Now we are ready to download a remote file from the server.
        String remoteFile = folder + "/" + "demo.pdf";
        String localDir = "c:/sftp/inbox/";
        
        // Fetches folder/demo.pdf into the inbox under a fresh UUID-prefixed name, so earlier
        // downloads are kept.
        channelSftp.get(remoteFile, localDir  + UUID.randomUUID().toString() + "jschFile.pdf");

        channelSftp.exit();
    }

    private static void downloadFromFolder(ChannelSftp channelSftp, String folder) throws SftpException {
        // The listing also holds the . and .. entries and any subdirectories; the loop skips
        // these, so only plain files at this one level are copied.
        Vector<ChannelSftp.LsEntry> entries = channelSftp.ls(folder);
        System.out.println(entries);
        String localDir = "c:/sftp/inbox/";
        // An absolute, normalized base is needed so the startsWith test below compares like with
        // like.
        Path localBase = Paths.get(localDir).toAbsolutePath().normalize();

        for (ChannelSftp.LsEntry en : entries) {
            if (!en.getFilename().equals(".") && !en.getFilename().equals("..") && !en.getAttrs().isDir()) {
                Path target = localBase.resolve(en.getFilename()).normalize();
                // A name that normalizes outside the inbox, such as ../x, or back to the inbox
                // itself is skipped rather than written.
                if (!target.startsWith(localBase) || target.equals(localBase)) {
                    System.out.println("Skipping " + en.getFilename());
                    continue;
                }
                System.out.println(en.getFilename());
                // Files are written under their remote names, so a local file with the same name
                // is replaced.
                channelSftp.get(folder + "/" + en.getFilename(), localDir + en.getFilename());
            }
        }
    }

    /**
     * @return the password
     */
    public java.lang.String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    /**
     * @return the username
     */
    public java.lang.String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(java.lang.String username) {
        this.username = username;
    }

    /**
     * @return the remoteHost
     */
    public java.lang.String getRemoteHost() {
        return remoteHost;
    }

    /**
     * @param remoteHost the remoteHost to set
     */
    public void setRemoteHost(java.lang.String remoteHost) {
        this.remoteHost = remoteHost;
    }
}
