package com.garrevex.vat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garrevex.restclient.vat.model.DataElement;
import com.garrevex.restclient.vat.model.Instance;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.envelope.MvaMeldingInnsending;
import com.garrevex.skattemelding.validering.Valideringsresultat;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXB;

/**
 * Delivers a VAT return (MVA-melding) through Altinn: the return is validated by the tax
 * authority's validation service, then an instance is created in the Altinn app, the envelope,
 * the return and the attachments are uploaded as its data, and the process is moved on. The Altinn
 * calls carry the Altinn token, the validation the ID-porten token. The addresses are the instance
 * and validation endpoints of the chosen (test or production) environment.
 */
public class AltinnClient {

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /**
     * These three must match the data types of the Altinn app. isUpdatedStatus treats every other
     * type as added by the tax authority.
     */
    private static final String DATA_TYPE_ENVELOPE = "no.skatteetaten.fastsetting.avgift.mva.mvameldinginnsending.v1.0";
    private static final String DATA_TYPE_RETURN = "no.skatteetaten.fastsetting.avgift.mva.skattemeldingformerverdiavgift.v1.0";
    private static final String DATA_TYPE_ATTACHMENT = "binaerVedlegg";

    /**
     * This shared list cannot grow or shrink: add and remove throw UnsupportedOperationException.
     * A set on it changes the list for every caller.
     */
    private static final List<String> ACCEPTED_FILE_TYPES = Arrays.asList("pdf", "png", "jpg", "xml", "xlsx", "xls", "doc", "docx");

    private final boolean beta;
    private final String altinnToken;
    private final String idportenToken;
    private final String instanceUrl;
    private final String validatorUrl;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();

    /** The instance of this delivery, set by getInstance and refreshed after each call. */
    private Instance instance;

    /**
     * getInstance must run before any upload, finalizeProcess() or getSelfLink; otherwise
     * getSelfLink throws IllegalStateException.
     */
    public AltinnClient(boolean beta, String altinnToken, String idportenToken, String instanceUrl, String validatorUrl) {
        this.beta = beta;
        this.altinnToken = altinnToken;
        this.idportenToken = idportenToken;
        this.instanceUrl = instanceUrl;
        this.validatorUrl = validatorUrl;
        // A read waits up to 120 seconds for data before the call fails with an IOException.
        httpClient.setReadTimeout(120, TimeUnit.SECONDS);
    }

    /**
     * The file types the return takes as attachments, lower case.
     */
    public static List<String> getAcceptedFileTypes() {
        return ACCEPTED_FILE_TYPES;
    }

    public static String getXmlFromMelding(MvaMeldingDto melding) {
        StringWriter xml = new StringWriter();
        JAXB.marshal(melding, xml);
        return xml.toString();
    }

    public static String getXmlFromMeldingInnsending(MvaMeldingInnsending envelope) {
        StringWriter xml = new StringWriter();
        JAXB.marshal(envelope, xml);
        return xml.toString();
    }

    /**
     * Sends the return to the validation service and gives its answer.
     */
    public Valideringsresultat validate(MvaMeldingDto melding) throws IOException {
        Request request = new Request.Builder().url(validatorUrl)
                .header("Authorization", "Bearer " + idportenToken)
                .post(RequestBody.create(XML, getXmlFromMelding(melding))).build();
        // An HTTP error throws in execute before anything is parsed. A successful answer must be a
        // Valideringsresultat in XML.
        String answer = execute(request);
        return JAXB.unmarshal(new StringReader(answer), Valideringsresultat.class);
    }

    /**
     * Creates the instance of a new delivery for the organisation.
     */
    public Instance getInstance(String organisasjonsnummer) throws IOException {
        JsonObject owner = new JsonObject();
        owner.addProperty("organisationNumber", organisasjonsnummer);
        JsonObject body = new JsonObject();
        body.add("instanceOwner", owner);
        Request request = altinnRequest(instanceUrl).post(RequestBody.create(JSON, body.toString())).build();
        // The new instance is stored and becomes the target of later uploads and of
        // finalizeProcess(). A second call replaces it.
        instance = gson.fromJson(execute(request), Instance.class);
        return instance;
    }

    public Instance uploadMvaMeldingInnsending(MvaMeldingInnsending envelope) throws IOException {
        return uploadData(DATA_TYPE_ENVELOPE, RequestBody.create(XML, getXmlFromMeldingInnsending(envelope)), "konvolutt.xml");
    }

