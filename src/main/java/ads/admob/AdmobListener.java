/*
 * Bridges the Google Mobile Ads SDK listener callbacks for one ad unit into the app's AdListener2
 * interface. Each callback logs an event tagged with the unit id. It then forwards that id to the
 * matching AdListener2 method: clicks, closes, impressions (as onShown), loads and load failures.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ad.mediation.listener.AdListener2;

import app.core.Logger;

public final class AdmobListener extends AdListener {
   private final String unitId;
   private final AdListener2 listener;

   public AdmobListener(String mUnitId, AdListener2 listener) {
      super();
      this.unitId = mUnitId;
      this.listener = listener;
   }

   @Override
   public void onAdClicked() {
      super.onAdClicked();
      Logger.INSTANCE.log("admob clicked " + this.unitId);
      AdListener2 listener = this.listener;
      // A null listener is allowed; the event is then only logged, not forwarded.
      if (listener != null) {
         listener.onClicked(this.unitId);
      }

   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      Logger.INSTANCE.log("admob closed " + this.unitId);
      AdListener2 listener = this.listener;
      if (listener != null) {
         listener.onClosed(this.unitId);
      }

   }

   @Override
   public void onAdImpression() {
      super.onAdImpression();
      Logger.INSTANCE.log("admob shown " + this.unitId);
      AdListener2 listener = this.listener;
      if (listener != null) {
         listener.onShown(this.unitId);
      }

   }

   @Override
   public void onAdLoaded() {
      Logger.INSTANCE.log("admob loaded " + this.unitId);
      AdListener2 listener = this.listener;
      if (listener != null) {
         listener.onLoaded(this.unitId);
      }

   }

   @Override
   public void onAdFailedToLoad(LoadAdError loadAdError) {
      // The full LoadAdError goes only into the log; onFailed receives just the unit id.
      Logger.INSTANCE.log("admob failed " + this.unitId + " , error : " + loadAdError);
      AdListener2 listener = this.listener;
      if (listener != null) {
         listener.onFailed(this.unitId);
      }

   }
}
