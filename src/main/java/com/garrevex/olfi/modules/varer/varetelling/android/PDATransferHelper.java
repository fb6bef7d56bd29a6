/*
 * Builds an inventory job from an item count and exchanges jobs and results with the handheld
 * inventory server. generateInventoryJob reads the count's item units and warehouses, and queries
 * the lokasjon table for each warehouse's locations. sendJobToServer first reserves an unused job
 * id through getFreePassword and then posts the XML form of the job. Later, getJobResultFromServer
 * and tagResultAsImported use the id and organization number stored on the ItemCount to fetch
 * results and delete the imported ones. Every request goes to the base address from
 * getServerAddressToUse and carries the client-version and organization-number pairs, and success
 * is recognized only by an exact reply text.
 */
package com.garrevex.olfi.modules.varer.varetelling.android;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.db.jData;
import com.garrevex.inventory.shared.InventoryJob;
import com.garrevex.inventory.shared.db.EANRow;
import com.garrevex.inventory.shared.db.LocationRow;
import com.garrevex.inventory.shared.db.MerchandiseRow;
import com.garrevex.inventory.shared.db.StorageRow;
import com.garrevex.inventory.shared.protocol.messages.CountResult;
import com.garrevex.inventory.shared.protocol.messages.DeleteResultMessage;
import com.garrevex.olfi.modules.varer.varetelling.android.exception.CreateException;
import com.garrevex.olfi.modules.varer.varetelling.android.exception.DeletionException;
import com.garrevex.olfi.modules.varer.varetelling.android.settings.PDAInventoryServerSettings;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

/**
 * Helper class for import/export of data to android PDA.
 */
public class PDATransferHelper {
    /**
     * Only the instance method generateInventoryJob reads this; the static methods get all their
     * data from arguments.
     */
    private final ItemCount countingData;

    /**
     * The default base address ends in "/" so endpoint names such as "CreateJob" can be appended
     * directly.
     */
    private static final String SERVER_ADDRESS = "https://inventory.example/services/InventoryServer/";

    private static final int MAX_PASSWORD_ATTEMPTS = 10;

    public PDATransferHelper(ItemCount countingData) {
        this.countingData = countingData;
    }

    /**
     * Builds one EANRow per barcode of each unit, one MerchandiseRow per unit, one StorageRow per
     * warehouse, and the location rows of each warehouse. For example, a unit with three EANs
     * gives three EANRows and one MerchandiseRow. The job id is not set here, because
     * sendJobToServer assigns it.
     */
    public InventoryJob generateInventoryJob() {
        InventoryJob job = new InventoryJob();


        job.setInventoryJobName(countingData.getName());

        // Removes every non-digit from the organization number, so "NO 912 345 678 MVA" becomes
        // "912345678". This digit string is the Org-Num value that later requests send and that
        // CreateJob stores on the count.
        job.setCompanyOrganizationNumber(Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));

        for(ItemCountUnit icu : countingData.getItemCountUnitList()) {

            // Each EANRow links a barcode to the unit's stock id, so several barcodes can point to
            // the same merchandise row.
            for(String s : icu.getEanList()) {
                EANRow eanRow = new EANRow();
                eanRow.setMerchandiseID(icu.getStockId());
                eanRow.setEANID(s);
                job.getEanList().add(eanRow);
            }

            MerchandiseRow merchandiseRow = new MerchandiseRow();
            merchandiseRow.setMerchandiseID(icu.getStockId());
            merchandiseRow.setName(icu.getStockName());
            job.getMerchandiseList().add(merchandiseRow);
        }

        for(Warehouse wu : countingData.getWarehouseList()) {
            StorageRow storageRow = new StorageRow();
            storageRow.setName(wu.getName());
            // Storage ids are sent as strings, and ImportResult parses them back with
            // Integer.parseInt.
            storageRow.setStorageID(Integer.toString(wu.getId()));
            job.getStorageList().add(storageRow);

            // A new jData is opened for each warehouse, one query each, and the finally block
            // closes it even if the query throws.
            jData sql = new jData();
            try {
                StringBuffer query = new StringBuffer(150);
                query.append("SELECT LOKASJONID,NAVN FROM lokasjon WHERE LAGERID = ");
                query.append(wu.getId());
                sql.query(query.toString());
                // A false result from gotoFirst means the warehouse has no location rows;
                // otherwise the do-while reads the first row before it advances.
                if(sql.gotoFirst()) {
                    do{
                        LocationRow locationRow = new LocationRow();
                        locationRow.setStorageID(Integer.toString(wu.getId()));
                        locationRow.setLocationID(sql.getPropertyString("LOKASJONID"));
                        locationRow.setName(sql.getPropertyString("NAVN"));
                        job.getLocationList().add(locationRow);
                    }while(sql.gotoNext());
                }else{
                    // Warehouse without locations gets one default location
                    LocationRow locationRow = new LocationRow();
                    locationRow.setStorageID(Integer.toString(wu.getId()));
                    locationRow.setLocationID("1");
                    locationRow.setName(wu.getName());
                    job.getLocationList().add(locationRow);
                }

            } finally {
                sql.close();
            }


        }

