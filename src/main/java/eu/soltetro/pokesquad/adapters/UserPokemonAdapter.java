/*
 * Shows the user's saved Pokemon in a RecyclerView and narrows them by a search text. All loaded
 * records live in items. addItems, removeAll and setFilter each call filter, which builds the
 * matching subset with getFilteredItems and passes it to animateTo, which copies it into
 * filteredItems and redraws. Rows are bound from filteredItems only, with the search text
 * highlighted in each name.
 */
package eu.soltetro.pokesquad.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.List;

public class UserPokemonAdapter extends RecyclerView.Adapter<UserPokemonAdapter.ViewHolder> {
    private final ArrayList<UserPokemon> items;
    /**
     * The rows on screen, in the same order as items; getItemCount and onBindViewHolder use this
     * list, so adapter positions refer to it rather than to items.
     */
    private final ArrayList<UserPokemon> filteredItems;
    private final Context context;

    /**
     * Kept lowercased and reused whenever data changes, so reloaded items stay filtered by the
     * last query; empty means every item is shown.
     */
    private String filterQuery = "";

    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Saved so setFilter and animateTo can scroll and stop animations; setFilter dereferences
        // it, so it must not run before the adapter is attached.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public UserPokemonAdapter(Context context) {
        this.items = new ArrayList<>(50);
        this.filteredItems = new ArrayList<>(50);
        this.context = context;
    }

    /**
     * Appends without refiltering, so the item stays off screen until filter runs; addItems calls
     * filter once after the whole batch.
     */
    public void addItem(UserPokemon item) {
        items.add(item);
    }

    public void addItems(List<UserPokemon> newItems) {
        for (UserPokemon item : newItems) {
            addItem(item);
        }
        filter(filterQuery);
    }

    public void removeAll() {
        items.clear();
        filter(filterQuery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.userpokemon_list_item, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserPokemon userPokemon = filteredItems.get(position);
        Pokemon pokemon = PokemonTools.getPokemon(userPokemon.getPokemonId());

        highlightText(holder.text_name, userPokemon.getName(), filterQuery, 0xFF05B9EB);
        // A CP of 0, the record's default, shows as blank; each else branch also clears text that
        // a recycled holder kept from an earlier row.
        if (userPokemon.getCp() != 0) {
            holder.text_cp.setText(userPokemon.getCp() + " CP");
        }
        else {
            holder.text_cp.setText("");
        }
        // Only the first letter is upper-cased, e.g. "fire" shows as "Fire", and the text is
        // colored by type; the empty check keeps substring(0, 1) from throwing.
        if (!userPokemon.getFastAttackType().isEmpty()) {
            holder.text_fastType.setText(userPokemon.getFastAttackType().substring(0, 1).toUpperCase() + userPokemon.getFastAttackType().substring(1));
            holder.text_fastType.setTextColor(PokemonTools.getTypeColor(context, userPokemon.getFastAttackType()));
        }
        else {
            holder.text_fastType.setText("");
        }
        if (!userPokemon.getChargeAttackType().isEmpty()) {
            holder.text_chargeType.setText(userPokemon.getChargeAttackType().substring(0, 1).toUpperCase() + userPokemon.getChargeAttackType().substring(1));
            holder.text_chargeType.setTextColor(PokemonTools.getTypeColor(context, userPokemon.getChargeAttackType()));
        }
        else {
            holder.text_chargeType.setText("");
        }
        // When the id has no matching Pokemon the avatar and letter are cleared, so a recycled
        // holder shows none of its earlier row.
        if (pokemon != null) {
            holder.image.setBackground(PokemonTools.getPokemonAvatar(context, pokemon));
            holder.image.setText(pokemon.getName().substring(0, 1));
        }
        else {
            holder.image.setBackground(null);
            holder.image.setText("");
        }
        holder.item_layout.setTag(userPokemon);
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView text_name;
        public final TextView text_cp;
        public final TextView text_fastType;
        public final TextView text_chargeType;
        public final TextView image;
        public final RelativeLayout item_layout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            text_name = itemLayoutView.findViewById(R.id.text_name);
            text_cp = itemLayoutView.findViewById(R.id.text_cp);
            text_fastType = itemLayoutView.findViewById(R.id.text_fastType);
            text_chargeType = itemLayoutView.findViewById(R.id.text_chargeType);
            image = itemLayoutView.findViewById(R.id.image);
            item_layout = itemLayoutView.findViewById(R.id.item_layout);
        }
    }

    /**
     * The comparison uses the lowercased query, so changing "pid" to "Pid" does nothing; only a
     * real change refilters and scrolls back to the first row.
     */
    public void setFilter(String query) {
        if (!filterQuery.equals(query.toLowerCase())) {
            filterQuery = query.toLowerCase();
            filter(filterQuery);

            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets plain text first, which drops spans that a recycled view kept. If subtext occurs
     * ignoring case, it re-sets the text as spannable and colors the first match; e.g.
     * "Charmander" with "man" finds index 4 and colors the span from 4 to 7, end exclusive.
     */
    private static void highlightText(TextView view, String fulltext, String subtext, int color) {
        view.setText(fulltext);
        if (!subtext.isEmpty()) {
            int i = fulltext.toLowerCase().indexOf(subtext.toLowerCase());
            if (i >= 0) {
                view.setText(fulltext, TextView.BufferType.SPANNABLE);
                Spannable str = (Spannable) view.getText();
                str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void filter (String query) {
        animateTo(getFilteredItems(query));
    }

    /**
     * Keeps items whose name, fast attack type or charge attack type contains the trimmed,
     * lowercased query, in their original order; e.g. " Fire " becomes "fire". An empty query
     * returns the items list itself, not a copy.
     */
    private ArrayList<UserPokemon> getFilteredItems(String query) {
        query = query.toLowerCase().trim();
        ArrayList<UserPokemon> filteredModelList;
        if (query.isEmpty()) {
            filteredModelList = this.items;
        }
        else {
            filteredModelList = new ArrayList<>(this.items.size() / 2);
            for (UserPokemon model : this.items) {
                if ( model.getName().toLowerCase().contains(query) ||
                        model.getFastAttackType().toLowerCase().contains(query) ||
                        model.getChargeAttackType().toLowerCase().contains(query) ) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }

    /**
     * Ends running item animations before the swap, then replaces the contents of filteredItems
     * and redraws every row with notifyDataSetChanged; the null checks let it run before the
     * adapter is attached.
     */
    public synchronized void animateTo(ArrayList<UserPokemon> items) {
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().endAnimations();
        }
        filteredItems.clear();
        filteredItems.addAll(items);
        notifyDataSetChanged();
    }
}
