/*
 * Holds several dozen client, package, network and session values in public final fields and
 * serializes them into an Android Parcel. The constructor copies each argument straight into its
 * field, except that grantedScopes and requiredFeatures are normalised to non-null read-only
 * lists. writeToParcel writes each field under a fixed numeric id between a
 * ParcelWriter.beginObject call and the matching finishObject, with sizeHints left out when null.
 * Nested parcelables receive the method's flags argument, and Android unparcels instances through
 * the creator held in CREATOR.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parcel.ParcelWriter;

public final class ClientParams extends parcelable.AbstractParcelable {
    /**
     * Android looks this field up by name when reading a ClientParams from a Parcel, so it must
     * stay public, static and called CREATOR.
     */
    public static final Parcelable.Creator<ClientParams> CREATOR = new ClientParamsCreator();
    public final int versionCode;
    public final Bundle extras;
    public final model.PrimaryProviderInfo primaryProvider;
    public final model.SecondaryProviderInfo secondaryProvider;
    public final String packageName;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String accountName;
    public final String sessionToken;
    public final String callingPackage;
    public final ClientConfig clientConfig;
    public final Bundle authExtras;
    public final int flags;
    /**
     * Stored as passed, unlike grantedScopes and requiredFeatures, so it may be null and remains
     * the caller's own list; the same holds for sizeHints, pendingRequests and history.
     */
    public final List scopes;
    public final Bundle serviceExtras;
    public final boolean isVerified;
    public final int apiVersion;
    public final int sdkVersion;
    public final float density;
    public final String locale;
    public final long startTime;
    public final String versionName;
    public final List requiredFeatures;
    public final String deviceId;
    public final SourceInfo sourceInfo;
    public final List grantedScopes;
    public final long timestamp;
    public final String channelId;
    public final float ratio;
    public final boolean isEnabled;
    public final int priority;
    public final int level;
    public final boolean isTesting;
    public final String tag;
    public final String attributionTag;
    public final boolean isOptional;
    public final int maxRetries;
    public final Bundle metadata;
    public final String token;
    public final model.ErrorDetails errorDetails;
    public final boolean isSecure;
    public final Bundle headers;
    public final String host;
    public final String path;
    public final String scheme;
    public final boolean isCompressed;
    /**
     * May be null, which drops id 53 from the parcel entirely; otherwise every element must be a
     * non-null Integer, because writeToParcel unboxes each one.
     */
    public final List sizeHints;
    public final String nonce;
    public final List pendingRequests;
    public final int sequence;
    public final boolean isActive;
    public final boolean isDebug;
    public final boolean isRestricted;
    public final ArrayList history;
    public final String reason;
    public final AuditInfo auditInfo;
    public final String subject;
    public final Bundle extraData;

    /**
     * Assigns arguments without validation and without copying Bundles or most lists. Neighbouring
     * parameters often share a type, such as host, path and scheme, or isActive, isDebug and
     * isRestricted, so a swapped argument still compiles.
     */
    public ClientParams(int versionCode, Bundle extras, model.PrimaryProviderInfo primaryProvider, model.SecondaryProviderInfo secondaryProvider, String packageName, ApplicationInfo applicationInfo, PackageInfo packageInfo, String accountName, String sessionToken, String callingPackage, ClientConfig clientConfig, Bundle authExtras, int flags, List scopes, Bundle serviceExtras, boolean isVerified, int apiVersion, int sdkVersion, float density, String locale, long startTime, String versionName, List requiredFeatures, String deviceId, SourceInfo sourceInfo, List grantedScopes, long timestamp, String channelId, float ratio, boolean isEnabled, int priority, int level, boolean isTesting, String tag, String attributionTag, boolean isOptional, int maxRetries, Bundle metadata, String token, model.ErrorDetails errorDetails, boolean isSecure, Bundle headers, String host, String path, String scheme, boolean isCompressed, List sizeHints, String nonce, List pendingRequests, int sequence, boolean isActive, boolean isDebug, boolean isRestricted, ArrayList history, String reason, AuditInfo auditInfo, String subject, Bundle extraData) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.accountName = accountName;
        this.sessionToken = sessionToken;
        this.callingPackage = callingPackage;
        this.clientConfig = clientConfig;
        this.authExtras = authExtras;
        this.flags = flags;
        this.scopes = scopes;
        // A null argument becomes the shared empty list; otherwise a read-only view is stored, so
        // writes through this field throw UnsupportedOperationException while later changes to the
        // caller's list still show through.
        this.grantedScopes = grantedScopes == null ? Collections.emptyList() : Collections.unmodifiableList(grantedScopes);
        this.serviceExtras = serviceExtras;
        this.isVerified = isVerified;
        this.apiVersion = apiVersion;
        this.sdkVersion = sdkVersion;
        this.density = density;
        this.locale = locale;
        this.startTime = startTime;
        this.versionName = versionName;
        // Same normalisation as grantedScopes, so requiredFeatures is never null.
        this.requiredFeatures = requiredFeatures == null ? Collections.emptyList() : Collections.unmodifiableList(requiredFeatures);
        this.deviceId = deviceId;
        this.sourceInfo = sourceInfo;
        this.timestamp = timestamp;
        this.channelId = channelId;
        this.ratio = ratio;
        this.isEnabled = isEnabled;
        this.priority = priority;
        this.level = level;
        this.isTesting = isTesting;
        this.tag = tag;
        this.attributionTag = attributionTag;
        this.isOptional = isOptional;
        this.maxRetries = maxRetries;
        this.metadata = metadata;
        this.token = token;
        this.errorDetails = errorDetails;
        this.isSecure = isSecure;
        this.headers = headers;
        this.host = host;
        this.path = path;
        this.scheme = scheme;
        this.isCompressed = isCompressed;
        this.sizeHints = sizeHints;
        this.nonce = nonce;
        this.pendingRequests = pendingRequests;
        this.sequence = sequence;
        this.isActive = isActive;
        this.isDebug = isDebug;
        this.isRestricted = isRestricted;
        this.history = history;
        this.reason = reason;
        this.auditInfo = auditInfo;
        this.subject = subject;
        this.extraData = extraData;
    }

    /**
     * Writes fields in ascending id order from 1 to 65, but the ids are not contiguous: 17, 22 to
     * 24, 32, 38 and 62 are never written. isEnabled goes out under id 40, right after tag at 39,
     * rather than next to the other fields it is declared with. Changing an id, or reusing one of
     * the skipped ones, changes the layout that is written.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is needed by the final finishObject call, so every field
        // write must happen between these two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeBundle(parcel, 2, this.extras);
        // The flags passed to nested parcelables is the method parameter, which shadows the field
        // of the same name; the stored this.flags value goes out separately as an int under id 13.
        ParcelWriter.writeParcelable(parcel, 3, this.primaryProvider, flags);
        ParcelWriter.writeParcelable(parcel, 4, this.secondaryProvider, flags);
        ParcelWriter.writeString(parcel, 5, this.packageName);
        ParcelWriter.writeParcelable(parcel, 6, this.applicationInfo, flags);
        ParcelWriter.writeParcelable(parcel, 7, this.packageInfo, flags);
        ParcelWriter.writeString(parcel, 8, this.accountName);
        ParcelWriter.writeString(parcel, 9, this.sessionToken);
        ParcelWriter.writeString(parcel, 10, this.callingPackage);
        ParcelWriter.writeParcelable(parcel, 11, this.clientConfig, flags);
        ParcelWriter.writeBundle(parcel, 12, this.authExtras);
        ParcelWriter.writeInt(parcel, 13, this.flags);
        ParcelWriter.writeList(parcel, 14, this.scopes);
        ParcelWriter.writeBundle(parcel, 15, this.serviceExtras);
        ParcelWriter.writeBoolean(parcel, 16, this.isVerified);
        ParcelWriter.writeInt(parcel, 18, this.apiVersion);
        ParcelWriter.writeInt(parcel, 19, this.sdkVersion);
        ParcelWriter.writeFloat(parcel, 20, this.density);
        ParcelWriter.writeString(parcel, 21, this.locale);
        ParcelWriter.writeLong(parcel, 25, this.startTime);
        ParcelWriter.writeString(parcel, 26, this.versionName);
        ParcelWriter.writeList(parcel, 27, this.requiredFeatures);
        ParcelWriter.writeString(parcel, 28, this.deviceId);
        ParcelWriter.writeParcelable(parcel, 29, this.sourceInfo, flags);
        ParcelWriter.writeList(parcel, 30, this.grantedScopes);
        ParcelWriter.writeLong(parcel, 31, this.timestamp);
        ParcelWriter.writeString(parcel, 33, this.channelId);
        ParcelWriter.writeFloat(parcel, 34, this.ratio);
        ParcelWriter.writeInt(parcel, 35, this.priority);
        ParcelWriter.writeInt(parcel, 36, this.level);
        ParcelWriter.writeBoolean(parcel, 37, this.isTesting);
        ParcelWriter.writeString(parcel, 39, this.tag);
        ParcelWriter.writeBoolean(parcel, 40, this.isEnabled);
        ParcelWriter.writeString(parcel, 41, this.attributionTag);
        ParcelWriter.writeBoolean(parcel, 42, this.isOptional);
        ParcelWriter.writeInt(parcel, 43, this.maxRetries);
        ParcelWriter.writeBundle(parcel, 44, this.metadata);
        ParcelWriter.writeString(parcel, 45, this.token);
        ParcelWriter.writeParcelable(parcel, 46, this.errorDetails, flags);
        ParcelWriter.writeBoolean(parcel, 47, this.isSecure);
        ParcelWriter.writeBundle(parcel, 48, this.headers);
        ParcelWriter.writeString(parcel, 49, this.host);
        ParcelWriter.writeString(parcel, 50, this.path);
        ParcelWriter.writeString(parcel, 51, this.scheme);
        ParcelWriter.writeBoolean(parcel, 52, this.isCompressed);
        // sizeHints is written by hand rather than through writeList. When it is null, nothing at
        // all is written for id 53, not even a header.
        List list = this.sizeHints;
        if (list != null) {
            // Integer list written by hand: a size followed by each value.
            int listHeader = ParcelWriter.beginObject(parcel, 53);
            // For sizeHints [4, 8], the payload under id 53 is the int 2, then 4, then 8, enclosed
            // by the nested header and its finishObject.
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // A null element throws NullPointerException on unboxing, and a non-Integer
                // element throws ClassCastException; either one stops the method with both object
                // headers still unfinished.
                parcel.writeInt(((Integer) list.get(index)).intValue());
            }
            ParcelWriter.finishObject(parcel, listHeader);
        }
        ParcelWriter.writeString(parcel, 54, this.nonce);
        ParcelWriter.writeList(parcel, 55, this.pendingRequests);
        ParcelWriter.writeInt(parcel, 56, this.sequence);
        ParcelWriter.writeBoolean(parcel, 57, this.isActive);
        ParcelWriter.writeBoolean(parcel, 58, this.isDebug);
        ParcelWriter.writeBoolean(parcel, 59, this.isRestricted);
        ParcelWriter.writeList(parcel, 60, this.history);
        ParcelWriter.writeString(parcel, 61, this.reason);
        ParcelWriter.writeParcelable(parcel, 63, this.auditInfo, flags);
        ParcelWriter.writeString(parcel, 64, this.subject);
        ParcelWriter.writeBundle(parcel, 65, this.extraData);
        ParcelWriter.finishObject(parcel, header);
    }
}
