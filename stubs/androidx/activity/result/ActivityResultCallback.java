// Stand-in for AndroidX activity's ActivityResultCallback (Google's repository only).
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
