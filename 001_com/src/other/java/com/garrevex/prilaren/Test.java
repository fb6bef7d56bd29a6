package com.garrevex.prilaren;

import com.google.gson.Gson;
import com.garrevex.prilaren.model.Product;

import java.io.IOException;
import java.util.List;

/**
 * Runnable example of PrilarenClient setup and one read from the product endpoint; the
 * placeholder credentials must be replaced before it can reach an API.
 */
public class Test {

  public static void main(String[] args) throws IOException {
    String apiKlientId = "YOUR_API_CLIENT_ID";
    // api nøkkel som prilaren gir
    String apiKey = "YOUR_API_KEY";

    // Api endepunkt for å nå api
    String host = "http://api.customer.example";

    // Setter opp klienten.
    PrilarenClient client = new PrilarenClient(apiKlientId, apiKey, host, true,"c:/Speedycraftlog/");
    // Retries requests whose connection fails instead of failing at once.
    client.getHttpClient().setRetryOnConnectionFailure(true);
    new Gson();

    // Eksempel på å lese fra en api
    // Variabler i path hos api erepunktene må limes sammen med query parametre
    String vareid = "5888";
    // QueryParametere for spørring mot api.
    String q = "?SQLWhere=UpdateinfoEXT in (0)";
    // The query string is passed separately and appended to the path, so it must start with "?".
    List<Object> c = PrilarenUtil.getObject(new Product(), "/api/product/open", q, client);
    System.out.println(c.size());

    String localPath = "/api/assignment/open";
    String queryPath = "?SQLWhere=AssignmentStatusID IN (0)";
  }
}
