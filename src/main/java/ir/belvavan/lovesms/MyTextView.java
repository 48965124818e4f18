package ir.belvavan.lovesms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the shared font that keeps the size its layout gives it.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode())
			this.setTypeface(G.defaultFont);
	}
}
