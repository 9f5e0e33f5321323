package cn.meltania.gyy.tv;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as the platform builds it for an app of this target: a layout holding the text,
 * which the app's icon toast adds its icon to (Robolectric's own toast has no view).
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The shadow's own toast still records the text and duration that getTextOfLatestToast and
		// showedToast read; only the view is added to it.
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		return toast;
	}
}
