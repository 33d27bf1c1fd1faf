// Stand-in for the U8 channel framework's verified login (com.u8.sdk.verify.UToken; the framework is not
// available here): what the framework's login verification (U8Verify) gives for a channel login.
package com.u8.sdk.verify;

public class UToken {

    private final int userID;
    private final String sdkUserID;
    private final String username;
    private final String sdkUsername;
    private final String token;
    private final String timestamp;
    private final String extension;

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token,
                  String timestamp, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.timestamp = timestamp;
        this.extension = extension;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtension() {
        return extension;
    }
}
