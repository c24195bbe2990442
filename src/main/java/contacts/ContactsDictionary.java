package contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.util.Locale;

/**
 * The names of the user's contacts, each word of a name once, when the app may read contacts.
 */
public class ContactsDictionary extends ExpandableDictionary {
    public ContactsDictionary(Context context, Locale locale) {
        super("contacts", locale);
        load(context);
    }

    /** The new engine's form: the account name is not used by this list. */
    public ContactsDictionary(Context context, Locale locale, String accountName) {
        this(context, locale);
    }

    private void load(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (name != null) {
                        for (String part : name.split("\\s+")) {
                            if (part.length() > 1 && Character.isLetter(part.codePointAt(0))) {
                                addWord(part, 160);
                            }
                        }
                    }
                }
            }
            loaded = true;
        } catch (RuntimeException ignored) {
            loaded = false;
        }
    }
}
