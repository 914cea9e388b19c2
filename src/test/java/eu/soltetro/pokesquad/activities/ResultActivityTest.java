/*
 * Covers ResultActivity in its two modes, always opened from the Opponents tab as a user does.
 * Without a team, or when simple results are forced, it lists the species that counter the
 * opponent. With a team saved through save and loaded by resuming MainActivity, it ranks the
 * members with ratings, explains a rating in a dialog, reranks when the opponent's attack types
 * are chosen, and filters by search. The banner and the up arrow are checked last. JUnit builds a
 * new instance, and so a new MainActivity, for every test.
 */
package eu.soltetro.pokesquad.activities;

import static eu.soltetro.pokesquad.AppDriver.chooseSimpleResults;
import static eu.soltetro.pokesquad.AppDriver.idle;
import static eu.soltetro.pokesquad.AppDriver.latestDialog;
import static eu.soltetro.pokesquad.AppDriver.list;
import static eu.soltetro.pokesquad.AppDriver.names;
import static eu.soltetro.pokesquad.AppDriver.resume;
import static eu.soltetro.pokesquad.AppDriver.row;
import static eu.soltetro.pokesquad.AppDriver.save;
import static eu.soltetro.pokesquad.AppDriver.search;
import static eu.soltetro.pokesquad.AppDriver.shownRow;
import static eu.soltetro.pokesquad.AppDriver.startMain;
import static eu.soltetro.pokesquad.AppDriver.startedActivity;
import static eu.soltetro.pokesquad.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdView;

