package app.resources

import com.privitra.customscreenrotation.R

object ResourceIds {
    /**
     * SwitchMenuView's attributes: index 0 checked, 1 unchecked text, 2 checked text, 3 title.
     */
    val switchMenuViewAttrs: IntArray get() = R.styleable.SwitchMenuView
}
