/*
 * Base RecyclerView adapter that keeps its own list of items and inflates item layouts without
 * attaching them to the parent. It passes item clicks and report-download requests from a holder
 * to an optional OnCampaignClickListener, resolving the holder to its item by adapter position.
 * Subclasses create and bind the holders.
 */
package ru.branerio.fondcinema.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.branerio.fondcinema.utils.OnCampaignClickListener;

/**
 * @param <Item> тип обрабатываемых данных
 */
public abstract class BaseAdapter<Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<Item> mItems;
    private Resources mResources;
    /**
     * When this is null, clicks and report requests are ignored.
     */
    @Nullable private OnCampaignClickListener<Item> mOnItemClickListener;

    public BaseAdapter(@NonNull Context context, @Nullable OnCampaignClickListener<Item> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

        mLayoutInflater = LayoutInflater.from(context);
        mResources = context.getResources();

        mItems = new ArrayList<>();
    }

    public void setItems(List<Item> items) {
        setItems(items, true);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show up; a null argument throws from addAll. Passing false skips notifyDataSetChanged so
     * the caller can notify in a finer way. Passing the list returned by getItems clears it before
     * copying, which leaves it empty.
     */
    public void setItems(List<Item> items, boolean isNotify) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.clear();
        mItems.addAll(items);
        if (isNotify) notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * @param holder холдер
     */
    protected void onItemClick(RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns NO_POSITION (-1) while a holder is being removed or is not
        // yet laid out; such taps are dropped instead of indexing -1.
        if (mOnItemClickListener != null) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(mItems.get(position));
        }
    }

    /**
     * @param holder холдер
     */
    protected void campaignDownoladReport(RecyclerView.ViewHolder holder) {
        if (mOnItemClickListener != null) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) mOnItemClickListener.campaignDownloadReport(mItems.get(position));
        }
    }

    /**
     * @param resource полученный resource
     * @param parent   parent
     * @return inflated-view
     */
    protected View inflate(@LayoutRes int resource, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params and RecyclerView
        // attaches the view itself.
        return mLayoutInflater.inflate(resource, parent, false);
    }

    protected Resources getResources() {
        return mResources;
    }

    /**
     * @return список элементов
     */
    public List<Item> getItems() {
        // Returns the live internal list; changing it directly sends no change notification.
        return mItems;
    }

    @Nullable
    protected Item getItem(int position) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
