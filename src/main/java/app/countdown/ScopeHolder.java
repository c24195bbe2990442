package app.countdown;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Shared holder whose getCoroutineContext() always returns the context of the one scope built at
 * class load, on the main dispatcher.
 */
public final class ScopeHolder implements CoroutineScope {
   public static final ScopeHolder INSTANCE = new ScopeHolder();
   public static final CoroutineScope scope;

   private ScopeHolder() {
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      return scope.getCoroutineContext();
   }

   static {
      scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
   }
}
