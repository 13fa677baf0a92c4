/*
 * Runs on the Looper of the thread that created it, and closes the dialog when a message carries
 * the dialog's dismissMessage code; other codes are ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler{
   private AutoDismissDialog dialog ;
   DismissHandler(AutoDismissDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what == dialog.dismissMessage){
         dialog.dismiss();
      }
   }
}
