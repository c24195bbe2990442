/*
 * Builds a new SourceViewModelFactory with the source "theme" on every invoke;
 * FontCustomizeFragment uses this instance as its factory producer, so this factory creates its
 * FontViewModel.
 */
package app.customize.ui;

import androidx.lifecycle.ViewModelProvider;

import app.unlock.SourceViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThemeFactorySupplier extends Lambda implements Function0 {
    public static final ThemeFactorySupplier INSTANCE = new ThemeFactorySupplier();

    ThemeFactorySupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelProvider.Factory invoke() {
        return new SourceViewModelFactory("theme");
    }
}
