/*
 * Backs a RecyclerView list of Pokemon: every added entry is kept in items, and only those
 * matching a lowercase query on name or either type are shown, from filteredItems. addItems and
 * setFilter both rebuild the shown list through filter, getFilteredItems and animateTo, which
 * replaces filteredItems and rebinds every row. Each row's name highlights the query. The adapter
 * must be attached to a RecyclerView before setFilter runs. When hasMenu is set, rows show an add
 * button and offer a context menu whose item id carries the row position.
 */
package eu.soltetro.pokesquad.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.List;

public class PokemonAdapter extends RecyclerView.Adapter<PokemonAdapter.ViewHolder> {

    private final Context context;
    /**
     * Rows currently shown; every position passed to onBindViewHolder or getItem indexes this
     * list, not items.
     */
    private final ArrayList<Pokemon> filteredItems;
    /**
     * Full set of added entries, only ever appended to; filteredItems is derived from it.
     */
    private final ArrayList<Pokemon> items;
    /**
     * Stored lowercase; starts empty so every entry is shown until a query is set.
     */
    private String filterQuery = "";
    private RecyclerView recyclerView;
    /**
     * Read when each holder is created and on each bind, so changing it after holders exist
     * toggles the button but not whether existing rows register a context menu.
     */
    public boolean hasMenu = false;

    public PokemonAdapter(Context ctx) {
        this.items = new ArrayList<>(151);
        this.filteredItems = new ArrayList<>(151);
        this.context = ctx;
    }

