package com.garrevex.handyman.jacozoom.ehmInterface.jcw;

public class _ExternalComponentJCW {

}
