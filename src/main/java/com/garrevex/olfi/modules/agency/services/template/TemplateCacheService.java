/*
 * Caches display models of agency client records, keyed by client id, and empties itself on
 * log-off. loadObject builds the value for a key by fetching the first byraa_klient row with MAL =
 * 1 and that id, converting it to an agency model and wrapping it for display. As a LogListener
 * the cache drops all its entries on loggedOff, so data loaded under one login is not served after
 * it; the other three login events are ignored.
 */
package com.garrevex.olfi.modules.agency.services.template;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyListSimpleDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class TemplateCacheService extends AbstractCache<Integer, AgencyListSimpleDisplayModel> implements LogListener {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {

        private static final TemplateCacheService INSTANCE = new TemplateCacheService();
    }

    public static TemplateCacheService getInstance() {
        return TemplateCacheService.SingletonHolder.INSTANCE;
    }

    @Override
    synchronized protected AgencyListSimpleDisplayModel loadObject(Integer key) {
        byraa_klientObject first = EntityService.getFirst(byraa_klientObject.class, " byraa_klient.MAL = 1 and BYRAA_KLIENT_ID=" + key);
        if (first != null) {
            AgencyClientModel agencyModel = AgencyClientService.getAgencyModel(first, null);
            return new AgencyListSimpleDisplayModel(agencyModel);
        }
        // Returns null when no matching row exists.
        return null;
    }

    @Override
    public void loggedIn(LogEvent event) {
        //do nothing
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        //do nothing
    }

    @Override
    public void loggedOff(LogEvent event) {
        clearCache();
    }

    @Override
    public void logOffStarted(LogEvent event) {
        //do nothing
    }

}
