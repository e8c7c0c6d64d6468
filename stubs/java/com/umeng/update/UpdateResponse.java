// Stand-in for the Umeng update SDK, written for this project: the latest version the server names.
package com.umeng.update;

public class UpdateResponse {
    public final boolean hasUpdate;
    public final int versionCode;
    public final String versionName;

    public UpdateResponse(boolean hasUpdate, int versionCode, String versionName) {
        this.hasUpdate = hasUpdate;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
