/*
 * Lists TeamResult entries, each wrapping a UserPokemon and a rating, and shows per row the name,
 * CP, fast and charge attack types, species types, avatar and the rating as red stars. Species
 * data is looked up by id through PokemonTools at bind time, while the user's own fields fill the
 * rest. A lowercase query on the user Pokemon's name or attack types selects filteredItems from
 * items through filter, getFilteredItems and animateTo, which rebinds every row. setFilter
 * requires the adapter to be attached to its RecyclerView first, and removeAll empties the list
 * through the same path.
 */
package eu.soltetro.pokesquad.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.TeamResult;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.List;

public class TeamResultAdapter  extends RecyclerView.Adapter<TeamResultAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<TeamResult> filteredItems;
    private final ArrayList<TeamResult> items;
    private String filterQuery = "";
    private RecyclerView recyclerView;
    private Pokemon defender;

    public TeamResultAdapter(Context ctx) {
        this.items = new ArrayList<>(50);
        this.filteredItems = new ArrayList<>(50);
        this.context = ctx;
    }

    public void setDefender(Pokemon defender) {
        this.defender = defender;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Appends without refreshing; addItems, removeAll or a changed query rerun the filter to show
     * changes.
     */
    public void addItem(TeamResult item) {
        this.items.add(item);
    }

    public void addItems(List<TeamResult> items) {
        for (TeamResult item : items) {
            addItem(item);
        }
        filter(this.filterQuery);
    }

    public void removeAll() {
        this.items.clear();
        filter(this.filterQuery);
    }

    @Override
    public TeamResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_result_list_item, parent, false);
        return new TeamResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamResultAdapter.ViewHolder holder, final int position) {

        TeamResult item = this.filteredItems.get(position);
        UserPokemon pokemon = item.getUserPokemon();
        // May return null; species fields are then cleared so a reused holder shows nothing of its
        // last row.
        Pokemon pokemonData = PokemonTools.getPokemon(pokemon.getPokemonId());

        // Highlights the query in the user Pokemon's own name; the avatar letter below comes from
        // the species name instead.
        highlightText(holder.text_name, pokemon.getName(), this.filterQuery, 0xff05b9eb);
        // The rating is halved for display, e.g. 7 becomes 3.5 stars.
        holder.ratingBar.setRating(item.getRating()/2f);

        // Casts the progress drawable to LayerDrawable and tints its third layer red; SRC_ATOP
        // keeps the star shapes while recolouring them. This runs on every bind.
        LayerDrawable ratingProgress = (LayerDrawable) holder.ratingBar.getProgressDrawable();
        Drawable filledStars = ratingProgress.getDrawable(2);
        filledStars.setColorFilter(0xffff0000, PorterDuff.Mode.SRC_ATOP);

        if(pokemonData != null) {
            holder.image.setBackground(PokemonTools.getPokemonAvatar(context, pokemonData));
            holder.image.setText(pokemonData.getName().substring(0, 1));

            // Species types are capitalised on their first letter and coloured by type; an empty
            // type clears the text so a recycled row drops its old value.
            if(!pokemonData.getType1().isEmpty()) {
                holder.text_type1.setText(pokemonData.getType1().substring(0, 1).toUpperCase() + pokemonData.getType1().substring(1));
                holder.text_type1.setTextColor(PokemonTools.getTypeColor(this.context, pokemonData.getType1()));
            } else {
                holder.text_type1.setText("");
            }

            if(!pokemonData.getType2().isEmpty()) {
                holder.text_type2.setText(pokemonData.getType2().substring(0, 1).toUpperCase() + pokemonData.getType2().substring(1));
                holder.text_type2.setTextColor(PokemonTools.getTypeColor(this.context, pokemonData.getType2()));
            } else {
                holder.text_type2.setText("");
            }
        } else {
            holder.image.setBackground(null);
            holder.image.setText("");
            holder.text_type1.setText("");
            holder.text_type2.setText("");
        }

        // A CP of 0 shows nothing; otherwise e.g. 1500 is shown as "1500 CP".
        if(pokemon.getCp() != 0) {
            holder.text_cp.setText(pokemon.getCp() + " CP");
        } else {
            holder.text_cp.setText("");
        }

        // Attack types come from the user's Pokemon, not the species data, and are capitalised and
        // coloured the same way, e.g. "water" becomes "Water"; an empty one clears the text.
        if(!pokemon.getFastAttackType().isEmpty()) {
            holder.text_fastType.setText(pokemon.getFastAttackType().substring(0, 1).toUpperCase() + pokemon.getFastAttackType().substring(1));
            holder.text_fastType.setTextColor(PokemonTools.getTypeColor(this.context, pokemon.getFastAttackType()));
        } else {
            holder.text_fastType.setText("");
        }

        if(!pokemon.getChargeAttackType().isEmpty()) {
            holder.text_chargeType.setText(pokemon.getChargeAttackType().substring(0, 1).toUpperCase() + pokemon.getChargeAttackType().substring(1));
            holder.text_chargeType.setTextColor(PokemonTools.getTypeColor(this.context, pokemon.getChargeAttackType()));
        } else {
            holder.text_chargeType.setText("");
        }

        // Tags the layout with the whole TeamResult rather than the Pokemon, so click handlers get
        // the rating too.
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
     * Plain text first to drop any old span, then SPANNABLE on a match so the cast to Spannable
     * works; e.g. "Snorlax" with query "lax" gives idx 4 and colours characters 4 to 7.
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

    private ArrayList<TeamResult> getFilteredItems(String query) {
        // Trimmed here, so a whitespace-only query shows every entry.
        query = query.toLowerCase().trim();

        ArrayList<TeamResult> filteredModelList;

        if (query.isEmpty()) {
            // Hands back items itself; animateTo copies from it, so filteredItems keeps its own
            // storage.
            filteredModelList = this.items;
        } else {
            filteredModelList = new ArrayList<>(this.items.size()/2);
            for (TeamResult elem : this.items) {
                // Matches on the user Pokemon's name, fast attack type or charge attack type;
                // species types are not searched, unlike the other two adapters.
                if (elem.getUserPokemon().getName().toLowerCase().contains(query) || elem.getUserPokemon().getFastAttackType().toLowerCase().contains(query) || elem.getUserPokemon().getChargeAttackType().toLowerCase().contains(query) ) {
                    filteredModelList.add(elem);
                }
            }
        }

        return filteredModelList;
    }

    /**
     * Ends running animations before replacing the shown data, then rebinds all rows through
     * notifyDataSetChanged.
     */
    public synchronized void animateTo(ArrayList<TeamResult> filteredItems) {
        if (this.recyclerView != null && this.recyclerView.getItemAnimator() != null) {
            this.recyclerView.getItemAnimator().endAnimations();
        }
        this.filteredItems.clear();
        this.filteredItems.addAll(filteredItems);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text_name;
        public final TextView text_cp;
        public final TextView text_fastType;
        public final TextView text_chargeType;
        public final TextView text_type1;
        public final TextView text_type2;
        public final TextView image;
        public final RatingBar ratingBar;
        public final RelativeLayout item_layout;

        /**
         * Looks up each row view once per inflated layout, so binding reuses these references
         * without further lookups.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            text_name = itemLayoutView.findViewById(R.id.text_name);
            text_cp = itemLayoutView.findViewById(R.id.text_cp);
            text_fastType = itemLayoutView.findViewById(R.id.text_fastType);
            text_chargeType = itemLayoutView.findViewById(R.id.text_chargeType);
            text_type1 = itemLayoutView.findViewById(R.id.text_type1);
            text_type2 = itemLayoutView.findViewById(R.id.text_type2);
            image = itemLayoutView.findViewById(R.id.image);
            ratingBar = itemLayoutView.findViewById(R.id.ratingBar);
            item_layout = itemLayoutView.findViewById(R.id.item_layout);
        }
    }
}
