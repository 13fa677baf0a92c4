package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private Call call;
    private AccountActionHandler activity;

    ConfirmClickListener(final AccountActionHandler activity,
            final Call call) {
        this.activity = activity;
        this.call = call;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Any button deletes the stored call from the history; which button was pressed is ignored,
        // and the dialog closes first.
        dialog.dismiss();
        activity.historyStore.deleteHistoryItem(activity.historyStore.getRecords().items.indexOf(call));
    }

}
