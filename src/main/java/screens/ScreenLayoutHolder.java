package screens;

import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper;

public final class ScreenLayoutHolder {
    /**
     * The cast throws if k holds a different type.
     */
    public final ScreenDummyLayoutHelper getInstance() {
        return (ScreenDummyLayoutHelper) ScreenDummyLayoutHelper.k.get();
    }
}
