/*
 * The app's start: a Team tab with the player's saved Pokemon and an Opponents tab with all 151
 * species. The toolbar's search filters both lists; tapping a species opens ResultActivity for it,
 * and its add button opens AddToTeamActivity.
 */
package eu.soltetro.pokesquad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.fragments.OpponentsFragment;
import eu.soltetro.pokesquad.fragments.TeamFragment;
import eu.soltetro.pokesquad.utils.PokemonTools;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the species table before any row is bound: every PokemonTools lookup reads it.
        PokemonTools.getAllPokemon();

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TeamFragment() : new OpponentsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_team : R.string.tab_opponents);
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The pager creates both fragments; a fragment whose view does not exist yet has
                // no list to filter.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment.getView() == null) continue;
                    if (fragment instanceof TeamFragment) {
                        ((TeamFragment) fragment).setFilter(newText);
                    } else if (fragment instanceof OpponentsFragment) {
                        ((OpponentsFragment) fragment).setFilter(newText);
                    }
                }
                return true;
            }
        });

        return true;
    }

    /**
     * Opens the counters for pokemon. forceSimple asks for the species-based list even when a
     * team exists; ResultActivity reads only whether that extra is present.
     */
    public void gotoResults(Pokemon pokemon, boolean forceSimple) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("pokemon", pokemon);
        if (forceSimple) {
            intent.putExtra("forceSimple", true);
        }
        startActivity(intent);
    }

    /**
     * A species row, tagged with its Pokemon by PokemonAdapter.
     */
    public void pokemonClick(View view) {
        gotoResults((Pokemon) view.getTag(), false);
    }

    /**
     * A species row's add button, tagged with its Pokemon by PokemonAdapter.
     */
    public void addToTeamClick(View view) {
        Intent intent = new Intent(this, AddToTeamActivity.class);
        intent.putExtra("pokemon", (Pokemon) view.getTag());
        startActivity(intent);
    }
}
