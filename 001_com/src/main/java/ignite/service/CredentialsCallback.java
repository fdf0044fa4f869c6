/*
 * Result of a credential request: a channel and credential on success, or error text.
 */
package ignite.service;

public interface CredentialsCallback {

    void onCredentialsRequestSuccess(String channel, String credential);

    void onCredentialsRequestFailed(String err);

}
