/*
 * Singleton holder: the nested class creates the only instance when it is first loaded.
 */
package com.mivorio.dev706873.app805660;

public final class SharedInstanceT {

    private SharedInstanceT() {}

    static final class InstanceHolder {
        public static final SharedInstanceT INSTANCE = new SharedInstanceT();
    }
}
