/*
 * Turns the text of a backup's descriptor into fields. The labels "Firma:", "Bruker:", "Dato:",
 * "Antall filer:", "Elektroniske bilag:" and "Uuid:" are found with indexOf, and most values are
 * the text between one label and the next. The File constructor gets the text through DbUtil, and
 * the String constructor runs every parser. Missing labels give defaults such as "Ukjent", 0,
 * false, the current time or null.
 */
package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BackupDescriptor {

    private String client = null;
    private String company = null;
    private String backupInitiator = null;
    private Date backupTime = null;
    private int noOfFiles = 0;
    private boolean includesElectronicDocuments = false;
    private String uuid = null;

    public BackupDescriptor() {
    }

    /**
     * Null text shows an error box and leaves every field at its default: null, 0 or false.
     */
    public BackupDescriptor(String source) {
        
        if (source != null) {
            setIncludesElectronicDocuments(containsElectroincDocuments(source));
            setCompany(getCompanyName(source));
            setBackupInitiator(getUser(source));
            setBackupTime(getDate(source));
            setNoOfFiles(getNumberOfFiles(source));
            setClient(this.getClient(source));
            setUuid(getUuid(source));
        } else {
            MessageBox.createErrorMessageBox(
                    Workbench.getMainFrame(),
                    "Feil i backup",
                    "Backupen er korrupt!\r\n\r\n" +
                    "Backupfilen inneholdt ikke beskrivelse."
                    ).showDialog();
        }
    }
    
    public BackupDescriptor(File source) {
        this(DbUtil.getBackupDescriptor(source));
    }

    /**
     * Takes the text from index 7 up to one character before "Firma:", which expects a
     * seven-character label at the very start. Returns "" when "Firma:" is absent.
     */
    private String getClient(String source) {
        int b = source.indexOf("Firma:");
        if (b != -1) {
            return source.substring(7, b - 1);
        }
        return "";
    }

    private int getNumberOfFiles(String source) {
        int b = source.indexOf("Antall filer:");
        int b2 = source.indexOf("Elektroniske bilag:");

        // Cuts at b2 - 1 to drop the separator before the next label. For example, "Antall filer:
        // 12\nElektroniske bilag: Ja" gives "12", which parses to 12. With no digit between the
        // labels, parseInt throws NumberFormatException.
        if (b != -1 && b2 != -1) {
            // Keeps only digits between the two labels; if "Elektroniske bilag:" is missing, the
            // default is returned.
            return Integer.parseInt(source.substring(b, b2 - 1).replaceAll("[^0-9]", ""));
        }

        return 0;
    }

    private Date getDate(String source) {
        int b = source.indexOf("Dato:");
        int b2 = source.indexOf("Antall filer:");

        int start = b;
        if (b != -1) {
            // Needs at least one character between "Dato:" and "Antall filer:". Otherwise the
            // current time is returned.
            if(b2>(start+5)){
                String dateText = source.substring(start + 5, b2);
                try {
                    return Backup.COMMENT_DATE_FORMAT.parse(dateText);
                } catch (ParseException ex) {
                    System.err.println("Er ikke en backup etter det nye datoformatet");
                    try {
                        if (source.indexOf("CEST") != -1) {
                            // The fallback strips the label and the CEST or CET zone text, then
                            // uses the deprecated Date(String) parser.
                            return new Date(source.substring(b, b2 - 1).replaceFirst("Dato:", "").replace("CEST ", ""));
                        } else {
                            return new Date(source.substring(b, b2 - 1).replaceFirst("Dato:", "").replace("CET ", ""));
                        }
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                        return new Date();
                    }
                }
            }
        }
        return new Date();
    }

    private boolean containsElectroincDocuments(String source) {
        if(source==null) return false;
        int b = source.indexOf("Elektroniske bilag:");
        if (b != -1) {
            String ele = "";
            try {
                // Takes exactly 22 characters: the 19-character label plus " Ja". If the text ends
                // sooner, the exception leaves ele empty, which gives false.
                ele = source.substring(b, b + 22);
            } catch (Exception e) {
            }
            if (ele.equalsIgnoreCase("Elektroniske bilag: Ja")) {
                return true;
            }
        }

        return false;
    }

    private String getCompanyName(String source) {
        int b = source.indexOf("Firma:");
        int b2 = source.indexOf("Bruker:");
        if (b != -1 && b2 != -1) {
            source.substring(b, b2);
            // The value keeps any surrounding spaces or line breaks, because nothing is trimmed.
            return source.substring(b, b2).replaceFirst("Firma:", "");
        }
        return "Ukjent";
    }

    private String getUser(String source) {
        int b = source.indexOf("Bruker:");
        int b2 = source.indexOf("Dato:");

        // Only "Bruker:" is checked. If "Dato:" is missing, b2 is -1 and substring throws.
        if (b != -1) {
            source.substring(b, b2);
            return source.substring(b, b2).replaceFirst("Bruker:", "");
        }

        return "Ukjent";
    }

    private String getUuid(String source) {
        if(source==null)return null;
        int b1 = source.indexOf("Uuid:");
        String uuid = null;
        if (b1 != -1) {
            try{
                // Only the id after the label, up to the end of its line.
                int b2 = source.indexOf('\n', b1);
                // The cut starts five characters past the label, right after "Uuid:".
                uuid =  source.substring(b1 + 5, b2 != -1 ? b2 : source.length()).trim();
            }catch(Exception e){
                System.err.println("ingen uuid");
            }
        }
        return uuid;
    }

    public String getBackupInitiator() {
        return backupInitiator;
    }

    public void setBackupInitiator(String backupInitiator) {
        this.backupInitiator = backupInitiator;
    }

    public Date getBackupTime() {
        return backupTime;
    }

    public String getSimpleBackupTime() {
        // Uses the default locale's full month name and a 24-hour clock. Returns "" when no time
        // is set.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
        if (backupTime != null) {
            return sdf.format(backupTime);
        } else{
            return "";
        }
    }

    public void setBackupTime(Date backupTime) {
        this.backupTime = backupTime;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isIncludesElectronicDocuments() {
        return includesElectronicDocuments;
    }

    public void setIncludesElectronicDocuments(boolean includesElectronicDocuments) {
        this.includesElectronicDocuments = includesElectronicDocuments;
    }

    public int getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(int noOfFiles) {
        this.noOfFiles = noOfFiles;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    
}
