/*
 * Checks that NanoTimeSource and NanoTimeSourceAlias print the same System.nanoTime() clock
 * description.
 */
package app.time

import org.junit.Assert.assertEquals
import org.junit.Test

class NanoTimeSourceTest {
    @Test
    fun aliasReportsTheSameClock() {
        assertEquals("TimeSource(System.nanoTime())", NanoTimeSource.INSTANCE.toString())
        assertEquals(NanoTimeSource.INSTANCE.toString(), NanoTimeSourceAlias.INSTANCE.toString())
    }
}
