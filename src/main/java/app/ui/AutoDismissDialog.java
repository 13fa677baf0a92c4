/*
 * Shows a title-less system-alert dialog with event, time and remote-party text that closes
 * itself. show() starts a DismissTimerThread. After each intervalMs sleep, that thread posts a
 * message with code dismissMessage to the DismissHandler. The handler calls dismiss(), which
 * clears running so the thread's loop stops after its current pass.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dradenix.R;

public final class AutoDismissDialog extends Dialog {
   /**
    * DismissTimerThread sends this message code and DismissHandler compares against it. Both read
    * it from this dialog, so it only needs changing here.
    */
   int dismissMessage = 1;
   boolean running = true;
   private TextView eventView = null;
   private TextView timeView = null;
   private TextView remoteView = null;

   /**
    * Sleep before each dismiss message, in milliseconds; with 2000 the dialog closes about two
    * seconds after show().
    */
   int intervalMs = 2000;

   private DismissTimerThread timerThread;

   DismissHandler handler;
   private AutoDismissDialog(Context context, String positiveText, View.OnClickListener positiveListener,
                            String negativeText, View.OnClickListener negativeListener) {
      super(context);
      timerThread = new DismissTimerThread(this);
      // The no-argument Handler binds to the Looper of the thread running this constructor, so the
      // dismiss later runs on that thread.
      handler = new DismissHandler(this);
      Window window = getWindow();
      window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      Button positiveButton = (Button) findViewById(android.R.id.button1);
      positiveButton.setText(positiveText);
      positiveButton.setOnClickListener(positiveListener);
      Button negativeButton = (Button) findViewById(android.R.id.button2);
      negativeButton.setText(negativeText);
      negativeButton.setOnClickListener(negativeListener);
      setCanceledOnTouchOutside(false);
   }

   public AutoDismissDialog(Context context, String event, String time, String remote) {
      super(context);
      timerThread = new DismissTimerThread(this);
      handler = new DismissHandler(this);
      // This must come before setContentView, because Android rejects window features requested
      // after content is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.view_autodissmiss_dialog);
      eventView = (TextView) findViewById(R.id.tvevent);
      timeView = (TextView) findViewById(R.id.tvtime);
      remoteView = (TextView) findViewById(R.id.tvremote);
      eventView.setText(event);
      timeView.setText(time);
      remoteView.setText(remote);
      getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
   }

   @Override
   public final void show() {
      super.show();
      // A Thread can be started only once, so calling show() a second time on the same dialog
      // throws IllegalThreadStateException.
      timerThread.start();
   }

   @Override
   public final void dismiss() {
      super.dismiss();
      running = false;
   }
}
