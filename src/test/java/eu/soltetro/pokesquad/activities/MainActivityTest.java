/*
 * Checks MainActivity's screen: the toolbar title, the two tabs, the Opponents list of every
 * species, search on that list, and the intent started by each row action. nextStarted takes the
 * last started intent and checks both its target class and the species in its "pokemon" extra. The
 * adapters are also checked to keep the rows added before they are attached to a list.
 */
package eu.soltetro.pokesquad.activities;

import static eu.soltetro.pokesquad.AppDriver.chooseSimpleResults;
import static eu.soltetro.pokesquad.AppDriver.list;
import static eu.soltetro.pokesquad.AppDriver.names;
import static eu.soltetro.pokesquad.AppDriver.row;
import static eu.soltetro.pokesquad.AppDriver.search;
import static eu.soltetro.pokesquad.AppDriver.shownRow;
import static eu.soltetro.pokesquad.AppDriver.startMain;
import static eu.soltetro.pokesquad.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.adapters.PokemonAdapter;
import eu.soltetro.pokesquad.adapters.UserPokemonAdapter;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.fragments.OpponentsFragment;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for every test, so each test starts a fresh MainActivity.
     */
    private final MainActivity activity = startMain().get();
    private final RecyclerView opponents = list(activity, OpponentsFragment.class);

    @Test
    public void showsToolbarWithTeamAndOpponentsTabs() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("PokeSquad", toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Team", tabs.getTabAt(0).getText().toString());
        assertEquals("Opponents", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void opponentsTabListsAllSpecies() {
        // All 151 species are listed, and the first row shows Bulbasaur with both of its types.
        assertEquals(151, opponents.getAdapter().getItemCount());
        View first = row(opponents, 0);
        assertEquals("Bulbasaur", text(first, R.id.text_name));
        assertEquals("Grass", text(first, R.id.text_type1));
        assertEquals("Poison", text(first, R.id.text_type2));
    }

    @Test
    public void searchFiltersOpponentsByNameOrType() {
        search(activity, "char");
        // "char" matches names by substring regardless of case, and the hits keep the list's
        // order.
        assertEquals(Arrays.asList("Charmander", "Charmeleon", "Charizard"), names(opponents));
        search(activity, "ice");
        // None of these names contains "ice", so all five match through one of their types.
        assertEquals(Arrays.asList("Dewgong", "Cloyster", "Jynx", "Lapras", "Articuno"), names(opponents));
        search(activity, "nothing like it");
        // A query that matches nothing leaves the list empty.
        assertEquals(Collections.emptyList(), names(opponents));
    }

    @Test
    public void tappingASpeciesOpensItsResults() {
        shownRow(opponents, "Pikachu").performClick();
        // A plain tap leaves the forceSimple extra out altogether.
        assertFalse(nextStarted(ResultActivity.class, "Pikachu").hasExtra("forceSimple"));
    }

    @Test
    public void simpleResultsFromTheContextMenuForcesSimpleMode() {
        chooseSimpleResults(opponents, "Pikachu");
        // The first item of the row's context menu starts the results with the forceSimple extra
        // present.
        assertTrue(nextStarted(ResultActivity.class, "Pikachu").hasExtra("forceSimple"));
    }

    @Test
    public void addButtonOpensAddToTeamForThatSpecies() {
        shownRow(opponents, "Charmander").findViewById(R.id.button_add).performClick();
        // nextStarted already asserts the target and the species, so no further check is needed.
        nextStarted(AddToTeamActivity.class, "Charmander");
    }

    @Test
    public void listAdaptersFilledBeforeTheyAreAttachedKeepTheirRows() {
        // Both adapters are filled before any RecyclerView holds them, and their item counts must
        // still include those rows.
        PokemonAdapter species = new PokemonAdapter(activity);
        species.addItems(PokemonTools.getAllPokemon());
        assertEquals(151, species.getItemCount());
        UserPokemonAdapter team = new UserPokemonAdapter(activity);
        team.addItems(Collections.singletonList(new UserPokemon().setPokemonId("025").setName("Sparky")));
        assertEquals(1, team.getItemCount());
    }

    /** The intent that started type last, checked to carry the species in "pokemon". */
    private Intent nextStarted(Class<?> type, String species) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it gives
        // null, and the next line then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(species, ((Pokemon) intent.getSerializableExtra("pokemon")).getName());
        return intent;
    }
}
