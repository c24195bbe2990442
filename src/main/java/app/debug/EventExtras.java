/*
 * Holds event-logging helpers: a chainable builder that fills one Android Bundle, plus static text
 * fields shared by every caller in the process. Callers start from newExtras(), chain puts, and
 * take the Bundle with build() or getBundle().
 */
package app.debug;

import android.os.Bundle;

public class EventExtras {

    public static class ExtraBundle {

        
        /**
         * Returns the wrapped Bundle itself, so puts made later on this builder still show in it.
         */
        public Bundle getBundle() {
            return bundle;
        }

        public ExtraBundle putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        /**
         * Same as putString, kept as a shorter name for chained calls.
         */
        public ExtraBundle put(String key, String value) {
            return putString(key, value);
        }

        public ExtraBundle putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        /**
         * Returns the same instance as getBundle; calling it does not end the builder.
         */
        public Bundle build() {
            return bundle;
        }


        @Override
        public String toString() {
            return "Extra{" +
                    "bundle=" + bundle +
                    '}';
        }

        private Bundle bundle;


        /**
         * The Bundle is created once here and reused for the builder's whole life.
         */
        public ExtraBundle() {
            bundle = new Bundle();
        }
    }


    /**
     * Clears only lastText; currentLocaleTag and nullText keep their values.
     */
    public static void reset(){
        lastText = "";
    }

    public static String lastText = "";
    /** The locale tag of the subtype last selected, for the events logged with it. */
    public static String currentLocaleTag = "";
    public static String nullText = "null";

    public static ExtraBundle newExtras(){
        return new ExtraBundle();
    }
}
