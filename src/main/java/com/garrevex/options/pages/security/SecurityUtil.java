/*
 * Keeps the administrator password as a lowercase SHA-1 hex digest in the property store, under
 * key "sudoPasswordHash" in group "security". Setting a password hashes the text and overwrites
 * that entry. A check first compares the plain text with the current database server password and
 * then compares its hash with the stored one. The password counts as active whenever the stored
 * hash differs from disabledPasswordHash.
 */
package com.garrevex.options.pages.security;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.olfi.domain.Constants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilities for å konfigurere/sjekke sikkerhet i Ziriusprogrammet.
 */
public class SecurityUtil {
    
    /**
     * isAdministratorPasswordActive compares the stored hash with this constant; equality means no
     * administrator password is in force.
     */
    public static final String disabledPasswordHash = "da33898f0746fbdb8ec42c92a6f36f9820888416";
    
    public static String getAdministratorPasswordHash() {
        // When nothing is stored, this falls back to hashString(""), the same value that setting
        // an empty password writes.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, 
                "sudoPasswordHash", "security", hashString(""));
    }
    
    public static void setAndHashAdministratorPassword(String password) {
        // A null password is treated as the empty string, so it gets hashed instead of failing.
        if(password == null)
            password = "";
        String hash = hashString(password);
        ConfigManager.getPropertyStore().putValue(false, false, "sudoPasswordHash", hash, "security");
    }
    
    /**
     * Hashes the UTF-8 bytes, giving 20 bytes and therefore 40 hex characters. Java platforms must
     * support both SHA-1 and UTF-8, and either checked exception is rethrown unchecked.
     */
    public static String hashString(String password) {
        try {
            try {
                byte[] hash = MessageDigest.
                        getInstance("SHA-1").
                        digest(password.getBytes("UTF-8"));
                return hex(hash);
            } catch (UnsupportedEncodingException ex) {
                throw new RuntimeException(ex.getMessage());
            }
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    public static void main(String[] args) {
        // Prints the hash that getAdministratorPasswordHash returns when nothing is stored.
        System.out.println(hashString(""));
    }
    
    public static boolean isAdministratorPasswordActive() {
        return !getAdministratorPasswordHash().equals(disabledPasswordHash);
    }
    
    /**
     * Masking with 0xFF maps each signed byte to 0–255, so -1 becomes 255, which gives "ff".
     * Single digits are padded, so byte 10 gives "a" and becomes "0a".
     */
    private static String hex(byte[] data) {
        StringBuilder buffer = new StringBuilder();
        for(int i = 0; i < data.length; i++) {
            buffer.append(Integer.toHexString(0xFF & data[i]).length() < 2 ?
                '0' + Integer.toHexString(0xFF & data[i]) :
                Integer.toHexString(0xFF & data[i]));
        }
        return buffer.toString();
    }
    
   
    /**
     * Either password grants access, and the database password is tried first without any hashing.
     */
    public static boolean isAdministratorPasswordCorrect(String password) {
        //Skal sjekke om det er databse-passorder
        if (Constants.currentserver.getPassword().equals(password)) {
            return true;
        } else {
            //Skal sjekke om det er administrator-passordet
            return hashString(password).equals(getAdministratorPasswordHash());
        }
    }
    
}
