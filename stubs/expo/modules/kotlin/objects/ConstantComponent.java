// Stand-in for expo modules' constant component (an npm package's Android code): its getter returns
// the constant.
package expo.modules.kotlin.objects;

public class ConstantComponent {
    private final Object value;

    public ConstantComponent(Object value) {
        this.value = value;
    }

    public static Object a(ConstantComponent component) {
        return component.value;
    }
}
