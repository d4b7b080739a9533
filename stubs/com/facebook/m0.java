// Stand-in for the Facebook SDK's LoggingBehavior.
package com.facebook;

public enum m0 {
    APP_EVENTS
}
