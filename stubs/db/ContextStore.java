// Stand-in for Google's datatransport EventStore (Google's repository only), under the shrunk name
// that CallbackAdapter imports.
package db;

public interface ContextStore {
}
