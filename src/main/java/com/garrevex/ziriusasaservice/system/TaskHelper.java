/*
 * Reads configuration files that may be AES encrypted, recognising them by a fixed byte prefix. It
 * also offers encrypt and decrypt helpers that use either a built-in 16-byte key or one the caller
 * supplies. Any cipher failure is wrapped in a RuntimeException. It also builds log records whose
 * fields are cut to fixed lengths, and turns task models into XML bytes and back; SASTaskRecipe
 * uses this to store its models.
 */
package com.garrevex.ziriusasaservice.system;

import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.ziriuslogObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class TaskHelper {

    /**
     * Computed once when the class loads; isEncrypted compares against these bytes and decrypt
     * skips this many bytes.
     */
    private static final byte[] encryptIndicator = getEncryptionIndicator();

    /**
     * Returns the file bytes unchanged unless they start with the prefix; in that case the prefix
     * is cut off and the rest is decrypted with the built-in key.
     */
    public static byte[] readFile(File configurationFile) throws IOException {

        byte[] fileContent = Files.readAllBytes(Paths.get(configurationFile.toURI()));
        if (isEncrypted(fileContent)) {
            fileContent = decrypt(fileContent, getSecretKey(), true);

        }

        return fileContent;

    }

    private static SecretKeySpec getSecretKey() {
        byte[] keyBytes = {(byte) 'P', (byte) 'L', (byte) 'A', (byte) 'C', (byte) 'E', (byte) 'H', (byte) 'O', (byte) 'L',
                (byte) 'D', (byte) 'E', (byte) 'R', (byte) '_', (byte) 'K', (byte) 'E', (byte) 'Y', (byte) '!'};
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * ECB with PKCS5 padding rounds output up to the next 16-byte block, so 10 input bytes give 16
     * and 16 give 32.
     */
    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance("AES/ECB/PKCS5Padding");
    }

    /**
     * When addIndicator is true the prefix is put before the ciphertext, which is the layout
     * readFile and isEncrypted expect.
     */
    public static byte[] encrypt(byte[] input, boolean addIndicator) {
        try {
            Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());

            byte[] encrypted = cipher.doFinal(input);
            if (!addIndicator) {
                return encrypted;
            } else {
                byte[] encryptionIndicator = getEncryptionIndicator();
                byte[] output = new byte[encrypted.length + encryptionIndicator.length];
                System.arraycopy(encryptionIndicator, 0, output, 0, encryptionIndicator.length);
                System.arraycopy(encrypted, 0, output, encryptionIndicator.length, encrypted.length);
                return output;
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static byte[] decrypt(byte[] input, boolean removeIndicator) {
        return decrypt(input, getSecretKey(), removeIndicator);
    }

    public static byte[] encrypt(byte[] input, SecretKeySpec secretKey) {
        try {
            Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(input);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static byte[] decrypt(byte[] input, SecretKeySpec secretKey, boolean removeIndicator) {
        try {
            Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Assumes the prefix is present: the first encryptIndicator.length bytes are dropped
            // without being checked.
            if (removeIndicator) {
                return cipher.doFinal(Arrays.copyOfRange(input, encryptIndicator.length, input.length));
            }
            return cipher.doFinal(input);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Category and type are cut to 30 characters and the message to 254, so a 300-character
     * message keeps its first 254; null values pass through as null.
     */
    public static ziriuslogObject createLogObject(String category, String type, String message) {
        ziriuslogObject logObject = new ziriuslogObject();
        logObject.setCode("AGENCYSERVER");
        logObject.setTargettable(subString(category, 30));
        logObject.setType(subString(type, 30));
        logObject.setDatetime(new Timestamp(System.currentTimeMillis()));
        logObject.setMessage(subString(message, 254));
        return logObject;
    }

    private static String subString(String message, int maxLength) {
        if (message != null && message.length() > maxLength) {
            return message.substring(0, maxLength);
        }
        return message;
    }

    private static byte[] getEncryptionIndicator() {
        try {
            return "??AES/ECB/PKCS5Padding\u00bf\u00bf".getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static boolean isEncrypted(byte[] input) {
        // Requires input strictly longer than the prefix, so a file that is exactly the prefix is
        // treated as plain.
        if (input.length > encryptIndicator.length) {
            for (int i = 0; i < encryptIndicator.length; i++) {
                if (input[i] != encryptIndicator[i]) {
                    return false;
                }

            }
            return true;

        }
        return false;

    }

    /**
     * Delegates to XMLSerialization; modelFromBytes reverses it and returns a plain Object that
     * the caller must cast.
     */
    public static byte[] modelToBytes(Object taskModel) {
        return XMLSerialization.getXMLFromBean(taskModel);
    }

    public static Object modelFromBytes(byte[] modelBytes) {

        return XMLSerialization.getObjectFromXML(modelBytes);

    }
}
