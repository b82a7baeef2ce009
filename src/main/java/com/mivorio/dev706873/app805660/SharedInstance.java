/*
 * Singleton holder: the private constructor allows no other instances, and the nested class
 * creates the one instance when it is first loaded.
 */
package com.mivorio.dev706873.app805660;

public final class SharedInstance {

    private SharedInstance() {}

    static final class InstanceHolder {
        public static final SharedInstance INSTANCE = new SharedInstance();
    }
}
