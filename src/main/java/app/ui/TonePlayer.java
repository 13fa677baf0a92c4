package app.ui;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.provider.Settings;

public final class TonePlayer
{
  private static final int TONE_VOLUME = 50;
  private ToneGenerator alertTone;
  private Context context;
  private ToneGenerator dtmfTone;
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

  /**
   * The generator is created on first use. If creating it throws, no tone plays.
   */
  public final void playTone(int digit)
  {
    if (this.dtmfTone == null)
      try
      {
        ToneGenerator tg = new ToneGenerator(0, 50);
        this.dtmfTone = tg;
      }
      catch (RuntimeException e)
      {
        this.dtmfTone = null;
      }
    if (this.dtmfTone != null)
      synchronized (this.dtmfTone)
      {
        // Digits 0 to 11 pass through as the tone code; any other value plays nothing.
        switch (digit)
        {
        case 0:
          this.dtmfTone.startTone(0);
          break;
        case 1:
          this.dtmfTone.startTone(1);
          break;
        case 2:
          this.dtmfTone.startTone(2);
          break;
        case 3:
          this.dtmfTone.startTone(3);
          break;
        case 4:
          this.dtmfTone.startTone(4);
          break;
        case 5:
          this.dtmfTone.startTone(5);
          break;
        case 6:
          this.dtmfTone.startTone(6);
          break;
        case 7:
          this.dtmfTone.startTone(7);
          break;
        case 8:
          this.dtmfTone.startTone(8);
          break;
        case 9:
          this.dtmfTone.startTone(9);
          break;
        case 10:
          this.dtmfTone.startTone(10);
          break;
        case 11:
          this.dtmfTone.startTone(11);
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
        return;
      }
  }

  /**
   * ringCount counts start requests. A start while the ringtone is already playing only raises the
   * count.
   */
  public final void startRingtone()
  {
    if ((this.ringtone != null) && (this.ringtone.isPlaying()))
    {
      this.ringCount = (1 + this.ringCount);
      return;
    }
    if ((this.ringtone == null) && (this.context != null))
      try
      {
        Ringtone r = RingtoneManager.getRingtone(this.context, Settings.System.DEFAULT_RINGTONE_URI);
        this.ringtone = r;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        return;
      }
    if (this.ringtone != null)
      synchronized (this.ringtone)
      {
        this.ringCount = (1 + this.ringCount);
        this.ringtone.play();
      }
  }

  /**
   * Stops only when the count reaches 0, so each start needs its own stop. Two starts and one stop
   * keep it ringing.
   */
  public final void stopRingtone()
  {
    if (this.ringtone != null)
      synchronized (this.ringtone)
      {
        this.ringCount = (-1 + this.ringCount);
        if (0 >= this.ringCount)
        {
          this.ringtone.stop();
          this.ringtone = null;
        }
        return;
      }
  }

  /**
   * The generator is created lazily, the same way as in playTone.
   */
  public final void startRingback()
  {
    if (this.alertTone == null)
      try
      {
        ToneGenerator tg = new ToneGenerator(0, 50);
        this.alertTone = tg;
      }
      catch (RuntimeException e)
      {
        this.alertTone = null;
      }
    if (this.alertTone != null)
      synchronized (this.alertTone)
      {
        this.alertTone.startTone(23);
        return;
      }
  }

  public final void stopRingback()
  {
    if (this.alertTone != null)
      synchronized (this.alertTone)
      {
        this.alertTone.stopTone();
        this.alertTone.release();
        this.alertTone = null;
        return;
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
