package com.garrevex.handyman.jacozoom.ADODB;

public interface _DynaCollection {

}
