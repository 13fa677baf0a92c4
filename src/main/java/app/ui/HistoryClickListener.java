package app.ui;

import android.content.Intent;
import android.view.View;

/** The "more" button of a history row: the details of the other party, to call or save them. */
final class HistoryClickListener implements View.OnClickListener {

    private final AccountActionHandler activity;

    HistoryClickListener(AccountActionHandler activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Call call = (Call) activity.listView.getItemAtPosition((Integer) v.getTag());
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        ContactEntry contact = activity.contactLoader.getEntry(call.remoteParty);
        if (contact != null) {
            intent.putExtra("_id", contact.contactId);
        } else {
            intent.putExtra("name", call.displayName);
            intent.putExtra("phone", call.remoteParty);
        }
        activity.startActivity(intent);
    }
}
