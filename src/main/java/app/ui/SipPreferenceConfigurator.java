/*
 * Applies stored settings to the PortSip SDK. attach must run before any getter, applyConfig or
 * onPreferenceChanged, because it stores the context and opens the "setting" preferences; detach
 * drops only the context. Preference keys are the text of string resources, so most reads first
 * turn a resource id into its key and use the default when that key is null. applyConfig rebuilds
 * the whole media setup: RTP port ranges, the audio codec list, the voice-processing switches, an
 * empty video codec list and call forwarding. onPreferenceChanged reapplies just the one setting
 * named by a resource id.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenix.R;
import com.portsip.PortSipSdk;

import java.util.regex.Pattern;

public final class SipPreferenceConfigurator extends ModuleBase implements SettingsModule {
   /**
    * Set by attach and cleared by detach; every resource lookup goes through it.
    */
   private AppContext context;
   private PortSipSdk sdk;
   /**
    * Opened by attach; getInt, getString and readBoolean use it directly with raw keys.
    */
   private SharedPreferences prefs;

   /**
    * The SDK instance that all later configuration is applied to.
    */
   public SipPreferenceConfigurator(PortSipSdk sdk) {
      this.sdk = sdk;
   }

   @Override
   public final boolean attach(AppContext context) {
      this.context = context;
      // prefs is not cleared by detach.
      this.prefs = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
      return true;
   }

   @Override
   public final boolean detach() {
      this.context = null;
      return true;
   }

   private boolean readBoolean(String key, boolean defaultValue) {
      return this.prefs.getBoolean(key, defaultValue);
   }

   /**
    * Resolves the resource id to its key text and reads the boolean stored under that key.
    */
   @Override
   public final boolean getBoolean(int resId, boolean defaultValue) {
      String key = this.context.getResources().getString(resId);
      return key == null?defaultValue:this.prefs.getBoolean(key, defaultValue);
   }

   @Override
   public final int getInt(String key, int defaultValue) {
      return this.prefs.getInt(key, defaultValue);
   }

   /**
    * A missing entry reads back as the default's own text and parses to the default; "12000" gives
    * 12000, and "abc" gives the default through the catch.
    */
   @Override
   public final int getIntByResource(int resId, int defaultValue) {
      String key = this.context.getResources().getString(resId);
      int result;
      if(key == null) {
         result = defaultValue;
      } else {
         // The value is stored as a string and parsed, falling back to the default
         String value = this.prefs.getString(key, String.valueOf(defaultValue));
         result = defaultValue;

         try {
            result = Integer.parseInt(value);
         } catch (NumberFormatException e) {
            result = defaultValue;
         }
      }

      return result;
   }

   @Override
   public final String getString(String key, String defaultValue) {
      return this.prefs.getString(key, defaultValue);
   }

   /**
    * Reads the forward-to target under the key named by its string resource, or returns
    * defaultValue when that key is null.
    */
   private String getForwardTarget(String defaultValue) {
      String key = this.context.getResources().getString(R.string.prefrence_froward_callto);
      return key == null?defaultValue:this.prefs.getString(key, defaultValue);
   }

   /**
    * Returns the same array it is given, unchanged.
    */
   @Override
   public final int[] filterCodecs(int[] codecs) {
      return codecs;
   }

   @Override
   public final void applyConfig() {
      // Clearing first makes the codec list a fresh copy of the preferences instead of adding to
      // the list from an earlier run.
      this.sdk.clearAudioCodec();
      // The other three bounds come from the base port: with the default 10000, audio uses 10000
      // to 15000 and video uses 15002 to 20002. A stored value that does not parse also falls back
      // to 10000.
      int basePort = this.getIntByResource(R.string.prefrence_rtpport_range, 10000);
      int audioPortMax = basePort + 5000;
      int videoPortMin = basePort + 5002;
      int videoPortMax = basePort + 10002;
      this.sdk.setRtpPortRange(basePort, audioPortMax, videoPortMin, videoPortMax);
      // Each codec has its own boolean key, and when enabled it is added with the id next to it,
      // in this order. The first three default to on.
      String key = this.context.getResources().getString(R.string.MEDIA_G729);
      boolean enabled;
      if(key == null) {
         enabled = true;
      } else {
         enabled = this.prefs.getBoolean(key, true);
      }

      if(enabled) {
         this.sdk.addAudioCodec(18);
      }

      key = this.context.getResources().getString(R.string.MEDIA_PCMA);
      if(key == null) {
         enabled = true;
      } else {
         enabled = this.prefs.getBoolean(key, true);
      }

      if(enabled) {
         this.sdk.addAudioCodec(8);
      }

      key = this.context.getResources().getString(R.string.MEDIA_PCMU);
      if(key == null) {
         enabled = true;
      } else {
         enabled = this.prefs.getBoolean(key, true);
      }

      if(enabled) {
         this.sdk.addAudioCodec(0);
      }

      // From this codec on, each defaults to off when its key is null or unset.
      key = this.context.getResources().getString(R.string.MEDIA_GSM);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(3);
      }

      key = this.context.getResources().getString(R.string.MEDIA_G722);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(9);
      }

      key = this.context.getResources().getString(R.string.MEDIA_ILBC);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(97);
      }

      key = this.context.getResources().getString(R.string.MEDIA_AMR);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(98);
      }

      key = this.context.getResources().getString(R.string.MEDIA_AMRWB);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(99);
      }

      key = this.context.getResources().getString(R.string.MEDIA_SPEEX);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(100);
      }

      key = this.context.getResources().getString(R.string.MEDIA_OPUS);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(105);
      }

      key = this.context.getResources().getString(R.string.MEDIA_SPEEXWB);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      if(enabled) {
         this.sdk.addAudioCodec(102);
      }

      // VAD, AEC, CNG, noise reduction and AGC each default to off.
      key = this.context.getResources().getString(R.string.prefrence_vad);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      this.sdk.enableVAD(enabled);
      key = this.context.getResources().getString(R.string.prefrence_aec);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      this.sdk.enableAEC(enabled);
      key = this.context.getResources().getString(R.string.prefrence_cng);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      this.sdk.enableCNG(enabled);
      // Uses getBoolean, which does the same key lookup as the blocks around it.
      this.sdk.enableANS(this.getBoolean(R.string.prefrence_noise_reduction, false));
      key = this.context.getResources().getString(R.string.prefrence_agc);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      this.sdk.enableAGC(enabled);
      // Video codecs are cleared and none are added back here.
      this.sdk.clearVideoCodec();
      key = this.context.getResources().getString(R.string.prefrence_froward_call);
      if(key == null) {
         enabled = false;
      } else {
         enabled = this.prefs.getBoolean(key, false);
      }

      // An empty target counts as no target; any other target goes through the address check of
      // onPreferenceChanged, so an address the settings screen refused is not forwarded to.
      String forwardTo = null;
      if(enabled) {
         forwardTo = this.getForwardTarget("");
      }

      boolean noForward;
      if(forwardTo != null && !"".equals(forwardTo)) {
         noForward = false;
      } else {
         noForward = true;
      }

      // Forwarding is switched off when it is disabled or when its target is empty.
      if(noForward) {
         this.sdk.disableCallForward();
      } else {
         this.onPreferenceChanged(R.string.prefrence_froward_callto);
      }
   }

   /**
    * Reapplies one setting, chosen by its resource id. Voice-processing switches, port range and
    * SRTP policy are each reread and passed to the SDK on their own. The allow-call setting and
    * unknown ids do nothing, and the DTMF type triggers a full applyConfig.
    */
   @Override
   public final void onPreferenceChanged(int resId) {
      boolean enabled;
      switch(resId) {
      case R.string.prefrence_aec: {
         String key = this.context.getResources().getString(resId);
         if(key == null) {
            enabled = false;
         } else {
            enabled = this.prefs.getBoolean(key, false);
         }

         this.sdk.enableAEC(enabled);
         return;
      }
      case R.string.prefrence_agc: {
         String key = this.context.getResources().getString(resId);
         if(key == null) {
            enabled = false;
         } else {
            enabled = this.prefs.getBoolean(key, false);
         }

         this.sdk.enableAGC(enabled);
         return;
      }
      case R.string.prefrence_allowcall:
         return;
      case R.string.prefrence_cng: {
         String key = this.context.getResources().getString(resId);
         if(key == null) {
            enabled = false;
         } else {
            enabled = this.prefs.getBoolean(key, false);
         }

         this.sdk.enableCNG(enabled);
         return;
      }
      // Rebuilds everything through applyConfig rather than a single SDK call.
      case R.string.prefrence_dtmf_type:
         this.applyConfig();
         break;
      case R.string.prefrence_froward_call:
      // Either forwarding key lands here, so changing the switch or the target makes the code read
      // both again.
      case R.string.prefrence_froward_callto: {
         String key = this.context.getResources().getString(R.string.prefrence_froward_call);
         boolean forwardEnabled;
         if(key == null) {
            forwardEnabled = false;
         } else {
            forwardEnabled = this.prefs.getBoolean(key, false);
         }

         key = this.context.getResources().getString(R.string.prefrence_froward_callto);
         String forwardTo;
         if(key == null) {
            forwardTo = "";
         } else {
            forwardTo = this.prefs.getString(key, "");
         }

         boolean empty;
         if(forwardTo != null && !"".equals(forwardTo)) {
            empty = false;
         } else {
            empty = true;
         }

         // Forward only when enabled and the target is a SIP address or a plain number
         if(forwardEnabled && !empty && forwardTo != null && (Pattern.matches("(^(sip+(s)?+:))?(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*@([a-z0-9]+([\\.-][a-z0-9]+)*)+(:[0-9]{2,5})?$", forwardTo) || Pattern.matches("(^(sip+(s)?+:))?(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*", forwardTo))) {
            // For example "+4930123" passes the second pattern and forwarding is turned on, while
            // "Office" fails both patterns because they accept no uppercase letters, so forwarding
            // is turned off.
            this.sdk.enableCallForward(false, forwardTo);
         } else {
            this.sdk.disableCallForward();
         }

         return;
      }
      case R.string.prefrence_noise_reduction: {
         String key = this.context.getResources().getString(resId);
         if(key == null) {
            enabled = false;
         } else {
            enabled = this.prefs.getBoolean(key, false);
         }

         this.sdk.enableANS(enabled);
         return;
      }
      // Uses the same base-plus-offset ranges as applyConfig.
      case R.string.prefrence_rtpport_range: {
         int basePort = this.getIntByResource(R.string.prefrence_rtpport_range, 10000);
         this.sdk.setRtpPortRange(basePort, basePort + 5000, basePort + 5002, basePort + 10002);
         return;
      }
      case R.string.prefrence_srtp:
         // The policy is stored as text and parsed by getIntByResource, with 0 when it is missing
         // or does not parse.
         this.sdk.setSrtpPolicy(this.getIntByResource(R.string.prefrence_srtp, 0));
         return;
      case R.string.prefrence_vad: {
         String key = this.context.getResources().getString(resId);
         if(key == null) {
            enabled = false;
         } else {
            enabled = this.prefs.getBoolean(key, false);
         }

         this.sdk.enableVAD(enabled);
         return;
      }
      default:
         return;
      }

   }
}
