/*
 * Reports whether the contacts dictionary setting is on, read from the settings service's
 * KeyboardPrefs.
 */
package engine;

import app.keyboard.prefs.KeyboardPrefs;
import services.ServiceManager;
import services.ServiceType;

public class SettingsChecker {
    public boolean isServiceEnabled() {
        return ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isContactsDictOn();
    }
}
