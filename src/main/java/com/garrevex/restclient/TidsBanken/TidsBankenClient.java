/*
 * Builds and holds the typed clients for two remote REST services, a project service and a
 * time-line service. The constructor stores the two keys and then runs both init methods. Each
 * init method makes one ApiClient for its base URL through createApiClient and gives that same
 * instance to all five API objects of its group. The getters return those shared objects.
 */
package com.garrevex.restclient.TidsBanken;

import com.garrevex.client.project.api.AktivitetApi;
import com.garrevex.client.project.api.AnleggApi;
import com.garrevex.client.project.api.KundeApi;
import com.garrevex.client.project.api.ProsjektApi;
import com.garrevex.client.project.api.ProsjektlinjeJobbApi;
import com.garrevex.client.timelinje.api.DefaultApi;
import com.garrevex.client.timelinje.api.LnnslinjeApi;
import com.garrevex.client.timelinje.api.TimeeksportApi;
import com.garrevex.client.timelinje.api.TimeeksportApi31;
import com.garrevex.client.timelinje.api.TimelinjeApi;
import com.garrevex.client.utils.ApiClient;

public class TidsBankenClient {

    /**
     * These are the base paths for the two ApiClient instances: initProsjektConfig uses the first
     * and initTimeLinjeConfig the second.
     */
    private final String prosjektBaseURL = "https://api.tidsbanken.net/prosjekt";
    private final String timeLinjeBaseURL = "https://api.tidsbanken.net/timelinje";
    /**
     * Both ApiClient instances get this version, and there is no setter, so every client built
     * here carries the same value.
     */
    private String apiVersion = "3.0";
    private String subscriptionKey = "";
    private String tbKey = "";
    private ProsjektApi prosjektApi;
    private AktivitetApi aktivitetApi;
    private AnleggApi anleggApi;
    private KundeApi kundeApi;
    private ProsjektlinjeJobbApi prosjektlinjeJobbApi;

    private DefaultApi defaultApi;
    private LnnslinjeApi lnnslinjeApi;
    private TimeeksportApi timeeksportApi;
    private TimelinjeApi timelinjeApi;
    private TimeeksportApi31 timeeksportApi31;


    /**
     * The keys must be assigned before the init calls, because createApiClient reads the fields at
     * the moment each ApiClient is built.
     */
    public TidsBankenClient(String subscriptionKey, String tbKey) {
        this.subscriptionKey = subscriptionKey;
        this.tbKey = tbKey;
        initProsjektConfig();
        initTimeLinjeConfig();
    }

    /**
     * Each call builds a new ApiClient with the current version and key field values and with
     * debugging switched off.
     */
    public ApiClient createApiClient(String basePath) {
        ApiClient apiClient = new ApiClient(basePath);
        apiClient.addVersion(apiVersion);
        apiClient.addSubscriptionKey(subscriptionKey);
        apiClient.addTBKey(tbKey);
        apiClient.setDebugging(false);
        return apiClient;
    }


    /**
     * Calling this again replaces all five project API objects with new ones around a fresh
     * ApiClient, while objects handed out earlier by the getters keep their old client.
     */
    public void initProsjektConfig() {
        ApiClient apiClient = createApiClient(prosjektBaseURL);
        prosjektApi = new ProsjektApi(apiClient);
        aktivitetApi = new AktivitetApi(apiClient);
        prosjektlinjeJobbApi = new ProsjektlinjeJobbApi(apiClient);
        anleggApi = new AnleggApi(apiClient);
        kundeApi = new KundeApi(apiClient);
    }

    /**
     * This follows the same pattern for the time-line group, so TimeeksportApi and
     * TimeeksportApi31 share one client.
     */
    public void initTimeLinjeConfig() {
        ApiClient apiClient = createApiClient(timeLinjeBaseURL);
        defaultApi = new DefaultApi(apiClient);
        timelinjeApi = new TimelinjeApi(apiClient);
        timeeksportApi = new TimeeksportApi(apiClient);
        lnnslinjeApi = new LnnslinjeApi(apiClient);
        timeeksportApi31 = new TimeeksportApi31(apiClient);
    }


    public ProsjektApi getProsjektApi() {
        return prosjektApi;
    }

    public AktivitetApi getAktivitetApi() {
        return aktivitetApi;
    }

    public AnleggApi getAnleggApi() {
        return anleggApi;
    }

    public KundeApi getKundeApi() {
        return kundeApi;
    }

    public ProsjektlinjeJobbApi getProsjektlinjeJobbApi() {
        return prosjektlinjeJobbApi;
    }

    public DefaultApi getDefaultApi() {
        return defaultApi;
    }

    public LnnslinjeApi getLnnslinjeApi() {
        return lnnslinjeApi;
    }

    public TimeeksportApi getTimeeksportApi() {
        return timeeksportApi;
    }

    public TimelinjeApi getTimelinjeApi() {
        return timelinjeApi;
    }

    public TimeeksportApi31 getTimeeksportApi31() {
        return timeeksportApi31;
    }
}
