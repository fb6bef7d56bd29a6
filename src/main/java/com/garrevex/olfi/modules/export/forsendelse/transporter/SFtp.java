/*
 * Uploads converted data to an SFTP server described by the job's publisher, and provides a
 * matching pair of password encrypt and decrypt helpers. publish takes the remote name of the
 * first file from LocalFile.getFileName and opens a session through SFTPClient. It then optionally
 * changes into the publisher path and stops if overwrite is off and that name already exists.
 * Finally it uploads every ConvertedData and disconnects. For one specific host and user pair, the
 * stored password is decrypted before connecting, using a key derived from the company GLN.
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
	public boolean publish(JobWrapper publish, ConvertedData... cd) throws Exception {
		String fileName = LocalFile.getFileName(publish, cd[0]);
		long startTime = System.currentTimeMillis();
		String pwd=publish.getJob().getPublisher().getPassword();

        String host = publish.getJob().getPublisher().getAddress().trim();
        String user = publish.getJob().getPublisher().getUser().trim();
        String companyGLN=  Workbench.getFirma().getEdilokasjon();
        // Host and user are matched case-insensitively, and the user is upper-cased, so
        // "edipartner" is sent as "EDIPARTNER". Any other host or user connects with the stored
        // password as is.
        if ("sftp-edi.partner.example".equalsIgnoreCase( host ) || "203.0.113.10".equalsIgnoreCase(host)) {
            if ("EDIPARTNER".equalsIgnoreCase( user ) || "EDIPARTNER-TP1".equalsIgnoreCase( user )){
                user=user.toUpperCase();
                pwd=decryptGlnPassword( pwd, companyGLN); // decrypt password
                System.out.println(companyGLN +"  VMP "+user+" sftp  : " + "forsendelse "+"  filename : "+fileName );
            }

        }

		Session session = SFTPClient.createSession( user,
				pwd, host);
		ChannelSftp channelSFtp = SFTPClient.connect(session);

		if (publish.getJob().getPublisher().getPath() != null
				&& publish.getJob().getPublisher().getPath().length() > 0) {
			try {
				SFTPClient.setCurrentDir(channelSFtp, publish.getJob().getPublisher().getPath());
			} catch (Exception e) {
				throw new Exception("Kan ikke bruke mappe "+ publish.getJob().getPublisher().getPath());

			}
		}
		// The listing covers the current directory after any path change, and only the first
		// file's name is compared, case-insensitively.
		if (!publish.getJob().getPublisher().isOverwrite()){
			Vector<ChannelSftp.LsEntry> entries=SFTPClient.listEntires(channelSFtp);
			for (ChannelSftp.LsEntry f : entries){
				System.out.println("Filename : "+f.getFilename()+"  sjekker mot-->" + fileName);
				if (f.getFilename().equalsIgnoreCase(fileName)){
					throw new Exception("Filen eksisterer på ftp serveren");
				}
			}
		}
		
		for (ConvertedData cdt : cd) {
			File newTempFileName = FileUtil.getTempFile(UUID.randomUUID().toString());
			try {

				// The identity comparison gives the first element the computed name; the rest keep
				// their suggested file names.
				SFTPClient.uploadFile(
						channelSFtp, cdt.getBytes(), cdt == cd[0] ? fileName : cdt.getSuggestedFileName());

			} catch (Exception e) {
				e.printStackTrace();
				// Disconnects before rethrowing; files uploaded in earlier iterations stay on the
				// server.
				SFTPClient.disconnect(session, channelSFtp);
				throw e;
			} finally {
				newTempFileName.deleteOnExit();
				newTempFileName.delete();
			}
		}
		SFTPClient.disconnect(session, channelSFtp);
		return true;
	}

    /**
     * Prints the encrypted form of the given password for the given GLN, using the same key
     * derivation as publish.
     */
    public static void main(String[] args) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        String prodPassword="PASSWORD_PLACEHOLDER";
        String gln="7000000000000";
        System.out.println(SFtp.encryptGlnSftpPassword(  prodPassword, gln));
    }
	// kryptere vmp password
	public static  String encryptGlnSftpPassword (String pwd,String gln) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// The key is the first 16 characters of the GLN followed by the constant, which gives a
		// 16-byte AES key for ASCII input. A 13-digit GLN supplies 13 of those characters.
		// decryptGlnPassword must derive the key identically.
		final String encryptionKey=(gln+"SECRET_PLACEHOLDER_0123456789").substring(0,16)   ;
		Key key = new SecretKeySpec(encryptionKey.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(pwd.getBytes());
		// Base64 turns the ciphertext into text that can be stored as the publisher password,
		// which publish later decrypts.
		encrypted= Base64.getEncoder().encode(encrypted);
		return new String(encrypted);


	}
	// dekryptere vmp password
	public static String decryptGlnPassword  ( String pwd,String gln) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {

		final String encryptionKey=(gln+"SECRET_PLACEHOLDER_0123456789").substring(0,16)   ;
		Key key = new SecretKeySpec(encryptionKey.getBytes(), "AES");
		// Reverses encryptGlnSftpPassword: it Base64-decodes, then decrypts with the same key and
		// the same "AES" transformation string.
		byte[] bb=Base64.getDecoder().decode(pwd);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The plaintext bytes are decoded with the platform default charset, as getBytes encoded
		// them during encryption.
		String  decrypted=new  String( cipher.doFinal(bb));
		return decrypted;
	}
}
