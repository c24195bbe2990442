/*
 * Lists the startup services, each with its implementation class and the thread it runs on.
 * ServiceManager reads the thread mode to pick a handler and calls createInstance to build the
 * task. Each constant's ordinal also forms part of that service's message code.
 */
package services;

import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.IconMigrationTask;
import app.keyboard.prefs.IdentityTask;
import app.keyboard.prefs.InstallReferrerTask;
import app.keyboard.prefs.KeyboardPrefs;
import app.keyboard.prefs.ListenerHub;
import app.keyboard.prefs.RemoteConfigTask;
import app.keyboard.prefs.StartupTask;
import app.keyboard.prefs.StartupTask.ThreadMode;

public enum ServiceType {
	SERVICE_LOG(IdentityTask.class, ThreadMode.WORK_THREAD),
	SERVICE_EMOJI(EmojiLoader.class, ThreadMode.WORK_THREAD),
	SERVICE_SETTING(KeyboardPrefs.class, ThreadMode.WORK_THREAD),
	SERVICE_MIGRATION_ICON_DATA(IconMigrationTask.class, ThreadMode.WORK_THREAD),
	SERVICE_STATE(ListenerHub.class, ThreadMode.MAIN_THREAD),
	SERVICE_REMOTE_CONFIG(RemoteConfigTask.class, ThreadMode.MAIN_THREAD),
	SERVICE_INSTALL_REFERRER(InstallReferrerTask.class, ThreadMode.MAIN_THREAD);

	private Class serviceClass;
	private ThreadMode threadType;

	ServiceType(Class serviceClass, ThreadMode threadType) {
		this.serviceClass = serviceClass;
		this.threadType = threadType;
	}

	public StartupTask createInstance() {
		try {
			// Uses the class's no-argument constructor by reflection; the class must have one, and
			// it must be accessible from here.
			return (StartupTask)serviceClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Any reflection failure, or a class that is not a StartupTask, gives null, which
			// ServiceManager treats as a failed creation and does not cache.
			return null;
		}
	}

	public ThreadMode getThreadType() {
		return threadType;
	}
}
