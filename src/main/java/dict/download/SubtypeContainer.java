/*
 * Keeps the keyboard's input subtypes for one process in four lists: a full catalogue, a stored
 * list that is serialized into keyboard preferences, the active list the user cycles through with
 * a current index, and the added-locale tags. The singleton's constructor builds the catalogue,
 * seeds the stored list from the registry, then restores the active list and index from storage.
 * While restoring, it migrates older preference keys into "pref_added_subtypes" and drops some
 * same-locale layout duplicates. Lookups by locale, or by locale and layout, fall back to the
 * default subtype from LanguageSettings when nothing matches. Changes to the active list, index or
 * added locales are written straight back through StorageUtil, and navigation calls also clear the
 * "PREF_SUBTYPE_SHADOW" flag.
 */
package dict.download;

import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.SubtypeRegistry;
import com.android.inputmethod.latin.LanguageSettings;

import com.bralerix.application.AppContext;

import ads.AnalyticsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import imeutils.DefaultLocales;

import app.core.EmojiUtils;
import app.core.Logger;
import app.core.StorageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import inputstyle.SubtypeFactory;
import subtypes.SubtypeLocaleTable;

import app.debug.EventExtras;

import app.keyboard.prefs.KeyboardPrefs;

public class SubtypeContainer {
	private static volatile SubtypeContainer instance = null;
	/**
	 * Catalogue from SubtypeProvider that findSubtypeByLocale, findSubtype, findExactSubtype and
	 * findSubtypeByLanguagePrefix search in order, so the first matching entry wins.
	 */
	private List allSubtypes = new ArrayList();
	/**
	 * Stored list exposed by getStoredSubtypes; persistStoredSubtypes serializes its whole
	 * contents, and findSubtype searches it after the catalogue.
	 */
	private List removedSubtypes = new ArrayList();
	/**
	 * Position in activeSubtypes, persisted as "PREF_SUBTYPE_CURRENT"; getCurrentSubtype resets it
	 * to 0 when it falls outside the list.
	 */
	private int currentIndex = 0;
	/**
	 * Ordered list that getNextSubtype and getPreviousSubtype cycle through; add paths prune null
	 * entries they meet while scanning.
	 */
	private List activeSubtypes = new ArrayList();
	/**
	 * Locale tags saved by saveAddedLocales; a tag can be here without an active subtype, which is
	 * written with the "0," prefix.
	 */
	private List addedLocales = new ArrayList();
	/**
	 * Subtypes for the related locales of a matched LocaleRule or LanguageFlag;
	 * getRecommendedSubtypes and getPredefinedSubtypes replace its contents as a side effect.
	 */
	private List extraLocales = new ArrayList();
	/**
	 * Set once getCurrentSubtype has swapped a lone "zz" subtype for the default locale, so that
	 * swap happens at most once per instance.
	 */
	private boolean switchedToDefault;

	private SubtypeContainer() {
		initialize();
	}
	
    /**
     * Double-checked locking on a volatile field: the first caller runs the constructor, and with
     * it all storage reads in initialize, inside the class lock.
     */
    public static SubtypeContainer getInstance() {
        if (instance == null) {
            synchronized (SubtypeContainer.class) {
                if (instance == null) {
                    instance = new SubtypeContainer();
                }
            }
        }
        return instance;
    }

	/**
	 * Returns the active entry at the index, or logs an exception that dumps every active entry
	 * (or "null") with its position and returns null; callers treat null as the cue to fall back
	 * to the default subtype.
	 */
	private ImeSubtype getSubtypeByIndex(final int subtypeIndex) {
		if (subtypeIndex >= 0 && subtypeIndex < this.activeSubtypes.size()
				&& null != this.activeSubtypes.get(subtypeIndex)) {
			return (ImeSubtype) this.activeSubtypes
					.get(subtypeIndex);
		}

		final StringBuilder errorMsg = new StringBuilder(
				String.format(
						"SubtypeContainer.getSubtypeByIndex has problem! mCurrentSubtypeIndex is %1$s pls check mActiveSubtypeDatas as below:",
						subtypeIndex));
		for (int i = 0; i < this.activeSubtypes.size(); i++) {
			errorMsg.append(String.format((Locale) null, "%n%1$d%n", i));
			if (null != this.activeSubtypes.get(i)) {
				errorMsg.append(((ImeSubtype) this.activeSubtypes
						.get(i)).toString());
			} else {
				errorMsg.append("null");
			}
		}
		Exception e = new Exception(errorMsg.toString());
		Logger.logException(e);
		return null;
	}

    /**
     * Order matters: the catalogue must be loaded before any lookup. Registry subtypes go into the
     * stored list while activeSubtypes is still empty, so each one is appended without being
     * persisted, and findSubtype can already see them when loadSubtypes parses saved entries.
     */
    private void initialize() {
		this.allSubtypes = SubtypeProvider.getAll();
        addAllToStore(SubtypeRegistry.getInstance().getSubtypes());
        loadSubtypes();
        loadExtraLocales();
    }
	
    /**
     * Writes both the added-locale string and the current index; the shadow flag is left as it is.
     */
    private void saveState() {
		saveAddedLocales();
		StorageUtil.putInt("PREF_SUBTYPE_CURRENT", currentIndex);
    }
	
