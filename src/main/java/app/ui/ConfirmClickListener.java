package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private Call target;
    private AccountActionHandler presenter;

    ConfirmClickListener(final AccountActionHandler callerView,
            final Call call) {
        this.presenter = callerView;
        this.target = call;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Any button ends the stored call; which button was pressed is ignored, and the dialog
        // closes first.
        dialog.dismiss();
        presenter.networkManager.deleteHistoryItem(presenter.networkManager.getRecords().items.indexOf(target));
    }

}
