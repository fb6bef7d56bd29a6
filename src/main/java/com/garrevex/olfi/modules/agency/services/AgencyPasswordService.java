/*
 * Encrypts password strings with AES in ECB mode with PKCS5 padding under a fixed 16-byte key held
 * in the class, returning Base64 text, and reverses the process. Null and empty strings pass
 * through both methods unchanged.
 */
package com.garrevex.olfi.modules.agency.services;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AgencyPasswordService {

  /**
   * Sixteen bytes, so the key is AES-128.
   */
  private static final byte[] keyBytes = {'p', 'l', 'a', 'c', 'e', 'h', 'o', 'l', 'd', 'e', 'r', '-', 'k', 'e', 'y', '!'};

  public static String encryptPassword(String source) {
    if (source == null || source.isEmpty()) {
      return source;
    }
    try {
      SecretKeySpec key = getKey();
      final Cipher cipher = getCipher();
      cipher.init(Cipher.ENCRYPT_MODE, key);

      // ISO-8859-1 maps each char to one byte, and characters outside it become '?' and do not
      // survive the round trip.
      final byte[] bytesToEncrypt = source.getBytes("ISO-8859-1");
      final byte[] doFinal = cipher.doFinal(bytesToEncrypt);
      return Base64.getEncoder().encodeToString(doFinal);
    } catch (InvalidKeyException | UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException ex) {
      // Encryption failures are rethrown unchecked, so callers need no checked handling.
      throw new RuntimeException(ex);
    }

  }

  /**
   * A wrong key or altered text reaches the caller as BadPaddingException or
   * IllegalBlockSizeException. Malformed Base64 throws IllegalArgumentException from the decoder.
   */
  public static String decryptPassword(String source)
                  throws IllegalBlockSizeException, BadPaddingException {
    if (source == null || source.isEmpty()) {
      return source;
    }
    try {
      SecretKeySpec key = getKey();
      final Cipher cipher = getCipher();
      cipher.init(Cipher.DECRYPT_MODE, key);

      final byte[] bytesToDecode = Base64.getDecoder().decode(source);
      final byte[] doFinal = cipher.doFinal(bytesToDecode);
      return new String(doFinal, "ISO-8859-1");

    } catch (InvalidKeyException | UnsupportedEncodingException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Round-trip check that prints the input, the ciphertext and the decrypted text, and whether
   * input and output match.
   */
  public static void main(String[] args) throws IllegalBlockSizeException, BadPaddingException {
    String input = "yeeeeeeeeeeeegfdsgdfsgdfsgeeeeeeeee haaaaaw";
    System.out.println("input: " + input);
    String encryptPassword = encryptPassword(input);

    System.out.println("encrypted: " + encryptPassword);

    String decryptPassword = decryptPassword(encryptPassword);

    System.out.println("decrypted: " + decryptPassword);
    System.out.println(input);
    System.out.println(decryptPassword);

    System.out.println("equal= " + input.equals(decryptPassword));
  }

  private static SecretKeySpec getKey() {
    return new SecretKeySpec(keyBytes, "AES");
  }

  /**
   * Each call returns a new Cipher, so init state is never shared between calls.
   */
  private static Cipher getCipher(){
    try {
      return Cipher.getInstance("AES/ECB/PKCS5Padding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException ex) {
      throw new RuntimeException(ex);
    } 
  }
}
