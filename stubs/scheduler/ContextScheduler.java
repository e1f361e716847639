// Stand-in for Google's datatransport WorkScheduler (Google's repository only), under the shrunk
// name that CallbackAdapter imports.
package scheduler;

import transport.SplashCompanion;

public interface ContextScheduler {
    void schedule(SplashCompanion transportContext, int attemptNumber, boolean force);
}
