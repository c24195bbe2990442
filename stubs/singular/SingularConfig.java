// Stand-in for the Singular SDK (com.singular.sdk:singular_sdk, here under the package singular), which
// no registry serves here: it keeps its configuration and records the revenue it is given.
package singular;

public class SingularConfig {
    final String apiKey;
    final String secret;
    String facebookAppId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
        return this;
    }
}
