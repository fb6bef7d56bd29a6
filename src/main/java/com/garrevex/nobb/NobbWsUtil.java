package com.garrevex.nobb;

import com.garrevex.nobb.api.invoker.ApiClient;
import com.garrevex.nobb.api.invoker.ApiException;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

import no.byggtjeneste.produktinfo.HentProdukterForVareeierResponse;

/**
 * The product information service of Byggtjeneste, which gives all NOBB products of a
 * merchandise owner as one XML document.
 */
public class NobbWsUtil {

    /**
     * The product information service, reached with the company's NOBB account.
     */
    public static class ProduktInfo {

        /**
         * One HTTP client per ProduktInfo, and getprodInfo makes a new ProduktInfo on every call.
         */
        private final OkHttpClient httpClient = new OkHttpClient();

        /**
         * The products of the merchandise owner; the result holds the XML of the answer.
         */
        public HentProdukterForVareeierResponse.HentProdukterForVareeierResult hentProdukterForVareeier(String vareeierId) {
            try {
                // Basic authentication with NobbCredentials as it stands at call time. XML is
                // asked for because the result carries the raw XML.
                Request request = new Request.Builder()
                        .url(ApiClient.getBasePath() + "/produktinfo/vareeier/" + URLEncoder.encode(vareeierId, "UTF-8"))
                        .header("Authorization", Credentials.basic(NobbCredentials.getUser(), NobbCredentials.getPassword()))
                        .header("Accept", "application/xml").get().build();
                Response response = httpClient.newCall(request).execute();
                // The body is read before the status check, so an error message can include what
                // the server answered.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // This is wrapped again below, so callers only ever see IllegalStateException.
                    throw new ApiException(request.urlString() + " answered HTTP " + response.code() + ": " + body, response.code());
                }
                HentProdukterForVareeierResponse.HentProdukterForVareeierResult result = new HentProdukterForVareeierResponse.HentProdukterForVareeierResult();
                // The raw XML text is stored unparsed.
                result.setAny(body);
                return result;
            } catch (IOException | ApiException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    public static ProduktInfo getprodInfo() {
        return new ProduktInfo();
    }
}
