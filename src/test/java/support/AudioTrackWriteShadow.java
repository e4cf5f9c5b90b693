/*
 * Lets short and float writes count toward playback on Robolectric's AudioTrack. Each such write
 * adds its frames to a running total, and getPlaybackHeadPosition adds that total to the base
 * shadow's position.
 */
package support;

import android.media.AudioTrack;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The Robolectric phone's AudioTrack also takes short and float PCM, as a phone's does: the whole
 * write is accepted and, like Robolectric's byte writes, counts as played at once.
 */
@Implements(AudioTrack.class)
public class AudioTrackWriteShadow extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;

    /**
     * Frames from short and float writes, kept per track by this shadow instance.
     */
    private int arrayFrames;

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        // Samples divided by channels gives frames, so 96000 shorts on a stereo track add 48000;
        // the offset is not used.
        arrayFrames += sizeInShorts / track.getChannelCount();
        // Returning the full size reports every sample as written.
        return sizeInShorts;
    }

    @Implementation
    protected int native_write_float(float[] audioData, int offsetInFloats, int sizeInFloats, int format, boolean isBlocking) {
        arrayFrames += sizeInFloats / track.getChannelCount();
        return sizeInFloats;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        // The base shadow's position covers byte writes, and adding arrayFrames covers the array
        // writes.
        return super.getPlaybackHeadPosition() + arrayFrames;
    }
}
