package com.mivorio.dev706873.app805660;

/**
 * The MivorioActivity that dashboard screens extend.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
