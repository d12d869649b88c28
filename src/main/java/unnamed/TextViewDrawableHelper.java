/*
 * Declares how a TextView's compound drawables and drawable padding are read and set, leaving the
 * mechanism to implementers.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

interface TextViewDrawableHelper
{
	Drawable[] getCompoundDrawables(TextView view);
	
	int getDrawablePadding(TextView view);
	
	void setCompoundDrawables(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom);
	
	void setDrawablePadding(TextView view, int drawablePadding);
}
