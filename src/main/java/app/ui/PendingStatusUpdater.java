/*
 * Runnable that syncs the pending-call screen with its call. Based on the call's state it closes
 * that screen and may open PortActivityAVCall, then shows or hides the cost line based on the
 * call's tag.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradenix.R;
import com.dradenix.ui.PortActivityAVCall;
import com.dradenix.ui.PortActivityPending;

public final class PendingStatusUpdater implements Runnable {
    private PortActivityPending activity;

    public PendingStatusUpdater(PortActivityPending activity) {
        this.activity = activity;
    }

    public final void run() {
        // States other than INCALL, TERMINATING and TERMINATED change no screen; only the cost
        // line below is refreshed.
        switch (activity.call.state) {
            case INCALL:
                activity.activity.finish();
                Intent intent = new Intent();
                intent.setClass(activity, PortActivityAVCall.class);
                activity.startActivity(intent);
                break;
            case TERMINATING:
            case TERMINATED:
                activity.activity.finish();
                // After termination the call screen opens only while the call manager still counts
                // more than one call, for example 2 while this one ends.
                if(activity.callManager.getCallCount() > 1)//Forward To AVCall
                {
                    activity.startActivity(new Intent(activity.activity, PortActivityAVCall.class));
                }
                break;
        }

        String cost = activity.call.tag;

        // A null or empty tag hides the cost view with GONE, so it takes no layout space;
        // otherwise the view shows "Cost: " followed by the tag.
        boolean isEmpty = cost == null || "".equals(cost);

        TextView costTextView = (TextView)
                activity.findViewById(R.id.pending_cdt);

        if(isEmpty) {
            costTextView.setVisibility(View.GONE);
        } else {
            costTextView.setText("Cost: " + cost);
            costTextView.setVisibility(View.VISIBLE);
        }
    }
}
