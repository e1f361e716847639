/*
 * Immutable wrapper that carries an InformationBannerState into the view's render call.
 */
package zendesk.ui.android.conversations.informationbanner

public class InformationBannerRendering(
    public val state: InformationBannerState = InformationBannerState()
)
