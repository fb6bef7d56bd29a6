package com.garrevex.handyman.wrapper.ADODB.jcw;

public class _ConnectionJCW {

}
