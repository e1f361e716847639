// Stand-in for expo modules' allocator (an npm package's Android code): an instance of a class made
// without running its constructors, as the JDK's Unsafe makes it.
package expo.modules.kotlin.allocators;

import java.lang.reflect.Field;

public interface UnsafeAllocator {
    Object newInstance();

    final class Companion {
        private Companion() {
        }

        public static Object c(Class<?> type) {
            try {
                Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                field.setAccessible(true);
                Object unsafe = field.get(null);
                return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot allocate " + type, e);
            }
        }
    }
}
