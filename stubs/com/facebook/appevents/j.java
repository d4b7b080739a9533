// Stand-in for the Facebook SDK's AppEventsLogger.FlushBehavior.
package com.facebook.appevents;

public enum j {
    AUTO, EXPLICIT_ONLY
}