import eu.soltetro.pokesquad.R;
import eu.soltetro.pokesquad.adapters.SimpleResultAdapter;
import eu.soltetro.pokesquad.adapters.TeamResultAdapter;
import eu.soltetro.pokesquad.entities.Pokemon;
import eu.soltetro.pokesquad.entities.TeamResult;
import eu.soltetro.pokesquad.entities.UserPokemon;
import eu.soltetro.pokesquad.fragments.OpponentsFragment;
import eu.soltetro.pokesquad.utils.PokemonTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * The counters expected for Pikachu, in list order. The same list must appear whether there is
     * no team, simple results are forced, or an attack type has been chosen.
     */
    private static final List<String> PIKACHU_COUNTERS = Arrays.asList("Sandshrew", "Sandslash",
            "Diglett", "Dugtrio", "Graveler", "Golem", "Grimer", "Cubone", "Marowak", "Rhyhorn",
            "Rhydon", "Kangaskhan");

    private final ActivityController<MainActivity> main = startMain();
    private final RecyclerView opponents = list(main.get(), OpponentsFragment.class);

    @Test
    public void withoutTeamASpeciesGetsItsSimpleCounters() {
        ResultActivity result = open("Pikachu");

        // Opening without a team shows a tip toast.
        assertEquals(result.getString(R.string.tip_add_pokemon), ShadowToast.getTextOfLatestToast());
        // The title is read from the content view because text_title is part of the layout, not
        // the toolbar.
        assertEquals(result.getString(R.string.result_title, "Pikachu"), text(result.findViewById(android.R.id.content), R.id.text_title));
        RecyclerView list = result.findViewById(R.id.recyclerView);
        assertEquals(PIKACHU_COUNTERS, names(list));
        // Only the attack types that Pikachu is vulnerable to.
        View sandshrew = row(list, 0);
        assertEquals("Ground", text(sandshrew, R.id.text_fastType));
        assertEquals("Ground", text(sandshrew, R.id.text_chargeType));

        // Clearing the toasts leaves no latest toast, so the check below passes only if the tap
        // itself shows the tip again.
        ShadowToast.reset();
        sandshrew.performClick();
        assertEquals(result.getString(R.string.tip_add_pokemon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpleResultsFromTheContextMenuIgnoreTheTeam() {
        // Saved before opening, so the simple lists below are checked with a team present.
        saveTeam();

        ResultActivity pikachu = openSimple("Pikachu");
        assertEquals(PIKACHU_COUNTERS, names(pikachu.findViewById(R.id.recyclerView)));
        ResultActivity snorlax = openSimple("Snorlax");
        // Snorlax's simple counters are likewise fixed by species alone.
        assertEquals(Arrays.asList("Cubone", "Marowak", "Kangaskhan", "Pinsir"), names(snorlax.findViewById(R.id.recyclerView)));
    }

    @Test
    public void withTeamTheMembersAreRankedAsCounters() {
        saveTeam();
        // A paused executor holds the query's task, so the progress dialog can be seen while the
        // query waits.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ResultActivity result = open("Charizard");

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // runAll runs the held task, and idle delivers its result on the main looper; only after
        // both is the dialog gone.
        executor.runAll();
        idle();
        assertFalse(progress.isShowing());

        RecyclerView list = result.findViewById(R.id.recyclerView);
        // Charizard is fire and flying: Sparky's electric attacks hit its flying type hard.
        assertEquals(Arrays.asList("Rocky", "Sparky", "Splash"), names(list));
        // Sparky and Splash tie at 7, and Sparky is listed before Splash.
        assertEquals(Arrays.asList(9, 7, 7), ratings(list));
        View rocky = row(list, 0);
        // The bar shows half the rating: 9 gives 4.5 stars, and 7 gives 3.5 stars on the rows
        // below.
        assertEquals(4.5f, ((RatingBar) rocky.findViewById(R.id.ratingBar)).getRating(), 0f);
        // The CP and the stored attack types are shown as capitalised text.
        assertEquals("300 CP", text(rocky, R.id.text_cp));
        assertEquals("Rock", text(rocky, R.id.text_fastType));
        assertEquals("Rock", text(rocky, R.id.text_chargeType));
        // Rock and Ground are the two types of Rocky's species, 074.
        assertEquals("Rock", text(rocky, R.id.text_type1));
        assertEquals("Ground", text(rocky, R.id.text_type2));
        assertEquals(3.5f, ((RatingBar) row(list, 1).findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(3.5f, ((RatingBar) row(list, 2).findViewById(R.id.ratingBar)).getRating(), 0f);
        // With no attack type chosen yet, both slots of the subtitle show "?".
        assertEquals(result.getString(R.string.result_subtitle, "?", "?"), subtitle(result));
    }

    @Test
    public void aNormalTypeOpponentKeepsOnlyTheMembersThatDefendWell() {
        saveTeam();
        // Nothing resists or is weak to normal attacks, so every member attacks it at standard.
        RecyclerView list = open("Snorlax").findViewById(R.id.recyclerView);
        // Rocky and Sparky are left out of the list rather than shown with a low rating.
        assertEquals(Collections.singletonList("Splash"), names(list));
        assertEquals(Collections.singletonList(5), ratings(list));
    }

    @Test
    public void aMembersRowExplainsItsRating() {
        saveTeam();
        ResultActivity result = open("Charizard");

        // Tapping a member's row opens a dialog titled with its nickname.
        row(result.findViewById(R.id.recyclerView), 0).performClick();
        AlertDialog reasons = latestDialog();
        assertEquals(result.getString(R.string.reason_title, "Rocky"), text(reasons.getWindow().getDecorView(), R.id.alertTitle));
        // The message has four reasons, one per line, then an empty line and the tip to set attack
        // types.
        assertEquals(result.getString(R.string.reason_fast_super_effective) + "\n"
                + result.getString(R.string.reason_charge_super_effective) + "\n"
                + result.getString(R.string.reason_defender_fast_not_effective_unknown) + "\n"
                + result.getString(R.string.reason_defender_charge_standard_unknown) + "\n\n"
                + result.getString(R.string.tip_set_attack_types),
                text(reasons.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void choosingTheFastAttackTypeReranksTheTeam() {
        saveTeam();
        ResultActivity result = open("Charizard");
        RecyclerView list = result.findViewById(R.id.recyclerView);

        // The dialog offers Charizard's fast types, sorted here because their order is not relied
        // on; the chosen type appears in the subtitle in lower case.
        assertEquals(Arrays.asList("Fire", "Flying"), sorted(chooseType(result, R.id.action_set_fast_attack, "Fire")));
        assertEquals(result.getString(R.string.result_subtitle, "fire", "?"), subtitle(result));
        // After Fire is chosen, Splash rises from last to first with 9, and Sparky drops to last.
        assertEquals(Arrays.asList("Splash", "Rocky", "Sparky"), names(list));
        assertEquals(Arrays.asList(9, 9, 7), ratings(list));

        // The type already set starts no new query.
        PausedExecutorService executor = new PausedExecutorService();
        // A paused executor holds any new task, so runAll's count below tells whether one was
        // queued.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        chooseType(result, R.id.action_set_fast_attack, "Fire");
        // A count of 0 shows that choosing the type already set queued no task, and the list keeps
        // its order.
        assertEquals(0, executor.runAll());
        assertEquals(Arrays.asList("Splash", "Rocky", "Sparky"), names(list));
    }

    @Test
    public void choosingTheChargeAttackTypeUpdatesTheSubtitleAndReruns() {
        saveTeam();
        ResultActivity result = open("Charizard");

        // The charge dialog offers Dragon and Fire; choosing Dragon fills only the second slot of
        // the subtitle.
        assertEquals(Arrays.asList("Dragon", "Fire"), sorted(chooseType(result, R.id.action_set_charge_attack, "Dragon")));
        assertEquals(result.getString(R.string.result_subtitle, "?", "dragon"), subtitle(result));
        // The ratings stay at 9, 7 and 7 after the rerun.
        assertEquals(Arrays.asList(9, 7, 7), ratings(result.findViewById(R.id.recyclerView)));
    }

    @Test
    public void choosingATypeInSimpleModeKeepsTheSameCounters() {
        ResultActivity result = open("Pikachu");
        // In simple mode, choosing a type leaves the counters unchanged.
        chooseType(result, R.id.action_set_fast_attack, "Normal");
        assertEquals(PIKACHU_COUNTERS, names(result.findViewById(R.id.recyclerView)));
    }

    @Test
    public void resultAdaptersFilledBeforeTheyAreAttachedKeepTheirRows() {
        Pokemon pikachu = PokemonTools.getPokemon("025");
        // Both adapters are filled before any RecyclerView holds them, and their item counts must
        // still include those rows.
        SimpleResultAdapter simple = new SimpleResultAdapter(main.get(), pikachu);
        simple.addItems(PokemonTools.getGoodAttackers(pikachu));
        assertEquals(PokemonTools.getGoodAttackers(pikachu).size(), simple.getItemCount());
        TeamResultAdapter team = new TeamResultAdapter(main.get());
        team.addItems(Collections.singletonList(new TeamResult(new UserPokemon().setPokemonId("074").setName("Rocky"))));
        assertEquals(1, team.getItemCount());
    }

    @Test
    public void aSingleChargeTypeIsPreselected() {
        ResultActivity result = open("Pikachu");
        // Pikachu's charge slot already shows "electric" though no type was chosen.
        assertEquals(result.getString(R.string.result_subtitle, "?", "electric"), subtitle(result));
    }

    @Test
    public void searchFiltersTheShownList() {
        saveTeam();
        ResultActivity team = open("Charizard");
        // In team mode the search matches Splash through its water attack types, and no match
        // empties the list.
        search(team, "wat");
        assertEquals(Collections.singletonList("Splash"), names(team.findViewById(R.id.recyclerView)));
        search(team, "nothing like it");
        assertEquals(Collections.emptyList(), names(team.findViewById(R.id.recyclerView)));

        ResultActivity simple = openSimple("Pikachu");
        // In simple mode "dug" matches Dugtrio by name, and "rock" matches four counters through a
        // type.
        search(simple, "dug");
        assertEquals(Collections.singletonList("Dugtrio"), names(simple.findViewById(R.id.recyclerView)));
        search(simple, "rock");
        assertEquals(Arrays.asList("Graveler", "Golem", "Rhyhorn", "Rhydon"), names(simple.findViewById(R.id.recyclerView)));
    }

    @Test
    public void theBannerTakesItsAdRequest() {
        ResultActivity result = open("Pikachu");
        AdView adView = result.findViewById(R.id.adView);
        // The banner stays GONE, and the activity keeps running after its ad request.
        assertEquals(View.GONE, adView.getVisibility());
        assertFalse(result.isFinishing());
    }

    @Test
    public void theUpArrowLeaves() {
        ResultActivity result = open("Pikachu");
        Toolbar toolbar = result.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child, found by type because it has no id
        // here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(result.isFinishing());
    }

    /** Sparky, Rocky and Splash, then back on the Team tab that loads them. */
    private void saveTeam() {
        // Attack types are passed in lower case, the form in which AddToTeamActivity stores them.
        save("025", "Sparky", 512, "electric", "electric");
        save("074", "Rocky", 300, "rock", "rock");
        save("007", "Splash", 400, "water", "water");
        // Resuming makes the Team tab reload, so the team exists before any results are opened.
        resume(main);
    }

    /** Taps the species' row on the Opponents tab. */
    private ResultActivity open(String species) {
        shownRow(opponents, species).performClick();
        // The ResultActivity is built from the intent that the tap started.
        return startedActivity(main.get(), ResultActivity.class);
    }

    /** Simple results from the species' context menu. */
    private ResultActivity openSimple(String species) {
        chooseSimpleResults(opponents, species);
        return startedActivity(main.get(), ResultActivity.class);
    }

    /** Picks label in the menu item's type dialog; gives the labels that it listed. */
    private static List<String> chooseType(ResultActivity result, int menuItemId, String label) {
        Toolbar toolbar = result.findViewById(R.id.toolbar);
        // This opens the menu item's type dialog, as tapping the item in the toolbar does.
        toolbar.getMenu().performIdentifierAction(menuItemId, 0);
        AlertDialog dialog = latestDialog();
        ListView items = dialog.getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add(items.getAdapter().getItem(i).toString());
        }
        // The item is picked by its shown label; idle then runs any work that the choice posted.
        shadowOf(items).performItemClick(labels.indexOf(label));
        idle();
        return labels;
    }

    private static List<Integer> ratings(RecyclerView list) {
        List<Integer> ratings = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binding puts the row's TeamResult in its tag, and the rating is read from there
            // rather than from the star bar.
            ratings.add(((TeamResult) row(list, i).getTag()).getRating());
        }
        return ratings;
    }

    private static String subtitle(ResultActivity result) {
        // The subtitle is read from the content view, where text_subtitle is part of the layout.
        return text(result.findViewById(android.R.id.content), R.id.text_subtitle);
    }

    private static List<String> sorted(List<String> labels) {
        // Sorts in place and returns the same list, so comparisons do not depend on the dialog's
        // order.
        Collections.sort(labels);
        return labels;
    }
}
