// Stand-in for Google's datatransport SynchronizationGuard (Google's repository only): only its
// CriticalSection, which CallbackAdapter implements.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
