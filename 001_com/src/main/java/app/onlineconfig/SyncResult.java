package app.onlineconfig;

/**
 * cacheHit mirrors a "same" resultCache answer (the cached config is reused, not updated), and
 * is set only alongside success in ConfigResultParser.
 */
class SyncResult {
    public boolean success;
    public boolean cacheHit;

    public SyncResult(boolean success, boolean cacheHit) {
        this.success = success;
        this.cacheHit = cacheHit;
    }
}
