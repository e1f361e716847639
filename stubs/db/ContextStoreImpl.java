// Stand-in for Google's datatransport SQLite event store (Google's repository only), under the
// shrunk name that CallbackAdapter imports: it keeps the transport contexts that have pending
// events in memory, and answers the one query that the code makes, for those contexts.
package db;

import com.bumptech.glide.load.resource.bitmap.l;
import java.util.ArrayList;
import java.util.List;
import transport.SplashCompanion;

public class ContextStoreImpl implements ContextStore {
    private final List<SplashCompanion> activeContexts = new ArrayList<>();

    public void persist(SplashCompanion transportContext) {
        if (!activeContexts.contains(transportContext)) activeContexts.add(transportContext);
    }

    public Iterable<SplashCompanion> query(l query) {
        return new ArrayList<>(activeContexts);
    }
}
