package com.garrevex.handyman.wrapper.ADODB;

public interface _Record {

}
