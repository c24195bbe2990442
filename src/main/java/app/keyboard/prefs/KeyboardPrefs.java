/*
 * Keeps the keyboard's settings in one place and serves them to the rest of the input method. It
 * reads default SharedPreferences, the StorageUtil store, the SoundService and resource defaults.
 * Most instance getters load a value on first call and keep it in a field, where -1 means "not
 * loaded yet", 1 means true and 0 means false; each setter writes the new value to that field and
 * to its store. init must run before postInit and before any instance getter, because it sets
 * mContext and mPrefs. resetCachedSettings clears most of the cached fields. Static helpers work
 * out keyboard width, height and margins for the normal, one-hand and floating modes.
 */
package app.keyboard.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.latin.InputAttributes;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.VibrationController;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.modulesystem.SystemContext;
import com.bralerix.application.AppContext;
import com.bralerix.modularization.ZalleRio;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.xinmei.cpufeatures.CpuFeatures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.theme.BaseTheme;
import app.theme.ThemeManager;
import config.BuildFlags;
import ime.keyboard.InputSession;
import ime.keyboard.KeyboardState;
import suggestion.SuggestionResults;
import app.view.SpecUtils;
import app.floating.FloatingKeyboardManager;
import app.util2.ProcessNameUtil;
import collection.CollectionUtils;
import textutils.HexUtils;
import inputtype.InputTypeUtils;
import utils.ResourceUtils;
import app.core.EmojiUtils;
import app.core.Logger;
import app.core.StorageUtil;
import app.device.ScreenUtils;
import inputstyle.SubtypeFactory;
import app.effect2.KeyboardUtils;

public final class KeyboardPrefs implements StartupTask {

    /**
     * Cached one-hand flag; it is only meaningful once sOneHandLoaded is true.
     */
    private static boolean sOneHandEnabled;

    /**
     * Set once the one-hand flag has been read from StorageUtil, so later isOneHandEnabled calls
     * skip the storage read.
     */
    private static boolean sOneHandLoaded;

    /**
     * In-memory override for hasSelectorBar; while null, the preference is read on each call.
     */
    private static Boolean sSelectorBarEnabled;

    /**
     * In-memory override for hasNumberKey, set by setNumberInputKey; while null, the preference is
     * read on each call.
     */
    private static Boolean sNumberKeyEnabled;

    /**
     * Sorted code points, so that isFollowedBySpace can use Arrays.binarySearch.
     */
    private int[] mSymbolsFollowedBySpace;

    /**
     * The three accepted visibility choices as string resource ids; isSuggestionVisible matches
     * the stored preference text against each one's resolved string.
     */
    private static final int[] SUGGESTION_VISIBILITY_VALUES = {
            R.string.prefs_suggestion_visibility_show_value,
            R.string.prefs_suggestion_visibility_show_only_portrait_value,
            R.string.prefs_suggestion_visibility_hide_value};

    /**
     * Context of the package named by the current emoji style, or null when that package could not
     * be opened; getContext falls back to mContext then.
     */
    private Context mEmojiContext;

    /**
     * Style used when nothing is stored; set to "System" by getDefaultJoinedStyle during init.
     */
    private String mDefaultEmojiStyle;
    private SharedPreferences mPrefs;

    private Context mContext;
    private int[] mSymbolsPrecededBySpace;
    private int[] mWordConnectors;

    /**
     * Punctuation suggestions built once from resources; nothing resets it.
     */
    private SuggestionResults mSuggestPuncList;

    private String mWordSeparators;

    /**
     * In-memory flag only; it is never persisted.
     */
    private boolean mPopupFlag = false;

    /**
     * In-memory flag only; it is never persisted.
     */
    private boolean mPortraitFlag = false;

    /**
     * Like the int and float caches below, this holds -1 until first read, then 1 for true or 0
     * for false, and resetCachedSettings puts it back to -1.
     */
    private int mLandSeparate = -1;

    private int mEmojiBlackAndWhite = -1;

    private String mEmojiStyle;

    private String mMessage;

    /**
     * Built lazily from the current editor by getKeyboardSettings; cleared by resetCachedSettings
     * so the next read sees the current editor.
     */
    private InputAttributes mInputAttributes;

    private int mSentenceSeparator = -1;

    private int mAutoCap = -1;

    private int mCurrentLanguageHasSpaces = -1;

    private long mDoubleSpacePeriodTimeout = -1;

    private int mVibrateOn = -1;

    private int mSoundOn = -1;

    private int mVoiceKeyEnabled = -1;

    private int mKeyPreviewPopupOn = -1;

    private float mKeypressSoundVolume = -1;

    private float mAutoCorrectionThreshold = -1;

    private int mBlockPotentiallyOffensive = -1;

    private int mNextWordPrediction = -1;

    /**
     * Holds the matched string resource id from SUGGESTION_VISIBILITY_VALUES, not a 0/1 flag.
     */
    private int mSuggestionVisibility = -1;

    private int mAutoCorrectEnabled = -1;

    private int mUseDoubleSpacePeriod = -1;

    private int mGestureInputEnabled = -1;

    private int mGesturePreviewTrail = -1;

    private int mGestureSpaceAware = -1;

    private int mLongPressTimeout = -1;

    private int mVibrationDuration = -1;

    private int mSlidingKeyInputPreview = -1;

    /**
     * The portrait and landscape float-mode flags are cached separately and are not cleared by
     * resetCachedSettings.
     */
    private int mFloatModePortrait = -1;

    private int mFloatModeLandscape = -1;

    @Override
    public void init() {
        // mContext and mPrefs must be assigned here first, because almost every instance getter
        // dereferences them.
        mContext = AppContext.getInstance().getContext();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Sets mDefaultEmojiStyle before postInit calls getEmojiStyle, which falls back to it.
        getDefaultJoinedStyle();
        initZalleRio(mContext);
    }


    /**
     * Only when ZalleRio.isSupport() reports support is ZalleRio.getInstance() asked to set up its
     * style.
     */
    private void initZalleRio(Context context) {
        if (ZalleRio.isSupport()) {
            ZalleRio.getInstance().initZalleRioStyle(context, null);
        }

    }


    @Override
    public void postInit() {
        // Warms the caches in advance so the first keystrokes do not pay for preference and
        // resource reads; initRecentEmojis also tops up the stored recent-emoji list.
        getMessage();
        getEmojiStyle();
        isLandscapeSeparate();
        initRecentEmojis(mContext);
        getSuggestedPunctuations();
        getSentenceSeparator();
        isAutoCapOn();
        usesSpaces();
        getDoubleSpacePeriodTimeout();
        isVibrationOn();
        isSoundOnCached();
    }

