// Stand-in for expo modules' JNI function body without arguments (an npm package's Android code).
package expo.modules.kotlin.jni;

public interface JNINoArgsFunctionBody {
    Object invoke();
}
