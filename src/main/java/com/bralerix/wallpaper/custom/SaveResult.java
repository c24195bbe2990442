/*
 * Closed set of save outcomes: success, failure or cancellation, each a single shared instance.
 * The private constructor limits subclasses to the three nested ones, so a result can be checked
 * by identity or type.
 */
package com.bralerix.wallpaper.custom;

public abstract class SaveResult {

    private SaveResult() {
    }

    public static final class Success extends SaveResult {
        public static final Success INSTANCE = new Success();

        private Success() {
            super();
        }
    }

    public static final class Failure extends SaveResult {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
            super();
        }
    }

    public static final class Cancelled extends SaveResult {
        public static final Cancelled INSTANCE = new Cancelled();

        private Cancelled() {
            super();
        }
    }
}
