/*
 * Shows a list of orders in a RecyclerView, each row with its title, a price and the films in it.
 * setDataSet swaps the list and refreshes; onBindViewHolder fills a recycled row through
 * ViewHolder.bind and sets its stripe. A tap on the row's date frame passes the Order at that
 * position to the listener.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Order;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class OrderAdapter  extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount works before any data is set.
     */
    private ArrayList<Order> mDataset = new ArrayList<>();
    private IMyViewHolderClicks mListener;

    public OrderAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();

    }


    /**
     * Keeps a reference to the caller's list rather than copying it, so changes to that list are
     * shown only after the adapter is notified again.
     */
    public void setDataSet(ArrayList<Order> dataset) {
        mDataset = dataset;
        notifyDataSetChanged();
    }

    public void setListener(IMyViewHolderClicks listener) {
        mListener = listener;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false);

        OrderAdapter.ViewHolder vh = new OrderAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, int position) {

        holder.bind(mDataset.get(position));

        // Even rows are light grey and odd rows get -1, which is opaque white; both are set
        // because holders are reused.
        if (position % 2 == 0) {
            holder.rldateItem.setBackgroundColor(ContextCompat.getColor(context,R.color.colorLightGrey));
        } else {
            holder.rldateItem.setBackgroundColor(-1);
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Receives the Order of a tapped row.
     */
    public interface IMyViewHolderClicks {
        void call(Order order);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        public TextView tvDate;
        public FrameLayout dateItem;
        public RelativeLayout rldateItem;
        public TextView tvMoney2,tvFilms;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            dateItem = (FrameLayout)itemView.findViewById(R.id.dateItem);
            rldateItem = (RelativeLayout)itemView.findViewById(R.id.rldateItem);
            tvMoney2 = (TextView) itemView.findViewById(R.id.tvMoney2);
            tvFilms = (TextView) itemView.findViewById(R.id.tvFilms);

            tvDate.setTypeface(TypefaceProvider.getMedium());
            tvMoney2.setTypeface(TypefaceProvider.getMedium());
            tvFilms.setTypeface(TypefaceProvider.getLight());

            // Only the date frame listens for taps, not the whole row.
            dateItem.setOnClickListener(this);
        }

        public void bind(Order order) {
            // Both the English and the local amount are passed, and the utility returns the one to
            // show.
            tvMoney2.setText(Utils.getPriceByLang(order.money_en, order.money));

            // A null or empty films string shows "-" so a recycled row never keeps another order's
            // films.
            if(order.films != null && !order.films.isEmpty()){
                tvFilms.setText(order.films);
            }else{
                tvFilms.setText("-");
            }
            tvDate.setText(order.title);
        }

        @Override
        public void onClick(View view) {
            // The position is checked for -1 and against the current list before indexing.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.size()) {
                mListener.call(mDataset.get(getAdapterPosition()));
            }
        }
    }
}
