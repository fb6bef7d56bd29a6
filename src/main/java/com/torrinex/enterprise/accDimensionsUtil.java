/*
 * Turns departments and projects into accDimension records for one company, marking departments
 * with cost centre 2 and projects with 3, and sends such a list as XML over HTTP with basic
 * authentication. The overloads that take hour records include only the ids those hours use. The
 * company-only overloads take the whole register. Any of these results can be passed to
 * postDimensions, which reads its address, user and test switch from TorrinexEntOptionDialog.
 */
package com.torrinex.enterprise;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.torrinex.enterprise.model.accDimension;
import com.torrinex.enterprise.model.accDimensions;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Builds the department (cost centre 2) and project (cost centre 3) dimension values that the hour
 * transactions use, and posts them to the HRM system before the transactions.
 */
public class accDimensionsUtil {

    public static accDimensions accDimensionsDepartmentFactory(int company, List<timerObject> list) {
        // A LinkedHashSet keeps each department once, in the order of its first hour; null or
        // empty ids are skipped. Hours with departments 10, 20, 10 give two records, 10 then 20.
        Set<String> ids = new LinkedHashSet<String>();
        for (timerObject t : list) {
            if (t.getAvdelingid() != null && !t.getAvdelingid().isEmpty()) {
                ids.add(t.getAvdelingid());
            }
        }
        accDimensions result = new accDimensions();
        for (String id : ids) {
            avdelingObject a = EntityService.get(avdelingObject.class, id);
            // An id missing from the register still gets a record, named with the id itself.
            result.getAccDimensions().add(dimension(company, 2, id, a == null ? id : a.getNavn()));
        }
        return result;
    }

    /**
     * Same steps as the department version, for the project ids of the hours, under cost centre 3.
     */
    public static accDimensions accDimensionsProjectFactory(int company, List<timerObject> list) {
        Set<String> ids = new LinkedHashSet<String>();
        for (timerObject t : list) {
            if (t.getProsjektid() != null && !t.getProsjektid().isEmpty()) {
                ids.add(t.getProsjektid());
            }
        }
        accDimensions result = new accDimensions();
        for (String id : ids) {
            prosjektObject p = EntityService.get(prosjektObject.class, id);
            result.getAccDimensions().add(dimension(company, 3, id, p == null ? id : p.getNavn()));
        }
        return result;
    }

    /**
     * Every department of the company register.
     */
    public static accDimensions accDimensionsDepartmentFactory(int company) {
        accDimensions result = new accDimensions();
        // No deduplication here; each register row gives one record.
        for (avdelingObject a : EntityService.getAll(avdelingObject.class)) {
            result.getAccDimensions().add(dimension(company, 2, a.getAvdelingid(), a.getNavn()));
        }
        return result;
    }

    /**
     * Every project of the company register.
     */
    public static accDimensions accDimensionsProjectFactory(int company) {
        accDimensions result = new accDimensions();
        for (prosjektObject p : EntityService.getAll(prosjektObject.class)) {
            result.getAccDimensions().add(dimension(company, 3, p.getProsjektid(), p.getNavn()));
        }
        return result;
    }

    /**
     * Fills one record; in every caller here, costCentre 2 marks a department and 3 a project.
     */
    private static accDimension dimension(int company, int costCentre, String value, String name) {
        accDimension d = new accDimension();
        d.setCompany(company);
        d.setCostCentre(costCentre);
        d.setValue(value);
        d.setName(name);
        return d;
    }

    /**
     * Posts the values as XML and returns the answer; in test mode nothing is sent and null is
     * returned. An answer outside 2xx is returned as an error text, not thrown; unless silent, the
     * answer is also written to the log.
     */
    public static String postDimensions(accDimensions dimensions, boolean silent) throws URISyntaxException, IOException {
        // Returns before marshalling, so in test mode even XML errors do not surface.
        if (TorrinexEntOptionDialog.isTest()) {
            return null;
        }
        StringWriter xml = new StringWriter();
        try {
            Marshaller marshaller = JAXBContext.newInstance(accDimensions.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(dimensions, xml);
        } catch (JAXBException e) {
            // Wrapped so callers handle a single failure type for marshalling and transport.
            throw new IOException(e);
        }
        // The endpoint is appended directly, so the base path needs a trailing slash: a base
        // ending in api/ gives api/secure/accdimensions. A malformed address throws
        // URISyntaxException before anything is sent.
        HttpPost post = new HttpPost(new URI(TorrinexEntOptionDialog.getHrmBasePath() + "secure/accdimensions"));
        String credentials = TorrinexEntOptionDialog.getUsername() + ":" + TorrinexEntOptionDialog.getPassword();
        // Basic authentication: user:password is encoded as UTF-8 bytes, then Base64, and placed
        // after "Basic ".
        post.setHeader("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        post.setEntity(new StringEntity(xml.toString(), ContentType.APPLICATION_XML.withCharset(StandardCharsets.UTF_8)));
        // try-with-resources closes the response, then the client, even on failure; a new client
        // is made for each call.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            // The body is read fully before the resources close; EntityUtils falls back to
            // ISO-8859-1 when the response names no charset.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            // Status 500 with body "x" gives "ERROR 500: x"; a 204 with no entity gives an empty
            // string.
            String answer = status >= 200 && status < 300 ? body : "ERROR " + status + ": " + body;
            if (!silent) {
                System.out.println("accdimensions: " + answer);
            }
            return answer;
        }
    }
}