    /**
     * Change si oui ou non la liste contient un menu. (Par défaut : no)
     * @return this
     */
    public PokemonAdapter setHasMenu(boolean hasMenu){
        this.hasMenu = hasMenu;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // setFilter uses this reference, so it throws if called before the adapter is attached;
        // animateTo then only skips ending the animations.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Appends without refreshing the shown list; a new entry appears only after addItems or a
     * changed query reruns the filter.
     */
    public void addItem(Pokemon item) {
        this.items.add(item);
    }

    public void addItems(List<Pokemon> items) {
        for (Pokemon item : items) {
            addItem(item);
        }
        // Reapplies the current query, so the new entries appear only if they match it.
        filter(this.filterQuery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pokemon_list_item, parent, false);
        // hasMenu is captured here and decides context-menu registration for the whole life of the
        // holder.
        return new ViewHolder(view, hasMenu);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Pokemon item = this.filteredItems.get(position);

        if(this.hasMenu){
            // The tag lets the button's handler find which Pokemon the row shows; when the button
            // is hidden, the tag from an earlier bind is left in place.
            holder.button_add.setVisibility(View.VISIBLE);
            holder.button_add.setTag(item);
        } else {
            holder.button_add.setVisibility(View.GONE);
        }

        // Highlights the first case-insensitive match of the query in the name; a row matched only
        // by type shows its name unhighlighted.
        highlightText(holder.text_name, item.getName(), this.filterQuery, 0xff05b9eb);

        // Capitalises only the first letter, e.g. "grass" becomes "Grass"; an empty type clears
        // the text so a recycled row drops its previous value.
        if(!item.getType1().isEmpty()) {
            holder.text_type1.setText(item.getType1().substring(0, 1).toUpperCase() + item.getType1().substring(1));
            holder.text_type1.setTextColor(PokemonTools.getTypeColor(this.context, item.getType1()));
        } else {
            holder.text_type1.setText("");
        }

        if(!item.getType2().isEmpty()) {
            holder.text_type2.setText(item.getType2().substring(0, 1).toUpperCase() + item.getType2().substring(1));
            holder.text_type2.setTextColor(PokemonTools.getTypeColor(this.context, item.getType2()));
        } else {
            holder.text_type2.setText("");
        }

        holder.image.setBackground(PokemonTools.getPokemonAvatar(context, item));
        // The avatar view is a TextView: its background is the avatar drawable and its text is the
        // name's first letter, which requires a non-empty name.
        holder.image.setText(item.getName().substring(0, 1));
        // Tagging the layout lets click handlers read back the bound Pokemon.
        holder.item_layout.setTag(item);
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    public Pokemon getItem(int position) {
        // Position refers to the filtered list as shown on screen.
        return this.filteredItems.get(position);
    }

    public void setFilter(String query) {
        // Queries differing only in case count as the same, so no refilter or scroll happens.
        if (this.filterQuery.equals(query.toLowerCase())) {
            return;
        }
        this.filterQuery = query.toLowerCase();
        filter(this.filterQuery);
        // Returns the list to its first row after each new query.
        this.recyclerView.scrollToPosition(0);
    }

    /**
     * Plain text is set first so a row with no match keeps no old span; on a match the text is set
     * again as SPANNABLE so getText can be cast to Spannable. Example: name "Pikachu" and query
     * "ka" give idx 2, so characters 2 to 4 ("ka") are coloured.
     */
    private static void highlightText(TextView text_name, String fulltext, String subtext, int color) {
        text_name.setText(fulltext);

        if(subtext.isEmpty()){
            return;
        }

        int idx = fulltext.toLowerCase().indexOf(subtext.toLowerCase());
        if (idx >= 0) {
            text_name.setText(fulltext, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) text_name.getText();
            spannable.setSpan(new ForegroundColorSpan(color), idx, (idx+subtext.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void filter(String query) {
        animateTo(getFilteredItems(query));
    }

    private ArrayList<Pokemon> getFilteredItems(String query) {
        // Trims as well as lowercasing, so a query of only spaces shows every entry.
        query = query.toLowerCase().trim();

        ArrayList<Pokemon> filteredModelList;

        if (query.isEmpty()) {
            // Returns items itself rather than a copy; animateTo copies its contents into
            // filteredItems, so the two lists keep separate storage.
            filteredModelList = this.items;
        } else {
            // Keeps entries whose name, first type or second type contains the query, in their
            // original order; e.g. "fire" matches a fire-type entry whose name lacks it.
            filteredModelList = new ArrayList<>(this.items.size()/2);
            for (Pokemon elem : this.items) {
                if ( elem.getName().toLowerCase().contains(query) || elem.getType1().toLowerCase().contains(query) || elem.getType2().toLowerCase().contains(query) ) {
                    filteredModelList.add(elem);
                }
            }
        }

        return filteredModelList;
    }

    /**
     * Finishes running item animations before swapping the data, then rebinds every row through
     * notifyDataSetChanged; with no attached view or animator it only swaps.
     */
    public synchronized void animateTo(ArrayList<Pokemon> filteredItems) {
        if (this.recyclerView != null && this.recyclerView.getItemAnimator() != null) {
            this.recyclerView.getItemAnimator().endAnimations();
        }
        this.filteredItems.clear();
        this.filteredItems.addAll(filteredItems);
        notifyDataSetChanged();
    }

    /**
     * Also acts as its own context-menu listener, registered only for lists with a menu.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final TextView text_name;
        public final TextView text_type1;
        public final TextView text_type2;
        public final TextView image;
        public final RelativeLayout item_layout;
        public final ImageButton button_add;

        public ViewHolder(View itemLayoutView, boolean hasMenu) {
            super(itemLayoutView);
            text_name = itemLayoutView.findViewById(R.id.text_name);
            text_type1 = itemLayoutView.findViewById(R.id.text_type1);
            text_type2 = itemLayoutView.findViewById(R.id.text_type2);
            image = itemLayoutView.findViewById(R.id.image);
            item_layout = itemLayoutView.findViewById(R.id.item_layout);
            button_add = itemLayoutView.findViewById(R.id.button_add);
            if(hasMenu) {
                itemLayoutView.setOnCreateContextMenuListener(this);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle(v.getContext().getString(R.string.more_options));
            // The menu item's id is the row's adapter position (NO_POSITION if the row is no
            // longer bound), so the selection handler can fetch the Pokemon through getItem; the
            // group id identifies the action and 2 sets its order.
            menu.add(R.id.action_simple_results, getAdapterPosition(), 2, R.string.context_menu_simple_results);
        }
    }
}
