// Stand-in: part of a small replacement for the data-binding runtime (androidx.databinding:
// databinding-runtime), which no registry serves here. The data-binding compiler would generate
// this root mapper; it joins the app module's mapper.
package androidx.databinding;

/** The app's root mapper: the app module's mapper and, through it, its dependencies' mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Named, not referenced: the app's mapper joins the build once its bindings compile.
        addMapper("com.synovik.inputmethod.DataBinderMapperImpl");
    }
}
