// Stand-in for the Umeng update SDK, written for this project: receives the result of a version check.
package com.umeng.update;

public interface UmengUpdateListener {
    /**
     * Called on the main thread with status 0 (a newer version exists), 1 (none), 2 (a bad answer)
     * or 3 (time-out or unreachable); response is null for 2 and 3.
     */
    void onUpdateReturned(int status, UpdateResponse response);
}
