package app.ui;

/**
 * Tells a MediaTransportController where playback is.
 */
interface PositionSource {
    long getPlaybackPosition();
}