    /**
     * Restores state from the first source present: "pref_added_subtypes", else the older
     * comma-separated "PREF_SUBTYPE", else recommendations for the system locale. It then rewrites
     * the current format via saveState and clamps the index.
     */
    private void loadSubtypes() {
        AppContext.getInstance().reset();
        activeSubtypes.clear();
        addedLocales.clear();

        currentIndex = StorageUtil.getInt("PREF_SUBTYPE_CURRENT", 0);

        String addedSubtypesPref = StorageUtil
				.getString(
                        "pref_added_subtypes", "");

        // Format is entries joined by ';', each "flag,rest". For example, "1,fr:bepo;0,de"
        // activates French with the bepo layout and records "de" only as an added locale. Entries
        // without a comma are skipped.
        if (!TextUtils.isEmpty(addedSubtypesPref)) {
            String[] subtypes = addedSubtypesPref.split(";");
            for (String subtype : subtypes) {
                String[] parts = subtype.split(",");
                if (parts.length <= 1) {
                    continue;
                }

                if ("1".equals(parts[0])) {
                    String[] subtypeParts = parts[1].split(":");
                    // When the registry holds this exact locale and layout pair, the entry is
                    // resolved by locale alone, giving the first catalogue entry for that locale.
                    // Otherwise parseSubtype matches the layout too and can reach the stored list
                    // or the legacy mapping.
                    if (containsSubtypeSpec(subtypeParts)) {
						ImeSubtype activeSubtype = findSubtypeByLocale(subtypeParts[0]);
                        addActiveSubtype(activeSubtype, false);
                    } else {
						ImeSubtype stored = parseSubtype(subtypeParts);
                        if (LanguageSettings
                                .isLegacy(stored)) {
							// toCompatibleSubtype returns the same object when there is no
							// replacement, so the identity check tells whether a swap happened.
							ImeSubtype compatible = toCompatibleSubtype(stored);
                            if (stored != compatible) {
                                removeActiveSubtype(stored);
                                addActiveSubtype(compatible, false);
                            } else {
                                addActiveSubtype(stored, false);
                            }
                        } else {
                            addActiveSubtype(stored, false);
                        }
                    }
                } else {
                    addedLocales.add(parts[1]);
                }
            }

            // containsSubtypeSpec iterates this registry list during the loop above, so clearing
            // it must stay after parsing.
            SubtypeRegistry.subtypes = null;

            // Each call keeps only one of two active layouts for the same locale; see
            // removeSubtypeVariant for which one survives.
            removeSubtypeVariant("fr", "bepo");
            removeSubtypeVariant("my_MM", "myanmar");
            removeSubtypeVariant("vi", "telex");
        } else {
            // Older format: comma-separated "locale" or "locale:layout" items. Every item's locale
            // is recorded as added, and the key is removed once migrated.
            String subtypePref = StorageUtil.getString(
                            "PREF_SUBTYPE", "");

            if (!TextUtils.isEmpty(subtypePref)) {
                String[] subtypes = subtypePref.split(",");
                for (int i = 0; i < subtypes.length; ++i) {
                    if (TextUtils.isEmpty(subtypes[i])) {
                        continue;
                    }

                    String[] parts = subtypes[i].split(":");

                    addedLocales.add(parts[0]);
                    if (containsSubtypeSpec(parts)) {
						ImeSubtype active = findSubtypeByLocale(parts[0]);
                        addActiveSubtype(active, false);
                    } else {
                        addActiveSubtype(parseSubtype(parts), false);
                    }
                }

                SubtypeRegistry.subtypes = null;

                // Remove duplicate subtypes for French, Myanmar and Vietnamese
                removeSubtypeVariant("fr", "bepo");
                removeSubtypeVariant("my_MM", "myanmar");
                removeSubtypeVariant("vi", "telex");

                StorageUtil
						.remove("PREF_SUBTYPE");
            } else {
				// First run with no saved list: activates the system-locale subtype and any rule
				// locale, then guarantees an enabled English-prefixed subtype.
				List recommended = getRecommendedSubtypes();

                if (recommended != null && recommended.size() > 0) {
					Iterator<ImeSubtype> iterator = recommended.iterator();

                    while (iterator.hasNext()) {
                        addSubtype(iterator.next(), false);
                    }
                }
                ensureEnglish(false);
            }
            
            // Also runs on the first-run path. It merges each "lan" value from the JSON array into
            // addedLocales without duplicates, logs any parse failure, and deletes the key whether
            // or not parsing succeeded.
            String keyActiveSubtype = StorageUtil.getString("keyActiveSubtype", "");
            if (!TextUtils.isEmpty(keyActiveSubtype)) {
                try {
					JSONArray objs = new JSONArray(keyActiveSubtype);
                    for (int i = 0; i < objs.length(); i++) {
						JSONObject obj = objs.getJSONObject(i);
                        
						String lan = obj.getString("lan");
                        if (!addedLocales.contains(lan)) {
                            addedLocales.add(lan);
                        }
                    }
                } catch (Exception e) {
                    Log.e("SubtypeContainer", null, e);
                }
                
                StorageUtil.remove("keyActiveSubtype");
            }
        }

        // Rewrites the data in the "pref_added_subtypes" format. A non-empty result makes later
        // loads take the first branch; an empty addedLocales writes "", which sends the next load
        // through the fallbacks again.
        saveState();

        // saveState has already stored the unclamped index, so an out-of-range value is
        // overwritten here with 0, and the shadow flag is cleared with it.
        if (currentIndex >= activeSubtypes.size() || currentIndex < 0) {
            currentIndex = 0;
            StorageUtil.putInt(
                    "PREF_SUBTYPE_CURRENT", 0);
            StorageUtil.putBoolean("PREF_SUBTYPE_SHADOW", false);
        }
    }
	
