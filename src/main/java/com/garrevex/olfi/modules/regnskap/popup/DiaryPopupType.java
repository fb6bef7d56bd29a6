/*
 * Lists the four diary popup kinds DEBET, KREDIT, MENGDE and VALUTA.
 */
package com.garrevex.olfi.modules.regnskap.popup;

public enum DiaryPopupType {
  DEBET, KREDIT, MENGDE, VALUTA;
}
