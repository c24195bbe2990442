package app.countdown;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Shared holder whose getCoroutineContext() always returns the one scope built at class load.
 */
public final class ScopeHolder implements CoroutineScope {
   public static final ScopeHolder INSTANCE = new ScopeHolder();
   private static final MainCoroutineDispatcher scope;

   private ScopeHolder() {
   }

   @Override
   public MainCoroutineDispatcher getCoroutineContext() {
      return scope;
   }

   static {
      scope = Dispatchers.getMain();
   }
}
