/*
 * Creates and caches one StartupTask per ServiceType, each on the main thread or on a single
 * background thread as that type requires. postServiceMessage queues creation on the matching
 * handler. getService returns the cached task or creates it right away on the caller's thread,
 * first dropping any queued creation message. Creation is synchronized and rechecks the cache, so
 * each type gets at most one cached instance. After a task is created and cached, its postInit is
 * queued 10 seconds later on the same handler.
 */
package services;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.keyboard.prefs.StartupTask;
import app.keyboard.prefs.StartupTask.ThreadMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

	/**
	 * Created when the class loads, so the work thread is started by the first use of
	 * ServiceManager.
	 */
	private static ServiceManager INSTANCE = new ServiceManager();
	private Map services = new ConcurrentHashMap<>();
	private ServiceHandler workHandler;
	private ServiceHandler mainHandler;

	private ServiceManager() {
		HandlerThread handlerThread = new HandlerThread("work_thread");
		handlerThread.start();
	 	// Work-thread tasks run in order on this one looper.
	 	workHandler = new ServiceHandler(handlerThread.getLooper());
		mainHandler = new ServiceHandler(Looper.getMainLooper());
	}

	public static ServiceManager getInstance() {
		return INSTANCE;
	}

	private Message createMessage(ServiceType type, int dopt) {
		Message msg = new Message();
		// Message codes are 2000 plus the ordinal, for example SERVICE_EMOJI with ordinal 1 gives
		// 2001; this stays within the 2000 to 2999 range that handleMessage accepts.
		msg.what = dopt + type.ordinal();
		msg.obj = type;
		return msg;
	}

	public static StartupTask getService(ServiceType type) {
		return getInstance().<StartupTask>getCachedService(type);
	}

	private StartupTask getCachedService(ServiceType type) {
		StartupTask service = (StartupTask)services.get(type);
		if (service != null) {
			return service;
		}

		if(type.getThreadType() == ThreadMode.MAIN_THREAD){
			// The task is about to be created on this thread, so a queued creation for the same
			// type would only find it cached.
			mainHandler.removeMessages(2000 + type.ordinal());
		}
		else{
			workHandler.removeMessages(2000 + type.ordinal());
		}

		return getOrCreateService(type);
	}


	private StartupTask createNewService(ServiceType type) {
		StartupTask service = type.createInstance();
		if (service != null) {
			service.init();  //初始化
		}
		return service;
	}

	/**
	 * Synchronized so that the handler thread and callers cannot both create a task for the same
	 * type; the cache is checked again under the lock.
	 */
	private synchronized StartupTask getOrCreateService(ServiceType type) {
		if (services.get(type) == null) {
			StartupTask serviceInstance = createNewService(type);
			if (serviceInstance == null) {
				// A failed creation is not cached, so a later call tries again.
				return null;
			}
			services.put(type, serviceInstance);  //将service加入缓存

			Message msgPost = new Message();   //准备post
			msgPost.what = 3000;
			msgPost.obj = serviceInstance;
			if(type.getThreadType() == ThreadMode.MAIN_THREAD){
				// postInit runs 10000 ms after creation, on the thread that matches the type.
				mainHandler.sendMessageDelayed(msgPost, 10000l);
			}
			else{
				workHandler.sendMessageDelayed(msgPost, 10000l);
			}

			return serviceInstance;
		} else {
			return (StartupTask)services.get(type);
		}
	}

	public void postServiceMessage(ServiceType type) {
		if(type.getThreadType() == ThreadMode.MAIN_THREAD) {
			mainHandler.sendMessage(createMessage(type, 2000));
		}
		else{
			workHandler.sendMessage(createMessage(type, 2000));
		}
	}

	/**
	 * Callers can use this to post their own work on the thread a service type runs on.
	 */
	public Handler getHandler(ServiceType type){
		if(type.getThreadType() == ThreadMode.MAIN_THREAD){
			return mainHandler;
		}
		else {
			return workHandler;
		}
	}

	private class ServiceHandler extends Handler {
		ServiceHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			int dopt = msg.what;
				// Codes 2000 to 2999 create a service; 3000 marks a postInit, whose message object
				// is the task itself rather than a ServiceType.
				if ((dopt >= 2000) && (dopt <= 2999)) {
					getOrCreateService((ServiceType)msg.obj);
				} else if (dopt == 3000) {
					((StartupTask)msg.obj).postInit();
				}
		}
	}

}
