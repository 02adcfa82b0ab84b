// Stand-in for Firebase Performance Monitoring's URL connection hook (firebase-perf is not served): no monitoring, the connection is handed back.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
