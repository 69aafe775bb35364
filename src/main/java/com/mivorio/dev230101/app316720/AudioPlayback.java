/*
 * Groups the playback states, playing and paused, as a nested enum.
 */
package com.mivorio.dev230101.app316720;

public final class AudioPlayback {

  public enum State {
    Playing,
    Paused
  }
}
