// Stand-in for expo modules' description of a type that a converter constructs (an npm package's
// Android code), under the shrunk name that CallbackAdapter imports.
package types;

public final class ConstructedType {
    public final Class<?> rawType;

    public ConstructedType(Class<?> rawType) {
        this.rawType = rawType;
    }
}
