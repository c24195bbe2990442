/*
 * Callback for a NiceSpinner selection, giving the spinner, item view, position and id.
 */
package app.spannable;

import android.view.View;

import com.bralerix.widget.spinner.NiceSpinner;

public interface OnSpinnerItemSelectedListener {

    void onItemSelected(NiceSpinner niceSpinner, View view, int position, long id);
}
