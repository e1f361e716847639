// Part of the animated vector resource stand-in: AnimatedImageVector's constructor is internal to
// Kotlin callers, so the vector without animators is made here.
package androidx.compose.animation.graphics.res;

import androidx.compose.animation.graphics.vector.AnimatedImageVector;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.Collections;

final class AnimatedImageVectors {
    private AnimatedImageVectors() {
    }

    static AnimatedImageVector withoutAnimators(ImageVector imageVector) {
        return new AnimatedImageVector(imageVector, Collections.emptyList());
    }
}