    /**
     * Returns the cached fields listed here to their unloaded state so the next getter reloads
     * from storage. Left as they are: the float-mode flags, mSuggestPuncList, mWordSeparators, the
     * sorted symbol arrays, mEmojiContext, mPopupFlag, mPortraitFlag and the static one-hand,
     * selector-bar and number-key values.
     */
    public synchronized void resetCachedSettings() {
        mLandSeparate = -1;
        mEmojiBlackAndWhite = -1;
        mEmojiStyle = null;
        mMessage = null;
        // Dropping the attributes forces getKeyboardSettings to rebuild them from the editor that
        // is current on the next call.
        mInputAttributes = null;
        mSentenceSeparator = -1;
        mAutoCap = -1;
        mCurrentLanguageHasSpaces = -1;
        mDoubleSpacePeriodTimeout = -1;
        mVibrateOn = -1;
        mSoundOn = -1;
        mVoiceKeyEnabled = -1;
        mKeyPreviewPopupOn = -1;
        mKeypressSoundVolume = -1;
        mAutoCorrectionThreshold = -1;
        mBlockPotentiallyOffensive = -1;
        mNextWordPrediction = -1;
        mSuggestionVisibility = -1;
        mAutoCorrectEnabled = -1;
        mUseDoubleSpacePeriod = -1;
        mGestureInputEnabled = -1;
        mGesturePreviewTrail = -1;
        mGestureSpaceAware = -1;
        mLongPressTimeout = -1;
        mVibrationDuration = -1;
        mSlidingKeyInputPreview = -1;
    }

