// Stand-in for Google's datatransport SQLite event store (Google's repository only): it keeps the
// transport contexts that have pending events in memory, and answers the one query that the code
// makes, for those contexts.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.bumptech.glide.load.resource.bitmap.l;
import com.google.android.datatransport.runtime.TransportContext;
import java.util.ArrayList;
import java.util.List;

public class SQLiteEventStore implements EventStore {
    private final List<TransportContext> activeContexts = new ArrayList<>();

    public void persist(TransportContext transportContext) {
        if (!activeContexts.contains(transportContext)) activeContexts.add(transportContext);
    }

    public Iterable<TransportContext> query(l query) {
        return new ArrayList<>(activeContexts);
    }
}
