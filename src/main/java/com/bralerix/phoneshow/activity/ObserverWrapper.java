/*
 * Adapts a Kotlin one-argument function into a LiveData Observer and forwards every changed value
 * to it. Equality and hash come from the wrapped function, so two wrappers around the same
 * function compare equal and collide in hash-based lookups.
 */
package com.bralerix.phoneshow.activity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverWrapper implements Observer, FunctionAdapter {
  private final Function1 function;

  ObserverWrapper(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final void onChanged(Object value) {
    this.function.invoke(value);
  }

  @Override
  public final boolean equals(Object other) {
    boolean result;
    // Any other Observer that also exposes a function delegate is compared by its delegate. All
    // other objects, including null, are never equal.
    if (other instanceof Observer && other instanceof FunctionAdapter) {
      result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }
}
