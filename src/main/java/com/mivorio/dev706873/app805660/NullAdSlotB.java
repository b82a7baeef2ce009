/*
 * Final subclass of UnavailableAdNetwork with no added members.
 */
package com.mivorio.dev706873.app805660;

public final class NullAdSlotB extends UnavailableAdNetwork {
}
