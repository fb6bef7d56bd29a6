package com.garrevex.handyman.jacozoom.ADODB.jcw;

public class _StreamJCW {

}
