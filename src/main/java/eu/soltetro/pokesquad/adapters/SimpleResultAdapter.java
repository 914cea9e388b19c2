/*
 * Lists Pokemon against one fixed defender, showing for each row which of its fast and charge
 * attack types the defender is vulnerable to, as comma-separated labels coloured by type. The
 * labels come from spans, built once in the constructor for a fixed set of type names and reused
 * on every bind. All entries live in items, and a lowercase query on name or type selects
 * filteredItems through filter, getFilteredItems and animateTo, which rebinds every row. setFilter
 * needs the adapter attached to its RecyclerView, and removeAll empties the list through the same
 * path.
 */
package eu.soltetro.pokesquad.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleResultAdapter extends RecyclerView.Adapter<SimpleResultAdapter.ViewHolder> {

    /**
     * Keys of spans; an attack type outside this array has no label.
     */
    private final String[] types = {"bug", "dark", "dragon", "electric", "fairy", "fighting", "fire", "flying", "ghost", "grass", "ground", "ice", "normal", "poison", "psychic", "rock", "steel", "water"};
    private final Context context;
    private final ArrayList<Pokemon> filteredItems;
    private final ArrayList<Pokemon> items;
    private String filterQuery = "";
    private RecyclerView recyclerView;
    /**
     * Set once in the constructor; every row is compared against this one defender.
     */
    private Pokemon defender;
    /**
     * Maps a lowercase type name to its capitalised, coloured label.
     */
    private HashMap<String,Spannable> spans;

    public SimpleResultAdapter(Context ctx, Pokemon defender) {
        this.items = new ArrayList<>(151);
        this.filteredItems = new ArrayList<>(151);
        this.context = ctx;
        this.defender = defender;
        this.initializeSpans();
    }

    private void initializeSpans(){
        this.spans = new HashMap<>(this.types.length);
        for(String t : this.types) {
            Spannable label = new SpannableString(t.substring(0,1).toUpperCase() + t.substring(1));
            // The colour spans the whole label, e.g. "fire" becomes "Fire" in the fire type's
            // colour.
            label.setSpan(new ForegroundColorSpan(PokemonTools.getTypeColor(this.context, t)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.spans.put(t,label);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Appends without refreshing; the entry shows once addItems, removeAll or a changed query
     * reruns the filter.
     */
    public void addItem(Pokemon item) {
        this.items.add(item);
    }

    public void addItems(List<Pokemon> items) {
        for (Pokemon item : items) {
            addItem(item);
        }
        filter(this.filterQuery);
    }

    /**
     * Clears every entry and reruns the filter, which then yields an empty list and rebinds.
     */
    public void removeAll() {
        this.items.clear();
        filter(this.filterQuery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_result_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Pokemon item = this.filteredItems.get(position);

        // Only the name is highlighted, so a row matched by type shows no highlight.
        highlightText(holder.text_name, item.getName(), this.filterQuery, 0xff05b9eb);

        // Each matching label is appended with a trailing ", "; TextUtils.concat keeps the spans,
        // so the type colours survive in the joined text.
        CharSequence fast = "";

        for(String t: item.getAttackTypes()){
            if(defender.isVulnerableTo(t)){
                fast = TextUtils.concat(fast,this.spans.get(t), ", ");
            }
        }
        // Drops the final separator: "Fire, Water, " becomes "Fire, Water". When nothing matched,
        // the text stays empty, which also clears a recycled row.
        if(fast.length() > 0) {
            fast = fast.subSequence(0, fast.length() - 2);
        }
        holder.text_fastType.setText(fast);

        // Same build as for fast attacks, over the charge attack types.
        CharSequence charge = "";
        for(String t: item.getSpecialAttackTypes()) {
            if (defender.isVulnerableTo(t)) {
                charge = TextUtils.concat(charge, this.spans.get(t), ", ");
            }
        }

        if(charge.length() > 0) {
            charge = charge.subSequence(0, charge.length() - 2);
        }
        holder.text_chargeType.setText(charge);


        holder.image.setBackground(PokemonTools.getPokemonAvatar(context, item));
        holder.image.setText(item.getName().substring(0, 1));
        holder.item_layout.setTag(item);
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    public void setFilter(String query) {
        // Case-only changes are ignored; otherwise the list is refiltered and scrolled to its
        // first row. It throws if called before onAttachedToRecyclerView has set recyclerView.
        if (this.filterQuery.equals(query.toLowerCase())) {
            return;
        }
        this.filterQuery = query.toLowerCase();
        filter(this.filterQuery);
        this.recyclerView.scrollToPosition(0);
    }

    /**
     * Plain text first to drop any old span, then SPANNABLE on a match so the cast works; e.g.
     * "Eevee" with query "ve" gives idx 2 and colours characters 2 to 4.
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
        // Trimmed here, so a whitespace-only query shows every entry.
        query = query.toLowerCase().trim();

        ArrayList<Pokemon> filteredModelList;

        if (query.isEmpty()) {
            // Hands back items itself; animateTo copies from it, so filteredItems never shares
            // storage with items.
            filteredModelList = this.items;
        } else {
            filteredModelList = new ArrayList<>(this.items.size()/2);
            for (Pokemon elem : this.items) {
                // Matches on the name or either type of the listed Pokemon, not on its attack
                // types.
                if ( elem.getName().toLowerCase().contains(query) || elem.getType1().toLowerCase().contains(query) || elem.getType2().toLowerCase().contains(query) ) {
                    filteredModelList.add(elem);
                }
            }
        }

        return filteredModelList;
    }

    /**
     * Ends running animations before replacing the shown data, then rebinds all rows.
     */
    public synchronized void animateTo(ArrayList<Pokemon> filteredItems) {
        if (this.recyclerView != null && this.recyclerView.getItemAnimator() != null) {
            this.recyclerView.getItemAnimator().endAnimations();
        }
        this.filteredItems.clear();
        this.filteredItems.addAll(filteredItems);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text_name;
        public final TextView text_fastType;
        public final TextView text_chargeType;
        public final TextView image;
        public final RelativeLayout item_layout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            text_name = itemLayoutView.findViewById(R.id.text_name);
            text_fastType = itemLayoutView.findViewById(R.id.text_fastType);
            text_chargeType = itemLayoutView.findViewById(R.id.text_chargeType);
            image = itemLayoutView.findViewById(R.id.image);
            item_layout = itemLayoutView.findViewById(R.id.item_layout);

        }
    }
}
