// Stand-in for Google's datatransport WorkInitializer (Google's repository only), under the shrunk
// name that CallbackAdapter imports: its event store and its work scheduler.
package com.google.firebase.messaging;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class s_2 {
    public final EventStore b;
    public final WorkScheduler c;

    public s_2(EventStore store, WorkScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
