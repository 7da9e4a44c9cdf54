// Stand-in for the Facebook SDK's permission check (the Facebook SDK is not served): which permissions
// ask to publish or manage rather than to read.
package com.facebook.login;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class PublishPermissions {

    private static final Set<String> OTHER_PUBLISH_PERMISSIONS = new HashSet<>(Arrays.asList("ads_management", "create_event", "rsvp_event"));

    private PublishPermissions() {}

    /** Whether the permission publishes or manages. */
    public static boolean isPublishPermission(String permission) {
        return permission != null
                && (permission.startsWith("publish") || permission.startsWith("manage") || OTHER_PUBLISH_PERMISSIONS.contains(permission));
    }
}
