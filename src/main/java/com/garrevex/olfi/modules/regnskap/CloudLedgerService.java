/*
 * Sends diary entries to a remote ledger REST service and turns the suggested transactions it
 * returns into local account and ledger records. Each call builds a new API client, points it at
 * the configured endpoint and sets the cloud id token as the key on each of its authentications.
 * The diary entries and returned records are copied between local and REST types by matching bean
 * property names.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.cloud.Sso;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.api.DefaultApi;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.ApiClient;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.ApiException;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.auth.Authentication;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.AccountPoster;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerDiary;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerPost;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerTransactions;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerTransactionsResponse;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

/*
 * Denne tjenesten henter forslag til transaksjoner basert på innlagte diaryposter
 */
public class CloudLedgerService {

	public static CloudledgerResult getLedgerFromDiary(List<dagbokObject> dagbok) throws IllegalAccessException, InvocationTargetException, ApiException {
		CloudledgerResult result = new CloudledgerResult();

		// A new client per call, so endpoint and token are read again each time.
		DefaultApi api = new DefaultApi();
		ApiClient apiClient = api.getApiClient();
		apiClient.setBasePath(EndpointService.getEndpoint("prod.rest.ledgertrans"));
		apiClient.setDebugging(false);

		Map<String, Authentication> authentications = apiClient.getAuthentications();

		Set<Map.Entry<String, Authentication>> entrySet = authentications.entrySet();
		for (Map.Entry<String, Authentication> entry : entrySet) {
			// Each authentication is cast to ApiKeyAuth; an authentication of another kind would
			// throw ClassCastException.
			ApiKeyAuth apiKeyauthFolder = (ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey());
			apiKeyauthFolder.setApiKey(Workbench.getCloudToken().getId_token());
		}

		List<LedgerDiary> dagbokListe = new ArrayList<>();
		for (dagbokObject object : dagbok) {
			LedgerDiary d = new LedgerDiary();
			// BeanUtils takes the destination first; only properties whose names match on both
			// beans are copied.
			BeanUtils.copyProperties(d, object);
			dagbokListe.add(d);
		}
		String companyid = Sso.getCompanyid();
		// The company id goes with the diary list; an ApiException from the call reaches the
		// caller.
		LedgerTransactionsResponse ledgerFromDiary = api.getLedgerFromDiary(companyid, dagbokListe);

		LedgerTransactions ledgerTransactions = ledgerFromDiary.getLedgerTransactions();
		List<AccountPoster> accountRecords = ledgerTransactions.getAccountRecords();
		List<LedgerPost> ledgerRecords = ledgerTransactions.getLedgerRecords();

		// The result's own lists are filled in place through the getters, so both start empty and
		// gain one entry per returned record.
		List<kontoposterObject> kposter = result.getKposter();
		for (AccountPoster ledgerRecord : accountRecords) {
			kontoposterObject o = new kontoposterObject();
			BeanUtils.copyProperties(o, ledgerRecord);
			kposter.add(o);
		}

		List<reskontroposterObject> rposter = result.getRposter();
		for (LedgerPost ledgerRecord : ledgerRecords) {
			reskontroposterObject o = new reskontroposterObject();
			BeanUtils.copyProperties(o, ledgerRecord);
			rposter.add(o);
		}

		// Exceptions from BeanUtils copying or the REST call propagate, so no partial result is
		// returned.
		return result;
	}

}
