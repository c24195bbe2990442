/*
 * Shows a toast built from the custom_toast layout, with the message placed in its
 * custom_toast_text view.
 */
package app.countdown

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.wallpapers.ai.live.icons.themes.keyboards.R

object ToastHelper {
    fun showToast(context: Context, message: String) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.custom_toast, null)
        // The !! throws if the inflated layout has no custom_toast_text view, before any toast is
        // shown.
        val text: TextView = layout.findViewById(R.id.custom_toast_text)!!
        text.text = message

        val toast = Toast(context)
        toast.setView(layout)
        toast.show()
    }
}
