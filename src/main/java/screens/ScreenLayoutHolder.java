/*
 * Returns whatever ScreenDummyLayoutHelper.k.get() yields and holds no state of its own.
 */
package screens;

import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper;

public final class ScreenLayoutHolder {
    public final ScreenDummyLayoutHelper getInstance() {
        return ScreenDummyLayoutHelper.k.get();
    }
}
