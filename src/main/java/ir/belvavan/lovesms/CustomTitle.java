/*
 * Inflates the custom_title layout into itself and exposes the menu, add-message and title views
 * through static fields. Both constructors go through initialize. Since the fields are static,
 * each new CustomTitle overwrites them, so they point at the views of the most recently built
 * instance.
 */
package ir.belvavan.lovesms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTitle extends LinearLayout {

	public static ImageView addmsg;
	public static TextView title;
	public static ImageView drawer;

	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CustomTitle(Context context) {
		super(context);
		initialize(context); 

	}

	public void initialize(Context context) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the views become children of this LinearLayout, and the returned
		// view is this layout, so findViewById searches its children.
		View view = li.inflate(R.layout.custom_title, this, true);
		drawer = (ImageView) view.findViewById(R.id.img_menu);
		addmsg = (ImageView) view.findViewById(R.id.img_addmsg);
		title = (TextView) view.findViewById(R.id.txt_title);
		  
	}
}
