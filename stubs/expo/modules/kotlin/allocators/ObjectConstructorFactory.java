// Stand-in for expo modules' object constructor factory (an npm package's Android code): a new
// object through a no-argument constructor, through an allocator, or as an empty collection of the
// described interface.
package expo.modules.kotlin.allocators;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import types.ConstructedType;

public final class ObjectConstructorFactory {
    public static Object a(Constructor<?> constructor) {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + constructor.getDeclaringClass(), e);
        }
    }

    public static Object b(UnsafeAllocator allocator) {
        return allocator.newInstance();
    }

    public static Object c(ConstructedType type) {
        if (Map.class.isAssignableFrom(type.rawType)) return new LinkedHashMap<>();
        if (Set.class.isAssignableFrom(type.rawType)) return new LinkedHashSet<>();
        return new ArrayList<>();
    }
}
