/*
 * Provides a ProgressBar whose indeterminate spinner is tinted dark green by a multiply filter,
 * set separately in each constructor.
 */
package app.branorio.southafricafootball.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar

class CustomProgress : ProgressBar {
    constructor(context: Context) : super(context) {
        // Only this code-only constructor forces indeterminate mode; the XML-inflation constructor
        // keeps whatever the attributes set.
        this.isIndeterminate = true
        this.indeterminateDrawable.setColorFilter(
            this.resources.getColor(android.R.color.holo_green_dark),
            PorterDuff.Mode.MULTIPLY
        )

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.indeterminateDrawable.setColorFilter(
            this.resources.getColor(android.R.color.holo_green_dark),
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * This constructor adds no tint and no forced mode, so the drawable stays as styled.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )
}
