/*
 * Plays a call's sounds: key tones and a ring-back tone through ToneGenerators on the voice-call
 * stream, and the device's default ringtone. Each generator is built lazily by its start method
 * and released and dropped by its stop method, so a stop followed by a start makes a fresh one.
 * The ringtone is counted: each start adds one, each stop removes one, and only a count of zero or
 * less stops it. startAudio, stopAudio and releaseFocus are thin wrappers over these stops.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.provider.Settings;

public final class TonePlayer
{
  /**
   * ToneGenerator volume runs from 0 to 100, so this is half volume.
   */
  private static final int TONE_VOLUME = 50;
  private ToneGenerator alertTone;
  private Context context;
  private ToneGenerator dtmfTone;
  /**
   * Starts of the ringtone not yet matched by stops.
   */
  private int ringCount = 0;
  private Ringtone ringtone;

  TonePlayer(Context context)
  {
    this.context = context;
  }

  public final boolean startAlerts()
  {
    startRingback();
    startRingtone();
    startAlerts();
    return true;
  }

  public final void playTone(int digit)
  {
    // The ToneGenerator constructor may throw RuntimeException when no generator can be had; the
    // field then stays null, this key press is silent and the next one tries again.
    if (this.dtmfTone == null)
      try
      {
        this.dtmfTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME);
      }
      catch (RuntimeException e)
      {
        this.dtmfTone = null;
      }
    if (this.dtmfTone != null)
      synchronized (this.dtmfTone)
      {
        // Digits 0 to 9 play their own tone, 10 the star and 11 the pound tone; any other value
        // plays nothing.
        switch (digit)
        {
        case 0:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_0);
          break;
        case 1:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_1);
          break;
        case 2:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_2);
          break;
        case 3:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_3);
          break;
        case 4:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_4);
          break;
        case 5:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_5);
          break;
        case 6:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_6);
          break;
        case 7:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_7);
          break;
        case 8:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_8);
          break;
        case 9:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_9);
          break;
        case 10:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_S);
          break;
        case 11:
          this.dtmfTone.startTone(ToneGenerator.TONE_DTMF_P);
          break;
        default:
          break;
        }
      }
  }

  /**
   * Releases and drops the generator, so the next playTone builds a new one.
   */
  public final void stopTone()
  {
    if (this.dtmfTone != null)
      synchronized (this.dtmfTone)
      {
        this.dtmfTone.stopTone();
        this.dtmfTone.release();
        this.dtmfTone = null;
      }
  }

  public final void startRingtone()
  {
    // Already ringing: only the count grows, so one more stopRingtone is needed before it goes
    // quiet.
    if ((this.ringtone != null) && (this.ringtone.isPlaying()))
    {
      this.ringCount++;
      return;
    }
    // The ringtone is looked up once and kept until stopRingtone drops it; a failed lookup returns
    // without counting.
    if ((this.ringtone == null) && (this.context != null))
      try
      {
        this.ringtone = RingtoneManager.getRingtone(this.context, Settings.System.DEFAULT_RINGTONE_URI);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        return;
      }
    // getRingtone can return null, in which case nothing plays and the count stays put.
    if (this.ringtone != null)
      synchronized (this.ringtone)
      {
        this.ringCount++;
        this.ringtone.play();
      }
  }

  public final void stopRingtone()
  {
    if (this.ringtone != null)
      synchronized (this.ringtone)
      {
        // Example: two starts leave the count at 2; the first stop makes it 1 and ringing goes on,
        // the second makes it 0, stops and drops the ringtone.
        this.ringCount--;
        if (this.ringCount <= 0)
        {
          this.ringtone.stop();
          this.ringtone = null;
        }
      }
  }

  public final void startRingback()
  {
    if (this.alertTone == null)
      try
      {
        this.alertTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME);
      }
      catch (RuntimeException e)
      {
        this.alertTone = null;
      }
    if (this.alertTone != null)
      synchronized (this.alertTone)
      {
        this.alertTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
      }
  }

  public final void stopRingback()
  {
    if (this.alertTone != null)
      synchronized (this.alertTone)
      {
        // Releasing and nulling the generator means the next startRingback builds a new one.
        this.alertTone.stopTone();
        this.alertTone.release();
        this.alertTone = null;
      }
  }

  /**
   * The call's own audio takes over from the ring-back tone of an outgoing call: the call was
   * answered or ended.
   */
  public final void startAudio()
  {
    stopRingback();
  }

  /**
   * The ringing of an incoming call stops: it was answered, declined or ended.
   */
  public final void stopAudio()
  {
    stopRingtone();
  }

  /**
   * Nothing of the call plays any more.
   */
  public final void releaseFocus()
  {
    stopRingtone();
    stopRingback();
  }
}
