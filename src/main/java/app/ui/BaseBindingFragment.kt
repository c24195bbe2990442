package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom-sheet dialog over a view binding: createBinding makes the view; once it exists the
 * hooks run in order: setupViews, setUpObservers, setupContent, loadContent.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    private var _binding: VB? = null

    protected val binding: VB
        get() = _binding ?: throw IllegalStateException("binding used outside the view's life")

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected open fun setupViews() {}

    protected open fun setUpObservers() {}

    protected open fun setupContent() {}

    protected open fun loadContent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setUpObservers()
        setupContent()
        loadContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
