package com.garrevex.handyman.wrapper.ehmInterface;

public interface _ExternalComponent {

}
