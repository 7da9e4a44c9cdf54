// Stand-in for the Play Install Referrer library (not served): told when the connection to the store's
// referrer service is set up (with an InstallReferrerClient.InstallReferrerResponse code) or lost.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
