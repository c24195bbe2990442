/*
 * Shows a bottom sheet of installed apps with a search box, and reports the picked app paired with
 * the caller's position. Lists come from InstalledAppLoader and go out on a shared flow that the
 * sheet's adapter collects while the sheet is open. Each text change reloads the full list and
 * emits a filtered copy on the same flow. The dialog, adapter and collecting job are shared state,
 * cleared when the sheet is dismissed, its host is destroyed, or the ViewModel is cleared.
 */
package app.ads2

import alertdialog.SafeBottomSheetDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppListAdapter
import ads.InstalledAppLoader
import com.airbnb.lottie.LottieAnimationView
import com.teldarel.model.model.AppInfo
import com.bralerix.application.IMEApplication
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class AppPickerViewModel(context: Context) : ViewModel() {

    private val repository = InstalledAppLoader(context)

    /**
     * Built with no replay, so a list emitted while nothing collects is dropped; a new collector
     * only sees later lists.
     */
    private val _appsFlow = MutableSharedFlow<List<AppInfo>>()

    // Expose as read-only SharedFlow
    val appsFlow: SharedFlow<List<AppInfo>> get() = _appsFlow

    /**
     * Also has no replay, so a selection emitted with no active collector of selections is lost.
     */
    private val selectionFlow = MutableSharedFlow<Pair<AppInfo, Int>>()

    // Expose selected app & position stream
    val selections: SharedFlow<Pair<AppInfo, Int>> get() = selectionFlow

    suspend fun loadApps() {
        val apps = repository.loadApps()
        _appsFlow.emit(apps)
    }

    // A null query keeps every app
    suspend fun searchApps(query: String?) {
        val apps = repository.loadApps()
        val filteredApps = apps.asSequence().filter {
            // Matching ignores case, so "cam" keeps "Camera"; an empty query matches every name,
            // so clearing the box restores the full list.
            query == null || it.appName.contains(query, true)
        }.toList()
        _appsFlow.emit(filteredApps)
    }

    private var dialog: SafeBottomSheetDialog? = null
    private var adapter: AppListAdapter? = null
    private var collectJob: Job? = null

    /**
     * The position is not used to build the sheet; it is only paired with the clicked app on
     * selections.
     */
    fun showAppPicker(context: Context?, position: Int) {

        // Stops a second call from opening another sheet and overwriting dialog, adapter and
        // collectJob while one is visible.
        if (dialog?.isShowing == true) return
        context?.let {
            dialog = SafeBottomSheetDialog(context)
            // Captured so callbacks from an older sheet can tell, by identity, whether dialog
            // still refers to them and not clear a newer sheet's state.
            val sheet = dialog
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (dialog === sheet) {
                        collectJob?.cancel()
                        sheet?.dismiss()
                        dialog = null
                        adapter = null
                    }
                }
            })
            val viewBottomSheet = View.inflate(
                context,
                R.layout.dialog_bottom_sheet_app_list,
                null
            )
            dialog?.setContentView(viewBottomSheet)
            // Make the bottom sheet container transparent
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            val viewMask: View = viewBottomSheet.findViewById(R.id.viewMask)!!
            val touchView: View = viewBottomSheet.findViewById(R.id.touchView)!!
            val rvApps = viewBottomSheet.findViewById<RecyclerView>(R.id.rvApps)!!
            val etSearch = viewBottomSheet.findViewById<EditText>(R.id.etSeatch)!!
            val progressBar: LottieAnimationView = viewBottomSheet.findViewById(R.id.progress)!!
            // Keeps playing until the first list reaches the collector below.
            progressBar.playAnimation()

            viewMask.setOnClickListener { dialog?.dismiss() }
            touchView.setOnClickListener { dialog?.dismiss() }

            // Show the cursor when the search field is touched
            etSearch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    etSearch.isCursorVisible = true
                }
                false
            }

            // Capture the Send (or Enter) action
            etSearch.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {

                    // With IME_ACTION_SEND and a null event this is false, so the action is
                    // consumed without hiding the keyboard.
                    if (event?.action == KeyEvent.ACTION_UP) {
                        try {
                            etSearch.isCursorVisible = false
                            val imm =
                                IMEApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                        } catch (_: Exception) {
                        }
                    }
                    // Returning true consumes the action so the field does not handle it further.
                    true
                } else {
                    false
                }
            }

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        // Each change starts its own coroutine, and each one calls loadApps again.
                        viewModelScope.launch {
                            searchApps(it.toString())
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            adapter = object : AppListAdapter() {
                override fun onAppClick(appInfo: AppInfo) {
                    // The sheet closes before the emit; dismissing nulls adapter but does not
                    // cancel this coroutine.
                    dialog?.dismiss()
                    viewModelScope.launch {
                        try {
                            selectionFlow.emit(appInfo to position)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            rvApps.layoutManager = LinearLayoutManager(context)
            rvApps.adapter = adapter

            dialog?.setOnDismissListener {
                try {
                    etSearch.isCursorVisible = false
                    val imm =
                        IMEApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                } catch (_: Exception) {
                }
                // Only the sheet that is still current clears the shared fields and stops its
                // collector.
                if (dialog === sheet) {
                    collectJob?.cancel()
                    dialog = null
                    adapter = null
                }
            }
            dialog?.show()

            // Launched before loadApps so it is subscribed when the first list is emitted on the
            // no-replay flow.
            collectJob = viewModelScope.launch {
                appsFlow.collect { apps ->
                    progressBar.cancelAnimation()
                    progressBar.setVisibility(View.GONE)
                    // This collector lives until its sheet is dismissed or destroyed. After a dismiss the
                    // adapter is null, so later lists are ignored.
                    adapter?.setAppInfos(apps)  // Safe update
                }
            }
            viewModelScope.launch {
                loadApps()
            }
        }
    }

    /**
     * Dismissing here runs the dismiss listener, which also cancels collectJob if this sheet is
     * still current.
     */
    override fun onCleared() {
        dialog?.dismiss()
        dialog = null
        adapter = null
        super.onCleared()
    }

    /**
     * Every ViewModel it creates gets the same context that was given to the factory.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AppPickerViewModel(context) as T
        }
    }
}
