/*
 * Base activity that takes a ViewBinding from the subclass's createBinding and sets its root as
 * the content view during onCreate.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.BaseActivity

abstract class BaseBindActivity<Bind : ViewBinding> : BaseActivity() {

    protected lateinit var binding: Bind
    private var cachedBinding: Bind? = null

    fun createView(): View {
        val newBinding = createBinding()
        cachedBinding = newBinding
        binding = newBinding
        return binding.root
    }

    /**
     * Subclasses may read binding only after this super.onCreate returns; earlier access throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createView())
    }

    abstract fun createBinding(): Bind

    override fun onDestroy() {
        cachedBinding = null
        super.onDestroy()
    }
}
