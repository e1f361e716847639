// Stand-in for AndroidX activity's ActivityResultCallback (Google's repository only), under the
// shrunk name that CallbackAdapter imports.
package activityresult;

public interface ActivityResultListener {
    void onActivityResult(Object result);
}
