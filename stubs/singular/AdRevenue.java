// Stand-in for the Singular SDK (com.singular.sdk:singular_sdk, here under the package singular), which
// no registry serves here: it keeps its configuration and records the revenue it is given.
package singular;

/** One ad impression's revenue. */
public class AdRevenue {
    public final String adPlatform;
    public final String currency;
    public final double revenue;
    private String adType;
    private String networkName;
    private String unitId;

    public AdRevenue(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "AdRevenue{" + adPlatform + ", " + revenue + " " + currency + ", type=" + adType
                + ", network=" + networkName + ", unit=" + unitId + "}";
    }
}