    /**
     * Chooses a key suffix from the current screen orientation, so floating sizes and margins are
     * stored once per orientation. Example: "pref_float_keyboard_width" becomes
     * "pref_float_keyboard_width_float_p" in portrait. If there is no application context, the
     * suffix is empty.
     */
    private static String floatSuffix() {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            if (ScreenUtils.isPortrait(context)) {
                return "_float_p";
            } else {
                return "_float_l";
            }
        }
        return "";
    }

    /**
     * Reads the key-sound name through SoundService rather than mPrefs; applySoundState and
     * setSoundState depend on the literal names "Sound Off", "Default" and "Theme.Sound".
     */
    public static String getKeyboardKeySoundName(String defValue) {
        return ((SoundService) (SystemContext.getInstance()
                .getSystemService(SoundService.NAME)))
                .getString("pref_keyboard_key_sound_name", defValue);
    }

    public static void setKeyboardKeySoundName(String value) {
        ((SoundService) (SystemContext.getInstance()
                .getSystemService(SoundService.NAME)))
                .setString("pref_keyboard_key_sound_name", value);
    }

    /**
     * Reads SoundService on every call; isSoundOnCached reads the same "sound_on" value but keeps
     * it in mSoundOn.
     */
    public static boolean isSoundOn() {
        return ((SoundService) (SystemContext.getInstance()
                .getSystemService(SoundService.NAME)))
                .getBoolean("sound_on", true);
    }

    /**
     * Parses the per-device volume override; if parsing throws, the exception is reported and 0 is
     * returned.
     */
    public static float getKeypressVolume(Resources resources) {
        float vol = 0.0f;
        try {
            vol = Float.parseFloat(ResourceUtils.getDeviceOverrideValue(resources, R.array.keypress_volumes));
        } catch (Exception e) {
            Logger.reportException(e);
        }
        return vol;
    }

    /**
     * Parses the per-device vibration override. On a NumberFormatException, it reports a dump of
     * ResourceUtils' override map and build key values, then falls through to return 8.
     */
    public static int getKeypressVibrationDuration(Resources resources) {
        try {
            return Integer.parseInt(ResourceUtils.getDeviceOverrideValue(resources, R.array.keypress_vibration_durations));
        } catch (NumberFormatException e) {
            StringBuilder details = new StringBuilder();
            details.append("sDeviceOverrideValueMap = ").append(ResourceUtils.sDeviceOverrideValueMap).append("\n");
            details.append("BUILD_KEYS_AND_VALUES = ");
            for (int index = 0; index < ResourceUtils.BUILD_KEYS_AND_VALUES.length; ++index) {
                details.append(ResourceUtils.BUILD_KEYS_AND_VALUES[index]).append(",");
            }
            details.append("\n");
            details.append("sBuildKeyValues = ").append(ResourceUtils.sBuildKeyValues).append("\n");
            details.append("sBuildKeyValuesDebugString = ").append(ResourceUtils.sBuildKeyValuesDebugString);
            Logger.reportException(new Exception(details.toString()));
        }
        return 8;
    }

    /**
     * The stored value is an index string into R.array.auto_correction_threshold_values, which
     * parseCorrectionThreshold resolves.
     */
    public static String getAutoCorrectionThreshold(SharedPreferences prefs, String defValue) {
        return prefs.getString("auto_correction_threshold", defValue);
    }

    public synchronized boolean isAutoCorrectOn() {
        // Reads the flag from the lazily built InputAttributes, so it reflects the editor at the
        // time the attributes were built.
        return getKeyboardSettings().autoCorrectOn;
    }

    public boolean isNextWordPredictionOn() {
        if (mNextWordPrediction == -1) {
            mNextWordPrediction = mPrefs.getBoolean("next_word_prediction", mContext.getResources().getBoolean(R.bool.config_default_next_word_prediction)) ? 1 : 0;
        }
        return mNextWordPrediction > 0;
    }

    public synchronized boolean isAutoCorrectionEnabled() {
        if (mAutoCorrectEnabled == -1) {
            // Auto-correction is enabled unless the threshold index equals the "off" index or the
            // editor's input type forbids correction. A missing preference counts as the "modest"
            // index.
            mAutoCorrectEnabled = ((!getAutoCorrectionThreshold(mPrefs, mContext.getResources().getString(R.string.auto_correction_threshold_mode_index_modest)).equals(mContext.getResources().getString(R.string.auto_correction_threshold_mode_index_off)) && !getKeyboardSettings().inputTypeNoAutoCorrect) ? 1 : 0);
        }
        return mAutoCorrectEnabled > 0;
    }

    public float getAutoCorrectionThresholdValue() {
        // The value is loaded only while the field equals -1; resetAutoCorrection clears it
        // together with mAutoCorrectEnabled.
        if (mAutoCorrectionThreshold == -1) {
            String thresholdString = getAutoCorrectionThreshold(mPrefs, mContext.getString(R.string.auto_correction_threshold_mode_index_modest));
            mAutoCorrectionThreshold = parseCorrectionThreshold(mContext.getResources(), thresholdString);
        }
        return mAutoCorrectionThreshold;
    }

    /**
     * Maps an index string to a float threshold. Example: "1" returns characteristicValues[1]
     * parsed as a float, and the words "floatMaxValue" and "floatNegativeInfinity" give those
     * special floats. An index outside the array (such as "-1") or text that is not a number (such
     * as "abc") gives Float.MAX_VALUE.
     */
    private float parseCorrectionThreshold(Resources res, String thresholdValue) {
        String[] characteristicValues = res.getStringArray(R.array.auto_correction_threshold_values);
        float threshold;
        try {
            int index = Integer.parseInt(thresholdValue);
            if (index < 0 || index >= characteristicValues.length) {
                threshold = Float.MAX_VALUE;
            } else {
                String characteristicValue = characteristicValues[index];
                if ("floatMaxValue".equals(characteristicValue)) {
                    threshold = Float.MAX_VALUE;
                } else if ("floatNegativeInfinity".equals(characteristicValue)) {
                    threshold = Float.NEGATIVE_INFINITY;
                } else {
                    threshold = Float.parseFloat(characteristicValue);
                }
            }
        } catch (NumberFormatException e) {
            threshold = Float.MAX_VALUE;
        }
        return threshold;
    }

    public boolean isDoubleSpacePeriodOn() {
        if (mUseDoubleSpacePeriod == -1) {
            mUseDoubleSpacePeriod = mPrefs.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
        }
        return mUseDoubleSpacePeriod > 0;
    }

    public boolean isOffensiveBlockOn() {
        if (mBlockPotentiallyOffensive == -1) {
            mBlockPotentiallyOffensive = mPrefs.getBoolean("pref_key_block_potentially_offensive", mContext.getResources()
                    .getBoolean(R.bool.config_block_potentially_offensive)) ? 1 : 0;
        }
        return mBlockPotentiallyOffensive > 0;
    }

    public boolean isContactsDictOn() {
        // Read uncached on every call.
        return mPrefs.getBoolean("pref_key_use_contacts_dict", true);
    }

    /**
     * Builds one of four margin keys plus the orientation suffix. Example: left and portrait on a
     * portrait screen gives "pref_margin_left_port_float_p". The portrait argument and the suffix
     * come from separate sources, so they can disagree.
     */
    private static String getMarginKey(boolean leftSide, boolean portrait) {
        String suffix = floatSuffix();
        if (leftSide) {
            if (portrait) {
                return "pref_margin_left_port" + suffix;
            } else {
                return "pref_margin_left_land" + suffix;
            }
        } else {
            if (portrait) {
                return "pref_margin_bottom_port" + suffix;
            } else {
                return "pref_margin_bottom_land" + suffix;
            }
        }
    }

    public static void setMarginLeftOrBottom(Context context, boolean leftSide, boolean portrait, int value) {
        String m;
        // Negative margins are ignored rather than stored.
        if (value < 0) {
            return;
        }
        m = getMarginKey(leftSide, portrait);
        StorageUtil.putInt(m, value);
    }

    public static int getMarginDefault(Context context, boolean leftSide, boolean portrait) {
        if (leftSide) {
            // The default left margin centers the keyboard. Example: screen width 1080 and
            // keyboard width 918 give (1080-918)/2 = 81.
            int leftMargin = (ProcessNameUtil.getScreenWidth(context) - KeyboardUtils.getKeyboardWidth()) / 2;
            return leftMargin;
        } else {
            int bottomMargin = FloatingKeyboardManager.getInstance().getTouchHeight();
            return bottomMargin;
        }
    }

    public static int getMarginLeftOrBottom(Context context, boolean leftSide, boolean portrait) {
        String m = getMarginKey(leftSide, portrait);
        // The default is computed on every read, even when a value is stored.
        int margin = StorageUtil.getInt(m, getMarginDefault(context, leftSide, portrait));
        if (leftSide) {
            // Left margins are clamped at 0. Bottom margins are raised to at least the floating
            // manager's touch height, so the keyboard never sits below the touch area.
            if (margin < 0) {
                margin = 0;
            }
        } else {
            int minHeight = FloatingKeyboardManager.getInstance().getTouchHeight();
            if (margin < minHeight) {
                margin = minHeight;
            }
        }
        return margin;
    }

    public static int getKeyboardWidth(Resources res, Context context) {
        // Priority is floating, then one-hand, then the device's default keyboard width.
        return FloatingKeyboardManager.getInstance().isFloatingAllowed() ? getFloatKeyboardWidth(context, res) : isOneHandEnabled() ? getOneHandKeyboardWidth(context) : ResourceUtils.getDefaultKeyboardWidth(res);
    }

    private static boolean isVoiceInputKeyOn(SharedPreferences prefs, Resources res) {
        String mainMode = res.getString(R.string.voice_mode_main);
        String mode = StorageUtil.getString("voice_mode", mainMode);
        // A changed voice mode turns the voice key off once
        if (mode != null && !mode.equals(mainMode)) {
            StorageUtil.putString("voice_mode", mainMode);
            prefs.edit().putBoolean("pref_voice_input_key", false).apply();
        }
        return prefs.getBoolean("pref_voice_input_key", true);
    }

    public boolean isEmojiInputAllowed(EditorInfo editorInfo) {
        // Caches the voice-key preference; isVoiceInputKeyOn may rewrite storage on that first
        // read.
        if (mVoiceKeyEnabled == -1) {
            mVoiceKeyEnabled = isVoiceInputKeyOn(mPrefs, mContext.getResources()) ? 1 : 0;
        }
        boolean isSwiftInputMode = LanguageSettings.getInstance().isVoiceInputAvailable();
        // With no editor, inputType 0 is used, which the password check does not treat as a
        // password field.
        int inputType = (editorInfo != null) ? editorInfo.inputType : 0;
        // True only when voice input is reported available, the voice key preference is on, and
        // the field is not a password field.
        return isSwiftInputMode && mVoiceKeyEnabled > 0 && !InputTypeUtils.isPasswordInputType(inputType);
    }


    public float getKeypressSoundVolume() {
        // Tests below 0 rather than -1, so any negative cached value triggers a reload.
        if (mKeypressSoundVolume < 0.0f) {
            float volume = StorageUtil.getFloat("pref_keypress_sound_volume", -1.0f);
            // Written as !(volume >= 0) so that a NaN, as well as the -1 "not stored" marker,
            // falls back to the device default.
            if (!(volume >= 0.0f)) {
                volume = getKeypressVolume(mContext.getResources());
            }
            mKeypressSoundVolume = volume;
        }
        return mKeypressSoundVolume;
    }

    public void setKeypressSoundVolume(float value) {
        StorageUtil.putFloat("pref_keypress_sound_volume", value);
        // Persists first, then updates the cache, so the next getter returns this value without a
        // storage read.
        mKeypressSoundVolume = value;
    }

    public boolean isVibrationOn() {
        if (mVibrateOn == -1) {
            // Vibration counts as on only when the device has a vibrator and the preference
            // (resource default) is true; a device without a vibrator always caches 0.
            mVibrateOn = (VibrationController.getInstance().hasVibrator() && mPrefs.getBoolean("vibrate_on", mContext.getResources().getBoolean(R.bool.config_default_vibration_enabled))) ? 1 : 0;
        }
        return mVibrateOn > 0;
    }

    public int getVibrationDurationCached() {
        if (mVibrationDuration == -1) {
            mVibrationDuration = getVibrationDuration(mPrefs, mContext.getResources());
        }
        return mVibrationDuration;
    }

    public static int getVibrationDuration(SharedPreferences prefs, Resources res) {
        // A stored value below 0 (the -1 default when absent) means "not set by the user", so the
        // per-device duration is used.
        int duration = prefs.getInt("pref_vibration_duration_settings", -1);
        if (duration < 0) {
            duration = getKeypressVibrationDuration(res);
        }
        return duration;
    }

    public boolean isSoundOnCached() {
        if (mSoundOn == -1) {
            mSoundOn = ((SoundService) (SystemContext.getInstance()
                    .getSystemService(SoundService.NAME)))
                    .getBoolean("sound_on", true) ? 1 : 0;
        }
        return mSoundOn > 0;
    }

    public synchronized boolean isSuggestionEnabled() {
        // Suggestions need the strip allowed by the editor, plus either auto-correction or
        // visibility for the current orientation.
        return getKeyboardSettings().suggestionStripOn && (isAutoCorrectionEnabled()
                || isSuggestionVisible(KeyboardState.getInstance().getOrientation()));
    }

    public boolean isSuggestionVisible(int orientation) {
        // If the stored text matches none of the three choices, the field stays -1. The lookup
        // then repeats on later calls, and the result is false.
        if (mSuggestionVisibility == -1) {
            Resources res = mContext.getResources();
            String visibility = mPrefs.getString("show_suggestions_setting",
                    res.getString(R.string.prefs_suggestion_visibility_default_value));
            for (int value : SUGGESTION_VISIBILITY_VALUES) {
                if (visibility.equals(res.getString(value))) {
                    mSuggestionVisibility = value;
                    break;
                }
            }
        }
        // "Show only in portrait" counts as visible only when the given orientation is
        // ORIENTATION_PORTRAIT.
        return mSuggestionVisibility == R.string.prefs_suggestion_visibility_show_value || (mSuggestionVisibility == R.string.prefs_suggestion_visibility_show_only_portrait_value && orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public boolean isPopupOn() {
        if (mKeyPreviewPopupOn == -1) {
            mKeyPreviewPopupOn = isKeyPreviewPopupOn(mPrefs, mContext.getResources()) ? 1 : 0;
        }
        return mKeyPreviewPopupOn > 0;
    }


    /** Whether the pressed key's preview bubble shows. */
    public boolean isKeyPreviewOn() {
        return isPopupOn();
    }

    public static boolean isTablet() {
        return ResourceUtils.isTablet(AppContext.getInstance().getContext());
    }

    /** The large layout is the tablet one. */
    public static boolean isLargeLayout() {
        return isTablet();
    }

    /** Wide panels (more columns) on tablets and in landscape. */
    public static boolean isWideLayout() {
        // Orientation comes from KeyboardState, not from the Resources configuration.
        return isTablet() || KeyboardState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The keyboard menu packs more items a row when the keyboard is wide. */
    public static boolean isCompactEnabled() {
        return isWideLayout();
    }

    public static boolean isKeyPreviewPopupOn(SharedPreferences prefs, Resources resources) {
        boolean defValue = resources.getBoolean(R.bool.config_default_key_preview_popup);
        // When the build does not expose the option, any stored "popup_on" value is ignored and
        // the resource default wins.
        if (!isKeyPreviewOptionEnabled(resources)) {
            return defValue;
        }
        return prefs.getBoolean("popup_on", defValue);
    }

    public static boolean isKeyPreviewOptionEnabled(Resources resources) {
        return resources.getBoolean(R.bool.config_enable_show_option_of_key_preview_popup);
    }

    public boolean isSlidingKeyPreviewOn() {
        if (mSlidingKeyInputPreview == -1) {
            mSlidingKeyInputPreview = mPrefs.getBoolean("pref_sliding_key_input_preview", true) ? 1 : 0;
        }
        return mSlidingKeyInputPreview > 0;
    }

    public boolean isGestureInputOn() {
        if (mGestureInputEnabled == -1) {
            // Gesture input needs both the build-level resource flag and the user preference; if
            // the build flag is false, 0 is cached whatever the preference says.
            mGestureInputEnabled = (isGestureInputBuildEnabled(mContext.getResources()) && mPrefs.getBoolean("gesture_input", true)) ? 1 : 0;
        }
        return mGestureInputEnabled > 0;
    }

    public static boolean isGestureInputBuildEnabled(Resources res) {
        return res.getBoolean(R.bool.config_gesture_input_enabled_by_build_config);
    }

    public boolean isGesturePreviewTrailOn() {
        if (mGesturePreviewTrail == -1) {
            mGesturePreviewTrail = mPrefs.getBoolean("pref_gesture_preview_trail", true) ? 1 : 0;
        }
        return mGesturePreviewTrail > 0;
    }

    public boolean isGestureSpaceAwareOn() {
        if (mGestureSpaceAware == -1) {
            // Read from StorageUtil rather than mPrefs, so this value must be written through
            // StorageUtil as well.
            mGestureSpaceAware = StorageUtil.getBoolean("pref_gesture_space_aware", mContext.getResources()
                    .getBoolean(R.bool.config_default_phrase_gesture_enabled))
                    ? 1 : 0;
        }
        return mGestureSpaceAware > 0;
    }

    /**
     * Opens the default preferences on each call instead of using mPrefs, so it also works as a
     * static method.
     */
    public static boolean isPushKeyOn() {
        Context context = AppContext.getInstance().getContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_push_key", true);
    }


    public static boolean isLowEndDevice() {
        try {
            // On release strings beginning with "4", the result comes only from the model list and
            // the brand. It is true only when the lowercased model is not listed and the brand is
            // not "asus" (a model named "nexus 7" is not treated as asus).
            if (Build.VERSION.RELEASE.startsWith("4")) {
                List<String> list = Arrays.asList("asus_t00i", "asus_t00f", "asus_t00j", "zenfone 2",
                        "zc550kl", "t00j", "t007j", "asus_t00g",
                        "asus_z002", "asus memo pad 7",
                        "me302c", "asus padfone x mini",
                        "fonpad hd 7 me372cg k00e",
                        "asus_t00q", "asus_t00t",
                        "asus_z007", "k007",
                        "k00e", "k00g",
                        "k00y", "k00z",
                        "k010", "k011",
                        "k012", "k013",
                        "k018", "k019",
                        "k01a", "k01n", "me371mg",
                        "tf303", "tx201la",
                        "galaxy tab", "gt-p5210",
                        "gt-p5210gnyxar", "venue 7 3730",
                        "venue 7 3740", "venue7 3740",
                        "venue 8 3830", "venue 8 3840",
                        "venue 8 7840", "venue8 3840",
                        "a1-830", "a1-840", "a1-840fhd",
                        "a1-850", "b1-730",
                        "b1-820", "g1-725",
                        "via_t7", "via_t17",
                        "via-t17_m", "lenovo k900",
                        "lenovo k900_row",
                        "tr10cs1", "tr10cs1_p",
                        "xt890"
                );
                String model = Build.MODEL;
                boolean inList = list.contains(model.toLowerCase());
                boolean asus = Build.BRAND.toLowerCase().equals("asus") && !model.toLowerCase().equals("nexus 7");
                return !inList && !asus;
            }
            // When CpuFeatures.supported and BuildFlags.memoryCheckEnabled are set, the total
            // memory is shifted right by 10 (divided by 1024) and compared with 700. Otherwise,
            // and on any Throwable, the result is false.
            if (CpuFeatures.supported && BuildFlags.memoryCheckEnabled) {
                long remain = (EmojiUtils.getTotalMemory() >> 10);
                return remain > 700;
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Stores the height in a normalized form that getDefaultKeyboardHeight reverses: 80 is
     * subtracted for each of the number row and selector bar, and on phones the keyboardHeightDiff
     * dimension is added. Example: 760 with both bars and a diff of 20 is stored as 620.
     */
    public static void setKeyboardHeight(int height, Context context) {
        // Bars are checked against the application context, while the tablet check uses the
        // context passed in.
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            height -= 80;
        }
        if (hasSelectorBar(AppContext.getInstance().getContext())) {
            height -= 80;
        }
        if (!ResourceUtils.isTablet(context)) {
            int diffResourceId = R.dimen.keyboardHeightDiff;
            int diff = (int) context.getResources().getDimension(diffResourceId);
            height += diff;
        }
        StorageUtil.putInt("pref_keyboard_height", height);
    }

    public static int getKeyboardHeightSetting(Context context) {
        // Floating mode uses the per-orientation floating height; otherwise the saved height is
        // clamped around the device default.
        return FloatingKeyboardManager.getInstance().isFloatingAllowed() ? getFloatKeyboardHeightCurrent(context) : getDefaultKeyboardHeight(context);
    }

    public static void setFloatKeyboardHeight(int height, Context context, String portraitMode) {
        // portraitMode is appended as a key suffix, normally the value of floatSuffix().
        StorageUtil.putInt("pref_float_keyboard_height" + portraitMode, height);
    }

    public static void setFloatKeyboardHeightDefault(int height, Context context) {
        StorageUtil.putInt("pref_float_keyboard_height" + floatSuffix(), height);
    }

    public static int getFloatKeyboardHeight(Context context, String portraitMode) {
        // On first read, the computed portrait height is saved, so later reads return the stored
        // value even if the screen size changes.
        int defHeight = getKeyboardHeightPortrait(context);
        if (!StorageUtil.contains("pref_float_keyboard_height" + portraitMode)) {
            setFloatKeyboardHeight(defHeight, context, portraitMode);
        }
        return StorageUtil.getInt("pref_float_keyboard_height" + portraitMode, defHeight);
    }

    private static int getFloatKeyboardHeightCurrent(Context context) {
        return getFloatKeyboardHeight(context, floatSuffix());
    }

    public static int getKeyboardHeight(Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        float baseHeight;
        // An empty per-device override falls back to the keyboardHeight dimension; otherwise the
        // override is read in dp and scaled by density.
        String s = ResourceUtils.getDeviceOverrideValue(res, R.array.keyboard_heights);
        if (TextUtils.isEmpty(s)) {
            baseHeight = res.getDimension(R.dimen.keyboardHeight);
        } else {
            baseHeight = Float.parseFloat(s) * displayMetrics.density;
        }
        int totalHeight = displayMetrics.heightPixels;
        float maxHeight = res.getFraction(R.fraction.maxKeyboardHeight, totalHeight, totalHeight);
        int pixels = displayMetrics.heightPixels;
        float minHeight = res.getFraction(R.fraction.minKeyboardHeight, pixels, pixels);

        // A negative fraction is relative to the screen width
        if (minHeight < 0.0f) {
            minHeight = -res.getFraction(R.fraction.minKeyboardHeight, displayMetrics.widthPixels, displayMetrics.widthPixels);
        }
        // The result is clamped to [minHeight, maxHeight], with the lower bound winning if they
        // cross. Then 80 is added for each enabled bar. Example: base 600, max 800, min 400 and
        // both bars give 600+160 = 760.
        float value = Math.min(baseHeight, maxHeight);
        int result = (int) Math.max(value, minHeight);
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            result += 80;
        }
        if (hasSelectorBar(AppContext.getInstance().getContext())) {
            result += 80;
        }
        return result;
    }

    public static int getBaseKeyboardHeight(Resources resources) {
        // The floating width default, taken as 0.85 of the maximum keyboard width despite the
        // name. Example: 1080 gives 918.
        return (int) (ResourceUtils.getMaxKeyboardWidth(resources) * 0.85);
    }

    public static int getKeyboardHeightSmall(Context context) {
        return (int) (getKeyboardHeight(context.getResources()) * 0.8);
    }

    public static int getKeyboardHeightSmallOrDefault(Context context, int defaultHeight) {
        return (int) ((defaultHeight == -1 ? getKeyboardHeight(context.getResources()) : defaultHeight) * 0.8);
    }

    public static int getSuggestionHeight(Context context) {
        // Both branches compute the same base height, which is scaled by 1.2.
        return (int) ((FloatingKeyboardManager.getInstance().isFloatingAllowed() ? getKeyboardHeight(context.getResources()) : getKeyboardHeight(context.getResources())) * 1.2);
    }

    public static int getSuggestionHeightOrDefault(Context context, int defaultHeight) {
        // A defaultHeight of -1 means "compute it"; any other value is scaled directly. Example:
        // 700 gives 840.
        return (int) ((defaultHeight == -1 ? getKeyboardHeight(context.getResources()) : defaultHeight) * 1.2);
    }

    public static int getKeyboardHeightPortrait(Context context) {
        // the phone held upright: its narrower side, so a turned phone's floating keyboard fits its height
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Example: on a 1080x2340 screen, min(1080, 2340) = 1080; 1080*0.85 truncates to 918;
        // 918*0.62 truncates to 569; with the number row that becomes 649.
        int height = (int) ((int) (Math.min(screen.widthPixels, screen.heightPixels) * 0.85) * 0.62);
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            height += 80;
        }
        return height;
    }

    private static int getDefaultKeyboardHeight(Context context) {
        int defHeight = getKeyboardHeight(context.getResources());
        // A stored 0 is taken as "no saved height", and the device default is returned unclamped.
        int height = StorageUtil.getInt("pref_keyboard_height");
        if (height == 0) {
            return defHeight;
        }
        // Reverses setKeyboardHeight: the phone diff is removed and 80 is added back per enabled
        // bar. The result is then clamped between 0.8 and 1.2 of the default. Example: default 700
        // allows 560 to 840.
        if (!ResourceUtils.isTablet(context)) {
            int diffResourceId = R.dimen.keyboardHeightDiff;
            int diff = (int) context.getResources().getDimension(diffResourceId);
            height -= diff;
        }
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            height += 80;
        }
        if (hasSelectorBar(AppContext.getInstance().getContext())) {
            height += 80;
        }
        return Math.max(Math.min(height, getSuggestionHeightOrDefault(context, defHeight)), getKeyboardHeightSmallOrDefault(context, defHeight));
    }

    public static int getOneHandMargin(Resources resources) {
        // Floating mode gives 0.67 of the maximum width (1080 gives 723); otherwise the margin is
        // 0.
        return FloatingKeyboardManager.getInstance().isFloatingAllowed() ? (int) (ResourceUtils.getMaxKeyboardWidth(resources) * 0.67) : 0;
    }

    public static void setFloatKeyboardWidth(int value) {
        StorageUtil.putInt("pref_float_keyboard_width" + floatSuffix(), value);
    }

    public static int getFloatKeyboardWidth(Context context, Resources res) {
        int defWidth = getBaseKeyboardHeight(res);
        // Seeds the default width on first use, so the read below can omit a default.
        if (!StorageUtil.contains("pref_float_keyboard_width" + floatSuffix())) {
            setFloatKeyboardWidth(defWidth);
        }
        return StorageUtil.getInt("pref_float_keyboard_width" + floatSuffix());
    }

    public static void setOneHandWidth(int i) {
        StorageUtil.putInt("pref_setting_one_hand_width", i);
    }

    private static int getOneHandKeyboardWidth(Context context) {
        Resources res = context.getResources();
        int maxKeyboardWidth = ResourceUtils.getMaxKeyboardWidth(res);
        // The default is a resource fraction of the maximum keyboard width, used until
        // setOneHandWidth stores a value.
        return StorageUtil.getInt("pref_setting_one_hand_width", (int) res.getFraction(R.fraction.one_hand_keyboard_default_width, maxKeyboardWidth, maxKeyboardWidth));
    }

    public static boolean isEmojiKeyEnabled(SharedPreferences prefs) {
        // A null preferences object is treated as the emoji key being enabled.
        if (prefs == null) {
            return true;
        } else {
            return prefs.getBoolean("pref_emoji_key", true);
        }
    }

    public SuggestionResults getSuggestedPunctuations() {
        if (mSuggestPuncList == null) {
            // Splits the resource's spec string and keeps each entry's label as a
            // hardcoded-dictionary suggestion. The list is built once and reused.
            String[] dictionary = SpecUtils.splitSpecs(mContext.getResources().getString(R.string.suggested_punctuations));
            mSuggestPuncList = buildDictionaryFromWords(dictionary);
        }
        return mSuggestPuncList;
    }

    private static SuggestionResults buildDictionaryFromWords(String[] suggestions) {
        ArrayList<SuggestionResults.SuggestedWord> words = CollectionUtils.newArrayList();
        if (suggestions != null) {
            String[] arr = suggestions;
            for (String suggestion : arr) {
                words.add(new SuggestionResults.SuggestedWord(SpecUtils.getLabel(suggestion), "",
                        Integer.MAX_VALUE, 5,
                        Dictionary.DICTIONARY_HARDCODED,
                        -1, -1));
            }
        }
        // Every entry gets the same fixed score and kind, and is not tied to any typed-word
        // position.
        return new SuggestionResults(words, false, false, true, false, false);
    }

    public String getWordSeparators() {
        if (mWordSeparators == null) {
            mWordSeparators = mContext.getResources().getString(R.string.symbols_word_separators);
        }
        return mWordSeparators;
    }

    public boolean isPrecededBySpace(int code) {
        if (mSymbolsPrecededBySpace == null) {
            int[] cspaceBefore = HexUtils.toCodePointArray(
                    mContext.getResources().getString(
                            R.string.symbols_preceded_by_space));
            // Sorting is required because Arrays.binarySearch only gives defined results on a
            // sorted array. The same applies to the followed-by-space and connector arrays.
            Arrays.sort(mSymbolsPrecededBySpace = cspaceBefore);
        }
        return Arrays.binarySearch(mSymbolsPrecededBySpace, code) >= 0;
    }

    public boolean isFollowedBySpace(int code) {
        if (mSymbolsFollowedBySpace == null) {
            String result = mContext.getResources().getString(R.string.symbols_followed_by_space);
            int[] cspaceAfter = HexUtils.toCodePointArray(result);
            Arrays.sort(mSymbolsFollowedBySpace = cspaceAfter);
        }
        return Arrays.binarySearch(mSymbolsFollowedBySpace, code) >= 0;
    }

    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        // Tests the code as a single char inside the separator string; the cast keeps only the low
        // 16 bits of the code.
        return separators.contains(String.valueOf((char) code));
    }

    public int getSentenceSeparator() {
        if (mSentenceSeparator == -1) {
            mSentenceSeparator = mContext.getResources().getInteger(R.integer.sentence_separator);
        }
        return mSentenceSeparator;
    }

    public boolean isWordConnector(int code) {
        if (mWordConnectors == null) {
            String word_connectors = mContext.getResources().getString(R.string.symbols_word_connectors);
            int[] connectors = HexUtils.toCodePointArray(word_connectors);
            Arrays.sort(mWordConnectors = connectors);
        }
        return Arrays.binarySearch(mWordConnectors, code) >= 0;
    }

    public boolean isWordCharacter(int code) {
        // Letters and the configured connector symbols both count as parts of a word.
        return Character.isLetter(code) || isWordConnector(code);
    }

    public boolean usesSpaces() {
        // The Thai, Lao ("lo_LA") and Khmer ("km_KH") checks run on every call before the cache,
        // so these locales always return false; other locales use the cached resource boolean.
        boolean thaiLang = KeyboardUtils.isLocaleEquals("th");
        if (thaiLang || KeyboardUtils.isLocaleEquals("lo_LA")
                || KeyboardUtils.isLocaleEquals("km_KH")) {
            return false;
        } else {
            if (mCurrentLanguageHasSpaces == -1) {
                mCurrentLanguageHasSpaces = mContext.getResources().getBoolean(R.bool.current_language_has_spaces) ? 1 : 0;
            }
            return mCurrentLanguageHasSpaces > 0;
        }
    }

    public boolean isAutoCapOn() {
        if (mAutoCap == -1) {
            mAutoCap = mPrefs.getBoolean("auto_cap", true) ? 1 : 0;
        }
        return mAutoCap > 0;
    }

    public long getDoubleSpacePeriodTimeout() {
        if (mDoubleSpacePeriodTimeout == -1) {
            mDoubleSpacePeriodTimeout = mContext.getResources().getInteger(R.integer.config_double_space_period_timeout);
        }
        return mDoubleSpacePeriodTimeout;
    }

    public static int getBuildParity() {
        String sWeight = EmojiUtils.getDeviceId(AppContext.getInstance().getContext());
        if (TextUtils.isEmpty(sWeight)) {
            return 0;
        }
        // Example: a device id ending in '7' (code 55) gives 1, and one ending in 'b' (code 98)
        // gives 0. An empty or null id gives 0.
        return sWeight.charAt(sWeight.length() - 1) % 2;
    }


    public int getLongpressTimeout() {
        if (mLongPressTimeout == -1) {
            // A negative stored timeout (the -1 default when absent) falls back to the resource
            // default.
            mLongPressTimeout = mPrefs.getInt("pref_key_longpress_timeout", -1);
            if (mLongPressTimeout < 0) {
                mLongPressTimeout = mContext.getResources().getInteger(R.integer.config_default_longpress_key_timeout);
            }
        }
        return mLongPressTimeout;
    }

    public static boolean isCustomFontEnabled() {
        return BuildFlags.customFontEnabled;
    }

    public static int getOneHandOption() {
        // 1 means left and 2 means right; left is also the default when nothing is stored.
        return StorageUtil.getInt("pref_setting_one_hand_option", 1);
    }

    public static void setOneHandOptionLeft() {
        StorageUtil.putInt("pref_setting_one_hand_option", 1);
    }

    public static void setOneHandOptionRight() {
        StorageUtil.putInt("pref_setting_one_hand_option", 2);
    }

    public static boolean isOneHandEnabled() {
        if (!sOneHandLoaded) {
            sOneHandEnabled = StorageUtil.getBoolean("pref_setting_one_hand", false);
            sOneHandLoaded = true;
        }
        return sOneHandEnabled;
    }

    /**
     * Updates the static cache and storage together, so isOneHandEnabled sees the change without
     * another read.
     */
    public static void setOneHandEnabled(Boolean bool) {
        sOneHandEnabled = bool;
        StorageUtil.putBoolean("pref_setting_one_hand", bool);
    }

    public static boolean hasSelectorBar(Context context) {
        // In landscape the selector bar is always treated as absent, whatever the override or
        // preference says; height calculations therefore add no bar height there.
        if (KeyboardState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (sSelectorBarEnabled != null) {
            return sSelectorBarEnabled;
        }
        return readSelectorBarPref(context);
    }

    private static boolean readSelectorBarPref(Context context) {
        boolean def = context.getResources().getBoolean(R.bool.config_default_selector_bar);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences == null) {
            return def;
        } else {
            return sharedPreferences.getBoolean("pref_selector_bar", def);
        }
    }

    public static boolean hasNumberKey(Context context) {
        // The override is set only by setNumberInputKey. Before that, the preference is read on
        // every call.
        if (sNumberKeyEnabled != null) {
            return sNumberKeyEnabled;
        }
        boolean def = context.getResources().getBoolean(R.bool.config_default_key_has_number_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences == null) {
            return def;
        } else {
            return sharedPreferences.getBoolean("pref_number_input_key", def);
        }
    }

    public void setNumberInputKey(boolean enabled) {
        sNumberKeyEnabled = enabled;
        mPrefs.edit().putBoolean("pref_number_input_key", enabled).apply();
    }

    public static boolean useFullscreenMode(Resources res) {
        return res.getBoolean(R.bool.config_use_fullscreen_mode);
    }

    public static boolean isStandardLayout() {
        // Standard means landscape with neither one-hand nor floating mode active.
        return KeyboardState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE && !isOneHandEnabled() && !FloatingKeyboardManager.getInstance().isFloatingAllowed();
    }

    /**
     * Updates the cache, SoundService and the key-sound name together, so isSoundOnCached and the
     * sound name agree.
     */
    public void setSoundOnAndApply(boolean value) {
        mSoundOn = value ? 1 : 0;
        ((SoundService) (SystemContext.getInstance()
                .getSystemService(SoundService.NAME)))
                .setBoolean("sound_on", value);
        applySoundState(value);
    }

    public static void applySoundState(boolean value) {
        AppContext.getInstance().getContext();
        if (value) {
            // Turning sound back on after "Sound Off" picks the current theme's sound when it has
            // one, otherwise "Default". Any other name is kept as it is.
            if ("Sound Off".equals(getKeyboardKeySoundName("Default"))) {
                BaseTheme theme = ThemeManager.getInstance().getCurrent();
                if (theme != null && theme.hasSound()) {
                    setKeyboardKeySoundName("Theme.Sound");
                } else {
                    setKeyboardKeySoundName("Default");
                }
            }
            VibrationController.getInstance().onSoundChanged();
        } else {
            BaseTheme theme = ThemeManager.getInstance().getCurrent();
            if (theme != null && theme.hasSound()) {
                // Turning sound off releases the theme's sound through onRelease but leaves the
                // stored key-sound name unchanged.
                theme.onRelease();
            }
        }
    }

    public static void setSoundState(Context context, boolean value) {
        // Unlike applySoundState, this always overwrites the name, so a theme sound is replaced by
        // "Default".
        if (value) {
            setKeyboardKeySoundName("Default");
        } else {
            setKeyboardKeySoundName("Sound Off");
        }
        VibrationController.getInstance().onSoundChanged();
    }

    public void setVibrationOn(boolean value) {
        mVibrateOn = value ? 1 : 0;
        mPrefs.edit().putBoolean("vibrate_on", value).apply();
    }

    public void setOffensiveBlock(boolean value) {
        mBlockPotentiallyOffensive = value ? 1 : 0;
        mPrefs.edit().putBoolean("pref_key_block_potentially_offensive", value).apply();
    }

    public void setAutoCap(boolean enabled) {
        mAutoCap = enabled ? 1 : 0;
        mPrefs.edit().putBoolean("auto_cap", enabled).apply();
    }

    public void setDoubleSpacePeriod(boolean enabled) {
        mUseDoubleSpacePeriod = enabled ? 1 : 0;
        mPrefs.edit().putBoolean("pref_key_use_double_space_period", enabled).apply();
    }

    public void setNextWordPrediction(boolean enabled) {
        mNextWordPrediction = enabled ? 1 : 0;
        mPrefs.edit().putBoolean("next_word_prediction", enabled).apply();
    }

    public void setLongpressTimeoutCache(int value) {
        // Updates only the cache; nothing is persisted, so the value lasts until
        // resetCachedSettings.
        mLongPressTimeout = value;
    }

    public void resetAutoCorrection() {
        // Forces both auto-correction values to be recomputed from preferences on the next read.
        mAutoCorrectEnabled = -1;
        mAutoCorrectionThreshold = -1;
    }

    public void setLandscapeSeparate(boolean landscape) {
        mLandSeparate = landscape ? 1 : 0;
        StorageUtil.putBoolean("PREF_KEYBORD_LAND_SEPARATE", landscape);
    }

    public boolean isLandscapeSeparate() {
        if (mLandSeparate == -1) {
            mLandSeparate = StorageUtil.getBoolean("PREF_KEYBORD_LAND_SEPARATE", false) ? 1 : 0;
        }
        return mLandSeparate > 0;
    }

    public boolean isPopupFlag() {
        return mPopupFlag;
    }

    public void setPopupFlag(boolean isPopup) {
        mPopupFlag = isPopup;
    }

    public void setPortraitFlag(boolean isPortrait) {
        mPortraitFlag = isPortrait;
    }

    public boolean isPortraitFlagSet() {
        return mPortraitFlag;
    }

    public Context getContext() {
        // Prefers the emoji package's context when setEmojiStyle could open it.
        return mEmojiContext == null ? mContext : mEmojiContext;
    }

    public static String getDictionaryLocalInfo() {
        return StorageUtil.getString("dictionary_local_info", "");
    }

    public static void setDictionaryLocalInfo(String value) {
        StorageUtil.putString("dictionary_local_info", value);
    }

    public static synchronized void setSearchWordUser(String value) {
        StorageUtil.putString("pref_search_word_user", value);
    }

    public static String getSearchWordUser() {
        return StorageUtil.getString("pref_search_word_user", "");
    }

    public void setMessage(String m) {
        mMessage = m;
    }

    public String getMessage() {
        if (mMessage == null) {
            mMessage = StorageUtil.getString("msg");
        }
        return mMessage;
    }

    public void setEmojiStyle(String style) {
        mEmojiStyle = style;
        mEmojiContext = null;
        StorageUtil.putString("list_emoji_style1", style);
        try {
            // The style string is used as a package name. If opening it fails, mEmojiContext stays
            // null and getContext returns mContext.
            mEmojiContext = mContext.createPackageContext(style, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            mEmojiContext = null;
        }
    }

    /** An emoji style other than the system one draws its own images in place of key icons. */
    public static boolean hidesKeyIcon(String style) {
        return !TextUtils.isEmpty(style) && !isSystemEmojiStyle(style);
    }

    public static boolean isSystemEmojiStyle(String style) {
        // Both "System" and "1" mean the platform emoji style.
        return TextUtils.equals(style, "System") || TextUtils.equals(style, "1");
    }

    public String getEmojiStyle() {
        if (mEmojiStyle == null) {
            // Because setEmojiStyle stores "list_emoji_style1", the "System" default can be
            // applied only while that key has never been written. After that, the stored style
            // always wins.
            if ((EmojiUtils.prefersSystemEmoji() || EmojiUtils.hasBuiltInEmoji())
                    && !StorageUtil.contains("list_emoji_style1")) {
                setEmojiStyle("System");
            } else {
                setEmojiStyle(StorageUtil.getString("list_emoji_style1", mDefaultEmojiStyle));
            }
        }
        return mEmojiStyle;
    }

    public void setNumberKeyFlag(boolean flag) {
        // Sets the selector-bar override read by hasSelectorBar, not the number-key one.
        sSelectorBarEnabled = flag;
    }

    public void refreshEmojiStyle() {
        // Resets to the default style and reopens its package context.
        setEmojiStyle(mDefaultEmojiStyle);
    }

    public synchronized InputAttributes getKeyboardSettings() {
        // Built from whichever editor is current at first use and kept until resetCachedSettings.
        // Callers must reset when the editor changes, or they get the old field's attributes.
        if (mInputAttributes == null) {
            mInputAttributes = new InputAttributes(
                    InputSession.getInstance().getEditorInfo(),
                    LatinIME.getInstance().isFullscreenMode()
            );
        }
        return mInputAttributes;
    }

    public boolean isSeparateKeyboardDrawn() {
        return getKeyboardSettings().separateKeyboard;
    }

    public synchronized boolean isSuggestionAllowed(EditorInfo editor) {
        return getKeyboardSettings().isSuggestionAllowed(editor);
    }

    public boolean isQwertyLayout(int layout) {
        // True only when the landscape split is on and the layout id is R.xml.kbd_qwerty.
        return this.isLandscapeSeparate() && layout == R.xml.kbd_qwerty;
    }

    public void setPopupOn(boolean enable) {
        mKeyPreviewPopupOn = enable ? 1 : 0;
        mPrefs.edit().putBoolean("popup_on", enable).apply();
    }

    public void setSlidingKeyPreview(boolean previewInput) {
        mSlidingKeyInputPreview = previewInput ? 1 : 0;
        mPrefs.edit().putBoolean("pref_sliding_key_input_preview", previewInput).apply();
    }

    public void setGestureInput(boolean gesture) {
        mGestureInputEnabled = gesture ? 1 : 0;
        mPrefs.edit().putBoolean("gesture_input", gesture).apply();
    }

    public void setGesturePreviewTrail(boolean preview) {
        mGesturePreviewTrail = preview ? 1 : 0;
        mPrefs.edit().putBoolean("pref_gesture_preview_trail", preview).apply();
    }

    public static String getCustomInputStyles(Resources res) {
        // Both a null Resources and any exception while building the default give "". The default
        // is built from the predefined subtype array.
        if (res == null) {
            return "";
        }
        try {
            String styles = StorageUtil.getString("custom_input_styles",
                    SubtypeFactory.buildSubtypesString(res.getStringArray(R.array.predefined_subtypes)));
            return styles;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setCustomInputStyles(String styles) {
        StorageUtil.putString("custom_input_styles", styles);
    }

    public boolean isFloatModeOn(boolean portrait) {
        if (portrait) {
            // Each orientation has its own cache and key, so changing one mode leaves the other
            // untouched.
            if (mFloatModePortrait == -1) {
                mFloatModePortrait = StorageUtil.getBoolean("pref_float_keyboard_mode_port", false) ? 1 : 0;
            }
            return mFloatModePortrait > 0;
        } else {
            if (mFloatModeLandscape == -1) {
                mFloatModeLandscape = StorageUtil.getBoolean("pref_float_keyboard_mode_land", false) ? 1 : 0;
            }
            return mFloatModeLandscape > 0;
        }
    }

    public void setFloatModeOn(boolean isOn, boolean portrait) {
        if (portrait) {
            mFloatModePortrait = isOn ? 1 : 0;
            StorageUtil.putBoolean("pref_float_keyboard_mode_port", isOn);
        } else {
            mFloatModeLandscape = isOn ? 1 : 0;
            StorageUtil.putBoolean("pref_float_keyboard_mode_land", isOn);
        }
    }

    public static boolean isDeveloperOptionsOn(boolean isDebugBuild) {
        // With nothing stored, the build type decides the value.
        return StorageUtil.getBoolean("pref_developer_options", isDebugBuild);
    }

    public String getDefaultJoinedStyle() {
        // Always resets the default to "System" and returns it.
        mDefaultEmojiStyle = "System";
        return mDefaultEmojiStyle;
    }

    public boolean isEmojiBlackAndWhite() {
        if (mEmojiBlackAndWhite == -1) {
            // The first read writes false to storage, so later reads take the stored path.
            if (!StorageUtil.contains("isEmojiBlackandWhite")) {
                mEmojiBlackAndWhite = 0;
                StorageUtil.putBoolean("isEmojiBlackandWhite", false);
                return false;
            }
            mEmojiBlackAndWhite = StorageUtil.getBoolean("isEmojiBlackandWhite") ? 1 : 0;
        }
        return mEmojiBlackAndWhite > 0;
    }

    public static int getEmojiMaskKeys(int idx) {
        // idx and name share one key prefix, so index 3 and the name "3" use the same stored
        // entry.
        return StorageUtil.getInt("PREF_EMOJI_MASK_KEYS" + idx, 0);
    }

    public static void setEmojiMaskKeys(int idx, int value) {
        StorageUtil.putInt("PREF_EMOJI_MASK_KEYS" + idx, value);
    }

    public static int getEmojiMaskKeysByName(String name) {
        return StorageUtil.getInt("PREF_EMOJI_MASK_KEYS" + name, 0);
    }

    public static void setEmojiMaskKeysByName(String name, int value) {
        StorageUtil.putInt("PREF_EMOJI_MASK_KEYS" + name, value);
    }

    private void initRecentEmojis(Context context) {
        // Skips the top-up when there is no context, when the stored list cannot be parsed (null),
        // or when it already holds at least the maximum number of keys.
        if (context == null) return;
        String emojiKeysString = getRecentEmojiKeys();
        List<Integer> emojiKeys1 = HexUtils.parseIntList(emojiKeysString);
        int maxKeyCount = context.getResources().getInteger(R.integer.emoji_keyboard_max_key_count);
        if (emojiKeys1 == null || emojiKeys1.size() >= maxKeyCount) return;
        int[] defaultEmojis = new int[]{
                0x1f602, 0x2764, 0x1f60d, 0x1f618, 0x1f62d, 0x1f60a,
                0x1f498, 0x263a, 0x1f495, 0x1f49c, 0x1f496, 0x1f601,
                0x1f497, 0x1f612, 0x1f44c, 0x1f648, 0x1f380, 0x1f622,
                0x1f60f, 0x1f44f, 0x1f42b, 0x1f436, 0x1f431, 0x1f42d,
                0x1f439, 0x1f430, 0x1f43b, 0x1f43c
        };
        // Example: a maximum of 30 with 5 stored keys needs 25, so the first 25 defaults are
        // appended. The loop also stops at 28, the number of defaults.
        int needCount = maxKeyCount - emojiKeys1.size();
        if (emojiKeys1.isEmpty()) {
            // An empty parsed list is swapped for a fresh list before appending.
            emojiKeys1 = CollectionUtils.newArrayList();
        }
        for (int i = 0; i < needCount && i < 28; i++) {
            emojiKeys1.add(defaultEmojis[i]);
        }
        // Writes the topped-up list back as a joined string.
        setRecentEmojiKeys(HexUtils.joinIntList(emojiKeys1));
    }

    public static String getRecentEmojiKeys() {
        return StorageUtil.getString("emoji_recent_keys", "");
    }

    public static void setRecentEmojiKeys(String keys) {
        StorageUtil.putString("emoji_recent_keys", keys);
    }

}
