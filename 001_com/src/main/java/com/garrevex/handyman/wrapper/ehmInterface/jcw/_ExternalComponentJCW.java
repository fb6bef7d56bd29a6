package com.garrevex.handyman.wrapper.ehmInterface.jcw;

public class _ExternalComponentJCW {

}
