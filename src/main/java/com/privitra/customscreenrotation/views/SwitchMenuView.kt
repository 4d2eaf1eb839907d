package com.privitra.customscreenrotation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import com.google.android.material.switchmaterial.SwitchMaterial
import app.ui.binding.SwitchMenuBinding
import app.resources.ResourceIds

class SwitchMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: SwitchMenuBinding =
        SwitchMenuBinding.inflate(LayoutInflater.from(context), this)

    private val menuSwitch: CompoundButton = binding.menuSwitch
    private val checkedText: String
    private val uncheckedText: String

    init {
        // Read the styleable attributes by index. getStringOrThrow throws if a text attribute is
        // absent from the XML.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.switchMenuViewAttrs)
        binding.titleText.text = typedArray.getStringOrThrow(3) // title
        checkedText = typedArray.getStringOrThrow(2)
        uncheckedText = typedArray.getStringOrThrow(1)
        val checked = typedArray.getBoolean(0, false) // initial state
        // Must run after all reads. The TypedArray cannot be used after recycling.
        typedArray.recycle()

        (menuSwitch as SwitchMaterial).isChecked = checked
        binding.statusText.text = if (checked) checkedText else uncheckedText
    }

    /**
     * Updates the status text together with the switch so the two stay consistent.
     */
    fun setChecked(checked: Boolean) {
        menuSwitch.isChecked = checked
        binding.statusText.text = if (checked) checkedText else uncheckedText
    }
}
