/*
 * Pins the raw values of SourceType's entries, in declaration order, to two fixed strings.
 */
package com.garvatro.risk

import org.junit.Assert.assertEquals
import org.junit.Test

class SourceTypeTest {
    @Test
    fun rawValuesDifferFromTheNames() {
        assertEquals(listOf("card_token", "riskandroid"), SourceType.entries.map { it.rawValue })
    }
}
