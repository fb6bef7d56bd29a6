/*
 * Connects to an SFTP server over one JSch session and runs a fixed sequence of steps. It makes
 * sure a folder named after the GLN exists, makes sure each subfolder listed by Util.SftpFolders
 * exists, uploads a local file into the GLN folder, and then downloads every regular file from
 * that folder. Every static helper except downloadFromFolder opens its own sftp channel on the
 * shared session and exits it before returning. downloadFromFolder uses the channel that main
 * connects. The folder checks must run before the transfers, because the uploads and downloads use
 * paths under the GLN folder.
 */
package com.garrevex.vinmonopolet.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.util.UUID;
import java.util.Vector;

public class TestS3 {

    /**
     * Connection settings used only by the instance method setupJsch and exposed through the
     * getters and setters below; the static methods take their session as a parameter instead.
     */
    private String remoteHost = "HOST_NAME_HERE";
    private String username = "USERNAME_HERE";
    private String password = "PASSWORD_HERE";

    /**
     * Authenticates with the key file only. With StrictHostKeyChecking set to yes, connect fails
     * unless the server's host key is already in the user's known_hosts file.
     */
    public static void main(String[] args) throws JSchException, SftpException {
        String username = "sftpuser";
        String remoteHost="sftp.example";
        JSch jsch = new JSch();
        jsch.addIdentity("c:\\sftp\\private.ppk");
        jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
        Session session = jsch.getSession(username, remoteHost);
        session.setConfig("PreferredAuthentications",
                          "publickey");
        session.setConfig("StrictHostKeyChecking", "yes");
        session.connect();
        // This channel is connected here but used only by the final download; the earlier helpers
        // open channels of their own.
        Channel openChannel = session.openChannel("sftp");
        openChannel.connect();
        String gln = "GLN123";
        checkGlnFolder(session, gln);

        updloadFile(session, gln);

        downloadFromFolder((ChannelSftp) openChannel, gln);
    }


    /**
     * Builds a password-authenticated session from the instance fields. The channel is returned
     * without connect being called on it, so the caller must connect it before use.
     */
    private ChannelSftp setupJsch() throws JSchException {
        JSch jsch = new JSch();
        jsch.setKnownHosts("c:/stftp/private.ppk");
        Session jschSession = jsch.getSession(username, remoteHost);
        jschSession.setPassword(password);
        jschSession.connect();
        ChannelSftp sftpChannel = (ChannelSftp) jschSession.openChannel("sftp");
        return sftpChannel;
    }

    /**
     * Checks for the GLN folder by its absolute path, e.g. pwd "/home/sftpuser" and gln "GLN123"
     * give "/home/sftpuser/GLN123". It creates the folder relative to the current directory if it
     * is missing, then checks the default subfolders.
     */
    public static void checkGlnFolder(Session session, String gln) throws JSchException, SftpException {
        ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect();

        String currentDirectory = channelSftp.pwd();
        SftpATTRS attrs = null;
          try {
            attrs = channelSftp.stat(currentDirectory + "/" + gln);
        } catch (Exception e) {
            System.out.println(currentDirectory + "/" + gln + " not found");
        }
        if (attrs != null) {
            System.out.println("Directory exists IsDir="+attrs.isDir());
        } else {
            System.out.println("Creating dir " + gln);
             System.err.println("Her må vi også lage en bruker med ppk fil, og gjerne gln som brukernavn ...");
            channelSftp.mkdir(gln);
        }

        // The channel is closed before checkDefaultFolders, which opens its own channel on the
        // same session.
        channelSftp.exit();

        checkDefaultFolders(session, gln);
    }

    /**
     * Paths here are relative to the login directory, e.g. "GLN123/" plus each folder name. An
     * SFTP mkdir creates one level only, so the GLN folder must already exist, which
     * checkGlnFolder ensures before calling this.
     */
    public static void checkDefaultFolders(Session session, String gln) throws JSchException, SftpException {
        ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect();
        String currentDirectory = gln;
        System.out.println(" Current dir  : " + currentDirectory);
         for (Util.SftpFolders folderEnum : Util.SftpFolders.values()) {
            String folder = folderEnum.folder();
            SftpATTRS attrs = null;
            try {
                attrs = channelSftp.stat(currentDirectory + "/" + folder);
            } catch (Exception e) {
                System.out.println(currentDirectory + "/" + folder + " not found");
            }
            if (attrs != null) {
                System.out.println("Directory exists IsDir="+attrs.isDir());
            } else {
                System.out.println("Creating dir " + folder);
                System.err.println("Her må vi også lage en bruker med ppk fil, og gjerne gln som brukernavn ...");
                  channelSftp.mkdir(currentDirectory + "/" + folder);
            }

        }
        channelSftp.exit();
    }

    public static void updloadFile(Session session, String gln) throws JSchException, SftpException {
        ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect();
        String localFile = "c:/sftp/outbox/demo.pdf";
        // The remote name is a random UUID followed by "demo.pdf" inside the GLN folder, so
        // repeated uploads never replace an earlier file.
        String remoteDir = gln + "/";
        channelSftp.put(localFile, remoteDir + UUID.randomUUID().toString() + "demo.pdf");
        channelSftp.exit();
    }

    /**
     * Fetches the file named exactly "demo.pdf" from the GLN folder and saves it locally under a
     * random UUID prefix.
     */
    public static void downloadFile(Session session, String gln) throws JSchException, SftpException {
        ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect();

        String remoteFile = gln + "/" + "demo.pdf";
        String localDir = "c:/sftp/inbox/";
        channelSftp.get(remoteFile, localDir + UUID.randomUUID().toString() + "jschFile.pdf");

        channelSftp.exit();
    }

    /**
     * Expects an already connected channel.
     */
    private static void downloadFromFolder(ChannelSftp channelSftp, String gln) throws SftpException {
        Vector<ChannelSftp.LsEntry> ls = channelSftp.ls(gln);
        System.out.println(ls);
         String localDir = "c:/sftp/inbox/";
        // Copy every regular file of the folder, skipping the directory entries
        for (ChannelSftp.LsEntry en : ls ) {
            if (!en.getFilename().equals(".") && !en.getFilename().equals("..") && !en.getAttrs().isDir()) {
                System.out.println(en.getFilename());
                // Local files keep the remote name, so a file already in the inbox with the same
                // name is replaced.
                channelSftp.get(gln + "/" + en.getFilename(), localDir + en.getFilename());
            }
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }


}
