/*
 * Looks up a customer's name and phone number from the kunde table on first request and keeps the
 * pair in a HashMap keyed by customer number. Customers with no row are cached as "Ukjent" for
 * both values, and that entry stays until remove or clear. A failed query propagates its exception
 * and caches nothing.
 */
package com.garrevex.creno.data.cache;

import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;

import java.util.HashMap;
import java.util.Map;

public class CustomerCache{
  final Map<Integer,Pair<String,String>> cache = new HashMap<>();

  public CustomerCache() {
  }

  public String getName(Integer customerNumber){
    return getPair(customerNumber).getFirst();
  }

  public String getPhoneNumber(int customerNumber){
    return getPair(customerNumber).getSecond();
  }

  private Pair<String, String> getPair(int customerNumber) {
    Pair<String, String> pair;
    // Assigns the cached pair inside the condition, so a hit skips the database entirely.
    if((pair = cache.get(customerNumber)) == null){
      String name, phoneNumber;
      /*Queries the database*/
      jData jdbcConnection = new jData();
      try {
        String query = "select NAVN,TELEFON from kunde WHERE KUNDEID = "+customerNumber;
        jdbcConnection.query(query);
        if(jdbcConnection.gotoFirst()){
          name = jdbcConnection.getPropertyString("NAVN");
          phoneNumber = jdbcConnection.getPropertyString("TELEFON");
        }else{
          name = "Ukjent";
          phoneNumber = "Ukjent";
        }
      } finally{
        jdbcConnection.close();
      }
      //writes to cache
      cache.put(customerNumber,(pair = new Pair<>(name,phoneNumber)));
    }
    return pair;
  }

  public void clear(){
    cache.clear();
  }

  /**
   * Returns true only if an entry was cached, so the next lookup for that customer queries the
   * database again.
   */
  public boolean remove(int customerNumber){
    return cache.remove(customerNumber)!=null;
  }
}
