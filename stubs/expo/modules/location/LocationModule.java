// Stand-in for expo-location's module (an npm package's Android code): the success and failure
// callbacks of a location request, which settle its pending result.
package expo.modules.location;

import result.PendingResult;

public class LocationModule {
    public PendingResult pending;

    public static void f(PendingResult pending, Object location) {
        pending.resolve(location);
    }

    public static void g(LocationModule module, Exception e) {
        module.pending.reject(e);
    }
}