    public Instance uploadMvaMelding(MvaMeldingDto melding) throws IOException {
        return uploadData(DATA_TYPE_RETURN, RequestBody.create(XML, getXmlFromMelding(melding)), "melding.xml");
    }

    public Instance uploadMvaAttachment(String filename, byte[] data) throws IOException {
        return uploadData(DATA_TYPE_ATTACHMENT, RequestBody.create(OCTET, data), filename);
    }

    /**
     * Two requests: the upload, then a fetch of the instance, so the result lists the new data
     * element. The file name goes into Content-Disposition exactly as given.
     */
    private Instance uploadData(String dataType, RequestBody body, String filename) throws IOException {
        Request request = altinnRequest(getSelfLink() + "/data?dataType=" + dataType)
                .header("Content-Disposition", "attachment; filename=" + filename)
                .post(body).build();
        execute(request);
        return refresh(getSelfLink());
    }

    /**
     * Moves the process of this delivery on to its next step.
     */
    public Instance finalizeProcess() throws IOException {
        // Each call moves the process one step, so reaching a later step takes one call per step.
        return finalizeProcess(getSelfLink());
    }

    /**
     * Moves the process of the instance behind the stored self link on to its next step.
     */
    public Instance finalizeProcess(String selfLink) throws IOException {
        // OkHttp does not allow a PUT without a body, hence the empty JSON one.
        Request request = altinnRequest(selfLink + "/process/next").put(RequestBody.create(JSON, "")).build();
        execute(request);
        return refresh(selfLink);
    }

    /**
     * The address of this delivery's instance.
     */
    public String getSelfLink() {
        if (instance == null) {
            throw new IllegalStateException("No instance is created for this delivery");
        }
        // The instance id has the form "party/guid", so the link reads instanceUrl/party/guid.
        return instanceUrl + "/" + instance.getId();
    }

    /**
     * The instance with the id "party/guid", with the data the tax authority has added.
     */
    public Instance getFeedback(String instanceId) throws IOException {
        // Reads the instance without touching the stored one.
        Request request = altinnRequest(instanceUrl + "/" + instanceId).get().build();
        return gson.fromJson(execute(request), Instance.class);
    }

    /**
     * True once the tax authority has added data of its own to the instance.
     */
    public boolean isUpdatedStatus(String instanceId) throws IOException {
        Instance feedback = getFeedback(instanceId);
        if (feedback == null || feedback.getData() == null) {
            return false;
        }
        for (DataElement dataElement : feedback.getData()) {
            String dataType = dataElement.getDataType();
            // Any element of another type counts. With no data, or only the three types uploaded
            // here, the answer is false.
            if (!DATA_TYPE_ENVELOPE.equals(dataType) && !DATA_TYPE_RETURN.equals(dataType) && !DATA_TYPE_ATTACHMENT.equals(dataType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The content of a data element of an instance.
     */
    public byte[] getAttachment(String url) throws IOException {
        Request request = altinnRequest(url).get().build();
        // The body is read as bytes, not text. On an error it is read as text only for the
        // message.
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            String body = response.body().string();
            throw new IOException("Altinn answered HTTP " + response.code() + " for " + url + ": " + body);
        }
        return response.body().bytes();
    }

    private Instance refresh(String selfLink) throws IOException {
        Request request = altinnRequest(selfLink).get().build();
        Instance refreshed = gson.fromJson(execute(request), Instance.class);
        // Only a refresh of the stored instance replaces it, so finalizeProcess(selfLink) on
        // another instance leaves it as it is. The null check comes first because getSelfLink
        // throws without an instance.
        if (instance != null && selfLink.equals(getSelfLink())) {
            instance = refreshed;
        }
        return refreshed;
    }

    private Request.Builder altinnRequest(String url) {
        return new Request.Builder().url(url).header("Authorization", "Bearer " + altinnToken);
    }

    private String execute(Request request) throws IOException {
        Response response = httpClient.newCall(request).execute();
        // The body is read before the status check so that the error message can carry the
        // server's answer.
        String body = response.body().string();
        if (!response.isSuccessful()) {
            // The "[test] " prefix marks errors from the test environment.
            throw new IOException((beta ? "[test] " : "") + request.method() + " " + request.urlString() + " answered HTTP " + response.code() + ": " + body);
        }
        return body;
    }
}
