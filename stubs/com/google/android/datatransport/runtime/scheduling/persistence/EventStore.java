// Stand-in for Google's datatransport EventStore (Google's repository only).
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
}
