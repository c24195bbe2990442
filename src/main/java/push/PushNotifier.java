/*
 * Turns pushed JSON payloads into PushMessage objects, validates them, and then handles them in
 * one of three ways: it acts on them at once, shows them as notifications, or stores them in
 * PushMsgDataStore for a later trigger check. handlePushPayload and handleCheckCommand hand their
 * work to a ThreadPools worker. handleMessage deduplicates against a ten-entry pubId list and the
 * shown history, and checkMessageValid returns 0 or an error code. Messages with trigCondition 101
 * go straight to postNotify; others are saved with their target intent serialized as a URI and are
 * later picked up by doCheckByTrigCondition2. doNotify2 runs on the main looper, rechecks the push
 * setting, time window and device preconditions, and then posts a notification whose images arrive
 * asynchronously.
 */
package push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.WebPageActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.StickerManager;

import app.debug.EventExtras;
import app.debug.EventExtras.ExtraBundle;

import app.api.NetworkModule;
import app.core.BitmapUtils;
import app.core.ColorArrays;
import app.core.EmojiUtils;
import app.core.FileUtils;
import app.core.Logger;
import app.core.StorageUtil;
import app.keyboard.prefs.KeyboardPrefs;
import app.util2.NotificationBuilder;
import app.util2.ThreadPools;

import broadcast.BroadcastSender;

import ime.InputMethodHelper;

import services.ServiceManager;
import services.ServiceType;

