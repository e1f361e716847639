package zendesk.ui.android.conversation.header

import K1.U_2

import N0.i6_2
import N0.y0_2

import T0.G_2
import T0.k_2

import Wb.H5_2
import Wb.I5_2

import com.ixrevan.sns.core.presentation.form.g_2

import d1.h_2

import j1.l
import j1.o_2

import m0.j_2

import o0.r0_2
import o0.t0_2

import q1.V_2
import q1.v_2

import zendesk.ui.android.R
import zendesk.ui.android.compose.utils.AccessibilityExtKt
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.conversation.composer.OptionMenuItemPreviewUpdater

@JvmName("OptionButton_yWKOrZg")
fun OptionButton(
    iconColor: Long,
    onClick: Function0<Unit>,
    modifier: o_2?,
    padding: r0_2?,
    contentDescription: String?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as G_2
    composerImpl.d0(1925683499)
    // Bits of "defaults" mark parameters left at their default value; "dirty" collects which inputs changed
    var dirty: Int
    // A defaulted iconColor sets both bits (6) without comparison; otherwise 4 means changed and 2
    // unchanged.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.e(iconColor)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.h(onClick)) 32 else 16
    }
    val modifierDefault = defaults and 4
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.f(modifier)) 256 else 128
    }
    var resolvedPadding = padding
    // A defaulted padding always counts as unchanged (1024) without comparison; the description
    // below works the same way.
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if ((defaults and 8) == 0 && composerImpl.f(padding)) 2048 else 1024
    }
    var resolvedDescription = contentDescription
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if ((defaults and 0x10) == 0 && composerImpl.f(contentDescription)) 16384 else 8192
    }
    // Skip only when every input reports unchanged and bit 0 is clear: 2 + 16 + 128 + 1024 + 8192
    // = 9362, tested under mask 0x2493.
    if ((dirty and 0x2493) == 9362 && composerImpl.B()) {
        composerImpl.U()
    } else {
        composerImpl.W()
        // Bit 0 of changed is set by the restart lambda below, which passes already resolved
        // values; defaults are then not resolved again, only their dirty bits are cleared.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.U()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = l.a
            }
            if ((defaults and 8) != 0) {
                val paddingStart = H5_2.a(composerImpl, R.dimen.zuia_conversation_header_option_button_padding_start)
                val paddingTop = H5_2.a(composerImpl, R.dimen.zuia_conversation_header_option_button_padding_top)
                val paddingBottom = H5_2.a(composerImpl, R.dimen.zuia_conversation_header_option_button_padding_bottom)
                val paddingEnd = H5_2.a(composerImpl, R.dimen.zuia_conversation_header_option_button_padding_end)
                // Arguments go start, top, end, bottom, not in the order the dimensions are read.
                resolvedPadding = t0_2(paddingStart, paddingTop, paddingEnd, paddingBottom)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                resolvedDescription = I5_2.c(composerImpl, R.string.zuia_options_button_accessibility_label)
                dirty = dirty and 0xe000.inv()
            }
        }
        composerImpl.r()
        composerImpl.b0(1849434622)
        val cached = composerImpl.M()
        // A new source is made only when the slot returns T0.j_2.a; otherwise the stored one is
        // reused, so the border and the click handler share one instance.
        val interactionSource =
            (if (cached == T0.j_2.a) g_2.u(composerImpl) else cached) as j_2
        composerImpl.q(false)
        val description = resolvedDescription
        // The flags argument keeps iconColor's bits in place and shifts padding's bits from 0x1c00
        // left by 6 to 0x70000, the slot of the sixth argument.
        AccessibilityExtKt.FocusBorder_QpcY4Bo(
            iconColor,
            H5_2.a(composerImpl,
                R.dimen.zuia_conversation_header_border_width
            ),
            H5_2.a(composerImpl,
                R.dimen.zuia_conversation_header_option_button_size
            ),
            interactionSource,
            U_2.u(resolvedModifier, "OptionButtonTestTag"),
            resolvedPadding,
            h_2.e(-159964578, { innerComposer: k_2, innerChanged: Int ->
                if ((innerChanged and 3) == 2 && (innerComposer as G_2).B()) {
                    innerComposer.U()
                } else {
                    y0_2.l(
                        onClick,
                        f0.g_2.g(l.a, interactionSource, null, false, null, onClick, 28),
                        false, null, null,
                        h_2.e(-795008896, OptionButtonLabelLambda(description, iconColor), innerComposer),
                        innerComposer,
                        1572864,
                        60
                    )
                }
            }, composerImpl),
            composerImpl,
            (dirty and 0xe) or 0x180c00 or (0x70000 and (dirty shl 6)),
            0
        )
    }
    val scope = composerImpl.s()
    if (scope != null) {
        val finalModifier = resolvedModifier
        val finalPadding = resolvedPadding
        val finalDescription = resolvedDescription
        // Passing changed or 1 makes the restart keep these resolved values instead of recomputing
        // defaults.
        scope.d = { restartComposer: k_2, _: Int ->
            OptionButton(
                iconColor,
                onClick,
                finalModifier,
                finalPadding,
                finalDescription,
                restartComposer,
                T0.h_2.A(changed or 1),
                defaults
            )
        }
    }
}

@PreviewThemes
private fun OptionButtonPreview(composer: k_2, changed: Int) {
    val composerImpl = composer as G_2
    composerImpl.d0(734011077)
    if (changed == 0 && composerImpl.B()) {
        composerImpl.U()
    } else {
        val backgroundColor = v_2.e
        val shape = V_2.a
        i6_2.a( f0.g_2.e( l.a, backgroundColor, shape),
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            `ComposableSingletons$OptionButtonKt`.`lambda$_1790451104`, composerImpl,
            12582918,
            126
        )
    }
    val scope = composerImpl.s()
    if (scope != null){
        scope.d = OptionMenuItemPreviewUpdater(changed, 14)
    }
}
