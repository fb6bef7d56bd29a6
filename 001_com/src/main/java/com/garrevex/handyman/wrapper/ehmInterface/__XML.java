package com.garrevex.handyman.wrapper.ehmInterface;

public interface __XML {

}
