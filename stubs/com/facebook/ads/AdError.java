// Stand-in for the ad service's SDK (com.facebook.ads): not the real library, only the members this app calls.
package com.facebook.ads;

public class AdError {
    /**
     * Never assigned, so getErrorMessage always returns null here, unlike the SDK.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
