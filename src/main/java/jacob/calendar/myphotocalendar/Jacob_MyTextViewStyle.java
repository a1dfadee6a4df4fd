/*
 * A TextView that, when inflated from layout XML, loads its typeface from assets/fonts/ using the
 * file name given in its custom font attribute.
 */
package jacob.calendar.myphotocalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Jacob_MyTextViewStyle extends TextView {

	public Jacob_MyTextViewStyle(Context context) {
		super(context);
		applyCustomFont(null);
	}

	public Jacob_MyTextViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(attrs);
	}

	public Jacob_MyTextViewStyle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(attrs);
	}

	/**
	 * attrs is null only for the code-only constructor, which keeps the default typeface. The
	 * TypedArray is recycled after its single read.
	 */
	private void applyCustomFont(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.Jacob_MyTextViewStyle);
			// An absent attribute gives null and leaves the typeface unchanged.
			String fontName = a.getString(R.styleable.Jacob_MyTextViewStyle_font);
			if (fontName != null) {
				Typeface myTypeface = Typeface.createFromAsset(getContext()
						.getAssets(), "fonts/" + fontName);
				setTypeface(myTypeface);
			}
			a.recycle();
		}
	}

}
