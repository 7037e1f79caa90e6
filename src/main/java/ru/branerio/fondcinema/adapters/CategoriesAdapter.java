/*
 * Shows category names as tappable rows, greying out and marking as soon those whose type is 0.
 * Each holder stores its text colours and the soon label's visibility from the freshly inflated
 * layout, so bind can restore them when a recycled row later shows a category with another type.
 * Taps report the category at the holder's current position to an optional listener.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Category;
import ru.branerio.fondcinema.utils.TypefaceProvider;

/**
 * Адаптер
 */

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<Category> mDataset = new ArrayList<>();

    public void setDataSet(ArrayList<Category> mDataset) {
        // Keeps the caller's list itself, so changes made to it later show up on the next bind.
        this.mDataset = mDataset;
        notifyDataSetChanged();
    }

    public CategoriesAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();
    }

    private IMyViewHolderClicks mListener;

    public void setListener(IMyViewHolderClicks mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Rounds half up at decimalPos places by scaling by a power of ten, for example round(1.25f,
     * 1): scale 10, 12.5, truncated 12, remainder 0.5, giving 13, divided by 10 is 1.3. A
     * decimalPos of 1 or less still scales by 10. For negative input the remainder is negative, so
     * the value is cut toward zero: -1.27 gives -1.2.
     */
    private float round(float real, int decimalPos) {
        int powOfTen = 10;
        for (int i = 1; i < decimalPos; i++) {
            powOfTen *= 10;
        }
        float frac = real * powOfTen;
        float desiredPos = frac;
        int truncated = (int) frac;
        frac -= truncated;

        if (frac >= 0.5f) desiredPos = truncated + 1;
        else
            desiredPos = truncated;
        desiredPos /= powOfTen;
        return desiredPos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView category;
        public LinearLayout categorieItem;
        public TextView soon;
        private ColorStateList defaultCategoryColors;
        private int defaultSoonVisibility;

        public ViewHolder(View itemView) {
            super(itemView);
            category = (TextView) itemView.findViewById(R.id.categorie);
            categorieItem = (LinearLayout) itemView.findViewById(R.id.llCategorie);
            soon = (TextView) itemView.findViewById(R.id.soon);
            // Captured before any bind changes them, so these are the layout's own defaults.
            defaultCategoryColors = category.getTextColors();
            defaultSoonVisibility = soon.getVisibility();
            soon.setTypeface(TypefaceProvider.getRegularItalic());
            category.setTypeface(TypefaceProvider.getMedium());
            categorieItem.setOnClickListener(this);
        }

        public void bind(Category categorie) {
            category.setText(categorie.name);
            // Type 0 shows the soon label and grey text; any other type puts the stored defaults
            // back, undoing what a recycled row may carry.
            if(categorie.type == 0){
                soon.setVisibility(View.VISIBLE);
                // The grey colour is resolved through the application context from App rather than
                // the adapter's context.
                category.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGreyButton));
            } else {
                soon.setVisibility(defaultSoonVisibility);
                category.setTextColor(defaultCategoryColors);
            }
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the position is -1 during a data change, or past the list's end.
            int position = getAdapterPosition();
            if (mListener != null && position >= 0 && position < mDataset.size()) {
                mListener.call(mDataset.get(position));
            }
        }
    }

    public interface IMyViewHolderClicks {
        void call(Category p);
    }
}
