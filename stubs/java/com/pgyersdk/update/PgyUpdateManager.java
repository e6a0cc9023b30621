/*
 * Stand-in for the Pgyer update SDK (not served by any registry): there is no update service
 * here, so registering the update check does nothing.
 */
package com.pgyersdk.update;

public class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static class Builder {

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            return this;
        }

        public void register() {
            // No update service: nothing is checked or downloaded.
        }
    }
}
