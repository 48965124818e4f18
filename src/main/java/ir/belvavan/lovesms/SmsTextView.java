/*
 * TextView that applies the shared default typeface and text size from every constructor.
 */
package ir.belvavan.lovesms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SmsTextView extends TextView {


	public SmsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}


	public SmsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize();
	}

	
	
	public SmsTextView(Context context) {
		super(context);
		
		initialize();
	}

	
	
	private void initialize()
	{
		// isInEditMode is true in layout preview tools, where the shared font values are not
		// applied.
		if (!this.isInEditMode())
		{
			this.setTypeface(G.defaultFont);
			this.setTextSize(G.defaultFontSize);
		}
			
	}

}
