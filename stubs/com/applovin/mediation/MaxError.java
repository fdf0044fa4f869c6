// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX SDK, outside SDK, not served): a load/display error.
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getMessage();
}
