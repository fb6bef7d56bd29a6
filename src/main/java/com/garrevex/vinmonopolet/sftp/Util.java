/*
 * Holds SFTP login settings as plain static strings: a user, a home folder and a password for test
 * and for production, for each of two accounts. The nested enum maps each message type to a fixed
 * folder name.
 */
package com.garrevex.vinmonopolet.sftp;

public class Util {

   /**
    * These fields are public, static and not final, so any code can reassign them while the
    * program runs.
    */
   public static String testUser = "EXAMPLE-TP1";
    public static String testHomeFolder = "/EXAMPLE/";
    public static String testPassword = "PASSWORD_PLACEHOLDER";

   public static String prodUser = "EXAMPLE";
    public static String prodHomeFolder = "/EXAMPLE/";
    public static String prodPassword = "PASSWORD_PLACEHOLDER";

   public static String testUserVinagenturet = "0000000000000-TP1";
    public static String testHomeFolderVinagenturet = "/EXAMPLE/";
    public static String testPasswordVinagenturet = "PASSWORD_PLACEHOLDER";

   public static String prodUserVinagenturet = "0000000000000";
    public static String prodHomeFolderVinagenturet = "/EXAMPLE/";
    public static String prodPasswordVinagenturet = "PASSWORD_PLACEHOLDER";

   public enum SftpFolders {
        ORDER ("20.order"),
        ORDER_RESPONSE ("30.orderResponse"),
        DELIVERY_NOTE ("40.deliveryNote"),
        POD ("45.ProofOfDelivery"),
        INVOICE ("50.invoice"),
        INVOICE_DEVIATION ("60.invoiceDeviation");

       /**
        * Each constant stores its folder string once, when the enum is initialised, and folder()
        * returns that string unchanged.
        */
       SftpFolders(String folder ){
            this.folder = folder;

       }
        private String folder;
        public String folder (){
            return folder;
        }

   }
}
