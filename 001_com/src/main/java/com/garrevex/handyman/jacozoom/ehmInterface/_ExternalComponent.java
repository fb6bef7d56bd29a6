package com.garrevex.handyman.jacozoom.ehmInterface;

public interface _ExternalComponent {

}
