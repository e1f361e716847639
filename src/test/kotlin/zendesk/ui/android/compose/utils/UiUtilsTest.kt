/*
 * Tests compose helpers: ShimmerPainter's band as its offset changes, the TextStyle helpers for
 * font padding and alignment, and messageTextGesture. That gesture maps a tap to the
 * LinkAnnotation under it and reports long presses. The painter is drawn straight onto a bitmap
 * with no composition, while the gesture test lays out real annotated text and taps chosen
 * character positions.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation
import zendesk.ui.android.internal.messageTextGesture

@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {
    @Test
    fun theShimmerBandSweepsAcrossAsTheOffsetGrows() {
        // Black base with a white highlight, so the red channel at a pixel shows whether the band
        // covers it.
        val painter = ShimmerPainter(Color.Black, Color.White)
        // Sets the offset, draws the painter onto a fresh 100x100 bitmap at density 1, and returns
        // the centre pixel.
        fun centerAt(offset: Float): Color {
            painter.offset = offset
            val bitmap = ImageBitmap(100, 100)
            CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(100f, 100f)) {
                with(painter) { draw(size) }
            }
            return bitmap.toPixelMap()[50, 50]
        }
        // At offset 0 the band is not over the centre, which stays pure black.
        assertEquals(Color.Black, centerAt(0f))
        // Samples 41 offsets from 0 to 1 in steps of 0.025; at some offset the band must cross the
        // centre and push red above 0.9.
        assertTrue((0..40).any { centerAt(it / 40f).red > 0.9f })
    }

    @Test
    fun textStylesGetFontPaddingAndAlignToTheLayoutSide() {
        assertNotNull(TextStyle().applyFontPadding().platformStyle)
        // Alignment follows the layout direction as an absolute side, Left for Ltr and Right for
        // Rtl, rather than Start or End.
        assertEquals(TextAlign.Left, TextStyle().applyMixedContentDirectionAndAlignment(LayoutDirection.Ltr).textAlign)
        assertEquals(TextAlign.Right, TextStyle().applyMixedContentDirectionAndAlignment(LayoutDirection.Rtl).textAlign)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aTapResolvesTheLinkUnderItAndALongPressIsReported() = runComposeUiTest {
        val text = buildAnnotatedString {
            fun link(tag: String, value: String) {
                pushStringAnnotation(tag, value)
                append(value)
                pop()
                append(" ")
            }
            link("EMAIL", "a@b.co")
            link("URL", "https://x.co")
            link("PHONE", "5551234")
            append("plain")
        }
        val clicked = mutableListOf<LinkAnnotation>()
        var longPresses = 0
        // Filled by onTextLayout. The gesture reads it through a lambda because the layout only
        // exists after the first layout pass.
        var layout: TextLayoutResult? = null
        setContent {
            BasicText(
                text,
                Modifier.testTag("text").messageTextGesture(RuntimeEnvironment.getApplication(), text, { longPresses++ }, { clicked += it }, { layout!! }),
                onTextLayout = { layout = it },
            )
        }
        listOf(1, 8, 21, text.length - 2).forEach { index ->
            onNodeWithTag("text").performTouchInput { click(layout!!.getBoundingBox(index).center) }
            waitForIdle()
        }
        onNodeWithTag("text").performTouchInput { longClick() }
        waitForIdle()

        // A tap on unannotated text reports None carrying the whole text.
        assertEquals(
            listOf(LinkAnnotation.Email("a@b.co"), LinkAnnotation.Url("https://x.co"), LinkAnnotation.Phone("5551234"), LinkAnnotation.None(text.text)),
            clicked,
        )
        // The long press is reported once and adds no click, leaving exactly four recorded links.
        assertEquals(1, longPresses)
    }
}
