/*
 * Draws the ended-conversation pill, which is text in a given color over a background and border
 * tinted with that color. EndedLabel_euL9pac folds each argument into a dirty mask, then either
 * calls U() or fills defaulted arguments from resources and passes the text, modifier chain and
 * style to D6_2.b. Both functions register a lambda on the scope from s() that calls them again.
 */
package zendesk.ui.android.conversations.cell

import K1.U_2
import N0.D6_2
import S1.P_2
import T0.G_2
import T0.k_2
import Wb.H5_2
import Wb.I5_2
import androidx.compose.foundation.layout.b_2
import f0.g_2
import f0.m
import j1.l
import j1.o_2
import q1.b0_2
import q1.v_2
import w0.f_2
import w0.h_2
import w0.i_2
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources

@PreviewThemes
private fun EndedLabelPreview(composer: k_2, changed: Int) {
    val composerImpl = composer as G_2
    composerImpl.d0(92366911)
    // With no change flags and B() true, it calls U() instead of building the theme.
    if (changed == 0 && composerImpl.B()) {
        composerImpl.U()
    } else {
        UiComposeAndroidTheme(
            false,
            `ComposableSingletons$EndedLabelKt`.`lambda$_818302861`,
            composerImpl,
            48,
            1
        )
    }
    val scope = composerImpl.s()
    if (scope != null) {
        // Restarts the preview with the same change flags
        scope.d = { nextComposer, _ ->
            EndedLabelPreview(nextComposer, T0.h_2.A(changed or 1))
        }
    }
}

public fun EndedLabel_euL9pac(
    color: Long,
    modifier: o_2?,
    text: String?,
    shape: h_2?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as G_2
    composerImpl.d0(1303952069)

    // Change-tracking bits for each parameter
    var dirty: Int
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.e(color)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    var label = text
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if ((defaults and 4) == 0 && composerImpl.f(text)) 256 else 128)
    }
    var currentShape = shape
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.f(shape)) 2048 else 1024)
    }

    // The mask picks the low flag of each field plus the 1 bit. It equals 1170 only when every
    // field holds 2, 16, 128 and 1024 and the 1 bit is clear; together with B(), that leads to U()
    // instead of drawing.
    if ((dirty and 0x493) == 1170 && composerImpl.B()) {
        composerImpl.U()
    } else {
        composerImpl.W()
        // When the 1 bit of changed is set and z() is false, the passed arguments stay as given,
        // and the text and shape fields are cleared for defaulted ones.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.U()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefault != 0) {
                currentModifier = l.a
            }
            if ((defaults and 4) != 0) {
                label = I5_2.c(composerImpl, R.string.zuia_end_conversation_pill_label)
                dirty = dirty and 0x380.inv()
            }
            // A defaulted shape gets four equal corners, sized by the integer resource
            // zuia_ended_label_corner_radius.
            if ((defaults and 8) != 0) {
                val cornerRadius = H5_2.c(composerImpl, R.integer.zuia_ended_label_corner_radius)
                i_2.a
                val cornerSize = f_2(cornerRadius.toFloat())
                currentShape = h_2(cornerSize, cornerSize, cornerSize, cornerSize)
                dirty = dirty and 0x1c00.inv()
            }
        }
        composerImpl.r()

        val colorWithAlpha = v_2.b(
            floatResources(R.dimen.zuia_ended_label_background_alpha, composerImpl, 0),
            color
        )
        val colorBorderWithAlpha = v_2.b(
            floatResources(R.dimen.zuia_ended_label_border_alpha, composerImpl, 0),
            color
        )
        // Background, border, padding and tag are chained in that order after b_2.w.
        val backgroundModifier = g_2.e(b_2.w(currentModifier, 3), colorWithAlpha, currentShape)
        val borderWidth = H5_2.a(composerImpl, R.dimen.zuia_ended_label_border_width)
        val borderModifier = backgroundModifier.then(m(borderWidth, b0_2(colorBorderWithAlpha), currentShape))
        val verticalPadding = H5_2.a(composerImpl, R.dimen.zuia_ended_label_padding_vertical)
        val labelModifier = U_2.u(
            o0.b_2.A(
                borderModifier,
                H5_2.a(composerImpl, R.dimen.zuia_ended_label_padding_horizontal),
                verticalPadding
            ),
            "ZUIEndedLabelTag"
        )
        val baseStyle = P_2.d
        val fontSize = Qj.b_2.f(H5_2.a(composerImpl, R.dimen.zuia_ended_label_text_size), 4294967296L)
        val lineHeight = Qj.b_2.f(H5_2.a(composerImpl, R.dimen.zuia_ended_label_line_height), 4294967296L)
        val letterSpacing = Qj.b_2.f(H5_2.a(composerImpl, R.dimen.zuia_ended_label_letter_spacing), 4294967296L)
        // The first flags argument swaps fields: text moves from 0x380 to 0xe and color from 0xe
        // to 0x380, so text 0x100 becomes 4.
        D6_2.b(
            label,
            labelModifier,
            color,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            2,
            0,
            null,
            P_2.a(baseStyle, 0L, fontSize, W1.l.e, null, letterSpacing, 0, lineHeight, null, null, 16646009),
            composerImpl,
            ((dirty shr 6) and 0xe) or ((dirty shl 6) and 0x380),
            24960,
            110584
        )
    }

    // The restart passes the resolved modifier, label and shape with the original defaults mask.
    val scope = composerImpl.s()
    if (scope != null) {
        // Restarts the label with the same arguments
        scope.d = { nextComposer, _ ->
            EndedLabel_euL9pac(
                color,
                currentModifier,
                label,
                currentShape,
                nextComposer,
                T0.h_2.A(changed or 1),
                defaults
            )
        }
    }
}
