/*
 * Runs one app-wide countdown and forwards its progress to registered observers. startCountdown
 * replaces any running timer with a CountdownTicker. The ticker writes each tick's remainder back
 * through the static bridges, then notifies observers, and ends at zero with onFinish. saveState
 * persists the remainder, the save time and an unlock count, then drops every observer, so
 * observers must call addObserver again.
 */
package app.countdown;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

import app.core.StorageUtil;

public final class CountdownManager {
   public static final CountdownManager.Companion Companion = new CountdownManager.Companion();
   private static CountdownManager instance;

   /** The shared instance, for Kotlin callers (Companion is also the nested class's name). */
   public static CountdownManager getInstance() {
      return Companion.getInstance();
   }
   private CountDownTimer timer;
   private final List<TickObserver> observers = new ArrayList<>();
   private long remainingMillis;

   /**
    * Static bridges through which Companion and CountdownTicker reach this class's private state.
    */
   public static final CountdownManager access$getInstance$cp() {
      return instance;
   }

   public static final void access$notifyFinish(CountdownManager manager) {
      manager.notifyFinish();
   }

   public static final void access$notifyTick(CountdownManager manager) {
      manager.notifyTick();
   }

   public static final void access$setInstance$cp(CountdownManager manager) {
      instance = manager;
   }

   public static final void access$setRemainingMillis(CountdownManager manager, long remainingMillis) {
      manager.remainingMillis = remainingMillis;
   }

   private final void notifyTick() {
      for (TickObserver observer : this.observers) {
         observer.onTick(this.remainingMillis);
      }
   }

   private final void notifyFinish() {
      for (TickObserver observer : this.observers) {
         observer.onFinish();
      }
   }

   public final void addObserver(CountdownManager.TickObserver observer) {
      this.observers.add(observer);
      // A new observer gets the current remainder at once (for example 0 before any countdown)
      // instead of waiting for the next tick.
      observer.onTick(this.remainingMillis);
   }

   public final void startCountdown(long time) {
      this.remainingMillis = time;
      CountDownTimer currentTimer = this.timer;
      // Cancelling first stops an older ticker from overwriting remainingMillis and notifying
      // observers alongside the new one.
      if (currentTimer != null) {
         currentTimer.cancel();
      }

      this.timer = new CountdownTicker(time, this);
      this.timer.start();
   }

   public final void saveState(int unlockCount) {
      // A zero remainder means no countdown was started or it has finished; then nothing is
      // written and earlier stored values stay as they were.
      if (this.remainingMillis != 0L) {
         StorageUtil.putLong("pref_system_time", System.currentTimeMillis());
         StorageUtil.putLong("pref_count_remain_time", this.remainingMillis);
         StorageUtil.putInt("pref_theme_unlock_count", unlockCount);
      }

      this.observers.clear();
   }

   public static final class Companion {
      private Companion() {
      }

      // Lazily creates the shared instance with double-checked locking.
      public final CountdownManager getInstance() {
         CountdownManager manager = CountdownManager.access$getInstance$cp();
         if (manager == null) {
            synchronized (this) {
               manager = CountdownManager.access$getInstance$cp();
               if (manager == null) {
                  manager = new CountdownManager();
                  CountdownManager.access$setInstance$cp(manager);
               }
            }
         }
         return manager;
      }
   }

   public interface TickObserver {
      void onTick(long millisUntilFinished);

      void onFinish();
   }
}
