/*
 * Binds a list of strings to a RecyclerView, one row per string. Each row inflates
 * item_privacy_protection and sets the string at its position as the row's text.
 */
package sdk.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import game_sdk.packers.rocket_sdk.R;

import java.util.List;

/**
 * One text row per privacy item.
 */
public class PrivacyItemAdapter extends RecyclerView.Adapter<PrivacyItemAdapter.ViewHolder> {
    private final Context context;
    /**
     * Stored by reference, so the count and texts follow the caller's list at each bind.
     */
    private final List<String> items;

    public PrivacyItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a TextView or the cast throws ClassCastException. Passing
        // false leaves attaching the row to the RecyclerView itself.
        return new ViewHolder((TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_privacy_protection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty list gives a count of 0, so this is never called.
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
