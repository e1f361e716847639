// Stand-in for expo modules' Promise (an npm package's Android code), under the shrunk name that
// CallbackAdapter imports: settles once, with a value or an error.
package result;

public class PendingResult {
    public Object value;
    public Exception error;
    public boolean settled;

    public void resolve(Object value) {
        if (settled) return;
        this.value = value;
        settled = true;
    }

    public void reject(Exception error) {
        if (settled) return;
        this.error = error;
        settled = true;
    }
}
