/*
 * Uploads a job's converted output to an SFTP server. It takes the host, user and password from
 * the job's publisher. For one particular server and two user names, the stored password is
 * replaced by one decrypted with a key derived from the company GLN. The method then opens a
 * session and a channel, optionally changes to the publisher's path, and refuses to upload when
 * overwrite is off and a file with the same name exists. It uploads every converted item and
 * disconnects. The static encrypt and decrypt helpers use the same key derivation, so a password
 * stored by one can be read back by the other.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.sftp.SFTPClient;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SFtp implements TransporterInterface {
 
    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        // This name is used only for the first item; the other items use their own suggested file
        // names.
        String filename = LocalFile.getFileName(job, data[0]);

        Session session = null;     // JSch session
        ChannelSftp channel = null; // JSch sftp channel connection

        long t1 = System.currentTimeMillis();

        String password = job.getJob().getPublisher().getPassword();
        // Host and user are trimmed but the password is not, so any spaces in it are kept.
        String host = job.getJob().getPublisher().getAddress().trim();
        String user = job.getJob().getPublisher().getUser().trim();

        String companyGLN = Workbench.getFirma().getEdilokasjon();

        // Partner EDI sftp server: the stored password is encrypted with the company GLN
        if ( "edi-sftp.partner.example".equalsIgnoreCase(host) || "203.0.113.181".equalsIgnoreCase(host)) {
            // The match ignores case, and the user is then upper-cased so the session always gets
            // the upper-case form; "ediuser" is sent as "EDIUSER".
            if ( "EDIUSER".equalsIgnoreCase(user) || "EDIUSER-TP1".equalsIgnoreCase(user)) {
                user = user.toUpperCase();
                password = decryptGlnPassword(password, companyGLN);

                System.out.println( companyGLN + "  VMP " + user + "/****" + " sftp  : forsendelse  filename : " + filename );
            }
        }

        // The channel needs an open session, so the session must be created first.
        session = SFTPClient.createSession( user, password , host );
        channel = SFTPClient.connect(session);

        // A null or empty path leaves the upload in the login directory.
        if ( job.getJob().getPublisher().getPath() != null
                && job.getJob().getPublisher().getPath().length() > 0 ){
            try {
                // Any failure while changing directory is replaced by a message that names the
                // requested path.
                SFTPClient.setCurrentDir( channel, job.getJob().getPublisher().getPath());
            } catch ( Exception e ) {
                throw new Exception("Kan ikke bruke mappe " + job.getJob().getPublisher().getPath());
            }
        }
        // The existing listing is compared, ignoring case, only against the first item's file
        // name.
        if ( ! job.getJob().getPublisher().isOverwrite())  {
            Vector<ChannelSftp.LsEntry> listEntires = SFTPClient.listEntires( channel);
            for ( ChannelSftp.LsEntry f : listEntires ) {
                System.out.println("Filename : " + f.getFilename() + "  sjekker mot-->" + filename);
                if ( f.getFilename().equalsIgnoreCase( filename)) {
                    throw new Exception("Filen eksisterer på ftp serveren");
                }
            }
        }

        // The item compared by identity to data[0] gets the computed name, and every other item
        // gets its suggested name.
        for ( ConvertedData cd : data ) {
            File tempFile = FileUtil.getTempFile( UUID.randomUUID().toString());
            try {
                SFTPClient.uploadFile( channel, cd.getBytes(), cd == data[0] ? filename : cd.getSuggestedFileName() );
            } catch ( Exception e) {
                e.printStackTrace();
                SFTPClient.disconnect(session, channel);
                throw e;
            } finally {
                tempFile.deleteOnExit();
                tempFile.delete();
            }
        }
        // Reached only after all uploads have succeeded.
        SFTPClient.disconnect(session, channel);


        return true;
    }

    public static void main(String[] args) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
    }

    /**
     * The key is the first 16 characters of the GLN followed by a fixed suffix, giving a 16-byte
     * AES key when the characters are single-byte; a 13-digit GLN supplies 13 characters and the
     * suffix supplies 3. The cipher output is Base64-encoded so it can be stored as text.
     */
    public static String encryptGlnSftpPassword( String password, String glnNumber) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Key aesKey = new SecretKeySpec(( (glnNumber + "KEY_SUFFIX_PLACEHOLDER").substring(0, 16)).getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
        byte[] encrypted = cipher.doFinal(password.getBytes());
        encrypted = Base64.getEncoder().encode(encrypted);
        return new String(encrypted);
    }


    /**
     * This reverses the encrypt helper: it builds the same key, Base64-decodes the input, then
     * decrypts with the same default "AES" transformation. A GLN that differs from the one used to
     * encrypt usually fails with BadPaddingException.
     */
    public static String decryptGlnPassword( String password, String glnNumber) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {

        Key aesKey = new SecretKeySpec( ( (glnNumber + "KEY_SUFFIX_PLACEHOLDER").substring(0, 16)).getBytes(), "AES");
        byte[] bb = Base64.getDecoder().decode(password);

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, aesKey);
        String decrypted = new String(cipher.doFinal(bb));
        return decrypted;
    }

}
