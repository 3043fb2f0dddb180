package c3;

import version.VersionProvider;

/**
 * A version record whose version name is turned into a number by CustomDataDialog.
 */
public interface VersionFloatSource extends VersionProvider {
}
