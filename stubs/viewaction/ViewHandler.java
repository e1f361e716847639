// Stand-in for a view callback of Material Components (Google's repository only), under the shrunk
// name that CallbackAdapter imports: it handles an action on a view and says whether it did.
package viewaction;

import android.view.View;

public interface ViewHandler {
    boolean handle(View view);
}
