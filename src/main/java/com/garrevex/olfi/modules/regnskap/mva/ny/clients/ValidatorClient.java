/*
 * Validates a VAT return in four steps: JAXB marshals the DTO to XML, the ns2 prefix is stripped,
 * the XML is posted with a bearer token to the beta or production validation endpoint, and the
 * response body is unmarshalled as a Valideringsresultat. validate drives the flow, while
 * _validate only does the HTTP exchange and returns the raw body.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.clients;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.validering.Valideringsresultat;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXB;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ValidatorClient {

    public static Valideringsresultat validate(MvaMeldingDto content, String idportenToken, boolean beta) throws UnsupportedEncodingException, IOException{
                     
        StringWriter sw = new StringWriter();
        
        JAXB.marshal(content, sw);
        
        String xmlString = sw.toString(); 

        // replaceAll takes a regex, but these patterns contain no special characters. Together the
        // two steps turn an element written ns2:x xmlns:ns2="u" into x xmlns="u", so the namespace
        // becomes the default one.
        xmlString = xmlString.replaceAll( ":ns2", "");
        xmlString = xmlString.replaceAll( "ns2:", "");
               
        String aparms = _validate(xmlString,idportenToken,beta);
        
         // The body is parsed as XML whatever the response status, so an error body that is not a
         // Valideringsresultat makes unmarshal fail.
         return JAXB.unmarshal(new StringReader(aparms), Valideringsresultat.class);
    } 
   
    private static String _validate(String content,String idportenToken, boolean beta) throws UnsupportedEncodingException, IOException {

        HttpClientBuilder builder = null;
        String url = null;
        if(beta){
            url  = "beta.vat.validering";
        } else {
            url  = "prod.vat.validering";
        }
        HttpPost post = new HttpPost(EndpointService.getEndpointAuto(url));

        post.addHeader("Authorization", ("Bearer " + idportenToken));
        post.addHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/xml");

        // The body is encoded as UTF-8, matching the encoding declared in the XML.
        StringEntity entity = new StringEntity(content, "UTF-8");

        post.setEntity(entity);

        builder = HttpClientBuilder.create();

        try (CloseableHttpClient httpClient = builder == null ? HttpClients.createDefault() : builder.build()) {

            // Both try-with-resources blocks close the response and then the client once the body
            // is read, and also when execute or reading throws.
            try (CloseableHttpResponse response = httpClient.execute(post)) {

                HttpEntity entity2 = response.getEntity();
                return EntityUtils.toString(entity2, "UTF-8");

            }

        }

    }
}
