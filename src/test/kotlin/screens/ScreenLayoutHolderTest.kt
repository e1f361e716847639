/*
 * Checks that ScreenLayoutHolder hands out the most recently constructed ScreenDummyLayoutHelper.
 */
package screens

import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenLayoutHolderTest {
    @Test
    fun theScreenLayoutHolderGivesTheNewestDummyLayoutHelper() {
        // The first helper exists only to be replaced by the second.
        ScreenDummyLayoutHelper(RuntimeEnvironment.getApplication())
        val newest = ScreenDummyLayoutHelper(RuntimeEnvironment.getApplication())
        assertSame(newest, ScreenLayoutHolder().getInstance())
    }
}
