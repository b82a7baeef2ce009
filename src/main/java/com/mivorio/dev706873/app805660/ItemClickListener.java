/*
 * Lets a list hand back the index of the photo to open.
 */
package com.mivorio.dev706873.app805660;

public interface ItemClickListener {

	void openPhoto(int photoIndex);
}