import uihelper.ContextHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PushNotifier {
    /**
     * Debug logging throughout this class is gated by Logger.isDebug(TAG), so the Log calls cost
     * nothing when debug is off.
     */
    private final static String TAG = Logger.getTag("FCM");

    private Context context;
    /**
     * Bound to the main looper, so postNotify runs doNotify2 and postImageLoad runs LoadImageTask
     * on the main thread, whichever worker thread queued them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Overwritten with the pubId of each message that reaches doNotify2. The posting methods take
     * their id as a parameter instead of reading this field.
     */
    private int notifyId;

    /**
     * Soft references to the large icon and big picture of the message most recently shown by
     * doNotify2. Each Glide callback can then re-post the notification with the other image if it
     * is still held. releaseImageRefs clears them once every started load has finished.
     */
    private SoftReference iconRef, bigPictureRef;
    /**
     * The loading flags record which of the two Glide loads doNotify2 started for the current
     * message. The loaded flags are set by the success or failure callback of each load. Together
     * they tell releaseImageRefs when both references may go.
     */
    private boolean iconLoaded, bigPictureLoaded, iconLoading, bigPictureLoading;

    /**
     * Raw in-memory list of the last ten pubIds accepted by handleMessage, oldest first. Used
     * together with PullMsgManager's shown history to drop repeated deliveries of the same
     * message.
     */
    private List recentPubIds = new ArrayList();

    /**
     * Only to_theme's ordinal is read in this class, as the push_type extra for targetType 5.
     * Reordering or inserting constants before it changes the value sent.
     */
    private enum TargetType {
        open_app,
        to_theme_base,
        to_emoji,
        to_font,
        to_theme,
        open_web,
        to_app_store,
    }

    private static PushNotifier instance;
    /**
     * Created lazily under the class lock. The constructor reads AppContext's context, so the
     * first call needs AppContext to be set up.
     */
    public static synchronized PushNotifier getInstance() {
        if (null == instance) {
            instance = new PushNotifier();
        }
        return instance;
    }

    private PushNotifier() {
        context = AppContext.getInstance().getContext();
    }

    /**
     * Accepts only network URLs that also parse without error through HttpUrl.parse.
     */
    private boolean isValidUrl(String url) {
        // URLUtil.isNetworkUrl admits only http and https URLs, so any other scheme fails before
        // HttpUrl is consulted.
        if (!URLUtil.isNetworkUrl(url)) return false;
        HttpUrl parseUrl = null;
        try {
            parseUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            Logger.logException(e, false);
            return false;
        }
        return parseUrl != null;
    }

    /**
     * msgType 1, 6 and 7 are the only kinds posted to the notification bar. Both calls to
     * postNotify are guarded by this check, and checkMessageValid rejects every other type except
     * the builtin msgType 3 cases.
     */
    public boolean isNotifyType(PushMessage message) {
        return message.msgType == 1
                || message.msgType == 6
                || message.msgType == 7
                ;
    }

    /**
     * Plain holder filled by the caller. handlePushPayload reads payload and action, and
     * handleCheckCommand reads commandCode.
     */
    public static class PushPayload {
        public String payload, action;

        public String extra, extraInfo;

        public int commandCode;
    }

    /**
     * A null holder or empty payload text is ignored. The two strings are copied into finals and
     * parsed on a ThreadPools worker, so the caller returns at once and never sees parse errors.
     */
    public void handlePushPayload(final PushPayload pushPayload) {
        if (null != pushPayload
                && !TextUtils.isEmpty(pushPayload.payload)) {
            final String action = pushPayload.action;
            final String data = pushPayload.payload;
            ThreadPools.execute2(() -> handleJsonData(data, action));
        }
    }

    /**
     * Only the nested data object is mapped. If it is missing, parseMessage returns null and
     * handleMessage returns at once. Malformed JSON is printed and dropped, and nothing is stored
     * or shown.
     */
    private void handleJsonData(String data, String action) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            PushMessage msg = parseMessage(jsonObject.optJSONObject("data"));
            handleMessage(msg, false, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null holder does nothing. Otherwise the stored messages whose trigCondition equals
     * commandCode are checked on a worker thread.
     */
    public void handleCheckCommand(final PushPayload pushPayload) {
        if (null == pushPayload) return;
        final int commandCode = pushPayload.commandCode;
        ThreadPools.execute2(() -> checkSavedMessage(commandCode));
    }

    /**
     * Any exception from the check is wrapped with its message plus a fixed suffix and reported,
     * so it never reaches the worker thread uncaught.
     */
    private void checkSavedMessage(int commandCode) {
        try {
            doCheckByTrigCondition2(commandCode);
        } catch (Exception e) {
            Logger.reportException(new Exception(e.getMessage() + ", check saved msg error.", e));
        }
    }

    /**
     * Every pubId except 99999999 counts. Only the receive counter in handleMessage depends on
     * this result.
     */
    private boolean isValidPubId(int pubId) {
        return pubId != 99999999;
    }

    /**
     * Runs on a worker thread, and every call in this class passes pullMsg false. The order is:
     * deduplicate and log analytics for msgType other than 4, bump the receive counter, validate,
     * consume builtin msgType 3 in place, then either notify now for trigCondition 101 or store
     * the message for a later check.
     */
    private void handleMessage(PushMessage message, boolean pullMsg, String msgAction) {
        if (null == message) {
            return;
        }
        int pubId = message.pubId;
        // msgType 4 skips deduplication and analytics entirely; checkMessageValid then rejects it
        // with 1003.
        if (message.msgType != 4) {
            if (!pullMsg) {
                // A pushed message whose pubId was already pulled and whose start/end window
                // contains the current time logs an analytics event carrying the pubId. The
                // duplicate check below still decides whether the message goes on.
                boolean isPulled = PullMsgManager.getInstance().hasPulled(AppContext.getInstance().getContext(), pubId);
                long startTime = TimeUtils.parseTimeMillis(message.startTime);
                long endTime = TimeUtils.parseTimeMillis(message.endTime);
                long curTime = System.currentTimeMillis();
                boolean cond = (isPulled && curTime >= startTime && curTime <= endTime);
                if (cond) {
                    ExtraBundle extras = new ExtraBundle();
                    extras.putString("pubId", pubId + "");
                    AnalyticsLogger.getInstance().logEventWithBundle("p_m_v_p_r_p", extras.getBundle(), 2);
                }
            }
            // Drops the message when its pubId is in the recent list or was already marked shown.
            // The pubId is added to the list only after it passes, so a dropped repeat does not
            // refresh its place.
            if (recentPubIds.contains(pubId) || PullMsgManager.getInstance().hasShown(AppContext.getInstance().getContext(), pubId)) return;
            if (pullMsg) {
                PullMsgManager.getInstance().addHistory(AppContext.getInstance().getContext(), pubId);
                AnalyticsLogger.getInstance().logEvent("pull_msg_get", 2);
            } else {
                AnalyticsLogger.getInstance().logEvent("push_msg_get", 2);
            }
            recentPubIds.add(pubId);
            // remove(0) takes the int-index overload, so the oldest pubId is evicted. For example,
            // after the eleventh accepted pubId the list holds the ten most recent ones.
            if (recentPubIds.size() > 10) {
                recentPubIds.remove(0);
            }
        }
        // The receive counter fires before validation, so it also counts messages that
        // checkMessageValid rejects next.
        if (isValidPubId(pubId)) {
            ContextHelper.showText(context, "core_count_push_receive");
        }
        try {
            // Any nonzero code drops the message without logging it here; only 0 continues.
            int errCode = checkMessageValid(message);
            if (errCode == 0) {
                // 如果是消息，直接在此处理
                if (3 == message.msgType) {
                    // checkMessageValid lets msgType 3 through only with builtinType 2 or 4, and
                    // both return inside this block, so msgType 3 never reaches the notify or
                    // store branch below.
                    int builtinType = message.builtinType;
                    if (4 == builtinType) {
                        return;
                    } else if (2 == builtinType) {
                        // The fourteen red-dot flags are appended in a fixed order into one
                        // string. That string is saved with pub_id through StorageUtil and in
                        // KeyboardPrefs, then announced with an rd_action broadcast. Flags 1
                        // followed by thirteen zeros give "10000000000000". Changing the append
                        // order changes the stored string.
                        if (null != message.redDots) {
                            if (Logger.isDebug(TAG)) Log.d(TAG, "ed dot data is received!!");
                            Map dataMap = new HashMap();
                            dataMap.put("pub_id", message.pubId);
                            PushMsgRedDots msgRedDots = message.redDots;
                            StringBuilder builder = new StringBuilder();
                            builder.append(msgRedDots.kbTheme);
                            builder.append(msgRedDots.kbEmojiFont);
                            builder.append(msgRedDots.apTheme);
                            builder.append(msgRedDots.apFont);
                            builder.append(msgRedDots.apSound);
                            builder.append(msgRedDots.apEmoji);
                            builder.append(msgRedDots.apSticker);
                            builder.append(msgRedDots.kbGif);
                            builder.append(msgRedDots.kbSticker);
                            builder.append(msgRedDots.kbEmojiArt);
                            builder.append(msgRedDots.kbEmotion);
                            builder.append(msgRedDots.menuZallerio);
                            builder.append(msgRedDots.menuStyle);
                            builder.append(msgRedDots.stickerRight);
                            dataMap.put("msg", builder.toString());
                            StorageUtil.putAll(dataMap);
                            KeyboardPrefs keyboardConfig = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                            keyboardConfig.setMessage(builder.toString());
                            BroadcastSender.getManager(context).send(new Intent("rd_action"));
                        }
                        // When red dots are allowed, contentCount is added to the unread sticker
                        // count only for a pubId newer than the last one counted. For example,
                        // with last id 40, a new pubId 42 and count 3, unread rises by 3 and 42 is
                        // stored; a repeat of 42 adds nothing.
                        if (StickerManager.getInstance().isRedDotAllowed()) {
                            int moduleUpdateCount = message.contentCount;
                            if (moduleUpdateCount > 0) {
                                int unreadLastUpdateId = message.pubId;
                                if (unreadLastUpdateId > StickerManager.getInstance().getUnreadLastUpdateId()) {
                                    StickerManager.getInstance().setUnreadStickersCount(StickerManager.getInstance().getUnreadStickersCount() + moduleUpdateCount);
                                    StickerManager.getInstance().setUnreadLastUpdateId(unreadLastUpdateId);
                                }
                            }
                        }
                        return;
                    }
                }
                // trigCondition 101 posts immediately, and non-notify types with 101 are dropped
                // here. Any other trigCondition is stored for doCheckByTrigCondition2 to pick up
                // later.
                if (101 == message.trigCondition) {
                    if (isNotifyType(message)) {
                        if (pullMsg) {
                            PullMsgManager.getInstance().addHistory(AppContext.getInstance().getContext(), pubId);
                        }
                        // Passing true makes postNotify post at once and ignore trigDelay.
                        postNotify(message, true);
                    }
                } else {
                    // The target intent is serialized with toUri and saved with the row, so
                    // doNotify2 can rebuild it later with Intent.parseUri. A null intent, from an
                    // unknown targetType or an up-to-date version in case 8, means nothing is
                    // stored.
                    Intent intent = buildIntent(message);
                    if (null != intent) {
                        message.notiIntent = intent.toUri(0);
                        boolean isSuccess = PushMsgDataStore.getInstance().insert(message);
                        if (Logger.isDebug(TAG)) {
                            Log.d(TAG, "PubId: " + pubId + ", save to db, result: " + isSuccess);
                        }
                        // Pull history is recorded only when the insert succeeded.
                        if (isSuccess && pullMsg) {
                            PullMsgManager.getInstance().addHistory(AppContext.getInstance().getContext(), pubId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures anywhere in validation, intent building or storage are wrapped and reported
            // instead of escaping to the worker.
            Logger.reportException(new Exception("Register message error, ", e));
        }
    }

    /**
     * Maps targetType to a launch intent. Most cases start from NavigationActivity's intent with
     * NEW_TASK and CLEAR_TASK, is_pull_msg (2 if the pubId was pulled, else 1) and is_pull, then
     * add pub_id, open_page and case-specific keys. Cases 6, 24, 29, 30 and 31 replace the intent
     * and so drop those common extras. Returns null for an unknown targetType, or when case 8
     * finds no newer version.
     */
    private Intent buildIntent(PushMessage message) {
        Intent intent = NavigationActivity.newIntent(context, "push_notif");
        intent.putExtra("is_pull_msg", PullMsgManager.getInstance().hasPulled(AppContext.getInstance().getContext(), message.pubId) ? 2 : 1);
        // The two flags are distinct bits, so adding them gives the same value as OR-ing them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_pull", message.isPull);
        switch (message.targetType) {
            case 54:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 54);
                break;

            case 21:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "sticker");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 21);
                break;

            case 22:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 22);
                break;

            case 23:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 23);
                intent.putExtra("key", message.targetValue);
                break;

            case 24:
                // Case 24 builds its own intent for WebPageActivity with pubId, targetValue passed
                // through ColorArrays.getStringOrDefault with a default, and img2. None of the
                // common extras or flags set above are carried over.
                intent = WebPageActivity.newIntent(context, message.pubId,
                        ColorArrays.getStringOrDefault(message.targetValue, "clavier"),
                        message.img2);
                break;

            case 5:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "theme");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 5);
                // push_type carries TargetType.to_theme's ordinal, which is 4. theme_key comes
                // from themeKey here, while cases 1 and 2 take it from targetValue.
                intent.putExtra("push_type", TargetType.to_theme.ordinal());
                intent.putExtra("theme_key", message.themeKey);
                break;

            case 2:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "theme");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("theme_key", message.targetValue);
                intent.putExtra("position", message.position);
                intent.putExtra("count", message.targetCount);
                intent.putExtra("open_page", 2);
                break;

            case 1:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("theme_key", message.targetValue);
                intent.putExtra("position", message.position);
                intent.putExtra("count", message.targetCount);
                intent.putExtra("open_page", 1);
                break;

            case 6:
                // Case 6 uses a fresh VIEW intent on the targetValue URI, with none of the extras
                // or flags above. checkMessageValid has already required a non-empty targetValue
                // for notify types.
                String strUri = message.targetValue;
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(strUri));
                break;

            case 7:
                // Case 7 keeps the common extras and flags but turns the intent into a VIEW of the
                // store details page for package targetValue, sent to an explicit store activity
                // by class name.
                String targetValue = message.targetValue;
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + targetValue));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                break;

            case 29:
                // Cases 29 to 31 replace the intent with the sticker store's own, choosing the
                // page, and add the task flags again because newIntent's flags are not known here.
                intent = Sticker2StoreActivity.newIntent(context, Sticker2StoreActivity.PAGE_ALL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;

            case 30:
                intent = Sticker2StoreActivity.newIntent(context, Sticker2StoreActivity.PAGE_POPULAR);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;

            case 31:
                intent = Sticker2StoreActivity.newIntent(context, Sticker2StoreActivity.PAGE_TRENDING);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;

            case 8:
                try {
                    String packageName = context.getPackageName();
                    // targetValue is a version code; checkMessageValid has already ensured it
                    // parses as an int. Only a value greater than the installed versionCode opens
                    // this app's store page. For example, server 120 against local 118 opens it,
                    // while 118 against 118 returns null.
                    int newCode = Integer.parseInt(message.targetValue);
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    int oldCode = pInfo.versionCode;
                    if (Logger.isDebug(TAG)) Log.d(TAG, "serverVersionCode: " + newCode + ", localVersionCode:" + oldCode);
                    if (newCode > oldCode) {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    } else {
                        return null;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If this package cannot be looked up, the intent is returned with only the
                    // common extras.
                    Logger.logException(e, false);
                }
                break;

            default:
                return null;
        }

        return intent;
    }

    @SuppressWarnings("all")
    private int checkMessageValid(PushMessage message) {
        int pubId = message.pubId;
        if (4 == message.msgType) {
            return 1003;
        } else if (3 == message.msgType) {
            int builtinType = message.builtinType;
            if (2 == builtinType
                    || 4 == builtinType) {
                return 0;
            }
        }
        // Only messages meant for storage (trigCondition other than 101) are checked for an
        // existing row with the same pubId, so a message still waiting in the store is not
        // inserted twice.
        if (101 != message.trigCondition) {
            PushMessage msgExist = PushMsgDataStore.getInstance().queryByPubId(pubId);
            if (msgExist != null) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "Message is exist, and pubId: " + pubId);
                }
                return 1006;
            }
        }
        // A trigCondition of 0 is rejected, and that is the value parseMessage reads when the
        // field is missing.
        if (0 == message.trigCondition) {
            if (Logger.isDebug(TAG)) {
                Log.e(TAG, "Trigger condition is invalid!!");
            }
            return 1007;
        }
        switch (message.msgType) {
            case 1:
            case 6:
            case 7:
                // Targets other than 6, 7 and 8 need no targetValue check at this stage.
                switch (message.targetType) {
                    case 6:
                    case 7:
                        if (TextUtils.isEmpty(message.targetValue)) {
                            if (Logger.isDebug(TAG)) {
                                Log.e(TAG, "TargetValue is empty for notification msg!!");
                            }
                            return 1010;
                        }
                        break;

                    case 8:
                        try {
                            // The parsed value is discarded; this only proves the string is an int
                            // before buildIntent parses it again.
                            Integer.parseInt(message.targetValue);
                        } catch (Exception e) {
                            if (Logger.isDebug(TAG)) {
                                Log.e(TAG, "TargetValue is not int for notification msg!!");
                            }
                            return 1011;
                        }
                        break;
                }
                break;

            default:
                return 1014;
        }

        // 检查资源合理性
        if (6 == message.msgType
                || 7 == message.msgType) {
            // msgType 6 and 7 need at least one image, and every non-empty one must be a valid
            // http(s) URL. For example, only img1 set to a valid https URL passes, but adding an
            // icon with an ftp URL returns 1016.
            String icon = message.icon;
            String img1 = message.img1;
            String img2 = message.img2;
            String img3 = message.img3;
            String img4 = message.img4;
            String img5 = message.img5;
            boolean isEmptyAll = TextUtils.isEmpty(icon) && TextUtils.isEmpty(img1)
                    && TextUtils.isEmpty(img2) && TextUtils.isEmpty(img3)
                    && TextUtils.isEmpty(img4) && TextUtils.isEmpty(img5);
            if (isEmptyAll) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "There is no image!!");
                }
                return 1015;
            }
            boolean sub;
            sub = !TextUtils.isEmpty(icon) && !isValidUrl(icon);
            sub = sub || (!TextUtils.isEmpty(img1) && !isValidUrl(img1));
            sub = sub || (!TextUtils.isEmpty(img2) && !isValidUrl(img2));
            sub = sub || (!TextUtils.isEmpty(img3) && !isValidUrl(img3));
            sub = sub || (!TextUtils.isEmpty(img4) && !isValidUrl(img4));
            sub = sub || (!TextUtils.isEmpty(img5) && !isValidUrl(img5));
            if (sub) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "Some url is invalid!!");
                }
                return 1016;
            }
        }

        // 检查时间字段合法性
        String startTime = message.startTime;
        String endTime = message.endTime;
        // The window is checked only when both times are non-empty. It fails if the current time
        // is past the end or the end precedes the start. A start still in the future passes,
        // because checkStartEndTime2 checks the window again before showing.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            long curTime = System.currentTimeMillis();
            long startMillis = TimeUtils.parseTimeMillis(startTime);
            long endMillis = TimeUtils.parseTimeMillis(endTime);
            if (curTime > endMillis || endMillis < startMillis) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "startTime, endTime is invalid!!");
                }
                return 1017;
            }
        }

        return 0;
    }

    /**
     * check time and other condition before exec the cmd.
     *
     * @return true if can exec the cmd.
     */
    private boolean checkBeforeExec2(PushMessage message) {
        // With push turned off in KeyboardPrefs, only messages with force 1 continue.
        boolean isPushOn = KeyboardPrefs.isPushKeyOn();
        int force = message.force;
        if (!isPushOn && force != 1) {
            return false;
        }

        // Only stored messages get this window check; a trigCondition 101 message skips it and
        // goes straight to the preconditions.
        boolean isCheckTime = 101 != message.trigCondition;
        final String startTime = message.startTime, endTime = message.endTime;
        if (isCheckTime && !checkStartEndTime2(message, startTime, endTime)) {
            if (Logger.isDebug(TAG)) Log.d(TAG, "checkBeforeExec() time is not among [startTime, endTime].");
            return false;
        }

        boolean result = checkPreCondition2(message);
        if (!result) {
            if (Logger.isDebug(TAG)) Log.d(TAG, "checkBeforeExec() check preCondition FALSE.");
            return false;
        }

        return true;
    }

    /**
     * Check precondition.
     */
    @SuppressLint("all")
    private boolean checkPreCondition2(PushMessage message) {
        // Starts out admitted, and each failing condition clears the result with &= false, so
        // every failure is logged before returning. A kbActive or network value of 0 skips that
        // check entirely.
        boolean isAdmitted = true;

        // 检查键盘条件
        if (0 != message.kbActive) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isKbCurrent = InputMethodHelper.isCurrentKeyboard(context, imm);
            if (Logger.isDebug(TAG)) Log.d(TAG, "checkPreCondition() isKBCurrent:" + isKbCurrent
                        + ", KbActive(DB):" + message.kbActive);

            // 3: any keyboard state, 1: keyboard must be current, 2: keyboard must not be current
            if (3 == message.kbActive
                    || (1 == message.kbActive && isKbCurrent)
                    || (2 == message.kbActive && !isKbCurrent)) {

            } else {
                isAdmitted &= false;
                if (Logger.isDebug(TAG)) Log.e(TAG, "Keyboard status don't meet condition.");
            }
        }
        // 检查网络条件
        if (0 != message.network) {
            boolean isNetworkConn = EmojiUtils.isNetworkConnected(context);
            // The network type is compared with 1 for wifi and 0 for mobile, as the log texts
            // state. For example, network 2 on a wifi connection of type 1 fails.
            int type = EmojiUtils.getNetworkType(context);
            if (Logger.isDebug(TAG)) Log.d(TAG, "checkPreCondition() isNetworkConn: " + isNetworkConn
                    + ", network type: " + type + ", condition(DB)" + message.network);

            // 1: wifi only, 2: mobile only, 3: any connection; other values are not checked
            if (1 == message.network && type != 1) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "Network is not wifi.");
                }
                isAdmitted &= false;
            } else if (2 == message.network && type != 0) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "Network is not mobile.");
                }
                isAdmitted &= false;
            } else if (3 == message.network && !isNetworkConn) {
                if (Logger.isDebug(TAG)) {
                    Log.e(TAG, "Network is not connected.");
                }
                isAdmitted &= false;
            }
        }

        return isAdmitted;
    }

    /**
     * check StartTime, EndTime whether or not effective.
     */
    @SuppressWarnings("all")
    private boolean checkStartEndTime2(PushMessage message, final String startTime, final String endTime) {
        long currentTimeMillis = System.currentTimeMillis();
        long startMillis = TimeUtils.parseTimeMillis(startTime);
        long endMillis = TimeUtils.parseTimeMillis(endTime);

        if (startMillis > 0 && endMillis > 0 ) {
            if (currentTimeMillis > endMillis || endMillis < startMillis) {
                if (Logger.isDebug(TAG)) Log.e(TAG,"checkStartEndTime() delete invalid data, endTime: " + endTime);
                boolean isPull = PullMsgManager.getInstance().hasPulled(AppContext.getInstance().getContext(), message.pubId);
                ExtraBundle extras = EventExtras.newExtras();
                extras.putString("push_id", String.valueOf(message.pubId));
                extras.putString("push_type", isPull ? "pull" : "push");
                if (isPull) {
                    AnalyticsLogger.getInstance().logEventWithBundle("pull_msg_expired", extras.getBundle(), 2);
                }
                PushMsgDataStore.getInstance().deleteByPubId(message.pubId);
            } else {
                if (startMillis < currentTimeMillis && currentTimeMillis < endMillis) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查数据库中内部任务
     */
    private void doCheckByTrigCondition2(int trigCondition) {
        // Posts at most one message per call: the first notify-type message in the returned list,
        // which postNotify delays by its trigDelay. The others stay stored until a later check.
        List<PushMessage> msgList = PushMsgDataStore.getInstance().queryByTrigCondition(trigCondition);
        if (null == msgList) return;

        if (Logger.isDebug(TAG)) Log.d(TAG, "doCheckByTrigCondition() msg list size: " + msgList.size());
        for (final PushMessage message : msgList) {
            if (isNotifyType(message)) {
                postNotify(message, false);
                break;
            }
        }
    }

    /**
     * Always runs doNotify2 on the main looper. mainProcess true or a trigDelay of 0 posts
     * immediately; otherwise trigDelay counts seconds, so 30 becomes a 30000 ms delay.
     */
    private void postNotify(final PushMessage message, final boolean mainProcess) {
        if (mainProcess || message.trigDelay == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doNotify2(message);
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doNotify2(message);
                }
            }, message.trigDelay * 1000);
        }
    }

    /**
     * Targets 21 and 23 are never shown. After checkBeforeExec2 passes, marks the pubId as shown
     * and builds the content intent, fresh for 101 or parsed from the stored URI otherwise, then
     * posts. msgType 6 and 7 use custom layouts filled asynchronously. Other types post at once
     * with a default large icon and re-post as Glide delivers the icon and img1.
     */
    private void doNotify2(PushMessage message) {
        if (null == message) return;

        int targetType = message.targetType;
        if (21 == targetType
                || 23 == targetType) {
            return;
        }

        int msgType = message.msgType;
        if (!checkBeforeExec2(message)) {
            if (Logger.isDebug(TAG)) Log.d(TAG, "doNotify() check preCondition FALSE.");
            return;
        }

        if (Logger.isDebug(TAG)) Log.d(TAG, "Send message to notification bar, PubId: " + message.pubId);

        try {
            PullMsgManager.getInstance().markShown(AppContext.getInstance().getContext(), message.pubId);

            Intent intent;
            if (101 == message.trigCondition) {
                intent = buildIntent(message);
            } else {
                // The stored row is deleted before its URI is read, so a stored message is
                // consumed even when the URI is empty or fails to parse.
                PushMsgDataStore.getInstance().deleteByPubId(message.pubId);
                String intentUri = message.notiIntent;
                if (TextUtils.isEmpty(intentUri)) return;

                intent = Intent.parseUri(intentUri, 0);
            }
            // The pubId is the id that later image callbacks post under, and the PendingIntent
            // request code, so FLAG_UPDATE_CURRENT updates the intent of an earlier notification
            // with the same pubId.
            final int pubId = notifyId = message.pubId;
            // FLAG_IMMUTABLE is required for PendingIntents when an app targets Android 12 or
            // later. The two flags are distinct bits, so adding them equals OR-ing them.
            PendingIntent pIntent = PendingIntent.getActivity(context, pubId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE);
            // If no PendingIntent is returned, nothing is posted, although the pubId is already
            // marked shown.
            if (null == pIntent) return;

            // One builder serves the immediate post and both Glide callbacks for this message. The
            // callbacks capture it, and each post overwrites the notification with the same pubId.
            final NotificationBuilder builder = new NotificationBuilder();
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(message.title).setContentText(message.subTitle);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message.subTitle);
            builder.setStyle(style);
            builder.setContentIntent(pIntent);
            builder.setOnlyAlertOnce(true);
            int priority;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8
                priority = 4;
            } else {
                priority = 2;
            }
            builder.setPriority(priority);
            // remindRing 1 sets the platform's default notification sound; any other value leaves
            // the sound unset.
            if (1 == message.remindRing) { // 默认振铃
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder.setSound(notification);
            }
            if (1 == message.remindShock) { // 默认震动 500ms
                builder.setVibrateDuration(500);
            }

            if (6 == msgType) {
                // msgType 6 builds the notification now and leaves img1 to LoadImageTask, which
                // posts the type-2 layout only when the bitmap arrives. If that load fails,
                // nothing is posted for this message.
                postImageLoad(message, message.pubId, builder.build(context), message.img1);
                return;
            } else if (7 == msgType) {
                // msgType 7 downloads each non-empty image to the image directory as pubId plus
                // _icon or _img1 to _img5, one after another on a worker thread. The builder is
                // then built there and the type-3 layout is posted.
                ThreadPools.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // The image directory is ensured before any download writes into it.
                        FileUtils.ensureDir(FileUtils.getImageDir(context));
                        File fileIcon = null;
                        if (!TextUtils.isEmpty(message.icon)) {
                            fileIcon = new File(FileUtils.getImageDir(context), message.pubId + "_icon");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.icon).build(), fileIcon.getAbsolutePath());
                        }
                        File fileImg1 = null;
                        if (!TextUtils.isEmpty(message.img1)) {
                            fileImg1 = new File(FileUtils.getImageDir(context), message.pubId + "_img1");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.img1).build(), fileImg1.getAbsolutePath());
                        }
                        File fileImg2 = null;
                        if (!TextUtils.isEmpty(message.img2)) {
                            fileImg2 = new File(FileUtils.getImageDir(context), message.pubId + "_img2");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.img2).build(), fileImg2.getAbsolutePath());
                        }
                        File fileImg3 = null;
                        if (!TextUtils.isEmpty(message.img3)) {
                            fileImg3 = new File(FileUtils.getImageDir(context), message.pubId + "_img3");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.img3).build(), fileImg3.getAbsolutePath());
                        }
                        File fileImg4 = null;
                        if (!TextUtils.isEmpty(message.img4)) {
                            fileImg4 = new File(FileUtils.getImageDir(context), message.pubId + "_img4");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.img4).build(), fileImg4.getAbsolutePath());
                        }
                        File fileImg5 = null;
                        if (!TextUtils.isEmpty(message.img5)) {
                            fileImg5 = new File(FileUtils.getImageDir(context), message.pubId + "_img5");
                            NetworkModule.INSTANCE.downloadFile(new Request.Builder().url(message.img5).build(), fileImg5.getAbsolutePath());
                        }
                        // Each file is checked with FileUtils.isValidFile in showType3Notification
                        // before its view is filled.
                        showType3Notification(message, message.pubId, builder.build(context), message.title,
                                fileIcon, fileImg1, fileImg2, fileImg3, fileImg4, fileImg5);
                    }
                });
                return;
            }

            // Async task if notification type
            Resources res = context.getResources();
            // The default icon and the downloaded icon are both sized to the platform's large-icon
            // dimensions.
            int imgWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            int imgHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            String iconPath = message.icon;

            Bitmap defaultIcon = BitmapUtils.decodeResource(res, R.drawable.notification_default);
            if (defaultIcon != null) {
                defaultIcon = Bitmap.createScaledBitmap(defaultIcon, imgWidth, imgHeight, false);
            }
            // The first post shows the default icon with no big picture, so the notification
            // appears before any download. Later posts reuse the same builder and id, replacing it
            // in place.
            showImageNotification(builder, pubId, defaultIcon, null);
            // Resets the shared references for this message while keeping the default icon. A big
            // picture that arrives before the icon is therefore shown with the default.
            iconRef = new SoftReference<Bitmap>(defaultIcon);
            bigPictureRef = null;

            // Each loading flag is set only when a URL exists, which tells releaseImageRefs which
            // callbacks it must wait for.
            iconLoading = !TextUtils.isEmpty(iconPath);
            if (iconLoading) {
                if (Logger.isDebug(TAG)) {
                    Log.d(TAG, "Use download image. imgPath: " + iconPath);
                }
                // The icon callback re-posts with the new icon plus the big picture if it is still
                // held, then stores the icon for the other callback. On failure it only marks the
                // load as finished.
                Glide.with(context)
                        .asBitmap()
                        .load(iconPath)
                        .apply(new RequestOptions().override(imgWidth, imgHeight))
                        .into(new CustomTarget<Bitmap>() {
                            public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    showImageNotification(builder, pubId, resource,
                                            (bigPictureRef != null) ? (Bitmap)bigPictureRef.get() : null);
                                    iconRef = new SoftReference<Bitmap>(resource);
                                }
                                iconLoaded = true;
                                releaseImageRefs();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                iconLoaded = true;
                                releaseImageRefs();
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                onBitmapLoaded(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                // The posted notification holds its own copy of the bitmap.
                            }
                        });
            }

            String bigPicturePath = message.img1;
            bigPictureLoading = !TextUtils.isEmpty(bigPicturePath);
            if (bigPictureLoading) {
                if (Logger.isDebug(TAG)) {
                    Log.d(TAG, "Use download bigPicturePath. bigPicturePath: " + bigPicturePath);
                }
                // img1 is loaded at its own size, without the override used for the icon, and
                // posted in BigPictureStyle together with whatever icon iconRef still holds.
                Glide.with(context)
                        .asBitmap()
                        .load(bigPicturePath)
                        .into(new CustomTarget<Bitmap>() {
                            public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    showImageNotification(builder, pubId,
                                            (iconRef != null) ? (Bitmap) iconRef.get() : null, resource);
                                    bigPictureRef = new SoftReference<Bitmap>(resource);
                                }
                                bigPictureLoaded = true;
                                releaseImageRefs();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                bigPictureLoaded = true;
                                releaseImageRefs();
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                onBitmapLoaded(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                // The posted notification holds its own copy of the bitmap.
                            }
                        });
            }
        } catch (Exception e) {
            // Errors while building or posting, including a failed Intent.parseUri, are logged and
            // not rethrown.
            Logger.logException(e, false);
        }
    }

    /**
     * Mutates the shared builder and posts under notifyId, replacing the earlier notification with
     * that id. Null images keep what the builder already holds.
     */
    private void showImageNotification(NotificationBuilder builder, int notifyId, Bitmap smallIcon, Bitmap bigPicture) {
        if (smallIcon != null) {
            builder.setLargeIcon(smallIcon);
        }

        if (bigPicture != null) {
            // A new BigPictureStyle replaces the BigTextStyle set in doNotify2 and takes the
            // builder's title and text as its expanded title and summary.
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.setBigContentTitle(builder.getContentTitle());
            s.setSummaryText(builder.getContentText());
            s.bigPicture(bigPicture);
            builder.setStyle(s);
        }

        Notification notification = builder.build(context);
        Object objService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) objService;
        notificationManager.notify(notifyId, notification);
        // Each post also records the shown time through PullMsgManager.
        PullMsgManager.getInstance().saveShownTime(context);
    }

    /**
     * Clears the soft references only after every started load has reported success or failure.
     * For example, when both loads were started and the icon finishes first, both references are
     * kept so the big-picture callback can still pair them.
     */
    private void releaseImageRefs() {
        if (iconLoading && bigPictureLoading) {
            if (iconLoaded && bigPictureLoaded) {
                if (iconRef != null) {
                    iconRef.clear();
                    iconRef = null;
                }

                if (bigPictureRef != null) {
                    bigPictureRef.clear();
                    bigPictureRef = null;
                }
            }
        } else if (iconLoading) {
            if (iconLoaded) {
                if (iconRef != null) {
                    iconRef.clear();
                    iconRef = null;
                }
            }
        } else if (bigPictureLoading) {
            if (bigPictureLoaded) {
                if (bigPictureRef != null) {
                    bigPictureRef.clear();
                    bigPictureRef = null;
                }
            }
        }
    }

    private void postImageLoad(PushMessage message, int notifyId, Notification notification, String imagePath) {
        // The LoadImageTask starts its Glide load on the main thread; ImageTarget later calls
        // showType2Notification with the bitmap.
        handler.post(new LoadImageTask(this, imagePath, message, notifyId, notification));
    }

    private void showType2Notification(PushMessage message, int notifyId, Notification notification, Bitmap bitmap) {
        // Puts the bitmap into the type-2 custom layout, sets it as the contentView of the
        // already-built notification, and posts it under notifyId.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_type_2);
        remoteViews.setImageViewBitmap(R.id.notify_img, bitmap);
        notification.contentView = remoteViews;

        postNotification(message, notifyId, notification);
        PullMsgManager.getInstance().saveShownTime(context);
    }

    private void showType3Notification(PushMessage message, int notifyId, Notification notification, String title, File icon, File img1, File img2, File img3, File img4, File img5) {
        // Each image view is filled only for a file that FileUtils.isValidFile accepts, using the
        // file's absolute path as the URI. A skipped or rejected file leaves that view as the
        // layout defines it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_type_3);
        remoteViews.setTextViewText(R.id.notify_title, title);
        if (FileUtils.isValidFile(icon)) {
            remoteViews.setImageViewUri(R.id.notify_icon, Uri.parse(icon.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img1)) {
            remoteViews.setImageViewUri(R.id.notify_img1, Uri.parse(img1.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img2)) {
            remoteViews.setImageViewUri(R.id.notify_img2, Uri.parse(img2.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img3)) {
            remoteViews.setImageViewUri(R.id.notify_img3, Uri.parse(img3.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img4)) {
            remoteViews.setImageViewUri(R.id.notify_img4, Uri.parse(img4.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img5)) {
            remoteViews.setImageViewUri(R.id.notify_img5, Uri.parse(img5.getAbsolutePath()));
        }
        notification.contentView = remoteViews;

        postNotification(message, notifyId, notification);
        PullMsgManager.getInstance().saveShownTime(context);
    }

    /**
     * Posts under the notifyId parameter, not the notifyId field.
     */
    private void postNotification(PushMessage message, int notifyId, Notification notification) {
        // NotificationManager errors are logged instead of thrown, so the main-thread or worker
        // caller keeps running.
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            Logger.logException(e, false);
        }
    }

    /**
     * Static bridge that lets LoadImageTask reach the private context.
     */
    static Context getContext(PushNotifier notifier) {
        return notifier.context;
    }

    /**
     * Static bridge that lets ImageTarget reach the private showType2Notification.
     */
    static void showType2FromTask(PushNotifier notifier, PushMessage message, int notifyId, Notification notification, Bitmap bitmap) {
        notifier.showType2Notification(message, notifyId, notification, bitmap);
    }

    /**
     * Maps the data object onto a PushMessage with opt getters, so absent fields take the opt
     * defaults instead of throwing, and a null root returns null. preCondition,
     * content.notification, targetInfo, targetThemeInfo and builtin.redDots are read only when
     * present.
     */
    public PushMessage parseMessage(JSONObject root) throws JSONException {
        if (root == null) {
            return null;
        }

        PushMessage message = new PushMessage();
        message.pubId = root.optInt("pubId");
        message.msgType = root.optInt("msgType");

        message.trigCondition = root.optInt("trigCondition");
        JSONObject trigConditionExtra = root.optJSONObject("trigConditionExtra");
        if (trigConditionExtra != null) {
            // packName entries are joined with commas, and the trailing comma is cut by the
            // substring; for example, ["a","b"] gives "a,b". An empty array leaves
            // trigConditionExtra untouched.
            JSONArray packNameArray = trigConditionExtra.optJSONArray("packName");
            if (packNameArray != null && packNameArray.length() > 0) {
                message.trigConditionExtra = "";
                int jLength = packNameArray.length();
                StringBuilder packNameBuilder = new StringBuilder();
                for (int j = 0; j < jLength; j++) {
                    packNameBuilder.append(packNameArray.get(j)).append(",");
                }
                message.trigConditionExtra = packNameBuilder.substring(0, packNameBuilder.length() - 1);
            }
        }

        JSONObject preCondition = root.optJSONObject("preCondition");
        if (preCondition != null) {
            message.kbActive = preCondition.optInt("kbActive");
            message.network = preCondition.optInt("network");
        }

        message.startTime = root.optString("startTime");
        message.endTime = root.optString("endTime");
        // trigDelay is in seconds; postNotify multiplies it by 1000 for the handler delay.
        message.trigDelay = root.optInt("trigDelay");
        message.isPull = root.optInt("isPull");
        JSONObject content = root.optJSONObject("content");
        if (content != null) {
            JSONObject notification = content.optJSONObject("notification");
            if (notification != null) {
                message.title = notification.optString("title");
                message.subTitle = notification.optString("subTitle");
                message.icon = notification.optString("icon");
                message.img1 = notification.optString("img1");
                message.img2 = notification.optString("img2");
                message.img3 = notification.optString("img3");
                message.img4 = notification.optString("img4");
                message.img5 = notification.optString("img5");
                message.remindShock = notification.optInt("remindShock");
                message.remindRing = notification.optInt("remindRing");
                message.force = notification.optInt("force");
                message.newsType = notification.optString("newsType");
                message.newsId = notification.optInt("newsId");
                JSONObject targetInfo = notification.optJSONObject("targetInfo");
                if (targetInfo != null) {
                    message.targetType = targetInfo.optInt("targetType");
                    message.targetValue = targetInfo.optString("targetValue");
                    JSONObject targetThemeInfo = targetInfo.optJSONObject("targetThemeInfo");
                    if (targetThemeInfo != null) {
                        message.themeKey = targetThemeInfo.optString("themeKey");
                    }
                    message.targetCount = targetInfo.optInt("count");
                    message.position = targetInfo.optString("position");
                }
            }
            // count is read from content, not from notification, and feeds the unread sticker
            // count for builtin type 2.
            message.contentCount = content.optInt("count");
            JSONObject builtin = content.optJSONObject("builtin");
            if (builtin != null) {
                message.builtinType = builtin.optInt("type");
                JSONObject redDots = builtin.optJSONObject("redDots");
                if (redDots != null) {
                    message.redDots = new PushMsgRedDots();
                    message.redDots.kbTheme = redDots.optInt("kbTheme");
                    message.redDots.kbEmojiFont = redDots.optInt("kbEmojiFont");
                    message.redDots.apTheme = redDots.optInt("apTheme");
                    message.redDots.apFont = redDots.optInt("apFont");
                    message.redDots.apSound = redDots.optInt("apSound");
                    message.redDots.apEmoji = redDots.optInt("apEmoji");
                    message.redDots.apSticker = redDots.optInt("apSticker");
                    message.redDots.kbGif = redDots.optInt("kbGif");
                    message.redDots.kbSticker = redDots.optInt("kbSticker");
                    message.redDots.kbEmojiArt = redDots.optInt("kbEmojiArt");
                    message.redDots.kbEmotion = redDots.optInt("kbEmotion");
                    message.redDots.menuZallerio = redDots.optInt("menuZallerio");
                    message.redDots.menuStyle = redDots.optInt("menuStyle");
                    message.redDots.stickerRight = redDots.optInt("stickerRight");
                }
            }
        }

        return message;
    }
}
