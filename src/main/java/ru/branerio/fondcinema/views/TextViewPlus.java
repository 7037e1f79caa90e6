/*
 * Text view that applies a typeface from TypefaceProvider, named either by the custom font
 * attribute in XML or passed in directly.
 */
package ru.branerio.fondcinema.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class TextViewPlus extends AppCompatTextView {
 
    private static final String TAG = "TextView";
 
    /**
     * Built from code with no attributes, so no custom font is applied.
     */
    public TextViewPlus(Context context) {
        super(context);
    }
 
    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }
 
    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
 
    }
 
    private void setCustomFont(Context ctx, AttributeSet attrs) {
 
        // Skipped in the layout editor preview, so the attribute read and font lookup only happen
        // at runtime.
        if (!isInEditMode()) {
 
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
            String customFont = ta.getString(0);
            setCustomFont(ctx, customFont);
            ta.recycle();
         
        }
    }
 
    public boolean setCustomFont(Context ctx,
            String asset) {
 
        // Returns true whenever setTypeface completes.
        setTypeface(TypefaceProvider.getTypeFace(asset));
        return true;
    }
 
}
