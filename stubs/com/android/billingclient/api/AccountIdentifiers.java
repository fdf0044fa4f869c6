// Stand-in for Google Play Billing Library 7.1.1 (com.android.billingclient:billing, outside SDK, not served here):
// the account id the app set on a purchase flow.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
