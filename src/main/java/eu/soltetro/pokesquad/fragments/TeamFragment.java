/*
 * Shows the user's saved team with a search filter and a button that opens AddToTeamActivity.
 * onCreateView builds the views once, and every onResume reloads all UserPokemon from the database
 * on a background thread, so a team edited in another screen appears on return. The result
 * replaces the adapter's contents on the main thread, sets the shared PokemonTools.hasTeam flag
 * and toggles the two empty-state texts.
 */
package eu.soltetro.pokesquad.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.activities.AddToTeamActivity;
import eu.soltetro.pokesquad.adapters.UserPokemonAdapter;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.List;

public class TeamFragment extends Fragment {

    private UserPokemonAdapter mAdapter;
    private TextView text_empty;
    private TextView text_empty2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team, container, false);

        text_empty = rootView.findViewById(R.id.text_empty);
        text_empty2 = rootView.findViewById(R.id.text_empty2);

        initializeFab(rootView);
        initializeRecyclerView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so mAdapter and the
        // empty-state views already exist when the load finishes.
        addPokemons();
    }

    private void initializeFab(View rootView) {
        FloatingActionButton fab = rootView.findViewById(R.id.fab_addToTeam);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddToTeamActivity.class));
            }
        });
    }

    private void initializeRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mAdapter = new UserPokemonAdapter(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void addPokemons() {
        new AsyncTask<Void, Void, List<UserPokemon>>() {
            @Override
            protected List<UserPokemon> doInBackground(Void... params) {
                // Loads every stored UserPokemon sorted by the cp column, highest first; the
                // adapter keeps insertion order, so rows appear highest CP first.
                return UserPokemon.find(UserPokemon.class, null, null, null, "cp DESC", null);
            }

            @Override
            protected void onPostExecute(List<UserPokemon> userPokemons) {
                super.onPostExecute(userPokemons);
                // removeAll and then addItems each refilter with the adapter's current query, so a
                // search typed before the reload still applies to the new rows.
                mAdapter.removeAll();
                mAdapter.addItems(userPokemons);

                // The empty texts depend on the whole team, not on the filtered rows, so a search
                // with no hits hides every row but shows no empty text.
                if (userPokemons.size() == 0) {
                    PokemonTools.hasTeam = false;
                    text_empty.setVisibility(View.VISIBLE);
                    text_empty2.setVisibility(View.VISIBLE);
                }
                else {
                    PokemonTools.hasTeam = true;
                    text_empty.setVisibility(View.GONE);
                    text_empty2.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    public void setFilter(String newFilter) {
        mAdapter.setFilter(newFilter);
    }
}
