/*
 * Stand-in for the framework's basic types (com.hg.android.CoreTypes): NSObject, the base of the
 * game's AudioPlayer, and NSDictionary, which HG fills with its MIDlet configuration.
 */
package com.hg.android;

import java.util.HashMap;

public class CoreTypes {

    /** A releasable object: release() frees its resources through dispose(). */
    public static class NSObject {

        public NSObject() {
        }

        /** Frees the object's resources. */
        public void release() {
            dispose();
        }

        /** Frees the resources; subclasses that hold any override this. */
        public void dispose() {
        }
    }

    /** A map of named values; read it with get(key). */
    public static class NSDictionary extends HashMap<String, Object> {

        public NSDictionary() {
        }

        /** Stores value under key. */
        public void setObject(String key, Object value) {
            put(key, value);
        }
    }
}
