// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the
// in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final AtomicLong lastPushKey = new AtomicLong();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A child under a new key: unique, and ordered by the time of the push. */
    public DatabaseReference push() {
        long key = lastPushKey.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
        return child(String.format("-%019d", key));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    public void setValue(Object value) {
        database.tree.put(path, value);
        Log.i("FirebaseDatabase", "setValue /" + path + " = " + value);
    }
}
