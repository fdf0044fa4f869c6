/*
 * Events a mini-game launch can report: launched, downloaded with its id, or an error.
 */
package com.common.game;

public interface MiniGameListener {
    void onLaunched();

    void onDownloaded(String miniGameId);

    void onError(int code, String errMsg);
}
