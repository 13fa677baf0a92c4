/*
 * Static wrapper that launches a batch of intents through the given context, passing the options
 * bundle along.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ActivityStarterHelper
{
  public static void startActivities(Context context, Intent[] intents, Bundle options)
  {
    context.startActivities(intents, options);
  }
}
