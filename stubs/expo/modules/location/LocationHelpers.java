// Stand-in for expo-location's helpers (an npm package's Android code): the companion's callback that
// resolves a pending result with the last known location.
package expo.modules.location;

import result.PendingResult;

public class LocationHelpers {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void c(PendingResult pending, Object location) {
            pending.resolve(location);
        }
    }
}
