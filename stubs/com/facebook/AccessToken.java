// Stand-in for the Facebook SDK's AccessToken (the Facebook SDK is not served): a login's token, user,
// app and permissions.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken implements Parcelable {

    /** The class's companion. */
    public static final Companion l = new Companion();

    /**
     * The companion here is empty, unlike the Facebook SDK's, whose companion gets, sets and
     * checks the current access token.
     */
    public static final class Companion {
        private Companion() {}
    }

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date expires;
    private final Date lastRefresh;

    /**
     * Values are stored as given, unlike the SDK's constructor, which rejects an empty token, app
     * id or user id and puts default dates in place of null ones.
     */
    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions,
            Collection<String> declinedPermissions, Date expires, Date lastRefresh) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.declinedPermissions = Collections.unmodifiableSet(new HashSet<>(declinedPermissions));
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeString(applicationId);
        out.writeString(userId);
        out.writeStringList(new ArrayList<>(permissions));
        out.writeStringList(new ArrayList<>(declinedPermissions));
        out.writeLong(expires.getTime());
        out.writeLong(lastRefresh.getTime());
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            String token = in.readString();
            String applicationId = in.readString();
            String userId = in.readString();
            ArrayList<String> permissions = in.createStringArrayList();
            ArrayList<String> declined = in.createStringArrayList();
            return new AccessToken(token, applicationId, userId, permissions, declined, new Date(in.readLong()), new Date(in.readLong()));
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
