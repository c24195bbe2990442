package app.countdown;

import ks.h2_2;
import ks.l0_2;
import ks.z0_2;

/**
 * Shared holder whose E() always returns the one scope built at class load.
 */
public final class ScopeHolder implements l0_2 {
   public static final ScopeHolder INSTANCE = new ScopeHolder();
   private static final h2_2 scope;

   private ScopeHolder() {
   }

   @Override
   public h2_2 E() {
      return scope;
   }

   static {
      scope = z0_2.c();
   }
}
