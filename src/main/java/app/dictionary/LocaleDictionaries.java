/*
 * Holds the dictionaries loaded for one locale, keyed by type in a concurrent map that background
 * loading and query threads share. setDictionary replaces an entry and closes the dictionary it
 * displaced, while saveAll and closeAll walk every entry and skip nulls. The no-argument form uses
 * Locale.ROOT as an empty placeholder.
 */
package app.dictionary;

import android.text.TextUtils;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.DictionaryMaps;

class LocaleDictionaries {
    public final Locale locale;  // locale of dictionary
    ConcurrentHashMap dictionaryMap;  // dictType -> dictionary

    LocaleDictionaries() {
        this(Locale.ROOT);
    }

    public LocaleDictionaries(final Locale locale) {
        this.dictionaryMap = DictionaryMaps.newMap();
        this.locale = locale;
    }

    public void close() {
        this.closeAll();
    }

    public void closeAll() {
        Iterator iterator = this.dictionaryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Dictionary dict = (Dictionary) ((Map.Entry) iterator.next()).getValue();
            if (dict != null) {
                dict.close();
            }
        }
    }

    public Dictionary getDictionary(String type) {
        // An unknown type gives null.
        if (this.dictionaryMap.containsKey(type)) {
            return (Dictionary) this.dictionaryMap.get(type);
        } else {
            return null;
        }
    }

    ConcurrentHashMap getDictionaryMap() {
        // Returns the live map, so callers see and change the same entries.
        return dictionaryMap;
    }

    public void saveAll() {
        Iterator iterator = this.dictionaryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Dictionary dict = (Dictionary) ((Map.Entry) iterator.next()).getValue();
            if (dict != null) {
                dict.save();
            }
        }
    }

    public void setDictionary(String dictType, Dictionary newDict) {
        // An empty type is ignored, and a null dictionary only removes the entry.
        if (!TextUtils.isEmpty(dictType)) {
            Dictionary oldDict = (Dictionary) this.dictionaryMap.remove(dictType);
            if (newDict != null) {
                this.dictionaryMap.put(dictType, newDict);
            }
            // The displaced dictionary is closed only when it is a different object, so setting
            // the same instance again keeps it open.
            if (oldDict != null && newDict != oldDict) {
                oldDict.close();
            }
        }
    }
}
