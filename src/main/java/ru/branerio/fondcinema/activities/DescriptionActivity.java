/*
 * Displays a title and description passed in as the TITLE and DESC string extras, and goes back on
 * any tap of the fl or sv views. When the description is empty, placeholder text is shown instead
 * with larger text and padding, and the title keeps whatever the layout sets.
 */
package ru.branerio.fondcinema.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class DescriptionActivity extends BaseActivity implements View.OnClickListener {

    private String description;
    private String title;
    private String selectedLang;

    private TextView tvDesc;
    private TextView tvTitle;
    private FrameLayout fl;
    private RelativeLayout sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        description = getIntent().getStringExtra("DESC");
        title = getIntent().getStringExtra("TITLE");
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(TypefaceProvider.getMedium());
        tvDesc.setTypeface(TypefaceProvider.getRegularItalic());
        fl = (FrameLayout) findViewById(R.id.fl);
        sv = (RelativeLayout)findViewById(R.id.sv);
        fl.setOnClickListener(this);
        sv.setOnClickListener(this);
        // DESC must be present: a missing extra yields null, and calling isEmpty on it would
        // throw.
        if (description.isEmpty()){
            tvDesc.setTypeface(TypefaceProvider.getRegularItalic());
            tvDesc.setText(R.string.no_description);
            tvDesc.setTextSize(24);
            tvDesc.setGravity(4);
            tvDesc.setPadding(32,32,32,32);
        } else {
            tvDesc.setText(description);
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Both registered views lead here, so the view id is not checked.
        onBackPressed();
    }
}