        return job;
    }

    /**
     * The returned XML bytes are the request body that sendJobToServer posts.
     */
    public static byte[] generateXML(InventoryJob job) {
        return XMLSerialization.getXMLFromBean(job);
    }

    public static Pair<String, String> getClientVersionParam() {
        // The version and the build number are joined with no separator between them.
        return new Pair<String, String>("User-Agent", Workbench.version+Workbench.getBuildNumber());
    }

    public static Pair<String, String> getOrganizationNumberParam(String organizationNumber) {
        return new Pair<String, String>("Org-Num", organizationNumber);
    }

    /**
     * This header name matches the pair that getFreePassword builds inline.
     */
    public static Pair<String, String> getJobIDParam(String jobID) {
        return new Pair<String, String>("INVENTORY_JOB_ID", jobID);
    }

    /**
     * Reads the client configuration on every call, so a changed setting applies to the next
     * request. A custom address is used only when it is enabled and non-empty, and a trailing
     * slash is added if it is missing, so "srv/inv" becomes "srv/inv/". An enabled but empty
     * custom address falls back to the default.
     */
    public static String getServerAddressToUse() {
        PDAInventoryServerSettings settings = ConfigUtil.getClientConfig(false, false, "PDAInventoryServerSettings", PDAInventoryServerSettings.class);
        
        if(settings.isCustomServer() && settings.getCustomServerAddress().length() > 0) {
            if(settings.getCustomServerAddress().endsWith("/")) {
                return settings.getCustomServerAddress();
            } else {
                return settings.getCustomServerAddress()+"/";
            }
        }else{
            return SERVER_ADDRESS;
        }
    }

    /**
     * Sets the new id on the job before sending, so the returned id and job.getInventoryJobId()
     * agree. If a send is repeated with the same job, the job gets a fresh id. Any reply other
     * than the exact success text raises a CreateException that carries the reply.
     */
    public static String sendJobToServer(InventoryJob job) throws IOException, CreateException {
        job.setInventoryJobId(getFreePassword(job.getCompanyOrganizationNumber()));

        // The timeout argument here is 30000, while tagResultAsImported passes 0.
        byte[] reply = ServletCommunicator.send(getServerAddressToUse() + "CreateJob", generateXML(job), 30000, new Pair [] {
                getClientVersionParam(),
                getOrganizationNumberParam(job.getCompanyOrganizationNumber()),
        });

        if(new String(reply, "UTF-8").equals("200 - GREAT SUCCESS")) {
            return job.getInventoryJobId();
        }else{
            throw new CreateException("Kunne ikke opprette jobb. Server returnerte: "+new String(reply, "UTF-8"));
        }
    }

    /**
     * The count must already be exported, because the id and organization number come from the
     * values CreateJob stored on it. The GZIP request has an empty body, and the reply is read as
     * XML and cast to CountResult.
     */
    public static CountResult getJobResultFromServer(ItemCount count) throws IOException {
        if(!count.isHandheld()) {
            throw new IllegalArgumentException("Not a PDA job");
        }

        byte[] reply = ServletCommunicator.sendGZIP(getServerAddressToUse() + "GetResult", new byte[0], new Pair [] {
                getClientVersionParam(),
                getOrganizationNumberParam(count.getHandheldExportedOrganizationNumber()),
                getJobIDParam(count.getHandheldPassword())
        });

        return (CountResult) XMLSerialization.getObjectFromXML(reply);
    }

    /**
     * Sends the ids of the imported results so the server can delete them. The job id and
     * organization number go both in the message body and in the headers. Any reply other than the
     * exact success text raises a DeletionException.
     */
    public static void tagResultAsImported(ItemCount count, HashSet<String> resultIDsImported) throws IOException, DeletionException {
        if(!count.isHandheld()) {
            throw new IllegalArgumentException("Not a PDA job");
        }

        DeleteResultMessage drm = new DeleteResultMessage();
        drm.setJobID(count.getHandheldPassword());
        drm.setOrganizationNumber(count.getHandheldExportedOrganizationNumber());
        drm.setResultIds(resultIDsImported);

        byte[] reply = ServletCommunicator.send(getServerAddressToUse() + "DeleteResult", XMLSerialization.getXMLFromBean(drm),0, new Pair [] {
                getClientVersionParam(),
                getOrganizationNumberParam(count.getHandheldExportedOrganizationNumber()),
                getJobIDParam(count.getHandheldPassword())
        });

        if(!new String(reply, "UTF-8").equals("200 - GREAT SUCCESS")) {
            throw new DeletionException("Server returnerte uventet svar: '"+new String(reply, "UTF-8")+"' under sletting av jobb. Stopp all synkronisering fra PDA og Garrevex og kontakt forhandler!");
        }
    }

    /**
     * Draws a random five letter id and asks the server whether it exists, retrying until the
     * reply is "404 - JOB NOT FOUND"; any other reply, errors included, triggers another try, up
     * to MAX_PASSWORD_ATTEMPTS tries, after which an IOException is thrown.
     */
    public static String getFreePassword(String organizationNumber) throws IOException {
        // This is kept outside the loop so the final exception can report the last reply the
        // server gave.
        String translatedReply = null;
        for(int attempt = 0; attempt < MAX_PASSWORD_ATTEMPTS; attempt++) {
            String password = PasswordGenerator.generateAlphaPassword(5, false);

            byte[] byteReply = ServletCommunicator.sendGZIP(getServerAddressToUse() + "JobExist", new byte[0], new Pair [] {
                    new Pair<String, String>("INVENTORY_JOB_ID", password),
                    getClientVersionParam(),
                    getOrganizationNumberParam(organizationNumber)
            });

            translatedReply = new String(byteReply, "UTF-8");

            // Retry with a new password until the server reports it as unused
            if(translatedReply.equals("404 - JOB NOT FOUND")) {
                return password;
            }
        }
        throw new IOException("Fant ingen ledig jobb-id. Server returnerte: "+translatedReply);
    }

    public static void main(String [] args) throws IOException {
        FileUtil.moveWholeDirectory(new File("C:\\roflmaotest2"), new File("C:\\roflmaotest"));
    }


}
