/*
 * Static helpers for the REST export. They check that a Handyman reply holds exactly one
 * error-free result for the ID that was sent, set SYNKET=1 on the exported database row, and turn
 * an ApiException into a HandymanException with a bounded one-line message. The class keeps no
 * state. markSynced opens and closes its own database connection on each call.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

final class RestSyncSupport
{
    private RestSyncSupport()
    {
    }

    /**
     * The list must be non-null with exactly one non-null element, or the call throws. hasError
     * must be exactly FALSE, so a null flag also counts as a rejection. A missing or empty
     * backoffice ID in the reply is accepted. A non-empty one must equal the sent ID: for example,
     * sending "A1" and getting back "A2" throws.
     */
    static HandymanSyncEntitiesHandymanApiModelsResult validate(String kind, String id,
            List<HandymanSyncEntitiesHandymanApiModelsResult> results) throws HandymanException
    {
        if (results == null || results.size() != 1 || results.get(0) == null)
            throw new HandymanException("Handyman ga ikke ett entydig resultat for " + kind + " " + id);

        HandymanSyncEntitiesHandymanApiModelsResult result = results.get(0);
        if (!Boolean.FALSE.equals(result.isHasError()))
            throw new HandymanException("Handyman avviste " + kind + " " + id + ": " + result.getErrorMessage());

        String returnedId = result.getBackofficeId();
        if (returnedId != null && !returnedId.isEmpty() && !id.equals(returnedId))
            throw new HandymanException("Handyman svarte med en annen ID for " + kind + ": " + returnedId);

        return result;
    }

    /**
     * Fails before touching the database if the object has no dbkey. The update must report
     * exactly one row: 0 or 2 rows both throw. A HandymanException passes through unchanged, any
     * other exception is wrapped with its cause, and the connection is closed in finally on every
     * path.
     */
    static void markSynced(ObjectDataKey object, String kind, String id) throws HandymanException
    {
        String dbKey = object.getDbkey();
        if (dbKey == null || dbKey.isEmpty())
            throw new HandymanException("Mangler database-ID for " + kind + " " + id);

        jData database = new jData();
        try
        {
            RestSyncLog.info(kind + " ID=" + id + " oppdaterer SYNKET=1");
            String sql = "UPDATE " + object.getTable()
                    + " SET SYNKET = 1 WHERE " + object.getKey()
                    + " = '" + dbKey.replace("'", "''") + "'";

            if (database.queryUpdateInt(sql) != 1)
                throw new HandymanException(kind + " ble sendt, men SYNKET kunne ikke oppdateres for " + id);
            RestSyncLog.info(kind + " ID=" + id + " SYNKET=1 lagret");
        }
        catch (HandymanException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new HandymanException(kind + " ble sendt, men SYNKET kunne ikke oppdateres for " + id, ex);
        }
        finally
        {
            database.close();
        }
    }

    /**
     * Returns the exception rather than throwing it, so the caller writes the throw.
     */
    static HandymanException apiError(String kind, String id, ApiException ex)
    {
        String detail = ex.getResponseBody();
        if (detail == null || detail.trim().isEmpty())
            detail = ex.getMessage();
        // Line breaks become spaces so the message fits on one line. Text longer than 1200
        // characters is cut and given "...": a 1500-character body becomes 1203 characters.
        detail = detail.replace('\r', ' ').replace('\n', ' ').trim();
        if (detail.length() > 1200)
            detail = detail.substring(0, 1200) + "...";
        return new HandymanException("REST-eksport av " + kind + " feilet (HTTP " + ex.getCode()
                + ", ID " + id + "): " + detail, ex);
    }
}
