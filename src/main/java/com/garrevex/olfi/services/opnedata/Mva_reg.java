/*
 * Looks up an organisation number through the open-data client and reports whether the regimva
 * value of the returned registry entry is J.
 */
package com.garrevex.olfi.services.opnedata;

import com.garrevex.core.util.StringUtils;
import com.garrevex.difi.enhetsregisteret.Result;
import com.garrevex.opnedata.OpneDataClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.bind.JAXBException;

public class Mva_reg {
  public static boolean isMvaReg(String orgnr) throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, JAXBException {
    // The input is passed through StringUtils.extractNumbers before the lookup.
    orgnr = StringUtils.extractNumbers(orgnr);
    Result.Entries.Parent.Brreg brRegData = OpneDataClient.getBrRegData(orgnr);
    String regimva = brRegData.getRegimva();
    System.out.println("Her kommer respons: " + regimva);
    // The comparison ignores case, so j and J both give true, and any other value gives false.
    if(regimva.equalsIgnoreCase("J")) {
      return true;
    } else {
      return false;
    }
  }
}
