// Stand-in for expo modules' object constructor (an npm package's Android code).
package expo.modules.kotlin.allocators;

public interface ObjectConstructor {
    Object construct();
}
