/*
 * Lists every Pokemon from PokemonTools.getAllPokemon so the user can open results for one from a
 * context menu. onCreateView builds the RecyclerView with a PokemonAdapter that has its menu
 * enabled, registers the list for context menus and loads the data on the main thread. setFilter
 * forwards search text to the adapter, and onContextItemSelected sends the chosen Pokemon to
 * MainActivity.gotoResults.
 */
package eu.soltetro.pokesquad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.activities.MainActivity;
import eu.soltetro.pokesquad.adapters.PokemonAdapter;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

public class OpponentsFragment extends Fragment {

    private PokemonAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_opponents, container, false);
        initializeRecyclerView(rootView);
        addPokemons();

        return rootView;
    }

    private void initializeRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mAdapter = new PokemonAdapter(getActivity());
        mAdapter.setHasMenu(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        registerForContextMenu(recyclerView);
    }

    private void addPokemons() {
        mAdapter.addItems(PokemonTools.getAllPokemon());
    }

    public void setFilter(String newFilter) {
        mAdapter.setFilter(newFilter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        // Only items in the action_simple_results group are handled here. The menu item's id is
        // passed to the adapter's getItem to pick the Pokemon, and any other group falls through
        // to the Fragment default and returns its result.
        switch (item.getGroupId()) {
            case R.id.action_simple_results:
                Pokemon pokemon = mAdapter.getItem(item.getItemId());
                ((MainActivity)getActivity()).gotoResults(pokemon, true);

                result = true;
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }
        return result;
    }
}
