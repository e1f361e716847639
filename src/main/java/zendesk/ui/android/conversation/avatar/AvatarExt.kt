/*
 * Turns an AvatarMask into a Compose Shape, either a circle or rounded corners.
 */
package zendesk.ui.android.conversation.avatar

import android.content.Context
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import zendesk.ui.android.R

internal fun AvatarMask.toShape(context: Context): Shape {
    return if (this == AvatarMask.CIRCLE) {
        CircleShape
    } else {
        // This value is in pixels, so it goes through CornerSize's pixel overload. Every mask
        // other than CIRCLE gets these rounded corners.
        val cornerRadius = context.resources.getDimension(R.dimen.zuia_avatar_rounded_corner_size)
        RoundedCornerShape(CornerSize(cornerRadius))
    }
}
