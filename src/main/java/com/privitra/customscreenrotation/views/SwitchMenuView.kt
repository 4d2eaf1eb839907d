/*
 * Custom layout that pairs a switch with a title and a status label. Construction inflates the
 * binding, reads the title and both status texts from XML attributes, and sets the starting state.
 * setChecked then keeps the switch and label in step, always picking checkedText or uncheckedText
 * by the checked state.
 */
package com.privitra.customscreenrotation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import app.ui.binding.SwitchMenuBinding
import com.privitra.customscreenrotation.R

class SwitchMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout, and it must come before menuSwitch
     * reads the binding, since property initializers run in order.
     */
    private var binding: SwitchMenuBinding =
        SwitchMenuBinding.inflate(LayoutInflater.from(context), this)

    private val menuSwitch: CompoundButton = binding.menuSwitch
    private val checkedText: String
    private val uncheckedText: String

    init {
        // getStringOrThrow throws if a text attribute is absent from the XML.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchMenuView)
        binding.titleText.text = typedArray.getStringOrThrow(R.styleable.SwitchMenuView_menuTitle)
        checkedText = typedArray.getStringOrThrow(R.styleable.SwitchMenuView_menuStatusOn)
        uncheckedText = typedArray.getStringOrThrow(R.styleable.SwitchMenuView_menuStatusOff)
        val checked = typedArray.getBoolean(R.styleable.SwitchMenuView_menuChecked, false) // initial state
        // Recycle only after every attribute has been read, because the typed array must not be
        // used afterwards.
        typedArray.recycle()

        menuSwitch.isChecked = checked
        binding.statusText.text = if (checked) checkedText else uncheckedText
    }

    fun setChecked(checked: Boolean) {
        menuSwitch.isChecked = checked
        binding.statusText.text = if (checked) checkedText else uncheckedText
    }
}
