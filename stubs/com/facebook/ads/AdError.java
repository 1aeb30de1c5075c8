// Stand-in for Facebook Audience Network's AdError (ad services are not rebuilt here); the
// stand-in's loads never fail, so it is only handed on.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
