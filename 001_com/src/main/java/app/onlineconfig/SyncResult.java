package app.onlineconfig;

/**
 * cacheUpdated mirrors a "same" resultCache answer, and is set only alongside success in
 * ConfigResultParser.
 */
class SyncResult {
    public boolean success;
    public boolean cacheUpdated;

    public SyncResult(boolean success, boolean cacheUpdated) {
        this.success = success;
        this.cacheUpdated = cacheUpdated;
    }
}