	/**
	 * Reports whether the singleton exists without creating it, so callers can avoid triggering
	 * the storage reads in the constructor.
	 */
	public static boolean isInitialized() {
		return instance != null;
	}
    /**
     * Returns as soon as any active subtype is enabled. Otherwise it adds the first catalogue
     * entry whose tag is "en" or starts with "en_", or the default subtype when there is none.
     */
    private void ensureEnglish(final boolean saveState) {
		Iterator<ImeSubtype> iterator = activeSubtypes.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isEnabled()) {
                return;
            }
        }

        addSubtype(findSubtypeByLocale("en"), saveState);
    }
    
	/**
	 * Dedups by equals only, unlike addActiveSubtype. Null entries seen before a match are pruned,
	 * and the scan stops at the first equal entry. The locale tag is added to addedLocales only
	 * once.
	 */
	private void addSubtype(ImeSubtype subtype, boolean saveState) {
		ListIterator<ImeSubtype> iterator = activeSubtypes.listIterator();
        while (iterator.hasNext()) {
			ImeSubtype unmodified = iterator
					.next();
            if (unmodified == null) {
                iterator.remove();
            } else if (unmodified.equals(subtype)) {
                return;
            }
        }

        activeSubtypes.add(subtype);

        String locale = subtype.getLocaleTag();

        if (!addedLocales.contains(locale)) {
            addedLocales.add(locale);
        }

    	if (saveState) {
            saveState();
        }
    }
    
	/**
	 * Legacy subtypes, as judged by LanguageSettings.isLegacy, are ignored. An entry that is equal
	 * but has a different layout does not block the add.
	 */
	private void addActiveSubtype(ImeSubtype subtype, boolean saveState) {
		if (LanguageSettings.isLegacy(subtype)) {
            return;
        }

		ListIterator<ImeSubtype> iterator = activeSubtypes.listIterator();
        while (iterator.hasNext()) {
			ImeSubtype unmodified = iterator
					.next();
            if (unmodified == null) {
                iterator.remove();
			} else if (unmodified.equals(subtype) && TextUtils.equals(unmodified.getLayout(), subtype.getLayout())) {
                return;
            }
        }

        activeSubtypes.add(subtype);

        String locale = subtype.getLocaleTag();

        if (!addedLocales.contains(locale)) {
            addedLocales.add(locale);
        }

        if (saveState) {
            saveState();
        }
    }
    
	/**
	 * Needs at least a locale and a layout; a lone locale returns false without reading the
	 * registry list.
	 */
	private boolean containsSubtypeSpec(String[] subtypeInfo) {
        if (subtypeInfo.length > 1) {
			Iterator<ImeSubtype> iterator = SubtypeRegistry.subtypes.iterator();
            while (iterator.hasNext()) {
                ImeSubtype subtype = iterator.next();
                if (TextUtils.equals(subtypeInfo[0], subtype.getLocaleTag())
                        && TextUtils.equals(subtypeInfo[1], subtype.getLayout())) {
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * Scans active subtypes for the locale, remembering the last one with the given layout and the
     * last one with any other layout. When both exist it keeps the currently selected one, and
     * drops the given-layout variant when neither is selected. Example: active [en, fr/azerty,
     * fr/bepo] with index 2 removes fr/azerty at 1, and the index becomes 1, so bepo stays
     * selected.
     */
    private void removeSubtypeVariant(String locale, String layout) {
		ImeSubtype layoutSubtype = null;
		boolean found = false;
        int foundIndex = 0;

		ImeSubtype localeSubtype = null;
        boolean hasLocale = false;
        int localeIndex = 0;
        for (int i = 0; i < activeSubtypes.size(); ++i) {
			ImeSubtype subtype = (ImeSubtype) activeSubtypes.get(i);
            if (locale.equals(subtype.getLocaleTag())) {
                if (layout.equals(subtype.getLayout())) {
                    layoutSubtype = subtype;
                    found = true;
                    foundIndex = i;
                } else {
                    localeSubtype = subtype;
                    hasLocale = true;
                    localeIndex = i;
                }
            }
        }

        // The removed entry is also dropped from the stored list, and the index is shifted only
        // when the removed entry sat before it. addedLocales is not saved here; loadSubtypes saves
        // it afterwards.
        if (hasLocale && found) {
            if (foundIndex == currentIndex) {
                activeSubtypes.remove(localeSubtype);
                removeStoredSubtype(localeSubtype);
                if (localeIndex < currentIndex) {
                    currentIndex--;
                    StorageUtil.putInt(
                            "PREF_SUBTYPE_CURRENT", currentIndex);
                }
            } else {
                activeSubtypes.remove(layoutSubtype);
                removeStoredSubtype(layoutSubtype);
                if (foundIndex < currentIndex) {
                    currentIndex--;
                    StorageUtil.putInt(
                            "PREF_SUBTYPE_CURRENT", currentIndex);
                }
            }
        }
    }
    
	/**
	 * Translates older locale and layout pairs. Some resolve to an existing catalogue entry by
	 * locale; others build a subtype with SubtypeFactory and register it through
	 * addSubtypeAndSave. When addSubtypeAndSave returns null because an equal active entry exists,
	 * this returns null and findSubtype falls back to the default subtype.
	 */
	private ImeSubtype mapLegacySubtype(final String locale, final String layout) {
		if ("tr".equals(locale) && "turkish".equals(layout)) {
            return findSubtypeByLocale("tr");
        }
		if ("fr_bepo".equals(locale) && "bepo".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("fr", "bepo", SubtypeLocaleTable.lookup("fr", "bepo")));
        }
		if ("myz".equals(locale) && "myanmar_zawgyi".equals(layout)) {
            return findSubtypeByLocale("my_MM");
        }
		if ("my_MM".equals(locale) && "myanmar".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("my_MM", "myanmar",
					SubtypeLocaleTable.lookup("my_MM", "myanmar")));
		}
		if ("vi_telex".equals(locale) && "qwerty".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("vi", "telex",
					SubtypeLocaleTable.lookup("vi", "telex")));
		}
		if ("vi".equals(locale) && "qwerty".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("vi", "qwerty",
					SubtypeLocaleTable.lookup("vi", "qwerty")));
		}
		if ("bs".equals(locale) && "bosnian".equals(layout)) {
            return findSubtypeByLocale("bs");
        }
		if ("bs_cyrl".equals(locale) && "bosnian_cyrl".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("bs", "bosnian",
					SubtypeLocaleTable.lookup("bs", "bosnian")));
		}
		if ("kok".equals(locale) && "konkani".equals(layout)) {
            return findSubtypeByLocale("kok");
        }
		if ("kok_knda".equals(locale) && "konkani_knda".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("kok", "konkani",
					SubtypeLocaleTable.lookup("kok", "konkani")));
		}
		if ("ne".equals(locale) && "hindi".equals(layout)) {
            return findSubtypeByLocale("ne");
        }
		if ("ne_devanagari".equals(locale) && "nepali".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("ne", "nepali", SubtypeLocaleTable.lookup("ne", "nepali")));
        }
		if ("mr".equals(locale) && "hindi".equals(layout)) {
            return findSubtypeByLocale("mr");
        }
		if ("mr_inscript".equals(locale) && "marathi".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("mr", "marathi", SubtypeLocaleTable.lookup("mr", "marathi")));
        }
		if ("ml".equals(locale) && "malayalam".equals(layout)) {
            return findSubtypeByLocale("ml");
        }
		if ("ml_inscript".equals(locale) && "malayalam_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("ml", "malayalam", SubtypeLocaleTable.lookup("ml", "malayalam")));
        }
		if ("gu".equals(locale) && "gujarati".equals(layout)) {
            return findSubtypeByLocale("gu");
        }
		if ("gu_inscript".equals(locale) && "gujarati_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("gu", "gujarati", SubtypeLocaleTable.lookup("gu", "gujarati")));
        }
		if ("as_bangla".equals(locale) && "assamese".equals(layout)) {
            return findSubtypeByLocale("as");
        }
		if ("as".equals(locale) && "assamese_bangla".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("as", "assamese", SubtypeLocaleTable.lookup("as", "assamese")));
        }
		if ("kn".equals(locale) && "kannada".equals(layout)) {
            return findSubtypeByLocale("kn");
        }
		if ("kn_inscript".equals(locale) && "kannada_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("kn", "kannada", SubtypeLocaleTable.lookup("kn", "kannada")));
        }
		if ("te".equals(locale) && "telugu".equals(layout)) {
            return findSubtypeByLocale("te");
        }
		if ("te_inscript".equals(locale) && "telugu_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("te", "telugu", SubtypeLocaleTable.lookup("te", "telugu")));
        }
		if ("pa".equals(locale) && "punjabi".equals(layout)) {
            return findSubtypeByLocale("pa");
        }
		if ("pa_inscript".equals(locale) && "punjabi_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("pa", "punjabi", SubtypeLocaleTable.lookup("pa", "punjabi")));
		}
		if ("or".equals(locale) && "oriya".equals(layout)) {
            return findSubtypeByLocale("or");
        }
		if ("or_inscript".equals(locale) && "oriya_inscript".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("or", "oriya", SubtypeLocaleTable.lookup("or", "oriya")));
        }
		if ("mni".equals(locale) && "manipuri".equals(layout)) {
            return findSubtypeByLocale("mni");
        }
		if ("mni_bengali".equals(locale) && "manipuri_bengali".equals(layout)) {
			return addSubtypeAndSave(SubtypeFactory.create("mni", "manipuri", SubtypeLocaleTable.lookup("mni", "manipuri")));
        }
        return null;
    }
    
	/**
	 * For a default locale such as pt_BR, it first looks for the exact catalogue tag "pt_BR", then
	 * falls back to findSubtypeByLocale("pt"), which also accepts any "pt_*" tag.
	 */
	private ImeSubtype getSystemLocaleSubtype() {
		Locale locale = Locale.getDefault();

        if (!TextUtils.isEmpty(locale.getCountry())) {
            String localeTag = locale.getLanguage() + "_" + locale.getCountry();
			Iterator<ImeSubtype> iterator = allSubtypes.iterator();
            while (iterator.hasNext()) {
                ImeSubtype subtype = iterator.next();
                if (TextUtils.equals(localeTag, subtype.getLocaleTag())) {
                    return subtype;
                }
            }
        }

        return findSubtypeByLocale(locale.getLanguage());
    }
    
	/**
	 * The list always starts with the system-locale subtype. When a LocaleRule is found, an
	 * English rule on an English system locale returns that single entry; otherwise the rule's
	 * main locale is appended and extraLocales is replaced by the related locales.
	 */
	private List getRecommendedSubtypes() {
		Locale locale = Locale.getDefault();
        // With no country the code ends in "_", as in "en_".
        String languageCode = locale.getLanguage() + "_" + locale.getCountry();

		LocaleRule localeRule = LocaleRule.find(languageCode, EmojiUtils.getLocaleMap());
		List subtypes = new ArrayList();
		subtypes.add(getSystemLocaleSubtype());

        if (localeRule != null) {
            if (localeRule.getLocale().startsWith("en") && languageCode.startsWith("en")) {
				return subtypes;
			} else {
				subtypes.add(findSubtypeByLocale(localeRule.getLocale()));
			}

            if (localeRule.getRelatedLocales() != null
                    && localeRule.getRelatedLocales().length > 0) {
                extraLocales.clear();

				for (int i = 0; i < localeRule.getRelatedLocales().length; i++) {
                    extraLocales.add(findSubtypeByLocale(localeRule.getRelatedLocales()[i]));
                }
            }
        }

        return subtypes;
    }
    
	/**
	 * Same shape as getRecommendedSubtypes but driven by LanguageFlag, and without the English
	 * short-cut.
	 */
	private List getPredefinedSubtypes() {
		Locale locale = Locale.getDefault();
        String languageCode = locale.getLanguage() + "_" + locale.getCountry();
		LanguageFlag languageFlag = LanguageFlag.find(languageCode, EmojiUtils.getLocaleMap());
		List subtypes = new ArrayList();
		subtypes.add(getSystemLocaleSubtype());

		if (languageFlag != null) {
            subtypes.add(findSubtypeByLocale(LanguageFlag.getLocale(languageFlag)));

            if (LanguageFlag.getRelatedLocales(languageFlag) != null
                    && LanguageFlag.getRelatedLocales(languageFlag).length > 0) {
                extraLocales.clear();

				for (int i = 0; i < LanguageFlag
						.getRelatedLocales(languageFlag).length; i++) {
                    extraLocales.add(findSubtypeByLocale(LanguageFlag
							.getRelatedLocales(languageFlag)[i]));
                }
            }
        }

        return subtypes;
    }
	
	/**
	 * A lone locale is looked up by language prefix; a locale with a layout uses findSubtype with
	 * its stored-list and legacy fallbacks.
	 */
	private ImeSubtype parseSubtype(String[] subtypeInfo) {
        return subtypeInfo.length > 1
                ? findSubtype(subtypeInfo[0], subtypeInfo[1])
				: findSubtypeByLocale(subtypeInfo[0]);
    }
    
	/**
	 * Moves back with wrap-around: with three entries, index 0 goes to 2. If the resulting entry
	 * is missing (for example on an empty list, where the index stays -1), the default subtype is
	 * added and saved and returned instead; the next getCurrentSubtype call clamps the index.
	 */
	public ImeSubtype getPreviousSubtype() {
		final ImeSubtype ret;
		final List activeSubtypes = this.activeSubtypes;
		if (null != activeSubtypes) {
			--this.currentIndex;
			if (this.currentIndex < 0) {
				this.currentIndex = activeSubtypes.size() - 1;
			}
			ret = this.getSubtypeByIndex(this.currentIndex);
        } else {
			final Exception e = new Exception(
					"SubtypeContainer.getLastSubtype has problem! mActiveSubtypeDatas is null!");
			Logger.logException(e);
			ret = null;
		}
        if (null != ret) {
			StorageUtil.putInt(
					"PREF_SUBTYPE_CURRENT", this.currentIndex);
			StorageUtil
					.putBoolean(
							"PREF_SUBTYPE_SHADOW", false);
			return ret;
		} else {
            addSubtype(LanguageSettings.defaultSubtype, true);
            return LanguageSettings.defaultSubtype;
        }
    }
    
	/**
	 * Moves forward with wrap-around: with three entries, index 2 goes to 0. The persisting and
	 * fallback rules are the same as in getPreviousSubtype.
	 */
	public ImeSubtype getNextSubtype() {
        final ImeSubtype ret;
		List activeSubtypes = this.activeSubtypes;
        if (null != activeSubtypes) {
            ++this.currentIndex;
            if (this.currentIndex >= activeSubtypes.size()) {
                this.currentIndex = 0;
            }
			ret = this.getSubtypeByIndex(this.currentIndex);
        } else {
            final Exception e = new Exception(
                    "SubtypeContainer.getNextSubtype has problem! mActiveSubtypeDatas is null!");
            Logger.logException(e);
            ret = null;
        }
        if (null != ret) {
            StorageUtil.putInt(
                    "PREF_SUBTYPE_CURRENT", this.currentIndex);
			StorageUtil.putBoolean(
					"PREF_SUBTYPE_SHADOW", false);
			return ret;
		} else {
            addSubtype(LanguageSettings.defaultSubtype, true);
            return LanguageSettings.defaultSubtype;
		}
	}
	
    /**
     * Returns the catalogue subtype for LanguageSettings' replacement locale (or the default
     * subtype if none matches), or the same instance when there is no replacement.
     */
    public ImeSubtype toCompatibleSubtype(ImeSubtype subtype) {
		String replacement = LanguageSettings.getReplacementLocale(subtype);
		if (replacement != null) {
			return findSubtypeByLocale(replacement);
		} else {
			return subtype;
		}
	}
    
	/**
	 * Returns the live list, not a copy, so it can change after later recommendation or predefined
	 * lookups.
	 */
	public List getExtraLocales() {
        return extraLocales;
    }
    
	/**
	 * Persists only when the tag was present; saveAddedLocales rewrites the whole preference
	 * string.
	 */
	public void removeAddedLocale(String localeTag) {
        if (addedLocales.contains(localeTag)) {
            addedLocales.remove(localeTag);
            saveAddedLocales();
        }
    }
    
	/**
	 * Removes the first equal entry from the stored list and reserializes it only if something was
	 * removed.
	 */
	public void removeStoredSubtype(ImeSubtype subtype) {
		if (removedSubtypes.remove(subtype)) {
			persistStoredSubtypes();
		}
	}
	
    /**
     * Returns null and changes nothing when the subtype is null, absent, or the only active entry,
     * so at least one active subtype remains.
     */
    public ImeSubtype removeActiveSubtype(ImeSubtype subtype) {
		final ImeSubtype ret;
		if (null == this.activeSubtypes) {
            return null;
		} else if (this.activeSubtypes.size() == 1) {
            return null;
		} else if (null == subtype) {
            return null;
		} else if (!this.activeSubtypes.contains(subtype)) {
            return null;
		} else {
			final int subtypeIndex = this.activeSubtypes.indexOf(subtype);
			this.activeSubtypes.remove(subtype);
			// Removing an earlier entry shifts the current one down by one, so the same subtype
			// stays selected. For example, [en, fr, de] at index 2 with "en" removed gives index
			// 1, still "de".
			if (subtypeIndex < this.currentIndex) {
				--this.currentIndex;
            } else if (subtypeIndex == this.currentIndex) {
				if (this.currentIndex >= this.activeSubtypes.size()) {
					this.currentIndex = 0;
                }
				this.selectSubtype((ImeSubtype) this.activeSubtypes
						.get(this.currentIndex));
			}
			this.saveState();
			ret = subtype;
        }
        return ret;
    }
    
    /**
     * Serializes the entire stored list in order and hands the result to
     * KeyboardPrefs.setCustomInputStyles; the active list is not involved.
     */
    public void persistStoredSubtypes() {
        List localeSubtypes = getStoredSubtypes();

        ImeSubtype[] localeSubtypeArray = new ImeSubtype[localeSubtypes.size()];
        for (int index = 0; index < localeSubtypes.size(); index++) {
            localeSubtypeArray[index] = (ImeSubtype)localeSubtypes.get(index);
        }

		KeyboardPrefs
				.setCustomInputStyles(SubtypeFactory
						.serialize(localeSubtypeArray));
    }
    
	/**
	 * Ignores subtypes that are not active. Unlike selectSubtype, it writes the index even when it
	 * is unchanged and does not update EventExtras.currentLocaleTag.
	 */
	public void setCurrentSubtype(ImeSubtype subtype) {
        int subtypeIndex = activeSubtypes.indexOf(subtype);

        if (subtypeIndex >= 0) {
            currentIndex = subtypeIndex;

            final ImeSubtype ret = getSubtypeByIndex(currentIndex);

			if (null != ret) {
				StorageUtil.putInt(
						"PREF_SUBTYPE_CURRENT", currentIndex);
				StorageUtil
						.putBoolean(
								"PREF_SUBTYPE_SHADOW", false);
            } else {
                addSubtype(LanguageSettings.defaultSubtype, true);
            }
        }
    }
    
    /**
     * Prunes null entries. previousIndex right after next() is the matched position. State and
     * EventExtras are written only when the index changes; with no match nothing changes.
     */
    public void selectSubtype(ImeSubtype subtype) {
		ListIterator<ImeSubtype> iterator = this.activeSubtypes.listIterator();

		while (iterator.hasNext()) {
			final ImeSubtype unmodified = iterator.next();
			if (null == unmodified) {
				iterator.remove();
				continue;
			} else if (!unmodified.equals(subtype)) {
				continue;
			}
            final int index = iterator.previousIndex();
			if (this.currentIndex != index) {
				this.currentIndex = index;
				EventExtras.currentLocaleTag = subtype
								.getLocaleTag();
				StorageUtil.putInt(
						"PREF_SUBTYPE_CURRENT", this.currentIndex);
				StorageUtil
						.putBoolean(
								"PREF_SUBTYPE_SHADOW", false);
            }
			// Stops at the first equal entry, so null entries after it are left in place.
			break;
		}
	}
    
	/**
	 * Persists only when the tag is new.
	 */
	public void addAddedLocale(String localeTag) {
		if (!addedLocales.contains(localeTag)) {
			addedLocales.add(localeTag);
			saveAddedLocales();
		}
	}

	/**
	 * Adds to the stored list and serializes it at once; returns null when an equal active entry
	 * with the same layout already exists.
	 */
	public ImeSubtype addSubtypeAndSave(ImeSubtype subtype) {
        return addSubtypeToStore(subtype, true);
    }
	
    /**
     * The duplicate check runs against activeSubtypes, while the add goes to the stored list;
     * nulls met during the check are pruned from activeSubtypes.
     */
    public ImeSubtype addSubtypeToStore(ImeSubtype subtype, boolean saveLater) {
		ListIterator<ImeSubtype> iterator = this.activeSubtypes.listIterator();

        while (iterator.hasNext()) {
			final ImeSubtype unmodified = iterator.next();
            if (unmodified == null) {
                iterator.remove();
            } else if (unmodified.equals(subtype)
                    && TextUtils.equals(unmodified.getLayout(), subtype.getLayout())) {
                return null;
            }
        }

        // The stored list itself is not checked for duplicates, so repeated calls can append the
        // same subtype more than once.
        this.removedSubtypes.add(subtype);
        if (saveLater) {
        	persistStoredSubtypes();
        }
        return subtype;
    }
    
    /**
     * Stores each element without persisting; callers decide when to call persistStoredSubtypes.
     */
    public void addAllToStore(ImeSubtype[] subtypes) {
        for (ImeSubtype subtype : subtypes) {
            addSubtypeToStore(subtype, false);
        }
    }
    
    /**
     * Same as addActiveSubtype but saves added locales and the index immediately.
     */
    public void activateSubtype(ImeSubtype subtype) {
		addActiveSubtype(subtype, true);
	}
    
	// Stored as "1,locale:layout" for active locales and "0,locale" otherwise, joined by ';'
	private void saveAddedLocales() {
		// For example, addedLocales [en_US, de] with active [en_US/qwerty] gives
		// "1,en_US:qwerty;0,de". Active subtypes whose tag is not in addedLocales are not written.
		StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = addedLocales.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            boolean found = false;
            ImeSubtype active = null;
            Iterator<ImeSubtype> activeIterator = activeSubtypes.iterator();

            while (activeIterator.hasNext()) {
                active = activeIterator.next();

                // The layout comes from the first active subtype with exactly this tag, so a
                // second active layout for the same locale is not recorded.
                if (TextUtils.equals(active.getLocaleTag(), tag)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                builder.append("1,")
                        .append(tag)
                        .append(":")
                        .append(active.getLayout());
            } else {
                builder.append("0,")
                        .append(tag);
			}

            builder.append(";");
        }

		// Drops the trailing separator that the loop leaves after the last entry.
		if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ';') {
            builder.deleteCharAt(builder.length() - 1);
        }

		StorageUtil.putString(
                "pref_added_subtypes", builder.toString());
    }
    
    /**
     * Returns the cached list when it is non-empty, so related locales set earlier by
     * getRecommendedSubtypes win over a recomputation. Otherwise it refills the list from
     * LocaleRule for the system locale.
     */
    public List loadExtraLocales() {
		if (extraLocales != null && extraLocales.size() > 0) {
            return extraLocales;
        }

		Locale locale = Locale.getDefault();
        String languageCode = locale.getLanguage() + "_" + locale.getCountry();
		LocaleRule localeRule = LocaleRule.find(languageCode, EmojiUtils.getLocaleMap());
		extraLocales.clear();
		if (localeRule != null && localeRule.getRelatedLocales() != null
				&& localeRule.getRelatedLocales().length > 0) {
			extraLocales.clear();

			for (int i = 0; i < localeRule.getRelatedLocales().length; i++) {
				extraLocales.add(findSubtypeByLocale(localeRule
						.getRelatedLocales()[i]));
			}
		}

		return extraLocales;
	}
    
    /**
     * getPredefinedSubtypes may replace extraLocales as a side effect, so it has to run before
     * extraLocales is read below.
     */
    public List getEnabledSubtypes() {
        List subtypes = new ArrayList(); 
		Iterator<ImeSubtype> iterator = getPredefinedSubtypes().iterator();
        while (iterator.hasNext()) {
            ImeSubtype subtype = iterator.next();
            // Every "en_US" entry from the predefined list is skipped; other duplicates in that
            // list are kept.
            if (subtype.getLocaleTag().equals("en_US")) {
                continue;
            }
            subtypes.add(subtype);
        }
        
        // Extra locales are appended only when not already present, judged by equals.
        if (extraLocales.size() > 0) {
			iterator = this.extraLocales.iterator();
            while (iterator.hasNext()) {
                ImeSubtype subtype = iterator.next();
                if (!subtypes.contains(subtype)) {
                    subtypes.add(subtype); 
                }
            }
        }
        
		return subtypes;
    }
    
    /**
     * Matches the first catalogue entry whose tag equals the argument or whose part before the
     * first '_' equals it; for example, "fr" matches "fr_CA". On no match, it logs an analytics
     * event and returns the default subtype, never null.
     */
    public ImeSubtype findSubtypeByLocale(String locale) {
		Iterator<ImeSubtype> iterator = allSubtypes.iterator();
        while (iterator.hasNext()) {
			ImeSubtype subtype = iterator.next();
			final String subtypeLocale = subtype.getLocaleTag();
			if (TextUtils.equals(locale, subtypeLocale)
					|| (subtypeLocale.contains("_") && TextUtils.equals(
							locale, subtypeLocale.substring(0,
									subtypeLocale.indexOf("_"))))) {
				return subtype;
			}
		}

        AnalyticsLogger.getInstance().logEvent("main_en_use", 2);

        return LanguageSettings.defaultSubtype;
    }

	/**
	 * Searches for an exact locale and layout match in the catalogue, then in the stored list,
	 * then through mapLegacySubtype, and finally returns the default subtype.
	 */
	public ImeSubtype findSubtype(String locale, String layout) {
		Iterator<ImeSubtype> iterator = allSubtypes.iterator();
		while (iterator.hasNext()) {
			ImeSubtype subtype = iterator.next();
			final String subtypeLayout = subtype.getLayout();
			if (locale.equals(subtype.getLocaleTag())
					&& layout.equals(subtypeLayout)) {
				return subtype;
			}
		}

		iterator = removedSubtypes.iterator();
		while (iterator.hasNext()) {
			ImeSubtype subtype = iterator.next();
			final String subtypeLayout = subtype.getLayout();
			if (locale.equals(subtype.getLocaleTag())
					&& layout.equals(subtypeLayout)) {
				return subtype;
			}
		}

		ImeSubtype replacement = mapLegacySubtype(locale, layout);

		if (replacement != null) {
			return replacement;
		}

        return LanguageSettings.defaultSubtype;
    }
    
	/**
	 * An exact tag match returns at once. Otherwise it keeps the last catalogue entry whose tag is
	 * a string prefix of the argument: for "pt_BR" with only "pt" present, it returns "pt". It
	 * returns null when nothing matches.
	 */
	public ImeSubtype findSubtypeByLanguagePrefix(String language) {
		ImeSubtype result = null;
		Iterator<ImeSubtype> iterator = allSubtypes.iterator();
        while (iterator.hasNext()) {
			ImeSubtype subtype = iterator.next();
			if (language.equals(subtype.getLocaleTag())) {
                return subtype;
			} else if (language.startsWith(subtype.getLocaleTag())) {
                result = subtype;
            }
        }

        return result;
    }
    
	/**
	 * Searches the catalogue only and returns null rather than a default, so callers can tell that
	 * a pair is absent.
	 */
	public ImeSubtype findExactSubtype(String locale, String layout) {
		Iterator<ImeSubtype> iterator = allSubtypes.iterator();
		while (iterator.hasNext()) {
			ImeSubtype subtype = iterator.next();
			final String subtypeLayout = subtype.getLayout();
			if (locale.equals(subtype.getLocaleTag())
					&& layout.equals(subtypeLayout)) {
				return subtype;
			}
		}

		return null;
	}
    
    /**
     * Returns the live list; callers that change it bypass saveState and index adjustment.
     */
    public List getActiveSubtypes() {
        return activeSubtypes;
    }
    
    public List getAddedLocales() {
        return addedLocales;
    }
    
    /**
     * Returns the live stored list; changes made through it are not serialized until
     * persistStoredSubtypes runs.
     */
    public List getStoredSubtypes() {
        return removedSubtypes;
    }
    
	/**
	 * The clamp runs before the empty check, so an empty list still writes index 0 and clears the
	 * shadow flag before returning null.
	 */
	public ImeSubtype getCurrentSubtype() {
		if (currentIndex >= activeSubtypes.size() || currentIndex < 0) {
			currentIndex = 0;
            StorageUtil.putInt(
                    "PREF_SUBTYPE_CURRENT", 0);
            StorageUtil.putBoolean(
                    "PREF_SUBTYPE_SHADOW", false);
        }

		if (activeSubtypes == null || activeSubtypes.isEmpty()) {
            return null;
        }

        ImeSubtype subtype = (ImeSubtype) activeSubtypes.get(currentIndex);
        // With the shadow flag set, the subtype at the index is swapped for its LanguageSettings
        // replacement, without changing the active list.
        if (StorageUtil.getBoolean("PREF_SUBTYPE_SHADOW", false)) {
            subtype = toCompatibleSubtype(subtype);
		}

		if (subtype != null) {
			EventExtras.currentLocaleTag = subtype.getLocaleTag();

			// A lone "zz" active subtype is swapped once for the default locale's subtype. The
			// swap is skipped when that subtype resolves to "zz" or "ZZ_zz" again; otherwise it is
			// activated, saved and selected.
			if (!switchedToDefault
					&& instance.getActiveSubtypes().size() == 1
					&& "zz".equals(subtype.getLocaleTag())) {
				final ImeSubtype defaultLocale = instance
						.findSubtypeByLocale(DefaultLocales
								.getDefaultLocale());
				if (!"zz".equals(defaultLocale.getLocaleTag())
						&& !"ZZ_zz"
								.equals(defaultLocale.getLocaleTag())) {
                    instance.activateSubtype(defaultLocale);
					instance.selectSubtype(defaultLocale);
                    switchedToDefault = true;
					return defaultLocale;
                }
            }
        }

        return subtype;
    }
    
    public List getAllSubtypes() {
		return allSubtypes;
    }
    
	/**
	 * Each constant holds a code, a main locale and related locales that getPredefinedSubtypes
	 * resolves through findSubtypeByLocale.
	 */
	public static enum LanguageFlag {
		ph("ph", "fil", new String[] { "tl", "fil" }), fa("ir",
				"fa", new String[] { "fa" }), my("my", "ms_MY",
				new String[] { "in", "ms_MY" }), id("id", "in",
				new String[] { "ms_MY", "in" });

        /**
         * Public and mutable map from locale tag to a display string, filled once in the static
         * block.
         */
        public static Map FLAGS;
		private String code;
        private String locale;
		private String[] relatedLocales;

        static {
			FLAGS = new HashMap();
            FLAGS.put("tl", "\ud83c\uddf5\ud83c\udded");
            FLAGS.put("fil", "\ud83c\uddf5\ud83c\udded");
            FLAGS.put("fa", "\ud83c\uddee\ud83c\uddf7");
            FLAGS.put("in", "\ud83c\uddee\ud83c\udde9");
            FLAGS.put("ms", "\ud83c\uddf2\ud83c\uddfe");
        }
        
		private LanguageFlag(String code, String locale,
				String[] relatedLocales) {
			this.code = code;
			this.locale = locale;
			this.relatedLocales = relatedLocales;
        }
        
		static String[] getRelatedLocales(LanguageFlag item) {
            return item.relatedLocales;
        }
        
		static String getLocale(LanguageFlag item) {
			return item.locale;
        }
    
		public static LanguageFlag find(String code, String table) {
			return null;
		}

	}
    
	/**
	 * Each constant holds a code, a main locale and an ordered list of related locales;
	 * getRecommendedSubtypes and loadExtraLocales turn that list into extraLocales in the same
	 * order.
	 */
	public static enum LocaleRule {
		id("id", "in", new String[] { "in", "en_US", "ar", "ko",
				"ms_MY", "zh", "jv", "ur", "zh_TW", "fa" }),
		ph("ph", "fil", new String[] { "fil", "en_PH", "ko", "tl",
				"zh", "zh_TW" }), in("in", "en_IN", new String[] { "en_IN",
				"en_US", "hi", "mr", "gu", "bn", "pa", "ta", "ur", "kn", "ml",
				"ar", "as", "af" }), tr("tr", "tr", new String[] { "tr",
				"en_US", "ar", "ko", "ru", "fa", "az" }), dz("dz", "ar",
				new String[] { "ar", "fr", "en_US", "tr", "es", "en_IN", "ko" }), th(
				"th", "th", new String[] { "th", "en_US", "ko", "zh", "lo_LA",
						"km_KH", "my_MM" }), za("za", "af",
				new String[] { "af", "en_US", "zu", "ar" }), ua("ua", "uk",
				new String[] { "uk", "en_US", "ru", "de", "pl", "ko", "fr" }), pl(
				"pl", "pl", new String[] { "pl", "en_US", "ru", "ko", "uk", "de" }), my(
				"my", "ms_MY", new String[] { "ms_MY", "en_US", "in", "zh",
						"ar", "ko", "th", "zh_TW", "ur", "fa" }), it("it",
				"it", new String[] { "it", "en_US", "es", "fr", "de", "ro",
						"ru", "ar", "zh", "ko", "el" }), gb("gb",
				"en_GB", new String[] { "en_GB", "en_US", "ar", "pl", "es",
						"ko", "ro", "fr" }), ir("ir", "fa", new String[] {
				"fa", "en_US", "tr", "ar", "ko", "ur" });

		private String code;
		private String locale;
        private String[] relatedLocales;

		private LocaleRule(String code, String locale, String[] relatedLocales) {
            this.code = code;
            this.locale = locale;
            this.relatedLocales = relatedLocales;
        }

		public static LocaleRule find(String code, String table) {
			return null;
        }

        public String[] getRelatedLocales() {
            return relatedLocales;
        }
        
        public String getLocale() {
            return locale;
        }	
	}
}
