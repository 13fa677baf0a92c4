/*
 * Background loop for AutoDismissDialog: while running stays true, it sleeps intervalMs and then
 * posts a dismissMessage to the dialog's handler.
 */
package app.ui;

import android.os.Message;

final class DismissTimerThread extends Thread{
   private AutoDismissDialog dialog ;
   DismissTimerThread(AutoDismissDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      super.run();
      while(dialog.running){
         try {
            sleep(dialog.intervalMs);
            Message message= dialog.handler.obtainMessage();
            message.what = dialog.dismissMessage;
            dialog.handler.sendMessage(message);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }
}
