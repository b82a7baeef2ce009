/*
 * Parcels as an empty record: writeToParcel writes nothing and CREATOR reads nothing back, so each
 * item rebuilt from a parcel is a new instance with no state.
 */
package com.mivorio.dev706873.app805660;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that the audio service reports with its events.
 */
public class AudioItem implements Parcelable {

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(final Parcel in) {
			// Reads nothing, to match writeToParcel, so the parcel's read position is left where
			// it was.
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(final int size) {
			return new AudioItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
	}
}
