/*
 * Compound view that inflates a text label beside an AppCompat checkbox, styles both from the
 * Options attributes, and makes the whole layout one toggle target. Because the layout intercepts
 * every touch, taps never reach either child directly. Its own click handler flips the checkbox
 * and reports the param key and new state to a SearchPreferenceListener. That listener must be set
 * via setCurrentCaller before the first click, since it starts null and onClick uses it.
 */
package ru.branerio.fondcinema.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.utils.Utils;

public class RightCheckBox extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TypedArray styledAttributes;
    private AttributeSet attrs;
    private int titleColor;
    private int titleSize;
    private int paddingLeft;
    private int paddingRight;
    private String titleText;
    private AppCompatCheckBox chb;
    private TextView tv;
    private SearchPreferenceListener listener;
    /**
     * Key sent with every state change; it stays empty unless setParamKey is called.
     */
    private String param = "";

    public RightCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.attrs = attrs;

        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.Options, 0, 0);

        // Indices into R.styleable.Options
        titleText = styledAttributes.getString(4);
        titleColor = styledAttributes.getColor(2, ContextCompat.getColor(context, android.R.color.black));
        // Falls back to 8 px when the attribute is absent; the value then goes through
        // Utils.pxToDp before setTextSize.
        titleSize = (int)styledAttributes.getDimension(3, 8);
        paddingLeft = (int)styledAttributes.getDimension(0, 0);
        paddingRight = (int)styledAttributes.getDimension(1, 0);

        // Recycled once all five values are read; the TypedArray must not be read after this.
        styledAttributes.recycle();

        // Attaches the inflated children to this layout, so the findViewById calls below can find
        // tv and chb.
        LayoutInflater.from(context).inflate(R.layout.view_move_checkbox, this, true);

        tv = (TextView) findViewById(R.id.tv);
        chb = (AppCompatCheckBox) findViewById(R.id.chb);

        tv.setPadding(paddingLeft, 0, 0, 0);
        tv.setTextColor(titleColor);
        tv.setTextSize(Utils.pxToDp(context, titleSize));
        tv.setText(titleText);

        chb.setPadding(0, 0, paddingRight, 0);

        setOnClickListener(this);
    }

    public void setTextSize(float size) {
        tv.setTextSize(size);
    }

    public void setCurrentCaller(SearchPreferenceListener listener) {
        this.listener = listener;
    }

    public void setParamKey(String param) {
        this.param = param;
    }

    public void setTitleText(String text) {
        tv.setText(text);
    }

    public void setChecked(boolean b) {
        chb.setChecked(b);
    }

    public boolean isChecked() {
        return chb.isChecked();
    }

    /**
     * Unlike the constructor, which applies attribute dimensions as read, this setter passes its
     * argument through Utils.dpToPx.
     */
    public void setPaddingLeft(int px) {
        tv.setPadding(Utils.dpToPx(context, px), 0, 0, 0);
    }

    public void setPaddingRight(int px) {
        chb.setPadding(0, 0, Utils.dpToPx(context, px), 0);
    }

    public void setTextAlpha(float alpha) {
        tv.setAlpha(alpha);
    }

    /**
     * Returning true sends every touch to this layout, so the checkbox cannot toggle itself and
     * all changes go through onClick.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Toggles first so the listener receives the new state, not the old one.
        chb.toggle();
        listener.setSearchPreference(param, isChecked());
    }

    public interface SearchPreferenceListener {
        void setSearchPreference(String param, boolean isChecked);
    }

}
