/*
 * Adds the older stock-count screen to the common routines under the "Merchandise" group, with a
 * title, a description recommending the newer count, and icons. getCustomComponent builds a new
 * formVaretelling screen on every call.
 */
package com.garrevex.olfi.modules.varer.varetelling.commounroutines;

import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;
import com.garrevex.olfi.modules.varer.varetelling.formVaretelling;

import java.awt.Component;

public class OldMerchandiseCounting extends AbstractCustomRoutine {

  public OldMerchandiseCounting() {
    setGroupId("Merchandise");
    setTitle("Gammel varetelling");
    setSubtitle("Varetelling rettet mot den gamle l\u00f8sning");
    setDescription("Vi anbefaler alle \u00e5 benytte den nye formen for lagertelling, denne har blant annet android klient program for h\u00e5ndholdte tilgjengelig");
    setLargeIconPath("images/32/chest.png");
    setSmallIconPath("images/16/storage.png");
  }

  @Override
  public Component getCustomComponent() {
    return new formVaretelling();
  }
}
