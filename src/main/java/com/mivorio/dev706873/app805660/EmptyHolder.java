/*
 * Class with no fields, methods or state of its own.
 */
package com.mivorio.dev706873.app805660;

public final class EmptyHolder {
}
