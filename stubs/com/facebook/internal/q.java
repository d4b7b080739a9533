// Stand-in for the Facebook SDK's FeatureManager.Feature.
package com.facebook.internal;

public enum q {
    AAM, RestrictiveDataFiltering, PrivacyProtection, EventDeactivation, IapLogging, ProtectedMode, MACARuleMatching, CloudBridge
}
