// Stand-in for Google's datatransport SynchronizationGuard.CriticalSection (Google's repository
// only), under the shrunk name that CallbackAdapter imports.
package sync;

public interface CriticalSection {
    Object execute();
}
