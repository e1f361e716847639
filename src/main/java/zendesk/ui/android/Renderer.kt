package zendesk.ui.android

/**
 * A view that shows a rendering: render is given the current one and returns the next, which the
 * view then shows.
 */
interface Renderer<T> {
    fun render(renderingUpdate: (T) -> T)
}
