// Stand-in for Google's datatransport WorkInitializer (Google's repository only), under the shrunk
// name that CallbackAdapter imports: its event store and its work scheduler.
package com.google.firebase.messaging;

import db.ContextStore;
import scheduler.ContextScheduler;

public class s_2 {
    public final ContextStore b;
    public final ContextScheduler c;

    public s_2(ContextStore store, ContextScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
