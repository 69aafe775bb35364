/*
 * Carries one audio URI through a Parcel. writeToParcel writes only that string, and CREATOR reads
 * it back in the same order.
 */
package com.mivorio.dev230101.app316720;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item reported by the audio service.
 */
public final class AudioItem implements Parcelable {
  public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
    @Override
    public AudioItem createFromParcel(Parcel in) {
      return new AudioItem(in.readString());
    }

    @Override
    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };

  /**
   * Package-private. A null value round-trips, because Parcel's writeString and readString both
   * accept null.
   */
  final String uri;

  public AudioItem(String uri) {
    this.uri = uri;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(uri);
  }
}
