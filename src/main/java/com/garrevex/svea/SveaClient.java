/*
 * Wraps the Svea calls that need a login. The constructor posts the user name and password to
 * /api/token and keeps the returned access_token. Each request method then passes that token to
 * ApiClient.execute along with a path, an optional query map and a body, and returns only the
 * decoded data of the ApiResponse. The customer number goes into a static field, so all instances
 * share it.
 */
package com.garrevex.svea;

import com.google.gson.JsonObject;
import com.garrevex.svea.model.CaseModel;
import com.garrevex.svea.model.CreateCaseResponse;
import com.garrevex.svea.model.CreateMessageResponse;
import com.garrevex.svea.model.PaymentModel;
import com.garrevex.svea.model.RegisterPaymentResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;

/**
 * A logged in connection to the Svea API: it logs the user in when it is built and keeps the
 * bearer token, and holds the Svea customer number that the cases belong to.
 */
public class SveaClient {

    /**
     * Static and public, so it can be read without an instance. Each constructor call overwrites
     * it, so it holds the number given to the SveaClient built last.
     */
    public static int sveaCustomerId;

    private final String baseApiUrl;
    private final ApiClient apiClient;
    private final String token;

    public SveaClient(String url, String username, String password, int customerId) throws ApiException {
        this.baseApiUrl = url;
        this.apiClient = new ApiClient(url);
        sveaCustomerId = customerId;
        JsonObject login = new JsonObject();
        login.addProperty("username", username);
        login.addProperty("password", password);
        // The login request carries null for the token because none exists yet. The answer is read
        // as a raw JsonObject, not as a model class.
        JsonObject answer = apiClient.<JsonObject>execute("POST", "/api/token", null, null, login, JsonObject.class).getData();
        // If there is no answer, or the answer has no access_token, construction ends with an
        // ApiException whose code is 0. When an answer exists, its JSON text is kept as the
        // response body.
        if (answer == null || !answer.has("access_token")) {
            throw new ApiException("Svea gave no token for user " + username, 0, answer == null ? null : answer.toString());
        }
        this.token = answer.get("access_token").getAsString();
    }

    public static int getSveaCustomerId() {
        return sveaCustomerId;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public String getToken() {
        return token;
    }

    public CreateCaseResponse createCase(CaseModel caseModel) throws ApiException {
        return apiClient.<CreateCaseResponse>execute("POST", "/api/cases", null, token, caseModel, CreateCaseResponse.class).getData();
    }

    public CreateMessageResponse createMessage(int caseNumber, String message, boolean visibleForDebtor, boolean requiresAnswer) throws ApiException {
        // The two flags travel as query parameters, while the message goes in the body. The
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("visibleForDebtor", visibleForDebtor);
        query.put("requiresAnswer", requiresAnswer);
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return apiClient.<CreateMessageResponse>execute("POST", "/api/cases/" + caseNumber + "/messages", query, token, body, CreateMessageResponse.class).getData();
    }

    public RegisterPaymentResponse createPayment(int caseNumber, String currency, Date paymentDate, String customerNumber, String invoiceNumber,
            BigDecimal amount, BigDecimal interest, PaymentModel.TypeEnum type) throws ApiException {
        // A null payment date stays null. Otherwise the Date's instant gets the offset of the
        // JVM's default zone. For example, an instant of 10:00 UTC in a zone at UTC+2 becomes
        // 12:00+02:00.
        OffsetDateTime date = paymentDate == null ? null : OffsetDateTime.ofInstant(DateTimeUtils.toInstant(paymentDate), ZoneId.systemDefault());
        PaymentModel payment = new PaymentModel(caseNumber, currency, date, customerNumber, invoiceNumber, amount, interest, type);
        // The same case number goes both into the URL path and into the payment body.
        return apiClient.<RegisterPaymentResponse>execute("POST", "/api/cases/" + caseNumber + "/payments", null, token, payment, RegisterPaymentResponse.class).getData();
    }
}
