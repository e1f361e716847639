// Stand-in for Google's datatransport TransportContext (Google's repository only), under the shrunk
// name that CallbackAdapter imports: the backend that events go to.
package transport;

public final class SplashCompanion {
    public final String backendName;

    public SplashCompanion(String backendName) {
        this.backendName = backendName;
    }
}
