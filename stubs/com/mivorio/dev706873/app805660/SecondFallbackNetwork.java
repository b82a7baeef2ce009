package com.mivorio.dev706873.app805660;

/**
 * Stand-in for an ad network, which is not part of this build: see UnavailableAdNetwork.
 */
public final class SecondFallbackNetwork extends UnavailableAdNetwork {
}
