/*
 * Adds only an interface id constant to what Command25 declares.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.util.Guid;

/**
 * ADODB _Command interface.
 */
public interface _Command extends Command25 {

  Guid IID = new Guid(0x0986, (short) 0, (short) 16, new char[] {});
}
