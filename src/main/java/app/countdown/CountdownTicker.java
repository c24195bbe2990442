/*
 * Drives CountdownManager from an Android CountDownTimer. Each tick stores the reported time left
 * in the manager and notifies its observers; finishing stores zero before notifying them of the
 * end.
 */
package app.countdown;

import android.os.CountDownTimer;

public final class CountdownTicker extends CountDownTimer {
   final CountdownManager manager;

   // Ticks once per second.
   CountdownTicker(long time, CountdownManager manager) {
      super(time, 1000L);
      this.manager = manager;
   }

   @Override
   public void onTick(long millisUntilFinished) {
      CountdownManager.access$setRemainingMillis(this.manager, millisUntilFinished);
      CountdownManager.access$notifyTick(this.manager);
   }

   @Override
   public void onFinish() {
      CountdownManager.access$setRemainingMillis(this.manager, 0L);
      CountdownManager.access$notifyFinish(this.manager);
   }
}
