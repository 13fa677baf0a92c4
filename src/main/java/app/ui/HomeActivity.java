/*
 * Runs a dial pad: digit buttons insert characters at the cursor of the number field, the call
 * button dials that number through the call manager with the default SIP account, and the transfer
 * button refers the selected session to it. Edits to the field swap the contact-picker button for
 * the delete button and back, and a picked contact returns through onActivityResult under request
 * code 421. The activity observes the SIP account manager from onResume to onPause, and the
 * selected call session from onResume until that session ends or the activity is destroyed. Every
 * update posts a title refresh to the UI thread, and a session that is ending brings back the call
 * button.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradenix.R;
import com.dradenix.ui.PortActivityAVCall;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, Observer, TextWatcher {
   /**
    * The number being dialled; its cursor position decides where appendDigit inserts and where the
    * delete button removes.
    */
   EditText remoteUri;
   /**
    * Always this activity, used as the context for toasts.
    */
   private HomeActivity activity;


   /**
    * Adds the activity to app.activities, which onDestroy undoes, then routes every dial-pad
    * button to onClick and field edits to onTextChanged.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_home);
      this.activity = this;
      app.activities.add(this);
      this.findViewById(R.id.home_audio_call).setOnClickListener(this);
      this.findViewById(R.id.home_transfer_call).setOnClickListener(this);
      this.findViewById(R.id.home_delete_number).setOnClickListener(this);
      // The delete button also takes a long click, which clears the whole field instead of one
      // character.
      this.findViewById(R.id.home_delete_number).setOnLongClickListener(this);
      this.findViewById(R.id.home_select_contact).setOnClickListener(this);
      this.findViewById(R.id.home_number0).setOnClickListener(this);
      this.findViewById(R.id.home_number1).setOnClickListener(this);
      this.findViewById(R.id.home_number2).setOnClickListener(this);
      this.findViewById(R.id.home_number3).setOnClickListener(this);
      this.findViewById(R.id.home_number4).setOnClickListener(this);
      this.findViewById(R.id.home_number5).setOnClickListener(this);
      this.findViewById(R.id.home_number6).setOnClickListener(this);
      this.findViewById(R.id.home_number7).setOnClickListener(this);
      this.findViewById(R.id.home_number8).setOnClickListener(this);
      this.findViewById(R.id.home_number9).setOnClickListener(this);
      this.findViewById(R.id.home_numberstar).setOnClickListener(this);
      this.findViewById(R.id.home_numbersharp).setOnClickListener(this);
      this.remoteUri = (EditText)this.findViewById(R.id.home_edit_remoteuri);
      this.remoteUri.addTextChangedListener(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The current session is observed so the buttons switch back when it ends. update, or
      // onDestroy, removes the observer.
      CallSession2 session = this.callManager.getSelectedCall();
      if(this.callManager != null && this.callManager.getSelectedCall() != null) {
         this.setCallButtonsVisible(true);
         session.addObserver(this);
      } else {
         this.setCallButtonsVisible(false);
      }

      // The title is refreshed on each resume as well as on each observer update.
      this.runOnUiThread(new TitleUpdateRunnable(this));
      this.sipAccountManager.addObserver(this);
      // The watcher only reacts to changes, so the button toggle is set here from whatever text
      // the field already holds.
      if(this.remoteUri.getText().length() > 0) {
         this.findViewById(R.id.home_select_contact).setVisibility(View.GONE);
         this.findViewById(R.id.home_delete_number).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.home_delete_number).setVisibility(View.GONE);
         this.findViewById(R.id.home_select_contact).setVisibility(View.VISIBLE);
      }

   }

   /**
    * Only the account observer is removed here; the session observer stays until the session ends
    * or the activity is destroyed.
    */
   @Override
   protected void onPause() {
      super.onPause();
      this.sipAccountManager.deleteObserver(this);
   }

   /**
    * Sets the same listeners as onCreate, each to this activity.
    */
   private void bindDialButtons() {
      this.findViewById(R.id.home_audio_call).setOnClickListener(this);
      this.findViewById(R.id.home_transfer_call).setOnClickListener(this);
      this.findViewById(R.id.home_delete_number).setOnClickListener(this);
      this.findViewById(R.id.home_delete_number).setOnLongClickListener(this);
      this.findViewById(R.id.home_select_contact).setOnClickListener(this);
      this.findViewById(R.id.home_number0).setOnClickListener(this);
      this.findViewById(R.id.home_number1).setOnClickListener(this);
      this.findViewById(R.id.home_number2).setOnClickListener(this);
      this.findViewById(R.id.home_number3).setOnClickListener(this);
      this.findViewById(R.id.home_number4).setOnClickListener(this);
      this.findViewById(R.id.home_number5).setOnClickListener(this);
      this.findViewById(R.id.home_number6).setOnClickListener(this);
      this.findViewById(R.id.home_number7).setOnClickListener(this);
      this.findViewById(R.id.home_number8).setOnClickListener(this);
      this.findViewById(R.id.home_number9).setOnClickListener(this);
      this.findViewById(R.id.home_numberstar).setOnClickListener(this);
      this.findViewById(R.id.home_numbersharp).setOnClickListener(this);
   }

   /**
    * Dispatches on the view id. Digits, star and sharp insert at the cursor; delete removes the
    * character before the cursor, so "123" with the cursor at 2 becomes "13" with the cursor at 1;
    * contact selection opens the system picker whose result comes back under code 421.
    */
   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.home_number0:
         this.appendDigit("0");
         return;
      case R.id.home_number1:
         this.appendDigit("1");
         return;
      case R.id.home_number2:
         this.appendDigit("2");
         return;
      case R.id.home_number3:
         this.appendDigit("3");
         return;
      case R.id.home_number4:
         this.appendDigit("4");
         return;
      case R.id.home_number5:
         this.appendDigit("5");
         return;
      case R.id.home_number6:
         this.appendDigit("6");
         return;
      case R.id.home_number7:
         this.appendDigit("7");
         return;
      case R.id.home_number8:
         this.appendDigit("8");
         return;
      case R.id.home_number9:
         this.appendDigit("9");
         return;
      case R.id.home_numberstar:
         this.appendDigit("*");
         return;
      case R.id.home_numbersharp:
         this.appendDigit("#");
         return;
      case R.id.home_audio_call:
         this.placeAudioCall();
         return;
      case R.id.home_transfer_call:
         this.transferCall();
         return;
      case R.id.home_delete_number:
         String text = this.remoteUri.getText().toString();
         int selectionStart = this.remoteUri.getSelectionStart();
         // A cursor at 0 has nothing before it, and getSelectionStart gives -1 when the field has
         // no cursor, so both cases leave the text alone.
         if(selectionStart > 0) {
            StringBuffer buffer = new StringBuffer(text);
            buffer.delete(selectionStart - 1, selectionStart);
            this.remoteUri.setText(buffer.toString());
            this.remoteUri.setSelection(selectionStart - 1);
            return;
         }
         break;
      case R.id.home_select_contact:
         Intent pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
         this.startActivityForResult(pickIntent, 421);
      }

   }

   /**
    * Inserts at the cursor and moves the cursor past the new character: "12" with the cursor at 1
    * and digit "5" gives "152" with the cursor at 2. setText resets the cursor, which is why it is
    * set again afterwards.
    */
   private void appendDigit(String digit) {
      int selectionStart = this.remoteUri.getSelectionStart();
      StringBuffer buffer = new StringBuffer(this.remoteUri.getText().toString());
      buffer.insert(selectionStart, digit);
      this.remoteUri.setText(buffer.toString());
      this.remoteUri.setSelection(selectionStart + 1);
   }

   /**
    * Removes the character before the cursor with the same steps and the same guard as the delete
    * case in onClick.
    */
   private void deleteDigit() {
      String text = this.remoteUri.getText().toString();
      int selectionStart = this.remoteUri.getSelectionStart();
      if(selectionStart > 0) {
         StringBuffer buffer = new StringBuffer(text);
         buffer.delete(selectionStart - 1, selectionStart);
         this.remoteUri.setText(buffer.toString());
         this.remoteUri.setSelection(selectionStart - 1);
      }

   }

   /**
    * Checks the number and login state, resolves a callee name for the number through
    * contactLoader, and dials with the default account. A positive session id is handed to
    * app.setTimeout; anything else shows the failure toast.
    */
   private void placeAudioCall() {
      String number = this.remoteUri.getText().toString();
      if(this.validateNumber(number)) {
         // Stays -1 when dial throws, so a failed account lookup also ends in the failure
         // toast.
         long sessionId = -1L;

         try {
            String callee = NameResolver.resolveName(number, this.contactLoader);
            sessionId = this.callManager.dial(this.sipCallHandler, this.sipAccountManager.getDefaultAccount(), this.webClient, callee, number);
         } catch (SipAccountException e) {
            e.printStackTrace();
         }

         // Only a positive id counts as a placed call, so a dial that returns 0 also ends in the
         // toast.
         if(sessionId > 0L && sessionId != -1L) {
            this.app.setTimeout(sessionId);
         } else {
            Toast.makeText(this.activity, R.string.call_failed_tips, Toast.LENGTH_LONG).show();
         }

      }
   }

   /**
    * Dials the field's current text with the same steps as placeAudioCall.
    */
   private void redialNumber() {
      String number = this.remoteUri.getText().toString();
      if(this.validateNumber(number)) {
         long sessionId = -1L;

         try {
            String callee = NameResolver.resolveName(number, this.contactLoader);
            sessionId = this.callManager.dial(this.sipCallHandler, this.sipAccountManager.getDefaultAccount(), this.webClient, callee, number);
         } catch (SipAccountException e) {
            e.printStackTrace();
         }

         if(sessionId > 0L && sessionId != -1L) {
            this.app.setTimeout(sessionId);
         } else {
            Toast.makeText(this.activity, R.string.call_failed_tips, Toast.LENGTH_LONG).show();
         }

      }
   }

   /**
    * Handles the contact picker. A null intent, as when nothing is picked, returns at once. Each
    * row of the picked contact is looked up in contactLoader by its "_id" column. A contact with
    * several numbers opens a dialog listing them, and a contact with one number fills the field
    * with it.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch(requestCode) {
      case 421:
         if(data == null) {
            return;
         }

         Uri contactUri = data.getData();
         Cursor cursor = this.getContentResolver().query(contactUri, null, null, null, null);

         while(cursor.moveToNext()) {
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            // An id that does not parse becomes -1 through SipUri.parseInt before the lookup.
            ContactEntry contact = this.contactLoader.getEntry(SipUri.parseInt(contactId, -1));
            // A contact that was not loaded, or has no number, leaves the field as it is.
            if(contact == null || contact.numbers.isEmpty()) {
               continue;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            List numbers = contact.numbers;
            if(numbers.size() > 1) {
               String[] items = new String[numbers.size()];

               for(int index = 0; index < numbers.size(); ++index) {
                  items[index] = ((ContactNumber)numbers.get(index)).number;
               }

               // The dialog is given the same items array it shows, so a chosen index maps
               // straight back to its number.
               builder.setItems(items, new ArrayItemClickListener(this, items));
               builder.create().show();
            } else {
               String number = ((ContactNumber)numbers.get(0)).number;
               this.remoteUri.setText(number);
               // The cursor goes to the end so that further digits follow the filled-in number.
               this.remoteUri.setSelection(number.length());
            }
         }

         cursor.close();
         break;
      default:
      }
   }

   /**
    * Checks the number and login state, then asks the selected session's engine to refer that
    * session to the typed number when its id is not -1. The selection is cleared afterwards. If
    * calls remain, the call screen opens; otherwise the call button comes back.
    */
   private void transferCall() {
      String number = this.remoteUri.getText().toString();
      if(this.validateNumber(number)) {
         CallSession2 session = this.callManager.getSelectedCall();
         if(session != null) {
            CallHandler handler = session.engine;
            long sessionId = session.sessionId;
            if(sessionId != -1L) {
               handler.sdk.refer(sessionId, number);
            }
         }

         // The selection is cleared even when there was no session or its id was -1.
         this.callManager.setSelectedCall(null);
         if(this.callManager.getCallCount() > 0) {
            Intent callIntent = new Intent(this.activity, PortActivityAVCall.class);
            this.startActivity(callIntent);
         } else {
            this.setCallButtonsVisible(false);
         }

      }
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      return super.dispatchKeyEvent(event);
   }

   /**
    * Returns false and shows a toast for a null or empty number, and for account status 0 or 2,
    * each with its own message. Any other status lets the call proceed.
    */
   private boolean validateNumber(String number) {
      boolean empty;
      if(number != null && !"".equals(number)) {
         empty = false;
      } else {
         empty = true;
      }

      if(empty) {
         Toast.makeText(this.activity, R.string.input_number_tips, Toast.LENGTH_SHORT).show();
         return false;
      }

      switch(this.sipAccountManager.getStatus()) {
      case 0:
         Toast.makeText(this.activity, R.string.please_login_tips, Toast.LENGTH_SHORT).show();
         return false;
      case 2:
         Toast.makeText(this.activity, R.string.inlongin_tips, Toast.LENGTH_SHORT).show();
         return false;
      default:
         return true;
      }
   }

   /**
    * Called by both the account manager and the session, so it reads the selected call each time
    * rather than relying on which observable fired. A session in TERMINATING or TERMINATED is
    * dropped as an observable and the call button is restored.
    */
   @Override
   public void update(Observable observable, Object arg) {
      CallSession2 session = this.callManager.getSelectedCall();
      if(session != null) {
         switch(session.state) {
         case TERMINATING:
         case TERMINATED:
            session.deleteObserver(this);
            // The session may end on the engine's thread, and views change only on the UI thread.
            this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  HomeActivity.this.setCallButtonsVisible(false);
               }
            });
            break;
         default:
            break;
         }
      }

      this.runOnUiThread(new TitleUpdateRunnable(this));
   }

   /**
    * In a call, the audio-call button is hidden with INVISIBLE, which keeps its space in the
    * layout, and transfer is shown. Otherwise transfer is removed with GONE.
    */
   private void setCallButtonsVisible(boolean inCall) {
      if(inCall) {
         this.findViewById(R.id.home_audio_call).setVisibility(View.INVISIBLE);
         this.findViewById(R.id.home_transfer_call).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.home_audio_call).setVisibility(View.VISIBLE);
         this.findViewById(R.id.home_transfer_call).setVisibility(View.GONE);
      }

   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

   /**
    * A non-empty field shows delete in place of contact selection; an empty field shows contact
    * selection again.
    */
   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      if(text.length() > 0) {
         this.findViewById(R.id.home_select_contact).setVisibility(View.GONE);
         this.findViewById(R.id.home_delete_number).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.home_delete_number).setVisibility(View.GONE);
         this.findViewById(R.id.home_select_contact).setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void afterTextChanged(Editable editable) {}

   /**
    * Registered only on the delete button. Clearing the field goes through onTextChanged, so the
    * contact button returns. Returning true consumes the press, so no single-character delete
    * follows it.
    */
   @Override
   public boolean onLongClick(View view) {
      this.remoteUri.setText("");
      return true;
   }

   /**
    * Posts the same title refresh that onResume and update use.
    */
   private void refreshStatusUi() {
      this.runOnUiThread(new TitleUpdateRunnable(this));
   }

   @Override
   protected void onDestroy() {
      // Matches the add made in onCreate.
      app.activities.remove(this);
      // The session observed since onResume no longer reaches this screen.
      if(this.callManager.getSelectedCall() != null) {
         this.callManager.getSelectedCall().deleteObserver(this);
      }
      super.onDestroy();
   }

}
